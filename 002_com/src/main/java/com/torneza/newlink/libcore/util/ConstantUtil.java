/*
 * Holds shared intent keys, request and result codes, error codes, URL schemes and image-size
 * suffixes, grouped into nested interfaces by topic. Most fields are compile-time constants.
 * APP_NAME and TYPEFACE are set when the class is initialized, so the first read of either, or the
 * first call to hasImagePostfix, runs the resource lookup. hasImagePostfix is the only method and
 * looks for a size marker like those in IMAGE_SIZE_POSTFIX.
 */
package com.torneza.newlink.libcore.util;

import android.graphics.Typeface;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConstantUtil {

    /** TAG */
    public static final String TAG = "tag";

    /** 请求码 */
    public static final String REQUEST_CODE = "requestCode";

    /** 请求信息 */
    public static final String RESULT = "result";

    /** url */
    public static final String URL = "url";

    /** url */
    public static final String URL2 = "url2";

    public static final String INDEX = "index";

    public static final String ALBUMS = "albums";

    public static final String TITLE = "titles";

    public static final String ISTRANSPOND = "isTranspond";

    public static final String INVALID_TYPE = "invalid_type";

    public static final String ALLOCATION_ID = "allocation_id";
    
    /**
     * 权限
     */
    public static final String ROLE_ID = "roleId";
    
    public interface H5_ACTION_URL {
        String index = SCHEME + "web/index";
        String close = SCHEME + "web/close";
        String im = SCHEME + "im";
        String shared2Agent = SCHEME + "web/sharetoim";
        String saveImg = SCHEME + "component/saveimage";
        String shared2Platform = SCHEME + "web/share";
        String shareDM = SCHEME + "newhouse/dm/local/share";
        String imShare = SCHEME + "im/share";
    }

    /** 打开方式 */
    public static final String TYPE = "type";

    /** 从(哪里) */
    public static final String FROM = "from";

    /** 从(哪里) - 群发一键营销 */
    public static final String FROM_TYPE = "fromType";

    /** 数据 */
    public static final String DATA = "data";

    /** 数据 */
    public static final String CONTENT = "content";

    /** DAIG_COMPASS_PID value **/
    public static final String DIG_COMPASS_PID_VALUE = "link_app_xinxuan";

    public static final String HTML_URL = "htmlurlstring";

    public static final String CURRENT_CITY = "current_city";

    public static final String ACTION = "action";

    /** 数据 */
    public static final String INFO = "info";

    /**
     * 标题
     */
    public static final String NAV_TITLE = "navtitle";

    public static final String ACTIVITY_NAME = "activityName";

    
    public static final String CONVID = "convid";

    public static final String MSG_CONTENT = "msg_content";

    public static final String MSG_TYPE = "msg_type";

    /*********************
     * new house constants
     **********************************************/

    /** 自定义tag */
    public static final String DEFAULT_ADD_TAG = "+添加";

    public static final int NEW_HOUSE_OPEN_DATE_OR_CLOSE_DATE = 1;

    /**
     * The new-house result codes below fill the 9991 to 10001 range, so any new request or result
     * code should stay clear of these values to remain distinct.
     */
    public static final int NEWHOUSE_RESULT_CODE = 9991;

    public static final int NEWHOUSE_CHECK_RESULT_CODE = 9992;

    public static final int NEWHOUSE_RESULT_QUERYSTRING_CODE = 9994;

    public static final int NEWHOUSE_RESULT_QUERYFILTER_CODE = 9995;

    public static final int NEWHOUSE_RESULT_QUERYSUG_CODE = 9996;

    public static final int NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE = 9997;

    public static final int NEWHOUSE_RESULT_QUERYFILTER_HOUSE_CODE = 9998;

    public static final int NEWHOUSE_RESULT_QUERYFILTER_CUSTOMER_CODE = 9999;

    public static final int NEWHOUSE_RESULT_QUERYSTRING_HOUSE_CODE = 10000;

    public static final int NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE = 10001;

    public static final String NEWHOUSW_DETAIL_INFO_DATA = "info";

    public static final String CITY_INFO = "city_info_code";

    public static final String CITY_INFO_NAME = "city_info_name";

    public static final String PAGE_INDEX = "pageIndex";

    public static final int PAGE_SIZE = 20;

    public static final String CHANCE_TYPE = "chance_type";

    public static final String CHANCE_ID = "chance_id";

    /** 性别：1男，2女，0非 */
    public interface SEX_TYPE {
        /**
         * MALE and FEMALE hold the same numbers as male and female, but as strings rather than
         * ints. NV and NAN are a separate letter encoding, so a comparison must use the form the
         * field being checked holds.
         */
        String MALE = "1";
        String FEMALE = "2";
        String NV = "F";
        String NAN = "M";
        int male = 1;
        int female = 2;
        int nonmale = 0;
    }

    /** 客源匹配房源 **/
    public static final String QUERY = "query";

    /** 客源沟通 **/
    public static final int CUSTOMER_CONTACT_ALL_TYPE = 0;

    public static final int CUSTOMER_CONTACT_PHONE_TYPE = 1;

    public static final int CUSTOMER_CONTACT_PHONE_IM_TYPE = 2;

    public static final int AGENT_CONTACT_PHONE_IM_TYPE = 3;

    /** 经纪人上下班状态 **/
    public interface AGENT_WORK_STATUS {
        /** 上班 **/
        int ON_WORK = 1;

        /** 交班 **/
        int TRANS_WORK = 2;

        /** 下班 **/
        int OFF_WORK = 3;
    }

    /**
     * All eleven values are distinct ints, so a numeric error code maps to at most one of these
     * names by equality.
     */
    public interface IErrorCode {
        int errorCodeTokenExpire = 91004;
        int errorCodeUnLogin = 91001;
        int errorCodeApiExpire = 91000;
        int errorCodeTokenFail = 39001;
        int errorCodeNewVersion = 39002;
        int error_wrong_password = 91002;
        int error_noUser = 91003;
        int error_user_agent = 92002;
        int error_param = 92001;
        int error_code = 90001;
        int passwordAlreadyExpiredCode = 91008;
    }

    /** star的私客列表模式 **/
    public interface STAR_PRIVATECUSTOMER_LIST_MODE {
        //核查客户
        int CHECK_MODE = 1;
        //已下单客户
        int DETAIL_MODE = 2;
        //已入住客户
        int CHECK_IM_MODE = 3;
        //报备详情
        int CHANNEL_MODE = 4;
        //待分配
        int WAIT_DISPATH = 5;
    }

    /*********************
     * link app constants
     *****************************************************/
    /* app名称 */
    public static final String APP_NAME = LibConfig.getResources().getString(R.string.app_name_link);

    /**
     * Private, so outside code only sees the complete URLs built from it in H5_ACTION_URL.
     */
    private static final String SCHEME = "lianjialink://";

    /**
     * Broadcast action names; a sender and its receiver must use exactly the same string for the
     * broadcast to be delivered.
     */
    public static final String RECEIVER_ACTION_IM_LOGOUT = "com.torneza.im.logout";

    public static final String RECEIVER_ACTION_PREVIEW_UPDATE = "com.torneza.im.preview";

    /** hide or show new IM config **/
    public interface SWITCH_VIEW {
        /**
         * Switch keys are looked up by their exact text, so callers should use these constants
         * rather than retyping the literals.
         */
        String is_new_im = "IS_NEW_IM";
        String is_special_edition = "IS_SEPCIAL_EDITION";
    }

    /** key for hide of show new IM **/
    public static final String UICODE = "ui_code";

    /** function of dishang **/
    public interface Function {
        /** 地上独幢 **/
        String DISHANG = "107500000016";
        /**
         * Function ids are long digit strings, so compare them with equals rather than parsing
         * them as numbers.
         */
        String VILLA = "107500000004";
    }

    public static final String PERFORMANCE_YEAR = "performance_year";

    public static final String PERFORMANCE_MONTH = "performance_month";

    public static final String NAME = "name";

    public static final String IS_DERECT_PERFORMANCE = "isDerectPerformance";

    public static final String TODAY = "今日";

    public static final String ID = "id";

    public interface DELEGATION_ID {
        String LINKAPP = "327";

        String CYDETEC = "309";
    }


    // 电话类型 1 手机 2 住宅 3 办公
    public interface PHONE_TYPE {
        int mobile = 1;
        int house = 2;
        int office=3;
    }

    public interface LinkSystemAccount {
        //客源动态
        String KE_YUAN_DONG_TAI = "CUSTOMER_MESSAGE";
        //楼盘动态
        String LOU_PAN_DONG_TAI = "NEWH_BUILD_DYNAMIC";
        //置业方案
        String NEWH_AGENT_STATUS = "NEWH_AGENT_STATUS";
        //新家置业
        String NEWH_CUSTOMER_CYDETEC = "NEWH_CUSTOMER_CYDETEC";
    }

    // 发图片接结收Intent emun
    public static final int TAKE_PHOTOS = 1;

    /**
     * TAKE_PHOTOS, SELECT_PICS and CROP_PIC are 1, 2 and 3, so a single result handler can tell
     * which image flow returned.
     */
    public static final int SELECT_PICS = 2;

    public static final int CROP_PIC = 3;

    /**
     * Each suffix has the form ".<width>x.jpg", which hasImagePostfix recognizes. For example, a
     * path ending in ".327x.jpg" contains the marker ".327x.".
     */
    public interface IMAGE_SIZE_POSTFIX {
        String IMG_POSTFIX_NEWHOUSE_LIST = ".327x.jpg";
        String IMG_FRAME_ALBUM = ".800x.jpg";
        String IMG_POSTFIX_ALBUM_THUMB = ".274x.jpg";
        String IMG_POSTFIX_HOUSECARD = ".400x.jpg";
    }

    /**
     * Set to the platform's default sans-serif face when the class is initialized.
     */
    public static final Typeface TYPEFACE = Typeface.SANS_SERIF;

    /**
     * Returns false for null. Otherwise it returns true when a size marker appears anywhere in the
     * path, not only at the end.
     */
    public static boolean hasImagePostfix(String path) {
        if (path == null) return false;

        // Matches a dot, optional digits, an x, optional digits and then a dot. So "a.400x.jpg"
        // and "a.800x600.png" both match, and so does ".x." because both digit runs may be empty.
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("\\.[\\d]*x[\\d]*\\.");
        Matcher matcher = pattern.matcher(path);
        return matcher.find();
    }

}
