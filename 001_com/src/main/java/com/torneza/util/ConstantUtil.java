/*
 * Holds shared constants: intent-extra keys, broadcast action strings, numeric business, error and
 * status codes, and string codes grouped into nested interfaces that act as namespaces. There are
 * no methods, and the only state is static. im_dynamic is a mutable list filled once by the static
 * initializer when the class loads. isDownLoading and ERROR_AVATOR are non-final statics that any
 * code can reassign.
 */
package com.torneza.util;

import com.torneza.im.R;

import java.util.ArrayList;
import java.util.List;

public class ConstantUtil {
    public static final int USEFUL_EXPRESSION = 5;
    public static final String FROM = "from";
    public static final String ACTION = "action";
    //客户列表来源
    public static final int ACTION_FROM_CUSTOMER = 3;
    public static final int ACTION_FROM_DINGZHIJI = -1;
    /**
     * This is a boxed Integer holding 0, not the platform's Activity.RESULT_OK, whose value is -1.
     */
    public static final Integer RESULT_OK = 0;
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String PHONE_NUM = "phone";
    public static final String ACTIVITY_NAME = "activityName";
    public static final String BACK_TO_MAINPAGE = "back_to_mainpage";
    public static final String PAGE_INDEX = "pageIndex";
    /**
     * This is the fixed page length that goes with the pageIndex key; at 20 per page, 45 items
     * span three pages, and the last page holds 5.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * These are broadcast action strings; a sender and its receiver must use exactly the same
     * string for the intent to match.
     */
    public static final String RECEIVER_ACTION_IM_LOGOUT = "com.torneza.im.logout";
    public static final String RECEIVER_ACTION_PREVIEW_UPDATE = "com.torneza.im.preview";
    public static final String RECEIVER_ACTION_RESET_PASSWORD = "com.torneza.ui.app.owner.updatepassword";

    //是否需要发送的标志
    public static final String NEED_SEND = "need_send";

    /**
     * Members of nested interfaces are implicitly public static final, so each interface here only
     * groups related codes under one name.
     */
    public interface IErrorCode {
        // hc服务端错误码
        int errorCodeTokenFail = 39001;
        int errorCodeNewVersion = 39002;
        // Account服务端错误码
        int errorCodeUnLogin = 91001;
        int passwordAlreadyExpiredCode = 91008;
        int errorCodeTokenExpire = 91004;
    }

    /**
     * Business type codes; these values are distinct from one another but overlap with codes
     * elsewhere in the class, such as BIZ_TYPE_ARRANEG and the house-search request code, which
     * are both 100.
     */
    public static final int BIZ_TYPE_HOUSE = 10;
    public static final int BIZ_TYPE_ARRANEG = 100;
    public static final int BIZ_TYPE_BIANQUE = 101;
    public static final int BIZ_TYPE_RUSHI = 103;
    public static final int BIZ_TYPE_RED_STAR = 105;
    //客户biz_type
    public static final int BIZ_TYPE_CUSTOMER = 20;

    public static final int BIZ_TYPE_NEWHOUSE_HOUSE = 150;
    /**
     * The value 200 is also used by REFRESH_ARRANGE_DETAIL, so the two cannot be told apart by
     * value alone.
     */
    public static final int BIZ_TYPE_NEWHOUSE_CUSTOMER = 200;
    public static final int BIZ_TYPE_NEWHOUSE_TUOKE = 300;
    //默认头像
    public static int ERROR_AVATOR = R.drawable.img_avatar_new;
    //从上一个页面获取的信息，如租、售，地址、客户ID等
    public static final String DATA = "data";
    //从上一个界面获取的租售类型
    public static final String BUYORRENT = "buyorrent";

    //从上一个界面获取的类型
    public static final String TYPE = "type";

