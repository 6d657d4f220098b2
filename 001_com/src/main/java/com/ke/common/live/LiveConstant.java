/*
 * Holds compile-time constants for the live-room feature: deep-link strings, parameter key names,
 * status and icon codes, and numeric tracking codes, grouped into nested interfaces. Nothing here
 * runs, and every field is implicitly public static final, so callers read them as LiveConstant.X
 * or LiveConstant.Scheme.Y. The int families overlap in value (0, 1 and 2 appear in live status,
 * mic state and expound status alike), so a bare number only means something together with the
 * nested interface it came from. The fields are constant expressions, so their values are copied
 * into each class that reads them at compile time.
 */
package com.ke.common.live;

/**
 * Because every value is inlined into its callers, changing a constant here takes effect in
 * another class only once that class is recompiled too.
 */
public interface LiveConstant {

    /**
     * Each _AUTO URL has the same path as its plain counterpart and differs only in the scheme
     * before "://", so code that tells the two apart must compare the scheme, not just the path.
     */
    interface Scheme {
        /**
         * 公用直播页面: 主播端
         */
        String COMMON_LIVE_ANCHOR_URL = "lianjialive://saleHouse/liveRoom/anchor";

        /**
         * 公用直播页面: 主播端 CDNURL
         */
        String COMMON_LIVE_ANCHOR_URL_AUTO = "lianjialink://saleHouse/liveRoom/anchor";

        /**
         * 公用直播页面: 观众端
         */
        String COMMON_LIVE_AUDIENCE_LOWER = "lianjialive://salehouse/liveroom/audience";
        /**
         * COMMON_LIVE_AUDIENCE_LOWER is the all-lowercase spelling of this URL, and String.equals
         * is case-sensitive, so an incoming link matches only one of the two unless it is compared
         * with equalsIgnoreCase.
         */
        String COMMON_LIVE_AUDIENCE_URL = "lianjialive://saleHouse/liveRoom/audience";

        /**
         * 公用直播页面: 观众端 CDNURL
         */
        String COMMON_LIVE_AUDIENCE_URL_AUTO = "lianjialink://saleHouse/liveRoom/audience";

        /**
         * Uses the same scheme as the _AUTO URLs above rather than the one used by the plain
         * anchor and audience URLs.
         */
        String COMMON_LIVE_VR_WEBVIEW = "lianjialink://vr/common/webview";

    }

    /**
     * 可以优化的地方：将IS_FROM_MACRO_LIVE、ROOM_ID、QD_SOURCE、BCSOURCE、DIG_PID、USER_ID、CDN_URL、PLAY_URL_CODEC_TYPE、
     * * LIVE_PLAY_STATUS等暴露给其他模块使用的值移动到service接口中。
     */
    String IS_FROM_MACRO_LIVE = "isFromMacroLive";
    /**
     * These are key names, not values: each string is looked up by exact text, so renaming a
     * constant is harmless but editing its string changes which entry is read or written.
     */
    String MACRO_ROOM_ID = "macroRoomId";
    String ROOM_ID = "roomId";
    String USER_ID = "userId";
    /**
     * Holds only the key name "secretKey"; whatever value is stored under that key never appears
     * in this interface.
     */
    String SECRET_KEY = "secretKey";
    String LIVE_ID = "liveId";
    String SHARED_AGENT_UCID = "sharedAgentUcid";

    String IS_TRY_LIVE = "isTryLive";

    /**
     * BCSOURCE and QD_SOURCE are fully lowercase while most neighbouring keys are camelCase, and
     * lookups are case-sensitive, so the spelling must be kept exactly as written.
     */
    String BCSOURCE = "bcsource";
    String SHOW_FLOATING_WINDOW = "showFloatingWindow";
    String QD_SOURCE = "qdsource";
    String PLAY_URL_CODEC_TYPE = "playUrlCodecType";
    String SDK_APP_ID = "sdkAppId";
    String USER_SIG = "userSig";
    String LIVE_PLAY_STATUS = "livePlayStatus";
    String RESBLOCK_ID = "resblockId";
    String LIVE_CHANNEL_ENTRY = "liveChannelEntry";
    String DIG_PID = "digPid";
    String VIDEO_RESOLUTION_MODE = "videoResolutionMode";

