/*
 * Bottom action bar of the new-house detail screen: it inflates its own layout, binds the views,
 * and once bindData receives a detail bean it shows or hides the VR, contact and report entries
 * and paints the follow state. Clicks lead to one of four actions: calling the sales office or
 * choosing an agent, opening VR frame selection, asking the presenter to toggle follow, or opening
 * the report flow. setPresent registers this view with the presenter, which answers follow
 * requests through updateFollowState. Both setPresent and bindData must run before any click,
 * because every click handler reads bean and onFollow also reads present.
 */
package com.torneza.newlink.ui.house.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.house.frame.SelectVrFrameActivity;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

public class HouseDetailBottomPart extends LinearLayout implements HouseDetailContract.IFollowView {
    @BindView(R.id.tv_call_name)
    CommonTextView tvCallName;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.iv_guangzhu)
    ImageView ivGuangzhu;
    @BindView(R.id.tv_guanzhu)
    CommonTextView tvGuanzhu;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.iv_vr_see)
    ImageView ivVrSee;
    @BindView(R.id.tv_vr_see)
    CommonTextView tvVrSee;
    @BindView(R.id.ll_vr_see)
    LinearLayout llVrSee;
    @BindView(R.id.tv_goto_baobei)
    CommonTextView tvGotoBaobei;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Set only through setPresent; onFollow is the only method that calls it.
     */
    private HouseDetailContract.Present present;
    /**
     * The last bound bean; click handlers read it, and updateFollowState writes isFollow back so
     * the next onFollow sends the flipped request.
     */
    private NewHouseResBlockDetailBean bean;

    public HouseDetailBottomPart(Context context) {
        this(context, null);
    }

    public HouseDetailBottomPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the layout's children to this LinearLayout, so the bind
        // call that follows can find every id; binding before inflating would not find the
        // required views.
        inflate(context, R.layout.view_house_detail_bottom, this);
        ButterKnife.bind(this);
    }

    public void setPresent(HouseDetailPresent present) {
        this.present = present;
        // Registration lets the presenter deliver follow results to updateFollowState on this
        // part.
        present.attachFollowView(this);
    }

    public void bindData(NewHouseResBlockDetailBean bean) {
        this.bean = bean;
        // Only isFollow == 1 paints the followed style; any other value paints the unfollowed one.
        changeFollowUI(bean.isFollow == 1);
        if (!CollectionUtil.isEmpty(bean.sellingFrameVisit)) {
            llVrSee.setVisibility(View.VISIBLE);
        } else {
            llVrSee.setVisibility(View.GONE);
        }
        // The button label depends on whether a sales office number exists, matching the branch
        // onCall takes first.
        if (!TextUtils.isEmpty(bean.salesOfficePhone)) {
            tvCallName.setText(R.string.newhouse_contact_salesoffice);
        } else {
            tvCallName.setText(R.string.newhouse_lianxi_anchang);
        }
        // The report button shows only when registerEnabled is 1 and there is no sales office
        // phone; registerEnabled 1 together with a phone number still hides it.
        tvGotoBaobei.setVisibility(bean.registerEnabled == 1 && TextUtils.isEmpty(bean.salesOfficePhone) ? View.VISIBLE : View.GONE);
    }

    private void changeFollowUI(boolean isAttention) {
        if (isAttention) {
            tvGuanzhu.setText(getResources().getString(R.string.newhouse_ge_yiguanzhu));
            tvGuanzhu.setTextColor(ThemeHelper.getColor(getContext(),R.attr.theme_color_app_base_color));
            ivGuangzhu.setImageDrawable(ThemeHelper.getDrawable(getContext(),R.attr.theme_drawable_house_detail_follow_icon_press));
        } else {
            tvGuanzhu.setText(getResources().getString(R.string.newhouse_ge_guanzhu));
            // The unfollowed text uses a fixed color resource, while the followed text and both
            // icons come from theme attributes.
            tvGuanzhu.setTextColor(getResources().getColor(R.color.color_999999));
            ivGuangzhu.setImageDrawable(ThemeHelper.getDrawable(getContext(),R.attr.theme_drawable_house_detail_follow_icon));
        }
    }

    @OnClick(R.id.ll_call)
    void onCall() {
        // Checks run in priority order: a sales office number logs a click event and dials;
        // otherwise a non-empty agentList opens the agent picker; otherwise a toast says no
        // contact exists. The casts require the hosting context to be a FragmentActivity.
        if (!TextUtils.isEmpty(bean.salesOfficePhone)) {
            DigStatisticsManager.saveClickEventWithAction("newh/detail",
                    new DigActionParams.Builder().put("project_name", bean.projectName).put("linkxinfangapp_click", "10035").build());
            ContactUtils.goToCall((Activity) getContext(), bean.salesOfficePhone, "newHouseDetail", bean.projectName);
        } else if (bean.agentList != null && bean.agentList.size() > 0) {
            ContactCaseFieldDialogFragment.newInstance(bean.agentList).show(((FragmentActivity) getContext()).getFragmentManager(), "contact_casefield");
        } else {
            ToastUtil.toast(getContext(), R.string.newhouse_nocontact_field_person);
        }
    }

    @OnClick(R.id.ll_vr_see)
    void goToVr() {
        Bundle bundle = new Bundle();
        // The whole bean is handed to the VR frame screen as a Serializable under the key "data".
        bundle.putSerializable("data", bean);
        IntentUtil.goToOthers(getContext(), SelectVrFrameActivity.class, bundle);
    }

    @OnClick(R.id.ll_attention)
    void onFollow() {
        // The second argument is true when the bean is currently unfollowed (isFollow 0), so it
        // names the requested state. The UI is not changed here; it waits for updateFollowState.
        present.follow(bean.projectId, bean.isFollow == 0);
    }

    @OnClick(R.id.tv_goto_baobei)
    void goToReport() {
        // A non-empty schedule_url takes precedence over the canRegister check and the permission
        // check, and opens a web page instead.
        if (!TextUtils.isEmpty(bean.schedule_url)) {
            BusUtil.gotoWebViewActivity(getContext(), bean.schedule_url, "");
            return;
        }

        if (!bean.canRegister) {
            //不可报备时toast提示
            ToastUtil.toast(LibConfig.getContext(), R.string.no_report_message);
            return;
        }

        // Agents who are not new-house agents may report only when isMaintain is non-zero.
        if (!AgentConfig.isNewhouseAgent() && bean.isMaintain == 0) {
            ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_no_permission_sell);
        } else {
            // These keys and value types (longs for the cooperation dates, floats for the day
            // times) are what the report screen receives, so a change here must match how it reads
            // them.
            Bundle data = new Bundle();
            data.putString("name", bean.name);
            data.putString("info", bean.stateFunctionName);
            data.putString("resblock_id", bean.resblockId);
            data.putString("build_type", bean.stateFunction);
            data.putString("id", bean.projectId);
            data.putLong("begin_date", bean.cooperateDateStart);
            data.putLong("end_date", bean.cooperateDateEnd);
            data.putFloat("begin_day_time", bean.beginDayTime);
            data.putFloat("end_day_time", bean.endDayTime);
            IntentUtil.goToOthers(getContext(), NewReportActivity.class, data);
        }
    }

    @Override
    public void updateFollowState(boolean isAlreadyFollow, String msg) {
        // A non-null msg is treated as a failure: it is shown as a toast, and the bean and UI stay
        // unchanged. A null msg means success, so the new state is stored in the bean before
        // repainting.
        if (msg != null) {
            ToastUtil.toast(LibConfig.getContext(), msg);
        } else {
            bean.isFollow = isAlreadyFollow ? 1 : 0;
            changeFollowUI(isAlreadyFollow);
        }
    }
}
