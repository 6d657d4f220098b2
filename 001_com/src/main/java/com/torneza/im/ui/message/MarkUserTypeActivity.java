/*
 * Lets the user create a mark on a contact identified by ucId and/or phone, in one of two modes: a
 * fixed normal mark, or an abnormal mark whose type, optional company and blacklist change are
 * chosen on screen. onCreate reads the launch extras into fields, initView shapes the form for the
 * mode, and fillView fills it from the MarkEnum company list, mark type list and current blocked
 * flag. The two picker dialogs store the chosen list positions in mMarkTypeDialogIdx and
 * mCompanyDialogIdx, and submit reads them back to build the add-mark request. Leaving by the
 * title bar or the back key always goes through a confirm dialog.
 */
package com.torneza.im.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseDialogListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseDialog;
import com.torneza.im.ui.customer.CallDetailListActivity;
import com.torneza.im.ui.message.event.VocationNotifyEvent;
import com.torneza.im.ui.message.model.MarkEnumCompanyItem;
import com.torneza.im.ui.message.model.MarkEnumTypeItem;
import com.torneza.im.ui.self.UserApi;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.MarkEnum;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.CoverEditText;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 创建标记
 *
 */

public class MarkUserTypeActivity extends BaseLinkActivity<MarkEnum> implements View.OnClickListener {

    /**
     * Upper figure shown in the remark counter, as in "12/100"; it is used only for that counter
     * text.
     */
    private static final int TOTAL_NUM = 100;
    /**
     * Mode values passed as the type extra; NORMAL_TYPE is the default when the extra is absent,
     * and in that mode submit sends mark type 1 without a picker.
     */
    public static final int NORMAL_TYPE = 1;
    public static final int ABNORMAL_TYPE = 0;

    /**
     * 取消拉黑
     */
    private static final int BLOCK_CANCEL = 0;
    /**
     * 拉黑
     **/
    private static final int BLOCK_CONFIREM = 1;
    /**
     * 不改变拉黑状态的默认值
     **/
    private static final int BLOCK_DEFAULT = 2;
    /**
     * 异动人员类型
     **/
    private static final int MARK_TYPE_VOCATION = 0;

    private LinkTitleBar mLinkTitleBar;
    private TextView mTvTelephone;
    private EditText mEtName;
    private RelativeLayout mRlMarkType;
    private TextView mTvMarkType;
    private LinearLayout mLlCompanyContainer;
    private RelativeLayout mRlCompany;
    private TextView mTvCompany;
    private EditText mEtRemarkContent;
    private TextView mTvRemarkNum;
    private CheckBox mCbBlockType;
    private TextView mTvBlockTips;
    private Button mBtnSubmit;
    private LinearLayout mLlBlockContainer;

    //数据
    private int mMarkType;
    private String mUcId;
    private String mMobile;
    private String mName;

    /**
     * Positions of the last chosen row in each picker list, where -1 means nothing chosen yet;
     * each new dialog is given its list together with this index.
     */
    private int mCompanyDialogIdx = -1;
    private int mMarkTypeDialogIdx = -1;
    /**
     * Filled in fillView from the server lists with one cancel entry (id -1) appended, so the last
     * position in each list is the cancel row that the dialogs check for.
     */
    private List<MarkEnumCompanyItem> mCompanyList;
    private List<MarkEnumTypeItem> mMarkTypeList;
    /**
     * Decides in submit whether a checked block box means blocking or unblocking.
     */
    private boolean mIsBlocked; // 当前黑名单状态
    /**
     * Simple class name of the launching screen, or null. When it equals CallDetailListActivity's
     * name, the phone is masked and a successful submit returns a result instead of opening the
     * detail screen.
     */
    private String fromActivityName;

    /**
     * Kept so onDestroy can cancel the request.
     */
    private HttpCall<Result> mAddMarkCall;

    /**
     * Launches without a source screen name, so fromActivityName is null and the phone is shown
     * unmasked.
     */
    public static void startActivity(Context context, int type, String ucId, String mobile, String name) {
        startActivity(context, type, ucId, mobile, name, null);
    }

