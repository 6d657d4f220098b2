/*
 * Cancels a customer's temporary follow off the main thread by calling
 * NewHouseLinkApi.setCustomCancelUnattend with the typed request. The BaseResultInfo is handed to
 * the listener through the base class.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseCustomCancelUnattendRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;

public class NewHouseCustomCancelUnattendTask extends BaseAsyncTask<BaseResultInfo> {

    private NewHouseCustomCancelUnattendRequest mRequestInfo;

    public NewHouseCustomCancelUnattendTask(NewHouseCustomCancelUnattendRequest requestInfo, OnPostResultListener<BaseResultInfo> resultListener) {
        super(requestInfo, resultListener);
        mRequestInfo = requestInfo;
    }

    @Override
    protected BaseResultInfo doInBackground(String... input) {

        BaseResultInfo baseResultInfo = null;
        // Exceptions are swallowed without logging; the task then returns null and the listener
        // receives null.
        try {
            baseResultInfo = new NewHouseLinkApi().setCustomCancelUnattend(mRequestInfo);
        } catch (Exception e) {
        }
        return baseResultInfo;
    }

}
