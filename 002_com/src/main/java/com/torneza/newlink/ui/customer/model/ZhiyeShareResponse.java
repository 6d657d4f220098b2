/*
 * A share response carrying a url and a wx ShareInfo; ShareInfo extends WXProgram and adds a title
 * and a thumbnail URL.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.WXProgram;

public class ZhiyeShareResponse {

    public String url;
    public ShareInfo wx;

    public static class ShareInfo extends WXProgram {
        public String title;
        public String thumbUrl;
    }
}
