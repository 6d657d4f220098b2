/*
 * Lists candidate maintainers for one house, optionally filtered by a search keyword, and lets the
 * user pick one. The base list activity drives loading through getDatas, which sends the house id,
 * type and keyword and hands the whole result to setDatas as a single page. Tapping a row asks for
 * confirmation, then checkHolder asks the server whether the choice is permitted. If it is, a
 * RecommendHolderEvent carrying the type and the chosen item is posted on EventBus and the screen
 * closes; if not, the server's reason is shown. The chat and call buttons in a row go straight to
 * the contact helpers, and onDestroy cancels both kinds of request.
 */
package com.torneza.im.ui.house;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.house.adapter.HouseRecommendHolderAdapter;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HolderCheckVo;
import com.torneza.model.bean.RecommendHolderVo;
import com.torneza.model.event.RecommendHolderEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 选择维护人
 */
public class HouseSelectMaintainerActivity extends BaseListActivity<RecommendHolderVo, Result<ListVo<RecommendHolderVo>>> implements OnItemClickListener<RecommendHolderVo>, View.OnClickListener {

    private LinearLayout btn_back;
    private EditText et_search;
    private ImageView btn_clear;

    /**
     * The house id and type come from the launching bundle and are sent with both the list request
     * and the permission check.
     */
    private String mHouseId;
    private int mDelType;
    /**
     * Search keyword for the list request; it is null until a search is made and again after
     * clearing.
     */
    private String mKeyword;

    /**
     * Handles to the requests in flight, kept so onDestroy can cancel them; each new request
     * replaces the previous handle.
     */
    private HttpCall<Result<ListVo<RecommendHolderVo>>> mHolderListCall;
    private HttpCall<Result<HolderCheckVo>> mHolderCheckCall;


    /**
     * The extra keys "id" and "type" must match those read in initIntentData.
     */
    public static void startActivity(Context context, String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        IntentUtils.goToActivity(context, HouseSelectMaintainerActivity.class, bundle);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mHouseId = bundle.getString("id");
        // Bundle.getInt reads a missing "type" extra as 0.
        mDelType = bundle.getInt("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected void onDestroy() {
        if (mHolderListCall != null) {
            mHolderListCall.cancel();
        }
        if (mHolderCheckCall != null) {
            mHolderCheckCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_recommend_holder_list);
    }

    private void init() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a refresh; returning false leaves the
                // event unconsumed, so default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UIUtils.hideInputWindow(HouseSelectMaintainerActivity.this);
                    // The raw text is used, so a search with an empty field sends an empty string
                    // rather than null.
                    mKeyword = v.getText().toString();
                    onRefresh();
                }
                return false;
            }
        });

        btn_clear = (ImageView) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_clear:
                // Clearing sets the keyword back to null, the same state as on first load, and
                // then reloads.
                et_search.setText("");
                mKeyword = null;
                onRefresh();
                break;
        }
    }

    @Override
    protected BaseListAdapter<RecommendHolderVo> getAdapter() {
        return new HouseRecommendHolderAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mHolderListCall = service.getHouseRecommendHolder(mHouseId, mDelType, mKeyword);
        mHolderListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<RecommendHolderVo>>>() {
            @Override
            public void onResponse(Result<ListVo<RecommendHolderVo>> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                List<RecommendHolderVo> data = new ArrayList<>();
                // The list is not paged, so total pages is set to 0 on every response.
                setTotalPages(0);

                // dataCorrect is read after super.onResponse has run; a failed or empty response
                // still reaches setDatas, as an empty list.
                if (dataCorrect && entity.data != null && entity.data.voList != null && !entity.data.voList.isEmpty()) {
                    data.addAll(entity.data.voList);
                }

                setDatas(data);
            }
        });
    }

    protected void loadFinished(int action, Result<ListVo<RecommendHolderVo>> result) {

    }

    public Loader<Result<ListVo<RecommendHolderVo>>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onItemClick(int position, RecommendHolderVo item, View v) {
        // The id of the clicked child view picks the action; ids other than these three do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_chat:
                ContactUtils.goToChat(this, item.ucid);
                break;

            case R.id.btn_call:
                ContactUtils.goToCall(this, item.phone);
                break;

            case R.id.ll_container:
                showPromptDialog(item);
                break;
        }
    }

    private void showPromptDialog(final RecommendHolderVo item) {
        new MyAlertDialog(this)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.select_holder_prompt)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        // The dialog is dismissed before the check starts, so the progress bar is
                        // the only feedback while waiting.
                        dialog.dismiss();
                        checkHolder(item);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void checkHolder(final RecommendHolderVo item) {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();

        HouseApi api = ServiceGenerator.createService(HouseApi.class);
        mHolderCheckCall = api.checkHolder(item.ucid, mHouseId, mDelType);
        mHolderCheckCall.enqueue(new LinkCallbackAdapter<Result<HolderCheckVo>>() {
            @Override
            public void onResponse(Result<HolderCheckVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // The progress bar is dismissed on every response, success or failure, before the
                // result is inspected.
                progressBar.dismiss();

                if (dataCorrect) {
                    if (entity.data != null) {
                        // When the choice is permitted, listeners receive the type and the chosen
                        // item through EventBus and this screen closes; otherwise the server's
                        // reason appears in a failure dialog.
                        if (entity.data.permit) {
                            EventBus.getDefault().post(new RecommendHolderEvent(mDelType, item));
                            finish();

                        } else {
                            showDialog(StringUtil.trim(entity.data.reason));
                        }

                    } else {
                        // When the result carries no data, its error text is shown as a toast
                        // instead.
                        ToastUtil.toast(StringUtil.trim(entity.error));
                    }
                }
            }
        });
    }


    /**
     * Single-button failure dialog whose button only dismisses it.
     */
    private void showDialog(String reason) {
        new MyAlertDialog(this)
                .setIcon(R.drawable.icon_alert_fail)
                .setMessage(reason)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
