/*
 * Loads the new-house message feed on a loader background thread by passing the stored request to
 * NewHouseLinkApi.getMsgFeedResult and returning its response, or null when that call throws.
 */
package com.torneza.newhouse.io.net;

import android.content.Context;

import com.torneza.newhouse.model.request.NewHouseMessageFeedRequest;
import com.torneza.newhouse.model.response.NewHouseMsgFeedResponse;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.LogUtil;

public class NewHouseMsgFeedLoader extends BaseAsyncTaskLoader<NewHouseMsgFeedResponse> {

    private final static String TAG = NewHouseMsgFeedLoader.class.getSimpleName();

    private NewHouseMessageFeedRequest mRequest;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseMsgFeedLoader(Context context, NewHouseMessageFeedRequest request) {
        super(context);
        mRequest = request;


    }

    @Override
    public NewHouseMsgFeedResponse loadInBackground() {
        // Stays null if the API call throws; the exception is only logged, so callers must treat a
        // null result as a failed load.
        NewHouseMsgFeedResponse ret = null;
        try {
            ret = new NewHouseLinkApi().getMsgFeedResult(mRequest);
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
        return ret;
    }
}
