/*
 * A compound row for editing one role's performance split: it inflates its own layout, shows the
 * role name, and builds one child row per agent with a name label, an area label and a percent
 * field. Typing in a percent field writes the parsed value straight back into that agent's ratio,
 * so the bound RoleStruct is edited in place. Tapping an agent's delete button removes both the
 * row and the agent from the role's list. Tapping the role delete button hands the whole role to
 * the registered listener, so setOnRoleViewDeleteListener must be called before the button can be
 * tapped.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.agent.model.PerformanceInfo;
import com.cydetec.common.utils.math.DecimalUtil;

public class RoleAddView extends LinearLayout {

    @BindView(R.id.btn_role_delete)
    Button mRoleDelete;
    @BindView(R.id.tv_agent_role_select)
    TextView mAgentRoleSelect;
    @BindView(R.id.tv_agent_person_select)
    TextView mAgentPersonSelect;
    @BindView(R.id.agent_container)
    LinearLayout mAgentContainer;

    private OnRoleViewDeleteListener onRoleViewDeleteListener;

    public void setOnRoleViewDeleteListener(OnRoleViewDeleteListener onRoleViewDeleteListener) {
        this.onRoleViewDeleteListener = onRoleViewDeleteListener;
    }

    /**
     * The role last passed to bindData, which the role delete button reports, so it is null until
     * bindData runs.
     */
    private PerformanceInfo.RoleStruct role;

    public RoleAddView(Context context) {
        this(context, null);
    }

    public RoleAddView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoleAddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as parent before binding, because the ButterKnife lookups need the
     * inflated children to exist.
     */
    private void initView(Context context) {
        inflate(context, R.layout.role_add_view_layout, this);
        ButterKnife.bind(this);
        mRoleDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRoleViewDeleteListener.onRoleViewDelete(role);
            }
        });

    }

    /**
     * Role name and agent rows only change for non-empty input, so an empty name or an empty or
     * null agent list leaves whatever an earlier bind showed.
     */
    public void bindData(final PerformanceInfo.RoleStruct role) {
        this.role = role;
        if (!TextUtils.isEmpty(role.roleName)) {
            mAgentRoleSelect.setText(role.roleName);
        }
        if (role.agents != null && role.agents.size() > 0) {
            // Clears rows from any earlier bind so rebinding does not duplicate agents.
            mAgentContainer.removeAllViews();
            mAgentContainer.setVisibility(VISIBLE);
            for (final PerformanceInfo.AgentsBean agent : role.agents) {
                final View agentAddView = LayoutInflater.from(getContext()).inflate(R.layout.agent_add_view_layout, null);
                final Button mAgentDelete = ButterKnife.findById(agentAddView, R.id.btn_agent_delete);
                mAgentDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAgentContainer.removeView(agentAddView);
                        // Removes the agent from the role's own list, so the caller's data
                        // reflects the deletion without a separate callback.
                        role.agents.remove(agent);
                    }
                });
                StringBuilder addString = new StringBuilder();
                TextView mAgentName = ButterKnife.findById(agentAddView, R.id.tv_agent_name);
                // Label is the name, plus "/level" when a level is set, so name X with level 2
                // shows "X/2".
                addString.append(agent.agentName);
                if (!TextUtils.isEmpty(agent.agentLevel)) {
                    addString.append("/").append(agent.agentLevel);
                }
                mAgentName.setText(addString.toString());
                TextView mAgentArea = ButterKnife.findById(agentAddView, R.id.tv_agent_area);
                if (!TextUtils.isEmpty(agent.orgName)) {
                    mAgentArea.setText(agent.orgName);
                }
                final LimitEditText mAgentPercent = ButterKnife.findById(agentAddView, R.id.et_agent_percent);
                // A zero or negative ratio leaves the field blank rather than showing a number.
                if (agent.ratio > 0) {
                    mAgentPercent.setText("" + DecimalUtil.getValid(agent.ratio));
                }
                // Added after the initial setText, so filling the field from the model does not
                // trigger the write-back.
                mAgentPercent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field and any text that is not a number both store 0, so ratio
                        // is always a usable float.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                agent.ratio = Float.parseFloat(s.toString());
                            } catch (NumberFormatException e) {
                                // A partial entry such as "." or "-" counts as a zero ratio.
                                agent.ratio = 0;
                            }
                        } else {
                            agent.ratio = 0;
                        }
                    }
                });
                mAgentContainer.addView(agentAddView);
            }
        }
    }

    /**
     * Clears only the agent rows; the role's agent list is not touched.
     */
    public void removeAgentsView() {
        mAgentContainer.removeAllViews();
    }


    public interface OnRoleViewDeleteListener {
        public void onRoleViewDelete(PerformanceInfo.RoleStruct role);
    }

}