    //从上一个界面获取的网页或跳转地址
    public static final String URL = "url";
    //从上一个界面获取的全部信息
    public static final String INFO = "info";
    //从上一个界面获取的请求码
    public static final String REQUEST_CODE = "requestCode";
    public static final String SHOW_DRAFT_DIALOG = "show_draft_dialog";
    //从客户详情跳到添加带看，是否从arrange列表跳的标记
    public static final String IS_BACK_TO_ARRANGE_LIST = "is_back_to_arrange_list";
    //是否返回arrange详情的标记
    public static final String IS_BACK_TO_ARRANGE_DETAIL = "is_back_to_arrange_detail";
    public static final String IS_SHOW_INPUT_CONTENT = "is_show_input_content";
    //刷新arrange详情
    public static final int REFRESH_ARRANGE_DETAIL = 200;
    // 自动回复时间默认值
    public static final int AUTO_REPLY_TIME_DEFAULT = 2;

    //从上级页面传的convId
    public final static String CONVID = "convid";
    //输入框防抖的时间
    public final static long DEBOUNCE = 300;
    //列表动画时间
    public final static long LIST_ANIMATION_TIME = 10;

    /**
     * Each of these string codes has the same text as its field name, so the name can be searched
     * for directly.
     */
    public final static String PROPERTY_GUIDE = "PROPERTY_GUIDE";

    public final static String RESEARCH_INSTITUTE = "RESEARCH_INSTITUTE";

    //IM动态类型
    public static List<String> im_dynamic = new ArrayList<>();
    /**
     * These three strings are the entries that the static initializer below puts into im_dynamic.
     */
    public static final String YEZHUDONGTAI = "yezhudongtai_agent";
    public static final String YEZHUWEITUO = "yezhuweituo";
    public static final String YUE_DAI_KAN = "YueDaiKan";
    //表情
    public static final String CYDETEC_STICKER = "CydetecSticker";

    //线上品牌活动
    public static final String BRANDING_ACTIVITIES = "BRANDING_ACTIVITIES";
    /**
     * Like BRANDING_ACTIVITIES, these values repeat their field names in upper case.
     */
    public static final String LINK_PIGEON = "LINK_PIGEON";
    public static final String LINK_SURVEY = "LINK_SURVEY";

    /**
     * The two values, 107 and 106, are boxed Integers and are adjacent, with the newer type one
     * above the old.
     */
    public static final Integer PUBLIC_EYE_TYPE = 107;
    public static final Integer PUBLIC_EYE_OLD_TYPE = 106;

    //消息类型
    public static final int MSG_FEED_TYPE_DEAL = 1;  //成交
    public static final int MSG_FEED_TYPE_LEASE = 2; //租赁


    /**
     * Not final and starts as false; readers see whatever value was last assigned, from any
     * thread, since nothing here synchronizes it.
     */
    public static boolean isDownLoading = false;

    static {
        // Runs once at class initialization, after the list on the field above has been created,
        // so im_dynamic ends up with exactly these three entries in this order unless other code
        // changes the list later.
        im_dynamic.add(YEZHUDONGTAI);
        im_dynamic.add(YEZHUWEITUO);
        im_dynamic.add(YUE_DAI_KAN);
    }

    //Filter中的RequestCode
    public interface INTENT_REQUEST_CODE {
        /**
         * The value 100 is the same as BIZ_TYPE_ARRANEG; only its use as a request code separates
         * it.
         */
        int house_search_request_code = 100;

    }

    /**
     * These are string keys for house-filter values; each key is the lower-case field name.
     */
    public interface HOUSE_FILTER {
        String status = "status";
        String payment = "payment";
        String year = "year";
        String district = "district";
        String face = "face";
        String bizcircle = "bizcircle";
        String minarea = "minarea";
        String maxarea = "maxarea";
        String sort = "sort";
        String tags = "tags";
        String role = "role";
        String area = "area";
    }

