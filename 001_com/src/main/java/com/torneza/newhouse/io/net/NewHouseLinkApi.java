/*
 * Wraps the new-house server endpoints as blocking methods. Each one builds a GET or POST request,
 * sends it through a fresh NewHouseNetworkTask on a new HTTPS client, and returns the reply mapped
 * onto the response class it names. Most addresses come from NewHouseUriUtils; a few methods take
 * a complete address string from the caller instead. The two setHeader overrides add the same
 * identifying headers, plus the stored access token when there is one, to GET and POST requests
 * alike. The class holds no fields, so calls share no state and need no order, and none catches
 * exceptions, so building or sending failures reach the caller.
 */
package com.torneza.newhouse.io.net;

import com.torneza.im.MyApplication;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.model.request.NewHouseCustomFollowInfoRequest;
import com.torneza.newhouse.model.bean.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newhouse.model.request.NewHouseAddProjectPromptRequest;
import com.torneza.newhouse.model.request.NewHouseContractRequest;
import com.torneza.newhouse.model.request.NewHouseCusHelperInvalidInfo;
import com.torneza.newhouse.model.request.NewHouseCustomCancelUnattendRequest;
import com.torneza.newhouse.model.request.NewHouseCustomDetailRequest;
import com.torneza.newhouse.model.request.NewHouseCustomInvalidRequest;
import com.torneza.newhouse.model.request.NewHouseCustomProgressDetailRequest;
import com.torneza.newhouse.model.request.NewHouseCustomRemarkRequest;
import com.torneza.newhouse.model.request.NewHouseCustomUnattendRequest;
import com.torneza.newhouse.model.request.NewHouseCustomerRequest;
import com.torneza.newhouse.model.request.NewHouseDetailGuanZhuRequest;
import com.torneza.newhouse.model.request.NewHouseMessageFeedRequest;
import com.torneza.newhouse.model.request.NewHouseSearchRequest;
import com.torneza.newhouse.model.request.NewHouseSuggRequest;
import com.torneza.newhouse.model.request.NewHousesRequest;
import com.torneza.newhouse.model.request.NewReportRequestInfo;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.newhouse.model.response.BaseStateResponse;
import com.torneza.newhouse.model.response.DelegateVoListResponse;
import com.torneza.newhouse.model.response.DistrictInfoVoListResponse;
import com.torneza.newhouse.model.response.NewHouseAddCustomerCheckResponse;
import com.torneza.newhouse.model.response.NewHouseAddPartnerResponse;
import com.torneza.newhouse.model.response.NewHouseAgentContactResponse;
import com.torneza.newhouse.model.response.NewHouseAreaFilterResponse;
import com.torneza.newhouse.model.response.NewHouseCardResponse;
import com.torneza.newhouse.model.response.NewHouseCardSwitchResponse;
import com.torneza.newhouse.model.response.NewHouseCustomDetailResponse;
import com.torneza.newhouse.model.response.NewHouseCustomProgressDetailResponse;
import com.torneza.newhouse.model.response.NewHouseCustomerRecResponse;
import com.torneza.newhouse.model.response.NewHouseEditCustomerResponse;
import com.torneza.newhouse.model.response.NewHouseGetChannelResult;
import com.torneza.newhouse.model.response.NewHouseGetTagsListResult;
import com.torneza.newhouse.model.response.NewHouseHousesDetailResponse;
import com.torneza.newhouse.model.response.NewHouseMainResponse;
import com.torneza.newhouse.model.response.NewHouseMsgFeedResponse;
import com.torneza.newhouse.model.response.NewHousePriceFilterResponse;
import com.torneza.newhouse.model.response.NewHousePrivateCustomerListResponse;
import com.torneza.newhouse.model.response.NewHouseReportUserResponse;
import com.torneza.newhouse.model.response.NewHouseResblockShareResponse;
import com.torneza.newhouse.model.response.NewHouseSPCustomerListResponse;
import com.torneza.newhouse.model.response.NewHouseSecondHouseConversionResponse;
import com.torneza.newhouse.model.response.NewHouseSelfMenuResponse;
import com.torneza.newhouse.model.response.NewHouseSpecialPriceListResponse;
import com.torneza.newhouse.model.response.NewHouseSugResponse;
import com.torneza.newhouse.model.response.NewHousesListResponse;
import com.torneza.newhouse.model.response.NewReportResponse;
import com.torneza.newhouse.model.response.ReportHistoryListResponse;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.nuwa.Hack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新房请求接口
 */

