/*
 * Holds shared constants: broadcast action strings, string keys, the page size for paged loading
 * and server error codes, with no behaviour of its own.
 */
package com.prinono.libbusiness.util;

/**
 * 常量的工具类
 *
 */
public class ConstantUtil {

    //==================广播Action===============
    /**
     * 退出登录
     */
    public static final String RECEIVER_ACTION_IM_LOGOUT = "com.torneza.im.logout";

    /**
     * 通知更新预览
     */
    public static final String RECEIVER_ACTION_PREVIEW_UPDATE = "com.torneza.im.preview";

    public static final String INFO = "info";
    public static final String FROM = "from";

    public static final String REQUEST_CODE = "requestCode";
    public static final String URL = "url";
    public static final String ID = "id";
    public static final String NAME = "name";
    //分页加载 获取第几页
    public static final String PAGE_INDEX = "pageIndex";
    public static final String DATA = "data";
    /**
     * 分页加载 每页获取的个数
     */
    public static final int PAGE_SIZE = 20;

    /**
     * 服务器返回的Error Code
     */
    public interface IErrorCode {
        /**
         * Codes are compared by value, so each must equal the number the server sends for the case
         * named.
         */
        int errorCodeTokenFail = 39001;
        int errorCodeNewVersion = 39002;
        int errorCodeTokenExpire = 91004;
        int errorCodeUnLogin = 91001;
        int passwordAlreadyExpiredCode = 91008;
    }
}
