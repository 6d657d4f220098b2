/*
 * Lists a project's VR-visitable frames, one inflated row per frame, and starts a chat about the
 * frame the user taps. initIntentData takes the serialized detail bean and its sellingFrameVisit
 * list. onCreate then binds the title bar and container, and updateView builds the rows. Each row
 * is filled by initFrameItemView, which also adds it to the container, and the row's click handler
 * reads the detail bean's resblock id and project name.
 */
package com.torneza.newlink.ui.house.frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class SelectVrFrameActivity extends BaseActivity {

    private TextView title;
    private TextView tv_bar_left;
    private LinearLayout btnBack;
    private LinearLayout ll_frame_vr;
    /**
     * Detail bean from the intent; row click handlers read its resblockId and projectName long
     * after initIntentData has run.
     */
    private NewHouseResBlockDetailBean data;
    private List<NewHouseFrameBean> listBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vr_frame);
        initView();
        updateView();
    }

    private void updateView() {
        // A null or empty frame list leaves the container empty.
        if (CollectionUtil.isEmpty(listBeans)) {
            return;
        }
        for (NewHouseFrameBean frameBean : listBeans) {
            // Inflated with the container as parent for layout params but not attached;
            // initFrameItemView adds each row, so rows appear in list order.
            LinearLayout frameItemView = (LinearLayout) LayoutInflater.from(SelectVrFrameActivity.this).inflate(R.layout.item_select_vr_frame, ll_frame_vr, false);
            initFrameItemView(frameBean, frameItemView);
        }

    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.select_house_frame_title);

        tv_bar_left = (TextView) findViewById(R.id.tv_bar_left);
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_frame_vr = (LinearLayout) findViewById(R.id.ll_frame_vr);
    }


    private void initFrameItemView(final NewHouseFrameBean bean, LinearLayout item) {
        ImageView iv_frame = (ImageView) item.findViewById(R.id.iv_frame);
        TextView tvName = (TextView) item.findViewById(R.id.tv_name);
        TextView tvPrice = (TextView) item.findViewById(R.id.tv_price);
        TextView tvSize = (TextView) item.findViewById(R.id.tv_size);


        CydetecImageLoader.loadCenterCrop(this, bean.images,iv_frame);

        if (!TextUtils.isEmpty(bean.name)) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(bean.name);
        } else {
            tvName.setVisibility(View.GONE);
        }

        // Price is shown in units of ten thousand: totalPrice 1,234,500 gives 123.45, which passes
        // through StringUtil.trimPointer before formatting; a zero or negative total hides the
        // view.
        if (bean.totalPrice / 10000.0 > 0) {
            String text = StringUtil.trimPointer(String.valueOf((bean.totalPrice / 10000.0)));
            tvPrice.setText(getResources().getString(R.string.newhouse_frame_price, "" + text));
        } else {
            tvPrice.setVisibility(View.GONE);
        }

        // The size line is hidden only when both rooms and size are missing. Otherwise rooms and
        // area are joined with a space, with the size truncated, so 89.6 appears as 89; when rooms
        // is empty the text starts with that space.
        if (TextUtils.isEmpty(bean.rooms) && bean.size <= 0) {
            tvSize.setVisibility(View.GONE);
        } else {
            tvSize.setVisibility(View.VISIBLE);
            String str = "";
            if (!TextUtils.isEmpty(bean.rooms)) {
                str = bean.rooms;
            }
            if (bean.size > 0) {
                str = str + " " + getResources().getString(R.string.newhouse_square_new, bean.areaDesc, (int) bean.size);
            }
            tvSize.setText(str);
        }

        // Both tag views get the same filled, rounded style, with 9dp corners and 7dp side
        // padding, before their text is decided.
        final RoundTextView tvLeftTag = (RoundTextView) item.findViewById(R.id.tv_left_tag);
        tvLeftTag.setFill(true).setAutoColor(true)
                .setStrokeAlpha(0.1f)
                .setCornerRadius(DensityUtil.dip2px(this,9))
                .setPadding(DensityUtil.dip2px(this, 7),0,DensityUtil.dip2px(this, 7),0);
        final RoundTextView tvRightTag = (RoundTextView) item.findViewById(R.id.tv_right_tag);
        tvRightTag.setFill(true).setAutoColor(true)
                .setStrokeAlpha(0.1f)
                .setCornerRadius(DensityUtil.dip2px(this,9))
                .setPadding(DensityUtil.dip2px(this, 7),0,DensityUtil.dip2px(this, 7),0);

        // At most the first two tags are shown, and a tag that is blank after trimming hides its
        // view; one tag hides the right view, and no tags hides both.
        if (CollectionUtil.isNotEmpty(bean.tags)) {
            int size = bean.tags.size();
            if (size > 0) {
                if (size == 1) {
                    tvRightTag.setVisibility(View.GONE);
                    if (StringUtil.isEmpty(StringUtil.trim(bean.tags.get(0)))) {
                        tvLeftTag.setVisibility(View.GONE);
                    } else {
                        tvLeftTag.setText(StringUtil.trim(bean.tags.get(0)));
                        tvLeftTag.setVisibility(View.VISIBLE);
                    }

                }
                if (size >= 2) {
                    if (StringUtil.isEmpty(StringUtil.trim(bean.tags.get(0)))) {
                        tvLeftTag.setVisibility(View.GONE);
                    } else {
                        tvLeftTag.setText(StringUtil.trim(bean.tags.get(0)));
                        tvLeftTag.setVisibility(View.VISIBLE);
                    }

                    if (StringUtil.isEmpty(StringUtil.trim(bean.tags.get(1)))) {
                        tvRightTag.setVisibility(View.GONE);
                    } else {
                        tvRightTag.setText(StringUtil.trim(bean.tags.get(1)));
                        tvRightTag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tvLeftTag.setVisibility(View.GONE);
                tvRightTag.setVisibility(View.GONE);
            }
        } else {
            tvLeftTag.setVisibility(View.GONE);
            tvRightTag.setVisibility(View.GONE);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The chat bundle carries the resblock and project from the detail bean, plus the
                // tapped frame's id turned into a string by concatenation.
                bundle.putString("resblock_id", data.resblockId);
                bundle.putString("frame_id", bean.frameId + "");
                bundle.putString("project_name", data.projectName);
                bundle.putBoolean("isFromSecondHouse", false);

                IMHandler.goToChat(true, 2, bundle);
            }
        });
        // Each row is attached only after all of its fields and its click handler are set.
        ll_frame_vr.addView(item);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);

        // The bundle must carry a detail bean under "data", because listBeans is read from it
        // straight away.
        data = (NewHouseResBlockDetailBean) bundle.getSerializable("data");

        listBeans = data.sellingFrameVisit;

    }
}
