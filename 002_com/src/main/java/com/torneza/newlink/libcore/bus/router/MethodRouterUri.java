package com.torneza.newlink.libcore.bus.router;

/**
 * Interface fields are implicitly public static final, and nested classes of an interface are
 * implicitly static, so every route is a compile-time string.
 */
public interface MethodRouterUri {
    /**
     * This is the scheme name alone. SCHEME_LINK adds the "://" separator.
     */
    String SCHEME_TAG = "lianjialink";
    /**
     * Every method route in the nested classes starts with this value, so changing SCHEME_TAG
     * changes all of them at once.
     */
    String SCHEME_LINK = SCHEME_TAG + "://";//lianjialink://


    class Main {
        private static final String URL_PREFIX = SCHEME_LINK + "main/method";

        //get env type
        public static final String GET_EVT_TYPE = URL_PREFIX + "/getEnvType";

        //get domain
        public static final String GET_DOMAIN = URL_PREFIX + "/getDomain";

        //clear Cache
        public static final String CLEAR_CACHE = URL_PREFIX + "/clearCache";

        //log 等级
        public static final String IS_LOG_ENABLE = URL_PREFIX + "/isLogEnv";


        /**
         * 路由说明:获得全局配置数据session
         * 描述:
         * 访问方式:method
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * Return:json字符串
         */
        public static final String GET_SESSION = URL_PREFIX + "/getSession";

        /**
         * 路由说明:获得模版图标临时文件路径
         * 描述:
         * 访问方式:method
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * Return:临时文件路径
         */
        public static final String GET_TEMPLATE_ICON_PATH = URL_PREFIX + "/getTemplateIconPath";


        /**
         * 路由说明:开启地图标注页面
         * 描述:
         * type: 1:男 2:女
         * 访问方式:startActivity
         * 调用示例:{@link RouterUtil#startActivity(String, Context)}
         * 参数:
         * type  类型
         * Order 排序
         * url url
         * accountId accountId
         * Return:无
         */
        public static final String OPEN_MAPPING = URL_PREFIX + "/openMapping";


        /**
         * 路由说明:开启IM细粒度配置页面
         * 描述:
         * 访问方式:startActivity
         * 调用示例:{@link RouterUtil#startActivity(String, Context)}
         * 参数:
         * Return:无
         */
        public static final String OPEN_IM = URL_PREFIX + "/openIm";


        /**
         * 获取已加载的插件包信息
         */
        public static final String GET_LOADED_PLUGIN_INFO = URL_PREFIX + "/getLoadedPluginInfo";


        /**
         * 路由说明:清除未读消息
         * 描述: 清除 未读消息
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         */
        public static final String CLEAR_CONV_UNREAD_COUNT = URL_PREFIX + "/clearConvUnreadCount";


        /**
         * 清除统计数据
         */
        public static final String CLEAR_ANALYTICS_DATA = URL_PREFIX + "/clearAnalyticsData";


        /**
         * 获取git版本
         */
        public static final String GET_GIT_VERSION = URL_PREFIX + "/getGitVersion";

        /**
         * 获取热修复信息
         */
        public static final String GET_HOTFIX_INFO = URL_PREFIX + "/getHotfixInfo";


        /**
         * 路由说明:启动带看定位上传
         * 描述: 启动带看定位上传
         * 访问方式: startActivity
         * 调用示例:{@link RouterUtil#startActivity(String, Context)}
         * 参数:
         * bookShowData bookShowData
         */
        public static final String START_BOOKSHOW_LOCATION_UPLOAD = URL_PREFIX + "/startBookShowLocationUpload";


        /**
         * 路由说明:启动前台定位服务
         * 描述: 启动前台定位服务
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         * accountId:accountId
         * 日志等级(用户调试是否需要日志标记)level:DEBUG
         */
        public static final String START_FOREGROUND_SERVICE = URL_PREFIX + "/startForegroundService";