    /**
     * Live status codes run from 0 to 5 with no gaps; a status read from elsewhere that falls
     * outside 0..5 matches none of these constants.
     */
    int LIVE_STATUS_PRE = 0;
    int LIVE_STATUS_LIVING = 1;
    int LIVE_STATUS_END = 2;
    int LIVE_STATUS_EXPIRED = 3;
    int LIVE_STATUS_WAIT_AUDIT = 4;
    int LIVE_STATUS_AUDIT_FAIL = 5;
    /**
     * More key names of the same kind as those above; they sit after the status codes, but that
     * position has no effect on their values.
     */
    String ENTITY_ID = "entityId";
    String CDN_URL = "cdnUrl";
    String ANCHOR_ID = "anchorId";

    interface SP {
        /**
         * The stored key text ("auto_pop_add") differs from the constant's name ("AUTO_ADD"); only
         * the string value counts, so it must stay unchanged for values saved earlier under it to
         * be found again.
         */
        String KEY_AUDIENCE_AUTO_ADD_PRIVATE_GUIDE = "key_audience_auto_pop_add_private_guide";
    }

    interface Time {
        /**
         * Worked value: 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int (maximum
         * 2,147,483,647); but 25 days in int arithmetic is 2,160,000,000 and overflows to a
         * negative number, so multiply by a long (for example 25L * ONE_DAY_24_HOURS_MILLIS) when
         * scaling this.
         */
        int ONE_DAY_24_HOURS_MILLIS = 24 * 60 * 60 * 1000;
    }

    /**
     * Values increase in the order of connection progress, 0 to 1 to 2, which matters only to code
     * that compares them numerically rather than by equality.
     */
    interface MIC_STATE {
        /**
         * 未连接
         */
        int UNCONNECTED = 0;

        /**
         * 连接中
         */
        int CONNECTING = 1;

        /**
         * 已连接
         */
        int CONNECTED = 2;
    }

    /**
     * Uses the same 0 to 2 values as MIC_STATE and the first three live statuses, so an int
     * holding an expound status cannot be told apart from those by value alone.
     */
    interface ExpoundStatus {
        int EXPOUND_STATUS_UNLIVE = 0;
        int EXPOUND_STATUS_LIVING = 1;
        int EXPOUND_STATUS_LIVED = 2;
    }

    /**
     * 直播提示状态
     */
    interface LiveTipStatus {
        /**
         * 房源不存在
         */
        int HOUSE_REMOVED = -1;
    }

    /**
     * A string event name, not an int code, so it is matched by exact text like the key names
     * above.
     */
    interface PostEvent {

        /**
         * 触发分享的Event，需要通过doRoutePushEvent触发，注意在POP方法中接收
         */
        String TO_SHARE = "share";
    }


    /**
     * Tracking codes grouped by page; VIEW/CLICK pairs are often but not always consecutive
     * numbers, so one code of a pair cannot be derived from the other by adding one.
     */
    interface DIG_CODE {

        /**
         * 直播结束页
         */
        interface END_PAGE {
            /**
             * Here views and clicks alternate from 35469 to 35474: each view is odd and its click
             * is the next even number.
             */
            int VIEW_HOUSE = 35469;
            int CLICK_HOUSE = 35470;
            int VIEW_RECOMMEND_LIVE = 35471;
            int CLICK_RECOMMEND_LIVE = 35472;
            int VIEW_MORE_LIVE = 35473;
            int CLICK_MORE_LIVE = 35474;
            /**
             * Breaks the pattern above: the click (35743) is lower than its view (35745), and the
             * two are two apart.
             */
            int CLICK_SHARE = 35743;
            int VIEW_SHARE = 35745;
        }

        /**
         * 观众端页面暂时复用原来的点击位置（待有新功能时创建新的点击位置）
         */
        interface AUDIENCE_PAGE {

            // 观众端相关
            // 房源主页 房源浮层 view
            int VIEW_HOUSE_CARD = 35462;
            // 房源主页 房源浮层 点击去房源详情页 click
            int CLICK_HOUSE_CARD = 35463;
            // 房源主页 房源浮层 关闭浮层 click
            int CLICK_CLOSE_HOUSE_CARD = 35466;

