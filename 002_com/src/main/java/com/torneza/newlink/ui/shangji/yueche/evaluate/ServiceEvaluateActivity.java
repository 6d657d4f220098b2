/*
 * Shows a service evaluation form whose layout depends on the comment_type passed to launch, then
 * submits it. init copies the intent values into requestInfo and configures the sections.
 * buildRequest asks EvaluatePresent for page data, which arrives in onUpdateUI to fill the header
 * and both lists. The radio choice, the date picker and the tag list write into the shared
 * requestInfo as they change, and onSumbit adds the trimmed description and hands the object to
 * the presenter, which validates it and answers through onEvaluateResult. Type 3 adds a visit
 * yes/no choice, a date limited to recent days, and a rule checkbox that must be ticked.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationAdapter;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.torneza.newlink.ui.shangji.model.EvaluateResult;
import com.torneza.newlink.ui.shangji.model.request.EvaluateRequestInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

public class ServiceEvaluateActivity extends BaseLoadActivity<EvaluateResult> implements EvaluateContract.View {
    /**
     * Intent extra keys written by launch and read back in init.
     */
    public static final String COMMENT_TYPE = "comment_type";
    public static final String RELATION_ID = "relation_id";
    public static final String CUSTOMER_PHONE = "customer_phone";

    /**
     * Values of comment_type: 3 shows the visit choice and the rule, 2 shows the actual service
     * list, and any other value hides the whole service section.
     */
    public static final int HAS_VISIT = 2;
    public static final int NO_VISIT = 1;
    public static final int IS_COOPERATE = 3;

    /**
     * Built only for type 3; for other types it stays null.
     */
    private TimePicker datePicker;
    private EvaluatePresent present;

    /**
     * The same picked date is formatted twice: the first format is for the visit time label, and
     * the second is the value sent in visit_time.
     */
    public final DateFormat simpleDateFormat = DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日");
    public final DateFormat simpleDateFormat2 = DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_is_visite)
    TextView tvIsVisite;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    @BindView(R.id.rv_options)
    RecyclerView rvOptions;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.cb_selected)
    CheckBox cbSelected;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.rg_options)
    RadioGroup rgOptions;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.tvIndicator)
    TextView tvIndicator;
    @BindView(R.id.llNotCooperation)
    LinearLayout llNotCooperation;
    @BindView(R.id.llService)
    LinearLayout llService;

    /**
     * Single request object shared by every listener here and passed to the presenter, so fields
     * set earlier persist until they are overwritten.
     */
    private EvaluateRequestInfo requestInfo = new EvaluateRequestInfo();
    //用于展示的时间
    private String selectDatas;
    //用于上送的时间
    private String selectDataParams;

    /**
     * Callers start the screen here. init reads these three extras, and buildRequest sends them
     * again to fetch the page.
     */
    public static void launch(Context context, int comment_type, int relation_id, String customer_phone) {
        Intent intent = new Intent(context, ServiceEvaluateActivity.class);
        intent.putExtra(COMMENT_TYPE, comment_type);
        intent.putExtra(RELATION_ID, relation_id);
        intent.putExtra(CUSTOMER_PHONE, customer_phone);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_service_evaluate);
    }

    @Override
    protected void init() {
        setTitle("服务评价");
        present = new EvaluatePresent();
        // Registers this activity as the view the presenter reports back to.
        present.onAttach(this);
        requestInfo.comment_type = mIntentData.getInt(COMMENT_TYPE);
        requestInfo.relation_id = mIntentData.getInt(RELATION_ID);
        requestInfo.customer_phone = mIntentData.getString(CUSTOMER_PHONE);

        if (requestInfo.comment_type == IS_COOPERATE) {
            tvIsVisite.setVisibility(View.GONE);
            llService.setVisibility(View.VISIBLE);
            rvService.setVisibility(View.GONE);
            llNotCooperation.setVisibility(View.VISIBLE);

            Drawable drawable = ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_record_visition_feedback);
            // setCompoundDrawables draws only with bounds set, so the icon is given a 12dp square
            // here.
            drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12));
            cbSelected.setCompoundDrawables(drawable, null, null, null);

            SpanHelper.newInstance(cbSelected)
                    .append(SpanBuilder.span("我已阅读该规则。").color(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_app_base_color)).build())
                    .append("提交后即视为完成该非合作盘约车看房服务。平台会对用户做出服务回访，请准确填写服务情况。")
                    .commit();
            //初始化为未选择
            tvVisitTime.setText("未选择");

            long endData = System.currentTimeMillis();
            // 518400000 ms is six days, so the picker offers the span from six days ago up to now,
            // with now preselected.
            long startDate = System.currentTimeMillis() - 518400000l;

            datePicker = new TimePicker.Builder(mContext, 7, new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(TimePicker pickerView, Date date) {
                    // Both strings are kept so that a later switch back to yes can restore the
                    // label and the request value.
                    selectDatas = simpleDateFormat.format(date);
                    selectDataParams = simpleDateFormat2.format(date);
                    requestInfo.visit_time = selectDataParams;
                    tvVisitTime.setText(selectDatas);
                }
            }).setRangDate(startDate, endData).setSelectedDate(endData).create();
            ((PickerDialog) datePicker.dialog()).getTitleView().setText(R.string.please_select_visit_date);

            rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    boolean isSelect = checkedId == R.id.rb_yes;

                    // Choosing no clears visit_time and stores has_visit 0. Choosing yes brings
                    // back any date picked earlier, so choosing no and then yes restores the
                    // previous date without reopening the picker.
                    if (isSelect) {
                        requestInfo.visit_time = selectDataParams;
                        requestInfo.has_visit = 1;
                    } else {
                        requestInfo.visit_time = null;
                        requestInfo.has_visit = 0;
                    }

                    resetSelectedData(isSelect);
                }
            });
        } else {
            // Other types get a plain notice with no icon, and onSumbit checks the tick only for
            // type 3.
            cbSelected.setText("提交后视为结束服务，请慎重提交");
            cbSelected.setCompoundDrawables(null, null, null, null);
            if (requestInfo.comment_type == HAS_VISIT) {
                llService.setVisibility(View.VISIBLE);
                rvService.setVisibility(View.VISIBLE);
                llNotCooperation.setVisibility(View.GONE);

                rvService.setLayoutManager(new LinearLayoutManager(mContext));
                rvService.setNestedScrollingEnabled(false);
                // A 0.6dp divider, inset 20dp from the left, separates the service records.
                rvService.addItemDecoration(new ListItemDecoration.Builder()
                        .space(DensityUtil.dip2px(mContext, 0.6f))
                        .leftDecorationMargin(DensityUtil.dip2px(mContext, 20))
                        .color(getResources().getColor(R.color.divider_color))
                        .build());
            } else {
                llService.setVisibility(View.GONE);
            }
        }

        rvOptions.setNestedScrollingEnabled(false);
        // Evaluation tags are laid out two per row for every type.
        rvOptions.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvOptions.addItemDecoration(new GridItemDecoration.Builder()
                .verticalSpace(DensityUtil.dip2px(mContext, 10))
                .startMargin(DensityUtil.dip2px(mContext, 15))
                .build());

        etDesc.addTextChangedListener(new SimpleTextWatcher(false) {
            @Override
            public void afterTextChanged(String s) {
                // Shows the count against 200; for example, 15 characters give 15/200. The count
                // is of the raw text, while submit trims it.
                tvIndicator.setText(s.length() + "/200");
            }
        });
    }

    /**
     * 选择时间
     */
    @OnClick(R.id.tv_visit_time)
    void onSelectData() {

        // A visit choice must be made first. When no is chosen, resetSelectedData has already
        // disabled this view.
        if (rbYes.isChecked() || rbNo.isChecked()) {
            datePicker.show();
        } else {
            ToastUtil.toast(mContext, "请先选择带看结果");
        }
    }

    /**
     * Yes enables the date label and shows the earlier pick or the unselected text. No disables it
     * and shows a none placeholder.
     */
    private void resetSelectedData(boolean isSelect) {
        if (isSelect) {
            tvVisitTime.setEnabled(true);
            tvVisitTime.setText(selectDatas != null ? selectDatas : "未选择");
        } else {
            tvVisitTime.setEnabled(false);
            tvVisitTime.setText("暂无");
        }
    }

    @Override
    protected void buildRequest() {
        // Uses the values that init placed in requestInfo, so it is meaningful only after init has
        // run.
        present.getPageResponse(requestInfo.comment_type, requestInfo.relation_id, requestInfo.customer_phone);
    }

    @Override
    public void onUpdateUI(@NonNull EvaluateResult response) {
        if (response.base_info != null) {
            SpanHelper.newInstance(tvUsername)
                    .append("服务用户：")
                    .append(SpanBuilder.span(response.base_info.chance_name)
                            .color(getResources().getColor(R.color.color_4a4e59))
                            .build())
                    .commit();
            // Type 3 hides this line in init and collects the answer from the radio group instead.
            if (requestInfo.comment_type != IS_COOPERATE && response.base_info.has_visit != null) {
                SpanHelper.newInstance(tvIsVisite)
                        .append("是否带看：")
                        .append(SpanBuilder.span(response.base_info.has_visit)
                                .color(getResources().getColor(R.color.color_4a4e59))
                                .build())
                        .commit();
            }

            SpanHelper.newInstance(tvProject)
                    .append("意向带看楼盘：")
                    .append(SpanBuilder.span(response.base_info.intention_project)
                            .color(getResources().getColor(R.color.color_4a4e59))
                            .build())
                    .commit();
        }


        // Adapters are set only for non-empty lists; with an empty list, any previous adapter
        // stays in place.
        if (!CollectionUtil.isEmpty(response.service_list)) {
            //实际带看
            ServiceConditionAdapter adapter = new ServiceConditionAdapter();
            adapter.setData(response.service_list);
            rvService.setAdapter(adapter);
        }

        if (!CollectionUtil.isEmpty(response.comment_list)) {
            //多选评价标签
            MarkInvalidationAdapter adapter = new MarkInvalidationAdapter();
            adapter.setData(response.comment_list);
            adapter.setRadio(false);
            // The listener rebuilds reason from the whole list it receives each time, replacing
            // the old value.
            adapter.setOnItemSelectListener(new MarkInvalidationAdapter.onItemSelectListener() {
                @Override
                public void onSelect(List<InvalidReasonBean> beans) {

                    List<Integer> reasons = new ArrayList<>();
                    for (int i = 0; i < beans.size(); i++) {
                        // Tag ids are strings and must parse as integers, or parseInt throws
                        // NumberFormatException.
                        reasons.add(Integer.parseInt(beans.get(i).id));
                    }
                    // Storing null instead of an empty list lets the presenter's emptiness check
                    // report that no tag is chosen.
                    requestInfo.reason = reasons.isEmpty() ? null : reasons;

                }
            });
            rvOptions.setAdapter(adapter);
        }
    }

    @Override
    public void onEvaluateResult(String result) {
        // A non-null message is an error to show and keeps the form open. Null means the submit
        // succeeded, so the screen closes.
        if (result != null) {
            ToastUtil.toast(LibConfig.getContext(), result);
        } else {
            ToastUtil.toast(LibConfig.getContext(), "评价成功");
            finish();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSumbit() {
        // Type 3 must tick the rule checkbox before anything is sent.
        if (requestInfo.comment_type == IS_COOPERATE && !cbSelected.isChecked()) {
            ToastUtil.toast(mContext, "请阅读底部规则");
            return;
        }
        //评价内容
        String desc = etDesc.getText().toString().trim();
        // Whitespace-only text becomes a null remark rather than an empty string.
        if (desc.length() > 0) {
            requestInfo.remark = desc;
        } else {
            requestInfo.remark = null;
        }

        // The presenter performs the remaining checks, so a failed check arrives back as an
        // onEvaluateResult message.
        present.evaluate(requestInfo);
    }
}
