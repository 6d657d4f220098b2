/*
 * Fetches share data for a residential block on a background task through NewHouseLinkApi, using a
 * project id and an optional dynamic id. The result, or null on any exception, goes to the
 * listener given to the constructor.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.response.NewHouseResblockShareResponse;
import com.cydetec.nuwa.Hack;

public class NewHouseResblockShareTask extends BaseAsyncTask<NewHouseResblockShareResponse> {
    private String projectId;
    private String dynamicId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseResblockShareTask(String projectId, OnPostResultListener<NewHouseResblockShareResponse> response) {
        // Passes a null dynamicId; getResblockShareUri in NewHouseUriUtils picks its endpoint by
        // whether dynamicId is empty.
        this(projectId, null, response);
    }

    public NewHouseResblockShareTask(String projectId , String dynamicId, OnPostResultListener<NewHouseResblockShareResponse> response) {
        super(response);
        this.projectId = projectId;
        this.dynamicId = dynamicId;
    }


    @Override
    protected NewHouseResblockShareResponse doInBackground(String... url) {
        NewHouseResblockShareResponse result = null;
        try {
            result = new NewHouseLinkApi().getNewHouseResblockShareResponse(projectId, dynamicId);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
