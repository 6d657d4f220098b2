/*
 * Shows a user's mark details and lets the current user mark or unmark that user. getLinkCall
 * builds the detail request from the intent's "id". fillView stores the result, fills the user
 * info line, the tag flow layout and the list for the selected tab, and sets the bottom buttons
 * from the self and other statuses. mUserMarkDetailVo and mTabListId are shared state that
 * getUserMarkList reads to pick the list. The buttons either open MarkUserTypeActivity or confirm
 * a cancel request. A successful cancel posts VocationNotifyEvent and reloads the screen.
 */
package com.torneza.im.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.message.adapter.VocationListAdapter;
import com.torneza.im.ui.message.event.VocationNotifyEvent;
import com.torneza.im.ui.message.model.UserMarkDetailVo;
import com.torneza.im.ui.message.model.UserMarkItem;
import com.torneza.im.ui.message.model.UserMarkTagItem;
import com.torneza.im.ui.self.UserApi;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.flowlayout.FlowLayout;
import com.torneza.im.view.flowlayout.TagFlowLayout;
import com.torneza.im.view.flowlayout.adapter.TagAdapter;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class UserMarkDetailActivity extends BaseLinkActivity<UserMarkDetailVo> implements View.OnClickListener {
    //标记的状态（0代表异常，其他同vocationDetail）
    private static final int ABNORMAL_STATUS = 0;
    //正常状态1
    private static final int NORMAL_STATUS = 1;
    //未标记状态
    private static final int NON_STATUS = 2;

    /**
     * Set each time getLinkCall runs. Used as the user id for marking and for the cancel request.
     */
    private String mUcId;

    private VocationListAdapter mAdapter;
    private TextView mTabSelf;
    private TextView mTabOther;
    /**
     * View id of the selected tab. It starts as mTabSelf's id in initView and switches on tab
     * clicks.
     */
    private int mTabListId;
    private TextView mTvUserInfo;
    private TagFlowLayout mFlTagsLayout;
    private ListView mLvMarkList;
    private MarkTagAdapter mMarkTagAdapter;
    private View.OnClickListener mTabClickListener;
    private Button mBtnLeft;
    private Button mBtnRight;
    private LinearLayout mLlNoDataContainer;
    /**
     * Stays null until the first fillView, and getUserMarkList returns an empty list until then.
     */
    private UserMarkDetailVo mUserMarkDetailVo;
    /**
     * Holds the latest cancel request so that onDestroy can cancel it.
     */
    private HttpCall<Result> mCancelMarkCall;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The extra key "id" must match the key that getLinkCall reads.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserMarkDetailActivity.class);
        intent.putExtra("id", userId);
        context.startActivity(intent);
    }


    /**
     * Refreshes the existing screen instead of opening another one. The new intent is stored first,
     * so getLinkCall reads its id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vocation_agent_detail;
    }


    @Override
    protected HttpCall<Result<UserMarkDetailVo>> getLinkCall() {
        // Read again on every load, so a refresh after onNewIntent requests the new user's
        // details.
        mUcId = getIntent().getStringExtra("id");
        return ServiceGenerator.createService(UserApi.class).getUserMarkDetail(mUcId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the pending request keeps its callback from posting an event, toasting or
        // refreshing after the screen is gone.
        if (mCancelMarkCall != null) {
            mCancelMarkCall.cancel();
        }
    }

    @Override
    protected void initView(View view) {
        mLlNoDataContainer = (LinearLayout) findViewById(R.id.ll_no_data);
        mFlTagsLayout = (TagFlowLayout) findViewById(R.id.fl_mark_tags);
        mTvUserInfo = (TextView) findViewById(R.id.tv_user_info);
        mTabSelf = (TextView) findViewById(R.id.btn_positive_list);
        mTabOther = (TextView) findViewById(R.id.btn_negative_list);
        // Records the clicked tab and colours it green, with the other tab black. It then reloads
        // the adapter with that tab's list, toggles the empty view and scrolls back to the top.
        mTabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                mTabListId = v.getId();
                switch (v.getId()) {
                    case R.id.btn_positive_list:
                        mTabOther.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                        mTabSelf.setTextColor(UIUtils.getColor(R.color.new_light_green));
                        break;
                    case R.id.btn_negative_list:
                        mTabSelf.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                        mTabOther.setTextColor(UIUtils.getColor(R.color.new_light_green));
                        break;
                }
                // The first argument is 0 for the self tab and 1 for the other tab.
                mAdapter.setDatas(mTabListId == mTabSelf.getId() ? 0 : 1,
                        getUserMarkList());
                mLlNoDataContainer.setVisibility(getUserMarkList().size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
                // Returns to the first row, because the new list may be shorter than the old
                // scroll position.
                mLvMarkList.setSelection(0);
            }
        };
        mTabSelf.setOnClickListener(mTabClickListener);
        mTabOther.setOnClickListener(mTabClickListener);
        mLvMarkList = (ListView) findViewById(R.id.list);
        mAdapter = new VocationListAdapter(this);
        // Defaults to the self tab, so the first fillView shows the self list.
        mTabListId = mTabSelf.getId();

        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mBtnLeft.setOnClickListener(this);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    protected void fillView(@NonNull UserMarkDetailVo data) {
        mUserMarkDetailVo = data;
        mTvUserInfo.setText(getString(R.string.mark_info, data.mobile, data
                .name));

        // A new tag adapter is built on every load from data.tags.
        mMarkTagAdapter = new MarkTagAdapter(data.tags);
        mFlTagsLayout.setAdapter(mMarkTagAdapter);

        mLlNoDataContainer.setVisibility(getUserMarkList().size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.setDatas(mTabListId == mTabSelf.getId() ? 0 : 1,
                getUserMarkList());
        mLvMarkList.setAdapter(mAdapter);

        // Worked cases (self/other): 2/0 shows the abnormal and normal buttons. 2/1 shows only the
        // abnormal button. 0/anything, or 1/0, shows the re-mark and cancel buttons. 1/1 shows
        // only the cancel button.
        initBottomBtn(mUserMarkDetailVo.selfStatus, mUserMarkDetailVo.otherStatus);
    }

    //用于初始化底部按钮
    private void initBottomBtn(int selfStatus, int otherStatus) {
        // 当前用户没有标记
        if (selfStatus == NON_STATUS) {
            //别人标记为异常时，可标记为异常或正常；否则只能标记为异常
            if (otherStatus == ABNORMAL_STATUS) {
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.mark_abnormal_btn);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(R.string.mark_normal_btn);
            } else {
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.mark_abnormal_btn);
                // With no abnormal mark from others, an unmarked user is offered only the abnormal
                // mark.
                mBtnRight.setVisibility(View.GONE);
            }
            //当前用户标记异常，或标记正常而别人标记异常，则显示重新标记和取消标记
        } else if (selfStatus == ABNORMAL_STATUS || (selfStatus == NORMAL_STATUS && otherStatus == ABNORMAL_STATUS)) {
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText(R.string.mark_continue_btn);
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText(R.string.mark_cancel_btn);
            //其他情况只显示取消标记
        } else {
            // Covers self status 1 with others not abnormal, and any other status value.
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText(R.string.mark_cancel_btn);
        }
    }

    private List<UserMarkItem> getUserMarkList() {
        // Returns an empty list when there is no data yet or the tab id matches neither tab.
        // Otherwise it returns the detail's own self or others list object.
        return mUserMarkDetailVo == null ? new ArrayList<UserMarkItem>() : mTabListId == mTabSelf.getId() ? mUserMarkDetailVo.self :
                mTabListId == mTabOther.getId() ? mUserMarkDetailVo.others :
                        new ArrayList<UserMarkItem>();
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                // An unmarked user (2) starts marking as abnormal (0). A marked user starts from
                // their current status, so re-marking keeps the existing choice.
                MarkUserTypeActivity.startActivity(this,
                        mUserMarkDetailVo.selfStatus == NON_STATUS ? ABNORMAL_STATUS : mUserMarkDetailVo.selfStatus,
                        mUcId,mUserMarkDetailVo.mobile,mUserMarkDetailVo.name);
                break;
            case R.id.btn_right:
                // The right button only reads "normal" when self status is 2, so that case starts
                // a normal mark. Every other case shows cancel and asks for confirmation.
                if (mUserMarkDetailVo.selfStatus == NON_STATUS) {
                    MarkUserTypeActivity.startActivity(this,
                            NORMAL_STATUS, mUcId,mUserMarkDetailVo.mobile,mUserMarkDetailVo.name);
                } else {
                    showCancelMarkDialog();
                }
                break;
        }
    }

    private void showCancelMarkDialog() {
        MyAlertDialog cancelMarkDialog = new MyAlertDialog(this);
        // The positive button, labelled mark_cancel_cancel, only dismisses. The negative button,
        // labelled mark_cancel_confirm, performs the cancel.
        cancelMarkDialog.setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.mark_cancel_tips)
                .setPositiveButton(R.string.mark_cancel_cancel, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        cancelMarkDialog.dismiss();
                    }
                }).setNegativeButton(R.string.mark_cancel_confirm, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                // The request only starts here; its result arrives later in the callback.
                executeCancelMark();
                cancelMarkDialog.dismiss();
            }
        }).show();
    }

    private void executeCancelMark() {
        // Each cancel replaces the stored call, so onDestroy reaches only the latest one.
        mCancelMarkCall = ServiceGenerator.createService(UserApi.class).cancelMark(mUcId);
        mCancelMarkCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // Checked after super.onResponse has run. Only then is VocationNotifyEvent posted
                // for subscribers, a toast shown and the screen reloaded.
                if (dataCorrect) {
                    EventBus.getDefault().post(new VocationNotifyEvent());
                    ToastUtil.toast(R.string.cancel_success);
                    // Reloading runs fillView again, which recomputes the bottom buttons from the
                    // new statuses.
                    onRefresh();
                }
            }
        });
    }

    /**
     * An inner class, so getView can use the activity's getApplicationContext.
     */
    class MarkTagAdapter extends TagAdapter<UserMarkTagItem> {


        @BindView(R.id.tv_mark_tag_content)
        TextView mTvTagContent;

        public MarkTagAdapter(List<UserMarkTagItem> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, UserMarkTagItem
                userMarkTagItem) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout
                    .view_mark_tag, parent, false);
            // Each call rebinds mTvTagContent to the view just inflated, so the field is correct
            // only for the tag being built right now.
            ButterKnife.bind(this, view);
            // For example, name "A" and count 3 give "A  3", with two spaces between them.
            mTvTagContent.setText(userMarkTagItem.name + "  " + userMarkTagItem.count);
            return view;
        }
    }
}
