package com.cydetec.alliance.bus;

@SuppressWarnings("squid:ClassVariableVisibilityCheck")
public final class FragmentRouterUri {

    private static final String SCHEME_FULL = "lianjialink://";

    //Platform　相关
    public final class Platform {
        private static final String URL_PREFIX = SCHEME_FULL + "platform/fragment";
        // 主页
        public static final String MAIN_PAGE = URL_PREFIX + "/home";
        // 个人主页
        public static final String SELF_HOME_PAGE = URL_PREFIX + "/self";
        // 消息tab
        public static final String MESSAGE_LIST = URL_PREFIX + "/message/list";

    }

    //House　相关
    public final class House {
        /**
         * House and Customer both end in /source, so only the area prefix keeps HOUSE_SOURCE and
         * CUSTOMER_SOURCE distinct.
         */
        private static final String URL_PREFIX = SCHEME_FULL + "house/fragment";
        // 房源
        public static final String HOUSE_SOURCE = URL_PREFIX + "/source";
        // 房源选择
        public static final String HOUSE_SELECT = URL_PREFIX + "/select";

    }

    //Customer　相关
    public final class Customer {
        private static final String URL_PREFIX = SCHEME_FULL + "customer/fragment";
        // 客户
        public static final String CUSTOMER_SOURCE = URL_PREFIX + "/source";

    }

    public final class IM {
        private static final String URL_PREFIX = SCHEME_FULL + "im";
        public static final String URL_CATEGORY_CONVERSATION_LIST_FRAGMENT = URL_PREFIX + "/category_conversation_list_fragment";
    }
}
