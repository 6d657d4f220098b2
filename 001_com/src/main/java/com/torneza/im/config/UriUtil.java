/*
 * Collects the app's server endpoints and the helpers that build and recognise web URLs. The
 * static envType picks among release, pre, QA and debug hosts. getUriBaseCydetec(),
 * getMobileUriBase() and getLinkUriBase() each join a scheme with that host, and the last two
 * return a custom base instead whenever one has been set. The many relative path constants are
 * meant to follow one of those bases. A second group of helpers builds house detail page links
 * from the stored city code, finds such links in free text in either a newer or an older layout
 * and pulls the house id out of them. The rest are small URL checks and builders for fixed
 * external pages.
 */
package com.torneza.im.config;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Patterns;

import com.torneza.model.bean.CityCodeBean;
import com.cydetec.common.utils.base.BusinessUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers read the constants and call the helpers without creating an
 * instance.
 */
public class UriUtil {

    /**
     * Used by isCydetecMWapUrlOld(), which skips these 4 characters plus one separator.
     */
    private static final String KEY_hsId = "hsId";
    /**
     * Release环境
     */
    public static final int ENV_RELEASE = 0;
    /**
     * Pre环境
     */
    public static final int ENV_PRE = 10;
    /**
     * QA环境
     */
    public static final int ENV_QA = 20;
    /**
     * Debug开发环境
     */
    public static final int ENV_DEBUG = 30;

    public static final String HTTP_HEAD = "http://";
    /**
     * getMobileUriBase() and getLinkUriBase() use this only for ENV_RELEASE. getUriBaseCydetec()
     * uses it for every non-debug environment. Every other host uses HTTP_HEAD.
     */
    public static final String HTTPS_HEAD = "https://";

    /**
     * Read on every call to isDebug() and to the base getters, so changing it at runtime switches
     * hosts for later requests. The static initializers below that call isDebug()
     * (formatHouseUriString, M_WAP_PREFIX) run during class initialization, after this field is
     * set to ENV_RELEASE. They are not recomputed when envType changes later.
     */
    public static int envType = ENV_RELEASE;

    /**
     * 是否输出请求Json串日志
     */
    public static boolean isDebugJsonLog = false;

    /**
     * 二手房详情页 正式域名 和测试域名区分
     */
    public static String formatHouseUriString = isDebug() ? "http://app.m.estate.example/%s/%s/%s.html" : "http://m.estate.example/%s/%s/%s.html";
    /**
     * 主站服务器地址 二手房详情页
     */
    interface Cydetec {
        /**
         * Used by getUriBaseCydetec() with HTTP_HEAD whenever isDebug() is true. The trailing
         * slash lets a relative path be appended directly.
         */
        String TEST_SERVER_DOMAIN = "testmapi.estate.example/";     //测试服务器地址，不开放
        /**
         * Used with HTTPS_HEAD for every environment where isDebug() is false, which covers both
         * ENV_RELEASE and ENV_PRE.
         */
        String SERVER_DOMAIN = "moapi.estate.example/";             //正式环境服务器地址

    }

    /**
     * Link服务器地址
     */
    interface Link {
        /**
         * Selected by getLinkUriBase() only for ENV_DEBUG. Each Link domain ends in "folio/", so a
         * path such as "user/login.json" joins with no extra separator.
         */
        String TEST_SERVER_DOMAIN = "develop.api.agent.example/folio/";     //测试服务器地址，不开放
        /**
         * Selected for ENV_QA, and also for any envType value that matches none of the four
         * constants.
         */
        String TEST_QA_SERVER_DOMAIN = "test.api.agent.example/folio/";     //测试服务器地址，不开放
        /**
         * The only Link host served over HTTPS_HEAD, and only for ENV_RELEASE.
         */
        String SERVER_DOMAIN = "api.agent.example/folio/";          //生产环境服务器地址
        /**
         * Selected for ENV_PRE and served over plain HTTP_HEAD.
         */
        String SERVER_PREVIEW = "preline.api.agent.example/folio/";          //预览环境服务器地址
    }

    /**
     * Mobile服务器地址
     */
    interface Mobile {
        /**
         * Mobile domains use the same hosts as Link but end in "mobileapi/". This one is chosen
         * only for ENV_DEBUG.
         */
        String TEST_SERVER_DOMAIN = "develop.api.agent.example/mobileapi/";     //测试服务器地址，不开放
        /**
         * Chosen for ENV_QA and for any unrecognised envType value.
         */
        String TEST_QA_SERVER_DOMAIN = "test.api.agent.example/mobileapi/";     //测试服务器地址，不开放
        /**
         * The only Mobile host served over HTTPS_HEAD, and only for ENV_RELEASE.
         */
        String SERVER_DOMAIN = "api.agent.example/mobileapi/";          //生产环境服务器地址
        /**
         * Chosen for ENV_PRE, over plain HTTP_HEAD.
         */
        String SERVER_PREVIEW = "preline.api.agent.example/mobileapi/";          //预览环境服务器地址
    }


    /**
     * True for ENV_QA (20) and ENV_DEBUG (30) and false for ENV_PRE (10) and ENV_RELEASE (0). Any
     * other value is placed by the comparison, so 15 counts as non-debug and 25 as debug.
     */
    public static boolean isDebug() {
        // Relies on the environment constants rising from release to debug. Renumbering them would
        // change which environments count as debug here.
        return envType >= ENV_QA;
    }

    /**
     * Picks between only two hosts, keyed on isDebug() rather than on the exact envType. The
     * preview environment therefore reaches the release host here, unlike the Mobile and Link
     * getters.
     */
    public static String getUriBaseCydetec() {
        String uri;
        if (isDebug()) {
            uri = HTTP_HEAD + Cydetec.TEST_SERVER_DOMAIN;
        } else {
            // Reached for ENV_RELEASE, ENV_PRE and any value below ENV_QA.
            uri = HTTPS_HEAD + Cydetec.SERVER_DOMAIN;
        }
        return uri;
    }


