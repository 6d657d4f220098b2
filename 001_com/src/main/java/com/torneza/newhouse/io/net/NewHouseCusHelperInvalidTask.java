/*
 * Background task that sends a NewHouseCusHelperInvalidInfo through
 * NewHouseLinkApi.doInvalidCusHelper and delivers the BaseResultInfo through the base class's
 * onPostExecute.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseCusHelperInvalidInfo;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.prinono.libbusiness.util.LogUtil;

public class NewHouseCusHelperInvalidTask extends BaseAsyncTask<BaseResultInfo> {

    /**
     * Hides the base requestInfo field. Because only the listener goes to super, the base field
     * stays null and this typed field holds the request.
     */
    private NewHouseCusHelperInvalidInfo requestInfo;

    public NewHouseCusHelperInvalidTask(NewHouseCusHelperInvalidInfo requestInfo, OnPostResultListener<BaseResultInfo> resultListener) {
        super(resultListener);
        this.requestInfo = requestInfo;
    }

    @Override
    protected BaseResultInfo doInBackground(String... url) {
        BaseResultInfo info = null;
        try {
            info = new NewHouseLinkApi().doInvalidCusHelper(requestInfo);
        } catch (Exception e) {
            // On any exception the message is logged and null is returned, which the listener then
            // receives.
            LogUtil.e("NewHouseCusHelperInvalidTask", e.getMessage());
        }
        return info;
    }
}
