/*
 * Shows the agent's dispatch status and a switch that turns dispatch on or off. prepareData loads
 * the status, fills AgentAuthorityView and configures the switch from dispatchSwitch. Turning the
 * switch on calls switchForApi directly. Turning it off first runs a check request, then doClose
 * shows the server's message and lets the user confirm only when the check status is 1. Failed
 * requests roll the checkbox back, and a successful switch reloads the status. The isAuto flag
 * separates user taps from programmatic setChecked calls, so rollbacks and reloads do not send
 * requests. Each of the three calls is cancelled before being reissued and in onDestroy.
 */
package com.torneza.newlink.ui.agent.dispatch;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.AgentAuthorityStatusBean;
import com.torneza.newlink.ui.agent.model.AgentDispatchCheckBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

/**
 * 派单状态
 */
@Route("lianjialink://xinxuan/agent/dispatchStatus")
public class AgentAuthorityStatusActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    View mBtnBack;
    @BindView(R.id.authority_view)
    AgentAuthorityView mAgentAuthorityView;
    @BindView(R.id.sw_dispatch)
    CheckBox mCheckBox;
    @BindView(R.id.tv_dispatch_rule)
    CommonTextView mDispatchRule;
    @BindView(R.id.state_view)
    StateView mStateView;
    @BindView(R.id.ll_dispatch)
    LinearLayout mDispatchLayout;

    private HttpCall<Result<AgentAuthorityStatusBean>> mCall;
    private HttpCall<Result<AgentDispatchCheckBean>> mCheckCall;
    private HttpCall<Result> mSwitchCall;
    private boolean isAuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agent_authority);
        ButterKnife.bind(this);
        setTitle(R.string.newhouse_agent_authority_title);
        setRightTitle(R.string.newhouse_agent_authority_history);

        mTvRight.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        prepareData();
    }

    private void prepareData() {
        if (mCall != null) {
            mCall.cancel();
        }
        mStateView.setState((byte) 4);
        mCall = ApiClient.create(AgentApi.class).getAgentAuthorityStatus();
        mCall.enqueue(new SimpleCallback<Result<AgentAuthorityStatusBean>>() {
            @Override
            public void onResponse(HttpCall<Result<AgentAuthorityStatusBean>> call, Result<AgentAuthorityStatusBean> response) {
                // A null response, a nonzero errno or missing data shows the no-data state, and
                // the status view is not revealed.
                if (response == null || response.errno != 0 || response.data == null) {
                    mStateView.noDate(AgentAuthorityStatusActivity.this);
                    return;
                }
                mStateView.normal();
                mAgentAuthorityView.setVisibility(View.VISIBLE);
                mAgentAuthorityView.update(response.data, false);

                updateDispatchSwitch(response.data.dispatchSwitch);
            }
        });
    }

    private void updateDispatchSwitch(AgentAuthorityStatusBean.DispatchSwitch dispatchSwitch) {
        // Without dispatchSwitch data the whole switch section is hidden.
        if (dispatchSwitch == null) {
            mDispatchLayout.setVisibility(View.GONE);
            return;
        }
        mDispatchLayout.setVisibility(View.VISIBLE);
        // The box is checked only when status is 1; any other value leaves it unchecked. On a
        // reload this call runs while the earlier listener is attached, but isAuto is still true,
        // so the listener ignores it.
        mCheckBox.setChecked(dispatchSwitch.status == 1);
        mCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A real touch clears isAuto, so the next checked change counts as the user's.
                // Returning false lets the checkbox still process the touch and toggle.
                isAuto = false;
                return false;
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made while isAuto is true, such as rollbacks and reloads, are ignored.
                if (isAuto) {
                    return;
                }
                // The box is disabled until a response arrives, and isAuto is set so that later
                // setChecked calls are ignored until the user touches the box again.
                mCheckBox.setEnabled(false);
                isAuto = true;
                if (isChecked) {
                    switchForApi(true, null);
                    return;
                }
                // 变更为关闭，先调校验接口查看能否变更状态
                if (mCheckCall != null) {
                    mCheckCall.cancel();
                }
                mCheckCall = ApiClient.create(AgentApi.class).checkAgentDispatch();
                mCheckCall.enqueue(new SimpleCallback<Result<AgentDispatchCheckBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<AgentDispatchCheckBean>> call, Result<AgentDispatchCheckBean> response) {
                        mCheckBox.setEnabled(true);
                        if (response == null || response.errno != 0 || response.data == null) {
                            // 校验接口失败，弹到上个状态
                            mCheckBox.setChecked(true);
                            // The server's error text is preferred; the local failure string is
                            // used only when there was no response at all.
                            String msg = (response != null) ? response.error : getResources().getString(R.string.customer_dispatch_check_failed);
                            ToastUtil.toast(LibConfig.getContext(), msg);
                        } else {
                            doClose(response.data);
                        }
                    }
                });
            }
        });
        if (!TextUtils.isEmpty(dispatchSwitch.rule_text)) {
            mDispatchRule.setText(dispatchSwitch.rule_text);
        }
    }

    /**
     * Asks the user to confirm turning dispatch off, using the check result's message. With status
     * 1 the dialog offers confirm, which calls the switch request, and cancel, which restores the
     * check. With any other status, confirm only restores the check and closes the dialog. Back
     * presses and outside touches cannot dismiss it.
     */
    private void doClose(final AgentDispatchCheckBean data) {
        MyAlertDialog dialog = new MyAlertDialog(this).
                setIcon(R.drawable.icon_alert_prompt).
                setMessage(data.msg).
                setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (data.status == 1) {
                            switchForApi(false, dialog);
                        } else {
                            mCheckBox.setChecked(true);
                            dialog.dismiss();
                        }
                    }
                });
        if (data.status == 1) {
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCheckBox.setChecked(true);
                }
            });
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is not shown once the activity is finishing, since the response can arrive
        // after the user has left.
        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Sends 1 to turn dispatch on or 0 to turn it off. The dialog passed from doClose stays up
     * until the response arrives and is then dismissed whatever the outcome.
     */
    private void switchForApi(final boolean isOpen, final DialogInterface dialog) {
        if (mSwitchCall != null) {
            mSwitchCall.cancel();
        }

        mSwitchCall = ApiClient.create(AgentApi.class).
                switchAgentDispatch(isOpen ? 1 : 0);
        mSwitchCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                mCheckBox.setEnabled(true);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On failure the box returns to the opposite of what was requested: an open
                // attempt unchecks it and a close attempt checks it.
                if (response == null || response.errno != 0) {
                    // 接口失败，弹回原状态
                    if (isOpen) {
                        mCheckBox.setChecked(false);
                    } else {
                        mCheckBox.setChecked(true);
                    }
                    String msg = (response != null) ? response.error : getResources().getString(R.string.customer_dispatch_switch_failed);
                    ToastUtil.toast(LibConfig.getContext(), msg);
                } else {
                    // On success the status is reloaded, so the view and switch reflect the
                    // server's state.
                    prepareData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The right title text opens the history list.
            case R.id.tv_bar_right:
                IntentUtil.goToOthers(mContext, AgentAuthorityHistoryActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // All three requests are cancelled, so no callback touches the views after destruction.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mCheckCall != null) {
            mCheckCall.cancel();
        }
        if (mSwitchCall != null) {
            mSwitchCall.cancel();
        }
        super.onDestroy();
    }
}