    /**
     * Null means "derive from envType". Any non-null value makes getMobileUriBase() return it
     * exactly as set, with no scheme or trailing slash added, so it must be a complete base.
     */
    public static String sCustomMobileBaseUrl;

    /**
     * Resolves the Mobile API base: the override first, then an exact match on envType. Example:
     * with no override and envType ENV_PRE it returns HTTP_HEAD +
     * "preline.api.agent.example/mobileapi/".
     */
    public static String getMobileUriBase() {
        // Checked before envType, so setting the override makes the environment setting irrelevant
        // for this base.
        if (sCustomMobileBaseUrl != null) {
            return sCustomMobileBaseUrl;
        } else if (envType == ENV_DEBUG) {
            return HTTP_HEAD + Mobile.TEST_SERVER_DOMAIN;
        } else if (envType == ENV_QA) {
            return HTTP_HEAD + Mobile.TEST_QA_SERVER_DOMAIN;
        } else if (envType == ENV_PRE) {
            return HTTP_HEAD + Mobile.SERVER_PREVIEW;
        } else if (envType == ENV_RELEASE) {
            return HTTPS_HEAD + Mobile.SERVER_DOMAIN;
        }
        // Reached only when envType equals none of the four constants, for example 25. isDebug()
        // is true for 25, yet this still yields the QA host rather than the debug one.
        return HTTP_HEAD + Mobile.TEST_QA_SERVER_DOMAIN;
    }


    //  公共
    /**
     * 检测登录状态
     */
    public static final String URI_CHECK_LOGIN_STATUS = "common/ping.json";
    /**
     * 免登陆相关
     */
    public static final String URI_COMMON_CONFIG = "common/index/config.json";
    /**
     * 静态配置
     */
    public static final String URI_STATIC_CONFIG = "common/static/config.json";
    /**
     * 检测App是否需要更新
     */
    public static final String URI_CHECK_UPDATE = "common/version.json";

    //  二手房源
    /**
     * 获取二手房源列表
     */
    public static final String URI_HOUSE_LIST = "secondhand/house/query.json";
    /**
     * 二手房在售查询url
     */
    public static final String URI_HOUSE_SHOW = "secondhand/house/show.json";
    /**
     * 添加无主二手房源url
     */
    public static final String URI_HOUSE_ADD = "secondhand/house/add.json";
    /**
     * 关注房源
     */
    public static final String URI_HOUSE_ATTENTION = "secondhand/house/attention.json";
    /**
     * 根据小区获取对应楼栋信息
     */
    public static final String URI_HOUSE_RESBLOCK_BUILDING = "secondhand/house/resblock/building.json";
    /**
     * 根据小区及楼栋获得对应楼层信息
     */
    public static final String URI_HOUSE_RESBLOCK_FLOOR = "secondhand/house/resblock/floor.json";

    //  我的客户-客户
    /**
     * 添加客户
     */
    public static final String URI_CUSTOMER_ADD = "secondhand/customer/detail/add.json";
    /**
     * 推荐并添加客户
     */
    public static final String URI_CUSTOMER_RECOMMEND_AND_ADD = "secondhand/customer/detail/recommend.json";
    /**
     * 编辑客户页面数据
     */
    public static final String URI_CUSTOMER_DETAIL_TOUPDATE = "secondhand/customer/detail/toUpdate.json";
    /**
     * 编辑客户
     */
    public static final String URI_CUSTOMER_DETAIL_UPDATE = "secondhand/customer/detail/update.json";
    /**
     * 设置失效
     */
    public static final String URI_CUSTOMER_SET_INVALID = "secondhand/customer/invalid.json";
    /**
     * 客户标签列表
     */
    public static final String URI_CUSTOMER_TAGS_LIST = "secondhand/customer/tags.json";
    /**
     * 客户联系方式
     */
    public static final String URI_CUSTOMER_CONTACT = "secondhand/customer/contact.json";
    /**
     * 创建或编辑客户时 获取当前客户已有标签
     */
    public static final String URI_CUSTOMER_ADD_TAG = "secondhand/customer/common/tags.json";
    /**
     * 设置客户不维护
     */
    public static final String URI_CUSTOMER_NOMAINTAIN = "secondhand/customer/noattention/set.json";
    /**
     * 推荐给总监
     */
    public static final String URI_CUSTOMER_ACCOMPANY = "secondhand/customer/common/accompany.json";
    /**
     * 取消不维护
     */
    public static final String URI_CUSTOMER_CANCEL_NOMAINTAIN = "secondhand/customer/noattention/cancel.json";
    /**
     * 取消不跟进
     */
    public static final String URI_CUSTOMER_CANCEL_NOATTENTION = "secondhand/customer/noattention/cancel.json";
    /**
     * 客户搜索接口
     */
    public static final String URI_CUSTOMER_SEARCH = "secondhand/customer/integrated/query.json";
    /**
     * 分享客户下属门店系统经纪人列表
     */
    public static final String URI_CUSTOMER_SYSBROKER = "secondhand/customer/common/sysbroker.json";
    /**
     * 客户移交
     */
    public static final String URI_CUSTOMER_DELEGATE_ALL = "secondhand/customer/common/delegate/all.json";
    /**
     * 客户玩币
     */
    public static final String URI_CUSTOMER_QUERY_LJ = "secondhand/customer/query/lj.json";
    /**
     * 客户备注
     */
    public static final String URI_CUSTOMER_REMARK = "secondhand/customer/remark.json";

    /**
     * 检测客户手机号重复url
     */
    public static final String URI_CUSTOMER_PHONE_CHECK = "secondhand/customer/check/phone.json";
    /**
     * 检测客户是否可添加
     */
    public static final String URI_CUSTOMER_CHECK_CUSTOMER_ADDIBLE = "secondhand/customer/check/addible.json";
    /**
     * 创建客户和公客推荐检查合作伙伴以及合作盘新查自己是否有加时权限
     */
    public static final String URI_CUSTOMER_CHECK_PERMISSION = "secondhand/customer/check/permission.json";
    /**
     * 推荐合作盘和私盘合作关系
     */
    public static final String URI_CUSTOMER_CHECK_RECOMMEND = "secondhand/customer/check/recommend.json";
    /**
     * 客户详情
     */
    public static final String URI_CUSTOMER_DETAIL = "secondhand/customer/detail.json";
    /**
     * 用户中心登录接口
     */
    public static final String URI_UC_LOGIN = "uc/user/login.json";

