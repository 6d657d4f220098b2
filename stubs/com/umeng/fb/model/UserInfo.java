/*
 * Stand-in for Umeng feedback (com.umeng.fb, not served by any registry; a feedback service): the
 * user's contact details sent with feedback.
 */
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> contact;

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