public class NewHouseLinkApi extends Api {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds the headers to GET requests. Keep it in step with the HttpPost overload below: both add
     * the same header names and values, and a change made to only one would make GET and POST
     * calls identify the client differently.
     */
    @Override
    protected void setHeader(HttpGet request) {
        // User-Agent comes from AppUtil using the application instance and the "LINK/" argument;
        // the app id and im-version values are fixed strings.
        request.addHeader("User-Agent", AppUtil.getUserAgent(MyApplication.getInstance(), "LINK/"));
        request.addHeader("Cydetec-App-Id", "cydetec-im");
        request.addHeader("im-version", "1");
        BaseSharedPreferences.getLoginResultInfo();
        // The token header is added only when a token is stored, so without one the request goes
        // out with no token header instead of a null header value.
        if (BaseSharedPreferences.getToken() != null) {
            request.addHeader("Cydetec-access-token", BaseSharedPreferences.getToken());
        }
    }

    /**
     * Same four headers as the HttpGet overload, for POST requests; the two must change together.
     */
    @Override
    protected void setHeader(HttpPost request) {
        request.addHeader("User-Agent", AppUtil.getUserAgent(MyApplication.getInstance(), "LINK/"));
        request.addHeader("Cydetec-App-Id", "cydetec-im");
        request.addHeader("im-version", "1");
        BaseSharedPreferences.getLoginResultInfo();
        if (BaseSharedPreferences.getToken() != null) {
            // As above, a missing token leaves the header out rather than failing the request.
            request.addHeader("Cydetec-access-token", BaseSharedPreferences.getToken());
        }
    }

    /**
     * Turns a string map into name-value pairs for buildPostRequest. A null or empty map builds
     * the POST with a null list rather than an empty one. HashMap has no set iteration order, so
     * the pair order is unspecified; with the projectId and type map below, either may come first.
     */
    protected HttpUriRequest doPostRequest(String url, HashMap<String, String> params) throws UnsupportedEncodingException {
        HttpUriRequest request;
        if (params != null && params.size() > 0) {
            List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            // Each entry becomes one pair with its key and value taken unchanged.
            for (Map.Entry<String, String> e : params.entrySet()) {
                paramList.add(new BasicNameValuePair(e.getKey(), e
                        .getValue()));
            }
            request = buildPostRequest(url, paramList);
        } else {
            request = buildPostRequest(url, null);
        }
        return request;
    }

    //查询举报小区的地址
    public ReportHistoryListResponse getReportHistoryList(String uri) throws Exception {

        // Each method creates its own HTTPS client and task, so no client or task is shared
        // between calls. Here the caller passes the complete address, which skips NewHouseUriUtils
        // entirely.
        NewHouseNetworkTask<ReportHistoryListResponse> task = new NewHouseNetworkTask<ReportHistoryListResponse>(buildHttpsClient());
        return task.handleRequest(buildGetRequest(uri), ReportHistoryListResponse.class);
    }

    //获取新房列表
    public NewHousesListResponse getNewHousesList(NewHousesRequest request) throws Exception {
        NewHouseNetworkTask<NewHousesListResponse> task = new NewHouseNetworkTask<NewHousesListResponse>(buildHttpsClient());

        // Both the list address and the request object go to buildGetRequest, so the filter values
        // are part of a GET rather than a POST body.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHousesListUri(), request), NewHousesListResponse.class);
    }

    //获取新房词筛选等联想
    public NewHouseSugResponse getNewHousesSugData(NewHouseSuggRequest request) throws Exception {
        NewHouseNetworkTask<NewHouseSugResponse> task = new NewHouseNetworkTask<NewHouseSugResponse>(buildHttpsClient());
        // Same GET-with-request pattern as the list call, against the suggestion address.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHousesSugUri(), request), NewHouseSugResponse.class);
    }