            // 直播中浮层 行为静默弹窗 view
            int VIEW_SUBSCRIBE_DIALOG = 39009;
            // 直播中浮层 行为静默弹窗 点击去行为静默下次预约页 click
            int CLICK_SUBSCRIBE_DIALOG = 39010;

            // 留资弹窗 行为静默弹窗 view
            int VIEW_EXIT_NEXT_ACTIVITY_DIALOG = 39011;
            // 留资弹窗 行为静默弹窗 点击查看我的行为静默 click
            int CLICK_EXIT_NEXT_ACTIVITY_DIALOG = 39012;

            // 消息列表 view
            // 消息列表 focus展示 view
            int VIEW_MESSAGE_FOLLOW = 39496;
            // 消息列表 focus展示 点击沟通点 click
            int CLICK_MESSAGE_FOLLOW = 39497;
            // 消息列表 consult展示 view
            int VIEW_MESSAGE_CONSULT = 39490;
            // 消息列表 consult展示 点击沟通点 click
            int CLICK_MESSAGE_CONSULT = 39491;

            // 直播间底部ICON菜单
            int CLICK_MORE_ICON = 38865;
            // 直播间弱网弹窗ICON菜单
            int VIEW_CUT_PRICE_DIALOG = 37361;
            /**
             * Adjacent to VIEW_CUT_PRICE_DIALOG (37361 then 37362), and CLICK_BARRAGE_VIEW takes
             * the next number, 37363, although it belongs to a different element.
             */
            int CLICK_CUT_PRICE_DIALOG = 37362;
            // 弹幕分享 ICON弹幕
            int CLICK_BARRAGE_VIEW = 37363;
            // 观众端二次进房流程
            // SOP弹框 view
            int VIEW_SOP_DIALOG = 38113;
            // SOP弹框 action
            int CLICK_SOP_BARRAGE = 38042;
            /**
             * 直播详情，日程列表入口
             */
            int VIEW_PROGRAM_LIST_BTN = 58416;
            int CLICK_PROGRAM_LIST_BTN = 58417;
            /**
             * 更多直播（自视角/历史直播）
             */
            int VIEW_MORE_LIVES_PAGE = 58438;
            int CLICK_MORE_LIVES_PAGE_ITEM = 58439;
            /**
             * 优化 询讲解入口
             */
            int VIEW_HOUSE_INTRODUCE = 37351;
            int CLICK_HOUSE_INTRODUCE = 37352;
            /**
             * 优化 查看房价
             */
            int VIEW_HOUSE_WORTH = 37353;
            int CLICK_HOUSE_WORTH = 37354;
            //看大图
            int VIEW_STRUCTURE_LOOK_RESOURCE_BTN = 47112;
            /**
             * The view is 47112 and the click 47114, two apart, so this pair does not follow the
             * view-plus-one pattern either.
             */
            int CLICK_STRUCTURE_LOOK_RESOURCE_BTN = 47114;


            /**
             * 更多直播3跳改2跳
             * 直播列表页面
             */
            int VIEW_PROGRAM_LIST_PAGE = 58424;
            int CLICK_PROGRAM_LIST_PAGE_ITEM_ACTION_BTN = 58425;
            /**
             * One view code (58443) is followed by three click codes (58444, 58445, 58446), so a
             * view is not always paired with exactly one click.
             */
            int VIEW_LIVE_HOUSE_LIST_PAGE = 58443;
            int CLICK_LIVE_HOUSE_LIST_PAGE_ITEM = 58444;
            int CLICK_LIVE_HOUSE_LIST_PAGE_ITEM_ACTION_VIEW_MATERIAL = 58445;
            int CLICK_LIVE_HOUSE_LIST_PAGE_ITEM_ACTION_CONSULT = 58446;

            int VIEW_GUIDE_ADD_PRIVATE_PAGE = 58895;
            int CLICK_CONFIRM_GUIDE_ADD_PRIVATE_PAGE = 58896;
            int CLICK_CLOSE_GUIDE_ADD_PRIVATE_PAGE = 58897;

            int VIEW_IM_CHAT_HALF_PAGE = 58520;

