/*
 * Collects app-wide constants: string keys, action names and int codes for requests, server errors
 * and the status or type of business records, grouped into nested interfaces whose fields are
 * implicitly public static final. Two top-level fields are not final: ERROR_AVATOR, and
 * isDownLoading, which the update checker reads to skip its dialog and sets when an .apk download
 * is accepted. The class has no behaviour of its own.
 */
package com.torneza.im.util;

import com.torneza.im.R;

public class ConstantUtil {
    public static final long LIST_ANIMATION_TIME = 10;
    public static final long DEBOUNCE = 300;

    public static final String CYDETEC_STICKER = "CydetecSticker";

    public static final String NEED_SEND = "need_send";

    /**
     * 进入paidUp截图页面
     */
    public static final String INFO = "info";

    //后台切换类型
    public interface SWITCH_VIEW {
        //扫一扫
        String is_house_traffic = "IS_HOUSE_TRAFFIC";
        //列表显示电话记录
        String is_house_phone_enr = "IS_HOUSE_PHONE_ENR";

        //new im 是否可用
        String is_new_im = "IS_NEW_IM";
        //是否是特价房板块
        String is_special_edition = "IS_SEPCIAL_EDITION";
        //新房
        String is_newhouse = "IS_NEWHOUSE";
        //客源小区
        String is_customer_traffic = "IS_CUSTOMER_TRAFFIC";
        //回访
        String is_fang_ke = "IS_FANG_KE";
        //代办任任务
        String is_agent_task = "IS_AGENT_TASK";
        //纪念日
        String is_anniversary = "IS_ANNIVERSARY";
        //房源地址栏
        String is_house_address = "IS_HOUSE_ADDRESS";
        //房源消息
        String is_house_message = "IS_HOUSE_MESSAGE";
        //位置上报
        String location_upload = "LOCATION_UPLOAD";
        //消息卡片
        String link_housecard_show = "LINK_HOUSECARD_SHOW";
        //表情切换
        String expression_show = "EXPRESSION_SHOW";
        //优质房源切换
        String paid_up_show = "PAID_UP_SHOW";
    }

    //用户类型
    public interface USER_TYPE {
        //链家经纪人
        int cydetec_agent = 1;
        //链家用户
        int cydetec_user = 2;
    }

    //客源推荐权限
    public interface CUSTOMER_PERMISSION_CODE {
        //客源保存未被占用，且符合普通规定
        int CUSTOMER_SAVE_ALLOWED = 0;
        //客源保存未被占用，经纪人不属于客源所在地区
        int CUSTOMER_SAVE_ALLOWED_VOCATION = 1;
        //客源已存在
        int CUSTOMER_SAVE_EXISTS = 2;

        /**
         * Recommend codes continue the save codes without gaps, so 0 to 6 each name one distinct
         * outcome in a single int.
         */
        int CUSTOMER_RECOMMEND_NEEDED = 3;
        int CUSTOMER_RECOMMEND_NEEDED_VOCATION = 4;
        //经纪人已推荐该客源
        int CUSTOMER_RECOMMEND_EXISTS = 5;
        //不支持客源推荐，房客、留客、代办经纪人等用户
        int CUSTOMER_RECOMMEND_NOT_SUPPORT = 6;
    }

    /**
     * Codes are strings, so compare them with equals rather than ==.
     */
    public interface AGENT_TYPE {
        /** 买卖经纪人 buy,extend */
        String buy = "761";
        /** 租赁经纪人 rent */
        String rent = "784";
        /** 跨地区经纪人 */
        String muti = "785";
        /** 买卖商圈经纪人 business district manager */
        String business_district_manager = "765";
        /** 租赁商圈经纪人 rent business district manager */
        String rent_business_district_manager = "764";
        /**摄影师*/
        String photographers = "1510";
    }

    /**
     * These codes and those in IErrorCode are all distinct, so one server code can be checked
     * against both sets without ambiguity.
     */
    public interface LoginErrorCode {
        /**
         * 验证码发送过程中
         */
        int error_sms_sending = 19001;

        /**
         * 请使用新房APP
         */
        int not_supported_please_use_newhouse_app = 30002;

        /**
         * 登录密码过期错误码
         */
        int passwordAlreadyExpiredCode = 91008;
    }

    /**
     * 服务错误码
     */
    public interface IErrorCode {
        /**
         * 未登录
         */
        int errorCodeUnLogin = 91001;

        /**
         * token过期
         */
        int errorCodeTokenExpire = 91004;

        /**
         * token验证失败
         */
        int errorCodeTokenFail = 39001;

        /**
         * has new version
         */
        int errorCodeNewVersion = 39002;
    }

