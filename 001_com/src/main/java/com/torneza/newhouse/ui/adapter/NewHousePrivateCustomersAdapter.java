/*
 * Renders private customer cards: name, sex, entrust and maintenance times, location, demand
 * summary, tags, intention rating, a selection mark, a contact view and an add-report button. The
 * constructor measures the screen once to derive width budgets for the name line and the tag row.
 * getView reuses the tagged holder, delegates binding to initView and then sets the card's top
 * margin. mStartMode, fixed at construction, decides whether the contact view and report button
 * show, and that visibility narrows the width the name may use. setFrom and hideFirstMarginTop
 * only change values read on later binds, so rows already on screen change only after a refresh.
 */
package com.torneza.newhouse.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.TagUtil;
import com.torneza.im.view.MyRatingBar;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newhouse.ui.app.customer.CustomDetailActivity;
import com.torneza.newhouse.ui.itf.SubItemClickListener;
import com.torneza.newhouse.view.CustomerContactView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewHousePrivateCustomersAdapter extends BaseListAdapter<NewHousePrivateCustomerBean> {
    private boolean isHide = false;
    /**
     * Screen width minus four newhouse_dimens_17 widths; for example, a 1080 px screen with a 30
     * px dimension gives 960. initView subtracts the right-side view widths from this.
     */
    private final int len;
    private Context context;
    private OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener;
    /**
     * Computed with the same formula and passed to TagUtil as the width available for laying out
     * tag views.
     */
    private int llytTagsLen = 0;
    /**
     * Source label passed to the contact view on each bind where that view is shown.
     */
    private String from = "private_customer_list";
    private int mStartMode;

    public static final SimpleDateFormat LastMaintainTimeFormat = DateUtil.getSafeSimpleDateFormat("MM.dd");
    /**
     * Entrust times are shown with a two-digit year, month and day separated by dots.
     */
    public static final SimpleDateFormat entrustTimeFormat = DateUtil.getSafeSimpleDateFormat("yy.MM.dd");

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHousePrivateCustomersAdapter(Context context, OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener, int startMode) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        // The context is cast to Activity, so the adapter must be built with an Activity or
        // construction throws ClassCastException.
        int phoneWidth = DeviceUtil.getScreenWidth((Activity) context);
        len = phoneWidth - UIUtil.getDimens(context, R.dimen.newhouse_dimens_17) * 4;
        int diff = context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17);
        llytTagsLen = phoneWidth - diff * 4;
        mStartMode = startMode;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_newhouse_privatecustomer, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        initView(holder, position);

        // The card's params are edited in place; the cast requires root_layout's params to be
        // LinearLayout.LayoutParams.
        View root_layout = convertView.findViewById(R.id.root_layout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root_layout.getLayoutParams();
        // Only row 0, and only after hideFirstMarginTop(true), gets a zero top margin; every other
        // row is reset to dimen_17dp because recycled rows may carry the zero.
        if (position == 0 && isHide) {
            lp.topMargin = 0;
        } else {
            lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_17dp);
        }
        return convertView;
    }

    public void hideFirstMarginTop(boolean isHide) {
        this.isHide = isHide;
    }

    private void initView(ItemHolder holder, int position) {
        final NewHousePrivateCustomerBean data = getItem(position);

        // A new listener is attached on every bind, holding the current position and item, so a
        // recycled button reports the row it now shows.
        holder.btn_add_report.setOnClickListener(new SubItemClickListener(position, data, itemClickListener));

        // 姓名
        if (!TextUtils.isEmpty(data.name)) {
            holder.tv_customer_name.setText(data.name);
        } else {
            // The name is cleared explicitly so a recycled row doesn't keep the previous
            // customer's name.
            holder.tv_customer_name.setText("");
        }

        // 性别
        holder.tv_customer_sex.setText(data.sex == 2 ? context.getString(R.string.newhouse_female) : context.getString(R.string.newhouse_male));
        // 委托时间 上次维护时间
        if (data.lastMaintainTime > 0 && data.entrustTime > 0) {
            holder.mLlTime.setVisibility(View.VISIBLE);
            holder.mDashLine.setVisibility(View.VISIBLE);
            holder.mTvEntrustTime.setText(String.format(UIUtil.getString(context, R.string.str_entrust_time), entrustTimeFormat.format(new Date(data.entrustTime * 1000L))));
            // Ten or more days without maintenance turns the text color_de6843, otherwise
            // color_999999. For example, 12 days uses the first colour with the day-count string,
            // and 0 uses the maintained-today string.
            int color = data.notMaintainDay >= 10 ? R.color.color_de6843 : R.color.color_999999;
            String text = data.notMaintainDay == 0 ? context.getString(R.string.str_maintain_today)
                    : context.getString(R.string.str_no_maintain_day, data.notMaintainDay);
            Spannable word = new SpannableString(text);
            word.setSpan(new ForegroundColorSpan(UIUtil.getColor(context, color)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mTvLastMaintainTime.setText(word);
        } else {
            holder.mLlTime.setVisibility(View.GONE);
            holder.mDashLine.setVisibility(View.GONE);
        }
        if (data.demandInfo == null || TextUtils.isEmpty(data.demandInfo.bizcircleInfo)) {  //区域
            // INVISIBLE keeps the location's space in the layout, unlike GONE.
            holder.tv_location_info.setVisibility(View.INVISIBLE);
        } else {
            String location = data.demandInfo.bizcircleInfo;
            holder.tv_location_info.setVisibility(View.VISIBLE);
            holder.tv_location_info.setText(location);
        }
        // Joins the non-empty room, area and price with spaces, then trims. For example, an empty
        // room with area "90" and price "300" gives " 90 300", trimmed to "90 300". A null
        // demandInfo shows the no-demand string instead.
        if (data.demandInfo != null) {
            String houseinfo = "";
            if (!TextUtils.isEmpty(data.demandInfo.room)) {
                houseinfo += data.demandInfo.room;
            }
            if (!TextUtils.isEmpty(data.demandInfo.area)) {
                houseinfo = houseinfo += " " + data.demandInfo.area;
            }
            if (!TextUtils.isEmpty(data.demandInfo.price)) {
                houseinfo = houseinfo += " " + data.demandInfo.price;
            }
            holder.tv_house_info.setText(houseinfo.trim());
        } else {
            holder.tv_house_info.setText(context.getResources().getString(R.string.str_no_buy_demand));
        }


        // tag
        if (data.tags != null && data.tags.length > 0) {
            holder.ll_tags.setVisibility(View.VISIBLE);
            List<TextView> views = new ArrayList<>();
            for (int i = 0; i < data.tags.length; i++) {
                TextView child = TagUtil.getDefaultTag(context, data.tags[i]);
                if (i == 0) {
                    child.setTextColor(Color.parseColor("#de6843"));
                } else {
                    child.setTextColor(Color.parseColor("#41bc6a"));
                }
                views.add(child);
            }
            TagUtil.initTags(holder.ll_tags, llytTagsLen, views, DensityUtil.dip2px(context, 6));
        } else {
            holder.ll_tags.setVisibility(View.GONE);
        }

        holder.rating_bar.setRating(data.intention);

        // 编辑态
        if (data.selected == 1) {
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }

        // Start modes 1 and 3 hide the contact view and report button. Any other mode binds the
        // contact data, which again casts the context to Activity, and shows both.
        if (mStartMode == 1
                || mStartMode == 3) {
            holder.view_customer_contact.setVisibility(View.GONE);
            holder.btn_add_report.setVisibility(View.GONE);
        } else {
            holder.view_customer_contact.initCustomerDataFrom(data.name, data.phoneList, data.backupName, data.backupPhone, data.backupPhoneIsEnable, (Activity) context, from);
            holder.view_customer_contact.setVisibility(View.VISIBLE);
            holder.btn_add_report.setVisibility(View.VISIBLE);
        }

        // Must run after the visibility changes above, which it reads. It reserves 78 dp when the
        // report button shows, otherwise 24 dp when the check mark shows, otherwise nothing; the
        // button takes precedence when both are visible. For example, 960 px minus 78 dp at
        // density 3 (234 px) leaves 726 px for the name.
        int rightViewLen = 0;
        if (holder.btn_add_report.getVisibility() == View.VISIBLE) {
            rightViewLen = DensityUtil.dip2px(context , 78);
        } else if (holder.iv_check.getVisibility() == View.VISIBLE) {
            rightViewLen = DensityUtil.dip2px(context , 24);
        }

        CustomDetailActivity.setMaxWidth(holder.ll_name, len - rightViewLen, holder.tv_customer_name);
    }

    /**
     * Caches every card child view, looked up once when the row is inflated.
     */
    class ItemHolder {
        private LinearLayout ll_name;
        private CommonTextView tv_customer_name;
        private CommonTextView tv_customer_sex;
        private CommonTextView tv_location_info;
        private CommonTextView tv_house_info;
        private LinearLayout ll_tags;
        private MyRatingBar rating_bar;
        private View btn_add_report;
        private View iv_check;
        private CustomerContactView view_customer_contact;
        private View mLlTime;
        private View mDashLine;
        private TextView mTvEntrustTime;
        private TextView mTvLastMaintainTime;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            rating_bar = (MyRatingBar) view.findViewById(R.id.rating_bar);
            ll_name = (LinearLayout) view.findViewById(R.id.ll_name);
            tv_customer_name = (CommonTextView) view.findViewById(R.id.tv_customer_name);
            tv_customer_sex = (CommonTextView) view.findViewById(R.id.tv_customer_sex);
            tv_location_info = (CommonTextView) view.findViewById(R.id.tv_location_info);
            tv_house_info = (CommonTextView) view.findViewById(R.id.tv_house_info);
            ll_tags = (LinearLayout) view.findViewById(R.id.ll_tags);
            btn_add_report = view.findViewById(R.id.btn_add_report);
            iv_check = view.findViewById(R.id.iv_check);
            view_customer_contact = (CustomerContactView) view.findViewById(R.id.view_customer_contact);
            mLlTime = view.findViewById(R.id.ll_time);
            mDashLine = view.findViewById(R.id.line_dash);
            mTvEntrustTime = (TextView) view.findViewById(R.id.tv_entrust_time);
            mTvLastMaintainTime = (TextView) view.findViewById(R.id.tv_last_maintain_time);
        }
    }
}
