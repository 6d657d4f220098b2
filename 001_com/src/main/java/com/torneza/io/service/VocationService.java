/*
 * Requests vocation data from a URL the caller chooses and flattens the nested VocationVo reply
 * into a MarkedVocationInfoEntity. The private constructor, reached through createdApi, builds the
 * Retrofit proxy. checkIsVocation sends the params as query parameters and maps each Result,
 * emitting one entity on success and nothing otherwise.
 */
package com.torneza.io.service;

import android.support.annotation.NonNull;

import com.torneza.Service.ServiceGenerator;
import com.torneza.model.bean.MarkedVocationInfoEntity;
import com.torneza.model.bean.VocationVo;
import com.torneza.model.response.Result;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

public class VocationService {

    private final InternalService service;

    private VocationService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and each
     * call makes a fresh instance with its own proxy.
     */
    public static VocationService createdApi() {
        return new VocationService();
    }

    public Observable<MarkedVocationInfoEntity> checkIsVocation(@NonNull String path, @NonNull Map<String, String> params) {
        return service.requestCheckVocation(path, params)
                .concatMap(new Func1<Result<VocationVo>, Observable<MarkedVocationInfoEntity>>() {
                    @Override
                    public Observable<MarkedVocationInfoEntity> call(Result<VocationVo> vocationVoResult) {
                        // errno 0 is treated as success; any other value returns
                        // Observable.empty(), so subscribers see completion without an entity.
                        if (vocationVoResult.errno == 0) {
                            MarkedVocationInfoEntity entity = new MarkedVocationInfoEntity();
                            if (vocationVoResult != null) {
                                entity.setBlocked(vocationVoResult.data.blocked);
                                // Each nested level is null-checked before use. With no vocation
                                // info only blocked is set, and with info but no inner data,
                                // status is set while ucId and markCount stay unset.
                                VocationVo.Vocation vocationInfo = vocationVoResult.data.getVocationInfo();
                                if (vocationInfo != null) {
                                    entity.setStatus(vocationInfo.status);
                                    VocationVo.Vocation.InnerData vocationDetail = vocationInfo.getInnerData();
                                    if (vocationDetail != null) {
                                        entity.setUcId(vocationDetail.ucId);
                                        entity.setMarkCount(vocationDetail.markedCount);
                                    }
                                }
                            }
                            return Observable.just(entity);
                        }
                        return Observable.empty();
                    }
                });
    }

    private interface InternalService {

        @GET
        Observable<Result<VocationVo>> requestCheckVocation(@Url String path, @QueryMap Map<String, String> params);
    }
}