    /**
     * TAKE_PHOTOS, SELECT_LOCAL_IMAGE, CROP_PIC, SCAN and USEFUL_EXPRESSION fill 1 to 5 and
     * SELECT_SERVER_IMAGE is 22, so the six never collide in one switch.
     */
    public static final int SELECT_LOCAL_IMAGE = 2;
    public static final int SELECT_SERVER_IMAGE = 22;
    public static final int TAKE_PHOTOS = 1;
    public static final int CROP_PIC = 3;
    public static final int SCAN = 4;
    public static final int USEFUL_EXPRESSION = 5;

    public static final int PAGE_SIZE = 20;
    /**
     * Only the key string; it carries no starting index of its own.
     */
    public static final String PAGE_INDEX = "pageIndex";

    /**
     * Sender and receiver must use this exact literal; the app's package prefix keeps it apart
     * from other apps' actions.
     */
    public static final String RECEIVER_ACTION_PREVIEW_UPDATE = "com.torneza.im.preview";

    public static final String OPEN_ADVERSMENT_FILE = "openad.jpg";

    /**
     * All eleven key values from here to ACTION differ, so several can go into one Bundle without
     * overwriting each other.
     */
    public static final String NAME = "name";
    public static final String URL = "url";
    public static final String FROM = "from";
    public static final String CONVID = "convid";
    public static final String REQUEST_CODE = "requestCode";
    public static final String TYPE="type";
    public static final String DATA = "data";
    public static final String ID = "id";
    public static final String ACTIVITY_NAME = "activityName";
    public static final String PHONE_NUM = "phone";
    public static final String ACTION = "action";

    public static final String BACK_TO_MAINPAGE = "back_to_mainpage";


    public static final String RECEIVER_ACTION_IM_LOGOUT = "com.torneza.im.logout";
    public static final String RECEIVER_ACTION_RESET_PASSWORD = "com.torneza.im.app.owner.updatepassword";


    public interface ARRANGE_VISIT_STATUS {
        int arrange_waiting = 10;
        int arrange_handled = 20;
        int arrange_done = 40;
    }

    /**
     * These values, 11 to 31, never equal an ARRANGE_VISIT_STATUS value (10, 20, 40), so a value
     * tells which set it belongs to.
     */
    public interface ARRANGE_VISIT_LIST_STATUS {
        int cancel_customer = 11;
        int cancel_agent = 12;
        int invalid = 13;
        int visiting = 21;
        int uncomplete = 22;
        int draft = 31;
    }

    public interface ARRANGE_VISIT_TIME {
        /**
         * empty is 0, the default of an unset int field, so an unassigned time reads as empty.
         */
        int empty = 0;
        int morning = 1;
        int afternoon = 2;
        int evening = 3;
        int allDay = 4;
    }

    /**
     * No tag is 0, so an unset int field matches none of them.
     */
    public interface ARRANGE_DATE_TAGS {
        int modified = 1;
        int restart = 2;
        int create = 3;
        int continue_edit = 4;
        int create_uc = 5;
    }

    public interface CHAT_SCHEME {
        /**
         * Prefixes include ://, so a link is tested with startsWith on the whole prefix and built
         * by appending the rest directly.
         */
        String chat_scheme = "chatlink://";
        String call_scheme = "calllink://";
    }

    /**
     * 代办类型：1代表从未记录过，2代表未标记，3代表已标记
     */
    public interface VOCATION_TYPE {
        int never_remark = 1;
        int self_unmark = 2;
        int self_marked = 3;
    }

    /**
     * Upper-case values; equals is case-sensitive, so begin or Begin would not match.
     */
    public interface ARRANGE_LOOK_HOUSE_STATUS {
        String begin = "BEGIN";
        String over = "OVER";
    }

    public static final String IS_BACK_TO_ARRANGE_DETAIL = "is_back_to_arrange_detail";
    public static final String IS_SHOW_INPUT_CONTENT = "is_show_input_content";
    public static final String IS_BACK_TO_ARRANGE_LIST = "is_back_to_arrange_list";


    public static final String SHOW_DRAFT_DIALOG = "show_draft_dialog";

    public static final String SCHEMA_URL = "htmlurlstring";
    /**
     * A boxed Integer holding 0, separate from Activity.RESULT_OK, which is -1; comparing it with
     * an int unboxes it.
     */
    public static final Integer RESULT_OK = 0;


    /**
     * The BIZ_TYPE values, including those further down, are all distinct; declaration order is
     * not numeric, as 105 follows 106.
     */
    public static final int BIZ_TYPE_HOUSE = 10;//房源
    public static final int BIZ_TYPE_CUSTOMER = 20;//客源
    public static final int BIZ_TYPE_ARRANEG = 100;//看房
    public static final int BIZ_TYPE_BIANQUE = 101;//便却
    public static final int BIZ_TYPE_RUSHI = 103;//入驻
    public static final int BIZ_TYPE_CONTENT = 106;//内容

