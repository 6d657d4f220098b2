package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.response.NewHouseCardResponse;

/**
 * Fetches a project's house card (for sharing into a chat): execute(projectName, fromType).
 * A failed call hands null to the listener.
 */
public class NewHouseCardTask extends BaseAsyncTask<NewHouseCardResponse> {

    public NewHouseCardTask(OnPostResultListener<NewHouseCardResponse> resultListener) {
        super(resultListener);
    }

    @Override
    protected NewHouseCardResponse doInBackground(String... params) {
        try {
            return new NewHouseLinkApi().getNewHouseCardInfo(params[0], params[1]);
        } catch (Exception e) {
            return null;
        }
    }
}