    //  用户中心

    /**
     * 发送短信验证码
     */
    public static final String URI_SEND_SMS_AUTH_CODE = "uc/user/sms.json";
    /**
     * 发送语音验证码
     */
    public static final String URI_SEND_VOICE_AUTH_CODE = "uc/user/voice.json";

    /**
     * link登陆
     */
    public static final String URI_LINK_LOGIN = "user/login.json";
    /**
     * link退出
     */
    public static final String URI_LINK_LOGOUT = "user/logout.json";

    /**
     * 用户修改密码
     */
    public static final String URI_USER_MODIFY_PASSWORD = "passport/password/modify.json";
    /**
     * 忘记密码，获取手机号
     */
    public static final String URI_USER_GET_MOBILE = "passport/password/mobile.json";
    /**
     * 忘记密码，短信验证码
     */
    public static final String URI_USER_PASSWORD_SMS = "passport/password/sms.json";
    /**
     * 忘记密码，重置密码
     */
    public static final String URI_USER_RESET_PASSWORD = "passport/password/reset.json";
    /**
     * 忘记密码，语音验证码
     */
    public static final String URI_USER_PASSWORD_VOICE = "passport/password/voice.json";
    /**
     * 忘记密码，验证验证码是否正确
     */
    public static final String URI_USER_VERIFY_PASSWORD = "passport/password/verify.json";
    /**
     * 经纪人信息
     */
    public static final String URI_USER_DETAIL = "user/detail.json";
    /**
     * 补充用户信息
     */
    public static final String URI_ADD_INFO = "user/addinfo.json";
    /**
     * 获取该户下所有经纪人
     */
    public static final String URI_SAME_ORG_AGENT = "user/sameorgagent.json";

    /**
     * 经纪人位置信息
     */
    public static final String URI_USER_LOCATION_INFO = "user/location.json";
    /**
     * 修改用户的头像
     */
    public static final String URI_EDIT_AVATAR = "user/avatar/modify.json";
    /**
     * 我的门店详情
     */
    public static final String URI_USER_STORE_DETAIL = "user/store/detail.json";
    /**
     * 用户邀请
     */
    public static final String URI_USER_INVITEURL = "user/inviteurl.json";
    /**
     * 获取战队信息
     */
    public static final String URI_USER_BATTLE_TEAM_DETAIL = "user/battle/team/detail.json";

    /**
     * 用户信息接口
     */
    public static final String URI_IM_USER_INFO = "im/user/info.json";

    /**
     * 经纪人信息接口
     */
    public static final String URI_IM_AGENT_INFO = "im/user/detail.json";

    //  设置
    /**
     * 获取当前消息通知的设置
     */
    public static final String URI_USER_PUSH_SETTING = "user/push/setting.json";
    /**
     * 消息通知设置
     */
    public static final String URI_PUSH_SETTING = "user/push/setting.json";
    /**
     * 设置当前的消息通知
     */
    public static final String URI_USER_FEED_MSG = "user/feed/msg.json";
    /**
     * 动态通知
     */
    public static final String URI_USER_FEED_DYNAMIC = "user/feed/dynamic.json";

    //  社区
    /**
     * 意见反馈url
     */
    public static final String FeedbackUri = "im/msg/feedback.json";


    //  consts常量
    // url模板
    /**
     * 标准的二手房详情页url
     */
    private static final String M_WAP_PREFIX = isDebug() ? "http://app.m.estate.example/wap/"
            : "http://m.estate.example/wap/";
    // 房源详情页url匹配规则
    public static String patternStringHousecardUrl = "(http://|https://){0,1}(m.estate.example/|testm.estate.example/|app.m.estate.example/)[a-zA-Z]*/[a-zA-Z]*/[0-9a-zA-Z]*";

    /**
     * A new Pattern is compiled from patternStringHousecardUrl on every call. Because that string
     * is public and not final, a reassignment takes effect on the next call.
     */
    public static Pattern getUrlPatternHousecard() {
        return Pattern.compile(patternStringHousecardUrl);
    }

    /**
     * Null means "derive from envType". Any non-null value is returned by getLinkUriBase() exactly
     * as given, so it must carry its own scheme and trailing slash.
     */
    public static String sCustomLinkBaseUrl;

    /**
     * Same selection order as getMobileUriBase(): override, then exact envType match, then the QA
     * fallback, but drawn from the Link domains.
     */
    public static String getLinkUriBase() {
        if (sCustomLinkBaseUrl != null) {
            return sCustomLinkBaseUrl;
        } else if (envType == ENV_DEBUG) {
            return HTTP_HEAD + Link.TEST_SERVER_DOMAIN;
        } else if (envType == ENV_QA) {
            return HTTP_HEAD + Link.TEST_QA_SERVER_DOMAIN;
        } else if (envType == ENV_PRE) {
            return HTTP_HEAD + Link.SERVER_PREVIEW;
        } else if (envType == ENV_RELEASE) {
            return HTTPS_HEAD + Link.SERVER_DOMAIN;
        }
        // Any envType outside the four constants lands here.
        return HTTP_HEAD + Link.TEST_QA_SERVER_DOMAIN;
    }


    /**
     * 从房源详情页url中取出".html"前最后一段作为房源id
     */
    public static String getHouseIdFromHouserUriString(String url) {
        // Stays null unless every step below finds its delimiter.
        String houseId = null;
        if (url != null) {
            // Uses the first ".html", so anything after it, such as a query string, is dropped.
            int index = url.indexOf(".html");
            String houseIdStrTemp = null;
            // A ".html" at position 0 or absent (-1) leaves the temp string null and the method
            // returns null.
            if (index > 0) {
                houseIdStrTemp = url.substring(0, index);
            }
            if (houseIdStrTemp != null) {
                // Adding 1 turns "no slash" (-1) into 0, which the next check rejects, and
                // otherwise points just past the last slash.
                index = houseIdStrTemp.lastIndexOf("/") + 1;
                if (index > 0) {
                    houseId = houseIdStrTemp.substring(index, houseIdStrTemp.length());
                }
            }
        }
        return houseId;
    }