    //视图切换
    public interface SWITCH_VIEW {
        //是否走人到店
        String is_customer_traffic = "IS_CUSTOMER_TRAFFIC";
        //带看行程
        String is_agent_task = "IS_AGENT_TASK";
        /**
         * Every SWITCH_VIEW value is the upper-case form of its field name.
         */
        String is_house_phone_enr = "IS_HOUSE_PHONE_ENR";
        //新增服务蜜语
        String expression_show = "EXPRESSION_SHOW";
        //链接房卡展示
        String link_housecard_show = "LINK_HOUSECARD_SHOW";
        //拍定金
        String paid_up_show = "PAID_UP_SHOW";
        //是否到店
        String is_fang_ke = "IS_FANG_KE";
        //是否走房源跟踪
        String is_house_traffic = "IS_HOUSE_TRAFFIC";
        //是否地址房源跟踪
        String is_house_address = "IS_HOUSE_ADDRESS";
        String is_house_message = "IS_HOUSE_MESSAGE";
        String is_newhouse = "IS_NEWHOUSE";
        //是否上传位置
        String location_upload = "LOCATION_UPLOAD";
    }

    //    USER_TYPE
    public static interface USER_TYPE {
        //经纪人
        int cydetec_agent = 1;
        //普通用户
        int cydetec_user = 2;
    }

    /**
     * Tells whether a photo string is a local file or a URL.
     */
    public interface PHOTO_STR_TYPE{
        String file = "file";
        String url = "url";
    }

    public interface TAKE_PHOTO_TYPE{
        String id_card = "id_card";
        String contract_a4 = "contract_a4";
    }

    /**
     * These four request codes, 1 to 4, are distinct, so a result can be matched to the step that
     * started it.
     */
    public static final int TAKE_PHOTOS = 1;//拍照
    public static final int SELECT_PICS = 2;//选图
    public static final int CROP_PIC = 3;//裁剪
    public static final int SCAN = 4;//扫码

    /**
     * The tags run from 1 to 5 with no gaps.
     */
    public interface ARRANGE_DATE_TAGS {
        int modified = 1;
        int restart = 2;
        int create = 3;
        int continue_edit = 4;
        int customer_detail = 5;
    }

    public interface SEX_TYPE {
        int male = 1;
        int female = 2;
    }

    /**
     * Here buyAndRent is 3, the sum of buy (1) and rent (2), whereas MODE uses 5 for buy_rent, so
     * the two groups' combined codes are not interchangeable.
     */
    public interface DELEGATE_TYPE {
        int buy = 1;
        int rent = 2;
        int buyAndRent = 3;
    }

    public interface VOCATION_TYPE {
        //从未被推荐
        int never_remark = 1;
        //自己未标记
        int self_unmark = 2;
        //自己标记
        int self_marked = 3;

    }

    public interface CUSTOMER_PERMISSION_CODE {
        //允许保存
        int CUSTOMER_SAVE_ALLOWED = 0;
        //允许保存
        int CUSTOMER_SAVE_ALLOWED_VOCATION = 1;
        //需要带看推荐
        int CUSTOMER_RECOMMEND_NEEDED = 3;
        //需要带看推荐
        int CUSTOMER_RECOMMEND_NEEDED_VOCATION = 4;
        //已报备过
        int CUSTOMER_SAVE_EXISTS = 2;
        //已保护过
        int CUSTOMER_RECOMMEND_EXISTS = 5;
        //不支持的角色
        int CUSTOMER_RECOMMEND_NOT_SUPPORT = 6;
    }

    public interface LoginErrorCode {
        int error_sms_sending = 19001;
    }

    //    PHONE_TYPE
    public interface PHONE_TYPE {
        int mobile = 1;
        int house = 2;
        int office = 3;
    }

    /**
     * All phone error codes are negative, from -100 to -107, so they cannot collide with the
     * positive PHONE_TYPE codes 1 to 3.
     */
    public interface PHONE_ERROR {
        int same_vocation = -100;
        int phone_in_effective_pool_buy = -105;
        int phone_in_effective_pool_rent = -106;
        int phone_in_effective_pool = -107;
    }

    // 购房意愿
    public interface BUY_OR_RENT_WILLING {
        int one = 1;
        int two = 2;
        int three = 3;
    }

