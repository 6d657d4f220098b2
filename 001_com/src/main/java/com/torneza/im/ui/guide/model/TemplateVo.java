/*
 * Describes a time-limited activity resource package: its id, start and end times, page and zip
 * URLs, the path of its unzipped files, and a config map of strings. The constants name two
 * tab-color keys, a set of image file names and a directory name. isDialogShowed records whether
 * the dialog was already shown.
 */
package com.torneza.im.ui.guide.model;

import com.cydetec.nuwa.Hack;

import java.util.Map;

public class TemplateVo {

    public static final String DIR_NAME = "android_activityResources";

    public static final String TAB_SELECTED_COLOR = "tabTitleHighLightColor";
    public static final String TAB_NORMAL_COLOR = "tabTitleNormalColor";
    public static final String ICON_DIALOG_COVER = "activityAlert.png";
    public static final String ICON_DIALOG_CLOSE = "activityClose.png";
    public static final String ICON_TAB_HOME = "activityHome.png";
    public static final String ICON_TAB_HOUSE = "activityHouse.png";
    public static final String ICON_TAB_CUSTOMER = "activityCustomer.png";
    public static final String ICON_TAB_IM = "activityIM.png";
    public static final String ICON_TAB_MINE = "activityMine.png";
    public static final String ICON_HOUVER = "activityEntrance.png";

    public String id;
    public long startTime;
    public long endTime;
    public String url;
    public String zipUrl;
    public Map<String, String> config;
    public String unZipFilePath;
    // 是否已展示过Dialog
    public boolean isDialogShowed;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