    public static void startActivity(Context context, int type, String ucId, String mobile, String name,
                                     String activityName) {
        // These extra keys must match the ones read in onCreate.
        Intent intent = new Intent(context, MarkUserTypeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", ucId);
        intent.putExtra("phone", mobile);
        intent.putExtra("name", name);
        intent.putExtra("activityName", activityName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mark_user_type;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the mode and ids are already set if the base
        // class calls initView or getLinkCall during its own onCreate.
        mMarkType = getIntent().getIntExtra("type", NORMAL_TYPE);
        mUcId = getIntent().getStringExtra("id");
        mMobile = getIntent().getStringExtra("phone");
        mName = getIntent().getStringExtra("name");
        fromActivityName = getIntent().getStringExtra("activityName");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected HttpCall<Result<MarkEnum>> getLinkCall() {
        // Builds the request for the mark options of mUcId, typed as the MarkEnum that fillView
        // renders.
        return ServiceGenerator.createService(UserApi.class).getMarkEnum(mUcId);
    }

    @Override
    protected void initView(View v) {
        mTvTelephone = (TextView) findViewById(R.id.tv_telephone);
        mEtName = (EditText) findViewById(R.id.et_name);
        mRlMarkType = (RelativeLayout) findViewById(R.id.rl_mark_type);
        mRlMarkType.setOnClickListener(this);
        mTvMarkType = (TextView) findViewById(R.id.tv_mark_type);
        mLlCompanyContainer = (LinearLayout) findViewById(R.id.ll_company_container);
        // Hidden until a mark type whose id is MARK_TYPE_VOCATION is chosen in the type picker.
        mLlCompanyContainer.setVisibility(View.GONE);
        mRlCompany = (RelativeLayout) findViewById(R.id.rl_company);
        mRlCompany.setOnClickListener(this);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mEtRemarkContent = (EditText) findViewById(R.id.et_remark_content);
        mEtRemarkContent.addTextChangedListener(mMarkContentWatcher);
        mTvRemarkNum = (TextView) findViewById(R.id.tv_num);
        mCbBlockType = (CheckBox) findViewById(R.id.cb_block_type);
        mTvBlockTips = (TextView) findViewById(R.id.tv_block_tips);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mLinkTitleBar = (LinkTitleBar) findViewById(R.id.title_bar);
        mLinkTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });

        mLlBlockContainer = (LinearLayout) findViewById(R.id.ll_block_container);
        // Abnormal mode lets the type row open the picker. Normal mode fixes the type text and
        // disables the row, so only submit's hard-coded type 1 applies. Any other mode value
        // leaves the views as laid out.
        switch (mMarkType) {
            case ABNORMAL_TYPE:
                mLinkTitleBar.setTitleText(getString(R.string.abnormal_user_title));
                mRlMarkType.setEnabled(true);
                mTvMarkType.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                // 没有 ucId 时不显示拉黑选项
                if (TextUtils.isEmpty(mUcId)) {
                    mLlBlockContainer.setVisibility(View.GONE);
                } else {
                    mLlBlockContainer.setVisibility(View.VISIBLE);
                }
                break;
            case NORMAL_TYPE:
                mLinkTitleBar.setTitleText(getString(R.string.normal_user_title));
                mTvMarkType.setText(R.string.mark_type_normal);
                mTvMarkType.setTextColor(UIUtils.getColor(R.color.new_light_black));
                mRlMarkType.setEnabled(false);
                mLlBlockContainer.setVisibility(View.GONE);
                break;
        }
    }

    private void showBackDialog() {
        // The positive button keeps the user on the form; only the negative one finishes the
        // activity and drops the input.
        final MyAlertDialog backDialog = new MyAlertDialog(MarkUserTypeActivity.this);
        backDialog
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.mark_back_tips)
                .setPositiveButton(R.string.continue_mark, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        backDialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void fillView(@NonNull MarkEnum data) {
        // The phone number is masked only when the screen was opened from the call detail list.
        if (CallDetailListActivity.class.getSimpleName().equals(fromActivityName)) {
            mTvTelephone.setTransformationMethod(CoverEditText.CoverTransformationMethod.getInstance());
        }
        mTvTelephone.setText(mMobile);
        // A name passed in is shown read-only. With a blank one the field stays editable, and
        // submit then requires the user to type a name.
        if (StringUtil.isBlanks(mName)) {
            mEtName.setEnabled(true);
        } else {
            mEtName.setText(mName);
            mEtName.setEnabled(false);
        }
        mCompanyList = data.company;
        mCompanyList.add(new MarkEnumCompanyItem(-1, getString(R.string.cancel)));
        mMarkTypeList = data.markEnum;
        mMarkTypeList.add(new MarkEnumTypeItem(-1, getString(R.string.cancel)));
        mIsBlocked = data.blocked;

        // Only the abnormal form sets up the block box. For example, a user who is already blocked
        // gets the box unchecked and the unblock tip, so checking the box asks for unblocking.
        if (mMarkType == ABNORMAL_TYPE) {
            mCbBlockType.setChecked(!mIsBlocked); // 默认勾选的状态与当前黑名单状态相反
            mTvBlockTips.setText(mIsBlocked ? R.string.unblock_tips : R.string.block_tips);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the three clickable views. The type row only reaches here in abnormal mode,
        // because normal mode disables it.
        switch (v.getId()) {

            case R.id.btn_submit:
                submit();
                break;
            case R.id.rl_mark_type:
                showMarkTypeDialog();
                break;
            case R.id.rl_company:
                showCompanyDialog();
                break;
        }
    }

    /**
     * 显示标记类型选择框
     */
    private void showMarkTypeDialog() {
        final BaseDialog<MarkEnumTypeItem> markTypeDialog = new BaseDialog<MarkEnumTypeItem>(this, mMarkTypeList, mMarkTypeDialogIdx) {

            @Override
            protected BaseDialogListAdapter<MarkEnumTypeItem> initAdapter() {
                return new BaseDialogListAdapter<MarkEnumTypeItem>(MarkUserTypeActivity.this) {

                    @Override
                    protected String getItemData(MarkEnumTypeItem data) {
                        return data.name;
                    }
                };
            }
        };
        markTypeDialog.setDialogItemClickListener(new OnItemClickListener<MarkEnumTypeItem>() {
            @Override
            public void onItemClick(int pos, MarkEnumTypeItem entity, View view) {
                // Tapping the last row, the cancel entry added in fillView, only closes the dialog
                // and keeps the earlier choice. Any other row records its index and shows its
                // name.
                if (pos == mMarkTypeList.size() - 1) {
                    markTypeDialog.dismiss();
                } else {
                    mMarkTypeDialogIdx = pos;
                    mTvMarkType.setText(entity.name);
                    // Choosing the vocation type (id 0) reveals the company row and opens the
                    // company picker straight away. Other types hide the row, though an earlier
                    // company text stays in mTvCompany.
                    if (entity.id == MARK_TYPE_VOCATION) {
                        mLlCompanyContainer.setVisibility(View.VISIBLE);
                        showCompanyDialog();
                    } else {
                        mLlCompanyContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
        markTypeDialog.setHeightWrapContent(true);
        markTypeDialog.show();
    }

    /**
     * 显示公司选择框
     */
    private void showCompanyDialog() {
        final BaseDialog<MarkEnumCompanyItem> companyDialog = new BaseDialog<MarkEnumCompanyItem>(this, mCompanyList,
                mCompanyDialogIdx) {

            @Override
            protected BaseDialogListAdapter<MarkEnumCompanyItem> initAdapter() {
                return new BaseDialogListAdapter<MarkEnumCompanyItem>(MarkUserTypeActivity.this) {

                    @Override
                    protected String getItemData(MarkEnumCompanyItem data) {
                        return data.company;
                    }
                };
            }
        };
        companyDialog.setDialogItemClickListener(new OnItemClickListener<MarkEnumCompanyItem>() {
            @Override
            public void onItemClick(int pos, MarkEnumCompanyItem entity, View view) {
                // The last row is the cancel entry; it closes the dialog and leaves
                // mCompanyDialogIdx unchanged.
                if (pos == mCompanyList.size() - 1) {
                    companyDialog.dismiss();
                } else {
                    mCompanyDialogIdx = pos;
                    mTvCompany.setText(entity.company);
                }
            }
        });
        companyDialog.setHeightWrapContent(true);
        companyDialog.show();
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in order: name, then mark type text. The first blank one shows its toast and
        // stops the submit.
        String name = mEtName.getText().toString();
        if (StringUtil.isBlanks(name)) {
            ToastUtil.toast(R.string.input_name_hint);
            return;
        }
        if (StringUtil.isBlanks(mTvMarkType.getText().toString())) {
            ToastUtil.toast(R.string.plz_choose_mark_type);
            return;
        }
        // Abnormal mode takes the id of the chosen picker row. For example, picking the row at
        // index 2 whose id is 0 gives realMarkType 0.
        int realMarkType = mMarkType == NORMAL_TYPE ? 1 : mMarkTypeList.get(mMarkTypeDialogIdx).id;
        Integer companyId = null;
        // A company id goes out only for the vocation type with a company shown. For example, a
        // company row at index 1 with id 7 sends companyId 7; otherwise it stays null.
        if (realMarkType == MARK_TYPE_VOCATION && !StringUtil.isBlanks(mTvCompany.getText().toString())) {
            companyId = mCompanyList.get(mCompanyDialogIdx).id;
        }
        String remarkContent = null;
        // A blank remark is sent as null rather than as whitespace.
        if (!StringUtil.isBlanks(mEtRemarkContent.getText().toString())) {
            remarkContent = mEtRemarkContent.getText().toString();
        }
        // BLOCK_DEFAULT leaves the blacklist unchanged. It is replaced only in abnormal mode with
        // a ucId and a checked box, and then it flips the current state: a blocked user gets
        // BLOCK_CANCEL (0), a user who is not blocked gets BLOCK_CONFIREM (1).
        int blockType = BLOCK_DEFAULT;
        if (mMarkType == ABNORMAL_TYPE && !TextUtils.isEmpty(mUcId) && mCbBlockType.isChecked()) {
            blockType = mIsBlocked ? BLOCK_CANCEL : BLOCK_CONFIREM;
        }
        executeSubmitCall(mUcId, mMobile, realMarkType, name, companyId, remarkContent, blockType);
    }

    private void executeSubmitCall(String ucid, String phone, int type, String name, Integer companyId, String content, int blockType) {
        // A mark needs at least one of ucId or phone; with both empty the request is never built.
        if (TextUtils.isEmpty(ucid) && TextUtils.isEmpty(phone)) {
            ToastUtil.toast(R.string.mark_input_mobile);
            return;
        }
        mAddMarkCall = ServiceGenerator.createService(UserApi.class).addMark(ucid, phone, type, name, companyId, content, blockType);
        // dataCorrect is a field of LinkCallbackAdapter, read after super.onResponse has processed
        // the reply; when it is false this callback does nothing more.
        mAddMarkCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    //通知列表刷新
                    EventBus.getDefault().post(new VocationNotifyEvent());
                    ToastUtil.toast(R.string.mark_success);
                    // Callers from the call detail list, and marks without a ucId, get RESULT_OK
                    // back; otherwise the mark detail for this ucId is opened. In both cases this
                    // screen then finishes.
                    if (CallDetailListActivity.class.getSimpleName().equals(fromActivityName) || TextUtils.isEmpty(ucid)) {
                        //返回
                        setResult(RESULT_OK);
                    } else {
                        //进入用户详情
                        UserMarkDetailActivity.startActivity(MarkUserTypeActivity.this, ucid);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until submit gets as far as creating the add-mark request.
        if (mAddMarkCall != null) {
            mAddMarkCall.cancel();
        }
    }

    /**
     * Updates the counter after every edit, so 12 characters typed shows "12/100"; the other two
     * callbacks are left empty.
     */
    private TextWatcher mMarkContentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mTvRemarkNum.setText(s.toString().length() + "/" + String.valueOf(TOTAL_NUM));
        }
    };

    /**
     * The hardware back key goes through the same confirm dialog as the title bar's left button.
     */
    @Override
    public void onBackPressed() {
        showBackDialog();
    }
}