    //添加举报项目提示接口
    public NewHouseSugResponse getNewHouseAddProjectPromptList(NewHouseAddProjectPromptRequest request) throws Exception {
        NewHouseNetworkTask<NewHouseSugResponse> task = new NewHouseNetworkTask<NewHouseSugResponse>(buildHttpsClient());
        // Uses the same NewHouseSugResponse type as the suggestion lookup, though the request type
        // and prompt address differ.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHousePromptUri(), request), NewHouseSugResponse.class);
    }

    //获取新房合作伙伴列表
    public NewHouseAddPartnerResponse getNewHouseAddPartnerList(String uri) throws Exception {
        NewHouseNetworkTask<NewHouseAddPartnerResponse> task = new NewHouseNetworkTask<NewHouseAddPartnerResponse>(buildHttpsClient());
        // Caller-built address again; the reply is mapped onto NewHouseAddPartnerResponse.
        return task.handleRequest(buildGetRequest(uri), NewHouseAddPartnerResponse.class);
    }
    //获取用户信息
    public NewHouseReportUserResponse getNewHouseUserInfo(String uri) throws Exception {
        NewHouseNetworkTask<NewHouseReportUserResponse> task = new NewHouseNetworkTask<NewHouseReportUserResponse>(buildHttpsClient());
        // Caller-built address; the user info reply is mapped onto NewHouseReportUserResponse.
        return task.handleRequest(buildGetRequest(uri), NewHouseReportUserResponse.class);
    }
    //提交新增报备
    public NewReportResponse newReportSubmit(NewReportRequestInfo reqInfo) throws Exception {
        NewHouseNetworkTask<NewReportResponse> task = new NewHouseNetworkTask<NewReportResponse>(buildHttpsClient());
        // The report is sent as a POST, with reqInfo passed whole to buildPostRequest. This
        // differs from doPostRequest callers, which first flatten their values into a string map.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getNewHouseNewReport(), reqInfo), NewReportResponse.class);
    }

    //报备交易客户列表
    public NewHousePrivateCustomerListResponse getNewHousePrivateCustomers(NewHouseCustomerRequest reqInfo) throws Exception {
        NewHouseNetworkTask<NewHousePrivateCustomerListResponse> task = new NewHouseNetworkTask<NewHousePrivateCustomerListResponse>(buildHttpsClient());
        // Although it reads a list, this call is a POST. The filter in reqInfo travels in that
        // POST, so switching it to a GET would change what the server receives.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getNewHousePrivateCustomers(), reqInfo), NewHousePrivateCustomerListResponse.class);
    }

    //报备交易客户列表 Sug
    public NewHousePrivateCustomerListResponse getNewHousePrivateCustomersSug(String uri) throws Exception {
        NewHouseNetworkTask<NewHousePrivateCustomerListResponse> task = new NewHouseNetworkTask<NewHousePrivateCustomerListResponse>(buildHttpsClient());
        // Unlike the other string-taking methods, the caller's value is passed through
        // NewHouseUriUtils.getPrivateCustomerSugUri before use. The reply type is the same as for
        // the full customer list above.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getPrivateCustomerSugUri(uri)), NewHousePrivateCustomerListResponse.class);
    }

    //获取特价客户和公共客户列表
    public NewHouseSPCustomerListResponse getNewHouseSPCustomers(String uri) throws Exception {
        NewHouseNetworkTask<NewHouseSPCustomerListResponse> task = new NewHouseNetworkTask<NewHouseSPCustomerListResponse>(buildHttpsClient());
        // One response type covers both special-price and public customers; which list comes back
        // depends only on the caller's address.
        return task.handleRequest(buildGetRequest(uri), NewHouseSPCustomerListResponse.class);
    }

    //客户解决方案备注
    public BaseResultInfo setCustomRemark(NewHouseCustomRemarkRequest requestInfo) throws Exception {
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        // The remark is a POST of the whole request object. The outcome comes back as
        // BaseResultInfo, as with the other write calls here that use that type.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getUriCustomRemark(), requestInfo), BaseResultInfo.class);
    }

    //客户跟进信息
    public BaseResultInfo setCustomFollowInfo(NewHouseCustomFollowInfoRequest requestInfo) throws Exception {
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        // Same POST pattern as the remark call, with a NewHouseCustomFollowInfoRequest from the
        // com.torneza.model.request package rather than the new-house one.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getUriCustomFollowInfo(), requestInfo), BaseResultInfo.class);
    }

