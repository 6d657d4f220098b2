/*
 * Requests the self-menu data through NewHouseLinkApi on a background task and hands the response
 * to the listener given at construction.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseSelfMenuRequest;
import com.torneza.newhouse.model.response.NewHouseSelfMenuResponse;
import com.cydetec.nuwa.Hack;

public class NewHouseSelfMenuTask extends BaseAsyncTask<NewHouseSelfMenuResponse> {

    private NewHouseSelfMenuRequest mReqInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseSelfMenuTask(NewHouseSelfMenuRequest info, OnPostResultListener<NewHouseSelfMenuResponse> response) {
        super(response);
        mReqInfo = info;
    }

    @Override
    protected NewHouseSelfMenuResponse doInBackground(String... url) {
        NewHouseSelfMenuResponse result = null;
        try {
            // The url arguments are ignored, and any exception is swallowed without logging, so
            // the listener receives null on failure.
            result = new NewHouseLinkApi().getNewHouseSelfMenuData();
        } catch (Exception e) {
        }
        return result;
    }

}
