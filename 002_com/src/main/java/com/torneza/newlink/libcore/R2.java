package com.torneza.newlink.libcore;

/**
 * The ids that ButterKnife annotations of the library name (as its Gradle plugin's R2 gives
 * them): constants equal to R's.
 */
public final class R2 {
    public static final class id {
        public static final int tv_right_text = R.id.tv_right_text;
        public static final int tv_filter = R.id.tv_filter;
        public static final int tv_agent_status = R.id.tv_agent_status;
        public static final int tv_middle_text = R.id.tv_middle_text;
    }
}
