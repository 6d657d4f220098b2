/*
 * Lets the user declare how a deal's commission is split among agents, and submits that split. It
 * loads a PerformanceInfo for mId and shows the main agent and role rows for the direct (newhouse)
 * part, plus the linkage (secondhand) part when isSeparate is set. The user adds roles through a
 * shared ChooseDialog, picks agents on NewHouseSelectPartnerActivity, edits percentages and
 * attaches up to three images. Text watchers, the role dialog and onActivityResult all change
 * mInfo in place, and submit sends its lists as JSON. Each RoleAddView row holds its roleId as a
 * tag, which stays null until a role is chosen.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.agent.model.PerformanceDeclareRequestInfo;
import com.torneza.newlink.ui.agent.model.PerformanceInfo;
import com.torneza.newlink.ui.agent.performance.declare.UploadContract;
import com.torneza.newlink.ui.agent.performance.declare.UploadPresent;
import com.torneza.newlink.ui.work.report.NewHouseSelectPartnerActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申报业绩
 */
public class DeclarePerformanceActivity extends BaseOldLoadActivity<PerformanceInfo> implements UploadContract.View, UploadImageAdapter.UploadCallback, UploadImageAdapter.ImageHandler {
    @BindView(R.id.iv_back)
    View mBack;
    @BindView(R.id.direct_declare_add_layout)
    LinearLayout mDirectDeclareAddLayout;
    @BindView(R.id.linkage_declare_add_layout)
    LinearLayout mLinkageDeclareAddLayout;
    @BindView(R.id.tv_direct_layout_title)
    CommonTextView mDirectLayoutTitle;
    @BindView(R.id.tv_linkage_performance_value)
    CommonTextView mTvLinkageAmount;
    @BindView(R.id.tv_direct_performance_value)
    CommonTextView mTvDirectAmount;
    @BindView(R.id.btn_linkage_declare_add)
    TextView mBtnLinkageDeclareAdd;
    @BindView(R.id.btn_direct_declare_add)
    TextView mBtnDirectDeclareAdd;
    @BindView(R.id.scroll_view)
    ScrollView mScroll;
    @BindView(R.id.remark_num)
    public TextView mRemarkNum;
    @BindView(R.id.remark_content)
    public EditText mRemarkContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.linkage_layout)
    LinearLayout mLinkageLayout;
    @BindView(R.id.rl_direct_main_agent_layout)
    RelativeLayout mDirectMainAgentLayout;
    @BindView(R.id.tv_direct_main_agent)
    CommonTextView mDirectMainAgent;
    @BindView(R.id.et_direct_main_percent)
    LimitEditText mDirectMainPercent;
    @BindView(R.id.rl_linkage_main_agent_layout)
    RelativeLayout mLinkageMainAgentLayout;
    @BindView(R.id.tv_linkage_main_agent)
    CommonTextView mLinkageMainAgent;
    @BindView(R.id.et_linkage_main_percent)
    LimitEditText mLinkageMainPercent;
    /**
     * Maps role id to role name for every role the dialog may offer. updateUI rebuilds it through
     * transMap, and prepareData and the add-button limit read it.
     */
    private HashMap<Integer, String> defaultRoleMap = new HashMap<>();

    /**
     * The loaded record. Watchers, dialog picks and partner results edit it directly, and submit
     * serializes it.
     */
    private PerformanceInfo mInfo;
    /**
     * One dialog instance serves every role row. initroleDialog resets its data and click handler
     * for the row that opens it.
     */
    private ChooseDialog mRoleDialog;
    private String mId;
    /**
     * Held so that a new submit can cancel a request that is still pending.
     */
    private HttpCall<Result> mSubmitCall;
    /**
     * Request body reused by each submit. initImageUpdateData fills attachment, and submit fills
     * the other fields.
     */
    private PerformanceDeclareRequestInfo mUploadInfo = new PerformanceDeclareRequestInfo();
    private UploadImageAdapter mUploadImgAdapter;

    /**
     * Role whose agents are listed in the recommend layouts as percentage rows, not as editable
     * RoleAddView rows.
     */
    public static final int RECOMMEND_AGENT_ID = 14;
    /**
     * Main role id. transMap leaves it out of the dialog options, and hasEmptyRole skips the
     * agent-name check for it.
     */
    public static final int MAIN_ROLE_ID = 12;
    public static final int REQUESTCODE_DECLARE = 100;
    /**
     * Request code for the partner-selection screen; onActivityResult only reacts to this code
     * with RESULT_OK.
     */
    public static final int REQUEST_PERFORMANCE = 3000;
    public static final int DECLARE_HELP = 1;

    /**
     * Last agent list sent to or returned from the partner-selection screen, as NewHouseAgentItem
     * objects.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();

    private ArrayList<PerformanceInfo.AgentsBean> mListAgent = new ArrayList<>();
    /**
     * Upload presenter. onUpload passes images to it, and it reports back through this activity as
     * its View.
     */
    private UploadPresent present;

    /**
     * Reads the record id from the launch bundle. getPageCall uses mId, so this must run before
     * the page request is built.
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        if (null != bundle) {
            mId = bundle.getString("id");
            bundle.getInt("type");
        }
    }

    /**
     * Builds the request that fetches the PerformanceInfo for mId.
     */
    @Override
    protected HttpCall<Result<PerformanceInfo>> getPageCall() {
        return ApiClient.create(PerformanceApi.class).getPerformanceInfo(mId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_declare_performance;
    }

    /**
     * Binds views, prepares the shared role dialog and attaches the upload presenter. updateUI
     * relies on all three, so this must run first.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        setTitle(R.string.work_declare_performace);
        // With FOCUS_BEFORE_DESCENDANTS the scroll view takes focus itself before any child, so
        // focus does not start in one of the inputs.
        mScroll.setFocusable(true);
        mScroll.setFocusableInTouchMode(true);
        mScroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mRoleDialog = new ChooseDialog(this);
        mRemarkNum.setText(getString(R.string.work_input_num, 0));
        // Copies the remark into mInfo once it is loaded and updates the counter. Because updateUI
        // sets the remark text last, this watcher also sets the count for the loaded text, for
        // example 12 for a 12-character remark.
        mRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                if (mInfo != null) {
                    mInfo.remark = s;
                }
                mRemarkNum.setText(getString(R.string.work_input_num, s.length()));
            }
        });
        // The presenter needs this view attached before the first onUpload call reaches it.
        present = new UploadPresent();
        present.onAttach(this);
    }

    /**
     * Fills the screen from a freshly loaded record. It rebuilds the role map, then builds the
     * optional linkage section and the direct section. Each section gets its existing rows
     * (addRoleLayout) and an add button that appends empty RoleAddView rows. Images and remark
     * come last.
     */
    @Override
    protected void updateUI(@NonNull final PerformanceInfo mInfo) {
        this.mInfo = mInfo;
        // Must come before the add buttons are wired, because their limit check and the dialog
        // options both read defaultRoleMap.
        defaultRoleMap = transMap();
        //是否是联动  是否有联动的部分
        if (mInfo.isSeparate) {
            mLinkageLayout.setVisibility(View.VISIBLE);
            mDirectLayoutTitle.setText(getString(R.string.work_declare_zhixiao_performace));
            mTvLinkageAmount.setText(getString(R.string.work_project_commission, mInfo.secondhandPerformance));
            // Existing secondhand roles become rows in the linkage layouts before the user adds
            // any.
            addRoleLayout(false, mInfo.secondhand);
            mBtnLinkageDeclareAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new row is refused while any visible row still lacks a role or agents, so
                    // at most one unfinished row exists at a time.
                    if (!hasEmptyRole()) {
                        // Hides the button when the row about to be added fills the last free
                        // role. For example, with 3 roles in the map and 2 rows present, 2 equals
                        // 3 − 1, so the button hides as the third row goes in.
                        if (mLinkageDeclareAddLayout.getChildCount() == (defaultRoleMap.size() - 1)) {
                            mBtnLinkageDeclareAdd.setVisibility(View.GONE);
                        } else {
                            mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);
                        }

                        mLinkageDeclareAddLayout.setVisibility(View.VISIBLE);
                        // The new row has no tag yet. The tag is set only when a role is picked in
                        // the dialog.
                        final RoleAddView view = new RoleAddView(DeclarePerformanceActivity.this);
                        final TextView selectView = (TextView) view.findViewById(R.id.tv_agent_role_select);
                        // Opening the dialog against mInfo.secondhand offers only roles not yet
                        // used in that list. A pick then appends to that list or renames an entry
                        // in it.
                        selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                initroleDialog(mInfo.secondhand, selectView, view);
                                mRoleDialog.show();
                            }
                        });
                        TextView tvAgentAdd = (TextView) view.findViewById(R.id.tv_agent_person_select);
                        tvAgentAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Agents can only be picked after a role is chosen, because the
                                // tag is the role id used to find the matching RoleStruct.
                                if (null != view.getTag()) {
                                    for (PerformanceInfo.RoleStruct roleStruct : mInfo.secondhand) {
                                        if (roleStruct.roleId == (int) view.getTag()) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("from", NewHouseSelectPartnerActivity.FROM_PERFORMANCE);
                                            bundle.putInt("roleId", roleStruct.roleId);
                                            bundle.putBoolean("isDerectPerformance", false);
                                            // The role's current agents go to the partner screen
                                            // as NewHouseAgentItem objects, so it can show them
                                            // preselected. The result comes back through
                                            // onActivityResult with the same roleId and direction
                                            // flag.
                                            mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) roleStruct.agents);
                                            bundle.putSerializable("flowLytTags", mItemList);
                                            IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, bundle, REQUEST_PERFORMANCE);
                                        }
                                    }
                                } else {
                                    ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                                }

                            }
                        });
                        // Removing a row also drops its RoleStruct from mInfo.secondhand, so the
                        // role is no longer submitted and is offered again by the dialog. The add
                        // button reappears because a slot is free again.
                        view.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                            @Override
                            public void onRoleViewDelete(PerformanceInfo.RoleStruct roleStruct) {
                                // A null struct means the row never got a role, so only the view
                                // needs removing.
                                if (null != roleStruct) {
                                    mInfo.secondhand.remove(roleStruct);
                                }
                                mLinkageDeclareAddLayout.removeView(view);
                                mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);

                            }
                        });
                        mLinkageDeclareAddLayout.addView(view);
                    } else {
                        ToastUtil.toast(DeclarePerformanceActivity.this, getString(R.string.work_agent_empty));
                    }
                }
            });
        } else {
            // Without a separate linkage part only the direct section is used, and its title
            // switches to the general declaration text.
            mLinkageLayout.setVisibility(View.GONE);
            mDirectLayoutTitle.setText(getString(R.string.work_declare_performace));
        }

        // Same flow as the linkage button, applied to mInfo.newhouse and the direct layouts, with
        // isDerectPerformance set to true.
        mTvDirectAmount.setText(getString(R.string.work_project_commission, mInfo.newhousePerformance));
        addRoleLayout(true, mInfo.newhouse);
        mBtnDirectDeclareAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasEmptyRole()) {
                    if (mDirectDeclareAddLayout.getChildCount() == (defaultRoleMap.size() - 1)) {
                        mBtnDirectDeclareAdd.setVisibility(View.GONE);
                    } else {
                        mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);
                    }
                    mDirectDeclareAddLayout.setVisibility(View.VISIBLE);
                    final RoleAddView view = new RoleAddView(DeclarePerformanceActivity.this);
                    final TextView selectView = (TextView) view.findViewById(R.id.tv_agent_role_select);
                    selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initroleDialog(mInfo.newhouse, selectView, view);
                            mRoleDialog.show();
                        }
                    });
                    TextView tvAgentAdd = (TextView) view.findViewById(R.id.tv_agent_person_select);
                    tvAgentAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != view.getTag()) {
                                for (PerformanceInfo.RoleStruct roleStruct : mInfo.newhouse) {
                                    if (roleStruct.roleId == (int) view.getTag()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("from", NewHouseSelectPartnerActivity.FROM_PERFORMANCE);
                                        bundle.putInt("roleId", roleStruct.roleId);
                                        bundle.putBoolean("isDerectPerformance", true);
                                        mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) roleStruct.agents);
                                        bundle.putSerializable("flowLytTags", mItemList);
                                        IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, bundle, REQUEST_PERFORMANCE);
                                    }
                                }
                            } else {
                                ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                            }
                        }
                    });
                    view.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                        @Override
                        public void onRoleViewDelete(PerformanceInfo.RoleStruct roleStruct) {
                            if (null != roleStruct) {
                                mInfo.newhouse.remove(roleStruct);
                            }
                            mDirectDeclareAddLayout.removeView(view);
                            mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);

                        }
                    });
                    mDirectDeclareAddLayout.addView(view);
                } else {
                    ToastUtil.toast(DeclarePerformanceActivity.this, getString(R.string.work_agent_empty));
                }
            }
        });
        // Runs on every updateUI call and builds a new adapter from the server attachments.
        initImages(mInfo);
        // Triggers the remark watcher, which copies the text back into mInfo.remark and sets the
        // counter.
        mRemarkContent.setText(mInfo.remark);
    }

    /**
     * 检测新增经纪人及角色是否为空
     */
    private boolean hasEmptyRole() {
        // isShown also needs every ancestor to be visible, so rows in a hidden section are not
        // checked.
        if (mDirectDeclareAddLayout.isShown()) {
            int count = mDirectDeclareAddLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View cView = mDirectDeclareAddLayout.getChildAt(i);
                // A row with no tag has no role chosen yet and counts as empty.
                if (cView.getTag() == null) {
                    return true;
                }
                int roleId = (int) cView.getTag();
                for (PerformanceInfo.RoleStruct roleStruct : mInfo.newhouse) {
                    if (roleStruct.roleId == roleId) {
                        // The matching role must have at least one agent. A null or empty agents
                        // list makes the row empty.
                        if (roleStruct.agents != null && roleStruct.agents.size() > 0) {
                            for (PerformanceInfo.AgentsBean agentsBean : roleStruct.agents) {
                                // Main-role agents are exempt from the name check, but their list
                                // still has to be non-empty.
                                if (roleId == MAIN_ROLE_ID) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(agentsBean.agentName)) {
                                    return true;
                                }
                            }
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        // Same checks for the linkage rows, against mInfo.secondhand.
        if (mLinkageDeclareAddLayout.isShown()) {
            int count = mLinkageDeclareAddLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View cView = mLinkageDeclareAddLayout.getChildAt(i);
                if (cView.getTag() == null) {
                    return true;
                }
                int roleId = (int) cView.getTag();
                for (PerformanceInfo.RoleStruct roleStruct : mInfo.secondhand) {
                    if (roleStruct.roleId == roleId) {
                        if (roleStruct.agents != null && roleStruct.agents.size() > 0) {
                            for (PerformanceInfo.AgentsBean agentsBean : roleStruct.agents) {
                                if (roleId == MAIN_ROLE_ID) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(agentsBean.agentName)) {
                                    return true;
                                }

                            }
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached only when every visible row has a role whose agents all have names, or all
        // belong to the main role.
        return false;
    }

    /**
     * Sums every positive ratio in both the new-house and second-hand lists, main agents included,
     * and passes when the total, rounded to the fields' two decimals, is at most 100. Fractions are
     * kept in the total: three shares of 33.6 give 100.8, and fail.
     */
    private boolean checkPerformancePercent() {
        float count = 0;
        List<PerformanceInfo.RoleStruct> newhouse = mInfo.newhouse;

        // A null list adds nothing. Ratios of zero or below are ignored, so blank fields do not
        // lower the total.
        if (newhouse != null) {
            for (PerformanceInfo.RoleStruct roleStruct : mInfo.newhouse) {
                if (roleStruct.agents != null) {
                    for (PerformanceInfo.AgentsBean agentsBean : roleStruct.agents) {
                        if (agentsBean.ratio > 0) {
                            count += agentsBean.ratio;
                        }
                    }
                }
            }
        }
        if (mInfo.secondhand != null) {
            for (PerformanceInfo.RoleStruct roleStruct : mInfo.secondhand) {
                if (roleStruct.agents != null) {
                    for (PerformanceInfo.AgentsBean agentsBean : roleStruct.agents) {
                        if (agentsBean.ratio > 0) {
                            count += agentsBean.ratio;
                        }
                    }
                }
            }
        }

        // Multiplying by 100 and rounding removes float noise. For example, 33.33 + 33.33 + 33.34
        // may sum to 99.99999 as a float, which becomes 10000 and passes.
        return Math.round(count * 100) <= 10000;
    }

    /**
     * 处理已有的角色及经纪人
     */

    private void addRoleLayout(boolean isDirect, List<PerformanceInfo.RoleStruct> roleStructs) {
        // A main role must carry at least one agent, since only its first agent is read.
        // Recommend-role agents go into the recommend layouts, and every other role becomes a
        // RoleAddView row in the add layout chosen by isDirect.
        if (roleStructs != null && roleStructs.size() > 0) {
            for (final PerformanceInfo.RoleStruct roleStruct : roleStructs) {
                if (roleStruct.isMain) {
                    // Only the first agent of the main role is shown and edited.
                    final PerformanceInfo.AgentsBean mainAgent = roleStruct.agents.get(0);
                    if (isDirect) {
                        mDirectMainAgentLayout.setVisibility(View.VISIBLE);
                        // Label format is roleName:agentName, with /agentLevel added only when a
                        // level exists.
                        StringBuilder builder = new StringBuilder();
                        builder.append(roleStruct.roleName);
                        builder.append(":");
                        builder.append(mainAgent.agentName);
                        if (!TextUtils.isEmpty(mainAgent.agentLevel)) {
                            builder.append("/");
                            builder.append(mainAgent.agentLevel);
                        }
                        mDirectMainAgent.setText(builder.toString());
                        // A stored ratio of 0 becomes 100, so a main agent with no share yet
                        // starts with the whole amount. The value is written into mInfo, so it is
                        // also what gets submitted unless it is edited.
                        if (mainAgent.ratio == 0) {
                            mainAgent.ratio = 100;
                        }
                        mDirectMainPercent.setText(DecimalUtil.getValid(mainAgent.ratio));
                        // Edits go straight into the main agent bean. An emptied field stores 0
                        // and is not reset to 100, since that reset happens only while loading.
                        mDirectMainPercent.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (!TextUtils.isEmpty(s)) {
                                    mainAgent.ratio = Float.parseFloat(s.toString());
                                } else {
                                    mainAgent.ratio = 0;
                                }
                            }
                        });
                    } else {
                        // Same handling for the linkage main-agent row and its percent field.
                        mLinkageMainAgentLayout.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        builder.append(roleStruct.roleName);
                        builder.append(":");
                        builder.append(mainAgent.agentName);
                        if (!TextUtils.isEmpty(mainAgent.agentLevel)) {
                            builder.append("/");
                            builder.append(mainAgent.agentLevel);
                        }
                        mLinkageMainAgent.setText(builder.toString());
                        if (mainAgent.ratio == 0) {
                            mainAgent.ratio = 100;
                        }
                        mLinkageMainPercent.setText(DecimalUtil.getValid(mainAgent.ratio));
                        mLinkageMainPercent.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (!TextUtils.isEmpty(s)) {
                                    mainAgent.ratio = Float.parseFloat(s.toString());
                                } else {
                                    mainAgent.ratio = 0;
                                }
                            }
                        });
                    }
                } else {
                    // Recommend-role agents get one inflated row each, with a label and a percent
                    // field.
                    if (roleStruct.roleId == RECOMMEND_AGENT_ID) {
                        // Both recommend layouts are looked up on every call, even though only one
                        // of them receives rows.
                        LinearLayout directRecommendLayout = (LinearLayout) findViewById(R.id.direct_recommend_layout);
                        LinearLayout lianErRecommendLayout = (LinearLayout) findViewById(R.id.lian_er_recommend_layout);
                        if (!CollectionUtil.isEmpty(roleStruct.agents)) {
                            for (final PerformanceInfo.AgentsBean agentInfo : roleStruct.agents) {
                                // directRecommendLayout is passed only to supply layout params
                                // (attachToRoot is false). The row is then added to the layout
                                // that isDirect selects.
                                View view = LayoutInflater.from(DeclarePerformanceActivity.this).inflate(R.layout.item_performance_agent, directRecommendLayout, false);
                                TextView tvAgentName = (TextView) view.findViewById(R.id.tv_direct_main_agent);
                                TextView tvAgentPercent = (TextView) view.findViewById(R.id.tv_direct_main_percent);
                                StringBuilder builder = new StringBuilder();
                                builder.append(roleStruct.roleName);
                                builder.append(":");
                                builder.append(agentInfo.agentName);
                                if (!TextUtils.isEmpty(agentInfo.agentLevel)) {
                                    builder.append("/");
                                    builder.append(agentInfo.agentLevel);
                                }
                                tvAgentName.setText(builder.toString());
                                // A ratio of zero or below shows an empty field instead of 0.
                                if (agentInfo.ratio > 0) {
                                    tvAgentPercent.setText(DecimalUtil.getValid(agentInfo.ratio));
                                } else {
                                    tvAgentPercent.setText("");
                                }
                                // When canEdit is false the field is disabled and not focusable,
                                // so the user cannot change that ratio.
                                if (!agentInfo.canEdit) {
                                    tvAgentPercent.setFocusable(false);
                                    tvAgentPercent.setEnabled(false);
                                } else {
                                    tvAgentPercent.setFocusable(true);
                                    tvAgentPercent.setEnabled(true);
                                }
                                // Typed values write into this agent's bean, and an empty field
                                // stores 0.
                                tvAgentPercent.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (!TextUtils.isEmpty(s)) {
                                            agentInfo.ratio = Float.parseFloat(s.toString());
                                        } else {
                                            agentInfo.ratio = 0;
                                        }
                                    }
                                });
                                if (isDirect) {
                                    directRecommendLayout.addView(view);
                                } else {
                                    lianErRecommendLayout.addView(view);
                                }
                            }
                        }
                    } else {
                        // Rows for existing ordinary roles get the same listeners as rows added by
                        // the buttons, but are bound and tagged up front.
                        final RoleAddView view = new RoleAddView(DeclarePerformanceActivity.this);
                        // Deletion removes the struct from the list that matches isDirect and
                        // shows that section's add button again.
                        view.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                            @Override
                            public void onRoleViewDelete(PerformanceInfo.RoleStruct struct) {
                                if (isDirect) {
                                    mInfo.newhouse.remove(struct);
                                    mDirectDeclareAddLayout.removeView(view);
                                    mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);
                                } else {
                                    mInfo.secondhand.remove(struct);
                                    mLinkageDeclareAddLayout.removeView(view);
                                    mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        final TextView selectView = (TextView) view.findViewById(R.id.tv_agent_role_select);
                        selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the list this method was given (mInfo.newhouse or
                                // mInfo.secondhand), so a role change renames the struct inside
                                // it.
                                initroleDialog(roleStructs, selectView, view);
                                mRoleDialog.show();
                            }
                        });
                        TextView tvAgentAdd = (TextView) view.findViewById(R.id.tv_agent_person_select);
                        tvAgentAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row's current role id picks the RoleStruct whose agents are
                                // sent to the partner screen.
                                if (null != view.getTag()) {
                                    int roleId = (int) view.getTag();
                                    for (PerformanceInfo.RoleStruct roleItem : roleStructs) {
                                        if (roleItem.roleId == roleId) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("from", NewHouseSelectPartnerActivity.FROM_PERFORMANCE);
                                            bundle.putInt("roleId", roleItem.roleId);
                                            bundle.putBoolean("isDerectPerformance", isDirect);
                                            mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) roleItem.agents);
                                            bundle.putSerializable("flowLytTags", mItemList);
                                            IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, bundle, REQUEST_PERFORMANCE);
                                        }
                                    }
                                } else {
                                    ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                                }
                            }
                        });
                        view.bindData(roleStruct);
                        // The tag lets hasEmptyRole, getRoleViewById and the dialog's rename step
                        // find this role.
                        view.setTag(roleStruct.roleId);
                        if (isDirect) {
                            mDirectDeclareAddLayout.addView(view);
                        } else {
                            mLinkageDeclareAddLayout.addView(view);
                        }
                    }
                }
            }
        } else {
            // A null or empty list hides only the direct main-agent row. The linkage main-agent
            // row keeps its visibility.
            mDirectMainAgentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up a 3-column image grid with 20dp spacing, capped at 3 images. Images the server
     * already has are loaded as uploaded beans carrying their ids.
     */
    private void initImages(PerformanceInfo info) {
        mUploadImgAdapter = new UploadImageAdapter();
        mUploadImgAdapter.setUploadCallback(this);
        mUploadImgAdapter.setImageHandler(this);
        mUploadImgAdapter.setMaxCount(3);
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImages.setNestedScrollingEnabled(false);
        rvImages.addItemDecoration(new GridItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 20)).build());
        rvImages.setAdapter(mUploadImgAdapter);
        ArrayList<UploadImageBean> uploadImageBeen = new ArrayList<>();

        // Without attachments the adapter keeps its initial data and setData is not called.
        if (info != null && CollectionUtil.isNotEmpty(info.attachmentList)) {
            for (PerformanceInfo.AttachmentBean attachmentBean : info.attachmentList) {
                // Server images carry their attachment id, so initImageUpdateData treats them as
                // finished uploads.
                uploadImageBeen.add(new UploadImageBean().fromServer(attachmentBean.id, attachmentBean.url));
            }
            mUploadImgAdapter.setData(uploadImageBeen);
        }
    }


    /**
     * Submit button handler.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        submit();
    }

    /**
     * Checks run in order: the percentage total, then the image uploads. Only then is mUploadInfo
     * filled from mInfo and sent.
     */
    private void submit() {
        // A total above 100 stops submission before any request is built.
        if (!checkPerformancePercent()) {
            ToastUtil.toast(this, getString(R.string.work_total_percent_waring));
            return;
        }
        // A toast has already been shown inside initImageUpdateData, so this just returns.
        if (!initImageUpdateData()) {
            return;
        }
        mUploadInfo.id = mId;
        mUploadInfo.remark = mInfo.remark;
        // Both role lists are sent as JSON in their current edited state. That includes structs
        // added through the dialog and agents returned from the partner screen.
        mUploadInfo.newhouse = DataUtil.toJson(mInfo.newhouse);
        mUploadInfo.secondhand = DataUtil.toJson(mInfo.secondhand);

        // Cancels an earlier submit still held, so only the newest request is left.
        if (null != mSubmitCall) {
            mSubmitCall.cancel();
        }
        mProgressBar.show();
        mSubmitCall = ApiClient.create(PerformanceApi.class).doPerformanceSubmit(RequestMapGenerateUtil.getBodyParams(mUploadInfo));
        mSubmitCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                mProgressBar.dismiss();
                // On success the screen closes with RESULT_OK. On failure the server's error text
                // is shown, or a generic message when there is no response body.
                if (isSuccess()) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.work_submit_success);
                    IntentUtil.backForResult(mContext, null, RESULT_OK);
                } else {
                    if (response != null) {
                        ToastUtil.toast(LibConfig.getContext(), response.error);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.work_submit_failed);
                    }
                }
            }
        });
    }

    private boolean initImageUpdateData() {
        // Collects the ids of all adapter images. The first image without an id, meaning its
        // upload has not finished, aborts submission with a toast.
        List<UploadImageBean> dataList = mUploadImgAdapter.getData();
        List<String> idList = new ArrayList<String>();
        if (dataList != null) {
            for (UploadImageBean imageBean : dataList) {
                if (!TextUtils.isEmpty(imageBean.id)) {
                    idList.add(imageBean.id);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image_uncompleted);
                    return false;
                }
            }
        }
        // No images sends a null attachment instead of an empty list string.
        if (idList.size() == 0) {
            mUploadInfo.attachment = null;
        } else {
            // ArrayList.toString joins ids as "[7, 9]", and that string is the form sent to the
            // server.
            mUploadInfo.attachment = idList.toString();
        }
        return true;
    }

    /**
     * Takes partner-selection results. The returned agents replace the agents of the RoleStruct
     * whose roleId matches, in the section named by isDerectPerformance, and that row is rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_PERFORMANCE == requestCode && RESULT_OK == resultCode) {
            //获取到返回的结果
            mItemList = (ArrayList<NewHouseAgentItem>) data.getSerializable("flowLytTags");
            boolean isDerectPerformance = data.getBoolean("isDerectPerformance");
            int roleId = data.getInt("roleId");
            // Converts the returned items back to AgentsBean, keeping id, name, orgName, level and
            // ratio.
            ArrayList<PerformanceInfo.AgentsBean> agentBeenList = toAgentBeanList(mItemList);
            if (isDerectPerformance) {
                // If no row carries this roleId, for example because it was deleted meanwhile,
                // nothing changes.
                RoleAddView view = getRoleViewById(mDirectDeclareAddLayout, roleId);
                if (view != null) {
                    // Old agent views are cleared before bindData, so the row shows only the new
                    // list.
                    view.removeAgentsView();
                    for (PerformanceInfo.RoleStruct roleStruct : mInfo.newhouse) {
                        if (roleStruct.roleId == roleId) {
                            // The struct's agent list is replaced, not merged with the old one.
                            roleStruct.agents = agentBeenList;
                            view.bindData(roleStruct);
                        }
                    }
                }
            } else {
                RoleAddView view = getRoleViewById(mLinkageDeclareAddLayout, roleId);
                if (view != null) {
                    view.removeAgentsView();
                    for (PerformanceInfo.RoleStruct roleStruct : mInfo.secondhand) {
                        if (roleStruct.roleId == roleId) {
                            roleStruct.agents = agentBeenList;
                            view.bindData(roleStruct);
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the first row in layout whose tag equals roleId, or null when there is none.
     */
    private RoleAddView getRoleViewById(LinearLayout layout, int roleId) {
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = layout.getChildAt(i).getTag();
            // 尚未选择角色的视图没有tag
            if (tag != null && (int) tag == roleId) {
                return (RoleAddView) layout.getChildAt(i);
            }
        }
        return null;

    }

    /**
     * Builds the role choices from mInfo.roleList. Ids of zero or below and the main role are left
     * out.
     */
    private HashMap<Integer, String> transMap() {
        HashMap<Integer, String> map = new HashMap<>();
        for (PerformanceInfo.RoleBean role : mInfo.roleList) {
            if (role.id > 0 && role.id != MAIN_ROLE_ID) {
                map.put(role.id, role.name);
            }
        }
        return map;
    }

    /**
     * Lists the roles still free for the dialog. It copies defaultRoleMap and removes every role
     * id already present in roleStructs. For example, with roles {3, 5, 7} and a struct for 5, the
     * options are 3 and 7. Their order follows HashMap iteration, not role order.
     */
    private List<ChooseDialogInfo> prepareData(List<PerformanceInfo.RoleStruct> roleStructs) {
        HashMap<Integer, String> usedMap = new HashMap<>();
        usedMap.putAll(defaultRoleMap);
        // A roleId of 0 marks a struct without a role and removes nothing.
        if (!CollectionUtil.isEmpty(roleStructs)) {
            for (PerformanceInfo.RoleStruct roleStruct : roleStructs) {
                if (roleStruct.roleId != 0) {
                    usedMap.remove(roleStruct.roleId);
                }
            }
        }

        List<ChooseDialogInfo> roleDialogInfoList = new ArrayList<>();
        for (Integer i : usedMap.keySet()) {
            ChooseDialogInfo info = new ChooseDialogInfo(null, false, usedMap.get(i), i);
            roleDialogInfoList.add(info);
        }
        return roleDialogInfoList;
    }

    /**
     * 选择角色
     *
     * @param roleStructs 已有的角色
     * @param selectView  上面展示角色名称的textView
     * @param addView     角色和经纪人的盒子
     */
    private void initroleDialog(final List<PerformanceInfo.RoleStruct> roleStructs, final TextView selectView, final RoleAddView addView) {
        // Loads the free roles into the shared dialog and sets the handler for this row. A first
        // pick creates a RoleStruct and appends it to roleStructs. A later pick renames the struct
        // that holds the row's old id, and the row's tag always moves to the new id.
        mRoleDialog.setData(prepareData(roleStructs));
        mRoleDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo info, boolean isChecked) {
                // An option with no text or no value is rejected with a toast, and the dialog
                // still closes.
                if (!StringUtil.isEmpty(info.text) && info.value != null) {
                    int oldRoleId = 0;
                    if (addView.getTag() != null) {
                        oldRoleId = (int) addView.getTag();
                    }
                    // oldRoleId 0 means the row had no tag, so this is its first role.
                    if (oldRoleId == 0) {
                        PerformanceInfo.RoleStruct roleStruct = new PerformanceInfo.RoleStruct();
                        roleStruct.roleId = (int) info.value;
                        roleStruct.roleName = info.text;
                        addView.bindData(roleStruct);
                        roleStructs.add(roleStruct);
                    } else {
                        // Changing the role keeps the same struct and its agents and only replaces
                        // the id and name.
                        for (PerformanceInfo.RoleStruct roleStruct : roleStructs) {
                            if (roleStruct.roleId == oldRoleId) {
                                roleStruct.roleId = (int) info.value;
                                roleStruct.roleName = info.text;
                                addView.bindData(roleStruct);
                            }
                        }
                    }
                    // The tag is set last, after the struct lookup above has used the old id.
                    addView.setTag(info.value);
                } else {
                    ToastUtil.toast(DeclarePerformanceActivity.this, getResources().getString(R.string.record_zhiye_else_name_not_empty));
                }
                mRoleDialog.dismiss();
            }
        });
    }

    /**
     * arrayList<NewHouseAgentItem>转合作经纪人需要的格式<PerformanceInfo>
     */
    private ArrayList<PerformanceInfo.AgentsBean> toAgentBeanList(
            ArrayList<NewHouseAgentItem> arrayList) {
        // Turns partner-screen items back into AgentsBean objects, copying only id, name, orgName,
        // level and ratio. A null or empty input gives an empty list.
        ArrayList<PerformanceInfo.AgentsBean> list1 = new ArrayList<>();
        if (!CollectionUtil.isEmpty(arrayList)) {
            for (NewHouseAgentItem newhouseAgentItem : arrayList) {
                PerformanceInfo.AgentsBean bean = new PerformanceInfo.AgentsBean();
                bean.agentId = newhouseAgentItem.id;
                bean.agentName = newhouseAgentItem.name;
                bean.orgName = newhouseAgentItem.orgName;
                bean.agentLevel = newhouseAgentItem.level;
                bean.ratio = newhouseAgentItem.ratio;
                list1.add(bean);
            }
        }
        return list1;
    }

    /**
     * The reverse mapping, used to send a role's current agents to the partner screen. A null or
     * empty list gives an empty result.
     */
    private ArrayList<NewHouseAgentItem> toAgentItemList(
            ArrayList<PerformanceInfo.AgentsBean> arrayList) {
        ArrayList<NewHouseAgentItem> list1 = new ArrayList<>();
        if (!CollectionUtil.isEmpty(arrayList)) {
            for (PerformanceInfo.AgentsBean agentsBean : arrayList) {
                NewHouseAgentItem newhouseAgentItem = new NewHouseAgentItem();
                newhouseAgentItem.id = agentsBean.agentId;
                newhouseAgentItem.name = agentsBean.agentName;
                newhouseAgentItem.orgName = agentsBean.orgName;
                newhouseAgentItem.level = agentsBean.agentLevel;
                newhouseAgentItem.ratio = agentsBean.ratio;
                list1.add(newhouseAgentItem);
            }
        }
        return list1;
    }


    /**
     * 解决点击空白区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the touch. A press outside the focused EditText hides the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so the touch still reaches its target after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * bounds. Any other focused view, or no focus at all, returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict. For an EditText at (40, 300) sized 200×50, only 40<x<240 and
            // 300<y<350 count as inside, so a touch at exactly x=40 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the token or the input manager is null.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Shows the bean's current state on the image view, then hands the upload to the presenter.
     */
    @Override
    public void onUpload(final UploadImageView uploadImageView, final int pos, UploadImageAdapter adapter, UploadImageBean imageBean, boolean isLastImage) {
        uploadImageView.setState(imageBean.state);
        present.onUpload(uploadImageView, pos, imageBean);
    }

    @Override
    public void onProgress(final UploadImageView uploadImageView, final long progress, final long total, final boolean done) {
        // Progress may arrive on any thread. runOnUiThread runs the update on the UI thread,
        // directly if already there and posted otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(progress, total, done);
            }
        });
    }

    /**
     * Copies the bean's final state onto the view once the upload ends.
     */
    @Override
    public void onUploadComplete(UploadImageView uploadImageView, UploadImageBean imageBean) {
        uploadImageView.setState(imageBean.state);
    }

    /**
     * Files of at least 1048576 bytes (1 MiB) are compressed to a new .jpg whose name is "NewLink"
     * plus the current milliseconds, and that path is returned. Smaller or missing files return
     * the original path unchanged. For example, a 900 KB photo is returned as is and a 3 MB photo
     * gets the compressed path.
     */
    @Override
    public String handleImage(String localPath) {
        File file = new File(localPath);
        if (file.exists() && file.length() >= 1048576L) {
            String compressPath = PathUtils.getChatFilePath("NewLink" + String.valueOf(System.currentTimeMillis())) + ".jpg";
            PhotoUtils.compressImage(localPath, compressPath, 1920, 1048576);
            return compressPath;
        } else {
            return localPath;
        }
    }
}
