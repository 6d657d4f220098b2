/*
 * Shows the bound SaleFeature's soldCharact text. A click anywhere on the part opens
 * saleFeatureUrl in CommonWebActivity when that link is present.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;

public class SaleFeaturePart extends BasePart<NewHouseResBlockDetailBean.SaleFeature> {

    private CommonTextView tvDeparmentSellCharacterDetail;

    /**
     * A null feature or an empty soldCharact makes the part invalid.
     */
    @Override
    protected boolean isValid(NewHouseResBlockDetailBean.SaleFeature data) {
        return data != null && !TextUtils.isEmpty(data.soldCharact);
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_department_characteristic);
    }

    @Override
    protected void init(View contentView) {
        // The text view is looked up by hand instead of bound by annotation, and it is set here
        // before onBindData uses it.
        tvDeparmentSellCharacterDetail = (CommonTextView) contentView.findViewById(R.id.tv_deparment_sell_character_detail);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getData() at click time, so an empty or null saleFeatureUrl makes the
                // click do nothing.
                if (!TextUtils.isEmpty(getData().saleFeatureUrl)) {
                    CommonWebActivity.startActivity(getContext(), getData().saleFeatureUrl, "楼盘销售特点");
                }
            }
        });
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean.SaleFeature data) {
        tvDeparmentSellCharacterDetail.setText(data.soldCharact);
    }
}
