package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.bean.ConvMemberListResponse;
import com.cydetec.sdk.im.bean.ShortUserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * The members the server answered; an empty list when it answered none.
 */
public class ConvMemberListFunc implements Func1<ConvMemberListResponse, List<ShortUserInfo>> {
    @Override
    public List<ShortUserInfo> call(ConvMemberListResponse response) {
        if (response == null || response.data == null || response.data.list == null) {
            return new ArrayList<>();
        }
        return response.data.list;
    }
}
