package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewReportRequestInfo;
import com.torneza.newhouse.model.response.NewReportResponse;
import com.cydetec.nuwa.Hack;

public class NewReportSubmitTask extends BaseAsyncTask<NewReportResponse> {

    private NewReportRequestInfo mReqInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewReportSubmitTask(NewReportRequestInfo info, OnPostResultListener<NewReportResponse> response) {
        super(response);
        mReqInfo = info;
    }

    @Override
    protected NewReportResponse doInBackground(String... url) {
        NewReportResponse result = null;
        try{
            result = new NewHouseLinkApi().newReportSubmit(mReqInfo);
        }catch (Exception e) {
        }
        return result;
    }

}
