/*
 * Hosts the new-house detail screen for a project id given in the start bundle. init creates a
 * HouseDetailPresent and links it to the bottom bar and share view; buildRequest asks it for the
 * project, and onUpdateUI stores the loaded bean and binds it, or parts of it, to each section
 * found in the container. The "more" button opens a lazily built popup offering sharing and entry
 * to the special-price flow. A one-time share tip stays visible until the "dm_shared" flag in the
 * "config" preferences is set.
 */
package com.torneza.newlink.ui.house.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.config.storage.SharedPreferencesHelper;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.ui.house.discount.EnterActivity;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.annotation.Route;
import com.zyyoona7.popup.EasyPopup;

/**
 * @desc 新房详情页入口
 */
@Route("lianjialink://xinxuan/resblock/detail")
public class HouseDetailActivity extends BaseLoadActivity<NewHouseResBlockDetailBean> implements HouseDetailContract.View {
    /**
     * Value of cStatus for which clickShare goes on to request a share; any other value shows the
     * offline toast.
     */
    public static final int C_ONLINE = 1;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.bottom_part)
    HouseDetailBottomPart bottomPart;
    @BindView(R.id.tv_dmshare_tips)
    TextView tvDmshareTips;
    @BindView(R.id.tv_more)
    SharePart sharePart;

    private HouseDetailPresent present;
    private NewHouseResBlockDetailBean bean;
    private String projectId;
    private EasyPopup popup;

    /**
     * Stores the id under "projectId", the same key initIntentData reads back.
     */
    public static void startActivity(Context context, String projectId) {
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        IntentUtil.goToOthers(context, HouseDetailActivity.class, bundle);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        projectId = bundle.getString("projectId");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_detail);
    }

    /**
     * The presenter is created and attached before the bottom bar and share view get it, and
     * before buildRequest uses it.
     */
    @Override
    protected void init() {
        present = new HouseDetailPresent();
        present.onAttach(this);
        bottomPart.setPresent(present);
        present.attachShareView(sharePart);
    }

    @Override
    protected void buildRequest() {
        present.getHouseResponse(projectId);
    }

    /**
     * Keeps the bean for the popup and share handlers, then binds it to every section; several
     * sections get only one field of it.
     */
    @Override
    public void onUpdateUI(@NonNull NewHouseResBlockDetailBean data) {
        this.bean = data;
        setTitle(data.name);
        bottomPart.bindData(data);
        // The more/share button is made visible here, once bean holds the data that onClickMore
        // and clickShare read.
        sharePart.setVisibility(View.VISIBLE);
        sharePart.bindData(data.projectName);
        initDMShare();
        // Each section is looked up by class inside the container and bound in turn; FramePart
        // gets the whole bean.
        BasePart.query(container, HouseDetailInfoPart.class).bindData(data);
        BasePart.query(container, OnePricePart.class).bindData(data);
        BasePart.query(container, HouseDetailOtherInfoPart.class).bindData(data);
        BasePart.query(container, RecommendPart.class).bindData(data);
        BasePart.query(container, IncentivePolicyPart.class).bindData(data.incentivePolicy);
        BasePart.query(container, DynamicPart.class).bindData(data.newDynamic);
        BasePart.query(container, DiscountHousePart.class).bindData(data);
        BasePart.query(container, CustomerRulePart.class).bindData(data.customerRule);
        BasePart.query(container, CommissionRulePart.class).bindData(data.commissionRule);
        BasePart.query(container, SaleFeaturePart.class).bindData(data.saleFeature);
        BasePart.query(container, FramePart.class).bindData(data);
    }

    @OnClick(R.id.tv_more)
    void onClickMore() {
        // The popup is built on the first tap and reused, so the share row's visibility is decided
        // from the bean as it was at that first tap.
        if (popup == null) {
            popup = EasyPopup.create(mContext)
                    .setContentView(R.layout.popup_house_more, DensityUtil.dip2px(mContext, 140), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            View tvShare = popup.findViewById(R.id.tv_share);
            // With no DMUrl the share row and its divider are hidden; otherwise tapping it closes
            // the popup and runs clickShare.
            if (TextUtils.isEmpty(bean.DMUrl)) {
                tvShare.setVisibility(View.GONE);
                popup.findViewById(R.id.divider).setVisibility(View.GONE);
            } else {
                tvShare.setVisibility(View.VISIBLE);
                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        clickShare();
                    }
                });
            }

            /** 进入为你特价房 */
            popup.findViewById(R.id.tv_entering_tejiaf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    // Opens the special-price entry screen with the project id and the bean's
                    // resblockId, passing null as the last argument.
                    EnterActivity.startActivity(mContext, projectId, bean.resblockId, null);
                }
            });
        }

        // Drops the popup below the button, offset 7dp sideways and 10dp down, aligned to the
        // right.
        popup.showAsDropDown(sharePart, DensityUtil.dip2px(mContext, 7), DensityUtil.dip2px(mContext, 10), Gravity.RIGHT);
    }

    private void clickShare() {
        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                .put("project_name", bean.projectName)
                .put("linkxinfangapp_click", "75035")
                .build());
        setShareDMTipsGone();
        // After logging the click and hiding the tip, only an online project (cStatus 1) asks the
        // presenter for share data; any other status just shows a toast.
        if (bean.cStatus == C_ONLINE) {
            present.getShareResponse(projectId);
        } else {
            ToastUtil.toast(this, R.string.newhouse_share_toast_c_offline);
        }
    }

    @OnClick(R.id.tv_dmshare_tips)
    void onClickShareGuide() {
        setShareDMTipsGone();
    }

    /**
     * Shows the tip while "dm_shared" is false or unset; it never hides the tip, so the layout
     * decides what is shown when the flag is already true.
     */
    private void initDMShare() {
        SharedPreferencesHelper helper = SharedPreferencesHelper.create(HouseDetailActivity.this.getApplicationContext(), "config");
        boolean isGuideShared = helper.getBoolean("dm_shared", false);
        if (!isGuideShared) {
            tvDmshareTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the tip and sets "dm_shared" to true, so it stays hidden on later visits; both tapping
     * the tip and sharing call this.
     */
    private void setShareDMTipsGone() {
        tvDmshareTips.setVisibility(View.GONE);
        SharedPreferencesHelper.create(HouseDetailActivity.this.getApplicationContext(), "config").put("dm_shared", true);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter after the activity's own teardown, so it stops reporting to this
        // activity.
        super.onDestroy();
        present.onDetach();
    }
}
