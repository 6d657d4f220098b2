/*
 * Serializable push message that extends ExtendMap with a type, image, title, share title, user
 * id, detail lines and a send time kept as a string.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.newim.model.ExtendMap;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class RedStarPushMessage extends ExtendMap implements Serializable {

    private static final long serialVersionUID = -685711544331891428L;

    /**
     * The four TYPE_ constants are string values that callers can compare with the type field
     * using equals.
     */
    public static final String TYPE_AGENT_TASK_NOTIFY = "AGENT_TASK_NOTIFY";

    public static final String TYPE_AGENT_TASK_COMPLETED = "AGENT_TASK_COMPLETED";

    public static final String TYPE_AGENT_LEVEL_UP = "AGENT_LEVEL_UP";

    public static final String TYPE_AGENT_MEDAL_LIT = "AGENT_MEDAL_LIT";

    public String type;

    public String image;

    public String title;

    public String medalShareTitle;

    public String ucId;

    public List<String> details;

    public String sendTime;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
