/*
 * Registers route keys for one module's screens by writing URI-style strings into a map the caller
 * supplies, each key paired with the class that handles it. Only getClassMapping adds entries, and
 * getMethodMapping leaves its map as it was, so this table resolves keys to classes and never to
 * reflective methods. The table holds no state, so every call writes the same fixed pairs and
 * calling it twice on one map changes nothing. If one map is filled by several RouteTable
 * implementations, Map.put keeps the value from whichever table runs last for any key they share.
 */
package com.cydetec.router2;

import com.torneza.newlink.ui.agent.AgentBusinessCardActivity;
import com.torneza.newlink.ui.agent.dispatch.AgentAuthorityStatusActivity;
import com.torneza.newlink.ui.agent.performance.MyPerformanceActivity;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.ui.customer.dispatch.WaitDispatchActivity;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.ui.customer.feedback.CustomerFeedbackActivity;
import com.torneza.newlink.ui.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.ui.customer.list.NewHouseCustomerListFragment;
import com.torneza.newlink.ui.customer.list.PrivateCustomerListActivity;
import com.torneza.newlink.ui.customer.manager.CustomerGroupActivity;
import com.torneza.newlink.ui.customer.manager.CustomerMemberActivity;
import com.torneza.newlink.ui.customer.official.CustomerDynamicOfficialFragment;
import com.torneza.newlink.ui.customer.recommend.ReceiveRecommendActivity;
import com.torneza.newlink.ui.customer.search.NewhouseCustomerSearchFragment;
import com.torneza.newlink.ui.customer.sharepool.CustomerSharePoolActivity;
import com.torneza.newlink.ui.customer.sharepool.NewhouseCustomerSharePoolActivity;
import com.torneza.newlink.ui.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.house.feed.HouseDynamicOfficialActivity;
import com.torneza.newlink.ui.house.feed.HouseDynamicWebActivity;
import com.torneza.newlink.ui.house.file.preview.FilePreviewActivity;
import com.torneza.newlink.ui.house.file.share.ProjectFileShareActivity;
import com.torneza.newlink.ui.house.follow.MyFollowedResblockActivity;
import com.torneza.newlink.ui.house.goodnews.EnterGoodnewsActivity;
import com.torneza.newlink.ui.house.goodnews.GoodNewsListActivity;
import com.torneza.newlink.ui.house.list.NewHouseListInfoFragment;
import com.torneza.newlink.ui.house.list.NewHousesListActivity;
import com.torneza.newlink.ui.house.search.NewHouseSearchHouseFragment;
import com.torneza.newlink.ui.house.todolist.ToDoListActivity;
import com.torneza.newlink.ui.house.wap.HouseWapActivity;
import com.torneza.newlink.ui.shangji.cbp.MyCustomerActivity;
import com.torneza.newlink.ui.shangji.list.OpportunityActivity;
import com.torneza.newlink.ui.shangji.ljcustomer.LJwCustomerActivity;
import com.torneza.newlink.ui.shangji.manager.NewHouseOpportunityForManagersFragment;
import com.torneza.newlink.ui.shangji.official.HuokeStateOfficialActivity;
import com.torneza.newlink.ui.shangji.official.LJwCustomerOfficialActivity;
import com.torneza.newlink.ui.shangji.qiangdan.QiangdanActivity;
import com.torneza.newlink.ui.shangji.taojin.TaojinLibraryActivity;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabActivity;
import com.torneza.newlink.ui.work.bus.WorkBus;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.torneza.newlink.ui.work.report.history.ReportHistoryActivity;
import com.torneza.newlink.ui.work.schedule.ScheduleManageActivity;
import com.torneza.newlink.ui.work.visit.RecordVisitationActivity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Has no fields, so the mapping does not depend on which instance is used or on earlier calls.
 */
