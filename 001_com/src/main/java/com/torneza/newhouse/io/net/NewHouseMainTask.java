/*
 * Fetches the new-house homepage data through NewHouseLinkApi inside a BaseAsyncTask that reports
 * to the given result listener.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.response.NewHouseMainResponse;
import com.cydetec.nuwa.Hack;

public class NewHouseMainTask extends BaseAsyncTask<NewHouseMainResponse>{
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseMainTask(
            OnPostResultListener<NewHouseMainResponse> resultListener) {
        super(resultListener);
    }

    @Override
    protected NewHouseMainResponse doInBackground(String... path) {
        // The path arguments are ignored. Any exception is printed and null is returned, so
        // whatever receives the result must accept null.
        try {
            return new NewHouseLinkApi().getNewHouseMainData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
