/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * receives Weibo's answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
