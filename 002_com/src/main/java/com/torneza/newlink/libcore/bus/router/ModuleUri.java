/*
 * Holds the string constants that name navigation routes and their extra keys. Work, Work.House,
 * Operation and Manager build each route as SCHEME_FULL + PLUGIN + a path, Local builds its routes
 * on LOCAL_SCHEME, and WebView holds only key names and scheme prefixes. Every field is implicitly
 * public static final, and each is a constant expression of strings, so the compiler copies the
 * value into any code that reads it and changing one means recompiling that code too. Nothing here
 * parses or dispatches a route.
 */
package com.torneza.newlink.libcore.bus.router;

/**
 * <pre>
 * 默认采用Application 名称+Activity名称规则进行uri的定义
 * 示例: 新选App HouseListActivity内
 *
 *
 *                    "lianjiaagent://xinxuan/houselist"
 *
 *                     http://{domain}/webview?url=htpp://dafasd.asdfdas&title=
 *
 *
 * </pre>
 */
public interface ModuleUri {

    /**
     * Shared path root for every route in this interface, so changing it moves the Work,
     * Work.House, Operation, Manager and Local routes together.
     */
    String PLUGIN = "xinxuan";
    String LOCAL_SCHEME = "local://"+PLUGIN+"/";  //同进程访问scheme

    /**
     * Keys from here on are extra names, not URIs, and the value "id" is the same as
     * ModuleUri2.PARAM_AGENT_ID.
     */
    String PARAM_AGENT_ID = "id";
    String PARAM_EXT = "ext";//扩展参数位
    String PARAM_CONTENT = "content";
    /**
     * Ends at // with no slash after PLUGIN, so each path adds its own leading slash:
     * URL_RESBLOCK_FOLLOWED is SCHEME_FULL followed by xinxuan/resblock/followed.
     */
    String SCHEME_FULL = "lianjialink://";
    /**
     * Groups customer, schedule, report and resblock routes with the extra keys that go with them;
     * the nested House uses the same SCHEME_FULL and PLUGIN root.
     */
    interface Work {


        /**
         * 楼盘关注列表
         */
        String URL_RESBLOCK_FOLLOWED = SCHEME_FULL + PLUGIN + "/resblock/followed";

        /**
         * 消息-经纪人动态
         */
        String URL_MSG_AGENT_DYNAMIC = SCHEME_FULL + PLUGIN + "/message/agent/dynamic";

        /**
         * 消息-客户推荐
         */
        String URL_MSG_CUSTOMER_RECOMMEND = SCHEME_FULL + PLUGIN + "/message/customer/recommend";

        // 日程管理
        String URL_SCHEDULE_MANAGER = SCHEME_FULL + PLUGIN + "/agent/schedule";


        /*
         * 日志
         */
        String URL_REPORT = SCHEME_FULL + PLUGIN + "/reportcreater";
        String URL_REPORT_HISTORY = SCHEME_FULL + PLUGIN + "/report/history";

        /*
         * 删除日程
         */
        String URL_DELETE_SCHEDULE = SCHEME_FULL + PLUGIN + "/agent/deleteschedule";
        /**
         * 客户动态
         */
        String URL_DISPATCH_STATUS = SCHEME_FULL + PLUGIN + "/agent/dispatchStatus";


        //客户详情
        String URL_CUSTOM_DETAIL = SCHEME_FULL + PLUGIN + "/customer/detail/private";
        //公客详情
        String URL_SHAREPOOL_DETAIL = SCHEME_FULL + PLUGIN + "/customer/detail/public";

        /**
         * Differs from URL_MSG_CUSTOMER_RECOMMEND only by that route's leading /message segment,
         * so the two strings name distinct routes despite the shared tail.
         */
        String URL_CUSTOMER_RECOMMEND = SCHEME_FULL + PLUGIN + "/customer/recommend";

        //客户列表
        String URL_PRIVATE_CUSTOMERLIST = SCHEME_FULL + PLUGIN + "/private/customerlist";

        /**
         * 待接受、待处理，待分配变为跟进客户
         */
        String URL_DISTRIBUTION_LIST = SCHEME_FULL + PLUGIN + "/customer/distributionlist";


        /**
         * 目标 ： 记录访问与其他颁发获取参数用
         * 关于needcheck：客户列表界面推荐的默认值为true 待处理页面需要设置为false
         */
        String PARAMS_ADDCUSTOMER_NEEDCHECK = "needcheck";
        /**
         * PARAMS_ADDCUSTOMER_NEEDCHECK, declared just above, is the extra key described for this
         * route.
         */
        String URL_ADDCUSTOMER = SCHEME_FULL + PLUGIN + "/addcustomer";