        /**
         * 路由说明:关闭前台定位服务
         * 描述: 关闭前台定位服务
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         */
        public static final String STOP_FOREGROUND_SERVICE = URL_PREFIX + "/stopForegroundService";


        /**
         * 路由说明:app自监控
         * 描述:
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         */
        public static final String INIT_TRAFFIC_FLOW = URL_PREFIX + "/initTrafficFlow";
        public static final String UPLOAD_TRAFFIC_FLOW = URL_PREFIX + "/uploadTrafficFlow";

        /**
         * 路由说明:跳转到IM并发送书量卡片
         * 描述:
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         * bookShowData 书量数据
         */
        public static final String GO_TO_CHAT_WITH_BOOKSHOWCARD = URL_PREFIX + "/goToChatWithBookShowCard";


        /**
         * 路由说明:启动页面
         * 描述:
         * 访问方式:startActivity
         * 调用示例:{@link RouterUtil#startActivity(String, Context)}
         */
        public static final String START_OFFICIAL_ACCOUNTS_ACTIVITY = URL_PREFIX + "/startOfficialAccountsActivity";


        /**
         * 跳转至IM会话页面
         * 使用参数：
         * {@link MAIN_PARAMS#EXTRA_MAIN_UCID}
         * {@link MAIN_PARAMS#EXTRA_MAIN_UNREAD_ID}
         */
        public static final String GO_TO_CHAT = URL_PREFIX + "/goToChat";

        /**
         * 跳转至选人页面从IM会话中
         * 使用参数：
         * {@link MAIN_PARAMS#EXTRA_MAIN_UCID}
         * {@link MAIN_PARAMS#EXTRA_MAIN_TYPE}
         * {@link MAIN_PARAMS#EXTRA_MAIN_ALL_USERINFO}
         * {@link MAIN_PARAMS#EXTRA_MAIN_FORWARD}
         */
        public static final String GO_TO_CHOOSE_CHAT_USER_ACTIVITY = URL_PREFIX + "/goToChooseChatUserActivity";


        /**
         * 跳转至创建群聊会话页面
         * 使用参数：
         * {@link MAIN_PARAMS#EXTRA_MAIN_CONTENT}
         */
        public static final String GO_TO_GROUP_CONV_CREATE_ACTIVITY = URL_PREFIX + "/goToGroupConvCreateActivity";


        /**
         * 跳转至通过二维码加群页面
         */
        public static final String GO_TO_JOIN_GROUP_BY_QRCODE_ACTIVITY = URL_PREFIX + "/goToJoinGroupByQrCodeActivity";


        /**
         * 跳转至IM通讯录页面
         */
        public static final String GO_TO_CONTACTS_LIST_ACTIVITY = URL_PREFIX + "/goToContactsListActivity";


        /**
         * 发送IM消息（文本、图片等）
         */
        public static final String SEND_MSG_DIRECTLY = URL_PREFIX + "/sendMsgDirectly";


        /**
         * 下载并更新插件
         */
        public static final String UPDATE_PLUGIN = URL_PREFIX + "/updatePlugin";

        /**
         * 路由说明:跳转至IM页面
         * 描述:
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         * ucid 用户ucid
         * id composeList id
         * Return:无
         */
        public static final String GO_TO_CHAT_WITH_UCID = URL_PREFIX + "/goToChatWithUcid";


        /**
         * 路由说明:跳转到IM并发送文本消息
         * 描述:
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         * ucid 用户ucid
         * content 内容
         * id composeList id
         * IMService invoke imService请求，是否绑定Application callback
         * Return:无
         */
        public static final String GO_TO_CHAT_WITH_TEXT = URL_PREFIX + "/goToChatWithText";


        /**
         * 路由说明:发送图片到IM
         * 描述: 发送图片到IM
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         * ucid 用户ucid
         * id 唯一ID，防止重复发送
         * content 内容
         * Return:无
         */
        public static final String GO_TO_CHAT_WITH_IMAGE = URL_PREFIX + "/goToChatWithImage";

    }

