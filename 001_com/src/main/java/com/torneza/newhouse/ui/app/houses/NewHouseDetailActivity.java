/*
 * Shows the detail page of one new-house project and lets the user act on it. onCreate binds every
 * view through initView, reads the agent id from the saved login info, and sends one detail
 * request for projectId. When the response arrives, the loading view is hidden and either a
 * no-data view or the content is shown. When data is present, setDatas fills each section and
 * addHouseInfo copies fields into mInfoBean. onClick routes every tap by view id to a web page or
 * another activity, using bundles built from the shared bean, projectId and mAgentId. The follow
 * button sends its own request and flips the shared type field when it succeeds. onDestroy cancels
 * both requests.
 */
package com.torneza.newhouse.ui.app.houses;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.TagUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyTextView;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.dialog.fragment.ContactCaseFieldDialogFragment;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.NewHouseDetailHouseInfoBean;
import com.torneza.newhouse.model.bean.NewHouseFrameBean;
import com.torneza.newhouse.model.bean.NewHouseResBlockDetailBean;
import com.torneza.newhouse.model.bean.NewHouseResblocDynamicBean;
import com.torneza.newhouse.model.bean.NewHouseResblockDiscountRoomBean;
import com.torneza.newhouse.model.request.NewHouseDetailGuanZhuRequest;
import com.torneza.newhouse.ui.app.NewHousesListActivity;
import com.torneza.newhouse.ui.app.newreport.NewReportActivity;
import com.torneza.newhouse.ui.app.webview.H5URLConstants;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseBaseWebviewActivity;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseDMWebviewActivity;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseShareWebviewActivity;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.torneza.newhouse.utils.TextSpanUtils;
import com.torneza.newhouse.view.NewHouseTags;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import retrofit2.Response;

/**
 * Every listener set in this class, including those on the inflated recommend cards, is this
 * activity, so all taps arrive in onClick and are told apart only by view id.
 */
public class NewHouseDetailActivity extends BaseOldActivity implements View.OnClickListener {

    private LinearLayout btn_back;

    /**
     * Filled from the launching bundle's "id" key in initIntentData. The detail request, the
     * follow request and the DM and dynamic URLs use it, while most other URLs in onClick use
     * bean.projectId from the response instead.
     */
    private String projectId;
    private TextView tv_daikan_time;
    private TextView tv_baobei_time;
    private TextView tv_baobei_complete_num;
    private TextView tv_encourage_policy_detail;
    private TextView tv_yongjin_rule_group_expense;
    private TextView tv_yongjin_rule_postpostion_expense;
    private TextView tv_yongjin_rule_achievement_rule;
    /**
     * onCreate makes this button visible only after a response that carries data, because its
     * click builds a URL from bean.abbr and bean.projectName.
     */
    private TextView btn_product_dm_list;

    private TextView tv_dynamic_time;
    private ImageView iv_dynamic;
    private TextView tv_dynamic_tiaojia;
    private TextView tv_dynamic_new_housetype_title;
    private TextView tv_dynamic_housetype_detail;
    private TextView tv_dongtai_news_count;

    // 快务
    private TextView tv_goto_baobei;
    private LinearLayout ll_call;

    // 底部关注
    private LinearLayout ll_attention;

    // 便宜好房个数
    private TextView tv_cheap_house_count;

    // 便宜好房相关
    // 1
    private ImageView iv_cheap_house1;
    private TextView tv_special_tag1;
    private TextView tv_department_fangjianhao;
    private TextView tv_department_loudonghao;
    private TextView tv_department_huxing_type;
    private TextView tv_department_area;
    private TextView tv_department_huxing;
    private TextView tv_department_yuanjia_privce;
    private TextView tv_department_xianjia;
    // 2
    private ImageView iv_cheap_house2;
    private TextView tv_special_tag2;
    private TextView tv_department_fangjianhao2;
    private TextView tv_department_loudonghao2;
    private TextView tv_department_huxing_type2;
    private TextView tv_department_area2;
    private TextView tv_department_huxing2;
    private TextView tv_department_yuanjia_privce2;
    private TextView tv_department_xianjia2;

    /**
     * Detail data for the project. onCreate sets it to an empty bean before the request is sent,
     * so it is not null while the request is pending. The response replaces it only when
     * entity.data is present, and many click handlers read its fields without their own null
     * checks.
     */
    private NewHouseResBlockDetailBean bean;

    private TextView tv_cooperation_time;
    private TextView tv_open_date;
    private ImageView iv_detail_avg_price_trend;
    private TextView tv_detail_title_name;
    private TextView tv_detail_title_content;
    private TextView tv_detail_title_paiming;
    private TextView tv_detail_title_zongjia;

    private TextView tv_detail_title_area;

    private ImageView iv_newhouse_detail_ablam;
    private TextView tv_detail_title_ablam_size;

    private TextView tv_address;
    private TextView tv_title_junjia;
    private TextView tv_youhui;
    private MyTextView tv_guanzhu;
    private ImageView iv_guangzhu;
    /**
     * Follow request type sent on the next tap of ll_attention: 1 while the project is not
     * followed, 0 while it is. setTitle2Datas derives it from bean.isFollow, and a successful
     * follow response flips it with 1 - type. For example, isFollow 0 gives type 1, the tap sends
     * 1, and success turns type into 0.
     */
    private int type;

    private ImageView iv_address_arrow;
    private ImageView iv_youhui_arrow;
    private ImageView iv_kaipan_arrow;
    private ImageView iv_title_junjia_arrow;
    private ImageView iv_dynamic_arrow;
    // 便宜好房标题旁边箭头
    private RelativeLayout cheap_house_more_info_layout;
    // 便宜好房下面特价房
    private View tib_specialprice;
    // 标题里面点击可以查看更多的布局
    private RelativeLayout rl_title_junjia_layout;
    private RelativeLayout rl_title_kaipan_layout;
    private RelativeLayout rl_title_address_layout;
    private RelativeLayout rl_title_youhui_layout;
    private RelativeLayout dynamic_more_info_layout;
    // 查看更多楼盘栏目
    private RelativeLayout rl_more_houses;

    /**
     * ll_loading is made visible in initView and hidden on every detail response, whether it
     * succeeded or failed.
     */
    LinearLayout ll_no_data;
    LinearLayout ll_loading;

    private RelativeLayout rl_cheap_house_item_two;

    private RelativeLayout rl_newhouse_detail_ablam;

    private RelativeLayout department_sell_character_more_info_layout;
    private RelativeLayout customer_rule_more_info_layout;
    private RelativeLayout yongjin_detail_more_info_layout;
    private RelativeLayout encourages_policy_more_info_layout;
    /**
     * Rebuilt on every follow tap from projectId and the current type, then turned into a
     * parameter map in postGuanZhuInfo.
     */
    private NewHouseDetailGuanZhuRequest mGuanZhuRequest;
    /**
     * Shown while a follow request runs and dismissed in its callback and again in onDestroy.
     */
    private MyProgressBar progressBar;

    private RelativeLayout dynamic_detail;

    private TextView tv_deparment_sell_character_detail;

    /**
     * Container for the view returned by NewHouseHttpMsgNoticeUtils. It is cleared and refilled on
     * each detail response that produces such a view.
     */
    LinearLayout ll_no_data_all;
    /**
     * Id from the saved login info. It stays null when no login info is stored, and string
     * concatenation then writes "null" into the agent_id parameters built in onClick.
     */
    private String mAgentId;
    private LinearLayout ll_tags;
    private TextView tv_titile_name;

    private LinearLayout layout_cheap_house;
    private LinearLayout layout_dynamic;
    private LinearLayout layout_yongjin_rule;
    private LinearLayout layout_customer_rule;
    private LinearLayout layout_encourages_policy;
    private LinearLayout layout_depatment_characteristic;

    /**
     * Kept so that onDestroy can cancel the detail request if it is still pending.
     */
    private HttpCall<Result<NewHouseResBlockDetailBean>> mHouseDetailCall;
    /**
     * Kept so that a new follow tap can cancel the previous request and onDestroy can cancel the
     * last one.
     */
    private HttpCall<Result> mGuanZhuCall;
    View contentView;
    /**
     * Maximum width that TagUtil may use for the tag row, set in initTitle2View as the screen
     * width minus four margins. For example, a 1080 px screen with a 51 px margin gives 1080 - 204
     * = 876 px.
     */
    private int llytTagsLen = 0;
    /**
     * Created lazily by addHouseInfo and passed to NewHouseInfoActivity by the rl_more_houses tap.
     * It is still null if that tap happens before any data has arrived.
     */
    private NewHouseDetailHouseInfoBean mInfoBean;
    private LinearLayout recommend_list;
    LinearLayout mRecommendListView;

    View mRecommendLayout;
    MyTextView mRecommendFrameCount;
    /**
     * Width and height of the spacer view added after each recommended frame card. Both are read
     * in initHuXingFramesView.
     */
    int mDividerWidth;
    int mDividerHeight;