    //获取 Customer Info
    public NewHouseCustomDetailResponse getCustomerInfoVo(NewHouseCustomDetailRequest requestInfo, int comeFrom) throws Exception {
        NewHouseNetworkTask<NewHouseCustomDetailResponse> task = new NewHouseNetworkTask<NewHouseCustomDetailResponse>(buildHttpsClient());
        // comeFrom is used only to pick the address through getUriCustomerDetail, so the same
        // request object can reach different detail endpoints depending on the caller.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getUriCustomerDetail(comeFrom), requestInfo), NewHouseCustomDetailResponse.class);
    }

    //获取 Customer PRogress Info
    public NewHouseCustomProgressDetailResponse getCustomerProgressInfo(NewHouseCustomProgressDetailRequest requestInfo) throws Exception {
        NewHouseNetworkTask<NewHouseCustomProgressDetailResponse> task = new NewHouseNetworkTask<NewHouseCustomProgressDetailResponse>(buildHttpsClient());
        // GET with the request object, against the progress detail address.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getUriCustomerProgressDetail(), requestInfo), NewHouseCustomProgressDetailResponse.class);
    }

    //获取新房合约列表结果
    public NewHouseAgentContactResponse getNewHouseAgentContact() throws Exception {
        NewHouseNetworkTask<NewHouseAgentContactResponse> task = new NewHouseNetworkTask<NewHouseAgentContactResponse>(buildHttpsClient());
        // No parameters: the fixed contract list address is fetched as is.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHouseContractListUri()), NewHouseAgentContactResponse.class);
    }

    //获取新房合约搜索列表结果
    public NewHouseAgentContactResponse getNewHouseAgentContactSearchList(NewHouseContractRequest request) throws Exception {
        NewHouseNetworkTask<NewHouseAgentContactResponse> task = new NewHouseNetworkTask<NewHouseAgentContactResponse>(buildHttpsClient());
        // Search variant of the call above. It returns the same NewHouseAgentContactResponse type,
        // with the request object added to the GET.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHouseAgentContractSearchListUri(), request), NewHouseAgentContactResponse.class);
    }

    //获取新房首页数据
    public NewHouseMainResponse getNewHouseMainData() throws Exception {
        NewHouseNetworkTask<NewHouseMainResponse> task = new NewHouseNetworkTask<NewHouseMainResponse>(buildHttpsClient());
        // The homepage data call that NewHouseMainTask runs in its doInBackground.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewhouseHomepageUri()), NewHouseMainResponse.class);
    }

