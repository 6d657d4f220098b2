/*
 * Hands a URL and form map to a FeedbackService built with this use case and returns that
 * service's Observable unchanged.
 */
package com.torneza.im.analytics;

import android.support.annotation.NonNull;

import com.torneza.im.ui.newim.model.FeedBackRequest;
import com.prinono.libbusiness.model.Result;

import java.util.Map;

import rx.Observable;

public class FeedbackUseCase extends UseCase<FeedBackRequest, Result> {

    private FeedbackService feedbackService;

    private FeedbackUseCase() {
        feedbackService = FeedbackService.createdApi();
    }

    public static FeedbackUseCase createdUseCase() {
        return new FeedbackUseCase();
    }

    /**
     * Errno checking and error mapping happen in FeedbackService, not here.
     */
    @Override
    protected Observable<Result> interactor(@NonNull String url, @NonNull Map<String, String> map) {
        return feedbackService.submitFeedback(url, map);
    }

}
