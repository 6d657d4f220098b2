/*
 * Renders one house's detail page inside a pull-to-next container. On bind, it looks up its views
 * and subscribes to the event bus. notifyView takes a detail result and fills the price, layout,
 * survey, key, delegation, agent-role and price-change sections. The loaded detail is kept in info
 * and read later by the click handlers, so notifyView must run before any row is tapped. Taps open
 * other house screens or a web page, start a call or chat, or fetch the address and show it in a
 * bottom dialog. The weekly-report red point is hidden when a read event arrives, and the
 * subscription is dropped when the view is unbound.
 */
package com.torneza.ui.app.house.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.analytics.AnalyticsAgent;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.AdjustMentInfoVo;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.DelegationInfoVo;
import com.torneza.model.bean.HouseAddressVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HouseRoleAgentInfoVo;
import com.torneza.model.bean.KeyInfoVo;
import com.torneza.model.bean.SurveyInfoVo;
import com.torneza.model.event.LatestWeeklyReportReadEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.GalleryCommonAdapter;
import com.torneza.ui.app.house.HouseDelegationHistoryActivity;
import com.torneza.ui.app.house.HouseDelegationInfoActivity;
import com.torneza.ui.app.house.HouseFollowUpActivity;
import com.torneza.ui.app.house.HouseFramesActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.house.HouseVisitHistoryActivity;
import com.torneza.ui.app.house.WeeklyReportActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.TagGray;
import com.torneza.ui.view.pull2next.PullToNextModel;
import com.torneza.ui.view.pull2next.PullToNextView;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ContactUtils;
import com.torneza.util.CropCircleTransformation;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.DialogUtils;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Holds the views of one detail page and the detail last passed to notifyView. The constructor
 * only keeps the host activity and house id, so the views exist only after onBindView has run
 * initView.
 */
public class HouseSourceScrollFragment extends PullToNextModel implements View.OnClickListener{
    /**
     * Host activity, used for the copy dialog, the clipboard, the progress bar, the screen started
     * for result and the finishing checks.
     */
    private HouseSourceDetailActivity mActivity;
    @Bind(R.id.sv_house_root)
    ScrollView mScrollRoot;
    @Bind(R.id.rl_detail_number)
    RelativeLayout mLayoutNumber;
    @Bind(R.id.iv_price_change)
    ImageView mPriceChangeImage;

    /**
     * These are looked up one by one in initView rather than bound through ButterKnife, so they
     * stay null until the page is bound; notifyView tests some of them for null to detect that.
     */
    public MyTextView mTotalPriceText, mPriceMetersText, mPriceUnitText2, mPriceUnitText, mRoomText, mAreaText, mFloorText, mTowardText,
            mFollowText, mGuideText, mPublishDateText, mNumberText, mHouseSource, mKeyText,
            mDelegationHistoryText, mDelegationInfoText, mSurveyText,
            mAdjustPriceText,mAgentRoleText;// mFloorText 楼层
    HouseImageBrowser imageBrowser;
    RelativeLayout mDeleHistoryLayout;
    RelativeLayout mSurveyLayout;
    RelativeLayout mDelegationInfoLayout;
    LinearLayout mTagsLayout, mPriceChangeLayout,
            mActorInfoLayout;
    private TextView mLocationDetailTextView;
    View mSurveyDiv, mWeeklyReportLayout, mWeeklyReportDivider;
    ImageView mWeeklyReportRedPoint;

    /**
     * Survey photos of the current detail, set only when the detail has at least one survey entry;
     * showDetail passes this list on to the gallery screen.
     */
    ArrayList<SurveyInfoVo> mSurveyInfoVo;
    HouseDetailInfoVo info;
    ArrayList<String> images;

    /**
     * Right arrow whose bounds are set in initView; the delegation rows attach it with
     * setCompoundDrawables, which needs bounds already set.
     */
    Drawable rightDrawable;

    /**
     * House id from the constructor, used to open the follow-up, visit, delegation history and
     * delegation info screens; the weekly report and the address request use info.id instead.
     */
    private String mHouseId;

    public HouseSourceScrollFragment(HouseSourceDetailActivity activity,String houseId){
        super();
        mActivity = activity;
        mHouseId = houseId;
    }