    /**
     * 判断url是否m站的房屋详情页的网址
     *
     * @return if has m wap url pair(true, houseId) else pair(false, null)
     * 兼容老版本url
     */
    public static Pair<Boolean, String> hasCydetecMWapUrlAndGetHouseId(String url) {
        //新版url
        Pair<Boolean, String> pair = hasCydetecMWapUrlNew(url);

        // The first value from hasCydetecMWapUrlNew() is never null, so unboxing it here is fine.
        // url itself must be non-null, because Pattern.matcher throws NullPointerException for
        // null input.
        if (pair.first) {
            // The id comes from the whole url, not from the matched part held in pair.second. A
            // url that matches the pattern but contains no ".html", such as
            // "m.estate.example/bj/ershoufang/101", gives (true, null).
            String houseId = getHouseIdFromHouserUriString(url);
            return new Pair<Boolean, String>(true, houseId);
        } else {
            // Reached only when the newer pattern finds nothing. The older format's pair already
            // carries its own id, so it is returned unchanged.
            pair = isCydetecMWapUrlOld(url);
            return pair;
        }

    }

    /**
     * Searches anywhere in url, not just at the start, so text that contains a house link also
     * counts. The second value is the matched text, or null when nothing matched.
     */
    public static Pair<Boolean, String> hasCydetecMWapUrlNew(String url) {
        String houseCardUrl = null;
        boolean hasUrl = false;
        Pattern pattern = getUrlPatternHousecard();
        Matcher matcher = pattern.matcher(url);
        // Each find() overwrites the result, so with several links in url the pair holds the last
        // one.
        while (matcher.find()) {
            houseCardUrl = matcher.group();
            hasUrl = true;
        }
        return new Pair<Boolean, String>(hasUrl, houseCardUrl);
    }

    /**
     * 老版本的标准二手房详情页url，房源id取自"hsId/"之后的部分
     */
    public static Pair<Boolean, String> isCydetecMWapUrlOld(String url) {
        // Unlike the newer check, this one needs the link at the very start of url.
        boolean isCydetecMWapUrl = false;
        String houseId = null;
        // M_WAP_PREFIX was fixed at class initialization, so the prefix compared here does not
        // follow later changes to envType.
        if (url.startsWith(M_WAP_PREFIX)) {
            isCydetecMWapUrl = true;
            int index = url.indexOf(KEY_hsId);
            houseId = url.substring(index + KEY_hsId.length() + 1);
        }
        return new Pair<Boolean, String>(isCydetecMWapUrl, houseId);
    }

    /**
     * 获得房源详情页的url(无渠道号)
     *
     * @param buyOrRent 1: buy, 2: rent
     */
    public static String getUriHouseWap(String houseCode, int buyOrRent) {
        // With no stored city code the link falls back to "bj". When one is present, its code
        // string goes through Integer.parseInt, which throws NumberFormatException if the string
        // is not numeric.
        CityCodeBean cityCodeBean = BaseSharedPreferences.getCityCode();
        // The three arguments follow the order of formatHouseUriString's three %s slots: city
        // abbreviation, listing type, house code. Only buyOrRent == 1 selects "ershoufang"; 2 and
        // every other value give "zufang".
        String uri = StringUtil.getFromHtmlString(formatHouseUriString,
                cityCodeBean != null ? BusinessUtil.getCityAbbr(Integer.parseInt(cityCodeBean.code)) : "bj",
                buyOrRent == 1 ? "ershoufang" : "zufang",
                houseCode).toString();
        return uri;
    }

    /**
     * 获得房源详情页的url(有渠道号)
     *
     * @param buyOrRent 1: buy, 2: rent
     */
    public static String getUriAgentHouseWap(String houseCode, int buyOrRent, String agUCId) {
        // Always starts the query with "?", because the link built by getUriHouseWap() ends in
        // ".html" with no query. A null agUCId is appended by StringBuffer as the text "null".
        return new StringBuffer(getUriHouseWap(houseCode, buyOrRent)).append("?agUCId=").append(agUCId).toString();
    }

    /**
     * 获取带渠道号的链接地址
     */
    public static String getUriAgentHouseWapNew(String url, String agUCId) {
        // "?" starts the query, or "&" adds to one that url already carries.
        return new StringBuffer(url).append(url.contains("?") ? "&" : "?").append("agUCId=").append(agUCId).toString();
    }