            int VIEW_CONNECT_AUDIO_ADD_PRIVATE_PAGE = 58523;
            /**
             * In this group and the 1V1 group below, the close click is numbered before the
             * confirm click (58524 before 58525, 58529 before 58530), although the declarations
             * list confirm first.
             */
            int CLICK_CONFIRM_CONNECT_AUDIO_ADD_PRIVATE_PAGE = 58525;
            int CLICK_CLOSE_CONNECT_AUDIO_ADD_PRIVATE_PAGE = 58524;


            int VIEW_1V1_SUBSCRIBE_ADVICE_ADD_PRIVATE_PAGE = 58528;
            int CLICK_CONFIRM_1V1_SUBSCRIBE_ADVICE_ADD_PRIVATE_PAGE = 58530;
            int CLICK_CLOSE_1V1_SUBSCRIBE_ADVICE_ADD_PRIVATE_PAGE = 58529;
            /**
             * 底部按钮&头像点击
             */
            int CLICK_MACRO_ROOM_TINY_HOUSE_CARD = 59163;
            /**
             * Declared after its click code but numbered one below it (59162 against 59163), so
             * declaration order says nothing about numeric order.
             */
            int VIEW_MACRO_ROOM_TINY_HOUSE_CARD = 59162;

            /**
             * 关注主播按钮
             */
            int CLICK_LIVE_FOLLOW_ANCHOR_BTN = 58568;

            //enterprise tiny card
            int VIEW_TINY_LIVE_HOUSE = 59958;
            int CLICK_TINY_LIVE_HOUSE = 59959;

            /**
             *  视频 列表页
             */
            int CLICK_HOUSE_LIST_VOD_EXPOUND = 59133;
            int CLICK_HOUSE_LIST_REPLAY_BTN = 59135;
            int CLICK_HOUSE_LIST_ORDER_EXPOUND_BTN = 59137;
            int CLICK_STRUCTURE_EXPAND_BTN  = 59139;

            /**
             * These four views are each their click minus one: 59132/59133, 59134/59135,
             * 59136/59137, 59138/59139, so the views and clicks of this list page interleave from
             * 59132 to 59139.
             */
            int VIEW_HOUSE_LIST_VOD_EXPOUND = 59132;
            int VIEW_HOUSE_LIST_REPLAY_BTN = 59134;
            int VIEW_HOUSE_LIST_ORDER_EXPOUND_BTN = 59136;
            int VIEW_STRUCTURE_EXPAND_BTN  = 59138;

            // 跟多主题（经纪人列表页）
            int VIEW_ANCHOR_LIST_PAGE = 59095;
            /**
             * The view is 59095, the photo click 59096 and the follow click 59097, so one view
             * again leads into more than one click.
             */
            int CLICK_ANCHOR_LIST_ITEM_ANCHOR_PHOTO = 59096;
//            非关注主播
            int CLICK_ANCHOR_LIST_ITEM_ACTION_FOLLOW = 59097;

            //主播当前重点推荐讲解房源标签
            int VIEW_ANCHOR_PENDANT = 60405;
            int CLICK_ANCHOR_PENDANT = 60406;

            //回放页预约按钮点击
            int VIEW_REPLAY_SUBSCRIBE_BTN = 60615;
            int CLICK_REPLAY_SUBSCRIBE_BTN = 60616;

            //首页直播间滑动跳转直播间
            int CLICK_SLID_LIVE_ROOM = 61254;
            /**
             * Islander 直播间优化
             */
            // 　点击主页用户头像
            int CLICK_ANCHOR_INFO = 38919;
            // 　点击关注主播
            int CLICK_FOLLOW_ANCHOR = 38920;

        }

        /**
         * 主播端页面暂时复用原来的点击位置（待有新功能时创建新的点击位置）
         */
        interface ANCHOR_PAGE {

