/*
 * Lets the user pick a visit date from the last seven days and choose projects for one customer,
 * then checks the server for repeat records before handing the choice on. onCreateView builds the
 * list header and the date picker, sets the current time as the default date and starts loading
 * the customer's projects. The adapter shares the loaded list, so row taps write the selected flag
 * on those beans, and updateSelectedProject rebuilds selectedProjects from them. The done button
 * sends the chosen register ids and date to a check call and passes the selection to
 * IViewListener.onNextStep depending on its status; any other clicked view finishes the host
 * activity.
 */
package com.torneza.newlink.ui.work.visit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.work.model.RecordRepeatCheckBean;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Serves as its own click listener for the title-bar buttons and as the picker's selection
 * callback, so onClick and onTimeSelect are the two entry points for user actions besides the
 * adapter rows.
 */
public class RecordBasicInfoFragment extends BaseFragment implements TimePicker.OnTimeSelectListener {
    /**
     * Status values compared with the status field of the repeat-check response in onClick; any
     * other status lets the flow go straight on.
     */
    public static final int EXIST_REPEAT_RECORD = 2;
    public static final int EXIST_REPEAT_RECORD_SAME_DAY = 3;


    private ImageView mBack;
    private ImageView mDone;
    private TextView mTitle;


    /**
     * Pattern yields zero-padded month and day with Chinese unit characters plus the weekday name;
     * it labels picker entries that are not today.
     */
    public static final SimpleDateFormat DateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    /**
     * Used both for the header label of a non-today date and as the date argument of the repeat
     * check, so the server receives the same yyyy-MM-dd text the user sees.
     */
    public static final SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ListView mBaseInfoList;
    private TimePicker mDatePicker;
    private TextView mBtnDateSelect;
    private TextView mTvSelectCount;
    /**
     * Holds the chosen visit date in epoch milliseconds; written only through selectDate (set
     * directly once in onCreateView) and read by the picker and the repeat check.
     */
    private long mSelectedDateTimestamp;
    private RelativeLayout mRecordDateRelative;
    private RecordProjectAdapter mAdapter;
    private StateView stateView;

    /**
     * Replaced wholesale by each successful list response; the adapter holds the same list object,
     * so selected flags set in rows are seen here.
     */
    private List<RecordVisitationProjectBean> projects = new ArrayList<>();
    /**
     * Derived view of projects with selected == 1, rebuilt in full by updateSelectedProject after
     * each toggle rather than updated incrementally.
     */
    private List<RecordVisitationProjectBean> selectedProjects = new ArrayList<>();
    /**
     * Kept so a retry can cancel a still-running load before starting a new one, and so onDetach
     * can cancel it.
     */
    private HttpCall<Result<ListVo<RecordVisitationProjectBean>>> mListCall;
    private String mCustomerId;
    /**
     * Receives date-change and next-step events; must be set before the user picks a date on a
     * different day, since selectDate calls it without a null check.
     */
    private IViewListener mViewListener;


    public void setViewListener(IViewListener mViewListener) {
        this.mViewListener = mViewListener;
    }