        /**
         * 转接客户
         */
        String URL_CUSTOMER_MEMBERS = SCHEME_FULL + PLUGIN + "/customer/members";

        /**
         * 客户跟进
         */
        String URL_CUSTOMER_GENJIN = SCHEME_FULL + PLUGIN + "/customer/genjin";

        /**
         * 城市经理C转B
         */
        String URL_CONVERSION_ADDCUSTOMER = SCHEME_FULL + PLUGIN + "/conversion/addcustomer";

        /**
         * 选择客户
         */
        String URL_CHOOSE_CUSTOMER = SCHEME_FULL + PLUGIN + "/customer/choose";

        //新增客户
        String URL_VISIT_ADD = SCHEME_FULL + PLUGIN + "/visit/add";


        /**
         * 晒单
         */
        String URI_YUECHE_GRAB = SCHEME_FULL + PLUGIN + "/vipopportunity";
        String URI_FILE_PREVIEW = SCHEME_FULL + PLUGIN + "/datum/file/preview";
        String URI_IMAGE_PREVIEW = SCHEME_FULL + PLUGIN + "/datum/image/preview";

        /**
         * Path styles differ across these routes (/panning/waitgrablist versus /panningList), so a
         * route must be matched against its exact string, including case and separators.
         */
        String URI_WAIT_GRAB_LIST = SCHEME_FULL + PLUGIN + "/panning/waitgrablist";
        String URI_QIANGDAN_ACTIVITY = SCHEME_FULL + PLUGIN + "/panningList";
        String URI_CUSTOMER_OPPORTUNITY = SCHEME_FULL + PLUGIN + "/customer/businessopportunity";
        String URI_CUSTOMER_SHARE = SCHEME_FULL + PLUGIN + "/customer/share";
        String URI_STORE_SHARE = SCHEME_FULL + PLUGIN + "/store/share";
        String URI_CUSTOMER_FEEDBACK = SCHEME_FULL + PLUGIN + "/customer/feedback";

        /**
         * 历史跟进
         */
        String URI_OPPORTUNITY = SCHEME_FULL + PLUGIN + "/opportunity";

        /**
         * 客户列表
         */
        String FRAGMENT_CUSTOMER_LIST = SCHEME_FULL + PLUGIN + "/fragment/customer/list";
        /**
         * 客户跟进列表
         */
        String FRAGMENT_CUSTOMER_FEED = SCHEME_FULL + PLUGIN + "/fragment/customer/feed";

        /*
        绩效列表
         */
        String URI_PERFORMANCE_DEAL = SCHEME_FULL + PLUGIN + "/performance/deal";


        String URI_AUDIT_LIST = SCHEME_FULL + PLUGIN + "/verify/business";
        String URI_CREATE_GOODNEWS = SCHEME_FULL + PLUGIN + "/create/business";
        String URI_AGENTMAINPAGEINFO = SCHEME_FULL + PLUGIN + "/agent/mainpageinfo";
        String URI_GOOD_NEWS_LIST = SCHEME_FULL + PLUGIN + "/good/news/list";


        String URL_CUSTOMER_GROUPS = SCHEME_FULL + PLUGIN + "/customer/groups";

        /**
         * 跳转带办列表
         */
        String URI_RECOMMEND_AGENTLIST = SCHEME_FULL + PLUGIN + "/recommend/agentlist";
        /**
         * 跳转经纪人名片
         */
        String URI_RECEIVER_RECOMMEND = SCHEME_FULL + PLUGIN + "/customer/recommendpoollist";


        /**
         * Nested interfaces are implicitly static, so members are reached as ModuleUri.Work.House
         * plus the name, while routes still use the outer SCHEME_FULL and PLUGIN.
         */
        interface House {

            String HOUSE_WAP = SCHEME_FULL + PLUGIN + "/wap/share";
            /**
             * 新房
             */
            String FRAGMENT_HOUSE_LIST = SCHEME_FULL + PLUGIN + "/fragment/resblock/list";
            String FRAGMENT_HOUSE_SEARCH = SCHEME_FULL + PLUGIN + "/fragment/resblock/search";
            //楼盘信息
            String URL_HOUSE_DETAIL = SCHEME_FULL + PLUGIN + "/resblock/detail";
            String IM_HOUSE_DYNAMIC = SCHEME_FULL + PLUGIN + "/resblock/dynamic";
            String HOUSE_DM = SCHEME_FULL + PLUGIN + "/web/dm/newhouse/detail";