    //提交新客户录入
    public BaseResultInfo getNewHouseCustomerSubmitData(String jsonFormData) throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The whole form goes as one field named formData holding the caller's JSON string, not as
        // one field per form value; a null string is passed on as the value.
        params.add(new BasicNameValuePair("formData", jsonFormData));
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getNewHouseCustomersSubmitUri(), params), BaseResultInfo.class);
    }

    //客户修改
    public NewHouseEditCustomerResponse doNewHouseCustomerEdit(String customerId) throws Exception {
        NewHouseNetworkTask<NewHouseEditCustomerResponse> task = new NewHouseNetworkTask<NewHouseEditCustomerResponse>(
                buildHttpsClient());
        // Despite the edit name, this is a GET whose address is built from customerId; nothing is
        // posted.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHouseEditCustomerUri(customerId)),
                NewHouseEditCustomerResponse.class);
    }

    //获取代理列表结果
    public DelegateVoListResponse getNewHouseDelegateData() throws Exception {
        NewHouseNetworkTask<DelegateVoListResponse> task = new NewHouseNetworkTask<DelegateVoListResponse>(buildHttpsClient());
        // Parameterless GET for the delegate list.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHouseDelegateResUri()),
                DelegateVoListResponse.class);
    }

    //获取标签结果
    public NewHouseGetTagsListResult getNewHouseCustomerQueryTagData() throws Exception {
        NewHouseNetworkTask<NewHouseGetTagsListResult> task = new NewHouseNetworkTask<NewHouseGetTagsListResult>(buildHttpsClient());
        // Parameterless GET for the customer tag list.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHouseCustomerQueryTagUri()),
                NewHouseGetTagsListResult.class);
    }

    //新建客户识别新标签结果
    public BaseResultInfo doNewHouseCustomerEditTags(List<String> mTagsText) throws Exception {
        HashMap<String, String> paramas = new HashMap<String, String>();
        // All tags are joined into one labels value by StringUtil.stringListToString. The map
        // therefore holds exactly one entry, so doPostRequest always takes its non-empty branch,
        // even for an empty tag list.
        paramas.put("labels", StringUtil.stringListToString(mTagsText));
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        return task.handleRequest(doPostRequest(NewHouseUriUtils.getNewHouseCustomerAddTagUri(), paramas),
                BaseResultInfo.class);
    }

    //获取区属信息
    public DistrictInfoVoListResponse getNewHouseCustomerLocationData() throws Exception {
        NewHouseNetworkTask<DistrictInfoVoListResponse> task = new NewHouseNetworkTask<DistrictInfoVoListResponse>(buildHttpsClient());
        // Parameterless GET for the district list.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHouseCustomerLocationUri()),
                DistrictInfoVoListResponse.class);
    }

    //认领特价房客户
    public BaseResultInfo claimSPCustomer(String customerId) throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>(3);
        // customerId is the only posted field; it is built into a pair list directly rather than
        // through doPostRequest.
        params.add(new BasicNameValuePair("customerId", customerId));
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getCustomerClaimUri(), params), BaseResultInfo.class);
    }


    //挂起
    public BaseResultInfo setCustomUnattend(NewHouseCustomUnattendRequest requestInfo) throws Exception {
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        // Unattend, cancel and invalid each POST their own request object to their own address;
        // all three return BaseResultInfo.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getUriCustomUnattend(), requestInfo), BaseResultInfo.class);
    }

    //取消挂起
    public BaseResultInfo setCustomCancelUnattend(NewHouseCustomCancelUnattendRequest requestInfo) throws Exception {
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        // Cancel counterpart of the call above, with its own request type and address.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getUriCustomCancelUnattend(), requestInfo), BaseResultInfo.class);
    }

    //无效客户
    public BaseResultInfo setCustomInvalid(NewHouseCustomInvalidRequest requestInfo) throws Exception {
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        // Distinct from doInvalidCusHelper below, which posts a NewHouseCusHelperInvalidInfo to a
        // different address.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getUriCustomInvalid(), requestInfo), BaseResultInfo.class);
    }

    //新增客户检查
    public NewHouseAddCustomerCheckResponse getCheckAddCustomerResult() throws Exception {
        NewHouseNetworkTask<NewHouseAddCustomerCheckResponse> task = new NewHouseNetworkTask<NewHouseAddCustomerCheckResponse>(
                buildHttpsClient());
        // Parameterless GET whose reply is a NewHouseAddCustomerCheckResponse.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getCheckCusoterAddUri()),
                NewHouseAddCustomerCheckResponse.class);
    }

    //获取新房详情
    public NewHouseHousesDetailResponse getHousesDetailResult(String projectId) throws Exception {
        NewHouseNetworkTask<NewHouseHousesDetailResponse> task = new NewHouseNetworkTask<NewHouseHousesDetailResponse>(
                buildHttpsClient());
        // projectId is used only to build the detail address.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getHousesDeatilUri(projectId)),
                NewHouseHousesDetailResponse.class);
    }

    //获取筛选价格区间
    public NewHousePriceFilterResponse getHousePriceFilterResult() throws Exception {
        NewHouseNetworkTask<NewHousePriceFilterResponse> task = new NewHouseNetworkTask<NewHousePriceFilterResponse>(
                buildHttpsClient());
        // Parameterless GET for the price ranges offered as filters.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getHousePriceFilterUri()),
                NewHousePriceFilterResponse.class);
    }

    //获取筛选面积区间
    public NewHouseAreaFilterResponse getHouseAreaFilterResult() throws Exception {
        NewHouseNetworkTask<NewHouseAreaFilterResponse> task = new NewHouseNetworkTask<NewHouseAreaFilterResponse>(
                buildHttpsClient());
        // Parameterless GET for the area ranges offered as filters.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getHouseAreaFilterUri()),
                NewHouseAreaFilterResponse.class);
    }

    //获取新房搜索的新房列表
    public NewHousesListResponse getNewHousesSearchList(NewHouseSearchRequest request) throws Exception {
        NewHouseNetworkTask<NewHousesListResponse> task = new NewHouseNetworkTask<NewHousesListResponse>(buildHttpsClient());
        // Returns the same NewHousesListResponse type as getNewHousesList, but from the search
        // address and with a NewHouseSearchRequest.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getSearchHousesUri(), request), NewHousesListResponse.class);
    }

    //获取新房搜索sug提示
    public NewHouseSugResponse getNewHousesSearchSugList(String request) throws Exception {
        NewHouseNetworkTask<NewHouseSugResponse> task = new NewHouseNetworkTask<NewHouseSugResponse>(buildHttpsClient());
        // The string named request is passed to getSearchHousesSug to build the address; there is
        // no request object here.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getSearchHousesSug(request)), NewHouseSugResponse.class);
    }

    //获取新房特价房
    public NewHouseSpecialPriceListResponse getNewHouseSpecialPriceList(String resBlockId, int limit, int pageNo) throws Exception {
        NewHouseNetworkTask<NewHouseSpecialPriceListResponse> task = new NewHouseNetworkTask<NewHouseSpecialPriceListResponse>(buildHttpsClient());
        // resBlockId, limit and pageNo all go into the address through getSpecialPriceHouseUri.
        // None are checked here, so zero or negative paging values are passed on as given.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getSpecialPriceHouseUri(resBlockId, limit, pageNo)), NewHouseSpecialPriceListResponse.class);
    }

    //获取新房小区动态分享页面路径
    public NewHouseResblockShareResponse getNewHouseResblockShareResponse(String resblockId, String msg) throws Exception {
        NewHouseNetworkTask<NewHouseResblockShareResponse> task = new NewHouseNetworkTask<NewHouseResblockShareResponse>(buildHttpsClient());
        // msg is handed to getResblockShareUri unchanged; any escaping for the address is left to
        // that method.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getResblockShareUri(resblockId, msg)), NewHouseResblockShareResponse.class);
    }

    //关注、取关楼盘
    public BaseResultInfo doNewHouseGuanZhuLouPan(NewHouseDetailGuanZhuRequest request) throws Exception {
        HashMap<String, String> paramas = new HashMap<String, String>();
        // request must not be null, since its fields are read directly. type is turned into text
        // with String.valueOf; for example, 1 becomes "1".
        paramas.put("projectId", request.projectId);
        paramas.put("type", String.valueOf(request.type));
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        // One address serves both actions named above, so only the type value tells them apart;
        // the map is sent through doPostRequest.
        return task.handleRequest(doPostRequest(NewHouseUriUtils.getNewHouseGuanZhuLouPan(), paramas), BaseResultInfo.class);
    }

    //获取客户协助推荐列表
    public NewHouseCustomerRecResponse getCustomerRecResponse(int pageSize, int pageNo) throws Exception {
        NewHouseNetworkTask<NewHouseCustomerRecResponse> task = new NewHouseNetworkTask<NewHouseCustomerRecResponse>(buildHttpsClient());
        // Paging values go into the address unchecked, size before page number.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getCustomerRecList(pageSize, pageNo)), NewHouseCustomerRecResponse.class);
    }

    //获取客户协助跟进结果
    public BaseStateResponse getCusHelperCheckResponse(String customerId, int state) throws Exception {
        NewHouseNetworkTask<BaseStateResponse> task = new NewHouseNetworkTask<BaseStateResponse>(buildHttpsClient());
        // customerId and state both go into the address of this GET, and the reply is a
        // BaseStateResponse rather than a BaseResultInfo.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getCusHelperCheckUri(customerId, state)), BaseStateResponse.class);
    }

    //召回客户
    public BaseStateResponse getRecallResponse(String customerId, int visitLine) throws Exception {
        NewHouseNetworkTask<BaseStateResponse> task = new NewHouseNetworkTask<BaseStateResponse>(buildHttpsClient());
        // Takes the same customerId and visitLine as getRecallStateResponse below but uses the
        // recall result address, so the two must not be swapped.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getRecallResultUri(customerId, visitLine)), BaseStateResponse.class);
    }

    //无效客户
    public BaseResultInfo doInvalidCusHelper(NewHouseCusHelperInvalidInfo requestInfo) throws Exception {
        NewHouseNetworkTask<BaseResultInfo> task = new NewHouseNetworkTask<BaseResultInfo>(buildHttpsClient());
        // POSTs a NewHouseCusHelperInvalidInfo to the invalid-customer address, separate from
        // setCustomInvalid above.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getInvalidCustomerUri(), requestInfo), BaseResultInfo.class);
    }

    //从详情页面拨打电话检查
    public BaseStateResponse getRecallStateResponse(String customerId, int visitLine) throws Exception {
        NewHouseNetworkTask<BaseStateResponse> task = new NewHouseNetworkTask<BaseStateResponse>(buildHttpsClient());
        // Same arguments and reply type as getRecallResponse, but against the recall state
        // address.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getRecallStateUri(customerId, visitLine)), BaseStateResponse.class);
    }

    //获取带看反馈消息
    public NewHouseMsgFeedResponse getMsgFeedResult(NewHouseMessageFeedRequest requestInfo) throws Exception {
        NewHouseNetworkTask<NewHouseMsgFeedResponse> task = new NewHouseNetworkTask<NewHouseMsgFeedResponse>(buildHttpsClient());
        // GET built from the message feed address and the request object.
        return task.handleRequest(
                buildGetRequest(NewHouseUriUtils.getNewHouseUriMessageFeed(), requestInfo),
                NewHouseMsgFeedResponse.class);
    }

    //获取新房自定义菜单数据
    public NewHouseSelfMenuResponse getNewHouseSelfMenuData() throws Exception {
        NewHouseNetworkTask<NewHouseSelfMenuResponse> task = new NewHouseNetworkTask<NewHouseSelfMenuResponse>(buildHttpsClient());
        // Parameterless GET for the menu data.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getSelfMenuUri()), NewHouseSelfMenuResponse.class);
    }

    //获取新房圈图的渠道数据
    public NewHouseGetChannelResult getNewHouseReportChannelData() throws Exception {
        NewHouseNetworkTask<NewHouseGetChannelResult> task = new NewHouseNetworkTask<NewHouseGetChannelResult>(buildHttpsClient());
        // Parameterless GET for the channel list.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getReportChannelListUri()), NewHouseGetChannelResult.class);
    }

    //获取新房带看卡数据
    public NewHouseCardResponse getNewHouseCardInfo(String projectName, String fromType) throws Exception {
        NewHouseNetworkTask<NewHouseCardResponse> task = new NewHouseNetworkTask<NewHouseCardResponse>(buildHttpsClient());
        // projectName and fromType are both used only to build the card address.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewhouseCardUri(projectName, fromType)), NewHouseCardResponse.class);
    }

    //新房关联二手房
    public NewHouseSecondHouseConversionResponse getConvertNewHouseSecondHouse(SecondHouseCustomerToNewHouseRequest requestInfo) throws Exception {
        NewHouseNetworkTask<NewHouseSecondHouseConversionResponse> task = new NewHouseNetworkTask<NewHouseSecondHouseConversionResponse>(buildHttpsClient());
        // POSTs the second-hand customer request object whole; the reply type is
        // NewHouseSecondHouseConversionResponse.
        return task.handleRequest(buildPostRequest(NewHouseUriUtils.getSecondToNewHouseUri(), requestInfo), NewHouseSecondHouseConversionResponse.class);
    }

    //获取带看卡开关状态
    public NewHouseCardSwitchResponse getNewHouseCardSwitchResponse() throws Exception {
        NewHouseNetworkTask<NewHouseCardSwitchResponse> task = new NewHouseNetworkTask<NewHouseCardSwitchResponse>(buildHttpsClient());
        // Parameterless GET. Its address comes from getNewHouseCardUri, not from the
        // getNewhouseCardUri that getNewHouseCardInfo uses.
        return task.handleRequest(buildGetRequest(NewHouseUriUtils.getNewHouseCardUri()), NewHouseCardSwitchResponse.class);
    }
}