            // 主播端相关
            /**
             * 询讲解按钮点击
             */
            int VIEW_INTRODUCE_HOUSE_TIPS = 35669;
            /**
             * A view, a click and a close click on three consecutive numbers (35669 to 35671); the
             * house-tips group below uses the three numbers just before them (35666 to 35668).
             */
            int CLICK_INTRODUCE_HOUSE_TIPS = 35670;
            int CLICK_CLOSE_INTRODUCE_HOUSE_TIPS = 35671;
            // 切换竖屏（小视频）
            int CLICK_SWITCH_SMALL_VIDEO = 38863;
            // 切换信息流
            int CLICK_SWITCH_HOME_SCREEN = 38862;
            // SOP
            int CLICK_SOP_ACTION = 38112;
            // 主播端正在播放视频按钮
            int VIEW_HOUSE_TIPS = 35666;
            int CLICK_HOUSE_TIPS = 35667;
            int CLICK_CLOSE_HOUSE_TIPS = 35668;
            // 主播端轨迹列表
            int VIEW_ANCHOR_TRACE_DIALOG = 38118;
            int CLICK_ANCHOR_TRACE_DIALOG = 38119;
            // 切换分辨率
            int CLICK_SWITCH_RESOLUTION = 38532;
            // 主播端分辨率选择界面
            int VIEW_ANCHOR_QUALITY_DIALOG = 38120;
            /**
             * Numbered 38525, close to neither the quality-dialog view (38120) nor
             * CLICK_SWITCH_RESOLUTION (38532), so each resolution code has to be looked up rather
             * than computed.
             */
            int CLICK_SWITCH_RESOLUTION_DIALOG = 38525;


        }

    }

    /**
     * 风控 事件场景ID
     */
    interface RiskEventSceneId {
        /**
         * Opaque identifiers that are only compared or passed on as strings; the two are distinct
         * values, and picking the wrong one gives a different scene ID with no compile-time error.
         */
        String EVENT_SCENE_ID_FOR_RELEASE = "event1681873126001462";
        String EVENT_SCENE_ID_FOR_DEBUG = "event1681876369148979";
    }

    /**
     * 直播使用风控 router
     */
    interface RiskRouter {
        /**
         * Each pair shares a path and differs only in the scheme, as IslandRouter and IMCatRouter
         * do; the same split between the two schemes runs through all three router groups.
         */
        String RISK_AVAILABLE_FOR_PRIREVIO = "lianjiabeike://riskfront/available";
        String RISK_AVAILABLE_FOR_CYDETEC = "cydetec://riskfront/available";

        String RISK_GATHER_DATA_FOR_PRIREVIO = "lianjiabeike://riskfront/gatherData";
        String RISK_GATHER_DATA_FOR_CYDETEC = "cydetec://riskfront/gatherData";
    }

    /**
     * 服务窗状态
     */
    interface EXCLUSIVE_SERVICE_STATUS {
        /**
         * 未报名
         */
        int TYPE_NO_SIGNUP = 1;

        /**
         * 等待分配
         */
        int TYPE_WAIT_DISTRIBUTION = 2;

        /**
         * 已分配
         */
        int TYPE_HAS_DISTRIBUTION = 3;

        /**
         * 已开始
         */
        int TYPE_ALREADY_STARTED = 4;

        /**
         * 已结束
         */
        int TYPE_HAS_END = 5;
    }

    /**
     * 服务窗弹窗配置key
     */
    interface EXCLUSIVE_SERVICE_DIALOG {
        /**
         * 观众端开始弹窗
         */
        String EXCLUSIVE_POPUP_LIVE_START_FOR_USER = "exclusive_popup_live_start_for_user";


        /**
         * 经纪人端开始弹窗
         */
        String EXCLUSIVE_POPUP_LIVE_START_FOR_AGENT = "exclusive_popup_live_start_for_agent";

        /**
         * 结束弹窗
         */
        String EXCLUSIVE_POPUP_LIVE_END = "exclusive_popup_live_end";
    }


    /**
     * IM router
     */
    interface IMCatRouter {
        /**
         * IM公共聊天详情 ui
         */
        String IM_COMMON_CONV_FRAGMENT_FOR_PRIREVIO = "lianjiabeike://ljim/fetch_common_chat_detail_ui";
        /**
         * IM公共聊天详情 ui
         */
        String IM_COMMON_CONV_FRAGMENT_FOR_CYDETEC = "cydetec://ljim/fetch_common_chat_detail_ui";

        /**
         * 获取会话未读消息数
         */
        String GET_IM_CONV_UNREAD_MSG = "lianjiabeike://im/sync_conv_msg_unread_count_by_ucid";