    //MODE
    public interface MODE {
        /**
         * The values skip 4: buy, rent and newhouse are 1 to 3, then buy_rent is 5 and normal is
         * 6.
         */
        int buy = 1;
        int rent = 2;
        int newhouse = 3;
        int buy_rent = 5;
        //信息模式
        int normal = 6;
    }

    /**
     * The visit status codes step 10, 20, 40, leaving 30 unused in this group; 30-range values
     * appear only in the list-status group below, as draft = 31.
     */
    public interface ARRANGE_VISIT_STATUS {
        //待处理
        int arrange_waiting = 10;
        //已处理
        int arrange_handled = 20;
        //已完成
        int arrange_done = 40;

    }

    /**
     * arrange的状态
     */
    public interface ARRANGE_VISIT_LIST_STATUS {
        //带看中，今日可跳转至来访调研
        int visiting = 21;
        //未完成，包括带看前未确认，超出确认期限未完成调研
        int uncomplete = 22;
        //无效，包括带看后未完成调研，非本店无效调研
        int invalid = 13;
        //客人取消
        int cancel_customer = 11;
        //经纪人取消
        int cancel_agent = 12;
        //草稿
        int draft = 31;
    }

    /**
     * arrange的时段
     */
    public interface ARRANGE_VISIT_TIME {
        /**
         * Zero stands for no time slot; the real slots run from 1 for morning to 4 for all day.
         */
        int empty = 0;
        int morning = 1;
        int afternoon = 2;
        int evening = 3;
        int allDay = 4;
    }

    /**
     * 带看状态
     */
    public interface ARRANGE_LOOK_HOUSE_STATUS {
        /**
         * These status strings are upper case, so comparisons must match case exactly.
         */
        String begin = "BEGIN";//已开始
        String over = "OVER";//已结束
    }

    /**
     * Both values end in "://", so each is a scheme prefix rather than a full link.
     */
    public interface CHAT_SCHEME {
        //话单
        String call_scheme="calllink://";
        //面谈
        String chat_scheme="chatlink://";
    }
    /**
     * Agent type codes are digit strings, not ints, so "761" must be compared as text.
     */
    public interface AGENT_TYPE{
        //买卖经纪人
        String buy = "761";
        //租赁经纪人
        String rent = "784";
        //二手房商圈经理
        String business_district_manager = "765";
        //租赁商圈经理
        String rent_business_district_manager ="764";
        //买卖组员
        String muti="785";
        //影像经纪人
        String photographers="1510";
    }
    /**
     * 切换tab标识
     */
    public interface IActiveTabChangeMode  {
        //审核委托
        int checkEntrust = 1;
    }

    /**
     * 委托类型
     */
    public interface ENTRUST_TYPE {
        //新委托
        String new_delegation = "new_delegation";
        //待审核
        String to_verify = "to_verify";
        //已处理
        String handled = "handled";
    }

    /**
     * 委托状态
     */
    public interface ENTRUST_STATUS {
        //委托重复
        String duplicate = "duplicate";
        //委托有效
        String valid = "valid";
        //委托完成
        String done = "done";
        //委托失效
        String expire = "expire";
        //经纪人打回
        String reject = "reject";
    }

    /**
     * Owner feed types are lower-case snake_case strings.
     */
    public interface OWNER_FEED_TYPE {
        // 业主动态
        String broadcast = "broadcast";
        // 调价申请
        String price_apply = "price_apply";
        // 调价通知
        String price_notify = "price_notify";
    }

    /**
     * 委托的操作
     */
    public interface CHANGE_STATUS_ACTION {
        /**
         * The reject and duplicate values are the same strings as ENTRUST_STATUS.reject and
         * ENTRUST_STATUS.duplicate.
         */
        String reject = "reject";
        String duplicate = "duplicate";
        //已录入
        String recorded = "recorded";
        /**
         * The claim value has no matching ENTRUST_STATUS entry.
         */
        String claim = "claim";
    }

    //person status
    public interface USER_STATUS {
        /**
         * The user status codes run from 1 to 3 with no zero value.
         */
        int ON_DUTY = 1;
        int DIMISSION = 2;
        int TRANSFER = 3;
    }
}
