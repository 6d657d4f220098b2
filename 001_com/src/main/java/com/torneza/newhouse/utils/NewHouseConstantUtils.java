/*
 * Shared keys, request and result codes, and option values for the new-house screens, grouped in
 * nested interfaces where they form a set. The one method, getCityAbbr, reads a city's
 * abbreviation through CityDataHelper, so it depends on the cached city data and may start a load.
 */
package com.torneza.newhouse.utils;

import com.torneza.newhouse.model.bean.CityCodeInfo;
import com.cydetec.nuwa.Hack;

public class NewHouseConstantUtils {

    public static final String NAME = "name";

    public static final String ID = "id";

    public static final String DATA = "data";

    public static final String INFO = "info";

    public static final String RESULT = "result";

    public static final String REQUEST_CODE = "requestCode";

    /**
     * Codes 1 to 5 run in order; a new entry in this group needs a value not yet used.
     */
    public static final int TAKE_PHOTOS = 1;// 拍照

    public static final int SELECT_PICS = 2;// 相册选取图片

    public static final int CROP_PIC = 3;// 需要裁剪图片

    public static final int SCAN = 4;// 扫一扫

    public static final int USEFUL_EXPRESSION = 5;// 常用短语

    public static final String INDEX = "index";

    public static final String FROM = "from";

    public static final String CONVID = "convid";

    public static final String URL = "url";

    public static final String URL2 = "url2";

    public static final String TYPE = "type";

    public static final String ACTIVITY_NAME = "activityName";

    public static final String QUERY = "query";

    public static final String PAGE_INDEX = "pageIndex";

    public static final int NEW_HOUSE_OPEN_DATE_OR_CLOSE_DATE = 1;

    /**
     * Dialog types are declared out of numeric order and use 0 to 3; a new type must avoid all
     * four.
     */
    public static final int AGENT_CONTACT_PHONE_IM_TYPE = 3;// 代理人联系电话弹出框
    public static final int CUSTOMER_CONTACT_ALL_TYPE = 0;// 客户联系电话弹出框
    public static final int CUSTOMER_CONTACT_PHONE_IM_TYPE = 2;// 客户联系电话弹出框  双轨一键通
    public static final int CUSTOMER_CONTACT_PHONE_TYPE = 1;// 客户联系电话弹出框  拨打电话和短信两种

    /**
     * Result codes run from 9991 to 9997 with no gaps; none collides with the request codes above.
     */
    public static final int NEWHOUSE_RESULT_CODE = 9991;

    public static final int NEWHOUSE_CHECK_RESULT_CODE = 9992;

    public static final int NEWHOUSE_RESULT_OPERATION_CODE = 9993;

    public static final int NEWHOUSE_RESULT_QUERYSTRING_CODE = 9994;

    public static final int NEWHOUSE_RESULT_QUERYFILTER_CODE = 9995;

    public static final int NEWHOUSE_RESULT_QUERYSUG_CODE = 9996;

    public static final int NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE = 9997;

    public static final String KEY_NEW_HOUSE = "keynewhouse";

    public static final String KEY_PROJECT_ID = "projectId";

    public static final String KEY_NEWHOUSE_PROJECTNAME = "projectName";

    /**
     * These two differ by one and overlap no other int code in this class.
     */
    public static final int KEY_HOUSELIST_MORE_CODE = 257;

    public static final int KEY_CUSTOMELIST_MORE_CODE = 256;

    public static final String DEFAULT_ADD_TAG = "+添加";

    public static final String KEY_AGENT_ID = "agId";

    public static final String KEY_DYNAMIC_ID = "dynamicId";

    public static final long LIST_ANIMATION_TIME = 10;

    public static final int PAGE_SIZE = 20;

    public static final int NEWHOUSECARD_FROM_MSTACK = 0;

    public static final int NEWHOUSECARD_FROM_MDM = 1;

    public static final String NEWLINK_PACKAGE_NAME = "com.torneza.newlink";
    //新盘推荐内容
    public static final String NEWHOUSW_DETAIL_INFO_DATA = "info";
    public static final String TODAY = "今日";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 新房首页话术投放位置ID
     */
    public interface POSITION_CODE{
        String ANCHANG_1 = "10010";
        String ANCHANG_2 = "10011";
        /**
         * Boolean.FALSE unboxes to false, so the print never runs and begin$ returns true. Because
         * begin$ is not a compile-time constant, it runs when the interface is initialised, and
         * reading only the inlined String constants does not cause that.
         */
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }
    }

    public interface STAR_PRIVATECUSTOMER_LIST_MODE{
        /**
         * These are plain choices, not bit flags: CHECK_IM_MODE is 3, which equals CHECK_MODE |
         * DETAIL_MODE, so the values cannot be combined.
         */
        int CHECK_MODE = 1;
        int DETAIL_MODE = 2;
        int CHECK_IM_MODE = 3;
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }
    }

    public interface SEX_TYPE{
        int male = 1;
        int female = 2;
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }
    }
    /**
     * 判斷是哪個合作方
     */
    public interface DELEGATION_ID{
        /**
         * Partner ids are Strings, so compare them with equals rather than ==.
         */
        String CYDETEC = "309";
        String LINKAPP = "327";
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }
    }

    public static String getCityAbbr(int cityCode){
        // Returns "" on a cache miss, since the miss only starts a background load; a later call
        // may then find the abbreviation. Example: cityCode 310000 is looked up as "310000"; if
        // the stored entry has that code, its abbr comes back, otherwise the result is "" and a
        // new request replaces any pending one.
        CityCodeInfo cityCodeInfo = CityDataHelper.getCityCodeData(String.valueOf(cityCode));
        if( cityCodeInfo != null) return cityCodeInfo.abbr;
        return "";
    }

    public interface IMAGE_SIZE_POSTFIX{
        /**
         * Each suffix is a width x height pair plus .jpg; the album frame one gives only the
         * width, 800.
         */
        String IMG_FRAME_ALBUM = ".800x.jpg";
        String IMG_POSTFIX_HOUSECARD = ".400x200.jpg";
        String IMG_POSTFIX_ALBUM_THUMB = ".274x270.jpg";
        String IMG_POSTFIX_NEWHOUSE_LIST = ".327x240.jpg";
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }
    }

    public interface HOUSES_TYPE{
        int MONTH = 1;//本月新开楼盘
        int NEARBY = 2;// 附近开盘楼盘
        int NEWON = 3;//是在售房源
        int RECOMMENDED = 4;//运营推荐楼盘
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }
    }

}
