/*
 * Shows one customer demand as a card of labelled rows. The constructor inflates the layout and
 * caches its row views. updateView fills the card from a NewHouseCustomerDemandForm. Each optional
 * row is hidden when its data is missing and shown again when it is present, so a reused card
 * never keeps an earlier form's visibility. The demand-number row and the arrow are always filled
 * in.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandForm;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

public class CustomerDemandView extends LinearLayout {
    private Context context;
    private TextView tv_customer_req_resblock;
    private TextView tv_customer_req_count;
    private TextView tv_customer_req_address;
    private TextView tv_customer_req_room;
    private TextView tv_customer_req_area;
    private TextView tv_customer_req_price;
    private ImageView mIvArrow;


    public CustomerDemandView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout as a child of this LinearLayout,
        // so the returned view is this container and the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_newhouse_customer_helper_req, this);


        tv_customer_req_resblock = (TextView) view.findViewById(R.id.tv_customer_req_resblock);
        tv_customer_req_count = (TextView) view.findViewById(R.id.tv_customer_req_count);
        tv_customer_req_address = (TextView) view.findViewById(R.id.tv_customer_req_address);
        tv_customer_req_room = (TextView) view.findViewById(R.id.tv_customer_req_room);
        tv_customer_req_area = (TextView) view.findViewById(R.id.tv_customer_req_area);
        tv_customer_req_price = (TextView) view.findViewById(R.id.tv_customer_req_price);

        mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);
    }

    /**
     * demandForm must not be null because its fields are read without a check. position is
     * zero-based and shown one-based, so position 0 is labelled with the demand string followed by
     * 1.
     */
    public void updateView(int position, NewHouseCustomerDemandForm demandForm) {
        //没有楼盘的时候，箭头不显示
        if (StringUtil.isEmpty(demandForm.projectId)) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
            // between cards with and without a project.
            mIvArrow.setVisibility(INVISIBLE);
        } else {
            mIvArrow.setVisibility(VISIBLE);
        }

        tv_customer_req_count.setText(getResources().getString(R.string.demand) + (position + 1));

        if (StringUtil.isEmpty(demandForm.resblockName)) {
            tv_customer_req_resblock.setVisibility(GONE);
        } else {
            tv_customer_req_resblock.setVisibility(VISIBLE);
            tv_customer_req_resblock.setText(
                    getResources().getString(R.string.customer_houses_project) + demandForm.resblockName);
        }
        if (StringUtil.isNotEmpty(demandForm.districtName)) {
            String areaText = StringUtil.trim(demandForm.districtName);
            // District and business circles are joined with " - ", so a district with circle names
            // gives "district - joined names". With no circles only the trimmed district is shown.
            if (CollectionUtil.isNotEmpty(demandForm.bizcircleName)) {
                areaText += " - " + StringUtil.stringListToString(demandForm.bizcircleName);
            }
            tv_customer_req_address.setText(getResources().getString(R.string.house_cont_adr) + areaText);
            tv_customer_req_address.setVisibility(VISIBLE);
        } else {
            tv_customer_req_address.setVisibility(GONE);
        }

        // Only bounds that Tools.isNullity does not flag are shown. For example, 2 and 3 give
        // "2-3居", a low bound of 2 alone gives "2居", and neither bound hides the row.
        if (!Tools.isNullity(demandForm.bedroomLow) && !Tools.isNullity(demandForm.bedroomHigh)) {
            tv_customer_req_room.setText(demandForm.bedroomLow + "-" + demandForm.bedroomHigh + "居");
            tv_customer_req_room.setVisibility(View.VISIBLE);
        } else if (!Tools.isNullity(demandForm.bedroomLow)) {
            tv_customer_req_room.setText(demandForm.bedroomLow + "居");
            tv_customer_req_room.setVisibility(View.VISIBLE);
        } else if (!Tools.isNullity(demandForm.bedroomHigh)) {
            tv_customer_req_room.setText(demandForm.bedroomHigh + "居");
            tv_customer_req_room.setVisibility(View.VISIBLE);
        } else {
            tv_customer_req_room.setVisibility(View.GONE);
        }
        // area
        if (demandForm.houseAreaLow == 0 || demandForm.houseAreaHigh == 0) {
            tv_customer_req_area.setVisibility(View.GONE);
        } else {
            tv_customer_req_area.setText(demandForm.houseAreaLow + "-" + demandForm.houseAreaHigh + "㎡");
            tv_customer_req_area.setVisibility(View.VISIBLE);
        }

        // price
        if (demandForm.expectedPriceLow == 0 || demandForm.expectedPriceHigh == 0) {
            tv_customer_req_price.setVisibility(View.GONE);
        } else {
            tv_customer_req_price.setText(demandForm.expectedPriceLow + "-" + demandForm.expectedPriceHigh + "万");
            tv_customer_req_price.setVisibility(View.VISIBLE);
        }
    }

}