    @Override
    public void onCreate(Context context){
        super.onCreate(context);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.view_house_detail;
    }

    @Override
    public void onBindView(int position, View view, PullToNextView root) {
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnBindView(int position, View view, PullToNextView root) {
        super.onUnBindView(position,view,root);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPauseView(int position, View view, PullToNextView root) {
        super.onPauseView(position, view, root);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    void initView() {
        // ButterKnife binding has to come first, because mLayoutNumber, used for the long-click
        // listener below, is one of the bound fields.
        ButterKnife.bind(this, view);
        mTotalPriceText = (MyTextView) view.findViewById(R.id.tv_price_total);
        mPriceMetersText = (MyTextView) view.findViewById(R.id.tv_price_meters);
        mPriceUnitText2 = (MyTextView) view.findViewById(R.id.tv_price_holder1);
        mPriceUnitText = (MyTextView) view.findViewById(R.id.tv_price_unit);
        mRoomText = (MyTextView) view.findViewById(R.id.tv_item_rooms);
        mAreaText = (MyTextView) view.findViewById(R.id.tv_item_area);
        mFloorText = (MyTextView) view.findViewById(R.id.tv_item_floor);
        mTowardText = (MyTextView) view.findViewById(R.id.tv_item_toward);
        mFollowText = (MyTextView) view.findViewById(R.id.tv_house_detail_follow);
        mGuideText = (MyTextView) view.findViewById(R.id.tv_house_detail_guide);
        mSurveyText = (MyTextView) view.findViewById(R.id.tv_survey);
        mPublishDateText = (MyTextView) view.findViewById(R.id.house_detail_publish_date);
        mNumberText = (MyTextView) view.findViewById(R.id.house_detail_number);
        mHouseSource = (MyTextView) view.findViewById(R.id.house_detail_source);
        mKeyText = (MyTextView) view.findViewById(R.id.house_detail_key_info);
        mDelegationHistoryText = (MyTextView) view.findViewById(R.id.house_detail_history_delegation);
        mDelegationInfoText = (MyTextView) view.findViewById(R.id.house_detail_delegation_info);

        //价格变动
        mAdjustPriceText = (MyTextView)view.findViewById(R.id.tv_adjust_price);
        mAgentRoleText = (MyTextView)view.findViewById(R.id.tv_agent_role);

        imageBrowser = (HouseImageBrowser) view.findViewById(R.id.house_image_browser);
        // The browser height comes from getImageBrowerPair, which gives a width-to-height ratio of
        // about 1.33.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getImageBrowerPair().second);
        params.setMargins(DensityUtil.dip2px(mContext, 0.7f), DensityUtil.dip2px(mContext, 0.7f), DensityUtil.dip2px(mContext, 0.7f), 0);
        imageBrowser.setLayoutParams(params);
        mDeleHistoryLayout = (RelativeLayout) view.findViewById(R.id.item_delegation_history);
        mTagsLayout = (LinearLayout) view.findViewById(R.id.house_tags_layout);
        mSurveyLayout = (RelativeLayout) view.findViewById(R.id.item_survey);
        mSurveyDiv = view.findViewById(R.id.div_survey);
        mDelegationInfoLayout = (RelativeLayout) view.findViewById(R.id.item_delegation_info);

        mPriceChangeLayout = (LinearLayout)view.findViewById(R.id.price_change_log);
        mActorInfoLayout = (LinearLayout)view.findViewById(R.id.price_actor_info);
        // These three rows always get this fragment as listener. The survey, location,
        // weekly-report and delegation-history rows get it later in notifyView, and only when the
        // detail allows.
        view.findViewById(R.id.item_follow_up).setOnClickListener(this);
        view.findViewById(R.id.item_delegation_info).setOnClickListener(this);
        view.findViewById(R.id.item_visit_history).setOnClickListener(this);
        // A long press on the number row offers a single copy item. It puts the house number text
        // on the clipboard, as both label and text, and shows a toast.
        mLayoutNumber.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                MyAlertDialog myAlertDialog = new MyAlertDialog(mActivity);
                myAlertDialog.setItems(new CharSequence[]{UIUtils.getString(R.string.copy)}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        ClipData clipData = ClipData.newPlainText(mNumberText.getText(), mNumberText.getText());
                        clipboardManager.setPrimaryClip(clipData);

                        ToastUtil.toast(R.string.house_id_copy);
                    }
                });
                myAlertDialog.show();

                return true;
            }
        });

        rightDrawable = UIUtils.getDrawable(R.drawable.icon_arrow_right);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
        // minimum size is set once here.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        mLocationDetailTextView = (TextView) view.findViewById(R.id.tv_location_detail);
        mWeeklyReportLayout = view.findViewById(R.id.item_sale_weekly_report);
        mWeeklyReportDivider = view.findViewById(R.id.div_sale_weekly_report);
        mWeeklyReportRedPoint = (ImageView) view.findViewById(R.id.iv_weekly_report_red_point);
    }

    private Pair<Integer, Integer> getImageBrowerPair() {
        // Screen width minus one margin_15 on each side. The height keeps a 1.33 ratio and is
        // truncated: a width of 990 gives 990 / 1.33 = 744.36, so 744. Both values also size the
        // requested image URLs.
        int width = ((BaseActivity) mContext).mScreenWidth - UIUtils.getDimens(R.dimen.margin_15) * 2;
        int height = (int) (width / 1.33);
        return new Pair<Integer, Integer>(width, height);
    }

    public void notifyView(Result<HouseDetailInfoVo> result) {
        // Stored first; the helpers called below and the later click handlers read this field
        // rather than the argument.
        info = result.data;
        //处理头部item
        if (mTotalPriceText == null && mDelegationInfoLayout == null && mPriceMetersText == null)
            return;
        // The early return above skips filling when initView has not run yet. Type 2 is shown as a
        // rent: a monthly price with a per-month unit, with the delegation info, the second unit
        // and the per-square-metre price hidden. Any other type shows the total and average price.
        if (info.buyOrRent == 2) {
            if (this.info.rentPrice != null)
                mTotalPriceText.setText(editPriceToDecimal(info.rentPrice));
            mDelegationInfoLayout.setVisibility(View.GONE);
            mPriceUnitText.setText("元/月");
            mPriceUnitText2.setVisibility(View.GONE);
            mPriceMetersText.setVisibility(View.GONE);
        } else {
            mTotalPriceText.setText(editPriceToDecimal(info.totalPrice));
            addIntText(mPriceMetersText, info.avgPrice);
        }

        //价格变动监听
        mPriceChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getY is read at tap time, after layout, so the scroll target matches the current
                // position of the price-change heading.
                mScrollRoot.smoothScrollTo(0, (int) mAdjustPriceText.getY());
            }
        });

        // -1 and 1 each pick one of two drawables; 0 or any other value keeps whatever image the
        // view already shows.
        switch (info.updown) {
            case 0:
                break;
            case -1:
                mPriceChangeImage.setImageResource(R.drawable.icon_jiangjia);
                break;
            case 1:
                mPriceChangeImage.setImageResource(R.drawable.icon_zhangjia);
                break;
            default:
                break;
        }
        addText(mRoomText, info.room);

        // Drops a trailing .0 so whole areas read as, for example, 89m², while 89.5 stays 89.5m².
        if (("" + info.area).endsWith(".0")) {
            int temp = (int) info.area;
            mAreaText.setText(temp + "m²");
        } else {
            mAreaText.setText(info.area + "m²");
        }
        mFloorText.setText(info.floor + "/" + info.totalFloor);
        addText(mTowardText, info.face);

        notifyImageBrowser(info);
        if (info.followCountInfo != null) {
            mFollowText.setText(info.followCountInfo);
        }
        if (info.houseShowCountInfo != null) {
            mGuideText.setText(info.houseShowCountInfo);
        }

        // The survey row is left as laid out when ordering is not possible. Condition 2 shows the
        // order date in black with no arrow and is tappable only with surveyPermission. Any other
        // condition shows an arrow and is always tappable: condition 0 shows the appointment
        // prompt in green, and the rest show empty black text.
        if (info.canOrderSurvey) {
            mSurveyLayout.setVisibility(View.VISIBLE);
            mSurveyDiv.setVisibility(View.VISIBLE);
            if (info.orderSurveyCondition == 2) {
                // Drawables are cleared first, so the arrow comes back only if the permission
                // branch below adds it.
                mSurveyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mSurveyText.setTextColor(mActivity.getResources().getColor(R.color.new_light_black));
                if (!TextUtils.isEmpty(info.surveyOrderDate)) {
                    mSurveyText.setText(info.surveyOrderDate);
                } else {
                    mSurveyText.setText(null);
                }
                if (info.surveyPermission) {
                    mSurveyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
                    mSurveyLayout.setOnClickListener(this);
                }
            } else {
                mSurveyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
                if (info.orderSurveyCondition == 0) {
                    mSurveyText.setText(R.string.make_appointment);
                    mSurveyText.setTextColor(mActivity.getResources().getColor(R.color.new_light_green));
                } else {
                    mSurveyText.setText(null);
                    mSurveyText.setTextColor(mActivity.getResources().getColor(R.color.new_light_black));
                }
                mSurveyLayout.setOnClickListener(this);
            }
        }

        if (info.createTime != null) {
            // Shows the age from distanceTime followed by the formatted creation date in brackets,
            // for example 3天 then the date.
            mPublishDateText.setText(distanceTime(info.createTime) + "(" + DateUtil.getDateString(info.createTime, DateUtil.sdfyyyy_MM_dd) + ")");
        }
        addText(mNumberText, info.id);
        addText(mHouseSource, info.delSource);

        // A missing key record shows the no-data text; otherwise resolveKeyInfo appends its own
        // text.
        if (info.keyInfo != null)
            resolveKeyInfo(info.keyInfo);
        else
            mKeyText.setText(R.string.house_no_data_prompt);

        // 标签
        if (info.tags != null && !info.tags.isEmpty()) {
            // Each tag is padded with a space on both sides. The row width handed to
            // Tools.initTagsContent is the screen width minus two margin_15 and two margin_13
            // margins.
            List<TextView> tags = new ArrayList<TextView>();
            TagGray tag;
            for (int i = 0; i < info.tags.size(); i++) {
                tag = new TagGray(mContext);
                tag.setText(" " + Tools.trim(info.tags.get(i)) + " ");
                tags.add(tag);
            }

            int labelContainerLength = ((BaseActivity) mContext).mScreenWidth - 2 * UIUtils.getDimens(R.dimen.margin_15) - 2 * UIUtils.getDimens(R.dimen.margin_13);
            Tools.initTagsContent(mContext, mTagsLayout, tags, labelContainerLength, false);
        } else {
            mTagsLayout.setVisibility(View.GONE);
        }
        // All four steps read the stored info field, so they depend on the assignment at the top
        // of this method.
        resolveDelegationHistory();
        resolveDelegationInfo(info.delegationInfo);
        agentRoleProcessor();
        adjustPriceProcessor();

        // Without address permission, the row text is replaced, its arrow is removed and no click
        // listener is attached, so showLocationDialog cannot be reached from it.
        if (!info.addressPermission) {
            mLocationDetailTextView.setText(R.string.examine_unsupported);
            mLocationDetailTextView.setCompoundDrawables(null, null, null, null);
        } else {
            view.findViewById(R.id.item_location).setOnClickListener(this);
        }
        // The red point shows only while the report is unread; onLatestWeeklyReportReaded can hide
        // it later without a reload.
        if (info.hasReport) {
            mWeeklyReportLayout.setVisibility(View.VISIBLE);
            mWeeklyReportLayout.setOnClickListener(this);
            mWeeklyReportDivider.setVisibility(View.VISIBLE);
            mWeeklyReportRedPoint.setVisibility(info.reportIsRead?View.GONE:View.VISIBLE);
        } else {
            mWeeklyReportLayout.setVisibility(View.GONE);
            mWeeklyReportDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the follow-up text with the formatted string for the given count. mFollowText is
     * used directly, so initView must have run.
     */
    public void notfiyFollowUpCount(int count){
        mFollowText.setText(mContext.getResources().getString(R.string.house_detail_follow_see,count));
    }

    /**
     * Builds the key text by status. -2, -1, or 0 without an agent give the no-data prompt. 0 with
     * an agent gives a lent message whose borrower name is a green link that dials the agent's
     * mobile. 1 gives an in-store message with the store name, and any other status adds nothing.
     */
    void resolveKeyInfo(KeyInfoVo key) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        switch (key.status) {
            case -2:
                ssb.append(UIUtils.getString(R.string.house_no_data_prompt));
                break;
            case -1:
                ssb.append(UIUtils.getString(R.string.house_no_data_prompt));
                break;
            case 0:
                if (key.agent == null) {
                    ssb.append(UIUtils.getString(R.string.house_no_data_prompt));
                    break;
                }
                String str = "已借出，借出人";
                ssb.append(str);
                SpannableString spStr = new SpannableString(key.agent.name);
                // 借出人姓名可点击拨打电话
                spStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(UIUtils.getColor(R.color.house_detail_green));
                    }

                    @Override
                    public void onClick(View arg0) {
                        ContactUtils.goToCall(mContext, key.agent.mobile);
                    }
                }, 0, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spStr);
                break;
            case 1:
                ssb.append("在店，" + key.orgStoreName);
                break;
        }
        // The transparent highlight hides the tap highlight on the link, and LinkMovementMethod is
        // what lets the ClickableSpan receive taps at all.
        mKeyText.setHighlightColor(Color.TRANSPARENT);
        mKeyText.append(ssb);
        mKeyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void resolveDelegationHistory() {
        // The count text is set on every call. The arrow and click listener are added only for a
        // non-null, non-zero count.
        mDelegationHistoryText.setText(Tools.trim(info.delegateHistoryCount + "次"));
        if (info == null || info.delegateHistoryCount == null || info.delegateHistoryCount == 0) {
            return;
        } else {
            mDelegationHistoryText.setCompoundDrawables(null, null, rightDrawable, null);
            mDeleHistoryLayout.setOnClickListener(this);
        }
    }

    void resolveDelegationInfo(DelegationInfoVo deleInfo) {
        // Both the type and the deadline must be present. Otherwise the row shows the no-data
        // text, and setClickable(false) stops taps from reaching the listener set in initView.
        // When both are present, the text reads type，deadline到期 with the right arrow.
        if (info.delegationInfo == null || info.delegationInfo.delegateType == null || info.delegationInfo.deadLineTime == null) {
            mDelegationInfoText.setText(R.string.house_no_data_prompt);
            mDelegationInfoLayout.setClickable(false);
        } else {
            mDelegationInfoText.setText(deleInfo.delegateType + "，" + deleInfo.deadLineTime + "到期");
            mDelegationInfoText.setCompoundDrawables(null, null, rightDrawable, null);
        }
    }

    private void notifyImageBrowser(HouseDetailInfoVo info) {
        // Resets the image list and reinitialises the browser with its item layout on every call.
        this.images = new ArrayList<String>();
        imageBrowser.init(R.layout.view_house_image_browser);
        if (info.surveyInfoList != null && info.surveyInfoList.size() > 0) {
            mSurveyInfoVo = info.surveyInfoList;
            images = new ArrayList<String>();
            for (int i = 0; i < mSurveyInfoVo.size(); i++) {
                // Each survey image URL is requested at the browser's own width and height from
                // getImageBrowerPair.
                images.add(UriUtil.getImageUrl(mSurveyInfoVo.get(i).img, getImageBrowerPair().first, getImageBrowerPair().second));
            }
            GalleryCommonAdapter adapter = new GalleryCommonAdapter(mContext, images);
            adapter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Any image tap opens the full survey gallery through showDetail.
                    showDetail(arg0);
                }
            });
            imageBrowser.mIndexText.setVisibility(View.VISIBLE);
            imageBrowser.setPagerAdapter(adapter, images.size());

            imageBrowser.setPagerAdapter(adapter, info.surveyInfoList.size());
        } else {
            // With no survey photos, the default picture fills the background and the page index
            // is hidden.
            imageBrowser.setBackgroundResource(R.drawable.img_defult);
            imageBrowser.mIndexText.setVisibility(View.GONE);
        }
    }

    /**
     * Null text leaves the view's previous text in place rather than clearing it.
     */
    void addText(TextView view, String text) {
        if (text != null)
            view.setText(text);
    }

    /**
     * Appends the per-square-metre unit, so 35000 becomes 35000元/㎡; null leaves the view
     * unchanged.
     */
    void addIntText(TextView view, Integer intText) {
        if (intText != null)
            view.setText(intText.toString() + "元/㎡");
    }

    /**
     * Truncates toward zero rather than rounding, so 12.9 shows 12.
     */
    void addDoubleText(TextView view, Double doubleText) {
        if (doubleText != null) {
            int temp2 = (int) doubleText.doubleValue();
            view.setText(temp2 + "");
        }
    }

    /**
     * 针对房源的总价特殊处理：有小数时保留一位小数，否则取整
     *
     * @param price
     * @return
     */
    String editPriceToDecimal(double price) {
        StringBuffer strPrice = new StringBuffer();
        // A value with a fraction, such as 125.26, is above its int cast and is formatted with one
        // decimal as 125.3, using DecimalFormat's default half-even rounding. 125.0 is not above
        // 125 and prints as 125.
        if (price > (int) price) {
            DecimalFormat format = new DecimalFormat(".0");
            strPrice = strPrice.append(format.format(price));
        } else {
            strPrice = strPrice.append((int) price);
        }
        return strPrice.toString();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped row; a row reaches here only if a listener was
        // attached in initView or notifyView.
        switch (v.getId()) {
            case R.id.item_follow_up:// 跟进记录
                //友盟统计：
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_genjin_click");

                Bundle bundle = new Bundle();
                bundle.putSerializable("info", mHouseId);
                // Started for result with request code 501 through the host activity, with the
                // house id passed under the key info.
                mActivity.goToOthersForResult(HouseFollowUpActivity.class, bundle, 501);

                break;
            case R.id.house_image_browser:// 进入现场图片
                showDetail(v);
                break;
            case R.id.item_visit_history:
                //友盟统计：
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_show_click");
                HouseVisitHistoryActivity.startActivity(mContext, mHouseId);
                break;
            case R.id.item_survey:
                //友盟统计：
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_photo_click");
                // Condition 0 or survey permission opens the survey URL in the web screen when the
                // URL is non-empty. Condition 1 without permission only shows a toast, and other
                // cases do nothing.
                if (info.orderSurveyCondition == 0 || info.surveyPermission) {
                    if (!TextUtils.isEmpty(info.surveyUrl)) {
                        CommonWebviewActivity.startActivity(mContext, info.surveyUrl, mContext.getString(R.string.goods_intro));
                    }
                } else if (info.orderSurveyCondition == 1) {
                    ToastUtil.toast(R.string.no_survey_permission_below_24hours);

                }
                break;
            case R.id.item_location:
                //友盟统计：
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_address_click");
                showLocationDialog();
                break;
            case R.id.item_sale_weekly_report:
                AnalyticsAgent.onEvent("house_detail_weekly_click");
                // Uses the id from the loaded detail, so notifyView must have run.
                WeeklyReportActivity.startActivity(mContext, info.id);
                break;
            case R.id.item_delegation_history: // 委托历史
                HouseDelegationHistoryActivity.startActivity(mContext, mHouseId);
                break;
            case R.id.item_delegation_info:     // 委托时效
                HouseDelegationInfoActivity.startActivity(mContext, mHouseId);
                break;
            default:
                break;

        }
    }

    private void showLocationDialog() {
        // The progress bar is shown before the request and dismissed in the callback.
        mActivity.mProgressBar.show();
        ServiceGenerator.createService(HouseApi.class)
                .getHouseAddress(info.id)
                .enqueue(new LinkCallbackAdapter<Result<HouseAddressVo>>() {

                    @Override
                    public void onResponse(Result<HouseAddressVo> result, Response<?> response, Throwable t) {
                        // Returning first keeps the callback from touching a destroyed activity.
                        if (mActivity.isDestroyed()) {
                            return;
                        }
                        super.onResponse(result, response, t);
                        // Dismissed before the data check, so it also closes when the call fails
                        // or returns no data.
                        mActivity.mProgressBar.dismiss();
                        if (!dataCorrect || result.data == null) {
                            return;
                        }
                        HouseAddressVo vo = result.data;
                        // The bottom-styled dialog shows today's and total view counts as
                        // today/total次, followed by the block, building, unit and house name.
                        Dialog dialog = new Dialog(mActivity, R.style.dialog_at_bottom);
                        dialog.setContentView(R.layout.location_dialog_layout);
                        ((TextView) dialog.findViewById(R.id.time_already_seen)).setText(vo.todayCount + "/" + vo.totalCount + "次");
                        ((TextView) dialog.findViewById(R.id.block)).setText(vo.resblockName);
                        ((TextView) dialog.findViewById(R.id.building)).setText(vo.buildingName);
                        ((TextView) dialog.findViewById(R.id.unit)).setText(vo.unitName);
                        ((TextView) dialog.findViewById(R.id.house_number)).setText(vo.houseName);
                        dialog.show();
                        // Positioning runs after show, once the dialog window exists.
                        DialogUtils.layoutDialogAtBottom(dialog);
                    }
                });
    }

    private void showDetail(View view) {
        Bundle bundle = new Bundle();
        // Always opens at the first picture, passing the survey list and the block name.
        bundle.putInt("pageIndex", 0);
        bundle.putParcelableArrayList("data", mSurveyInfoVo);
        bundle.putString("name", info.resblockName);
        ((BaseActivity)mContext).goToOthers(HouseFramesActivity.class, bundle);
    }

    /**
     * 价格变动信息
     */
    private void adjustPriceProcessor() {
        // Old rows are cleared first so rebinding does not duplicate them; the heading is hidden
        // when there are no price changes.
        mPriceChangeLayout.removeAllViews();
        if (info.adjInfoList != null && info.adjInfoList.size() > 0) {
            mAdjustPriceText.setVisibility(View.VISIBLE);
            for (AdjustMentInfoVo temp : info.adjInfoList) {
                addAdjustPriceView(temp);
            }
        } else {
            mAdjustPriceText.setVisibility(View.GONE);
        }
    }

    private void addAdjustPriceView(AdjustMentInfoVo bean) {
        View view = View.inflate(mContext, R.layout.view_house_adjust_ment_item, null);
        MyTextView mTimeText, mPriceText, mAdjustText, mNameText;
        mTimeText = (MyTextView) view.findViewById(R.id.tv_time);
        mPriceText = (MyTextView) view.findViewById(R.id.tv_price);
        mAdjustText = (MyTextView) view.findViewById(R.id.tv_updown);
        mNameText = (MyTextView) view.findViewById(R.id.tv_name);

        mTimeText.setText(Tools.trim(DateUtil.getDateString(bean.time, DateUtil.sdfyyyy_MM_dd)));

        // The change is truncated to an int. Going from 3000 to 3150 gives +150 in orange. No
        // change shows 0 in green, and a drop from 3150 to 3000 shows -150 in green.
        int flag = (int) (bean.newPrice - bean.oldPrice);
        if (flag > 0) {
            mPriceText.setTextColor(UIUtils.getColor(R.color.orange));
            mAdjustText.setTextColor(UIUtils.getColor(R.color.orange));
            mAdjustText.setText(Tools.trim("+" + flag));
        } else {
            mPriceText.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            mAdjustText.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            mAdjustText.setText(Tools.trim("" + flag));
        }

        // The new price is truncated as well, so 3150.8 shows 3150.
        int temp = (int) bean.newPrice;
        mPriceText.setText(Tools.trim("" + temp));
        mNameText.setText(Tools.trim(bean.name));

        mPriceChangeLayout.addView(view);
    }

    private void agentRoleProcessor() {
        // Adds one labelled row per present role, in a fixed order: creator, delegate, holder, key
        // and real user. The section is hidden when there is no role info, and clearing first
        // keeps rebinding from duplicating rows.
        if (info.houseRoleAgentInfo != null) {// 多角色信息
            mAgentRoleText.setVisibility(View.VISIBLE);
            mActorInfoLayout.setVisibility(View.VISIBLE);

            mActorInfoLayout.removeAllViews();

            HouseRoleAgentInfoVo bean = info.houseRoleAgentInfo;
            if (bean.creatorUser != null) {
                addRoleView(bean.creatorUser, "录入人");
            }

            if (bean.delegateUser != null) {
                addRoleView(bean.delegateUser, "委托人");
            }

            if (bean.holderUser != null) {
                addRoleView(bean.holderUser, "维护人");
            }

            if (bean.keyUser != null) {
                addRoleView(bean.keyUser, "钥匙人");
            }
            if (bean.realUser != null) {
                addRoleView(bean.realUser, "实勘人");
            }
        } else {// 无角色信息
            mAgentRoleText.setVisibility(View.GONE);
            mActorInfoLayout.setVisibility(View.GONE);
        }
    }

    private void addRoleView(AgentInfoVo info, String text) {
        View view = View.inflate(mContext, R.layout.view_house_role_agent_list_item, null);
        ImageView mAvatarImage;
        TextView mNameText, mRoleText, mOrgName;
        mAvatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        mNameText = (TextView) view.findViewById(R.id.tv_agent_name);
        mRoleText = (TextView) view.findViewById(R.id.tv_agent_role);
        mOrgName = (TextView) view.findViewById(R.id.tv_orgname);

        // The default avatar chosen from sex and type serves as the placeholder and error image.
        // It is also used alone when the avatar URL is null or blank. Loaded avatars are cropped
        // to a circle.
        int mErrorAvator = Tools.getDefaultAvator(info.sex, info.type);
        if (info.avatar != null && !info.avatar.trim().isEmpty()) {
            CydetecImageLoader.getInstance(mContext).load(info.avatar).placeholder(mErrorAvator).error(mErrorAvator)
                    .transform(new CropCircleTransformation()).centerCrop().fit().into(mAvatarImage);
        } else {
            mAvatarImage.setImageDrawable(mContext.getResources().getDrawable(mErrorAvator));
        }
        mNameText.setText(Tools.trim(info.name));
        mRoleText.setText(Tools.trim(text));
        mOrgName.setText(Tools.trim(info.orgName));

        // One listener per row serves both the chat and call buttons and tells them apart by view
        // id.
        ContactListener listener = new ContactListener(info);

        view.findViewById(R.id.iv_chat).setOnClickListener(listener);
        view.findViewById(R.id.iv_call).setOnClickListener(listener);

        mActorInfoLayout.addView(view);
    }

    /**
     * 计算几天前
     *
     * @param second
     * @return
     */
    public String distanceTime(long second) {
        // The input is a millisecond timestamp. Whole days are counted by integer division, so 3
        // days and 5 hours ago gives 3天. Anything under 24 hours, including a future time, gives
        // 今天.
        long realSecond = getRealSecond(second);
        long currentSecond = System.currentTimeMillis() / 1000;
        long disSecond = currentSecond - realSecond;
        String result;
        int oneDay = 24 * 60 * 60;
        if (disSecond >= oneDay) {
            result = disSecond / oneDay + "天";
        } else {
            result = "今天";
        }
        return result;
    }

    /**
     * 毫秒时间戳转换为秒
     *
     * @param s
     * @return
     */
    private long getRealSecond(long s) {
        // Passing through Calendar keeps the same instant, so the result is the timestamp divided
        // by 1000 with the remainder dropped.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(s));
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Holds the agent of one role row. Each analytics event is sent before the null checks, so it
     * is counted even when nothing opens.
     */
    private class ContactListener implements View.OnClickListener {

        private AgentInfoVo info;

        public ContactListener(AgentInfoVo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_chat:
                    //友盟统计：
                    MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_message_click");
                    // Chat needs both the name and the id, and the chat bean is built from those
                    // two values.
                    if (info.name == null || info.id == null)
                        return;
                    ChatPersonBean chatPersonBean = new ChatPersonBean(info.name, null, info.id, null, 0, 1, null);
                    ContactUtils.goToChat(mActivity, chatPersonBean);
                    break;
                case R.id.iv_call:
                    //友盟统计：
                    MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_contract_call_click");
                    if (info.mobile == null)
                        return;
                    ContactUtils.goToCall(mActivity, info.mobile);
                    break;
            }
        }

    }

    @Subscribe
    public void onLatestWeeklyReportReaded(LatestWeeklyReportReadEvent event) {
        // Guards against the event arriving before initView found the view, or while the host is
        // finishing.
        if (mWeeklyReportRedPoint != null && !mActivity.isFinishing()) {
            mWeeklyReportRedPoint.setVisibility(View.GONE);
        }
    }
}