    static {
        // Boolean.FALSE unboxes to false, so the println never executes. The block only places a
        // reference to Hack in this class's static initializer.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * initView must run before the request is sent, because the response callback and the setters
     * it calls use the fields that initView binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_detail);
        initView();
        bean = new NewHouseResBlockDetailBean();
        AgentInfoVo loginInfo = BaseSharedPreferences.getLoginResultInfo();
        if (loginInfo != null) {
            mAgentId = loginInfo.id;
        }
        // Relies on projectId having been set by initIntentData from the launching bundle.
        mHouseDetailCall = ServiceGenerator.createService(NetApiService.class).getHousesDetailResult(projectId);
        mHouseDetailCall.enqueue(new LinkCallbackAdapter<Result<NewHouseResBlockDetailBean>>() {
            @Override
            public void onResponse(final Result<NewHouseResBlockDetailBean> entity, Response<?> response, Throwable throwable) {
                // Hidden on every response, including failures, so the loading view never stays on
                // screen once the request completes.
                ll_loading.setVisibility(View.GONE);
                // A non-null view means the response cannot be shown, so it replaces the content.
                // A null view means the content is shown. This decision is separate from the data
                // check below, which alone decides whether any section is filled.
                View contentNoDataView = NewHouseHttpMsgNoticeUtils.initDetailNoDataView(NewHouseDetailActivity.this, entity);
                if (contentNoDataView != null) {
                    ll_no_data_all.removeAllViews();
                    ll_no_data_all.addView(contentNoDataView);
                    ll_no_data_all.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                } else {
                    ll_no_data_all.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                }
                // Sections are filled only when data exists. Otherwise bean stays the empty bean
                // from onCreate and every section keeps its layout defaults.
                if (entity != null && entity.data != null) {
                    bean = entity.data;
                    setDatas();
                    addHouseInfo(bean);
                    btn_product_dm_list.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs each section setter once per response. Each setter reads the shared bean and shows,
     * hides or fills its own layout, so the order only matters where setters touch the same views,
     * and here they do not.
     */
    private void setDatas() {
        setTitle2Datas();
        setEncouragesPolicyDatas();
        setDynamicDatas();
        setCheapHouseDatas();
        setDepartmentSellCharacterDatas();
        setYongjinRuleDatas();
        setCustomerRuleDatas();
        setHuXingFramesDatas();
    }


    /**
     * Binds every view and sets the fixed listeners. Listeners that depend on data, such as those
     * for the address, discount and incentive rows, are added later by the setters.
     */
    private void initView() {
        progressBar = new MyProgressBar(this);
        contentView = findViewByIdExt(R.id.rl_contentview);
        ll_no_data = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        ll_no_data_all = (LinearLayout) findViewByIdExt(R.id.ll_no_data_all);

        tv_titile_name = (TextView) findViewByIdExt(R.id.tv_titile_name);
        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
        btn_back.setOnClickListener(this);
        ll_loading.setVisibility(View.VISIBLE);
        initEncouragesPolicyView();
        initDynamicView();
        initCheapHouseView();
        initCustomerRuleView();
        initYongjinRuleView();
        initDepartmentSellCharacterView();
        initBottomView();
        initTitle2View();
        initHuXingFramesView();
    }

    /**
     * Builds the recommended frame cards from bean.sellingFrame. These are the same list and
     * indices that showDetail later passes on.
     */
    private void setHuXingFramesDatas() {
        addMainFrames(bean.sellingFrame);
    }

    private void initHuXingFramesView() {
        mRecommendFrameCount = (MyTextView) findViewByIdExt(R.id.tv_recommend_count);
        mRecommendLayout = findViewByIdExt(R.id.recommend_list);
        mRecommendListView = (LinearLayout) findViewByIdExt(R.id.recommend_list_layout);
        // getDimension returns a float in pixels, and the int cast drops the fraction.
        mDividerWidth = (int) getResources().getDimension(R.dimen.newhouse_dimens_20);
        mDividerHeight = (int) getResources().getDimension(R.dimen.newhouse_dimens_25);
    }

    /**
     * 增加楼盘主推
     *
     * @param frameList
     */
    private void addMainFrames(List<NewHouseFrameBean> frameList) {
        // A missing container, a null list or an empty list hides the whole recommend block, and
        // the count text is left unchanged.
        if (mRecommendListView == null || frameList == null || frameList.size() == 0) {
            mRecommendLayout.setVisibility(View.GONE);
            return;
        }
        mRecommendFrameCount.setText(String.valueOf(frameList.size()));
        // Each frame adds a card followed by a spacer, so the list's children alternate: the card
        // for frame i sits at child 2i and its spacer at 2i + 1.
        for (int i = 0; i < frameList.size(); i++) {
            NewHouseFrameBean tempBean = frameList.get(i);
            View divider = new View(this);

            // Inflated without a parent, so addView gives the card the container's default layout
            // params.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.lib_newhouse_recommend_list_item, null);
            mRecommendListView.addView(view);
            MyTextView tv_huxing_name = (MyTextView) view.findViewById(R.id.tv_huxing_name);
            MyTextView tv_xiaoshou_state = (MyTextView) view.findViewById(R.id.tv_xiaoshou_state);

            ImageView recommedBgView = (ImageView) view.findViewById(R.id.iv_recommend_bg);
            // The tag stores the frame index i. showDetail reads it back as an Integer so that
            // NewHouseFramesActivity opens at the tapped frame. onClick calls showDetail only for
            // a view whose id is R.id.recommend_item_layout.
            view.setTag(i);

            view.setOnClickListener(this);
            if (StringUtil.isNotEmpty(tempBean.name)) {
                tv_huxing_name.setVisibility(View.VISIBLE);
                tv_xiaoshou_state.setVisibility(View.VISIBLE);
                // soldState "0" and "2" both append R.string.newhouse_hengxian to the name and
                // show a state label, and only "0" colors that label green. Any other value shows
                // the bare name and hides the label.
                if ("0".equals(tempBean.soldState)) {
                    //在售
                    tv_huxing_name.setText(tempBean.name + getResources().getString(R.string.newhouse_hengxian));
                    tv_xiaoshou_state.setText(getResources().getString(R.string.newhouse_sell_state_zaishou));
                    tv_xiaoshou_state.setTextColor(getResources().getColor(R.color.data_card_color_green));
                } else if ("2".equals(tempBean.soldState)) {
                    //售罄
                    tv_huxing_name.setText(tempBean.name + getResources().getString(R.string.newhouse_hengxian));
                    tv_xiaoshou_state.setText(getResources().getString(R.string.newhouse_sell_state_shouqing));
                } else {
                    tv_huxing_name.setText(tempBean.name);
                    tv_xiaoshou_state.setVisibility(View.GONE);
                }
            } else {
                tv_huxing_name.setVisibility(View.GONE);
            }

            // The ".800x.jpg" suffix is appended to the stored image path. A null or empty path
            // skips loading and leaves the card's default background.
            if (tempBean.images != null && tempBean.images.length() > 0) {
                CydetecImageLoader.loadCenterCrop(this, tempBean.images + ".800x.jpg", recommedBgView);
            }

            mRecommendListView.addView(divider, mDividerWidth, mDividerHeight);

            // Shows at most two tags, the first on the left and the second on the right. Any
            // further tags are ignored, and tag views without text keep their layout visibility.
            if (CollectionUtil.isNotEmpty(tempBean.tags)) {
                int size = tempBean.tags.size();
                if (size > 0) {
                    ((MyTextView) view.findViewById(R.id.tv_left_tag)).setText(StringUtil.trim(tempBean.tags.get(0)));
                    ((MyTextView) view.findViewById(R.id.tv_left_tag)).setVisibility(View.VISIBLE);
                    if (size >= 2) {
                        ((MyTextView)view.findViewById(R.id.tv_right_tag)).setText(StringUtil.trim(tempBean.tags.get(1)));
                        ((MyTextView) view.findViewById(R.id.tv_right_tag)).setVisibility(View.VISIBLE);
                    }
                }
            }
            ((MyTextView)view.findViewById(R.id.tv_hall_count)).setText(StringUtil.trim(tempBean.rooms));

            // Divides totalPrice by 10000 as a double. For example, 2350000 becomes 235.0, and its
            // string "235.0" goes through StringUtil.trimPointer before display. A zero or
            // negative total hides the price layout.
            if (tempBean.totalPrice / 10000d > 0) {
                view.findViewById(R.id.zaishou_price_layout).setVisibility(View.VISIBLE);
                String price = StringUtil.trimPointer(String.valueOf(tempBean.totalPrice / 10000d));
                ((MyTextView) view.findViewById(R.id.tv_price)).setText(StringUtil.trim(price));
            } else {
                view.findViewById(R.id.zaishou_price_layout).setVisibility(View.GONE);
            }
            // A zero or negative size hides the area view. Otherwise newhouse_square_new is
            // formatted with areaDesc and the size truncated to int, so 89.6 shows as 89.
            if (tempBean.size <= 0) {
                MyTextView tv_area = (MyTextView) view.findViewById(R.id.tv_area);
                tv_area.setVisibility(View.GONE);
            } else {
                MyTextView tv_area = (MyTextView) view.findViewById(R.id.tv_area);
                String Areas = getString(R.string.newhouse_square_new, tempBean.areaDesc, (int) tempBean.size);
                tv_area.setText(Areas);
            }
        }
    }

    private void setCustomerRuleDatas() {
        // The section is hidden only when all three rule fields are null. Empty strings keep it in
        // place, and each row then shows its placeholder.
        if (bean != null && bean.custRuleShowDate == null && bean.custRulePreRegist == null && bean.custRuleRegistAll == null) {
            layout_customer_rule.setVisibility(View.GONE);
        }

        // Each row is its label plus either the value or a placeholder. The show-date and
        // full-registration rows fall back to R.string.newhouse_daiding, while the
        // pre-registration row uses R.string.newhouse_zanwu.
        if (bean != null && bean.custRuleShowDate != null && !TextUtils.isEmpty(bean.custRuleShowDate)) {
            tv_daikan_time.setText(getResources().getString(R.string.newhouse_dai_kan_time) + bean.custRuleShowDate);
        } else {
            tv_daikan_time.setText(getResources().getString(R.string.newhouse_dai_kan_time) + getResources().getString(R.string.newhouse_daiding));
        }

        if (bean != null && bean.custRulePreRegist != null && !TextUtils.isEmpty(bean.custRulePreRegist)) {
            tv_baobei_time.setText(getResources().getString(R.string.newhouse_tiqian_baobei_time) + bean.custRulePreRegist);
        } else {
            tv_baobei_time.setText(getResources().getString(R.string.newhouse_tiqian_baobei_time) + getResources().getString(R.string.newhouse_zanwu));
        }

        if (bean != null && bean.custRuleRegistAll != null && !TextUtils.isEmpty(bean.custRuleRegistAll)) {
            tv_baobei_complete_num.setText(getResources().getString(R.string.newhouse_baobei_wanzheng_haoma) + bean.custRuleRegistAll);
        } else {
            tv_baobei_complete_num.setText(getResources().getString(R.string.newhouse_baobei_wanzheng_haoma) + getResources().getString(R.string.newhouse_daiding));
        }
    }

    private void setYongjinRuleDatas() {
        // The section is hidden only when both fields are null. Each row below then falls back to
        // R.string.newhouse_daiding when its value is null or empty.
        if (bean != null && bean.comRulePostRe == null && bean.comRulePerform == null) {
            layout_yongjin_rule.setVisibility(View.GONE);
        }

        if (bean != null && bean.comRulePostRe != null && !TextUtils.isEmpty(bean.comRulePostRe)) {
            tv_yongjin_rule_postpostion_expense.setText(getResources().getString(R.string.newhouse_houzhi_fanfei) + bean.comRulePostRe);
        } else {
            tv_yongjin_rule_postpostion_expense.setText(getResources().getString(R.string.newhouse_houzhi_fanfei) + getResources().getString(R.string.newhouse_daiding));
        }

        if (bean != null && bean.comRulePerform != null && !TextUtils.isEmpty(bean.comRulePerform)) {
            tv_yongjin_rule_achievement_rule.setText(getResources().getString(R.string.newhouse_yeji_guize) + bean.comRulePerform);
        } else {
            tv_yongjin_rule_achievement_rule.setText(getResources().getString(R.string.newhouse_yeji_guize) + getResources().getString(R.string.newhouse_daiding));
        }
    }

    /**
     * The section is visible only when soldCharact is non-empty, and the text is set only in that
     * case.
     */
    private void setDepartmentSellCharacterDatas() {
        if (bean != null && StringUtil.isNotEmpty(bean.soldCharact)) {
            layout_depatment_characteristic.setVisibility(View.VISIBLE);
            tv_deparment_sell_character_detail.setText(bean.soldCharact);
        } else {
            layout_depatment_characteristic.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most the first two discount rooms. The count line uses discountRoomTotal from the
     * server rather than the list size, so it can be larger than the two cards shown.
     */
    private void setCheapHouseDatas() {
        List<NewHouseResblockDiscountRoomBean> mDiscountRooms = new ArrayList<NewHouseResblockDiscountRoomBean>();
        // 便宜好房楼盘信息
        if (bean != null && bean.discountRoom != null && bean.discountRoom.size() > 0) {
            mDiscountRooms.addAll(bean.discountRoom);
            NewHouseResblockDiscountRoomBean roomBean;
            // A zero total leaves the count text as set in the layout. For example, 12 becomes
            // R.string.newhouse_gong, then "12", then R.string.newhouse_tao.
            if (bean != null && bean.discountRoomTotal != 0) {
                tv_cheap_house_count.setText(getResources().getString(R.string.newhouse_gong) + String.valueOf(bean.discountRoomTotal) + getResources().getString(R.string.newhouse_tao));
            }

            if (mDiscountRooms.size() >= 1) {
                // A null first entry skips all of card one, which then keeps its layout defaults.
                if (mDiscountRooms.get(0) != null) {
                    roomBean = mDiscountRooms.get(0);
                    if (roomBean.image != null && roomBean.image.length() > 0) {
                        CydetecImageLoader.loadCenterCrop(NewHouseDetailActivity.this, roomBean.image + ".327x240.jpg", iv_cheap_house1);
                    }

                    // sellStatus 1 and 2 each pick a badge background. Any other value hides the
                    // badge.
                    if (roomBean.sellStatus == 1) {
                        tv_special_tag1.setVisibility(View.VISIBLE);
                        tv_special_tag1.setBackgroundResource(R.drawable.icon_specialroom_onsale);
                    } else if (roomBean.sellStatus == 2) {
                        tv_special_tag1.setVisibility(View.VISIBLE);
                        tv_special_tag1.setBackgroundResource(R.drawable.icon_specialroom_saled);
                    } else {
                        tv_special_tag1.setVisibility(View.GONE);
                    }

                    // A zero price leaves the view's existing text. Otherwise the price formatted
                    // by PriceUtil gets the "现价: " prefix, and one bold StyleSpan covers the whole
                    // string from 0 to its length.
                    if (roomBean.presentPrice != 0) {
                        String presentPrice = PriceUtil.getNewHousePriceNewhouseCheapHouse(this, roomBean.presentPrice);
                        String text = "现价: " + presentPrice;
                        Spannable word = new SpannableString(text);
                        word.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_department_xianjia.setText(word);
                    }
                    if (roomBean.oriPrice != 0) {
                        String orignPrice = PriceUtil.getNewHousePriceNewhouseCheapHouse(this, roomBean.oriPrice);
                        tv_department_yuanjia_privce.setText(orignPrice);
                    }
                    // The strike-through is applied even when oriPrice is 0. setFlags assigns the
                    // paint's entire flag set rather than adding one flag.
                    tv_department_yuanjia_privce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                    // When frameName is present it is shown in the separate type view, so the
                    // detail here gets a leading ":" and reads as a continuation, for example ":"
                    // + frameDetail.
                    if (roomBean.frameDetail != null && roomBean.frameDetail.length() > 0) {
                        if (roomBean.frameName != null && roomBean.frameName.length() > 0) {
                            tv_department_huxing.setText(":" + roomBean.frameDetail);
                        } else {
                            tv_department_huxing.setText(roomBean.frameDetail);
                        }
                    }
                    if (roomBean.houseNum != null) {
                        tv_department_fangjianhao.setText(roomBean.houseNum);
                    } else {
                        tv_department_area.setVisibility(View.GONE);
                    }
                    // A positive size is put between R.string.newhouse_zuokuohao and
                    // R.string.newhouse_pingfangmi_youkuohao after passing through
                    // StringUtil.trimPointer. A size of 0 leaves the area text unchanged.
                    if (roomBean.size > 0) {
                        tv_department_area.setText(getResources().getString(R.string.newhouse_zuokuohao) + StringUtil.trimPointer(String.valueOf(roomBean.size)) + getResources().getString(R.string.newhouse_pingfangmi_youkuohao));
                    }
                    if (roomBean.frameName != null) {
                        tv_department_huxing_type.setText(roomBean.frameName);
                    }
                    if (roomBean.resblockNum != null) {
                        tv_department_loudonghao.setText(roomBean.resblockNum);
                    }
                }
            }
            // Fills card two the same way as card one. Fewer than two rooms, or a null second
            // entry, hides card two through the else branch below.
            if (mDiscountRooms.size() >= 2 && mDiscountRooms.get(1) != null) {
                roomBean = mDiscountRooms.get(1);

                if (roomBean.image != null && roomBean.image.length() > 0) {
                    CydetecImageLoader.loadCenterCrop(NewHouseDetailActivity.this, roomBean.image + ".327x240.jpg", iv_cheap_house2);
                }
                if (roomBean.sellStatus == 1) {
                    tv_special_tag2.setVisibility(View.VISIBLE);
                    tv_special_tag2.setBackgroundResource(R.drawable.icon_specialroom_onsale);
                } else if (roomBean.sellStatus == 2) {
                    tv_special_tag2.setVisibility(View.VISIBLE);
                    tv_special_tag2.setBackgroundResource(R.drawable.icon_specialroom_saled);
                } else {
                    tv_special_tag2.setVisibility(View.GONE);
                }
                if (roomBean.presentPrice != 0) {
                    String presentPrice = PriceUtil.getNewHousePriceNewhouseCheapHouse(this, roomBean.presentPrice);
                    String text = "现价: " + presentPrice;
                    Spannable word = new SpannableString(text);
                    word.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_department_xianjia2.setText(word);
                }
                if (roomBean.oriPrice != 0) {
                    String orignPrice = PriceUtil.getNewHousePriceNewhouseCheapHouse(this, roomBean.oriPrice);
                    tv_department_yuanjia_privce2.setText(orignPrice);
                }
                tv_department_yuanjia_privce2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                if (roomBean.frameDetail != null && roomBean.frameDetail.length() > 0) {
                    if (roomBean.frameName != null && roomBean.frameName.length() > 0) {
                        tv_department_huxing2.setText(":" + roomBean.frameDetail);
                    } else {
                        tv_department_huxing2.setText(roomBean.frameDetail);
                    }
                }
                if (roomBean.houseNum != null) {
                    tv_department_fangjianhao2.setText(roomBean.houseNum);
                }
                if (roomBean.size > 0) {
                    tv_department_area2.setText(getResources().getString(R.string.newhouse_zuokuohao) + StringUtil.trimPointer(String.valueOf(roomBean.size)) + getResources().getString(R.string.newhouse_pingfangmi_youkuohao));
                }
                if (roomBean.frameName != null) {
                    tv_department_huxing_type2.setText(roomBean.frameName);
                }
                if (roomBean.resblockNum != null) {
                    tv_department_loudonghao2.setText(roomBean.resblockNum);
                }
            } else {
                rl_cheap_house_item_two.setVisibility(View.GONE);
            }
        } else {
            layout_cheap_house.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the first dynamic entry, together with the total count. The bean created on the
     * first line is replaced by that entry before any field of it is read.
     */
    private void setDynamicDatas() {
        NewHouseResblocDynamicBean mNewDynamic = new NewHouseResblocDynamicBean();
        // bean is read here without a null check, relying on onCreate having set it. The section
        // is hidden when the list is missing or empty or when the total is 0, and the block below
        // runs under the opposite condition.
        if (bean.newDynamic == null || bean.newDynamic.size() <= 0 || bean.newDynamicTotal == 0) {
            layout_dynamic.setVisibility(View.GONE);
        }

        if (bean != null && bean.newDynamic != null && bean.newDynamic.size() > 0 && bean.newDynamicTotal != 0) {
            if (bean != null && bean.newDynamicTotal != 0) {
                tv_dongtai_news_count.setText(getResources().getString(R.string.newhouse_gong) + String.valueOf(bean.newDynamicTotal) + getResources().getString(R.string.newhouse_tiao));
            }
            mNewDynamic = bean.newDynamic.get(0);
            if (mNewDynamic.content != null) {
                tv_dynamic_housetype_detail.setText(mNewDynamic.content);
            }

            // Loads the first image URL with the ".327x240.jpg" suffix. With no URLs the image
            // view is hidden, so the text takes its place.
            if (CollectionUtil.isNotEmpty(mNewDynamic.imageUrl)) {
                CydetecImageLoader.loadCenterCrop(NewHouseDetailActivity.this, mNewDynamic.imageUrl.get(0) + ".327x240.jpg", iv_dynamic);

            } else {
                iv_dynamic.setVisibility(View.GONE);
            }
            if (mNewDynamic.type != null) {
                // The type is shown between R.string.newhouse_zuokuang and
                // R.string.newhouse_youkuang.
                tv_dynamic_tiaojia.setText(getResources().getString(R.string.newhouse_zuokuang) + mNewDynamic.type + getResources().getString(R.string.newhouse_youkuang));
            }
            if (mNewDynamic.title != null) {
                tv_dynamic_new_housetype_title.setText(mNewDynamic.title);
            }
            if (mNewDynamic.ctime != null) {
                // ctime is scaled by 1000 before formatting, like the other timestamps on this
                // page. The long cast makes the product 64-bit, so for example 1500000000 becomes
                // 1500000000000 without int overflow.
                String dynamicTime = DateUtil.getDateString(((long) mNewDynamic.ctime) * 1000, "");
                tv_dynamic_time.setText(dynamicTime);
            }
        }
    }

    private void setEncouragesPolicyDatas() {
        // Visibility and the click listener change together. The incentive page can be opened only
        // while policy text is shown, because initEncouragesPolicyView sets no listener.
        if (bean == null || (bean != null && TextUtils.isEmpty(bean.excitationPolicy))) {
            layout_encourages_policy.setVisibility(View.GONE);
            layout_encourages_policy.setOnClickListener(null);
        } else {
            layout_encourages_policy.setVisibility(View.VISIBLE);
            tv_encourage_policy_detail.setText(bean.excitationPolicy);
            layout_encourages_policy.setOnClickListener(this);
        }
    }

    /**
     * Binds the header views. The album, junjia arrow, junjia row, open-date row and more-houses
     * row always get listeners here. The address and discount rows get theirs from setTitle2Datas
     * depending on data.
     */
    private void initTitle2View() {

        btn_product_dm_list = (TextView) findViewByIdExt(R.id.btn_product_dm_list);
        btn_product_dm_list.setOnClickListener(this);


        // 标题上的点击看大图
        iv_newhouse_detail_ablam = (ImageView) findViewByIdExt(R.id.iv_newhouse_detail_ablam);
        iv_newhouse_detail_ablam.setOnClickListener(this);


        // new标题上的楼盘名称
        tv_detail_title_name = (TextView) findViewByIdExt(R.id.tv_detail_title_name);

        //new New标题线梯度(在售，特价，打标)
        tv_detail_title_content = (TextView) findViewByIdExt(R.id.tv_detail_title_content);

        //new New标题线排名,总价
        tv_detail_title_paiming = (TextView) findViewByIdExt(R.id.tv_detail_title_paiming);
        tv_detail_title_zongjia = (TextView) findViewByIdExt(R.id.tv_detail_title_zongjia);
        ll_tags = (LinearLayout)findViewByIdExt(R.id.ll_tags);

        // new标题楼盘地址,优惠,开盘时间
        int screenWidth = DeviceUtil.getScreenWidth(this);

        // The int pixel size of R.dimen.newhouse_dimens_17, used four times to leave room for the
        // margins around the tag row.
        int margin = getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17);

        //标签布局最大宽度
        llytTagsLen = screenWidth - (margin * 4);

        iv_address_arrow = (ImageView) findViewByIdExt(R.id.iv_address_arrow);
        iv_address_arrow.setOnClickListener(this);
        tv_address = (TextView) findViewByIdExt(R.id.tv_address);
        tv_youhui = (TextView) findViewByIdExt(R.id.tv_youhui);
        tv_open_date = (TextView) findViewByIdExt(R.id.tv_open_date);
        iv_kaipan_arrow = (ImageView) findViewByIdExt(R.id.iv_kaipan_arrow);


        iv_title_junjia_arrow = (ImageView) findViewById(R.id.iv_title_junjia_arrow);
        iv_title_junjia_arrow.setOnClickListener(this);
        tv_title_junjia = (TextView) findViewByIdExt(R.id.tv_title_junjia);


        //查看更多楼盘资料
        rl_more_houses = (RelativeLayout) findViewByIdExt(R.id.rl_more_houses);
        rl_more_houses.setOnClickListener(this);

        //new标题面积
        tv_detail_title_area = (TextView) findViewByIdExt(R.id.tv_detail_title_area);


        rl_title_address_layout = (RelativeLayout) findViewByIdExt(R.id.rl_title_address_layout);
        rl_title_youhui_layout = (RelativeLayout) findViewByIdExt(R.id.rl_title_youhui_layout);
        rl_title_junjia_layout = (RelativeLayout) findViewByIdExt(R.id.rl_title_junjia_layout);
        rl_title_junjia_layout.setOnClickListener(this);
        rl_title_kaipan_layout = (RelativeLayout) findViewByIdExt(R.id.rl_title_kaipan_layout);
        iv_youhui_arrow = (ImageView) findViewByIdExt(R.id.iv_youhui_arrow);
        rl_title_kaipan_layout.setOnClickListener(this);


        tv_cooperation_time = (TextView) findViewByIdExt(R.id.tv_cooperation_time);


        iv_detail_avg_price_trend = (ImageView) findViewByIdExt(R.id.iv_detail_avg_price_trend);
        tv_detail_title_ablam_size = (TextView) findViewByIdExt(R.id.tv_detail_title_ablam_size);


        rl_newhouse_detail_ablam = (RelativeLayout) findViewByIdExt(R.id.rl_newhouse_detail_ablam);
        rl_newhouse_detail_ablam.setOnClickListener(this);

        // 便宜好房
        rl_cheap_house_item_two = (RelativeLayout) findViewByIdExt(R.id.rl_cheap_house_item_two);

    }

    private void setTitle2Datas() {
        // Shared by the open-date and cooperation-date strings. The price-update time below builds
        // its own "yyyy.MM.dd" format instead.
        SimpleDateFormat sdf = DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd");
        //均价趋势: 1：上升 ，2：下降
        if (bean != null && bean.avgPriceTrend == 1) {
            iv_detail_avg_price_trend.setVisibility(View.VISIBLE);
            iv_detail_avg_price_trend.setImageResource(R.drawable.home_up);
        } else if (bean != null && bean.avgPriceTrend == 2) {
            iv_detail_avg_price_trend.setVisibility(View.VISIBLE);
            iv_detail_avg_price_trend.setImageResource(R.drawable.home_down);
        } else {
            iv_detail_avg_price_trend.setVisibility(View.GONE);
        }
        //关注
        if (bean != null) {
            // Paints the follow button from isFollow. type becomes 1 (follow on the next tap) only
            // for isFollow 0, and any other value gives 0.
            setDefaultGuanZhuState(bean.isFollow);
            if (bean.isFollow == 0) {
                type = 1;
            } else {
                type = 0;
            }
        }

        //地址
        if (bean != null && !TextUtils.isEmpty(bean.locationInfo)) {
            rl_title_address_layout.setVisibility(View.VISIBLE);
            tv_address.setText(bean.locationInfo);
            rl_title_address_layout.setOnClickListener(this);
        } else {
            tv_address.setText("暂无地址");
            iv_address_arrow.setVisibility(View.GONE);
            rl_title_address_layout.setOnClickListener(null);
        }

        // 优惠
        if (CollectionUtil.isNotEmpty(bean.discountTags)) {
            iv_youhui_arrow.setVisibility(View.VISIBLE);
            rl_title_youhui_layout.setOnClickListener(this);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bean.discountTags.size(); i++) {
                sb.append(bean.discountTags.get(i));
            }

            tv_youhui.setText(sb);

        } else {
            rl_title_youhui_layout.setOnClickListener(null);
            iv_youhui_arrow.setVisibility(View.GONE);
            tv_youhui.setText("暂无优惠");
        }

        // 开盘时间
        if (bean != null && bean.openDate <= 0 && bean.custRuleCoopStart == null && bean.custRuleCoopEnd == null) {
            rl_title_kaipan_layout.setVisibility(View.GONE);
        } else if (bean != null) {
            rl_title_kaipan_layout.setVisibility(View.VISIBLE);
            // openDate is scaled by 1000 and formatted with the "yyyy/MM/dd" pattern. The result
            // is used only when openDate is positive.
            String opentDate = DateUtil.getDateString(bean.openDate * 1000, sdf, "今日");
            String isYujiOrZuixin;
            // openExpectSign 1 selects the R.string.newhouse_yuji_kaipan prefix. Any other value
            // selects R.string.newhouse_zuixin_kaipan.
            if (bean != null && bean.openExpectSign == 1) {
                isYujiOrZuixin = getResources().getString(R.string.newhouse_yuji_kaipan);
            } else {
                isYujiOrZuixin = getResources().getString(R.string.newhouse_zuixin_kaipan);
            }
            if (bean != null && bean.openDate > 0) {
                tv_open_date.setText(isYujiOrZuixin + opentDate);
            } else {
                tv_open_date.setText(getResources().getString(R.string.newhouse_kaipan_time_daiding));
            }
            // When both dates are not positive, the placeholder text is shown. Otherwise both are
            // formatted. Equal strings are shown once after the label, and different strings are
            // joined with "-".
            if (bean.cooperateDateStart <= 0 && bean.cooperateDateEnd <= 0) {
                tv_cooperation_time.setText(getResources().getString(R.string.newhouse_hezuo_time_daiding));
            } else {
                String CoopStart = DateUtil.getDateString(bean.cooperateDateStart * 1000, sdf, "今日");
                String CoopEnd = DateUtil.getDateString(bean.cooperateDateEnd * 1000, sdf, "今日");
                // Requires at least one formatted string to be non-empty and not "0" before
                // building the cooperation text. Otherwise the placeholder is used.
                if ((CoopEnd != null && CoopEnd.length() > 0 && !"0".equals(CoopEnd)) || (CoopStart != null && CoopStart.length() > 0 && !"0".equals(CoopStart))) {
                    if (CoopStart.equals(CoopEnd)) {
                        tv_cooperation_time.setText(getResources().getString(R.string.newhouse_hezuo_time) + CoopStart);
                    } else {
                        tv_cooperation_time.setText(getResources().getString(R.string.newhouse_hezuo_time) + CoopStart + "-" + CoopEnd);
                    }
                } else {
                    tv_cooperation_time.setText(getResources().getString(R.string.newhouse_hezuo_time_daiding));
                }
            }
        }
        // No nearby projects removes the row's listener and hides its arrow. A positive count
        // keeps the listener from initTitle2View and shows the other label.
        if (bean != null && bean.nearByCount <= 0) {
            tv_title_junjia.setText(getResources().getString(R.string.newhouse_shigonglinei_zanwu_qita_loupan));
            rl_title_junjia_layout.setOnClickListener(null);
            iv_title_junjia_arrow.setVisibility(View.GONE);
        } else {
            tv_title_junjia.setText(getResources().getString(R.string.newhouse_shigonglinei_qita_loupan));
        }


        // 排名
        if (bean != null && bean.avgPriceAreaRank > 0 && bean.areaTotalCount > 0 && bean.avgPriceAreaRank < 999 && bean.areaTotalCount < 999 && bean.avgPriceAreaRank <= bean.areaTotalCount) {

            tv_detail_title_paiming.setVisibility(View.VISIBLE);
            tv_detail_title_paiming.setText(getResources().getString(R.string.newhouse_junjia_quyu_paiming) + String.valueOf(bean.avgPriceAreaRank) + getResources().getString(R.string.newhouse_chuhao) + String.valueOf(bean.areaTotalCount));
        } else {
            tv_detail_title_paiming.setVisibility(View.GONE);
        }

        // This view is reused for the update time, so any rank text written above is replaced. A
        // positive priceUpdateTime writes the formatted time, and anything else sets empty text
        // without changing visibility.
        if (bean.priceUpdateTime > 0) {
            tv_detail_title_paiming.setVisibility(View.VISIBLE);
            tv_detail_title_paiming.setText(getString(R.string.newhouse_update_time, DateUtil.getDateString(bean.priceUpdateTime * 1000, new SimpleDateFormat("yyyy.MM.dd"))));
        } else {
            tv_detail_title_paiming.setText("");
        }

        //梯度
        if (bean.showPrice > 0) {
            StringBuilder sb = new StringBuilder();
            int start = 0;
            int end = 0;

            if (!TextUtils.isEmpty(bean.showPriceDesc)) {
                end = end + bean.showPriceDesc.length();
                sb.append(bean.showPriceDesc);
            }
            sb.append(String.valueOf(bean.showPrice));
            start = end;
            end += String.valueOf(bean.showPrice).length();
            if (!TextUtils.isEmpty(bean.showPriceUnit)) {
                sb.append(bean.showPriceUnit);
            }
            SpannableString ss = new SpannableString(sb.toString());

            ss.setSpan(new AbsoluteSizeSpan(20, true), start, end, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

            tv_detail_title_content.setText(ss);
        } else {
            // Without a positive price the trend arrow is hidden even if a trend was set above,
            // and bold placeholder text is shown.
            iv_detail_avg_price_trend.setVisibility(View.GONE);
            TextSpanUtils.bold(tv_detail_title_content, UIUtil.getString(this, R.string.newhouse_price_daiding));
        }
        //区域
        if (bean != null && StringUtil.isNotEmpty(bean.area)) {
            tv_detail_title_area.setText(getResources().getString(R.string.newhouse_zuokuang) + bean.area + getResources().getString(R.string.newhouse_youkuang));
        }
        //标题
        if (bean != null && bean.name != null) {
            tv_detail_title_name.setText(bean.name);
            tv_titile_name.setText(bean.name);
        }


        //标题图片
        String imgUrl = null;
        // With images, the count label and the first image URL with the ".274x270.jpg" suffix are
        // set. Without images a null URL goes through checkAndHandleUrl, and the placeholder and
        // error drawable img_defult is shown. The corners are rounded by 3 dp with margin 0.
        if (bean != null && bean.images != null && bean.images.size() > 0) {
            tv_detail_title_ablam_size.setText(bean.images.size() + getResources().getString(R.string.newhouse_zhangtu));
            imgUrl = bean.images.get(0).imageUrl + ".274x270.jpg";
        }
        CydetecImageLoader.getInstance(this).load(CydetecImageLoader.checkAndHandleUrl(imgUrl))
                .placeholder(R.drawable.img_defult).error(R.drawable.img_defult)
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(this, 3), 0))
                .into(iv_newhouse_detail_ablam);

        // Each tag becomes a NewHouseTags view, and TagUtil places them in ll_tags within the
        // width computed in initTitle2View.
        if (CollectionUtil.isNotEmpty(bean.tags)) {
            ll_tags.setVisibility(View.VISIBLE);

            List<TextView> tags = new ArrayList<TextView>();
            for (String tag : bean.tags) {
                NewHouseTags frameTag = new NewHouseTags(this);
                frameTag.setText(tag);
                tags.add(frameTag);
            }
            TagUtil.initTagsLlyt(NewHouseDetailActivity.this, ll_tags, tags, llytTagsLen, false, true);
        } else {
            ll_tags.setVisibility(View.GONE);
        }

        //总价
        String minAreaString = PriceUtil.getNewHousePrice2(this, bean.minTotalPrice);
        String maxAreaString = PriceUtil.getNewHousePrice2(this, bean.maxTotalPrice);
        int minArea = (int) bean.minTotalPrice;
        int maxArea = (int) bean.maxTotalPrice;
        if (minArea != 0 || maxArea != 0) {
            if (minArea >= maxArea) {
                tv_detail_title_zongjia.setText("总" + minAreaString);
            } else {
                tv_detail_title_zongjia.setText("总" + minAreaString + "-" + maxAreaString);
            }
        }

        // The arrow shows only when other projects share the open date. The row's click handler
        // checks the same count before opening the list.
        if (bean.sameOpenCount > 0) {
            iv_kaipan_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_kaipan_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the report, follow and call controls, all handled in onClick. The follow icon and text
     * are painted later from isFollow.
     */
    private void initBottomView() {
        // 底部快务
        tv_goto_baobei = (TextView) findViewByIdExt(R.id.tv_goto_baobei);
        tv_goto_baobei.setOnClickListener(this);

        // 底部关注
        ll_attention = (LinearLayout) findViewByIdExt(R.id.ll_attention);
        ll_attention.setOnClickListener(this);
        ll_call = (LinearLayout) findViewByIdExt(R.id.ll_call);
        ll_call.setOnClickListener(this);

        tv_guanzhu = (MyTextView) findViewByIdExt(R.id.tv_guanzhu);
        iv_guangzhu = (ImageView) findViewByIdExt(R.id.iv_guangzhu);
    }

    private void initDepartmentSellCharacterView() {
        layout_depatment_characteristic = (LinearLayout) findViewByIdExt(R.id.layout_depatment_characteristic);
        // -----------------部门销售特征详情---------------------------------
        department_sell_character_more_info_layout = (RelativeLayout) findViewByIdExt(R.id.department_sell_character_more_info_layout);
        tv_deparment_sell_character_detail = (TextView) findViewByIdExt(R.id.tv_deparment_sell_character_detail);


        department_sell_character_more_info_layout.setOnClickListener(this);

    }

    /**
     * tv_yongjin_rule_group_expense is bound here, but setYongjinRuleDatas never writes to it.
     */
    private void initYongjinRuleView() {
        //------------------佣金规则详情----------------------------------------
        yongjin_detail_more_info_layout = (RelativeLayout) findViewByIdExt(R.id.yongjin_detail_more_info_layout);
        yongjin_detail_more_info_layout.setOnClickListener(this);


        tv_yongjin_rule_group_expense = (TextView) findViewByIdExt(R.id.tv_yongjin_rule_group_expense);
        tv_yongjin_rule_postpostion_expense = (TextView) findViewByIdExt(R.id.tv_yongjin_rule_postpostion_expense);
        tv_yongjin_rule_achievement_rule = (TextView) findViewByIdExt(R.id.tv_yongjin_rule_achievement_rule);
        layout_yongjin_rule = (LinearLayout) findViewByIdExt(R.id.layout_yongjin_rule);
    }

    private void initCustomerRuleView() {
        // 客户规则详情
        customer_rule_more_info_layout = (RelativeLayout) findViewByIdExt(R.id.customer_rule_more_info_layout);
        customer_rule_more_info_layout.setOnClickListener(this);

        tv_daikan_time = (TextView) findViewByIdExt(R.id.tv_daikan_time);
        tv_baobei_time = (TextView) findViewByIdExt(R.id.tv_baobei_time);
        tv_baobei_complete_num = (TextView) findViewByIdExt(R.id.tv_baobei_complete_num);
        layout_customer_rule = (LinearLayout) findViewByIdExt(R.id.layout_customer_rule);
    }

    /**
     * Binds the views of both discount-room cards. The loudonghao2 view is bound in the first
     * group and used only by card two.
     */
    private void initCheapHouseView() {
        // 便宜好房
        tv_cheap_house_count = (TextView) findViewByIdExt(R.id.tv_cheap_house_count);
        // 便宜好房更多详情
        cheap_house_more_info_layout = (RelativeLayout) findViewByIdExt(R.id.cheap_house_more_info_layout);

        // -----------------便宜好房的第一个---------------------------------
        iv_cheap_house1 = (ImageView) findViewByIdExt(R.id.iv_cheap_house1);
        tv_special_tag1 = (TextView) findViewByIdExt(R.id.tv_special_tag1);
        tv_department_fangjianhao = (TextView) findViewByIdExt(R.id.tv_department_fangjianhao);
        tv_department_huxing_type = (TextView) findViewByIdExt(R.id.tv_department_huxing_type);
        tv_department_loudonghao = (TextView) findViewByIdExt(R.id.tv_department_loudonghao);
        tv_department_loudonghao2 = (TextView) findViewByIdExt(R.id.tv_department_loudonghao2);
        tv_department_huxing = (TextView) findViewByIdExt(R.id.tv_department_huxing);
        tv_department_yuanjia_privce = (TextView) findViewByIdExt(R.id.tv_department_yuanjia_privce);
        tv_department_xianjia = (TextView) findViewByIdExt(R.id.tv_department_xianjia);
        // -----------------便宜好房的第二个---------------------------------

        iv_cheap_house2 = (ImageView) findViewByIdExt(R.id.iv_cheap_house2);
        tv_special_tag2 = (TextView) findViewByIdExt(R.id.tv_special_tag2);
        tv_department_fangjianhao2 = (TextView) findViewByIdExt(R.id.tv_department_fangjianhao2);
        tv_department_huxing_type2 = (TextView) findViewByIdExt(R.id.tv_department_huxing_type2);
        tv_department_huxing2 = (TextView) findViewByIdExt(R.id.tv_department_huxing2);
        tv_department_yuanjia_privce2 = (TextView) findViewByIdExt(R.id.tv_department_yuanjia_privce2);
        tv_department_xianjia2 = (TextView) findViewByIdExt(R.id.tv_department_xianjia2);
        tv_department_area2 = (TextView) findViewByIdExt(R.id.tv_department_area2);
        tv_department_area = (TextView) findViewByIdExt(R.id.tv_department_area);
        layout_cheap_house = (LinearLayout) findViewByIdExt(R.id.layout_cheap_house);
        // 便宜好房下面的特价房
        tib_specialprice = layout_cheap_house.findViewById(R.id.tib_specialprice);
        tib_specialprice.setOnClickListener(this);
    }

    /**
     * Binds the latest-dynamic views. Both the "more" header and the entry body open web pages
     * from onClick.
     */
    private void initDynamicView() {
        iv_dynamic_arrow = (ImageView) findViewByIdExt(R.id.iv_dynamic_arrow);
        // 动态标题旁边更多详情
        dynamic_more_info_layout = (RelativeLayout) findViewByIdExt(R.id.dynamic_more_info_layout);
        dynamic_more_info_layout.setOnClickListener(this);
        iv_dynamic = (ImageView) findViewByIdExt(R.id.iv_dynamic);
        tv_dynamic_tiaojia = (TextView) findViewByIdExt(R.id.tv_dynamic_tiaojia);
        tv_dynamic_new_housetype_title = (TextView) findViewByIdExt(R.id.tv_dynamic_new_housetype_title);
        tv_dynamic_housetype_detail = (TextView) findViewByIdExt(R.id.tv_dynamic_housetype_detail);
        tv_dynamic_time = (TextView) findViewByIdExt(R.id.tv_dynamic_time);
        tv_dongtai_news_count = (TextView) findViewByIdExt(R.id.tv_dongtai_news_count);
        layout_dynamic = (LinearLayout) findViewByIdExt(R.id.layout_dynamic);


        //最新动态详情
        dynamic_detail = (RelativeLayout) findViewByIdExt(R.id.dynamic_detail);
        dynamic_detail.setOnClickListener(this);
    }

    private void initEncouragesPolicyView() {
        //激励政策
        tv_encourage_policy_detail = (TextView) findViewByIdExt(R.id.tv_encourage_policy_detail);
        encourages_policy_more_info_layout = (RelativeLayout) findViewByIdExt(R.id.encourages_policy_more_info_layout);
        layout_encourages_policy = (LinearLayout) findViewByIdExt(R.id.layout_encourages_policy);
    }

    /**
     * Supplies projectId, which onCreate uses in the detail request, so this must run before that
     * request is built.
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        projectId = bundle.getString("id");
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the analytics bridge before the switch. Most cases also log
        // their own named event.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_product_dm_list: {
                AnalyticsAgent.onEvent("detail_dm_click");
                Bundle iBundle = new Bundle();
                iBundle.putString("name", getString(R.string.newhouse_DM_preview));
                iBundle.putInt("from", 1);
                iBundle.putString("projectId", projectId);
                // The DM page URL is the mobile base URI + abbr + "/loupan/p_project_id/" with
                // project_id, pagetype=dm, agent_id and is_static=1. The share activity also
                // receives from=1, the project id, the agent id and the project name.
                iBundle.putString("url", H5URLConstants.getMBaseUri() + bean.abbr + "/loupan/p_project_id/?project_id=" + projectId + "&pagetype=dm&agent_id=" + mAgentId + "&is_static=1");
                iBundle.putString("agId", mAgentId);
                iBundle.putString("projectName", bean.projectName);
                IntentUtils.goToActivity(this, NewHouseShareWebviewActivity.class, iBundle);
                break;
            }
            case R.id.layout_encourages_policy: {
                AnalyticsAgent.onEvent("detail_incentive_click");
                Bundle iBundle = new Bundle();
                iBundle.putString("name", getString(R.string.newhouse_jili_zhengce));
                iBundle.putString("url", H5URLConstants.BLOCK_INCENTIVE_POLICY_URL + "project_id=" + bean.projectId);
                IntentUtils.goToActivity(this, NewHouseBaseWebviewActivity.class, iBundle);
            }
            break;
            case R.id.ll_call: {

                // Opens the contact dialog with the agent list. When the list is null or empty, a
                // toast is shown instead.
                if (bean.agentList != null && bean.agentList.size() > 0) {
                    ContactCaseFieldDialogFragment.newInstance(bean.agentList).
                            show(getFragmentManager(), "contact_casefield");
                } else {
                    ToastUtil.toast(getString(R.string.newhouse_nocontact_field_person));
                }
            }
            break;
            case R.id.ll_attention:
                // 请求类型：1 关注，0 取消关注
                AnalyticsAgent.onEvent("detail_concern_click");
                // The request carries the current type. type itself is changed only in
                // postGuanZhuInfo after the server reports success, so a failed request leaves it
                // unchanged.
                mGuanZhuRequest = new NewHouseDetailGuanZhuRequest();
                mGuanZhuRequest.projectId = projectId;
                mGuanZhuRequest.type = type;
                postGuanZhuInfo();
                break;
            case R.id.tv_goto_baobei:
                // isMaintain 0 blocks reporting with a toast. Otherwise NewReportActivity gets the
                // project identity, the build type, the cooperation window as longs and the daily
                // time bounds as floats.
                if (bean.isMaintain == 0) {
                    ToastUtil.toast(R.string.newhouse_no_permission_sell);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("baobei_detail_from", "baoebei_detail_from_houselist_detail");
                    AnalyticsAgent.onEvent("baobei_click", params);
                    Bundle iBundle = new Bundle();
                    iBundle.putString("name", bean.name);
                    iBundle.putString("info", bean.stateFunctionName);
                    iBundle.putString("resblock_id", bean.resblockId);
                    iBundle.putString("build_type", bean.stateFunction);
                    iBundle.putString("id", bean.projectId);
                    iBundle.putLong("begin_date", bean.cooperationStartForreg);
                    iBundle.putLong("end_date", bean.cooperationEndForreg);
                    iBundle.putFloat("begin_day_time", bean.beginDayTime);
                    iBundle.putFloat("end_day_time", bean.endDayTime);
                    IntentUtils.goToActivity(this, NewReportActivity.class, iBundle);
                }
                break;
            // 特价房
            case R.id.tib_specialprice: {
                AnalyticsAgent.onEvent("detail_special_click");
                Bundle iBundle = new Bundle();
                iBundle.putString("id", bean.projectId);
                IntentUtils.goToActivity(this, NewHouseSpecialPriceActivity.class, iBundle);
            }
            break;
            case R.id.customer_rule_more_info_layout: {
                AnalyticsAgent.onEvent("detail_customer_rule_click");
                Bundle iBundle = new Bundle();
                iBundle.putString("name", getString(R.string.newhouse_block_customer_rule));
                iBundle.putString("url", H5URLConstants.BLOCK_CUSTOMER_RULE_URL + "project_id=" + bean.projectId);
                IntentUtils.goToActivity(this, NewHouseBaseWebviewActivity.class, iBundle);
            }
            break;
            case R.id.department_sell_character_more_info_layout: {
                AnalyticsAgent.onEvent("detail_feature_click");
                Bundle iBundle = new Bundle();
                iBundle.putString("name", getString(R.string.newhouse_block_sale_characteristic));
                iBundle.putString("url", H5URLConstants.BLOCK_SALE_CHARACTERISTIC_URL + "project_id=" + bean.projectId);
                IntentUtils.goToActivity(this, NewHouseBaseWebviewActivity.class, iBundle);
            }
            break;
            case R.id.dynamic_more_info_layout: {
                AnalyticsAgent.onEvent("detail_dynamic_click");
                Bundle iBundle = new Bundle();
                iBundle.putString("name", getString(R.string.newhouse_block_dynamic_title));
                iBundle.putString("url", H5URLConstants.BLOCK_DYNAMIC_LIST_URL + "project_id=" + bean.projectId + "&agent_id=" + mAgentId);
                IntentUtils.goToActivity(this, NewHouseBaseWebviewActivity.class, iBundle);
            }
            break;
            case R.id.dynamic_detail://最新动态详情
                // Reads the first dynamic entry directly. It builds a list-page URL as "url" and a
                // static share page (pagetype=dydm) as "url2" for NewHouseDMWebviewActivity.
                if (bean.newDynamic.get(0).id != null) {
                    dynamic_detail.setOnClickListener(this);
                    Bundle iBundle = new Bundle();
                    iBundle.putString("name", getString(R.string.newhouse_block_dynamic_title));
                    iBundle.putString("url", H5URLConstants.BLOCK_DYNAMIC_URL + "dynamic_id=" + bean.newDynamic.get(0).id + "&project_id=" + bean.projectId + "&agent_id=" + mAgentId);
                    iBundle.putString("url2", H5URLConstants.getMBaseUri() + bean.abbr + "/loupan/p_project_id/?project_id=" + projectId + "&dynamic_id=" + bean.newDynamic.get(0).id + "&agent_id=" + mAgentId + "&pagetype=dydm&is_static=1");
                    iBundle.putString("projectId", projectId);
                    iBundle.putString("dynamicId", bean.newDynamic.get(0).id);
                    iBundle.putString("agId", mAgentId);
                    IntentUtils.goToActivity(this, NewHouseDMWebviewActivity.class, iBundle);

                } else {
                    dynamic_detail.setOnClickListener(this);
                }
                break;

            case R.id.iv_newhouse_detail_ablam: {
                //查看相册
                Bundle bundle = new Bundle();
                // The album opens only when images exist. The list is cast to Serializable for the
                // bundle.
                if (bean != null && bean.images != null && bean.images.size() > 0) {
                    bundle.putSerializable("data", (Serializable) bean.images);
                    IntentUtils.goToActivity(this, NewHouseAlbumActivity.class, bundle);

                }
                break;
            }
            case R.id.rl_title_address_layout: {
                AnalyticsAgent.onEvent("detail_address_click");
                Bundle iBundle = new Bundle();
                // The map URL passes the position as longitude first, then latitude, separated by
                // a comma.
                iBundle.putString("url", H5URLConstants.getMBaseUri() + bean.abbr + "/map/pos/?pos=" + bean.longtitude + "," + bean.latitude);
                IntentUtils.goToActivity(this, NewHouseBaseWebviewActivity.class, iBundle);
            }
            break;
            case R.id.rl_title_youhui_layout: {
                AnalyticsAgent.onEvent("detail_discount_click");
                Bundle iBundle = new Bundle();
                iBundle.putString("name", getString(R.string.newhouse_block_onsale_info));
                iBundle.putString("url", H5URLConstants.BLOCK_ONSALE_INFO_URL + "project_id=" + bean.projectId + "&agent_id=" + mAgentId);
                IntentUtils.goToActivity(this, NewHouseBaseWebviewActivity.class, iBundle);
            }
            break;
            case R.id.rl_title_kaipan_layout: {
                AnalyticsAgent.onEvent("detail_opening_click");
                Bundle iBundle = new Bundle();
                // type 1 with openDate as "yearMonth" asks NewHousesListActivity for projects with
                // the same open date. With no such projects the listener is removed, so later taps
                // do nothing.
                iBundle.putInt("type", 1);
                iBundle.putLong("yearMonth", bean.openDate);
                iBundle.putString("id", bean.projectId);
                if (bean.sameOpenCount > 0) {
                    IntentUtils.goToActivity(this, NewHousesListActivity.class, iBundle);
                } else {
                    rl_title_kaipan_layout.setOnClickListener(null);
                }
            }
            break;
            case R.id.rl_title_junjia_layout: {
                AnalyticsAgent.onEvent("detail_near_click");
                Bundle iBundle = new Bundle();
                // type 2 with the project's coordinates asks the list for nearby projects. With
                // none, the row loses its listener and arrow, the same as in setTitle2Datas.
                iBundle.putInt("type", 2);
                iBundle.putDouble("latitude", bean.latitude);
                iBundle.putDouble("longtitude", bean.longtitude);
                if (bean != null && bean.nearByCount > 0) {
                    IntentUtils.goToActivity(this, NewHousesListActivity.class, iBundle);

                } else {
                    rl_title_junjia_layout.setOnClickListener(null);
                    iv_title_junjia_arrow.setVisibility(View.GONE);
                }

            }
            break;
            case R.id.rl_more_houses: {
                AnalyticsAgent.onEvent("detail_more_click");
                Bundle bundle1 = new Bundle();
                // mInfoBean is null until addHouseInfo has run, and it is passed on as it is.
                bundle1.putSerializable("data", mInfoBean);
                IntentUtils.goToActivity(this, NewHouseInfoActivity.class, bundle1);

            }
            break;
            case R.id.yongjin_detail_more_info_layout: {
                AnalyticsAgent.onEvent("detail_commission_rule_click");
                Bundle iBundle = new Bundle();
                iBundle.putString("name", getString(R.string.newhouse_block_commission_rule));
                iBundle.putString("url", H5URLConstants.BLOCK_COMMISSION_RULE_URL + "project_id=" + bean.projectId + "&is_newh_agent=1");
                IntentUtils.goToActivity(this, NewHouseBaseWebviewActivity.class, iBundle);
            }
            break;
            case R.id.recommend_item_layout:
                AnalyticsAgent.onEvent("detail_housetype_click");
                showDetail(v);
                break;
            default:
                break;
        }
    }

    private void postGuanZhuInfo() {
        // The request bean is turned into form parameters. A pending follow call is cancelled
        // first, so only the latest tap's response updates type.
        Map<String, String> requestMaps = CollectionUtil.parseBean2Map(mGuanZhuRequest);
        if (mGuanZhuCall != null) {
            mGuanZhuCall.cancel();
        }
        progressBar.show();
        mGuanZhuCall = ServiceGenerator.createService(NetApiService.class).doNewHouseGuanZhuLouPan(requestMaps);
        mGuanZhuCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                progressBar.dismiss();
                if (entity != null) {
                    // errno 0 flips type, so 1 becomes 0 after a follow and 0 becomes 1 after an
                    // unfollow, and then repaints the button. A non-zero errno shows the server's
                    // error text if there is any. A null entity shows the generic failure toast.
                    if (entity.errno == 0) {
                        type = 1 - type;
                        setGuanZhuStateFromType(type);
                    } else if (!TextUtils.isEmpty(entity.error)) {
                        ToastUtil.toast(entity.error);
                    }
                } else {
                    ToastUtil.toast(getResources().getString(R.string.newhouse_guanzhu_fail));
                }
            }
        });
    }

    /**
     * Passes the whole sellingFrame list together with the index stored in the tapped card's tag,
     * so the target screen starts at that frame.
     */
    private void showDetail(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) bean.sellingFrame);
        bundle.putInt("index", (Integer) view.getTag());
        IntentUtils.goToActivity(this, NewHouseFramesActivity.class, bundle);
    }

    /**
     * Copies display fields from the detail bean into mInfoBean, reusing the instance on later
     * calls. propertyCompany is copied only when non-empty, so on reuse an earlier company name
     * can remain.
     */
    private void addHouseInfo(NewHouseResBlockDetailBean info) {
        if (info != null) {
            if (mInfoBean == null) {
                mInfoBean = new NewHouseDetailHouseInfoBean();
            }
            mInfoBean.mKaifashang = StringUtil.trim(info.develop);
            mInfoBean.mLocation = StringUtil.trim(info.area);
            mInfoBean.mState = StringUtil.trim(info.state);
            mInfoBean.mJunjia = info.referenceAvgPrice;
            mInfoBean.mDecorate_price = info.fitmentPrice;
            mInfoBean.mDecorate_comm = StringUtil.trim(info.fitmentRemark);
            // openDate is numeric, so its string form is never empty and has no spaces. mNewOpen
            // therefore receives the raw number as text.
            if (StringUtil.trim(String.valueOf(info.openDate)).length() == 0) {
                mInfoBean.mNewOpen = "";
            } else {
                mInfoBean.mNewOpen = StringUtil.trim(String.valueOf(info.openDate)).split(" ")[0];
            }
            mInfoBean.mJiaofang = String.valueOf(info.mostEarlyLauch);
            mInfoBean.mLocation = StringUtil.trim(info.area);
            mInfoBean.mAddress = StringUtil.trim(info.resblockAddr);
            mInfoBean.mShoulouchu = StringUtil.trim(info.salesAddr);
            mInfoBean.mType = StringUtil.trim(info.stateFunctionName);
            mInfoBean.mNianxian = StringUtil.trim(info.propertyYear);
            mInfoBean.mStandard = StringUtil.trim(info.fitmentType);
            mInfoBean.mRongjilv = info.cubage;
            mInfoBean.mLvhualv = info.greenRate;
            mInfoBean.mHushu = info.planRoom;
            mInfoBean.mChewei = info.planParking;
            mInfoBean.mWuyeleixing = info.stateFunctionName;
            if (info.propertyCompany != null && info.propertyCompany.length() > 0) {
                mInfoBean.mWuyegongsi = info.propertyCompany;
            }
            mInfoBean.mWuyefei = info.propertyFee;
            mInfoBean.mGongnuan = info.warmType;
            mInfoBean.mRanqi = info.otherFee;
            mInfoBean.mName = info.name;
            mInfoBean.mIs_hand_over_predict = info.handOverExpectSign;
            mInfoBean.mIs_open_date_predict = info.openExpectSign;
        }
    }


    /**
     * isFollow 1 gives the followed look. Any other value gives the not-followed look. Unlike
     * setGuanZhuStateFromType, it shows no toast, so it is used for the initial state.
     */
    private void setDefaultGuanZhuState(int isFollow) {
        if (1 == isFollow) {
            tv_guanzhu.setText(getResources().getString(R.string.newhouse_ge_yiguanzhu));
            tv_guanzhu.setTextColor(getResources().getColor(R.color.data_card_color_green));
            iv_guangzhu.setImageResource(R.drawable.newhouse_icon_daikan2);
        } else {
            tv_guanzhu.setText(getResources().getString(R.string.newhouse_ge_guanzhu));
            tv_guanzhu.setTextColor(getResources().getColor(R.color.color_999999));
            iv_guangzhu.setImageResource(R.drawable.newhouse_icon_daikan);
        }
    }

    /**
     * @param type 下次请求的关注类型<br/>
     *             0 当前已关注<br/>
     *             1 当前未关注<br/>
     */
    private void setGuanZhuStateFromType(int type) {
        // Each branch also shows a success toast, so this is called only after the server
        // confirmed the change. type 0 means the project is now followed.
        if (type == 0) {
            tv_guanzhu.setText(getResources().getString(R.string.newhouse_ge_yiguanzhu));
            tv_guanzhu.setTextColor(getResources().getColor(R.color.data_card_color_green));
            iv_guangzhu.setImageResource(R.drawable.newhouse_icon_daikan2);
            ToastUtil.toast("关注成功");
        } else {
            tv_guanzhu.setText(getResources().getString(R.string.newhouse_ge_guanzhu));
            iv_guangzhu.setImageResource(R.drawable.newhouse_icon_daikan);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.color_999999));
            ToastUtil.toast("取消关注成功");
        }
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled and the progress dialog is dismissed before the base class
        // tears the activity down.
        if (mGuanZhuCall != null) {
            mGuanZhuCall.cancel();
        }
        if (mHouseDetailCall != null) {
            mHouseDetailCall.cancel();
        }
        progressBar.dismiss();
        super.onDestroy();
    }
}