    public static boolean isUrl(String string) {
        Pattern patt = Patterns.WEB_URL;
        Matcher m = patt.matcher(string);
        boolean isUrl = false;
        // The loop walks every match, but the result only records whether there was at least one.
        while (m.find()) {
            isUrl = true;
        }
        return isUrl;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so this returns false for them instead of
     * throwing. isUrl() would throw NullPointerException on null.
     */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Joins promotionCode onto the path unchanged, with no encoding. A null code is appended as
     * the text "null".
     */
    public static String getUriAboutLinkApp(String promotionCode) {
        return "http://static.mobile.estate.example/page/link/introduce/" + promotionCode;
    }

    public static String getImageUrl(String imgUrlBase, int width, int height) {
        // Null or empty input returns null, so callers must handle a null result before loading an
        // image.
        if (StringUtil.isEmpty(imgUrlBase)) {
            return null;
        }
        return imgUrlBase + "." + width + "x" + height + ".jpg";
    }

    /**
     * 社区登录地址，QA环境使用内网地址
     */
    public static String getUriCommunity() {
        // Only an exact ENV_QA selects the first address. ENV_DEBUG, ENV_PRE, ENV_RELEASE and any
        // other value all get the public host.
        return envType == ENV_QA ? "http://172.30.16.64:8888/sys_login/linkApp.php"
                : "http://community.estate.example/sys_login/linkApp.php";
    }

    /**
     * 客户解读页url
     */
    public static String getCustomerReadingWapUrl(String customerId, String ucId, String agentId) {
        // Starts with "?" already in place, so each parameter below can be added without checking
        // whether it is the first one.
        StringBuffer sb = new StringBuffer("http://insight.estate.example/wap?");
        // Each id is added only when non-empty, in the fixed order ccode, cucid, brokerid, and
        // values are appended without encoding. Example: ("C1", "U1", "A1") gives
        // ".../wap?ccode=C1&cucid=U1&brokerid=A1".
        if (!StringUtil.isEmpty(customerId)) {
            sb.append("ccode=").append(customerId).append("&");
        }
        if (!StringUtil.isEmpty(ucId)) {
            sb.append("cucid=").append(ucId).append("&");
        }
        // brokerid is the last parameter, so no "&" is appended after it.
        if (!StringUtil.isEmpty(agentId)) {
            sb.append("brokerid=").append(agentId);
        }
        return sb.toString();
    }

    /**
     * 客户解读反馈页url
     */
    public static String getCustomerReadingFeedbackWapUrl(String customerId, String agentUcId) {
        // Same building pattern as getCustomerReadingWapUrl(), but with only two parameters and an
        // explicit port on the host.
        StringBuffer sb = new StringBuffer("http://trace.agent.example:8080/online-trace/wap/feedback/edit?");
        // Example: ("C1", "A1") gives "...feedback/edit?ccode=C1&brokerid=A1". Each part is
        // skipped when its value is null or empty.
        if (!StringUtil.isEmpty(customerId)) {
            sb.append("ccode=").append(customerId).append("&");
        }
        if (!StringUtil.isEmpty(agentUcId)) {
            sb.append("brokerid=").append(agentUcId);
        }
        return sb.toString();
    }

    /**
     * 获取房源详情页分享图片
     */
    public static final String SHARE_PIC = "http://static.mobile.estate.example/page/link/bookshow/img/icon_yuedaikan.png";
    /**
     * 预约看房-帮助
     */
    public static final String URI_ARRANGE_HELP = "http://static.mobile.estate.example/page/link/bookshow/bookshow.html";
    /**
     * 派单列表
     */
    public static final String URI_BOOK_SHOW_LIST = "secondhand/bookshow/list/owner.json";
    /**
     * 派单公海池
     */
    public static final String URI_BOOK_SHOW_POOL = "secondhand/bookshow/list/pool.json";
    /**
     * 派单详情
     */
    public static final String URI_BOOK_SHOW_DETAIL = "secondhand/bookshow/detail.json";
    /**
     * 取消派单
     */
    public static final String URI_BOOK_SHOW_CANCEL = "secondhand/bookshow/cancel.json";
    /**
     * 业主接单
     */
    public static final String URI_BOOK_SHOW_ACCEPT = "secondhand/bookshow/accept.json";
    /**
     * 抢单
     */
    public static final String URI_BOOK_SHOW_GRAB = "secondhand/bookshow/grab.json";
    /**
     * 提交看房
     */
    public static final String URI_BOOK_SHOW_POST = "secondhand/bookshow/lookHouse.json";
    /**
     * 派单客户留电
     */
    public static final String URI_MOBILE_NUMBER = "secondhand/bookshow/mobile.json";
    /**
     * 预览房源列表
     */
    public static final String URI_ARRANGE_HOUSE_LIST = "secondhand/bookshow/house/query.json";
    /**
     * 预览可看时间段
     */
    public static final String URI_PREVIEW_ARRANGE = "secondhand/bookshow/preview.json";
    /**
     * 排期看房
     */
    public static final String URI_BOOK_SHOW_ARRAGE_CREATE = "secondhand/bookshow/schedule/create.json";
    /**
     * 查询派单详情 和createTime 时间
     */
    public static final String URI_BOOK_ARRANGE_REMIND = "secondhand/bookshow/query2remind.json";
    /**
     * 更新排期看房
     */
    public static final String URI_BOOK_SHOW_ARRAGE_UPDATE = "secondhand/bookshow/schedule/update.json";
    /**
     * 留草稿
     */
    public static final String URI_BOOK_SHOW_ARRAGE_ADD = "secondhand/bookshow/brokerdraft.json";
    /**
     * 客户抢单调分页保存草稿
     */
    public static final String URI_BOOK_SHOW_ARRAGE_ADD_CLIENT = "secondhand/bookshow/ucdraft/draft.json";
    /**
     * 删除排期
     */
    public static final String URI_DELETE_DATE = "secondhand/bookshow/schedule/delete.json";
    /**
     * 删除草稿
     */
    public static final String URI_DELETE_DRAFT_ARRANGE = "secondhand/bookshow/brokerdraft/delete.json";
    /**
     * 获取指定日期已排期的派单
     */
    public static final String URI_BOOK_SHOW_QUERY_SHOWING = "secondhand/bookshow/queryshowing.json";
    /**
     * 获取房源卡片
     */
    public static final String URI_CYDETEC_GET_HOUSECARD = "secondhand/house/card.json";

    /**
     * 经纪人看房完成分享
     */
    public static final String URI_SHARE_ANNIVERSARY_COMPLETED_FEEDBACK = "agenttask/share.json";

    /**
     * 删除派单房源
     */
    public static final String URI_BOOK_SHOW_HOUSE_DELETE = "secondhand/bookshow/house/delete.json";

    /**
     * 按日期添加房源
     */
    public static final String URI_HOUSE_CHECK_ADD = "secondhand/house/check/add.json";

    /**
     * 点击菜单红点
     */
    public static final String URI_BOXES_NEW_CLICK = "common/boxes/read.json";

    /**
     * 获取系统菜单配置数据
     */
    public static final String URI_BOXES_ORDER = "common/boxes/order.json";

    /**
     * 历史钥匙借用
     */
    public static final String URI_HOUSE_KEY_BORROW = "secondhand/house/key/borrow.json";
    /**
     * 归还钥匙
     */
    public static final String URI_HOUSE_KEY_RETURN = "secondhand/house/key/return.json";
    /**
     * 扫描二维码
     */
    public static final String URI_HOUSE_KEY_INFO = "secondhand/house/key/richscan.json";

    /***************************** 找业主**************************************************************/

    /**
     * 获取找业主关注房源
     */
    public static final String URI_HOUSE_FOLLOW = "secondhand/house/follow.json";
    /**
     * 取消找业主关注
     */
    public static final String URI_HOUSE_FOLLOW_UNSET = "secondhand/house/follow/unset.json";
    /**
     * 设置找业主关注
     */
    public static final String URI_HOUSE_FOLLOW_SET = "secondhand/house/follow/set.json";
    /**
     * 主动找业主
     */
    public static final String URI_HOUSE_FOLLOW_ADD = "secondhand/house/follow/add.json";
    /**
     * 找业主-更新找业主关注房源的语音备注
     */
    public static final String URI_HOUSE_VOICE_REMARK = "secondhand/house/follow/voice/remark.json";
    /**
     * 找业主-公开关注房源的语音备注
     */
    public static final String URI_HOUSE_VOICE_PUBLIC = "secondhand/house/follow/voice/public.json";
    /**
     * 获取业主新传的消息列表
     */
    public static final String URI_HOUSE_OWNER_SAYING_DETAIL = "secondhand/house/detail/speak.json";
    /**
     * 标签
     */
    public static final String URI_HOUSE_LABEL = "secondhand/bookshow/house/label.json";
    /**
     * 根据小区ID获得对应的楼栋
     */
    public static final String URI_HOUSE_BUILDING_DISTRICT = "secondhand/house/building/district.json";

    /**
     * 查询历史钥匙审核列表
     */
    public static final String URI_HOUSE_PAPER_LIST = "secondhand/house/papers/list.json";
    /**
     * 获取历史钥匙审核详情
     */
    public static final String URI_HOUSE_PARERS_DETAIL = "secondhand/house/papers/detail.json";
    /**
     * 保存历史钥匙审核(重新上传)
     */
    public static final String URI_HOUSE_PARERS_SAVE = "secondhand/house/papers/save.json";
    /**
     * 入伙证明保存
     */
    public static final String URI_HOUSE_PARERS_UPLOAD = "secondhand/house/papers/upload.json";
    /**
     * 取消历史钥匙审核(作废申请)
     */
    public static final String URI_HOUSE_PARERS_CANCEL = "secondhand/house/papers/cancel.json";

    /**************************** 购房线索 **************************************************************/
    /**
     * 获取购房线索列表
     */
    public static final String URI_POTENTIAL_LIST = "secondhand/potential/query.json";
    /**
     * 购房线索详情
     */
    public static final String URI_POTENTIAL_DETAIL = "secondhand/potential/detail.json";
    /**
     * 添加购房线索
     */
    public static final String URI_ADD_POTENTIAL = "secondhand/potential/add.json";
    /**
     * 更新购房线索
     */
    public static final String URI_UPDATE_POTENTIAL = "secondhand/potential/update.json";
    /**
     * 购房标记无效
     */
    public static final String URI_POTENTIAL_INVALID = "secondhand/potential/invalid.json";

    /**
     * 购房线索联系电话
     */
    public static final String URI_POTENTIAL_CALL = "secondhand/potential/contact.json";

    /**
     * 购房线索写备注
     */
    public static final String URI_POATENTIAL_WRITE_REMARK = "secondhand/potential/remark/add.json";
    /**
     * 查询购房线索跟进备注的记录
     */
    public static final String URI_POTENTIAL_REMARK_LIST = "secondhand/potential/remarks.json";
    /**
     * 购房24小时拨打电话数量
     */
    public static final String URI_POTENTIAL_CALL_NUMBER = "secondhand/potential/call/count.json";

    /**************************** 房源认领 **************************************************************/
    /**
     * 根据输入的框查看历史钥匙申请情况
     */
    public static final String URI_HOUSE_HOLDERS_CHECK = "secondhand/house/check/holder.json";
    /**
     * 提交房源钥匙申请
     */
    public static final String URI_HOUSE_CLAIM = "secondhand/house/claiming.json";
    /**
     * 房屋搜索建议列表
     */
    public static final String URI_HOUSE_SEARCH_SUG_LIST = "secondhand/house/searchtip.json";
    /**
     * 钥匙申请记录查询
     */
    public static final String URI_HOUSE_HOLDERS_SEARCH = "secondhand/house/holders.json";
    /**
     * 获取房源委托详情
     */
    public static final String URI_HOUSE_DELEGATE = "secondhand/house/delegation.json";
    /**
     * 获取历史钥匙委托地址
     */
    public static final String URI_HOUSE_LOCATION = "secondhand/house/address.json";
    /**
     * 过去的钥匙委托的近两周的委托记录
     */
    public static final String URI_HOUSE_DELEGATE_HISTORY = "secondhand/house/delegation/history.json";
    /**
     * 实时房源联系方式
     */
    public static final String URI_HOUSE_CONTACT = "secondhand/house/contact.json";
    /**
     * 获取真实钥匙联系方式
     */
    public static final String URI_REAL_PHONE = "secondhand/house/realphone.json";


    /**
     * 运营兼职获取配置的内容接口
     */
    public static final String URI_COMMON_AD = "common/ad.json";

    /***************************** 拍摄接单 **************************************************************/
    /**
     * 分批获取拍摄接单
     */
    public static final String URI_PHOTO_JOBS = "secondhand/cameraman/order/pool.json";
    /**
     * 获取贷款利率
     */
    public static final String URI_CYDETEC_GET_LOANRATE = "data/loan/rate.json";
    /**
     * 获取小区名称模糊搜索的列表
     */
    public static final String URI_RESBLOCK_SUG = "secondhand/house/resblock/sug.json";
    /**
     * 添加势能电话留痕
     */
    public static final String URI_POTENTIAL_CALL_LIST = "secondhand/potential/calls.json";
    /**
     * 意向区域 新增
     */
    public static final String URI_INTEREST_AREAS_ADD = "secondhand/customer/interest/resblock/add.json";
    /**
     * 意向区域详情
     */
    public static final String URI_INTEREST_AREAS_DETAIL = "secondhand/customer/interest/resblock/detail.json";
    /**
     * 意向区域删除
     */
    public static final String URI_INTEREST_AREAS_DEL = "secondhand/customer/interest/resblock/delete.json";
    /**
     * 意向区域找房列表
     */
    public static final String URI_INTEREST_AREAS_LIST = "secondhand/customer/interest/resblock/list.json";
    /**
     * 意向区域房源筛选 下拉筛选配置参数
     */
    public static final String URI_HOUSE_FILTER_OPTION = "secondhand/house/building/options.json";
    /**
     * 意向区域房控检测
     */
    public static final String URI_INTEREST_HOUSE_EXPLORE = "secondhand/customer/interest/house/explore.json";
    /**
     * 意向区域房源列表
     */
    public static final String URI_INTEREST_HOUSE = "secondhand/customer/interest/house/list.json";
    /**
     * 意向区域房源加源
     */
    public static final String URI_INTEREST_HOUSE_ADD = "secondhand/customer/interest/house/add.json";
    /**
     * 意向区域房源删除
     */
    public static final String URI_INTEREST_HOUSE_DEL = "secondhand/customer/interest/house/delete.json";
    /**
     * 意向区域房源三级展示控制
     * */
    public static final String URI_CUSTOMER_INPUT_PERMISSION = "secondhand/customer/show/addcheck.json";
    /**
     * 出借委托
     */
    public static final String URI_OWNER_DELEGATION_LIST = "secondhand/owner/delegation.json";
    /**
     * 房源详情
     */
    public static final String URI_HOUSE_DETAIL = "secondhand/house/detail.json";
    /**
     * 出借委托驳回
     */
    public static final String URI_OWNER_DELEGATION_DEL = "secondhand/owner/delegation/del.json";
    /**
     * 出借委托 ”去处理“ 接单
     */
    public static final String URI_OWNER_DELEGATION_HANDLE = "secondhand/owner/delegation/handle.json";
    /**
     * 三级展示
     */
    public static final String URI_CUSTOMER_SHOW = "secondhand/customer/show.json";
    /**
     * 可展示时间
     */
    public static final String URI_CUSTOMER_SHOWTIME = "secondhand/customer/show/condition.json";
    /**
     * 三级展示条件
     */
    public static final String URI_CUSTOMER_SHOW_CONDITION = "secondhand/customer/show/condition.json";
    /**
     * 三级展示列表
     */
    public static final String URI_CUSTOMER_SHOW_LIST = "secondhand/customer/show/list.json";
    /**
     * 三级展示反馈标签
     */
    public static final String URI_CUSTOMER_FEEDBACK_LABEL = "secondhand/customer/show/label.json";
    /**
     * 添加三级展示
     */
    public static final String URI_CUSTOMER_SHOW_ADD_CHECK = "secondhand/customer/show/addcheck.json";
    /**
     * 客户列表
     */
    public static final String URI_CUSTOMER_LIST = "secondhand/customer/query.json";
    /**
     * 通话列表
     */
    public static final String URI_CALL_LIST = "secondhand/potential/call/list.json";
    /**
     * 通话详情联系电话
     */
    public static final String URI_CALL_DETAIL_PHONE = "secondhand/potential/call/contact.json";
    /**
     * 通话详情列表
     */
    public static final String URI_CALL_DETAIL_LIST = "secondhand/potential/call/detail.json";
    /**
     * 标记他客户
     */
    public static final String URI_CALL_MARK_OTHER = "secondhand/potential/other/add.json";
    /**
     * 他客三级显示可添加客户数
     */
    public static final String URI_CUSTOMER_SHOW_ADD = "secondhand/customer/show/add.json";
    /**
     * 行业咨询
     */
    public static final String URI_IM_VOCATION = "im/vocation.json";
    /**
     * 聊天小助手
     */
    public static final String URI_IM_PHRASE = "im/phrase.json";
    /**
     * 聊天小助手  添加
     */
    public static final String URI_IM_PHRASE_ADD = "im/phrase/add.json";
    /**
     * 聊天小助手 修改
     */
    public static final String URI_IM_PHRASE_UPDATE = "im/phrase/update.json";
    /**
     * 聊天小助手 删除
     */
    public static final String URI_IM_PHRASE_DEL = "im/phrase/del.json";
    /**
     * 添加身份
     */
    public static final String URI_IM_REMARK = "im/remark.json";
    /**
     * 图片敏感值
     */
    public static final String URI_IM_IMAGE_FEEDBACK = "im/image/feedback.json";
    /**
     * 名片查询
     */
    public static final String URI_IM_QUERY = "im/query.json";
    /**
     * 获取经纪人搜索匹配列表
     */
    public static final String URI_IM_SIGNATURE = "im/signature.json";
    /**
     * 搜索查询
     */
    public static final String URI_IM_SEARCH_TIP = "im/searchtip.json";
    /**
     * 查询联系不上列表
     */
    public static final String URI_BLOCK_LIST = "user/block/list.json";
    /**
     * 添加联系不上
     */
    public static final String URI_CHANGE_BLOCK = "user/block.json";
    /**
     * 设置标签
     */
    public static final String URI_MARK_ADD = "user/mark/add.json";
    /**
     * 取消标签
     */
    public static final String URI_MARK_CANCEL = "user/mark/cancel.json";
    /**
     * 标签枚举
     */
    public static final String URI_MARK_ENMU = "user/mark/enum.json";
    /**
     * 用户标签详情
     */
    public static final String URI_USER_MARK_DETAIL = "user/mark/detail.json";
    /**
     * 公众号
     */
    public static final String URI_OFFICIAL_ACCOUNT_CONFIG = "im/account/config.json";
    /**
     * 隐藏公众号
     */
    public static final String URI_HIDE_OFFICIAL_ACCOUNT = "im/account/setting/fold.json";
    /**
     * 显示公众号
     */
    public static final String URI_SHOW_OFFICIAL_ACCOUNT = "im/account/setting/unfold.json";
    /**
     * 公众号详情
     */
    public static final String URL_OFFICIAL_ACCOUNT_PROFILE = "im/account/detail.json";
    /**
     * 经纪人状态
     */
    public static final String URI_IM_QUERY_USER_STATUS = "im/user/status.json";

    /***************************** 内容 **************************************************************/
    /**
     * 内容列表
     */
    public static final String URI_CONTENT_LIST = "content/list.json";
    /**
     * 内容详情
     */
    public static final String URI_CONTENT_DETAIL = "content/index.json";
    /**
     * 内容分类列表
     */
    public static final String URI_CONTENT_CATEGORY_LIST = "content/category/list.json";
    /**
     * 内容搜索
     */
    public static final String URI_CONTENT_SEARCH = "content/search.json";
    /**
     * 内容搜索建议
     */
    public static final String URI_CONTENT_SUG = "content/sug.json";
    /**
     * 收藏搜索
     */
    public static final String URI_CONTENT_FAVORITE = "content/collection/search.json";
    /**
     * 收藏搜索建议
     */
    public static final String URI_CONTENT_COLLECT_SUG = "content/collection/sug.json";
    /**
     * 转发搜索
     */
    public static final String URI_CONTENT_FORWARD = "content/share/search.json";
    /**
     * 转发搜索建议
     */
    public static final String URI_CONTENT_REPEATER_SUG = "content/share/sug.json";
    /**
     * 我的收藏
     */
    public static final String URI_MY_FAVORITE = "content/collection/list.json";
    /**
     * 我的转发
     */
    public static final String URI_MY_FORWARD = "content/share/list.json";

    /***************************** 合同 **************************************************************/
    /**
     * 合同列表
     */
    public static final String URI_CONTRACT_LIST = "contract/list.json";
    /**
     * 合同详情
     */
    public static final String URI_CONTRACT_DETAIL = "contract/detail.json";
    /**
     * 合同查询枚举
     */
    public static final String URI_CONTRACT_QUERY = "contract/enums.json";
    /**
     * 合同文件
     */
    public static final String URI_CONTRACT_FILES = "contract/files.json";
    /**
     * 上传合同文件
     */
    public static final String URI_CONTRACT_UPLOAD_FILE = "contract/file.json";
    /**
     * 获取合同附件
     */
    public static final String URI_CONTRACT_ACCESSORY_GET = "contract/accessory/all.json";
    /**
     * 上传合同附件
     */
    public static final String URI_CONTRACT_ACCESSORY_UPLOAD = "contract/accessory/upload.json";
    /**
     * 删除合同附件
     */
    public static final String URI_CONTRACT_ACCESSORY_DEL = "contract/accessory/delete.json";
    /**
     * 合同收退款
     */
    public static final String URI_CONTRACT_RECEIVE_REFUND_MONEY = "contract/paidup.json";
    /**
     * 获取收退款凭证
     */
    public static final String URI_CONTRACT_PAIDUP_FILE = "contract/paidup-file/all.json";
    /**
     * 上传收退款凭证
     */
    public static final String URI_CONTRACT_PAIDUP_FILE_UPLOAD = "contract/paidup-file/upload.json";
    /**
     * 删除收退款凭证
     */
    public static final String URI_CONTRACT_PAIDUP_FILE_DELETE = "contract/paidup-file/delete.json";

    /***************************** 实勘评估 **************************************************************/
    /**
     * 报告查询
     */
    public static final String URI_WEEKLY_REPORT = "secondhand/report/query.json";
    /**
     * 帮助手册副菜单
     */
    public static final String URI_FAQS_MENU = "faqs/menu.json";
    /**
     * 帮助手册列表
     */
    public static final String URI_FAQS_LIST = "faqs/question/list.json";

    /***************************** 业主维护通知 **************************************************************/

    /**
     * 所有通知
     */
    public static final String URI_AGENT_TASK_LIST = "agenttask/list.json";
    /**
     * 所有任务详情
     */
    public static final String URL_AGENT_TASK_DETAIL = "agenttask/detail.json";
    /**
     * 执行了任务
     */
    public static final String URL_AGENT_TASK_PAOPAN_UPLOAD = "agenttask/paopan/upload.json";
    /**
     * 获取个人营销的信息
     */
    public static final String URI_AGENT_TASK_USER_INFO = "/folio/agenttask/userinfo.json";

    /***************************** 热修复 **************************************************************/
    /**
     * 查询热修复
     */
    public static final String URI_HOTFIX_INFO = "patch/hotfix.json";

    /***************************** 售房报告 **************************************************************/
    /**
     * 获取报告列表
     */
    public static final String URI_SALE_REPORT_LIST = "secondhand/broadcast/list.json";
    /**
     * 获取报告详情
     */
    public static final String URI_SALE_REPORT_DETAIL = "secondhand/broadcast/detail.json";
    /**
     * 提交修改
     */
    public static final String URI_SALE_REPORT_MODIFY = "secondhand/broadcast/update.json";
    /**
     * 线位状态改变
     */
    public static final String URI_SALE_REPORT_STATUS = "secondhand/broadcast/status.json";

    /**
     * A complete address with its own scheme and port. Unlike the relative path constants around
     * it, it is used as is rather than joined to an environment base.
     */
    public static final String URI_RUSHI_ABOUT = "http://capture.estate.example:9899/about";
    /***************************** 拍摄订单 ***********************************************/
    /**
     * Step1 获取拍摄单列表
     */
    public static final String URI_RUSHI_ORDER_LIST = "secondhand/cameraman/order/list.json";

    /**
     * Step2 完成拍摄订单
     */
    public static final String URI_RUSHI_ORDER_COMPLETE = "secondhand/cameraman/order/finish.json";

    /**
     * Step3 获取摄影师休息状态
     */
    public static final String URI_RUSHI_GET_REST = "secondhand/cameraman/status/query.json";

    /**
     * Step4 设置摄影师休息状态
     */
    public static final String URI_RUSHI_SET_REST = "secondhand/cameraman/status/set.json";
}
