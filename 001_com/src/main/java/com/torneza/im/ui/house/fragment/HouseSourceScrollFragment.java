/*
 * Renders one house listing's detail page as a page of a pull-to-next container. initView finds
 * the views when the page is bound, and the page registers with EventBus at that point. The host
 * activity later passes a Result<HouseDetailInfoVo> to notifyView. notifyView stores it in info
 * and hands it to helper methods that fill the price, gallery, survey row, key status, tags,
 * delegation rows, agent roles and price-adjustment history. Row taps go through one onClick
 * switch, which starts other activities, fetches the address on demand, or passes puzzle images to
 * an optional Callback. notifyView depends on views found at bind time, and the click handlers
 * read info, so binding must come first and data second.
 */
package com.torneza.im.ui.house.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.GalleryCommonAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.house.HouseDelegationHistoryActivity;
import com.torneza.im.ui.house.HouseDelegationInfoActivity;
import com.torneza.im.ui.house.HouseFollowUpActivity;
import com.torneza.im.ui.house.HouseFramesActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.house.HouseVisitHistoryActivity;
import com.torneza.im.ui.house.WeeklyReportActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.TagGray;
import com.torneza.im.view.pull2next.PullToNextModel;
import com.torneza.im.view.pull2next.PullToNextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.AdjustMentInfoVo;
import com.torneza.model.bean.DelegationInfoVo;
import com.torneza.model.bean.HouseAddressVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HouseRoleAgentInfoVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.KeyInfoVo;
import com.torneza.model.bean.SurveyInfoVo;
import com.torneza.model.event.LatestWeeklyReportReadEvent;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.MathUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class HouseSourceScrollFragment extends PullToNextModel implements View.OnClickListener {

    /**
     * House id as given by the host; the follow-up, visit-history and delegation screens are
     * opened with it, while the address request and the weekly report use info.id from the loaded
     * data instead.
     */
    private String mHouseId;
    private HouseSourceDetailActivity mActivity;

    /**
     * These public view fields stay null until initView runs on bind, so code that touches them
     * before binding fails.
     */
    public MyTextView mTotalPriceText;
    public MyTextView mHouseSource;
    public MyTextView mPriceMetersText;
    public MyTextView mPriceUnitText, mPriceUnitText2;
    public MyTextView mRoomText;
    public MyTextView mAreaText;
    public MyTextView mFloorText;
    public MyTextView mTowardText;
    public MyTextView mFollowText;
    public MyTextView mGuideText;
    public MyTextView mPublishDateText;
    public MyTextView mNumberText;
    public MyTextView mKeyText;
    public MyTextView mDelegationHistoryText;
    public MyTextView mDelegationInfoText;
    public MyTextView mAgentRoleText;
    public MyTextView mAdjustPriceText;
    /**
     * Latest detail payload, set only by notifyView; the click handlers and the helper methods
     * called from notifyView read it.
     */
    HouseDetailInfoVo info;

    @BindView(R.id.sv_house_root)
    ScrollView mScrollRoot;
    @BindView(R.id.iv_price_change)
    ImageView mPriceChangeImage;
    @BindView(R.id.house_play_puzzle)
    ImageView mIvPlayPuzzle;
    /**
     * Set only when the payload has survey images; showDetail passes it to HouseFramesActivity as
     * the "data" list.
     */
    ArrayList<SurveyInfoVo> mSurveyInfoVo;
    LinearLayout mTagsLayout, mPriceChangeLayout, mActorInfoLayout;
    RelativeLayout mSurveyLayout;
    public MyTextView mSurveyText;
    View mSurveyDiv;
    HouseImageBrowser imageBrowser;
    ArrayList<String> images;
    /**
     * Arrow icon shared by several rows; initView gives it explicit bounds because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    Drawable rightDrawable;
    @BindView(R.id.rl_detail_number)
    RelativeLayout mLayoutNumber;
    RelativeLayout mDelegationInfoLayout;
    RelativeLayout mDeleHistoryLayout;
    private TextView mLocationDetailTextView;

    View mWeeklyReportLayout;
    View mWeeklyReportDivider;
    ImageView mWeeklyReportRedPoint;

    /**
     * Optional listener for the puzzle button; while it is null, a puzzle tap builds the image
     * list and then does nothing with it.
     */
    private Callback callback;

    /**
     * Only stores the host and the id; no view work can happen here, because the page's view
     * exists only after onBindView.
     */
    public HouseSourceScrollFragment(HouseSourceDetailActivity activity, String houseId) {
        mActivity = activity;
        this.mHouseId = houseId;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.view_house_detail;
    }

    @Override
    public void onBindView(int index, View view, PullToNextView container) {
        // Views are looked up before registering, so the weekly-report event handler can find the
        // red-dot view once events arrive.
        initView();
        // Must stay paired with the unregister in onUnBindView: EventBus throws if the same
        // subscriber is registered twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnBindView(int index, View view, PullToNextView container) {
        super.onUnBindView(index, view, container);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPauseView(int index, View view, PullToNextView container) {
        super.onPauseView(index, view, container);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    void initView() {
        // ButterKnife fills the @BindView fields (scroll root, price-change icon, puzzle button,
        // number row) from view; it must run before mLayoutNumber gets its listener below.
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
        mAdjustPriceText = (MyTextView) view.findViewById(R.id.tv_adjust_price);
        mAgentRoleText = (MyTextView) view.findViewById(R.id.tv_agent_role);

        imageBrowser = (HouseImageBrowser) view.findViewById(R.id.house_image_browser);

        // The gallery takes its height from getImageBrowerPair, so it keeps the same
        // width-to-height ratio as the image URLs requested later; a 0.7dp margin is then set on
        // the left, top and right.
        RelativeLayout.LayoutParams linerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getImageBrowerPair().second);

        linerLayout.setMargins(DensityUtil.dip2px(mContext,0.7f), DensityUtil.dip2px(mContext,0.7f), DensityUtil.dip2px(mContext,0.7f), 0);
        imageBrowser.setLayoutParams(linerLayout);
        mDeleHistoryLayout = (RelativeLayout) view.findViewById(R.id.item_delegation_history);
        mTagsLayout = (LinearLayout) view.findViewById(R.id.house_tags_layout);
        mSurveyLayout = (RelativeLayout) view.findViewById(R.id.item_survey);
        mSurveyDiv = view.findViewById(R.id.div_survey);
        mDelegationInfoLayout = (RelativeLayout) view.findViewById(R.id.item_delegation_info);
        mPriceChangeLayout = (LinearLayout) view.findViewById(R.id.price_change_log);
        mActorInfoLayout = (LinearLayout) view.findViewById(R.id.price_actor_info);


        // These three rows are wired every time; the survey, location, weekly-report,
        // delegation-history and puzzle controls are wired only in notifyView, depending on the
        // data.
        view.findViewById(R.id.item_follow_up).setOnClickListener(this);
        view.findViewById(R.id.item_delegation_info).setOnClickListener(this);
        view.findViewById(R.id.item_visit_history).setOnClickListener(this);

        // A long press on the number row offers a single copy action, which copies whatever
        // mNumberText shows at that moment (notifyView fills it with info.id).
        mLayoutNumber.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MyAlertDialog dialog = new MyAlertDialog(mActivity);

                dialog.setItems(new CharSequence[]{UIUtils.getString(R.string.copy)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ClipboardManager c = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied number is used both as the clip label and as the clip text.
                        ClipData clipData = ClipData.newPlainText(mNumberText.getText(), mNumberText.getText());
                        c.setPrimaryClip(clipData);
                        ToastUtil.toast(R.string.house_id_copy);
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

        rightDrawable = UIUtils.getDrawable(R.drawable.icon_arrow_right);
        // Needed because setCompoundDrawables, used with this drawable further down, does not size
        // the drawable itself, unlike the WithIntrinsicBounds variant.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        mLocationDetailTextView = (TextView) view.findViewById(R.id.tv_location_detail);

        mWeeklyReportLayout = view.findViewById(R.id.item_sale_weekly_report);
        mWeeklyReportDivider = view.findViewById(R.id.div_sale_weekly_report);
        mWeeklyReportRedPoint = (ImageView) view.findViewById(R.id.iv_weekly_report_red_point);
    }

    /**
     * Width is the screen width minus the margin_15 dimension on both sides, and height is width /
     * 1.33, truncated. For example, a 1080px screen with a 45px margin gives width 990 and height
     * 744.
     */
    private Pair<Integer, Integer> getImageBrowerPair() {

        int mScreenWidth = UIUtils.getScreenWidth() - UIUtils.getDimens(R.dimen.margin_15) * 2;
        int imgHeight = (int) (mScreenWidth / 1.33);

        int mFrameWidth = mScreenWidth;
        int mFrameHeight = imgHeight;

        return new Pair<Integer, Integer>(mFrameWidth, mFrameHeight);
    }

    /**
     * Precondition: response.data must be non-null, because it is dereferenced right away; calling
     * this again with new data rewrites most rows in place.
     */
    public void notifyView(Result<HouseDetailInfoVo> response) {

        this.info = response.data;

        //判断房源是否有拼图
        if(info.hasPicturePuzzle){
            // The button is only ever shown here, never hidden, so a later payload without a
            // puzzle leaves its visibility as it was.
            mIvPlayPuzzle.setVisibility(View.VISIBLE);

            mIvPlayPuzzle.setOnClickListener(this);
        }

        //房源详情
        if (mTotalPriceText != null || mDelegationInfoLayout != null || mPriceMetersText != null) {

            // delType 2 is the rental layout: it hides the delegation-info row and the
            // per-square-metre line, and shows a per-month unit; any other value keeps the sale
            // layout and fills the average price.
            if (info.delType == 2) {
                //租房房源的价格样式
                mTotalPriceText.setText(MathUtils.getRentPrice(info.totalPrice, false));

                mDelegationInfoLayout.setVisibility(View.GONE);
                mPriceUnitText.setText("元/月");
                mPriceUnitText2.setVisibility(View.GONE);
                mPriceMetersText.setVisibility(View.GONE);
            } else {
                // 二手房房源价格样式
                mTotalPriceText.setText(MathUtils.getRentPrice(info.totalPrice, false));
                mPriceMetersText.setText(MathUtils.getBuyAveragePrice(info.avgPrice));
            }
            // Tapping the up/down price icon scrolls to the price-adjustment heading; getY is
            // measured from that view's parent, so the target position is relative to the parent
            // rather than the scroll content.
            mPriceChangeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mScrollRoot.smoothScrollTo(0, (int) mAdjustPriceText.getY());
                }
            });

            // -1 picks the price-drop icon and 1 the price-rise icon; any other value keeps
            // whatever image the layout set.
            switch (info.updown) {
                case -1:
                    mPriceChangeImage.setImageResource(R.drawable.icon_jiangjia);
                    break;
                case 1:
                    mPriceChangeImage.setImageResource(R.drawable.icon_zhangjia);
                    break;
            }

            addText(mRoomText, info.room);
            // Area is shown with at most two fraction digits in the default locale. For example,
            // 89.456 is shown as "89.46m²" under an English locale.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            mAreaText.setText(numberFormat.format(info.area) + "m²");
            mFloorText.setText(info.floor + "/" + info.totalFloor);
            addText(mTowardText, info.face);

            notifyImageBrowser(info);

            // Count strings replace the text only when present; notfiyFollowUpCount may overwrite
            // the follow text later.
            if (info.followCountInfo != null) {
                mFollowText.setText(info.followCountInfo);
            }

            if (info.houseShowCountInfo != null) {
                mGuideText.setText(info.houseShowCountInfo);
            }

            // The survey row is made visible only here; without canOrderSurvey it keeps the
            // visibility from the layout.
            if (info.canOrderSurvey) {
                mSurveyLayout.setVisibility(View.VISIBLE);
                mSurveyDiv.setVisibility(View.VISIBLE);
                /**
                 * 2       显示预约日期                 有权限的时候在右端显示箭头
                 * 0       显示"预约"                  右端显示箭头
                 * 其他    什么都不显示                 右端显示箭头
                 */
                if (info.orderSurveyCondition == 2) {
                    // The arrow is cleared first, so in state 2 it comes back, together with the
                    // click listener, only when surveyPermission is set.
                    mSurveyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mSurveyText.setTextColor(mActivity.getResources().getColor(R.color.new_light_black));
                    if (!TextUtils.isEmpty(info.surveyOrderDate)) {
                        mSurveyText.setText(info.surveyOrderDate);
                    } else {
                        mSurveyText.setText(null);
                    }

                    //判断是否有权限
                    if (info.surveyPermission) {
                        mSurveyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
                        mSurveyLayout.setOnClickListener(this);
                    }
                } else {
                    mSurveyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
                    // State 0 shows a green appointment label; any other state except 2 shows
                    // blank text in black. In all of these cases the row gets an arrow and a click
                    // listener.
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
                // createTime is passed as epoch milliseconds, giving text such as "3天(date)" or
                // "今天(date)".
                mPublishDateText.setText(distanceTime(info.createTime) + "(" + DateUtil.getDateString(info.createTime) + ")");
            }
            addText(mNumberText, info.id);
            addText(mHouseSource, info.delSource);
            // With no key info the row shows the no-data prompt; otherwise resolveKeyInfo builds
            // the text from the key's status.
            if (info.keyInfo != null) {
                resolveKeyInfo(info.keyInfo);
            } else {
                mKeyText.setText(R.string.house_no_data_prompt);
            }

            //房源标签
            if (info.tags != null && !info.tags.isEmpty()) {
                // Each tag is padded with one space on each side. The available width (screen
                // minus margin_15 twice and margin_13 twice) goes to initTagsContent, which uses
                // it to lay the tags out in mTagsLayout.
                List<TextView> tags = new ArrayList<>();
                for (int i = 0; i < info.tags.size(); i++) {
                    TagGray tag = new TagGray(mContext);
                    tag.setText(" " + StringUtil.trim(info.tags.get(i)) + " ");
                    tags.add(tag);
                }
                int labelContainerLength = UIUtils.getScreenWidth() - UIUtils.getDimens(R.dimen.margin_15) * 2 - UIUtils.getDimens(R.dimen.margin_13) * 2;
                UIUtils.initTagsContent(mContext, mTagsLayout, tags, labelContainerLength, false);
            } else {
                mTagsLayout.setVisibility(View.GONE);
            }
            //委托 历史
            resolveDelegationHistory();
            //委托信息
            resolveDelegationInfo(info.delegationInfo);
            //房源人员角色
            agentRoleProcessor();
            //调价
            adjustPriceProcessor();

            // Without address permission the row shows an unsupported message with no arrow and no
            // listener, so the item_location case in onClick can only be reached when permission
            // is granted.
            if (!info.addressPermission) {
                mLocationDetailTextView.setText(R.string.examine_unsupported);
                mLocationDetailTextView.setCompoundDrawables(null, null, null, null);
            } else {
                view.findViewById(R.id.item_location).setOnClickListener(this);
            }

            // The red dot marks an unread report; onLatestWeeklyReportReaded hides it later
            // without reloading the data.
            if (info.hasReport) {
                mWeeklyReportLayout.setVisibility(View.VISIBLE);
                mWeeklyReportLayout.setOnClickListener(this);
                mWeeklyReportDivider.setVisibility(View.VISIBLE);
                mWeeklyReportRedPoint.setVisibility(info.reportIsRead ? View.GONE : View.VISIBLE);
            } else {
                mWeeklyReportLayout.setVisibility(View.GONE);
                mWeeklyReportDivider.setVisibility(View.GONE);
            }
        }
    }

    public void notfiyFollowUpCount(int count) {
        // Replaces any server-sent follow text with the formatted resource string for the given
        // count.
        mFollowText.setText(mContext.getResources().getString(R.string.house_detail_follow_see, count));
    }

    /**
     * Status -2 or -1 shows the no-data prompt. Status 0 shows "lent out" with the borrower's name
     * as a link that dials the borrower's mobile. Status 1 shows the store name. Any other status
     * leaves the builder empty, so the row goes blank.
     */
    void resolveKeyInfo(KeyInfoVo key) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        switch (key.status) {
            case -2:
            case -1:
                ssb.append(UIUtils.getString(R.string.house_no_data_prompt));
                break;
            case 0: //已借出
                if (key.agent == null) {
                    ssb.append(UIUtils.getString(R.string.house_no_data_prompt));
                } else {
                    String str = "已借出，借出人";
                    ssb.append(str);
                    SpannableString spStr = new SpannableString(key.agent.name);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(UIUtils.getColor(R.color.house_detail_green));
                        }

                        @Override
                        public void onClick(View widget) {
                            ContactUtils.goToCall(mContext, key.agent.mobile);
                        }
                    };
                    // The span covers the whole name, so tapping any part of it places the call.
                    spStr.setSpan(clickableSpan, 0, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spStr);
                }
                break;
            case 1://在店
                ssb.append("在店，" + key.orgStoreName);
                break;
        }
        // A transparent highlight stops the link from flashing when tapped, and LinkMovementMethod
        // is what routes taps to the ClickableSpan at all.
        mKeyText.setHighlightColor(Color.TRANSPARENT);
        mKeyText.setText(ssb);
        mKeyText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void resolveDelegationHistory(){
        // Shows the count with a "次" suffix.
        mDelegationHistoryText.setText(StringUtil.trim(info.delegateHistoryCount+"次"));

        // The arrow and the listener are added only when the count parses to a non-zero int; a
        // value whose text is not an integer makes parseInt throw NumberFormatException.
        if (info!=null&&info.delegateHistoryCount!=null&&Integer.parseInt(info.delegateHistoryCount.toString())!=0) {
            mDelegationHistoryText.setCompoundDrawables(null, null, rightDrawable, null);
            mDeleHistoryLayout.setOnClickListener(this);
        }
    }

    /**
     * The data checks read info.delegationInfo and the text reads deleInfo; notifyView passes the
     * same object for both. The text is "type，deadline到期".
     */
    void resolveDelegationInfo(DelegationInfoVo deleInfo) {

        if (info.delegationInfo != null && info.delegationInfo.delegateType != null && info.delegationInfo.deadLineTime != null) {
            mDelegationInfoText.setText(deleInfo.delegateType + "，" + deleInfo.deadLineTime + "到期");
            if (info.delegationViewPermission) {
                mDelegationInfoText.setCompoundDrawables(null, null, rightDrawable, null);
            } else {
                // initView attached a click listener to this row, and setOnClickListener also
                // makes a view clickable; clearing clickable afterwards is what blocks the tap, so
                // this must run after initView.
                mDelegationInfoLayout.setClickable(false);
            }
        } else {
            mDelegationInfoText.setText(R.string.house_no_data_prompt);
            mDelegationInfoLayout.setClickable(false);
        }
    }

    /**
     * The gallery is rebuilt from scratch on every call. With survey images, each URL is requested
     * at the frame size and tapping an image opens showDetail. Without them, a default background
     * is shown, the index label is hidden, and mSurveyInfoVo keeps its previous value.
     */
    private void notifyImageBrowser(final HouseDetailInfoVo info) {

        images = new ArrayList<String>();
        imageBrowser.init(R.layout.view_house_image_browser);

        if (info.surveyInfoList != null && info.surveyInfoList.size() > 0) {
            mSurveyInfoVo = info.surveyInfoList;
            images = new ArrayList<String>();
            for (int i = 0; i < mSurveyInfoVo.size(); i++) {
                // The frame size is recomputed for each image, and each time it gives the same
                // width and height.
                images.add(UriUtil.getImageUrl(mSurveyInfoVo.get(i).img, getImageBrowerPair().first, getImageBrowerPair().second));
            }
            GalleryCommonAdapter adapter = new GalleryCommonAdapter(mContext, images);
            adapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetail(v);
                }
            });
            imageBrowser.mIndexText.setVisibility(View.VISIBLE);
            imageBrowser.setPagerAdapter(adapter, images.size());
            imageBrowser.setPagerAdapter(adapter, info.surveyInfoList.size());
        } else {
            imageBrowser.setBackgroundResource(R.drawable.img_defult);
            imageBrowser.mIndexText.setVisibility(View.GONE);
        }
    }


    /**
     * A null value leaves the view's current text unchanged instead of clearing it.
     */
    void addText(TextView view, String text) {
        if (text != null) {
            view.setText(text);
        }
    }

    /**
     * Appends the per-square-metre unit, for example 52000 becomes "52000元/㎡"; a null value leaves
     * the view unchanged.
     */
    void addIntText(TextView view, Integer intText) {
        if (intText != null) {
            view.setText(intText.toString() + "元/㎡");
        }
    }

    /**
     * One handler serves every row wired to this fragment; most cases log an analytics event
     * before navigating.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_follow_up:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_genjin_click");
                Bundle d = new Bundle();
                d.putSerializable("info", mHouseId);
                // The house id is sent under the key "info", with request code 501 for the result.
                IntentUtils.goToActivityForResult(mActivity, HouseFollowUpActivity.class, d, 501);
                break;
            case R.id.house_image_browser:
                showDetail(v);
                break;
            case R.id.house_play_puzzle:
                ArrayList<SurveyInfoVo> surveyInfoList = info.surveyInfoList;
                if(surveyInfoList != null){
                    // Each survey image becomes an ImageItem holding the raw img value, not the
                    // resized gallery URL. A null survey list sends nothing to the callback.
                    List<ImageItem> items = new ArrayList<ImageItem>(surveyInfoList.size());
                    for(int i = 0, n = surveyInfoList.size(); i < n; i++){
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImageUrl(surveyInfoList.get(i).img);
                        items.add(imageItem);
                    }
                    if(callback!=null){
                        callback.onPuzzleButtonClick(items);
                    }
                }

                break;
            case R.id.item_visit_history:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_show_click");
                HouseVisitHistoryActivity.startActivity(mContext, mHouseId);
                break;
            case R.id.item_survey:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_photo_click");
                //orderSurveyCondition 为 0 或有权限时才可进入，为 1 时提示无权限
                if (info.orderSurveyCondition != 0 && !info.surveyPermission) {
                    if (info.orderSurveyCondition == 1) {
                        ToastUtil.toast(R.string.no_survey_permission_below_24hours);
                    }
                    return;
                }

                // The survey page opens in a web view only when a URL is present; otherwise the
                // tap does nothing more.
                if (!TextUtils.isEmpty(info.surveyUrl)) {
                    CommonWebviewActivity.startActivity(mContext, info.surveyUrl, mContext.getString(R.string.goods_intro));
                }
                break;
            case R.id.item_location:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_address_click");
                showLocationDialog();
                break;

            case R.id.item_sale_weekly_report:
                AnalyticsAgent.onEvent("house_detail_weekly_click");
                WeeklyReportActivity.startActivity(mContext, info.id);
                break;
            case R.id.item_delegation_history:
                HouseDelegationHistoryActivity.startActivity(mContext, mHouseId);
                break;
            case R.id.item_delegation_info:

                HouseDelegationInfoActivity.startActivity(mContext, mHouseId);
                break;
        }
    }

    /**
     * Shows a progress bar, then requests the address for info.id. The response is ignored if the
     * host activity is already destroyed. Otherwise the progress bar is dismissed, and a bottom
     * dialog shows the view counts and the block, building, unit and house names.
     */
    private void showLocationDialog() {
        final MyProgressBar progressBar = new MyProgressBar(mContext);
        progressBar.show();

        ServiceGenerator.createService(HouseApi.class)
                .getHouseAddress(info.id)
                .enqueue(new LinkCallbackAdapter<Result<HouseAddressVo>>() {

                    @Override
                    public void onResponse(Result<HouseAddressVo> entity, Response<?> response, Throwable error) {
                        if (mActivity.isDestroyed()) {
                            return;
                        }
                        // dataCorrect, read just below, is an inherited field of the callback
                        // adapter and is only read after super.onResponse has run.
                        super.onResponse(entity, response, error);

                        progressBar.dismiss();
                        if (!dataCorrect || entity.data == null) {
                            return;
                        }
                        HouseAddressVo vo = entity.data;
                        Dialog dialog = new Dialog(mActivity,
                                R.style.dialog_at_bottom);
                        dialog.setContentView(R.layout.location_dialog_layout);
                        ((TextView) dialog.findViewById(R.id.time_already_seen))
                                .setText(vo.todayCount + "/" + vo.totalCount + "次");
                        ((TextView) dialog.findViewById(R.id.block))
                                .setText(vo.resblockName);
                        ((TextView) dialog.findViewById(R.id.building))
                                .setText(vo.buildingName);
                        ((TextView) dialog.findViewById(R.id.unit))
                                .setText(vo.unitName);
                        ((TextView) dialog.findViewById(R.id.house_number))
                                .setText(vo.houseName);
                        dialog.show();
                        // Positions the dialog at the bottom of the screen after it has been
                        // shown.
                        DialogUtils.layoutDialogAtBottom(dialog);

                    }
                });
    }


    /**
     * Always opens at page 0, whichever image was tapped, with the survey list and the residential
     * block name.
     */
    private void showDetail(View view) {
        Bundle data = new Bundle();
        data.putInt("pageIndex", 0);
        data.putParcelableArrayList("data", mSurveyInfoVo);
        data.putString("name", info.resblockName);
        IntentUtils.goToActivity(mContext, HouseFramesActivity.class, data);
    }

    /**
     * Old rows are removed before adding, so repeated notifyView calls do not stack duplicate
     * history; with an empty list only the heading is hidden.
     */
    private void adjustPriceProcessor() {
        if (info.adjInfoList != null && info.adjInfoList.size() > 0) {
            mAdjustPriceText.setVisibility(View.VISIBLE);
            if (mPriceChangeLayout != null) {
                mPriceChangeLayout.removeAllViews();
            }
            for (AdjustMentInfoVo temp : info.adjInfoList) {
                addAdjustPriceView(temp);
            }
        } else {
            mAdjustPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one history row. A rise shows in orange with a "+" prefix, while a drop or an
     * unchanged price shows in green without a prefix. For example, old 500 and new 480 passes -20
     * to getBuyPrice and colours the row green.
     */
    private void addAdjustPriceView(AdjustMentInfoVo bean) {
        View view = View.inflate(mContext, R.layout.view_house_adjust_ment_item, null);
        MyTextView mTimeText = (MyTextView) view.findViewById(R.id.tv_time);
        MyTextView mPriceText = (MyTextView) view.findViewById(R.id.tv_price);
        MyTextView mAdjustText = (MyTextView) view.findViewById(R.id.tv_updown);
        MyTextView mNameText = (MyTextView) view.findViewById(R.id.tv_name);

        mTimeText.setText(StringUtil.trim(DateUtil.getDateString(bean.time)));

        boolean raise = bean.newPrice > bean.oldPrice;
        String changePrice = MathUtils.getBuyPrice(bean.newPrice - bean.oldPrice);
        if (raise) {
            mPriceText.setTextColor(UIUtils.getColor(R.color.orange));
            mAdjustText.setTextColor(UIUtils.getColor(R.color.orange));
            mAdjustText.setText("+" + changePrice);
        } else {
            mPriceText.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            mAdjustText.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            mAdjustText.setText(changePrice);
        }
        // The new price is truncated, not rounded, before display; for example, 480.9 shows as
        // "480".
        int temp = (int) bean.newPrice;
        mPriceText.setText(StringUtil.trim(temp + ""));
        mNameText.setText(StringUtil.trim(bean.name));

        mPriceChangeLayout.addView(view);
    }

    /**
     * Roles are added in a fixed order (creator, delegate, holder, key, real) and each only when
     * present; clearing the layout first keeps repeated calls from duplicating rows.
     */
    private void agentRoleProcessor() {
        if (info.houseRoleAgentInfo != null) {
            mAgentRoleText.setVisibility(View.VISIBLE);
            mActorInfoLayout.setVisibility(View.VISIBLE);
            mActorInfoLayout.removeAllViews();

            HouseRoleAgentInfoVo bean = info.houseRoleAgentInfo;
            if (bean.creatorUser != null) {
                addRoleView(bean.creatorUser, "录入人");
            }
            if (bean.delegateUser != null) {
                addRoleView(bean.delegateUser, "速销人");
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
        } else {
            mAgentRoleText.setVisibility(View.GONE);
            mActorInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates one agent row. A null or blank avatar shows the default avatar for the agent's sex
     * and type; otherwise the image loads, circle-cropped, with that same default as placeholder
     * and error image. A single ContactListener serves both the chat and call icons.
     */
    private void addRoleView(AgentInfoVo info, String roleTitle) {
        View view = View.inflate(mContext, R.layout.view_house_role_agent_list_item, null);

        ImageView mAvatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView mNameText = (TextView) view.findViewById(R.id.tv_agent_name);
        TextView mRoleText = (TextView) view.findViewById(R.id.tv_agent_role);
        TextView mOrgName = (TextView) view.findViewById(R.id.tv_orgname);

        int mErrorAvator = UIUtils.getDefaultAvator(info.sex,info.type);
        if (info.avatar == null || info.avatar.trim().isEmpty()) {
            mAvatarImage.setImageDrawable(mContext.getResources().getDrawable(mErrorAvator));
        } else {
            ImageUtil.getInstance(mContext)
                    .load(info.avatar)
                    .placeholder(mErrorAvator)
                    .error(mErrorAvator)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .into(mAvatarImage);
        }

        mNameText.setText(StringUtil.trim(info.name));
        mRoleText.setText(StringUtil.trim(roleTitle));
        mOrgName.setText(StringUtil.trim(info.orgName));

        ContactListener listener = new ContactListener(info);

        view.findViewById(R.id.iv_chat).setOnClickListener(listener);
        view.findViewById(R.id.iv_call).setOnClickListener(listener);

        mActorInfoLayout.addView(view);
    }

    /**
     * Despite the name, the parameter is epoch milliseconds. The result is whole elapsed days with
     * a "天" suffix, or "今天" under one day; for example, 50 hours ago gives 180000 / 86400 = 2,
     * which shows as "2天". Future times give a negative gap and also show "今天".
     */
    public String distanceTime(long second) {
        String distance = "";
        long realSecond = getRealSecond(second);
        long currentSecond = System.currentTimeMillis() / 1000;
        long disSecond = currentSecond - realSecond;
        int oneDay = 86400;

        if (disSecond >= oneDay) {
            distance = disSecond / oneDay + "天";
        } else {
            distance = "今天";
        }

        return distance;
    }

    /**
     * The Calendar round trip keeps the same instant, so the result is simply the milliseconds
     * divided by 1000.
     */
    private long getRealSecond(long s) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(s));

        return c.getTimeInMillis() / 1000;
    }

    /**
     * Holds one agent for one row, so the chat and call icons act on the agent whose row they are
     * in.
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
                    MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_message_click");
                    // Chat opens only when both name and id are present; the call below needs only
                    // a mobile number.
                    if (info.name != null && info.id != null) {
                        ContactUtils.goToChat(mActivity, info.id);
                    }
                    break;
                case R.id.iv_call:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_contract_call_click");
                    if (info.mobile != null) {
                        ContactUtils.goToCall(mActivity, info.mobile);
                    }

                    break;

            }

        }
    }


    /**
     * No threadMode is given, so EventBus runs this on the thread that posts the event. The null
     * check covers events that arrive before the view is found.
     */
    @Subscribe
    public void onLatestWeeklyReportReaded(LatestWeeklyReportReadEvent event) {
        if (mWeeklyReportRedPoint != null && !mActivity.isFinishing()) {
            mWeeklyReportRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host receive the survey images when the puzzle button is tapped.
     */
    public interface Callback {
        void onPuzzleButtonClick(List<ImageItem> imageItems);
    }

    /**
     * Keeps a single listener; each call replaces the previous one, and null turns the callback
     * off.
     */
    public void setOnPuzzleButtonClick(Callback callback) {
        this.callback = callback;
    }
}
