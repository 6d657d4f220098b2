/*
 * Holds one project and its frame entries, each with a name, id and text. Both the outer bean and
 * each nested FrameListTextInfo carry a boolean flag annotated @Ignore beside their String fields,
 * and both are Serializable, so a whole bean can be passed as one object.
 */
package com.torneza.newlink.ui.customer.model;

import com.cydetec.common.browser.gson.Ignore;

import java.io.Serializable;
import java.util.List;

public class FrameBean implements Serializable {
    public List<FrameListTextInfo> frame_list_text;
    public String property_text;
    public String project_name;
    public String project_id;
    public String resblock_name;

    @Ignore
    public boolean isPackup;

    public static class FrameListTextInfo implements Serializable {
        public String frame_name;
        public String frame_id;
        public String frame_text;

        @Ignore
        public boolean isChecked;
    }
}