    /**
     * These are extra keys named by the Main routes' docs, not routes. Declared inside an
     * interface, the class is implicitly static.
     */
    public class MAIN_PARAMS {

        public static final String EXTRA_MAIN_URL = "url";
        public static final String EXTRA_MAIN_TYPE = "type";
        public static final String EXTRA_MAIN_UCID = "ucid";
        public static final String EXTRA_MAIN_CONTENT = "content";
        /**
         * The key is the bare "id". It is the same string as ModuleUri.PARAM_AGENT_ID and
         * ModuleUri2.PARAM_AGENT_ID, so one map cannot carry both values.
         */
        public static final String EXTRA_MAIN_UNREAD_ID = "id";
        public static final String EXTRA_MAIN_ALL_USERINFO = "userInfos";
        public static final String EXTRA_MAIN_FORWARD = "forward";
        public static final String EXTRA_MAIN_ACCOUNT_ID = "accountId";
        public static final String EXTRA_MAIN_BOOKSHOW_DATA = "bookShowData";
        public static final String EXTRA_MAIN_SHAREMODEL = "shareModel";
        public static final String EXTRA_MAIN_BUNDLE = "bundle";
        public static final String EXTRA_MAIN_MESSAGE = "message";
    }

    class House {
        private static final String URL_PREFIX = SCHEME_LINK + "house/method";

        /**
         * 路由说明:启动房源分享页面
         * 描述:
         * 访问方式:startActivity
         * 调用示例:{@link RouterUtil#startActivity(String, Context)}
         * 参数:
         */
        public static final String TO_SHARE_HOUSE = URL_PREFIX + "/toShareHouse";
        public static final String RELOAD_SHARE_HOUSE = URL_PREFIX + "/reloadShareHouse";
    }

    class Login {
        private static final String URL_PREFIX = SCHEME_LINK + "login/method";


        public static final String GET_TOKEN = URL_PREFIX + "/getToken";

    }

    class NewHouse {
        private static final String URL_PREFIX = SCHEME_LINK + "newhouse/method";

        public static final String GET_EVT_TYPE = URL_PREFIX + "/getEnvType";


        /**
         * 跳转到指定的IM会话
         */
        public static final String GO_TO_CHAT_WITH_BUNDLE = URL_PREFIX + "/goToChatWithBundle";
        /**
         * 路由说明:跳转到IM并发送新房卡片
         * 描述: 跳转到IM并发送新房卡片
         * 访问方式:sendMethodRouter
         * 调用示例:{@link RouterUtil#sendMethodRouter(String)}
         * 参数:
         * <p>
         *
         *    以新房卡片 type=40 示例
         *
         *    #{NEWHOUSE_CARD_CONTENT} ={
         *    "actionType"：40;
         *    "ext"：{
         *    "company"："xxx"
         *    "title"："xxx"
         *    "cost"："298万"
         *    "imgUrl"："http://xxx"
         *    }
         *    }
         * <p>
         * <p>
         *    新房卡片 type=40
         *    ext=NEWHOUSE_CARD_CONTENT
         *
         *
         * ucid 用户ucid
         * ext 扩展字段
         * id composeList id
         * Return:无
         */
        public static final String GO_TO_CHAT_WITH_NEW_HOUSECARD = URL_PREFIX + "/goToChatWithNewHouseCard";
    }

    class Platform {
        private static final String URL_PREFIX = SCHEME_LINK + "platform/method";

        /**
         * The URL_ prefix in these names differs from the other classes, but the values are built
         * the same way from URL_PREFIX.
         */
        public static final String URL_GET_COMMON_WEB_VIEW_INTENT = URL_PREFIX + "/getCommonWebViewIntent";
        public static final String URL_GET_RUSHI_MAIN_ACTIVITY_INTENT = URL_PREFIX + "/getRushiMainActivityIntent";
        public static final String URL_GET_START_CONTRACT_CAMERA_ACTIVITY_INTENT = URL_PREFIX + "/getStartContractCameraActivityIntent";
    }

}
