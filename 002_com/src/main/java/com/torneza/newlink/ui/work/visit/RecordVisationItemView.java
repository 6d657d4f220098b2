/*
 * Renders one project entry of a visit record as a LinearLayout and collects its answers into the
 * RecordDetailUploadInfo held by the bound RecordVisitationProjectBean. The mode field selects add
 * (1), view (2) or edit (3), and bindData reads it, so setMode must come before bindData;
 * setTimestamp must come before the visit-time picker is first opened. The user picks frames,
 * visit time, channel and consultant in dialogs, fills customer rows, and uploads images through
 * UploadImageAdapter and UploadPresent. Accompanying and cooperating agents are chosen in another
 * activity and pushed back through updateByAgent and updateCooperationByAgent. checkValid then
 * validates all of this and copies it into the upload object before submission.
 */
package com.torneza.newlink.ui.work.visit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.work.model.FrameBean;
import com.torneza.newlink.ui.work.model.RecordDetailInfo;
import com.torneza.newlink.ui.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.ui.work.report.NewHouseSelectPartnerActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Acts as the channel listener through IGetData, whose end() stores the list. It also serves as
 * the image adapter's upload callback and path handler, and as the loading view of UploadPresent.
 */
public class RecordVisationItemView extends LinearLayout implements IGetData<List<NewHouseAgentItem>>, UploadImageAdapter.UploadCallback,UploadImageAdapter.ImageHandler,UploadContract.View {
    private Context context;
    /**
     * Builds one text row per FrameBean: the name, plus "-" and the frame text when that text is
     * non-empty. For example, name A with text 90 becomes "A-90", and name A with empty text
     * becomes just "A". A null bean leaves the holder's text unchanged.
     */
    class ResblockListAdapter extends BaseRecyclerViewAdapter<FrameBean, ResblockListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getItemView(R.layout.item_visit_frame, parent));
        }

        @Override
        protected void convert(ViewHolder holder, int position, FrameBean bean) {
            if (bean != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(bean.frameName);
                if (!TextUtils.isEmpty(bean.frameText)) {
                    sb.append("-");
                    sb.append(bean.frameText);
                }
                holder.mFrame.setText(sb.toString());
            }

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.frame)
            TextView mFrame;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

    }

    /**
     * Holds the chosen-frame rows that the house-type dialog's confirm button rebuilds. Clicking a
     * row here removes it.
     */
    @BindView(R.id.ll_frames)
    LinearLayout ll_framessss;
    /**
     * Image grid whose UploadImageAdapter is created anew by bindData. initImageUpdateData casts
     * the adapter back, so bindData must run before checkValid.
     */
    @BindView(R.id.list_visit_building)
    RecyclerView rvImages;
    private MyAlertDialog mHouseTypeDialog;
    /**
     * Created together with the house-type dialog. Its only data entry is dataLocal, whose
     * frameList carries the isChecked flags the dialog edits.
     */
    RecordFrameAdapter mRecordFrameAdapter;
    @BindView(R.id.edit_new_report_remark)
    EditText mEtRemarkContent;
    @BindView(R.id.tv_photo_no)
    public TextView mTvPhotoNo;
    private MyAlertDialog mMyAlertDialog;
    /**
     * 上传图片描述
     */
    @BindView(R.id.tv_upload_img_option)
    TextView mTvUploadImgOption;

    @BindView(R.id.tv_fragment_record_detail_customer_add)
    CommonTextView mTvFragmentRecordDetailCustomerAdd;
    @BindView(R.id.record_customer_add_layout)
    LinearLayout mRecordCustomerAddLayout;
    @BindView(R.id.record_by_people_add_layout)
    LinearLayout mRecordByPeopleAddLayout;
    @BindView(R.id.tv_record_detail_by_people_select)
    CommonTextView mTvRecordDetailByPeopleSelect;
    @BindView(R.id.record_coopearation_add_layout)
    LinearLayout mRecordCoopearationAddLayout;
    @BindView(R.id.tv_record_coperation_select)
    CommonTextView mTvRecordCoperationSelect;
    @BindView(R.id.tv_record_detail_zhiye_select)
    CommonTextView mTvRecordDetailZhiyeSelect;
    @BindView(R.id.tv_record_detail_data_select)
    CommonTextView mTvRecordDetailDataSelect;
    /**
     * 置业顾问父布局
     */
    @BindView(R.id.relative_record_detail_zhiye_select)
    RelativeLayout mRelativeRecordZhiye;
    /**
     * 到访时间父布局
     */
    @BindView(R.id.relative_record_detail_data_select)
    RelativeLayout mRelativeRecordDetailDataSelect;
    /**
     * 同行人父布局
     */
    @BindView(R.id.relative_by_people)
    RelativeLayout mRelativeByPeople;
    @BindView(R.id.relative_coperation)
    RelativeLayout mRelativeCoperation;
    /**
     * 渠道父布局
     */
    @BindView(R.id.rl_channel)
    RelativeLayout mRlChannel;
    /**
     * 删除项目
     */
    @BindView(R.id.tv_fragment_record_detail_project_delete)
    CommonTextView mTvFragmentRecordDetailProjectDelete;
    /**
     * 到访时间选择选择
     */
    private TimePicker mTimePicker;
    /**
     * Shows only hour and minute. The day comes from mDateStamp, which bounds the picker.
     */
    private static final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
    /**
     * 渠道选择
     */
    private ChooseDialog mChannelChooseDialog;
    /**
     * 置业顾问选择器
     */
    private ChooseDialog mByPeopledialog;
    private final int MAX_COUNT = 3;
    /**
     * Replaced by reference in updateByAgent. Row deletions remove items from this same list, and
     * it is sent to the picker activity as flowLytTags.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();//同行人集合
    /**
     * Replaced by reference in updateCooperationByAgent and sent as flowLytTags.
     * initCooperationData reads it at validation time.
     */
    private ArrayList<NewHouseAgentItem> mCoopeartionList = new ArrayList<>();
    /**
     * The bean currently shown. Its uploadInfo is the object all validation steps write into.
     */
    private RecordVisitationProjectBean dataLocal;
    @BindView(R.id.tv_remark_num)
    TextView mtvRemarkNum;

    //模式 1 添加，2查看 3编辑
    private int mode = 1;
    /**
     * Set through setPosition and sent as the index extra when the partner picker activity is
     * started.
     */
    private int position;


    /**
     * 同行人的控件
     */
    @BindView(R.id.by_people_view_id)
    View mByPeopleViewId;
    /**
     * 合作置业顾问的控件
     */
    @BindView(R.id.cooperation_by_view_id)
    View mCooperationViewId;
    public static final int MAX_CHANNEL_ITEM_COUNT = 4;
    /**
     * Used as the values of the last and first consultant dialog entries. The click handler
     * decides by list position, not by these values.
     */
    public static final int RECORD_ZHIYE_NAME_ELSE = 1001;
    public static final int RECORD_ZHIYE_NAME_NOT_KNOW = 1000;
    private ChannelPresent mChannelPresent;
    private List<NewHouseAgentItem> mChannelList = new ArrayList<>();
    private long mCreateTime;

    /**
     * Day for which the visit time is picked. resetTimePicker limits the picker's range to this
     * day.
     */
    private long mDateStamp;
    @BindView(R.id.customer_add_relative)
    RelativeLayout mCustomerAddRelative;

    /**
     * Same object as dataLocal.uploadInfo after bindData. formatFrameListData reassigns it from
     * the bean it processes last.
     */
    private RecordDetailUploadInfo mUploadInfo;
    /**
     * Non-null only after bindData ran in mode 2 or 3, where dataLocal is cast to
     * RecordDetailInfo. Mode 1 code paths guard on this or avoid it.
     */
    private RecordDetailInfo mInfoData;

    private OnDeleteListener mOnDeleteListener;

    /**
     * 带看报备管理客户参看数据，展示项目信息
     */
    @BindView(R.id.ll_record_detail_view)
    LinearLayout mLlRecordFeedback;
    @BindView(R.id.tv_record_feedback_title)
    CommonTextView mTvRecordFeedbackTitle;
    @BindView(R.id.ll_feedback_list)
    LinearLayout mLlFeedbackList;
    @BindView(R.id.tv_feedback_no)
    CommonTextView mTvFeedbackNo;

    @BindView(R.id.tv_fragment_record_detail_project_name)
    CommonTextView mTvFragmentRecordDetailProjectName;
    @BindView(R.id.tv_record_detail_customer)
    CommonTextView mTvRecordDetailCustomer;
    @BindView(R.id.tv_record_detail_channel_select)
    CommonTextView mTvRecordDetailChannelSelect;
    @BindView(R.id.tv_record_detail_daikan_name)
    CommonTextView mTvRecordDetailDaikanName;
    @BindView(R.id.tv_record_detail_zhiye)
    CommonTextView mTvRecordDetailZhiye;
    @BindView(R.id.tv_record_detail_by_people)
    CommonTextView mTvRecordDetailByPeople;
    @BindView(R.id.tv_record_detail_coperation)
    CommonTextView mTvRecordDetailCoperation;
    @BindView(R.id.mHouseType)
    RelativeLayout mHouseType;
    @BindView(R.id.resblock_select)
    TextView mResblock_select;
    private UploadPresent present;
    public static final int MAX_ADD_COSTOMER_COUNT = 3;
    @BindView(R.id.tv_show_last_three)
    CommonTextView mTvShowLastThree;

    public void setTimestamp(long datestamp, long createTime) {
        mDateStamp = datestamp;
        mCreateTime = createTime;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    public RecordVisationItemView(Context context) {
        this(context, null);
    }

    public RecordVisationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVisationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Registers this view as the listener before fetching, so the answer arrives through end().
     * The fetch is skipped for the two agent types for which bindData hides the channel row.
     */
    public void setChannelPresent(@NonNull ChannelPresent channelPresent) {
        mChannelPresent = channelPresent;
        mChannelPresent.setListener(this);
        if (!AgentConfig.isNewhouseAgent() && !AgentConfig.isNewWangXiao()) {
            mChannelPresent.getChannelData();
        }
    }

    private void initView() {
        inflate(context, R.layout.fragment_record_detailinfo_item, this);
        ButterKnife.bind(this);
        mEtRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // The counter shows the current length over a fixed 200; for example, 12 typed
                // characters display as "12/200".
                mtvRemarkNum.setText(String.format("%d/200", s.length()));
            }
        });
        present=new UploadPresent();
        present.onAttach(this);
    }

    /**
     * Runs the steps left to right with short-circuit &&, so the first failing step shows its own
     * toast and stops the rest. The frame check runs only when isWangXiao is true. Steps that only
     * copy data, such as setProject and setRemarks, therefore run only after every earlier check
     * passed. For example, with no visit time chosen, the customer rows are never read.
     */
    public boolean checkValid(boolean isWangXiao) {
        return ((!isWangXiao) || checkFrameValues())
                && checkAttendanceTime()
                && checkChannel()
                && initCustomerData() && initByAgentData() && initCooperationData()
                && setProject()
                && initImageUpdateData()
                && setRemarks();
    }

    /**
     * 有可选渠道时必须选择渠道
     */
    private boolean checkChannel() {
        // A channel is demanded only when a non-empty channel list has arrived through end(). If
        // that data never came, the check passes without a channel.
        if (!AgentConfig.isNewhouseAgent() && CollectionUtil.isNotEmpty(mChannelList) && mUploadInfo.channelId == null) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_channel);
            return false;
        }
        return true;
    }

    /**
     * Always returns true. It copies the register and project ids into the upload info, writing
     * the project id under both field names.
     */
    private boolean setProject() {
        mUploadInfo.registerId = dataLocal.registerId;
        mUploadInfo.projectId = dataLocal.projectId;
        mUploadInfo.project_id=dataLocal.projectId;
        return true;
    }

    /**
     * formatFrameListData fills satisfiedFrame when the house-type dialog is confirmed, and row
     * clicks shrink it. An empty or null list fails here.
     */
    private boolean checkFrameValues() {
        /**
         * 检查合适户型
         */
        if (CollectionUtil.isEmpty(mUploadInfo.satisfiedFrame) ) {
            ToastUtil.toast(context, R.string.record_frame_toast);
            return false;
        }
        return true;
    }

    private boolean checkAttendanceTime() {
        // 检查带看时间
        if (mUploadInfo == null) {
            return false;
        }

        // The toast tells the user to choose a time. visit_time is left as it was.
        if (mUploadInfo.visitTime == null) {
            ToastUtil.toast(context, R.string.str_select_attendance_time);
            return false;
        }
        // visitTime is kept in seconds, so it is multiplied by 1000L to the milliseconds
        // DateUtil.format expects. The result is the text form sent as visit_time.
        mUploadInfo.visit_time = DateUtil.format("yyyy-MM-dd HH:mm", mUploadInfo.visitTime * 1000L);
        return true;
    }

    private boolean setRemarks() {
        String remark = mEtRemarkContent.getText().toString().trim();
        // Trimmed text that ends up empty is sent as null rather than as an empty string.
        mUploadInfo.remarks = TextUtils.isEmpty(remark) ? null : remark;
        return true;
    }

    /**
     * Rebuilds attachment from the adapter's images on every call. An image without an id has not
     * finished uploading and fails the whole step. For example, with two images where the second
     * has an empty id, attachment keeps the first id and the method returns false. The
     * attachRequired check runs after the loop.
     */
    private boolean initImageUpdateData() {
        if (mUploadInfo == null) return false;
        List<UploadImageBean> images = ((UploadImageAdapter) rvImages.getAdapter()).getData();
        if (mUploadInfo.attachment == null) {
            mUploadInfo.attachment = new ArrayList<>();
        } else {
            mUploadInfo.attachment.clear();
        }
        if (images != null) {
            for (UploadImageBean image : images) {
                if (TextUtils.isEmpty(image.id)) {
                    ToastUtil.toast(context, R.string.toast_upload_image_uncompleted);
                    return false;
                }
                mUploadInfo.attachment.add(image.id);
            }
        }
        if (dataLocal.attachRequired == 1 && (images == null || images.size() == 0)) {
            ToastUtil.toast(context, R.string.toast_upload_image);
            return false;
        }

        return true;
    }

    public RecordVisitationProjectBean getProjectData() {
        return dataLocal;
    }

    /**
     * Fills every section in a fixed order: remarks, frames, delete control, project and customer
     * text, images, customers, cooperating agents, accompanying agents, channel, consultant and
     * visit time. Each section either installs edit listeners or shows read-only text, depending
     * on mode. Modes 2 and 3 need dataLocal to be a RecordDetailInfo, because it is cast below.
     */
    public void bindData(RecordVisitationProjectBean dataLocal) {
        this.dataLocal = dataLocal;
        mUploadInfo = dataLocal.uploadInfo;
        // The optional-upload hint is hidden when attachments are mandatory.
        mTvUploadImgOption.setVisibility(dataLocal.attachRequired == 1 ? View.GONE : View.VISIBLE);
        if (dataLocal.remarks != null) {
            mEtRemarkContent.setText(dataLocal.remarks);
        }
        mEtRemarkContent.setEnabled(mode != 2);
        if (mode == 1) {
            mHouseType.setVisibility(VISIBLE);
        } else {
            mInfoData = (RecordDetailInfo) dataLocal;
            // The existing visit id is carried into the upload info, so an edit submits against
            // the same visit.
            mUploadInfo.visitId = mInfoData.visitId;
            mHouseType.setVisibility(GONE);
        }


        if (mode == 2) {
            mLlFeedbackList.removeAllViews();
            mTvFeedbackNo.setVisibility(View.GONE);
            if (CollectionUtil.isNotEmpty(dataLocal.satisfiedFrameList)) {
                // A single frame whose frameId is "0" is shown as the no-feedback text instead of
                // a list.
                if (dataLocal.satisfiedFrameList.size() == 1 && dataLocal.satisfiedFrameList.get(0).frameId.equals("0")) {
                    mLlFeedbackList.setVisibility(View.GONE);
                    mTvFeedbackNo.setVisibility(View.VISIBLE);
                } else {
                    mLlRecordFeedback.setVisibility(VISIBLE);
                    mLlFeedbackList.setVisibility(VISIBLE);
                    for (int i = 0; i < dataLocal.satisfiedFrameList.size(); i++) {
                        View frameView = LayoutInflater.from(context).inflate(R.layout.frame_detail_item, mLlFeedbackList, false);
                        TextView mRecordViewFrame = (TextView) frameView.findViewById(R.id.tv_frame_type);
                        TextView mTvFrameDetail = (TextView) frameView.findViewById(R.id.tv_frame_detail);
                        CheckBox projectSelected = frameView.findViewById(R.id.project_selected);
                        projectSelected.setVisibility(INVISIBLE);
                        FrameBean frameBean = dataLocal.satisfiedFrameList.get(i);
                        // With frame text present, the name is followed by ": " and the text fills
                        // the detail view. Without frame text, only the name is shown.
                        if (StringUtil.isNotEmpty(frameBean.frameText)) {
                            if (StringUtil.isNotEmpty(frameBean.frameName)) {
                                mRecordViewFrame.setText(frameBean.frameName + ": ");
                            }
                            mTvFrameDetail.setText(frameBean.frameText);
                        } else if (StringUtil.isNotEmpty(frameBean.frameName)) {
                            mRecordViewFrame.setText(frameBean.frameName);
                        }
                        mLlFeedbackList.addView(frameView);
                    }
                }

            } else {
                mLlRecordFeedback.setVisibility(View.GONE);
            }
        } else {
            mLlRecordFeedback.setVisibility(View.GONE);
        }

        if (mode == 1) {
            mTvFragmentRecordDetailProjectDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.onDelete();
                    }
                }
            });
        } else {
            mTvFragmentRecordDetailProjectDelete.setVisibility(View.GONE);
        }

        //设置项目名称
        StringBuilder projectNameBuffer = new StringBuilder();//项目加户型
        // Joins name and type with "|". For example, A and B give "A|B", and an empty type leaves
        // just A.
        projectNameBuffer.append(dataLocal.resblockName);
        if (!TextUtils.isEmpty(dataLocal.propertyType)) {
            projectNameBuffer.append("|");
            projectNameBuffer.append(dataLocal.propertyType);
        }
        if (!TextUtils.isEmpty(projectNameBuffer.toString()))
            mTvFragmentRecordDetailProjectName.setText(projectNameBuffer.toString());

        //设置客户身份
        StringBuilder customerBuffer = new StringBuilder();//名字和电话
        // Joins name and phone with "/", leaving the phone out when it is empty.
        customerBuffer.append(dataLocal.customerName);
        if (!TextUtils.isEmpty(dataLocal.customerPhone)) {
            customerBuffer.append("/");
            customerBuffer.append(dataLocal.customerPhone);
        }
        if (!TextUtils.isEmpty(customerBuffer.toString()))
            mTvRecordDetailCustomer.setText(customerBuffer.toString());

        // Each bindData builds a new adapter limited to three images in three columns. The
        // view-mode flag is set only in mode 2.
        UploadImageAdapter adapter = new UploadImageAdapter();
        adapter.setUploadCallback(this);
        adapter.setImageHandler(this);
        adapter.setMaxCount(3);
        adapter.setViewMode(mode == 2);
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvImages.setNestedScrollingEnabled(false);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder()
                .space(DensityUtil.dip2px(getContext(), 20))
                .build();
        rvImages.addItemDecoration(itemDecoration);
        rvImages.setAdapter(adapter);
        ArrayList<UploadImageBean> list = new ArrayList<>();
        // Existing attachments load only in modes 2 and 3. In view mode with none, the grid is
        // swapped for the no-photo text.
        if (mInfoData != null) {
            if (CollectionUtil.isNotEmpty(mInfoData.attachmentList)) {
                for (RecordDetailInfo.AttachmentListBean listBean : mInfoData.attachmentList) {
                    list.add(new UploadImageBean().fromServer(listBean.id, listBean.url));
                }
                adapter.setData(list);
            } else if (mode == 2) {
                rvImages.setVisibility(GONE);
                mTvPhotoNo.setVisibility(VISIBLE);
                mTvShowLastThree.setVisibility(GONE);
            }

        }

        /**
         * ================================初始化用户信息=======================
         */
        //客户默认3位
        if (mode == 2) {
            // Builds up to MAX_ADD_COSTOMER_COUNT read-only rows. With no key listener and focus
            // disabled, the fields cannot be edited, and the delete button and the add row are
            // hidden.
            if (mInfoData.customer != null) {
                for (RecordDetailUploadInfo.CustomerBean item : mInfoData.customer) {
                    if (mRecordCustomerAddLayout.getChildCount() < MAX_ADD_COSTOMER_COUNT) {
                        View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        Button mBtnRecordCustomerDelete = recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                        EditText mEditRecordCustomerNameAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                        EditText mEditRecordCustomerPhoneAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);
                        if (!StringUtil.isEmpty(item.name)) {
                            mEditRecordCustomerNameAdd.setText(item.name);
                        }
                        if (!StringUtil.isEmpty(item.phone)) {
                            mEditRecordCustomerPhoneAdd.setText(item.phone);
                        }
                        mEditRecordCustomerNameAdd.setKeyListener(null);
                        mEditRecordCustomerNameAdd.setClickable(false);
                        mEditRecordCustomerNameAdd.setFocusable(false);
                        mEditRecordCustomerPhoneAdd.setKeyListener(null);
                        mEditRecordCustomerPhoneAdd.setClickable(false);
                        mEditRecordCustomerPhoneAdd.setFocusable(false);
                        mBtnRecordCustomerDelete.setVisibility(GONE);
                        mRecordCustomerAddLayout.addView(recordCustomerAddView);
                    }
                }
            }

            mCustomerAddRelative.setVisibility(View.GONE);
        } else {
            // Before adding a row, every existing row must have a name and a phone that passes
            // checkPhone. The first invalid row stops the add. No new row is added once three
            // exist.
            mTvFragmentRecordDetailCustomerAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int childCount = mRecordCustomerAddLayout.getChildCount();
                    if (childCount < MAX_ADD_COSTOMER_COUNT) {
                        if (childCount > 0) {
                            for (int i = 0; i < childCount; i++) {
                                View recordCustomerAddView = mRecordCustomerAddLayout.getChildAt(i);
                                EditText mEditRecordCustomerNameAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                                EditText mEditRecordCustomerPhoneAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);
                                String mEditRecordCustomerNameAddText = mEditRecordCustomerNameAdd.getText().toString();
                                String mEditRecordCustomerPhoneAddText = mEditRecordCustomerPhoneAdd.getText().toString().trim();
                                if (StringUtil.isEmpty(mEditRecordCustomerNameAddText)) {
                                    ToastUtil.toast(context, context.getResources().getString(R.string.record_customer_add_name_check_toast));
                                    return;
                                } else if (!checkPhone(mEditRecordCustomerPhoneAddText)) {
                                    return;
                                }
                            }
                        }

                        final View newCustomerView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        Button mBtnRecordCustomerDelete = newCustomerView.findViewById(R.id.btn_record_customer_delete);
                        mBtnRecordCustomerDelete.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MyAlertDialog(context)
                                        .setMessage(R.string.str_delete_customer_alert)
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mRecordCustomerAddLayout.removeView(newCustomerView);
                                                // A removal always leaves fewer than three rows,
                                                // because adding stops at three, so the add row is
                                                // shown again.
                                                if (mRecordCustomerAddLayout.getChildCount() < MAX_ADD_COSTOMER_COUNT || mCustomerAddRelative.getVisibility() == View.GONE) {
                                                    mCustomerAddRelative.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.record_zhiye_dialog_negative, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                            }
                        });
                        mRecordCustomerAddLayout.addView(newCustomerView);
                        // childCount is the count from before this add. When it was 2, the new row
                        // is the third, so the add row hides.
                        if (childCount == MAX_ADD_COSTOMER_COUNT - 1) {
                            mCustomerAddRelative.setVisibility(View.GONE);
                        }

                    }
                }
            });

            //初始化客户数据
            if (mode == 3 && mInfoData.customer != null) {
                // Edit mode hides the add row when three or more customers exist, and creates rows
                // only for the first three.
                if (mInfoData.customer.size() >= MAX_ADD_COSTOMER_COUNT)
                    mCustomerAddRelative.setVisibility(GONE);
                for (RecordDetailUploadInfo.CustomerBean item : mInfoData.customer) {
                    if (mRecordCustomerAddLayout.getChildCount() < MAX_ADD_COSTOMER_COUNT) {
                        final View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        // The customer id is stored as the row tag, so initCustomerData sends it
                        // back. Rows added by hand carry a null tag.
                        recordCustomerAddView.setTag(item.id);
                        Button mBtnRecordCustomerDelete = recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                        mBtnRecordCustomerDelete.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MyAlertDialog(context)
                                        .setMessage(R.string.str_delete_customer_alert)
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mRecordCustomerAddLayout.removeView(recordCustomerAddView);
                                                if (mRecordCustomerAddLayout.getChildCount() < MAX_ADD_COSTOMER_COUNT || mCustomerAddRelative.getVisibility()==View.GONE) {
                                                    mCustomerAddRelative.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.record_zhiye_dialog_negative, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                            }
                        });
                        EditText mEditRecordCustomerNameAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                        EditText mEditRecordCustomerPhoneAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);
                        if (!StringUtil.isEmpty(item.name)) {
                            mEditRecordCustomerNameAdd.setText(item.name);
                        }
                        if (!StringUtil.isEmpty(item.phone)) {
                            mEditRecordCustomerPhoneAdd.setText(item.phone);
                        }

                        mRecordCustomerAddLayout.addView(recordCustomerAddView);
                    }
                }
            }
        }

        /**
         * ================================================初始化合作置业顾问数据=========================================
         */
        if (mode == 2) {
            // Modes 1 and 3 take the same editable branch inside updateCooperationByAgent. Only
            // mode 2 hides the delete controls.
            updateCooperationByAgent(dataLocal.cooperateAgentList, 2);
        } else {
            mTvRecordCoperationSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cooperationSelect();

                }
            });
            mRelativeCoperation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cooperationSelect();
                }
            });
            if (mode == 3) {//编辑模式添加数据
                updateCooperationByAgent(dataLocal.cooperateAgentList, 3);
            } else {
                updateCooperationByAgent(dataLocal.cooperateAgentList, 1);
            }
        }

        /**
         * ===========================================同行人处理==================================
         */
        if (mode == 2) {
            // View mode reads accompanying agents from mInfoData. In add mode there is no initial
            // list, and mItemList stays empty until a picker result arrives.
            updateByAgent(mInfoData.accompanyAgentList, 2);
        } else {
            mTvRecordDetailByPeopleSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    byPeopleSelect();

                }
            });
            mRelativeByPeople.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    byPeopleSelect();
                }
            });

            if (mode == 3) {//编辑模式传入数据添加到界面上
                updateByAgent(mInfoData.accompanyAgentList, 3);
            }
        }
        /**
         * ==================================================初始化渠道信息=================================
         */
        if (AgentConfig.isNewhouseAgent() || AgentConfig.isNewWangXiao()) {
            mRlChannel.setVisibility(GONE);
        } else {
            mRlChannel.setVisibility(VISIBLE);
            // 编辑、 添加报备 渠道id
            RecordVisitationProjectBean.Channel mInfoChannel;
            if (mInfoData != null && mInfoData.channel != null && mInfoData.channel.id != null) {
                mInfoChannel = mInfoData.channel;
            } else if (dataLocal.channel != null && dataLocal.channel.id != null) {
                mInfoChannel = dataLocal.channel;
            } else {
                mInfoChannel = null;
            }

            if (null != mInfoChannel) {
                // Writing the preset id here lets checkChannel pass without the dialog ever being
                // opened.
                mUploadInfo.channelId = mInfoChannel.id;
                mTvRecordDetailChannelSelect.setText(mInfoChannel.name);
            }

            if (mode != 2) {
                mTvRecordDetailChannelSelect.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChannelPresent.setListener(RecordVisationItemView.this);
                        // Without a list yet (another item view may have taken the answer), it is
                        // asked for again; a cached one arrives through end() at once. Nothing
                        // opens until channel data has arrived.
                        if (CollectionUtil.isEmpty(mChannelList)) {
                            mChannelPresent.getChannelData();
                        }
                        if (CollectionUtil.isNotEmpty(mChannelList)) {
                            if (mode == 2)
                                mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, null, null);
                            // The dialog is built once, from the list present at the first open.
                            // Later list changes do not reach it.
                            initChannelChooseDialog(mChannelList);
                        }
                    }
                });
            } else {
                mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, null, null);
            }
        }

        /**
         * ===================================================置业顾问的处理==============================================
         */
        if(mode==2){
            // View mode reads consultant.name directly, so mInfoData.consultant must be non-null
            // here.
            if (!StringUtil.isEmpty(mInfoData.consultant.name)) {
                mTvRecordDetailZhiyeSelect.setText(mInfoData.consultant.name);
            }else {
                mTvRecordDetailZhiyeSelect.setText(R.string.no_for_now);
            }
            mTvRecordDetailZhiyeSelect.setCompoundDrawables(null,null,null,null);
        }else {
        // The consultant dialog is rebuilt from dataLocal's consultantList. Both the text and its
        // parent row open it.
        initChooseDialog(dataLocal);
        mTvRecordDetailZhiyeSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mByPeopledialog.show();
            }
        });
        mRelativeRecordZhiye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mByPeopledialog.show();
            }
        });
            // Edit mode copies the existing consultant into the upload info, so a resubmit keeps
            // it unless the user changes it.
            if (mode == 3) {
                if (!StringUtil.isEmpty(mInfoData.consultant.name)) {
                    mTvRecordDetailZhiyeSelect.setText(mInfoData.consultant.name);
                    if (mUploadInfo.consultant == null) {
                        mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                    }
                    mUploadInfo.consultant.name = mInfoData.consultant.name;
                    mUploadInfo.consultant.id = mInfoData.consultant.id;
                }
            }
        }

        /**
         * ===========================================到访时间处理===========================================
         */
        if (mUploadInfo.visitTime != null) {
            // visitTime is in seconds and is shown only as hour and minute.
            String visitTime = TimeFormat.format(mUploadInfo.visitTime * 1000L);
            mTvRecordDetailDataSelect.setText(visitTime);
            mTvRecordDetailDataSelect.setTextColor(getResources().getColor(R.color.color_AFADB0));
        }
        if (mode != 2) {
            mRelativeRecordDetailDataSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is created on the first click and uses mDateStamp at that moment.
                    // resetTime rebuilds it for a new day.
                    if (mTimePicker == null) {
                        resetTimePicker();
                    }
                    // Reopening moves the picker back to the time chosen before.
                    if (RecordVisationItemView.this.mUploadInfo.visitTime != null) {
                        RecordVisationItemView.this.mTimePicker.setSelectedDate(RecordVisationItemView.this.mUploadInfo.visitTime * 1000L);
                    }
                    mTimePicker.show();
                }
            });
        } else {
            if (mUploadInfo.visitTime == null) {
                mTvRecordDetailDataSelect.setText(R.string.no_for_now);
                mTvRecordDetailDataSelect.setTextColor(getResources().getColor(R.color.color_AFADB0));
            }
            mTvRecordDetailDataSelect.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 合作置业顾问列表选择
     */
    private void cooperationSelect() {
        // The context must be an Activity because of the cast below. The host receives the result
        // under REQUEST_ADD_COOPEARATION, and the current list goes along as flowLytTags.
        Bundle bundle = new Bundle();
        bundle.putInt("from", NewHouseSelectPartnerActivity.FROM_RECORD_COOPEARATION_AGENT);
        bundle.putInt("index", position);
        bundle.putSerializable("flowLytTags", mCoopeartionList);
        IntentUtil.goToOthersForResult((Activity) context, NewHouseSelectPartnerActivity.class, bundle, RecordDetailInfoFragment.REQUEST_ADD_COOPEARATION);
    }

    /**
     * 同行人列表选择
     */
    public void byPeopleSelect() {
        // Same flow as cooperationSelect, but the result comes back under REQUEST_ADD_BY_AGENT
        // with mItemList as the preselection.
        Bundle bundle = new Bundle();
        bundle.putInt("from", NewHouseSelectPartnerActivity.FROM_RECORD_LOOK_BY_AGENT);
        bundle.putInt("index", position);
        bundle.putSerializable("flowLytTags", mItemList);
        IntentUtil.goToOthersForResult((Activity) context, NewHouseSelectPartnerActivity.class, bundle, RecordDetailInfoFragment.REQUEST_ADD_BY_AGENT);
    }


    /**
     * The range starts at the beginning of mDateStamp's day. It ends now when that day is today,
     * otherwise at the end of that day. The default selection is the current clock time moved onto
     * that day. For example, when the day is earlier and the clock reads 14:30, the picker opens
     * on that day at 14:30.
     */
    private void resetTimePicker() {
        long startTime = DateUtil.getDayStartTime(mDateStamp).getTimeInMillis();
        long endTime;
        long selectDate;
        if (DateUtil.isToday(mDateStamp)) {
            endTime = System.currentTimeMillis();
            selectDate = endTime;
        } else {
            endTime = DateUtil.getDayEndTime(mDateStamp).getTimeInMillis();
            Calendar realDate = Calendar.getInstance();
            Calendar selectCalendar = DateUtil.getCalendar(mDateStamp);
            realDate.set(Calendar.YEAR, selectCalendar.get(Calendar.YEAR));
            realDate.set(Calendar.MONTH, selectCalendar.get(Calendar.MONTH));
            // DAY_OF_YEAR is set last, so it decides the day within the chosen year.
            realDate.set(Calendar.DAY_OF_YEAR, selectCalendar.get(Calendar.DAY_OF_YEAR));
            selectDate = realDate.getTimeInMillis();
        }

        mTimePicker = new TimePicker.Builder(context, 152, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date readDate) {
                mTvRecordDetailDataSelect.setText(TimeFormat.format(readDate));
                mTvRecordDetailDataSelect.setTextColor(getResources().getColor(R.color.color_AFADB0));
                // Milliseconds are divided by 1000, dropping any remainder, to match the seconds
                // kept in visitTime.
                mUploadInfo.visitTime = readDate.getTime() / 1000L;
            }
        })
                .setTimeMinuteOffset(10)
                .setSelectedDate(selectDate)
                .setRangDate(startTime, endTime).create();
        ((PickerDialog) mTimePicker.dialog()).getTitleView().setText(R.string.please_select_visit_time);
    }

    public void resetPosition(int index) {

    }

    /**
     * Clears both visit-time fields, shows the red prompt and rebuilds the picker, so its range
     * follows the current mDateStamp. checkAttendanceTime then fails until a new time is picked.
     */
    public void resetTime() {
        mUploadInfo.visitTime = null;
        mUploadInfo.visit_time = null;
        mTvRecordDetailDataSelect.setText(R.string.please_choose);
        mTvRecordDetailDataSelect.setTextColor(getResources().getColor(R.color.color_E02020));
        resetTimePicker();
    }

    /**
     * Built once per view, with auto-dismiss off, so confirming with no frame chosen keeps the
     * dialog open with a toast. Later opens show the same dialog and adapter.
     */
    @OnClick(R.id.mHouseType)
    public void initHouseTypeDialog() {
        if (mHouseTypeDialog == null) {
            mHouseTypeDialog = new MyAlertDialog(context);
            mHouseTypeDialog.setGravity(Gravity.BOTTOM);
            final View mHouseTypeViewId = LayoutInflater.from(context).inflate(R.layout.view_houst_type
                    , null);
            ListView frame = (ListView) mHouseTypeViewId.findViewById(R.id.list_frame_fragment);
            mRecordFrameAdapter = new RecordFrameAdapter(context);
            List<RecordVisitationProjectBean> recordVisitationProjectBeans = new ArrayList<>();
            recordVisitationProjectBeans.add(dataLocal);
            mRecordFrameAdapter.setDatas(recordVisitationProjectBeans);
            frame.setAdapter(mRecordFrameAdapter);
            mHouseTypeDialog.setAutoDismiss(false);
            mHouseTypeDialog.setView(mHouseTypeViewId);
            mHouseTypeDialog.setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This call also rewrites satisfiedFrame from the checked flags, so the rows
                    // below and the upload info stay in step.
                    List<FrameBean> frameBeans = formatFrameListData(mRecordFrameAdapter.getDatas());
                    if (CollectionUtil.isNotEmpty(frameBeans)) {
                        ll_framessss.removeAllViews();
                        for (int i = 0; i < frameBeans.size(); i++) {
                            final View frameView = LayoutInflater.from(context).inflate(R.layout.item_visit_frame, null);
                            // The tag is the row's index into frameBeans. frameBeans is captured
                            // at confirm time, so the index stays valid after other rows are
                            // removed.
                            frameView.setTag(i);
                            TextView purpose = frameView.findViewById(R.id.frame);
                            StringBuilder sb = new StringBuilder();
                            sb.append(frameBeans.get(i).frameName);
                            if (!TextUtils.isEmpty(frameBeans.get(i).frameText)) {
                                sb.append("-");
                                sb.append(frameBeans.get(i).frameText);
                            }
                            purpose.setText(sb.toString());
                            frameView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the clicked row, then clears isChecked on every
                                    // matching frame in dataLocal.frameList and drops that id from
                                    // satisfiedFrame. The prompt turns red when no row remains.
                                    int tag = (int) v.getTag();
                                    FrameBean item = frameBeans.get(tag);
                                    if(v.getParent()==ll_framessss){
                                        ll_framessss.removeView(v);
                                    }
                                    if (ll_framessss.getChildCount() == 0) {
                                        mResblock_select.setTextColor(getResources().getColor(R.color.color_E02020));
                                        mResblock_select.setText(getResources().getString(R.string.record_choose));

                                    } else {
                                        mResblock_select.setTextColor(getResources().getColor(R.color.color_AFADB0));
                                        mResblock_select.setText(getResources().getString(R.string.record_choose_2));

                                    }
                                    if (dataLocal != null && CollectionUtil.isNotEmpty(dataLocal.frameList)) {
                                        for (FrameBean frameBean : dataLocal.frameList) {
                                            if (frameBean.frameId.equals(item.frameId)) {
                                                frameBean.isChecked = false;
                                                mUploadInfo.satisfiedFrame.remove(frameBean.frameId);
                                            }
                                        }
                                    }

                                }
                            });

                            ll_framessss.addView(frameView, i);
                        }
                        ll_framessss.setVisibility(View.VISIBLE);

                        mResblock_select.setTextColor(getResources().getColor(R.color.color_AFADB0));
                        mResblock_select.setText(getResources().getString(R.string.record_choose_2));
                        dialog.dismiss();
                    }else {
                        mResblock_select.setTextColor(getResources().getColor(R.color.color_E02020));
                        mResblock_select.setText(getResources().getString(R.string.record_choose));
                        ToastUtil.toast(getContext(), "请选择合适户型");
                    }

                }
            }).setNegativeButton(R.string.record_zhiye_dialog_negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel clears every isChecked flag. satisfiedFrame and the rows already
                    // shown keep their values.
                    if (dataLocal != null && CollectionUtil.isNotEmpty(dataLocal.frameList)) {
                        for (FrameBean frameBean : dataLocal.frameList) {
                            frameBean.isChecked = false;
                        }
                    }
                }
            });
            mHouseTypeDialog.setCancelable(false);
        }
        mHouseTypeDialog.show();
    }



    /**
     * For each bean with frames, clears satisfiedFrame and refills it with the ids of checked
     * frames that are non-empty, and returns every checked frame. For example, with A checked with
     * id 1, B unchecked and C checked with an empty id, it returns A and C while satisfiedFrame
     * holds only 1. mUploadInfo ends up as the last bean's uploadInfo, here dataLocal's.
     */
    private List<FrameBean> formatFrameListData(List<RecordVisitationProjectBean> recordVisitationProjectBeans) {
        List<FrameBean> datas = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(recordVisitationProjectBeans)) {
            for (RecordVisitationProjectBean bean : recordVisitationProjectBeans) {
                if (CollectionUtil.isNotEmpty(bean.frameList)) {
                    bean.uploadInfo.satisfiedFrame.clear();
                    for (FrameBean frameBean : bean.frameList) {
                        if (frameBean.isChecked) {
                            datas.add(frameBean);
                            if(!TextUtils.isEmpty(frameBean.frameId)){
                                bean.uploadInfo.satisfiedFrame.add(frameBean.frameId);
                            }
                        }
                    }
                }
                mUploadInfo = bean.uploadInfo;
            }
        }
        return datas;
    }

    //初始化置业顾问弹窗信息
    private void initChooseDialog(final RecordVisitationProjectBean recordVisitationProjectBean) {
        mByPeopledialog = new ChooseDialog(context, "置业顾问", null);
        mByPeopledialog.setData(prepareData(recordVisitationProjectBean));
        mByPeopledialog.setMaxItemCount(MAX_CHANNEL_ITEM_COUNT);
        if (mMyAlertDialog == null) {
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_record_zhiye_dialog, null);
            mMyAlertDialog = new MyAlertDialog(context);
            mMyAlertDialog.setAutoDismiss(false);
            mMyAlertDialog.setView(dialogView);
            mMyAlertDialog.setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EditText mZhiYeEdite = (EditText) dialogView.findViewById(R.id.edit_record_dialog);
                    String zhiYeString = mZhiYeEdite.getText().toString();
                    if (!StringUtil.isEmpty(zhiYeString)) {
                        // A typed name is stored with a null id. The label shows the "other" text,
                        // a "-" and the name.
                        mTvRecordDetailZhiyeSelect.setText(context.getResources().getString(R.string.record_zhiye_demo_name_else) + "-" + zhiYeString);
                        if (RecordVisationItemView.this.mUploadInfo.consultant == null) {
                            RecordVisationItemView.this.mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                        }
                        RecordVisationItemView.this.mUploadInfo.consultant.name = zhiYeString;
                        RecordVisationItemView.this.mUploadInfo.consultant.id = null;
                        mMyAlertDialog.dismiss();
                    } else {
                        ToastUtil.toast(context, context.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                    }
                }
            }).setNegativeButton(R.string.record_zhiye_dialog_negative, null);
            mMyAlertDialog.setCancelable(false);
        }

        mByPeopledialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo data, boolean isSelect) {
                // Positions are compared with the list size. With no consultants the size is 2, so
                // 0 means not selected and 1 means other.
                if (position == mByPeopledialog.getDatas().size() - 1) {
                    if (!mMyAlertDialog.isShowing()) {
                        mMyAlertDialog.show();
                    }
                } else if (position == 0) {
                    mTvRecordDetailZhiyeSelect.setText(getResources().getString(R.string.record_choose));
                    mUploadInfo.consultant = null;
                    mByPeopledialog.dismiss();
                } else {
                    if (!StringUtil.isEmpty(data.text)) {
                        mTvRecordDetailZhiyeSelect.setText(data.text);

                        if (mUploadInfo.consultant == null) {
                            mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                        }
                        mUploadInfo.consultant.name = data.text;
                        // Only consultant entries reach this branch, and their values are String
                        // ids. The Integer constants sit only at the first and last positions.
                        mUploadInfo.consultant.id = (String) data.value;
                    } else {
                        ToastUtil.toast(context, context.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                    }
                    mByPeopledialog.dismiss();
                }
            }
        });
    }

    /**
     * 更新合作置业顾问
     */
    public void updateCooperationByAgent(final ArrayList<NewHouseAgentItem> list, int mode) {
        mCoopeartionList = list;
        if (mode == 2) {
            mTvRecordCoperationSelect.setCompoundDrawables(null, null, null, null);
            if (list == null || list.size() == 0) {
                mTvRecordCoperationSelect.setText(R.string.no_for_now);
            } else
                mTvRecordCoperationSelect.setText("");
        }
        mRecordCoopearationAddLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            mCooperationViewId.setVisibility(View.VISIBLE);
        }
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            final NewHouseAgentItem item = list.get(i);
            final View mByPeopleViewId = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_by_people_item, null);
            TextView mTvByPeopleDemoName = (TextView) mByPeopleViewId.findViewById(R.id.tv_record_by_people_demo_name);
            TextView mTvByPeopleDemoData = (TextView) mByPeopleViewId.findViewById(R.id.tv_fragment_record_detail_project_name);
            TextView mByPeopleDelete = (TextView) mByPeopleViewId.findViewById(R.id.tv_fragment_record_detail_project_delete);
            View byPeopleId = mByPeopleViewId.findViewById(R.id.by_people_view_item_id);
            if (!StringUtil.isEmpty(item.name)) {
                mTvByPeopleDemoName.setText(item.name);
            }
            if (!StringUtil.isEmpty(item.orgName)) {
                mTvByPeopleDemoData.setText(item.orgName);
            }
            if (mode == 2) {
                mByPeopleDelete.setVisibility(INVISIBLE);
            } else {
                mByPeopleDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting the only row hides the section's top divider. Deleting the last
                        // of several rows hides the divider of the row that becomes last.
                        if (mRecordCoopearationAddLayout.getChildCount() == 1) {
                            mCooperationViewId.setVisibility(View.GONE);
                        } else if (mRecordCoopearationAddLayout.getChildAt(mRecordCoopearationAddLayout.getChildCount() - 1) == mByPeopleViewId) {
                            View childAt = mRecordCoopearationAddLayout.getChildAt(mRecordCoopearationAddLayout.getChildCount() - 2);
                            childAt.findViewById(R.id.by_people_view_item_id).setVisibility(GONE);
                        }
                        mRecordCoopearationAddLayout.removeView(mByPeopleViewId);
                        list.remove(item);
                    }
                });
            }
            mRecordCoopearationAddLayout.addView(mByPeopleViewId);
        }
        if (mRecordCoopearationAddLayout.getChildCount() > 0) {
            View childAt = mRecordCoopearationAddLayout.getChildAt(mRecordCoopearationAddLayout.getChildCount() - 1);
            childAt.findViewById(R.id.by_people_view_item_id).setVisibility(GONE);
        }
    }

    /**
     * 更新同行人适配器数据
     */
    public void updateByAgent(final ArrayList<NewHouseAgentItem> list, int mode) {
        mItemList = list;
        if (mode == 2) {
            mTvRecordDetailByPeopleSelect.setCompoundDrawables(null, null, null, null);
            if (list == null || list.size() == 0) {
                mTvRecordDetailByPeopleSelect.setText(R.string.no_for_now);
            } else
                mTvRecordDetailByPeopleSelect.setText("");
        }
        mRecordByPeopleAddLayout.removeAllViews();
        if (list == null) return;
        if (list.size() > 0) {
            mByPeopleViewId.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            final NewHouseAgentItem item = list.get(i);
            final View mByPeopleViewId = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_by_people_item, null);
            TextView mTvByPeopleDemoName = (TextView) mByPeopleViewId.findViewById(R.id.tv_record_by_people_demo_name);
            TextView mTvByPeopleDemoData = (TextView) mByPeopleViewId.findViewById(R.id.tv_fragment_record_detail_project_name);
            TextView mByPeopleDelete = (TextView) mByPeopleViewId.findViewById(R.id.tv_fragment_record_detail_project_delete);
            View byPeopleId = mByPeopleViewId.findViewById(R.id.by_people_view_item_id);
            if (!StringUtil.isEmpty(item.name)) {
                mTvByPeopleDemoName.setText(item.name);
            }
            if (!StringUtil.isEmpty(item.orgName)) {
                mTvByPeopleDemoData.setText(item.orgName);
            }
            if (mode == 2) {
                mByPeopleDelete.setVisibility(INVISIBLE);
            } else {
                mByPeopleDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRecordByPeopleAddLayout.getChildCount() == 1) {
                            // Qualified with the outer this because the local row view has the
                            // same name as this field.
                            RecordVisationItemView.this.mByPeopleViewId.setVisibility(View.GONE);
                        } else if (mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 1) == mByPeopleViewId) {
                            View childAt = mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 2);
                            childAt.findViewById(R.id.by_people_view_item_id).setVisibility(GONE);
                        }
                        mRecordByPeopleAddLayout.removeView(mByPeopleViewId);
                        list.remove(item);
                    }
                });
            }
            mRecordByPeopleAddLayout.addView(mByPeopleViewId);
        }
        if (mRecordByPeopleAddLayout.getChildCount() > 0) {
            View childAt = mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 1);
            childAt.findViewById(R.id.by_people_view_item_id).setVisibility(GONE);
        }
    }

    /**
     * Returns the "not selected" entry first and the "other" entry last, with any consultants in
     * between, none preselected. With a null or empty consultantList, only these two entries
     * remain.
     */
    private List<ChooseDialogInfo> prepareData(final RecordVisitationProjectBean recordVisitationProjectBean) {
        List<ChooseDialogInfo> result = new ArrayList<>();

        result.add(new ChooseDialogInfo(null, false, context.getResources().getString(R.string.record_zhiye_demo_name_not_sele), RECORD_ZHIYE_NAME_NOT_KNOW));
        // 取数据
        if (recordVisitationProjectBean.consultantList != null && !recordVisitationProjectBean.consultantList.isEmpty()) {
            for (RecordVisitationProjectBean.ConsultantBean consultantBean : recordVisitationProjectBean.consultantList) {
                result.add(new ChooseDialogInfo(null, false, consultantBean.name, consultantBean.id));
            }
        }
        result.add(new ChooseDialogInfo(null, false, context.getResources().getString(R.string.record_zhiye_demo_name_else), RECORD_ZHIYE_NAME_ELSE));

        return result;
    }

    /**
     * Rebuilds customer from the rows on every call, using trimmed name and phone and the row tag
     * as id. For example, a new row with name x and phone " 123 " becomes a CustomerBean with a
     * null id, x and 123. More than three rows fails with the limit toast.
     */
    private boolean initCustomerData() {
        //项目下有客户信息
        if(mUploadInfo==null){
            return false;
        }
        if (mUploadInfo.customer == null) {
            mUploadInfo.customer = new ArrayList<>();
        } else {
            mUploadInfo.customer.clear();
        }

        int childCount = mRecordCustomerAddLayout.getChildCount();
        if (childCount <= MAX_ADD_COSTOMER_COUNT) {
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View recordCustomerAddView = mRecordCustomerAddLayout.getChildAt(i);
                    EditText mEditRecordCustomerNameAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                    EditText mEditRecordCustomerPhoneAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);
                    String mEditRecordCustomerNameAddText = mEditRecordCustomerNameAdd.getText().toString().trim();
                    String mEditRecordCustomerPhoneAddText = mEditRecordCustomerPhoneAdd.getText().toString().trim();
                    if (StringUtil.isEmpty(mEditRecordCustomerNameAddText)) {
                        ToastUtil.toast(context, R.string.record_customer_add_name_check_toast);
                        return false;
                    } else if (!checkPhone(mEditRecordCustomerPhoneAddText)) {
                        ToastUtil.toast(context, R.string.record_customer_add_phone_check_toast);
                        return false;
                    }
                    mUploadInfo.customer.add(new RecordDetailUploadInfo.CustomerBean((String) recordCustomerAddView.getTag(), mEditRecordCustomerNameAddText, mEditRecordCustomerPhoneAddText));
                }
            }
            return true;
        } else {
            ToastUtil.toast(context, R.string.customer_limit_three);
            return false;
        }

    }

    /**
     * Starts a new list on every call and skips agents with an empty id. A null or empty selection
     * passes.
     */
    private boolean initCooperationData() {
        if (mUploadInfo == null) {
            return false;
        }

        mUploadInfo.cooperateAgent = new ArrayList<>();
        if (mCoopeartionList == null || mCoopeartionList.size() == 0) {
            return true;
        }else {
            for (NewHouseAgentItem item : mCoopeartionList) {
                if(TextUtils.isEmpty(item.id)){
                    continue;
                }
                mUploadInfo.cooperateAgent.add(item.id);
            }
        }


        return true;
    }

    /**
     * 同行人初始化数据
     */
    private boolean initByAgentData() {
        if (mUploadInfo == null) {
            return false;
        }
        if (mUploadInfo.accompanyAgent == null) {
            mUploadInfo.accompanyAgent = new ArrayList<>();
        } else {
            mUploadInfo.accompanyAgent.clear();
        }
        if (mItemList == null || mItemList.size() == 0) {
            return true;
        } else {
            for (NewHouseAgentItem item : mItemList) {
                mUploadInfo.accompanyAgent.add(item.id);
            }
        }
        return true;
    }

    /**
     * Only checks that the phone is non-empty. It toasts through the application context, so it
     * also works as a static call.
     */
    public static boolean checkPhone(String phoneText) {

        if (TextUtils.isEmpty(phoneText)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_phone_check_toast);
            return false;
        } else {
            return true;
        }
    }

    public void setPosition(int i) {
        position = i;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Built on the first open only, with the current channelId marked as selected at that time.
     * Each pick writes the item's id into the upload info.
     */
    private void initChannelChooseDialog(@NonNull List<NewHouseAgentItem> channelList) {
        if (mChannelChooseDialog == null) {
            mChannelChooseDialog = new ChooseDialog(context);

            List<ChooseDialogInfo> list = new ArrayList<>();
            for (NewHouseAgentItem item : channelList) {
                boolean isSelect = mUploadInfo.channelId != null && TextUtils.equals(mUploadInfo.channelId, item.id);
                list.add(new ChooseDialogInfo(null, isSelect, item.getName(), item.id));
            }
            mChannelChooseDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo data, boolean isSelect) {
                    mUploadInfo.channelId = (String) data.value;
                }
            });

            mChannelChooseDialog.setMaxItemCount(MAX_CHANNEL_ITEM_COUNT).setTitle(UIUtil.getString(LibConfig.getContext(), R.string.new_report_no_channel))
                    .bindTextView(mTvRecordDetailChannelSelect)
                    .setData(list);
        }
        mChannelChooseDialog.show();
    }

    @Override
    public void start() {
    }

    /**
     * A failed fetch keeps the previous list. A successful one replaces it, even with an empty
     * list, which makes the channel optional again.
     */
    @Override
    public void end(List<NewHouseAgentItem> t, boolean isSuccess) {
        if (isSuccess) {
            mChannelList = t;
        }
    }

    /**
     * The image's state is mirrored on its view first, then UploadPresent performs the upload for
     * this position.
     */
    @Override
    public void onUpload(UploadImageView uploadImageView, int position, UploadImageAdapter adapter, UploadImageBean image, boolean uploadSuccess) {
        uploadImageView.setState(image.state);
        present.onUpload(uploadImageView,position,image);
    }

    /**
     * Files of at least 1048576 bytes (1 MiB) are compressed into a new .jpg file with a
     * time-based name, and that path is returned. Smaller or missing files keep their original
     * path.
     */
    @Override
    public String handleImage(String imagePath) {
        File file = new File(imagePath);
        if (file.exists() && file.length()>=1048576L){
            int size=1048576;
            String name = "NewLink"+String.valueOf(System.currentTimeMillis());
            String path=PathUtils.getChatFilePath(name)+".jpg";
            PhotoUtils.compressImage(imagePath, path, 1920, size);
            return path;
        }
        return imagePath;
    }


    /**
     * The update is posted to the UI thread, so this may be called from any thread. The context
     * must be an Activity.
     */
    @Override
    public void onProgress(UploadImageView uploadImageView, final long progress, final long maxProgress, final boolean done) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(progress, maxProgress, done);
            }
        });
    }

    @Override
    public void onUploadComplete(UploadImageView uploadImageView, UploadImageBean image) {
        uploadImageView.setState(image.state);
    }

    /**
     * The context must be a BaseActivity for the loading calls to work.
     */
    @Override
    public void showLoading() {
        ((BaseActivity)getContext()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity)getContext()).dismissLoading();
    }

    /**
     * Fired only from the delete control, which is wired up in add mode.
     */
    public interface OnDeleteListener {
        void onDelete();
    }
}