             /**
             * 楼盘数据/房东数据
             */
            String PARAMS_HOUSELIST_TYPE = "type";

            /**
             * These keys belong with URL_HOUSELIST. PARAMS_HOUSELIST_TYPE has the same value,
             * type, as Operation.PARAMS_EXHIBITION_LIST_TYPE, so a map holding both under one key
             * keeps only the value written last.
             */
            String PARAMS_HOUSELIST_TITLE = "title";
            String URL_HOUSELIST = SCHEME_FULL + PLUGIN + "/houselist";

            /**
             * 目标 ： 记录访问与其他颁发获取参数用
             */
            String PARAMS_PROJECTID = "projectId";
        }

        /**
         * 客户搜索
         */
        String FRAGMENT_CUSTOMER_SEARCH = SCHEME_FULL + PLUGIN + "/fragment/customer/search";

        /**
         * 历史访问
         */
        String FRAGMENT_OPPORTUNITY_MANAGER = SCHEME_FULL + PLUGIN + "/fragment/opportunity/manager";

        /**
         * Tab的位置
         */
        String PARAMS_TAB_CODE = "code";

        /**
         * 经纪人推荐的的界面的“当前赋权时间”
         */
        String PARAMS_DELEGATE_EDITABLE = "delegateEditable";

        /**
         * 从经纪人管理入口进入
         */
        String PARAMS_FROM_MANAGER = "from_manager";

        /**
         * 客户信息
         */
        String PARAMS_CUSTOMER_INFO = "customerInfo";
        String PARAMS_CUSTOMERID = "customerId";

    }

    interface Local {
        /**
         * Inside Local, the name WebView refers to this String field, while ModuleUri.WebView
         * refers to the keys interface below, so qualify the name to pick one.
         */
        String WebView = LOCAL_SCHEME + "webview";
        String DIALOG_ERROR = LOCAL_SCHEME + "dialog/error";
    }

    /**
     * Holds only extra key names and scheme prefixes, not routes.
     */
    interface WebView {

        /**
         * Both prefixes include the :// separator, so a URL string can be tested with startsWith
         * against either one.
         */
        String HTTP = "http://";
        String HTTPS = "https://";

        /**
         * URL here is the key name url, not an address, and the other keys are plain words in the
         * same way.
         */
        String URL = "url";
        String TITLE = "title";
        String HAS_STATUSBAR = "has_statusbar";
        String POST_PARAMS = "post_params";
        String INDEPENDENT = "independent";
        String FLOATING = "floating";
    }

    /**
     * Ranking and exhibition routes with their keys; the key stored in PARAMS_DESC is the word
     * param.
     */
    interface Operation {
        String PARAMS_DESC = "param";
        String PARAMS_COMPAREID = "compareId";
        String URL_INTEGRAL_RANK = SCHEME_FULL + PLUGIN + "/agent/integralrank";
        String URI_DEAL_NEWS = SCHEME_FULL + PLUGIN + "/dealnews";
        String URL_PERFORMANCERANK = SCHEME_FULL + PLUGIN + "/sales/rankList";

        String URL_EXHIBITION_LIST = SCHEME_FULL + PLUGIN + "/agent/exhibitionList";

        /**
         * Type 1 : 经纪人最近一周热搜 2 ：出单最多的经纪人
         */
        String PARAMS_EXHIBITION_LIST_TYPE = "type";

        String URL_WORLD_CUP = SCHEME_FULL + PLUGIN + "/activity/puzzle";
    }

    /**
     * Data routes: all but the first two sit under the /manage/ path segment.
     */
    interface Manager {

        String URL_AGENT_ACHIEVEMENT = SCHEME_FULL + PLUGIN + "/agent/achievement";
        String URL_SIGNIN = SCHEME_FULL + PLUGIN + "/signin/detail";
        String URL_DEAL_DATA = SCHEME_FULL + PLUGIN + "/manage/dealdata";
        String URL_CUSTOMER_TRANSFORM = SCHEME_FULL + PLUGIN + "/manage/customertransform";
        String URL_WORK_LOAD = SCHEME_FULL + PLUGIN + "/manage/workloaddata";
        String URL_PROJECT_DATA = SCHEME_FULL + PLUGIN + "/manage/projectdata";
    }


}
