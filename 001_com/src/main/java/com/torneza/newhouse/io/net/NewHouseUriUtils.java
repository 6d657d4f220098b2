/*
 * Builds the server URLs for the new-house module, each a fixed path appended to the link base URI
 * from UriUtil, with query parameters concatenated onto it where a method takes arguments. One
 * mutable static, MY_TRIP_H5URL, lets callers override the trip page address for the whole
 * process. getNewhouseCodeFromH5Uri works the other way, pulling a code out of a page URL with a
 * regular expression.
 */
package com.torneza.newhouse.io.net;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.torneza.im.config.UriUtil;
import com.torneza.newhouse.ui.app.webview.H5URLConstants;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHouseUriUtils {
    /**
     * Empty until setNewHouseMyTripUrl is called; while it is empty or null, the getter falls back
     * to H5URLConstants.MY_TRIP. Because the field is static, every caller shares one value.
     */
    private static String MY_TRIP_H5URL = "";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getBaseUri() {
        // Each path appended to this base below has no leading slash, so the base must end in one
        // for the joined URL to be well formed.
        return UriUtil.getLinkUriBase();
    }

    public static String getNewhouseHomepageUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseUri()).append("newhouse/homepage.json");

        return builder.toString();
    }

    public static String getReportHistoryUri(int limit_offset, int limit_count) {
        StringBuilder builder = new StringBuilder();
        // Offset comes before limit in the query; for example, offset 20 and limit 10 give
        // register.json?offset=20&limit=10.
        builder.append(getBaseUri()).append("newhouse/register.json?offset=").append(limit_offset)
                .append("&limit=").append(limit_count);

        return builder.toString();
    }

    public static String getNewHousesListUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseUri()).append("newhouse/resblock.json");
        return builder.toString();
    }

    public static String getNewHousesSugUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseUri()).append("newhouse/register/resblock/sug.json");
        return builder.toString();
    }

    public static String getNewHousePromptUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseUri()).append("newhouse/register/resblock/query.json");
        return builder.toString();
    }

    public static String getNewHouseAddPartnerUri(int offset, int limit) {
        // Takes offset and then limit, the same order as in the query string.
        return getBaseUri() + "newhouse/register/partner/query.json?offset=" + offset + "&limit=" + limit;
    }

    public static String getNewHouseAddPartnerSearchUri(String key, int offset, int limit) {
        // A null or empty key drops the whole query string, so offset and limit are ignored;
        // otherwise the key is inserted as the query parameter, followed by offset and limit.
        return TextUtils.isEmpty(key) ? getBaseUri() + "newhouse/register/partner/search.json" : getBaseUri() + "newhouse/register/partner/search.json?query=" + key + "&offset=" + offset + "&limit=" + limit;
    }


    public static String getNewHouseContractListUri() {
        return getBaseUri() + "newhouse/booklist/agent/query.json";
    }

    public static String getNewHouseAgentContractSearchListUri() {
        return getBaseUri() + "newhouse/booklist/agent/search.json";
    }


    public static String getNewHouseInfo(String phonenum) {
        return getBaseUri() + "newhouse/register/user/property.json?phone=" + phonenum;
    }

    public static String getNewHouseNewReport() {
        return getBaseUri() + "newhouse/register/save.json";
    }

    public static String getNewHousePrivateCustomers() {
        return getBaseUri() + "newhouse/customer/private/query.json";
    }

    public static String getNewHouseSPCustomers(int offset, int limit) {
        return getBaseUri() + "newhouse/customer/sharedpool/query.json?offset=" + offset + "&limit=" + limit;
    }

    public static String getUriCustomRemark() {
        return getBaseUri() + "newhouse/customer/private/remark/save.json";
    }

    public static String getUriCustomFollowInfo() {
        return getBaseUri() + "newhouse/customer/followinfo/save.json";
    }

    public static String getNewHouseEditCustomerUri(String customerId) {
        return getBaseUri() + "newhouse/customer/toedit.json?customerId=" + customerId;
    }

    public static String getNewHouseDelegateResUri() {
        return getBaseUri() + "newhouse/delegation/query.json";
    }


    public static String getNewHouseCustomersSubmitUri() {
        return getBaseUri() + "newhouse/customer/save.json";
    }

    public static String getNewHouseCustomerQueryTagUri() {
        return getBaseUri() + "newhouse/customer/label/query.json";
    }

    public static String getNewHouseCustomerAddTagUri() {
        return getBaseUri() + "newhouse/customer/label/add.json";
    }

    public static String getNewHouseCustomerLocationUri() {
        return getBaseUri() + "newhouse/customer/location/query.json";
    }

    public static String getUriCustomerDetail(int comeFrom) {
        String uri;
        // 1 selects the private-customer detail path and 2 the shared-pool one; any other value, 0
        // for instance, falls back to the private path.
        switch (comeFrom) {
            case 1:
                uri = getBaseUri() + "newhouse/customer/private/detail.json";
                break;
            case 2:
                uri = getBaseUri() + "newhouse/customer/sharedpool/detail.json";
                break;
            default:
                uri = getBaseUri() + "newhouse/customer/private/detail.json";

        }
        return uri;
    }

    public static String getUriCustomerProgressDetail() {
        return getBaseUri() + "newhouse/customer/progress/detail.json";
    }

    public static String getCustomerClaimUri() {
        return getBaseUri() + "newhouse/customer/sharedpool/claim.json";
    }

    public static String getPrivateCustomerSugUri(String query) {
        return getBaseUri() + "newhouse/customer/private/sug.json?query=" + query;
    }



    public static String getUriCustomUnattend() {
        return getBaseUri() + "newhouse/customer/tempattention/add.json";
    }

    public static String getUriCustomCancelUnattend() {
        return getBaseUri() + "newhouse/customer/tempattention/cancel.json";
    }

    public static String getUriCustomInvalid() {
        return getBaseUri() + "newhouse/customer/private/invalid.json";
    }


    public static String getCheckCusoterAddUri() {
        return getBaseUri() + "newhouse/agent/customeradd/check.json";
    }

    /*********
     * 过滤条件
     *******/
    public static String getHousePriceFilterUri() {
        return getBaseUri() + "newhouse/resblock/price/query.json";
    }

    public static String getHouseAreaFilterUri() {
        return getBaseUri() + "newhouse/areasubway/query.json";
    }

    public static String getSearchHousesUri() {
        return getBaseUri() + "newhouse/resblock/query.json";
    }

    public static String getHousesDeatilUri(String id) {
        return getBaseUri() + "newhouse/resblock/detail.json?projectId=" + id;
    }

    public static String getSearchHousesSug(String key) {
        return getBaseUri() + "newhouse/resblock/sug.json?query=" + key;
    }

    public static String getSpecialPriceHouseUri(String projectId, int limit, int offset) {
        // The arguments come as limit then offset, and the query lists limit first as well;
        // getNewHouseAddPartnerUri takes them the other way round.
        return getBaseUri() + "newhouse/resblock/discount/query.json?projectId=" + projectId + "&limit=" + limit + "&offset=" + offset;
    }

    public static String getResblockShareUri(String projectId, String dynamicId){
        // When StringUtil reports dynamicId empty, the share-detail endpoint gets only projectId;
        // otherwise the dynamic-detail endpoint also gets dynamicId, so project p1 and dynamic d9
        // give dynamic/detail.json?projectId=p1&dynamicId=d9.
        if (StringUtil.isEmpty(dynamicId))
            return getBaseUri() + "newhouse/resblock/share/detail.json?projectId=" + projectId;
        else
            return getBaseUri() + "newhouse/resblock/dynamic/detail.json?projectId=" + projectId + "&dynamicId=" + dynamicId;
    }

    public static String getNewHouseGuanZhuLouPan(){
        return getBaseUri() + "newhouse/resblock/attention/oper.json";
    }

    public static String getCustomerRecList(int limit,int offset){
        // Limit is the first parameter here, unlike the offset-first partner methods.
        return getBaseUri() + "newhouse/customer/recommand/query.json?limit=" + limit + "&offset=" + offset;
    }

    public static String getNewHouseUriMessageFeed() {
        StringBuilder builder = new StringBuilder();
        builder.append(NewHouseUriUtils.getBaseUri());
        builder.append("newhouse/customer/dynamic/query.json");
        // The URL ends in a bare question mark, so a caller can append parameters directly.
        builder.append("?");
        return builder.toString();
    }

    public static String getNewHouseMyTripUrl() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one yields the
        // default constant.
        return TextUtils.isEmpty(MY_TRIP_H5URL) ? H5URLConstants.MY_TRIP : MY_TRIP_H5URL;
    }

    public static void setNewHouseMyTripUrl(String url) {
        // Passing null or an empty string restores the default, because the getter checks for
        // emptiness rather than a set flag.
        NewHouseUriUtils.MY_TRIP_H5URL = url;
    }

    public static String getNewhouseUriAboutLinkApp(String version) {
        return "http://static.mobile.homes.example/page/linknh/introduce/1.0.0/";
    }

    public static String getSelfMenuUri() {
        return NewHouseUriUtils.getBaseUri() +
                "newhouse/mine/query.json";
    }

    public static String getCusHelperCheckUri(String id, int type) {
        // id and type go into the query in that order; the recall result and recall state URLs
        // below follow the same id-then-type pattern.
        return NewHouseUriUtils.getBaseUri()
                + "newhouse/customer/recommend/check.json"
                + "?id=" + id
                + "&type=" + type;
    }

    public static String getRecallResultUri(String id, int type) {
        return NewHouseUriUtils.getBaseUri()
                + "newhouse/message/recall/success.json"
                + "?id=" + id
                + "&type=" + type;
    }

    public static String getInvalidCustomerUri(){
        return NewHouseUriUtils.getBaseUri()
                + "newhouse/customer/recommend/invalid.json";
    }

    public static String getRecallStateUri(String id, int type) {
        return NewHouseUriUtils.getBaseUri()
                + "newhouse/message/recall/click.json"
                + "?id=" + id
                + "&type=" + type;
    }

    public static String getNewhouseCardUri(String projectName, String fromType) {
        return NewHouseUriUtils.getBaseUri() + "newhouse/housecard/query.json?projectName=" + projectName + "&fromType=" + fromType;
    }

    public static Pair<Boolean, String> getNewhouseCodeFromH5Uri(String url) {
        // A null url yields null rather than a Pair, so callers must check for null before reading
        // first or second.
        if (url == null) {
            return null;
        }
        boolean isContainCode = false;
        String code = "";
        // Matches a fixed host segment, then a letters-only segment, then loupan, then a segment
        // that starts with p_ followed by letters.
        Pattern p = Pattern.compile("(homes.example/)[a-zA-Z]*/(loupan)/p_[a-zA-Z]*");
        Matcher m = p.matcher(url);
        // Each match sets the flag and recomputes the same code from the whole URL, so the result
        // does not depend on how many matches occur.
        while (m.find()) {
            isContainCode = true;
            // The code is the text after the last underscore, minus the final character. For
            // x/p_ab/ the underscore sits at index 3, so begin is 4, end is 6 and the code is ab.
            int codeBeginIndex = url.lastIndexOf("_") + 1;
            int codeEndIndex = url.length() - 1;
            // Begin is 0 only when the URL has no underscore, and begin must stay below end so
            // that at least one character is taken; otherwise the code stays empty while the flag
            // may still be true.
            if (codeBeginIndex > 0 && codeBeginIndex < codeEndIndex) {
                code = url.substring(codeBeginIndex, codeEndIndex);
            }
        }
        // When nothing matches, the Pair holds false and an empty code.
        return new Pair<>(isContainCode, code);
    }


    public static String getReportChannelListUri(){
        return getBaseUri() + "newhouse/channel/agent/query.json";
    }

    public static String getSecondToNewHouseUri(){
        return getBaseUri() + "secondhand/customer/convert.json";
    }

    public static String getNewHouseCardUri(){
        return getBaseUri() + "newhouse/housecard/open.json";
    }

}
