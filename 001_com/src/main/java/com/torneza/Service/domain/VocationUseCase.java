package com.torneza.Service.domain;

import android.support.annotation.NonNull;

import com.torneza.io.service.VocationService;
import com.torneza.model.bean.MarkedVocationInfoEntity;
import com.torneza.model.request.VocationRequest;

import java.util.Map;

import rx.Observable;

/**
 * Vocation check use case; created only via createdUseCase, and each instance holds its own
 * VocationService.
 */
public class VocationUseCase extends UseCase<VocationRequest, MarkedVocationInfoEntity> {

    private VocationService vocationService;

    private VocationUseCase() {
        vocationService = VocationService.createdApi();
    }

    public static VocationUseCase createdUseCase() {
        return new VocationUseCase();
    }

    @Override
    protected Observable<MarkedVocationInfoEntity> interactor(@NonNull String url, @NonNull Map<String, String> params) {
        return vocationService.checkIsVocation(url, params);
    }
}