    public static final int BIZ_TYPE_WEB_VIEW = 10004; //WebView
    public static final int BIZ_TYPE_RED_STAR = 105;//热搜关键字

    public static final int AUTO_REPLY_TIME_DEFAULT = 2;

    public static final int BIZ_TYPE_NEWHOUSE_HOUSE = 150;

    public interface IActiveTabChangeMode {
        int checkEntrust = 1;
    }

    public interface INTENT_REQUEST_CODE {
        /**
         * 100 does not clash with the top-level request codes 1 to 5, 22 or 101.
         */
        int house_search_request_code = 100;
    }

    /**
     * Not final: it takes the resource id when the class loads and can be reassigned at run time,
     * changing it for every later reader.
     */
    public static int ERROR_AVATOR = R.drawable.img_avatar_new;
    public static final int REFRESH_ARRANGE_DETAIL = 200;
    public static final int ACTION_FROM_DINGZHIJI = -1;
    public static final int ACTION_FROM_CUSTOMER = 3;
    /**
     * 101 also equals BIZ_TYPE_BIANQUE, and 200 is shared by REFRESH_ARRANGE_DETAIL and
     * BIZ_TYPE_NEWHOUSE_CUSTOMER, so a value alone does not say which constant was meant.
     */
    public static final int SCAN_KEY_REQUEST_CODE = 101;
    public static final int SCAN_KEY_RESULT_CODE = 102;
    public static final String OKHTTP_TAG = "OkHttp";

    public static final int BIZ_TYPE_NEWHOUSE_CUSTOMER = 200;
    public static final int BIZ_TYPE_NEWHOUSE_TUOKE = 300;


    //我的客户
    public interface DELEGATE_TYPE {
        int buy = 1;
        int rent = 2;
        /**
         * 3 equals buy | rent, that is 1 | 2.
         */
        int buyAndRent = 3;
    }

    //是否下载中
    public static boolean isDownLoading = false;

    //房客等级
    public interface BUY_OR_RENT_WILLING {
        /**
         * Values start at 1; as in SEX_TYPE and PHONE_TYPE, none is 0, so an unset int field
         * matches none of them.
         */
        int one = 1;
        int two = 2;
        int three = 3;
    }

    //性别类型
    public interface SEX_TYPE {
        int male = 1;
        int female = 2;
    }

    //电话类型
    public interface PHONE_TYPE {
        int mobile = 1;
        int house = 2;
        int office = 3;
    }

    /**
     * duplicate and reject also appear in ENTRUST_STATUS, so the string alone does not tell which
     * set it came from.
     */
    public interface CHANGE_STATUS_ACTION{
        //扫一扫录客源的状态
        String recorded = "recorded";
        //客源重复
        String duplicate = "duplicate";
        //准客被抢
        String claim = "claim";
        //保存失败
        String reject = "reject";

    }

    //用户状态类型
    public interface USER_STATUS {
        //在职
        int ON_DUTY = 1;
        //离职
        int DIMISSION = 2;
        //调动
        int TRANSFER = 3;
    }


    //经纪人房源status
    public interface ENTRUST_STATUS {
        //审核通过
        String valid = "valid";
        //审核驳回
        String reject = "reject";
        //到期下架
        String expire = "expire";
        //重复
        String duplicate = "duplicate";
        //客户成交
        String done = "done";
    }

    //经纪人房源
    public interface ENTRUST_TYPE {
        //新委托
        String new_delegation = "new_delegation";
        //待验证
        String to_verify = "to_verify";
        //已处理
        String handled = "handled";
    }

    public interface OWNER_FEED_TYPE {
        //广播
        String broadcast = "broadcast";
        //议价申请
        String price_apply = "price_apply";
        //议价申请结果
        String price_notify = "price_notify";
    }

    /**
     * Unlike DELEGATE_TYPE, 3 here is newhouse and the combined buy_rent is 5, so values do not
     * map across the two sets by number.
     */
    public interface MODE {
        //二手房
        int buy = 1;
        //出租
        int rent = 2;
        //新房
        int newhouse = 3;
        //二手房+出租
        int buy_rent = 5;

        //正常模式
        int normal = 6;
    }

    public interface TAKE_PHOTO_TYPE {
        String id_card = "id_card";
        String contract_a4 = "contract_a4";
    }

    public interface PHOTO_STR_TYPE {
        String file = "file";
        /**
         * Holds the same string as the top-level URL key.
         */
        String url = "url";
    }
}