public class ImRouteTable implements RouteTable {
    /**
     * Adds 48 entries, all with distinct keys. Entries with other keys are kept, and the map grows
     * by up to 48 depending on what it already holds. The map must be non-null and modifiable,
     * because put throws on null or on an unmodifiable map.
     */
    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        // Matching is by the whole string, so Map.get finds this entry only for the exact same
        // scheme, host and path with nothing appended, such as a trailing slash or a query.
        map.put("lianjialink://xinxuan/good/news/list", GoodNewsListActivity.class);
        map.put("lianjialink://xinxuan/panningList", QiangdanActivity.class);
        // Six keys here carry a /fragment/ segment, and they sit in the same map as the rest under
        // the single value type Class<?>, so whatever reads the map gets both kinds of class back.
        map.put("lianjialink://xinxuan/fragment/customer/list", NewHouseCustomerListFragment.class);
        map.put("lianjialink://xinxuan/agent/mainpageinfo", AgentBusinessCardActivity.class);
        map.put("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        map.put("lianjialink://xinxuan/fragment/customer/search", NewhouseCustomerSearchFragment.class);
        map.put("lianjialink://xinxuan/customer/share", NewhouseCustomerSharePoolActivity.class);
        map.put("lianjialink://xinxuan/reportcreater", NewReportActivity.class);
        // This key and customer/recommend further down are separate whole-string keys mapping to
        // different classes, and neither lookup falls back to the other.
        map.put("lianjialink://xinxuan/message/customer/recommend", LJwCustomerOfficialActivity.class);
        map.put("lianjialink://xinxuan/report/history", ReportHistoryActivity.class);
        map.put("lianjialink://xinxuan/panning/waitgrablist", TaojinLibraryActivity.class);
        map.put("lianjialink://xinxuan/customer/genjin", WriteCustomRemarkActivity.class);
        map.put("lianjialink://xinxuan/recommend/agentlist", SelectAgentCustomerTransferActivity.class);
        map.put("lianjialink://xinxuan/visit/add", RecordVisitationActivity.class);
        map.put("lianjialink://xinxuan/customer/distributionlist", WaitDispatchActivity.class);
        map.put("lianjialink://xinxuan/fragment/customer/feed", CustomerDynamicOfficialFragment.class);
        map.put("lianjialink://xinxuan/fragment/opportunity/manager", NewHouseOpportunityForManagersFragment.class);
        // The mixed-case segment dispatchStatus must be matched exactly, because String keys
        // compare case-sensitively.
        map.put("lianjialink://xinxuan/agent/dispatchStatus", AgentAuthorityStatusActivity.class);
        map.put("lianjialink://xinxuan/verify/business", ToDoListActivity.class);
        map.put("lianjialink://xinxuan/fragment/resblock/list", NewHouseListInfoFragment.class);
        map.put("lianjialink://xinxuan/customer/recommendpoollist", ReceiveRecommendActivity.class);
        map.put("lianjialink://xinxuan/houselist", NewHousesListActivity.class);
        map.put("lianjialink://xinxuan/wap/share", HouseWapActivity.class);
        map.put("lianjialink://xinxuan/performance/deal", MyPerformanceActivity.class);
        map.put("lianjialink://xinxuan/customer/detail/public",CustomerSharePoolActivity.class);
        map.put("lianjialink://xinxuan/fragment/resblock/search",NewHouseSearchHouseFragment.class);
        map.put("lianjialink://xinxuan/customer/recommend", LJwCustomerActivity.class);
        map.put("lianjialink://xinxuan/customer/groups", CustomerGroupActivity.class);
        // This key and the next two all map to WorkBus, which a string-keyed map allows. Inverting
        // the map to go from class to key would keep only one of the three.
        map.put("lianjialink://xinxuan/conversion/addcustomer",WorkBus.class);
        map.put("lianjialink://xinxuan/addcustomer",WorkBus.class);
        map.put("lianjialink://xinxuan/agent/deleteschedule",WorkBus.class);
        map.put("lianjialink://xinxuan/resblock/followed", MyFollowedResblockActivity.class);
        // This key differs from customer/detail/public only in its last segment, and the two keys
        // go to different classes.
        map.put("lianjialink://xinxuan/customer/detail/private", CustomDetailActivity.class);
        map.put("lianjialink://xinxuan/vipopportunity", YuecheGrabActivity.class);
        map.put("lianjialink://xinxuan/customer/businessopportunity", MyCustomerActivity.class);
        map.put("lianjialink://xinxuan/resblock/dynamic", HouseDynamicOfficialActivity.class);
        map.put("lianjialink://xinxuan/agent/schedule", ScheduleManageActivity.class);
        map.put("lianjialink://xinxuan/resblock/detail",HouseDetailActivity.class);
        map.put("lianjialink://xinxuan/opportunity",OpportunityActivity.class);
        map.put("lianjialink://xinxuan/private/customerlist",PrivateCustomerListActivity.class);
        map.put("lianjialink://xinxuan/customer/feedback", CustomerFeedbackActivity.class);
        map.put("lianjialink://xinxuan/customer/members",CustomerMemberActivity.class);
        map.put("lianjialink://xinxuan/create/business", EnterGoodnewsActivity.class);
        map.put("lianjialink://xinxuan/datum/file/preview", FilePreviewActivity.class);
        map.put("lianjialink://xinxuan/customer/choose", NewHouseChooseCustomerListActivity.class);
        map.put("lianjialink://xinxuan/web/dm/newhouse/detail", HouseDynamicWebActivity.class);
        map.put("lianjialink://xinxuan/message/agent/dynamic", HuokeStateOfficialActivity.class);
        map.put("lianjialink://xinxuan/datum/image/preview", ProjectFileShareActivity.class);
    }

    /**
     * Leaves the map untouched, so the routes of this table can be resolved only through the class
     * mapping.
     */
    @Override
    public void getMethodMapping(Map<String, Method> map) {

    }
}
