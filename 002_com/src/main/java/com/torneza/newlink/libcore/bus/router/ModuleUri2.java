/*
 * Second set of route strings built on its own SCHEME_LINK with no plugin segment, so
 * URL_CUSTOMER_DETAIL becomes SCHEME_LINK followed by customer/detail. Platform and Main put a
 * fixed segment (platform or main) before each of their routes.
 */
package com.torneza.newlink.libcore.bus.router;

/**
 * <pre>
 * 默认采用Application 名称+Activity名称规则进行uri的定义
 * 示例: 新选App HouseListActivity内
 *
 *
 *                    "lianjiaagent://xinxuan/houselist"
 *
 *                     http://{domain}/webview?url=htpp://dafasd.asdfdas&title=
 *
 *
 * </pre>
 */
public interface ModuleUri2 {
    String SCHEME_LINK = "lianjialink://";//lianjialink://

    String URL_CUSTOMER_DETAIL = SCHEME_LINK + "customer/detail";

    String PARAM_AGENT_ID = "id";

    class Platform {

        private static final String URL_PREFIX = SCHEME_LINK + "platform";

        public static final String URL_COMMON_WEBVIEW = URL_PREFIX + "/commonWeb";//活动h5页面 不用加域名或者host头

        public static final String URL_MAIN_USER = URL_PREFIX + "/user";//个人中心

    }

    class Main {

        private static final String URL_PREFIX = SCHEME_LINK + "main";

        /**
         * Skips Main's URL_PREFIX, so this route is SCHEME_LINK followed by vr/common/webview,
         * with no main segment.
         */
        public static final String URL_PREFIX_VR = SCHEME_LINK + "vr/common/webview";

        public static final String URL_SHARE_WEIBO = URL_PREFIX + "/shareWeibo";

    }

}
