package com.torneza.newlink.operation;

/**
 * ButterKnife's R2 for this package (the ids of {@link R} as constants, which its Gradle plug-in
 * generates): only the ids that the annotations here name.
 */
public final class R2 {
    public static final class id {
        public static final int state_layout = R.id.state_layout;
        public static final int sv_container = R.id.sv_container;
        public static final int fl_container = R.id.fl_container;
        public static final int civ_agent_avatar = R.id.civ_agent_avatar;
        public static final int tv_agent_name = R.id.tv_agent_name;
        public static final int tv_agent_name_desc = R.id.tv_agent_name_desc;
        public static final int iv_qrcode = R.id.iv_qrcode;
        public static final int tv_bar_right = R.id.tv_bar_right;
        public static final int cover_img = R.id.cover_img;
    }
}