    public RecordBasicInfoFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The id goes straight into the project-list request; without arguments it stays null
            // and is sent as such.
            mCustomerId = getArguments().getString("customerId");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_basicinfo, container, false);

        mBack = (ImageView) view.findViewById(R.id.img_back);
        mDone = (ImageView) view.findViewById(R.id.img_done);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mTitle.setText("选择项目");
        // Both title-bar buttons route to this fragment's onClick, which tells them apart only by
        // the done button's id.
        mBack.setOnClickListener(this);
        mDone.setOnClickListener(this);
        mBaseInfoList = (ListView) view.findViewById(R.id.basic_info_list);
        // Kept hidden until a non-null project list arrives, so the state view is what the user
        // sees while loading or on failure.
        mBaseInfoList.setVisibility(View.GONE);
        stateView = (StateView) view.findViewById(R.id.state_view);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                syncRecordVisitationProjects();
            }
        });
        mAdapter = new RecordProjectAdapter();

        // The header carries the date row and the selected-count label and scrolls with the list;
        // it must be added before setAdapter.
        View header = inflater.inflate(R.layout.basic_info_header, null);
        mBtnDateSelect = (TextView) header.findViewById(R.id.btn_date_select);
        mTvSelectCount = (TextView) header.findViewById(R.id.tv_select_count);
        mRecordDateRelative = (RelativeLayout) header.findViewById(R.id.record_date_relative);
        mRecordDateRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-seeds the picker with the current choice on every open, so reopening shows
                // the last confirmed date.
                mDatePicker.setSelectedDate(mSelectedDateTimestamp);
                mDatePicker.show();
            }
        });
        mBaseInfoList.addHeaderView(header);
        mBaseInfoList.setAdapter(mAdapter);
        //设置默认时间
        long currentTimeMillis = System.currentTimeMillis();
        // The same instant is the default date and the picker's upper bound; the lower bound is
        // now minus 1000*60*60*24*6 = 518,400,000 ms (fits in int), so the range spans today plus
        // the six days before it.
        mSelectedDateTimestamp = currentTimeMillis;
        // 时间选择，可选范围为最近7天
        mDatePicker = new TimePicker.Builder(getActivity(), 7, this)
                .setRangDate(currentTimeMillis - 1000 * 60 * 60 * 24 * 6, currentTimeMillis)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker wheelView, int type, int index, long number) {
                        // Only entries of the type passed to the builder get custom labels, "今天"
                        // for the current day and DateFormat otherwise; all others use the
                        // library's default text.
                        if (type == 7) {
                            if (DateUtil.isSameDay(number, System.currentTimeMillis())) {
                                return "今天";
                            } else {
                                return DateFormat.format(number);
                            }
                        }
                        return super.format(wheelView, type, index, number);
                    }
                }).create();
        ((PickerDialog) mDatePicker.dialog()).getTitleView().setText(R.string.please_select_visit_date);
        // Called with the value already stored, so the same-day branch runs and the listener is
        // not notified; this only fills the header label.
        selectDate(mSelectedDateTimestamp);
        // Loading starts once the views exist, because the callback writes to the list, adapter
        // and state view.
        syncRecordVisitationProjects();
        return view;
    }

    public long getSelectedDateTimestamp() {
        return mSelectedDateTimestamp;
    }

    /**
     * 拉取项目列表
     */
    private void syncRecordVisitationProjects() {
        // Puts the state view into state 4 before the request; a successful response sets it back
        // to state 0.
        stateView.setState((byte) 4);
        // Cancelling the earlier call keeps a slow old response from overwriting a newer one after
        // a retry.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(WorkApi.RecordVisitationApi.class).getRecordVisitationProjectList(mCustomerId);
        mListCall.enqueue(new SimpleCallback<Result<ListVo<RecordVisitationProjectBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<RecordVisitationProjectBean>>> call, Result<ListVo<RecordVisitationProjectBean>> response) {
                // Any null level of the response is treated as no data; an empty but non-null list
                // still takes the success branch and shows an empty list.
                if (response != null && response.data != null && response.data.voList != null) {
                    // The new list object is shared with the adapter through setDatas;
                    // selectedProjects is left as it was.
                    projects = response.data.voList;
                    updateLable();
                    mAdapter.setDatas(projects);
                    mBaseInfoList.setVisibility(View.VISIBLE);
                    stateView.setState((byte) 0);
                } else {
                    mBaseInfoList.setVisibility(View.GONE);
                    stateView.noDate(getActivity());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible again the count label and rows are redrawn from the current bean
        // flags.
        if (!hidden) {
            updateLable();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateLable() {
        // Shows selected count against total, for example 3 of 12 after three ticks in a list of
        // twelve.
        mTvSelectCount.setText(getString(R.string.record_visitation_select_count, selectedProjects.size(), projects.size()));
    }

    /**
     * 更新已选择的项目列表
     */
    private void updateSelectedProject() {
        // Rebuilt in the order of projects, so the selection order sent onward follows list order,
        // not tap order.
        selectedProjects.clear();
        for (RecordVisitationProjectBean project : projects) {
            if (project.selected == 1) {
                selectedProjects.add(project);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * 是否已选择了项目
     */
    public boolean hasManual() {
        // Used by the back path to decide whether leaving needs a confirmation dialog.
        return !selectedProjects.isEmpty();
    }


    /**
     * The listener fires only when the new date falls on a different day from the stored one;
     * picking another time on the same day just updates the stored value.
     */
    private void selectDate(long timestamp) {
        if (!DateUtil.isSameDay(timestamp, mSelectedDateTimestamp)) {
            mSelectedDateTimestamp = timestamp;
            mViewListener.onSelectDate();
        } else {//日期相同
            mSelectedDateTimestamp = timestamp;
        }
        String dateText;
        // The label uses "今天" for the current day and the yyyy-MM-dd form otherwise.
        if (DateUtil.isToday(timestamp)) {
            dateText = "今天";
        } else {
            dateText = CheckDateFormat.format(timestamp);
        }
        mBtnDateSelect.setText(dateText);
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        selectDate(date.getTime());
    }

    /**
     * Holds the repeat-check request so onDetach can cancel it; it is replaced on every done tap.
     */
    HttpCall<Result<RecordRepeatCheckBean>> mCheckCall;

    @Override
    public void onDetach() {
        // Cancelling both calls on detach keeps their callbacks from touching views or the
        // activity after the fragment leaves it.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mCheckCall != null) {
            mCheckCall.cancel();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A null view maps to 0 and falls into default, as does the back button and any other
        // view.
        switch (v != null ? v.getId() : 0) {
            // With projects selected, the user must confirm before the activity finishes; with
            // none it finishes at once.
            default:
                if (hasManual()) {
                    new MyAlertDialog(getActivity())
                            .setIcon(R.drawable.icon_alert_prompt)
                            .setMessage(getString(R.string.record_save_tips))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            })
                            .show();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.img_done:
                if (mViewListener != null) {
                    // With nothing selected only a toast is shown; with no listener set the tap
                    // does nothing.
                    if (!selectedProjects.isEmpty()) {
                        List<String> registerIds = new ArrayList<>();
                        for (RecordVisitationProjectBean bean : selectedProjects) {
                            registerIds.add(bean.registerId);
                        }
                        if (!registerIds.isEmpty()) {
                            // The progress indicator is shown here and dismissed first thing in
                            // the callback, before any early return.
                            mProgressBar.show();
                            // Register ids go as one JSON array string, alongside the visit date
                            // in yyyy-MM-dd form.
                            mCheckCall = ApiClient.create(WorkApi.RecordVisitationApi.class).checkRepeatRecordState(DataUtil.toJson(registerIds),
                                    CheckDateFormat.format(mSelectedDateTimestamp));
                            mCheckCall.enqueue(new SimpleCallback<Result<RecordRepeatCheckBean>>() {
                                @Override
                                public void onResponse(HttpCall<Result<RecordRepeatCheckBean>> call, Result<RecordRepeatCheckBean> response) {
                                    mProgressBar.dismiss();
                                    // The response may arrive after the activity has begun
                                    // finishing, in which case no dialog or next step is started.
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        return;
                                    }
                                    if (response != null && response.data != null) {
                                        int status = response.data.status;
                                        String text = response.data.text;
                                        // Status 2 asks the user to confirm and goes on only on
                                        // the positive button; status 3 shows the server text and
                                        // stops; any other status goes on at once.
                                        if (status == EXIST_REPEAT_RECORD) {//存在重复报备，确认后继续
                                            new MyAlertDialog(getActivity())
                                                    .setMessage(text)
                                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    mViewListener.onNextStep(selectedProjects);
                                                }
                                            }).show();
                                        } else if (status == EXIST_REPEAT_RECORD_SAME_DAY) {//同一天已报备
                                            ToastUtil.toast(getContext(), text);
                                        } else {//正常
                                            mViewListener.onNextStep(selectedProjects);
                                        }
                                    } else {//无返回数据时直接进入下一步
                                        // A response without data is not treated as a block; the
                                        // flow proceeds as if no repeat existed.
                                        mViewListener.onNextStep(selectedProjects);
                                    }
                                }
                            });
                        }
                    } else {
                        ToastUtil.toast(getActivity(), R.string.record_no_select_waring);
                    }
                }
                break;
        }
    }

    /**
     * Binds project beans to rows and enforces two selection rules: at most 20 selected, and all
     * selected projects sharing the same cooperation flag.
     */
    public class RecordProjectAdapter extends BaseAdapter {
        private List<RecordVisitationProjectBean> datas;
        /**
         * Cooperation flag of the first project picked while the selection was empty; later picks
         * are compared against it.
         */
        private boolean isCooporated = false;

        public RecordProjectAdapter() {
            datas = new ArrayList<>();
        }

        /**
         * Stores the reference without calling notifyDataSetChanged, so the list redraws only when
         * it is next laid out or notified.
         */
        public void setDatas(List<RecordVisitationProjectBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the holder in the view tag; click listeners are set again on
         * each bind so they capture this position's bean and holder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AdapterHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.record_visitation_project_item, parent, false);
                viewHolder = new AdapterHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AdapterHolder) convertView.getTag();
            }

            //数据源
            final RecordVisitationProjectBean bean = datas.get(position);
            //报备是否有效：1为有效，其他为无效
            if (bean.registerValid == 1) {
                // A report tag shows unless registerValid is exactly 1.
                viewHolder.tvInvalidReport.setVisibility(View.GONE);
            } else {
                viewHolder.tvInvalidReport.setVisibility(View.VISIBLE);
            }

            if (null != bean) {
                if (bean.isCooperation == 1) {   //是合作项目
                    viewHolder.tvNocooprtationResblock.setText(UIUtil.getString(LibConfig.getContext(), R.string.newhouse_cooperation_building));
                } else {                         //非合作项目
                    viewHolder.tvNocooprtationResblock.setText(UIUtil.getString(LibConfig.getContext(), R.string.newhouse_noncooperation_building));
                }
                viewHolder.tvProjectName.setText(bean.resblockName);
                viewHolder.tvProjectType.setText(bean.propertyType);
            }

            //是否选中
            if (bean.selected == 1) {
                // The checkbox is reset from the bean flag on every bind, so a recycled row never
                // keeps another bean's tick.
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            // The checkbox has already toggled itself when this runs, so isChecked gives the new
            // state.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tick must first pass the cooperation check, then the size check; an untick
                    // needs no checks.
                    if (viewHolder.checkBox.isChecked()) {
                        //已经选择，首选判断是不是存在同时的合作与非合作项目
                        if (!judgeExistMeanwhile(bean, viewHolder)) {
                            return;
                        }
                        // The size is checked before this bean is counted, so with 19 selected the
                        // 20th is allowed and the 21st is refused and unticked.
                        if (selectedProjects.size() >= 20) {//超过选择上限20
                            ToastUtil.toast(getActivity(), getString(R.string.record_visitation_select_limit, 20));
                            viewHolder.checkBox.setChecked(false);
                            return;
                        }
                        bean.selected = 1;
                    } else {
                        bean.selected = 0;
                    }
                    // Rebuilding and relabelling after each change keeps selectedProjects and the
                    // header count in line with the bean flags.
                    updateSelectedProject();
                    updateLable();

                }
            });
            //每一项的点击事件
            viewHolder.rlRootRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap flips the checkbox by hand; unticking needs no check, while
                    // ticking runs the cooperation check first.
                    if (viewHolder.checkBox.isChecked()) {
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        //还没有选择,首选判断是不是存在同时的合作与非合作项目
                        if (!judgeExistMeanwhile(bean, viewHolder)) {
                            return;
                        }
                        viewHolder.checkBox.setChecked(true);
                    }
                    //根据选择情况判断可选个数
                    if (viewHolder.checkBox.isChecked()) {
                        // Same 20-item limit as the checkbox path: with 20 already selected the
                        // tick is undone and the bean is left unselected.
                        if (selectedProjects.size() >= 20) {//超过选择上限20
                            ToastUtil.toast(LibConfig.getContext(), getString(R.string.record_visitation_select_limit, 20));
                            viewHolder.checkBox.setChecked(false);
                            return;
                        }
                        bean.selected = 1;
                    } else {
                        bean.selected = 0;
                    }
                    updateSelectedProject();
                    updateLable();
                }
            });
            return convertView;
        }

        /**
         * 判断合作与非合作项目是否会同时被选中
         */
        private boolean judgeExistMeanwhile(RecordVisitationProjectBean bean, AdapterHolder viewHolder) {
            //已选项目还为空 没法比较  选中是否合作项先记住， 见下一个选择的比较。
            if (selectedProjects != null && selectedProjects.size() == 0) {
                // With an empty selection there is nothing to compare, so this bean's flag becomes
                // the reference, for example a cooperation project sets it to true.
                isCooporated = bean.isCooperation == 1;
                return true;
            }
            //与已选项目的合作类型一致
            if (isCooporated == (bean.isCooperation == 1)) {
                // A matching flag passes; for example after a cooperation first pick, another
                // cooperation project passes and a non-cooperation one is refused with a toast and
                // unticked.
                viewHolder.checkBox.setChecked(true);
                return true;
            } else {
                //选择的是和之前选择的项目类型不一致呀
                ToastUtil.toast(getActivity(), getString(R.string.cannot_exist_meanwhile));
                viewHolder.checkBox.setChecked(false);
                return false;
            }
        }

        /**
         * AdapterHolder
         * 项目名称/项目类型/checkbox
         */
        private class AdapterHolder {
            public TextView tvProjectName;
            public TextView tvProjectType;
            public CheckBox checkBox;
            public LinearLayout rightContainer;
            public TextView tvInvalidReport;
            public RelativeLayout rlRootRecord;
            TextView tvNocooprtationResblock;

            /**
             * Looks up every row view once per inflated row; later binds reuse these references
             * through the tag.
             */
            public AdapterHolder(View view) {
                tvProjectName = (TextView) view.findViewById(R.id.project_name);
                tvProjectType = (TextView) view.findViewById(R.id.project_type);
                checkBox = (CheckBox) view.findViewById(R.id.project_selected);
                rlRootRecord = (RelativeLayout) view.findViewById(R.id.rl_root_record);
                rightContainer = (LinearLayout) view.findViewById(R.id.ll_right_container);
                tvInvalidReport = (TextView) view.findViewById(R.id.tv_invalid_report);
                tvNocooprtationResblock = (TextView) view.findViewById(R.id.tv_project_cooperation_status);
            }
        }
    }

}
