/*
 * Loads a customer's progress detail off the main thread through
 * NewHouseLinkApi.getCustomerProgressInfo. The response is returned to the listener by
 * BaseAsyncTask.onPostExecute, which also logs error results.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseCustomProgressDetailRequest;
import com.torneza.newhouse.model.response.NewHouseCustomProgressDetailResponse;

public class NewHouseCusomProgressDetailTask extends BaseAsyncTask<NewHouseCustomProgressDetailResponse> {

    /**
     * Hides the base requestInfo field with a typed copy; both refer to the same object because
     * the request is also passed to super.
     */
    private NewHouseCustomProgressDetailRequest requestInfo;

    public NewHouseCusomProgressDetailTask(NewHouseCustomProgressDetailRequest requestInfo, OnPostResultListener<NewHouseCustomProgressDetailResponse> resultListener) {
        super(requestInfo, resultListener);
        this.requestInfo = requestInfo;
    }

    @Override
    protected NewHouseCustomProgressDetailResponse doInBackground(String... url) {
        NewHouseCustomProgressDetailResponse customerProgressInfo = null;
        try {
            customerProgressInfo = new NewHouseLinkApi().getCustomerProgressInfo(requestInfo);
        } catch (Exception e) {
            // On an exception the stack trace is printed and null is returned, so the listener
            // receives null.
            e.printStackTrace();
        }
        return customerProgressInfo;
    }
}
