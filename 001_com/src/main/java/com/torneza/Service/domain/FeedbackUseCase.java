package com.torneza.Service.domain;

import android.support.annotation.NonNull;

import com.torneza.io.service.FeedbackService;
import com.torneza.model.request.FeedBackRequest;
import com.torneza.model.response.Result;

import java.util.Map;

import rx.Observable;

/**
 * Feedback submission use case; instances come only from createdUseCase, and each one builds its
 * own FeedbackService.
 */
public class FeedbackUseCase extends UseCase<FeedBackRequest, Result> {

    private FeedbackService feedbackService;

    private FeedbackUseCase() {
        feedbackService = FeedbackService.createdApi();
    }

    public static FeedbackUseCase createdUseCase() {
        return new FeedbackUseCase();
    }

    @Override
    protected Observable<Result> interactor(@NonNull String url, @NonNull Map<String, String> params) {
        return feedbackService.submitFeedback(url, params);
    }
}
