/*
 * Lets the user write a remark and pick recommendation labels for one house of a viewing
 * appointment, then returns the result to the caller. The house to edit is handed over through the
 * static sBookShowHouseInfo, which startActivityForResult sets; the intent does not carry it, so
 * that method must be used to open the screen. getLinkCall supplies the label request, and
 * fillView receives the label groups and ticks the labels chosen earlier. saveInfo checks the
 * limits and returns a new BookShowHouseInfo in the result intent under "data".
 */
package com.torneza.im.ui.arrange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.adapter.HouseRecmdItemAdapter;
import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.model.bean.BookShowHouseInfo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HouseLabelVo;
import com.torneza.model.bean.HouseLabels;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;

import java.util.ArrayList;

public class HouseRecommendReasonActivity extends BaseLinkActivity<ListVo<HouseLabelVo>> {

    public final static int REQUEST_CODE = 123;
    /**
     * Remark length limit. It is shown in the counter and checked when saving.
     */
    private static final int TOTAL_NUM = 100;
    /**
     * Saving is blocked when more than 7 labels are selected; exactly 7 is allowed.
     */
    private static final int LABEL_MAX_NUM = 7;
    @BindView(R.id.tv_house_info)
    MyTextView mTvHouseInfo;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_num)
    MyTextView mTvNum;
    @BindView(R.id.lv_filter)
    FullListView mListView;

    private HouseRecmdItemAdapter mFilterListAdapter;

    private static final String RECMDLABELSELECTED = "recmdlabelselected";

    /**
     * Static so startActivityForResult can store the house before the activity exists. It keeps
     * the last house passed until the next call.
     */
    private static BookShowHouseInfo sBookShowHouseInfo;
    /**
     * Copy of the labels chosen before this screen opened, used by fillView to mark them. Only the
     * copy is built here; the input list is not changed.
     */
    private ArrayList<HouseLabels> sRecmdLabelsSelected = new ArrayList<HouseLabels>();

    public static void startActivityForResult(Activity activity, BookShowHouseInfo info, int requestCode) {
        // A null argument becomes an empty BookShowHouseInfo, so this screen sees a non-null house
        // whose fields are unset.
        sBookShowHouseInfo = (info == null) ? new BookShowHouseInfo() : info;
        Intent intent = new Intent(activity, HouseRecommendReasonActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_house_recmd_reason;
    }

    @Override
    protected HttpCall<Result<ListVo<HouseLabelVo>>> getLinkCall() {
        return ServiceGenerator.createService(BookShowApi.class).getHouseLabel();
    }

    @Override
    protected void initView(View rootView) {
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over the limit, e.g. '37/100', and updates
                // on every edit.
                mTvNum.setText(mEtRemark.getText().toString().length() + "/" + TOTAL_NUM);
            }
        });
        // The watcher is added before this prefill, so setting the saved comment also updates the
        // counter.
        if (sBookShowHouseInfo != null) {
            mEtRemark.setText(sBookShowHouseInfo.comment);
        }

        mFilterListAdapter = new HouseRecmdItemAdapter(this);
        mListView.setAdapter(mFilterListAdapter);

        if (sBookShowHouseInfo != null) {
            // Only a non-empty earlier selection replaces the default empty list.
            if (sBookShowHouseInfo.recommendLabels != null && sBookShowHouseInfo.recommendLabels.size() > 0) {
                sRecmdLabelsSelected = new ArrayList<HouseLabels>();
                sRecmdLabelsSelected.addAll(sBookShowHouseInfo.recommendLabels);
            }
            HouseDetailInfoVo houseInfo = sBookShowHouseInfo.info;
            if (houseInfo == null) {
                // Without house details the header text stays empty; the remark and earlier labels
                // are already set up by this point.
                return;
            }
            // Example: resblockName 'A', totalPrice 300, area 89 and room and face texts give 'A
            // 300<price unit> 89<area unit> <room> <face>'. A price or area of zero or less, and
            // empty texts, are left out together with their leading space.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(houseInfo.resblockName)) {
                sb.append(houseInfo.resblockName);
            }

            if (houseInfo.totalPrice > 0) {
                sb.append(" " + houseInfo.totalPrice + getResources().getString(R.string.unit_sell_price));
            }
            if (houseInfo.area > 0) {
                sb.append(" " + houseInfo.area + getResources().getString(R.string.square_meter2));
            }
            if (!TextUtils.isEmpty(houseInfo.roomCn)) {
                sb.append(" " + houseInfo.roomCn);
            }
            if (!TextUtils.isEmpty(houseInfo.face)) {
                sb.append(" " + houseInfo.face);
            }
            mTvHouseInfo.setText(sb);
        }
    }

    @Override
    protected void fillView(@NonNull ListVo<HouseLabelVo> data) {
        // An empty label list leaves the adapter untouched.
        if (data.voList.size() > 0) {
            // Mark the labels that were already chosen before
            if (sRecmdLabelsSelected != null && sRecmdLabelsSelected.size() > 0) {
                // Matching is by labelId, so every label with that id in every group of the
                // freshly loaded list is marked, even though these are different objects from the
                // earlier selection.
                for (HouseLabels label : sRecmdLabelsSelected) {
                    int id = label.labelId;
                    for (HouseLabelVo labelVo : data.voList) {
                        for (HouseLabels label2 : labelVo.labels) {
                            if (id == label2.labelId) {
                                label2.setSelected(1);
                            }
                        }
                    }
                }
            }
            mFilterListAdapter.setData((ArrayList<HouseLabelVo>) data.voList);
        }
    }

    @OnClick(R.id.ll_save)
    public void saveInfo() {
        // The checks run in order, so only the first rule that fails is reported.
        if (mEtRemark.getText().length() > TOTAL_NUM) {
            ToastUtil.toast(R.string.useful_expression_input_limit);
        } else if (mFilterListAdapter.getSelectDatas().recommendLabels.size() > LABEL_MAX_NUM) {
            ToastUtil.toast(StringUtil.getFromHtmlString(UIUtils.getString(R.string.label_max_count), LABEL_MAX_NUM).toString());
        } else {
            // A new object is returned rather than the static input. It holds the adapter's
            // current selection, the remark text and the original house details.
            BookShowHouseInfo outInfo = new BookShowHouseInfo();
            outInfo.recommendLabels = new ArrayList<HouseLabels>();
            outInfo.recommendLabels.addAll(mFilterListAdapter.getSelectDatas().recommendLabels);
            outInfo.comment = mEtRemark.getText().toString();
            outInfo.info = sBookShowHouseInfo != null ? sBookShowHouseInfo.info : null;
            Bundle savedFilterBundle = new Bundle();
            savedFilterBundle.putSerializable("data", outInfo);
            setResult(Activity.RESULT_OK, new Intent().putExtras(savedFilterBundle));
            this.finish();
        }
    }
}
