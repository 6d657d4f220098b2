/*
 * Holds one launch ad: its cached image file, display window, scheme to open, countdown length,
 * reporting URLs, and its per-interval show limit with the running count. The sort order defined
 * here decides which due ad the start screen tries first.
 */
package com.torneza.im.ui.guide.model;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class AdvertisementVo implements Comparable<AdvertisementVo> {
    public String fileName;
    public List<AdvertisementImgVo> imgs;
    public String id;
    public long startTime;
    public long endTime;
    public String schema;
    public int residenceTime;
    public String clickUrl;
    public String countUrl;
    public int frequencies;
    public int interval;
    public long intervalStartTime;
    public int priority;
    public int showCount;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 广告的手机端排序规则:
     * 一、priority 优先级
     * 二、startTime 创建时间
     */
    @Override
    public int compareTo(AdvertisementVo another) {
        // Higher priority sorts first: priority 5 against 3 returns -1, so 5 comes earlier.
        if (priority > another.priority) {
            return -1;
        } else if (priority < another.priority) {
            return 1;
        } else {
            // At equal priority the later startTime comes first.
            if (startTime > another.startTime) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
