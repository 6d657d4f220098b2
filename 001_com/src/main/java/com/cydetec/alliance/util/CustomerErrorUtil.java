package com.cydetec.alliance.util;

import com.ke.non_fatal_error.CustomerError;
import com.cydetec.flutter.im.net.utils.PackageChannel;

/**
 * 类描述：自定义的回调日志统计工具类
 * 除了返回服务器返回业务码的回调外，其他异常（如code=200，但实际没数据返回的）
 */

public class CustomerErrorUtil {

    /**
     * 上报错，一般的错误描述
     *
     * @param api       接口信息（eg: BASE_URL + /v1/ahos/deal/goalReference）
     *                  或者field信息标
     * @param errorType 错误类型，eg：通用上报ErrorType.COMMON
     * @param errorInfo 错误描述
     * @param tag       可以用来区分获取哪些信息要显示出来
     */
    public static void simpleUpload(String api, String errorType, String errorInfo, String tag) {
        // Every overload prefixes the current channel's sort from getSort(), so callers never pass
        // it themselves.
        CustomerError.simpleUpload(getSort(), api, errorType, errorInfo, tag);
    }

    /**
     * 上报错，一般的错误描述
     *
     * @param api    接口信息（eg: BASE_URL + /v1/ahos/deal/goalReference）
     *               或者field信息标
     * @param type   错误类型，eg：通用上报ErrorType.COMMON
     * @param des    错误描述
     * @param params 可以用来区分获取哪些信息要显示出来
     * @param error  异常
     */
    public static void simpleUpload(String api, String type, String des, String params, Throwable error) {
        CustomerError.simpleUpload(getSort(), api, type, des, params, error);
    }

    /**
     * 上报错，一般的错误描述
     *
     * @param api   接口信息（eg: BASE_URL + /v1/ahos/deal/goalReference）
     *              或者field信息标
     * @param type  错误类型，eg：通用上报ErrorType.COMMON
     * @param des   错误描述
     * @param error 异常
     */
    public static void simpleUpload(String api, String type, String des, Throwable error) {
        CustomerError.simpleUpload(getSort(), api, type, des, error);
    }

    /**
     * 获取渠道对应的上报分类
     */
    private static int getSort() {
        // Channels are checked in this order. A_PLUS and any unmatched channel both report under
        // 6, so only LINK (5) and CADESK (12) get a sort of their own.
        if (PackageChannel.A_PLUS.isCurrentChannel()) {
            return 6;
        } else if (PackageChannel.LINK.isCurrentChannel()) {
            return 5;
        } else if (PackageChannel.CADESK.isCurrentChannel()) {
            return 12;
        } else {
            return 6;
        }
    }

}