        /**
         * 通话状态、会话未读消息监听的注册与注销
         */
        String REGISTER_IM_CALL_STATE_MSG = "lianjiabeike://im/register_call_state_chagne_listener";
        /**
         * Each register route is matched by an unregister route with the same remaining path;
         * these routes are matched by exact text, so their spelling must be kept as written for
         * them to keep resolving.
         */
        String UNREGISTER_IM_CALL_STATE_MSG = "lianjiabeike://im/unregister_call_state_chagne_listener";
        String REGISTER_IM_CONV_UNREAD_MSG = "lianjiabeike://im/register_conv_msg_unread_by_ucid_listener";
        String UNREGISTER_IM_CONV_UNREAD_MSG = "lianjiabeike://im/unregister_conv_msg_unread_by_ucid_listener";

    }

    /**
     * Codes run from 1 to 49 with 19 and 26 skipped, and 34 to 37 are declared out of numeric
     * order near the end; the two auto and orientation codes sit apart at 1001 and 1002.
     */
    interface IconType {

        /**
         * 输入框
         */
        int TYPE_INPUT = 1;
        /**
         * 提问
         */
        int TYPE_QUESTION = 2;
        /**
         * 分享
         */
        int TYPE_SHARE = 3;
        /**
         * 连麦
         */
        int TYPE_CONNECT_MIC = 4;
        /**
         * 点赞
         */
        int TYPE_LIKE = 5;
        /**
         * 礼物
         */
        int TYPE_GIFT = 6;
        /**
         * 抽奖
         */
        int TYPE_LOTTERY = 7;
        /**
         * 优惠券
         */
        int TYPE_COUPON = 8;
        /**
         * 直播咨询
         */
        int TYPE_LIVING_INQUIRE = 9;
        /**
         * 约看房
         */
        int TYPE_AUDIENCE_HOUSE = 10;
        /**
         * 约会议
         */
        int TYPE_MEETING = 11;
        /**
         * 白板
         */
        int TYPE_WHITE_BOARD = 12;
        /**
         * 切换摄像头
         */
        int TYPE_SWITCH_CAMERA = 13;
        /**
         * 静音
         */
        int TYPE_MUTE = 14;
        /**
         * 闪光灯
         */
        int TYPE_TORCH = 15;
        /**
         * 连麦确认
         */
        int TYPE_LINK_MIC_VERIFY = 16;
        /**
         * Has no descriptive comment of its own; its value 17 falls between TYPE_LINK_MIC_VERIFY
         * (16) and TYPE_BEAUTY (18).
         */
        int TYPE_OPERATE_MORE = 17;
        /**
         * 美颜调色
         */
        int TYPE_BEAUTY = 18;
        /**
         * 约房子
         */
        int TYPE_ANCHOR_HOUSE = 20;
        /**
         * 专属服务观众端
         */
        int TYPE_EXCLUSIVE_SERVICE_AUDIENCE = 21;
        /**
         * 专属服务主播端
         */
        int TYPE_EXCLUSIVE_SERVICE_ANCHOR = 22;
        /**
         * 语音连麦
         */
        int TYPE_MIC_AUDIO = 23;
        /**
         * 视频连麦
         */
        int TYPE_MIC_VIDEO = 24;
        /**
         * 视频开关
         */
        int TYPE_SWITCH_VIDEO = 25;

        /**
         * Value 27 follows TYPE_SWITCH_VIDEO (25) directly in the listing; 26 is skipped, so the
         * numbers cannot be used as a dense array index without leaving a slot for it.
         */
        int TYPE_CUT_PRICE = 27;

        /**
         * 滤镜
         */
        int TYPE_FILTER = 28;
        /**
         * 镜像
         */
        int TYPE_MIRROR = 29;
        /**
         * 切换分辨率
         */
        int TYPE_RESOLUTION = 30;
        /**
         * 询拼团用户端
         */
        int TYPE_GROUP_BUYING_AUDIENCE = 31;
        /**
         * 询拼团主播端
         */
        int TYPE_GROUP_BUYING_ANCHOR = 32;

        /**
         * 房屋估价
         */
        int TYPE_HOUSE_VALUE = 33;
        /**
         * 结束沟通
         */
        int TYPE_END_INQUIRE = 38;

        /**
         * 已录制询房用户端
         */
        int TYPE_VOD_AUDIENCE = 39;

        /**
         * 已录制询房主播端
         */
        int TYPE_VOD_ANCHOR = 40;

        /**
         * 1V1咨询
         */
        int TYPE_1V1_INQUIRE = 41;

        /**
         * 要求砍价
         */
        int TYPE_ASK_DISCOUNT = 42;
        /**
         * srt 单独的房源卡片，区别于新房的留资，具有公共化卡片的形式
         */
        int TYPE_SRT = 43;

        /**
         * 直播预约
         */
        int TYPE_SUBSCRIBE_ADVICE = 44;

        /**
         * 主播端选择访问主页
         */
        int TYPE_SELECT_HOME_CARD_ANCHOR = 45;
        /**
         * 用户端选择访问主页
         */
        int TYPE_SELECT_HOME_CARD_AUDIENCE = 46;
        /**
         * 举报入口
         */
        int TYPE_REPORT_BUTTON = 47;
        /**
         * 抽奖按钮
         */
        int TYPE_LOTTERY_BUTTON = 48;


        /**
         * 公共添加私聊
         */
        int TYPE_ADD_PRIVATE = 49;
        /**
         * 自动弹出直播预约
         */
        int TYPE_AUTO_SUBSCRIBE_ADVICE = 1002;

        /**
         * 切换横屏
         */
        int TYPE_SWITCH_ORIENTATION = 1001;

        /**
         * 清屏
         */
        int TYPE_CLEAR_SCREEN = 36;

        /**
         * 房源报告
         */
        int TYPE_HOUSE_REPORT = 35;

        /**
         * 下单看房
         */
        int TYPE_ORDER_LOOK_AT_HOUSE = 34;

        /**
         * 平台活动
         */
        int TYPE_PLATFORM_ACTIVITY = 37;

    }

    /**
     * A separate code family from IconType with overlapping values, for example 2 means a question
     * in IconType but a native action here, so an icon carries its type and action type as two
     * independent ints.
     */
    interface IconActionType {
        /**
         * 半屏H5
         */
        int ACTION_TYPE_HALF_H5 = 1;

        /**
         * 原生
         */
        int ACTION_TYPE_NATIVE = 2;

        /**
         * 跳转H5页面
         */
        int ACTION_TYPE_GOTO_H5 = 3;

        /**
         * 居中H5
         */
        int ACTION_TYPE_CENTER_H5 = 4;

        /**
         * 直接执行actionUrl, 不通过url识别
         */
        int ACTION_TYPE_NATIVE_SCHEME = 5;
    }

    /**
     * 分享所需参数
     * icon
     * title
     * desc
     */
    String SCHEME_EXT = "ext";

    /**
     * String values that are compared by exact text; "bkHao" is camelCase while the other two are
     * all lowercase.
     */
    interface FollowType {
        String MACRO = "macro";
        String BKHAO = "bkHao";
        String ANCHOR = "anchor";
    }

    /**
     * Only two operation strings exist, so any other value received matches neither FOLLOW nor
     * UNFOLLOW.
     */
    interface FollowOpType {
        String FOLLOW = "follow";
        String UNFOLLOW = "unfollow";
    }

    /**
     * 直播间关注状态更新 router
     */
    interface IslandRouter {
        /**
         * Same path under two schemes, so code that builds or matches this route has to choose the
         * scheme explicitly.
         */
        String BK_UPDATE_LIVEROOM_FOLLOW_STATE = "lianjiabeike://update/liveRoom/follow/state";
        String LJ_UPDATE_LIVEROOM_FOLLOW_STATE = "cydetec://update/liveRoom/follow/state";
    }

    interface PositionType {
        String LIVE_GUIDE_POPUP_NO_ICON = "live_guide_popup_no_icon";
        String REPLAY_GUIDE_POPUP_NO_ICON = "replay_guide_popup_no_icon";
        /**
         * The two popup values end in "_no_icon" while the two icon values end in "_icon", so code
         * that tests these strings by suffix cannot tell the two groups apart.
         */
        String SUBSCRIBE_ADVICE_ICON = "subscribe_advice_icon";
        String CONNECT_MIKE_ICON = "connect_mike_icon";
    }

}
