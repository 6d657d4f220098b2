/*
 * Renders a list of buy-demand cards for entering a new-house customer, one card per
 * NewHouseCustomerDemandBean, and writes user edits straight back into each bean's
 * customerDemandForm. getView inflates a fresh layout, binds a ViewHolder, fills each field from
 * the form, and attaches text watchers, radio listeners and click handlers that mutate that same
 * form object. Picker-style fields forward clicks through MyClickListener to the listener supplied
 * by the owner, which receives the position, the bean and the clicked view. When
 * AgentConfig.isNewWangXiao() is true, each card also shows city, subway, layout, visit time, car,
 * pickup and remark sections, some of which launch activities through ActivityRequest and update
 * the form in their result callbacks. Otherwise each card gets a numbered title and an add or
 * delete button instead.
 */
package com.torneza.newlink.ui.customer.entering;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyRadioGroup;
import com.torneza.im.view.fulllist.FullListAdapter;
import com.torneza.newlink.ui.customer.entering.choosecity.SelectCityActivity;
import com.torneza.newlink.ui.customer.entering.huxing.ChooseHuxingActivity;
import com.torneza.newlink.ui.customer.entering.subway.ChooseSubwayActivity;
import com.torneza.newlink.ui.customer.model.CityInfo;
import com.torneza.newlink.ui.customer.model.FrameEntity;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandBean;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.ui.customer.model.SubwayBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Each data item owns the form that its card edits, so the form, not the views, holds the state
 * that survives a re-render.
 */
public class EnterCustomerBuyDemandAdapter extends FullListAdapter<NewHouseCustomerDemandBean> {

    /**
     * Request codes for the city, subway and layout pickers; the subway and layout callbacks
     * ignore results whose code does not match theirs.
     */
    public static final int REQUEST_SELECT_CITY = 102;
    public static final int REQUEST_SELECT_SUBWAY = 103;
    public static final int REQUEST_SELECT_HUXING = 104;

    /**
     * Upper bound on demand cards; the first card's add button only gets a click handler while
     * fewer than this many exist.
     */
    private static final int MAX_CARD_COUNT = 10;

    /**
     * Owner callback for picker fields and buttons; it may be null, in which case those clicks do
     * nothing.
     */
    private OnItemClickListener<NewHouseCustomerDemandBean> mItemClickListener;
    /**
     * Option labels loaded once from resources; the form stores codes that getView maps to indexes
     * into these arrays.
     */
    private String[] mDemandArray;
    private String[] mZhiyeArray;
    private String[] mSubmitArray;
    private String[] mPayArray;
    private String[] mDecorateArray;
    private String[] mCheckNumArray;
    /**
     * True when editing an existing customer; an existing visit start time then becomes read-only.
     */
    private boolean isEdit;
    /**
     * Formats visit times as month-day hour:minute, with no year.
     */
    private SimpleDateFormat dateFormat;

    /**
     * The context is later cast to FragmentActivity when launching pickers, so it must be one in
     * the new-field mode.
     */
    public EnterCustomerBuyDemandAdapter(Context context, boolean isEdit, OnItemClickListener<NewHouseCustomerDemandBean> listener) {
        super(context);
        this.mItemClickListener = listener;
        this.isEdit = isEdit;
        mDemandArray = UIUtil.getStringArray(mContext, R.array.enter_customer_prepay_quality);
        mZhiyeArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_zhiye);
        mSubmitArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_submit_house);
        mPayArray = UIUtil.getStringArray(mContext, R.array.buy_payment_type);
        mDecorateArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_docerition);
        mCheckNumArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_check_num);

        dateFormat = DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * Builds a fresh card on every call without reusing an old view, so each view only ever
     * carries the watchers and listeners added here. For every field the current form value is
     * written into the view first and the watcher is attached afterwards, so the initial setText
     * does not write back into the form.
     */
    @Override
    public View getView(ViewGroup parent, final int position, final NewHouseCustomerDemandBean item) {
        View rootView = mInflate.inflate(R.layout.item_newhouse_cus_buyreq, parent, false);
        final ViewHolder holder = new ViewHolder(rootView);
        // Every watcher and callback below captures this form object and mutates it in place, so
        // edits persist in the list data.
        final NewHouseCustomerDemandForm form = item.customerDemandForm;
        holder.mTvLocation.setOnClickListener(new MyClickListener(position, item));
        holder.mTvLocation.setText(getShowStr(item.businessAreaName));

        // Zero or negative lower bounds show as an empty box rather than "0"; the upper price and
        // area checks below use != 0 instead, so negative upper values are shown.
        if (form.expectedPriceLow > 0) {
            holder.mEtPriceLow.setText(String.valueOf(form.expectedPriceLow));
        } else {
            holder.mEtPriceLow.setText("");
        }

        // Each keystroke reparses the whole box and overwrites the form field, so the form always
        // matches what is currently displayed.
        holder.mEtPriceLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String value) {
                form.expectedPriceLow = SafeParseUtil.parseInt(value);
            }
        });

        if (form.expectedPriceHigh != 0) {
            holder.mEtPriceHigh.setText(String.valueOf(form.expectedPriceHigh));
        } else {
            holder.mEtPriceHigh.setText("");
        }
        holder.mEtPriceHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String value) {
                form.expectedPriceHigh = SafeParseUtil.parseInt(value);
            }
        });

        if (form.downPaymentLow > 0) {
            holder.etDownpaymentLow.setText(String.valueOf(form.downPaymentLow));
        } else {
            holder.etDownpaymentLow.setText("");
        }
        holder.etDownpaymentLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String value) {
                form.downPaymentLow = SafeParseUtil.parseInt(value);
            }
        });

        if (form.downPaymentHigh > 0) {
            holder.etDownpaymentHigh.setText(String.valueOf(form.downPaymentHigh));
        } else {
            holder.etDownpaymentHigh.setText("");
        }
        holder.etDownpaymentHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String value) {
                form.downPaymentHigh = SafeParseUtil.parseInt(value);
            }
        });

        if (form.houseAreaLow > 0) {
            holder.mEtAreaLow.setText(String.valueOf(form.houseAreaLow));
        } else {
            holder.mEtAreaLow.setText("");
        }
        holder.mEtAreaLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String value) {
                form.houseAreaLow = SafeParseUtil.parseInt(value);
            }
        });

        if (form.houseAreaHigh != 0) {
            holder.mEtAreaHigh.setText(String.valueOf(form.houseAreaHigh));
        } else {
            holder.mEtAreaHigh.setText("");
        }
        holder.mEtAreaHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String value) {
                form.houseAreaHigh = SafeParseUtil.parseInt(value);
            }
        });


        holder.mTvRoomNum.setOnClickListener(new MyClickListener(position, item));
        if (StringUtil.isEmpty(StringUtil.trim(item.bedroomLow)) || StringUtil.isEmpty(StringUtil.trim(item.bedroomLow))) {
            holder.mTvRoomNum.setText("");
        } else {
            // Equal bounds show a single count; otherwise it is rendered as "low—high", for
            // example "2—3".
            if (TextUtils.equals(form.bedroomLow, form.bedroomHigh)) {
                holder.mTvRoomNum.setText(item.bedroomLow);
            } else {
                holder.mTvRoomNum.setText(item.bedroomLow + "—" + item.bedroomHigh);
            }
        }

        // paymentType is used directly as an array index, except code 5, which shows the first
        // label; for example, 2 shows mPayArray[2] and 5 shows mPayArray[0].
        if (form.paymentType > 0 && form.paymentType <= mPayArray.length) {
            if (form.paymentType == 5) {
                holder.mTvPaymentType.setText(mPayArray[0]);
            } else {
                holder.mTvPaymentType.setText(mPayArray[form.paymentType]);
            }
        }
        holder.mTvPaymentType.setOnClickListener(new MyClickListener(position, item));

        holder.mTvDecoration.setOnClickListener(new MyClickListener(position, item));
        // Decoration codes map out of order: -1→0, 1→1, 4→2, 2→3; any other code leaves the text
        // as inflated.
        if (form.decorationType == -1) {
            holder.mTvDecoration.setText(mDecorateArray[0]);
        } else if (form.decorationType == 1) {
            holder.mTvDecoration.setText(mDecorateArray[1]);
        } else if (form.decorationType == 2) {
            holder.mTvDecoration.setText(mDecorateArray[3]);
        } else if (form.decorationType == 4) {
            holder.mTvDecoration.setText(mDecorateArray[2]);
        }

        holder.mTvTowards.setOnClickListener(new MyClickListener(position, item));
        holder.mTvTowards.setText(getShowStr(item.orientation));

        holder.mTvFloors.setOnClickListener(new MyClickListener(position, item));
        holder.mTvFloors.setText(getShowStr(item.floor));

        holder.mTvPropertys.setOnClickListener(new MyClickListener(position, item));
        holder.mTvPropertys.setText(getShowStr(item.property));


        holder.mTvIntentHouse.setOnClickListener(new MyClickListener(position, item));
        // A view keeps only one click listener, so this handler replaces the MyClickListener set
        // on the line above. It clears any chosen layouts first, because layout choices depend on
        // the selected projects, and then notifies the owner.
        holder.mTvIntentHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CollectionUtil.isEmpty(form.frames)) {
                    form.frames.clear();
                    ToastUtil.toast("编辑楼盘后请重新选择户型");
                    holder.tvHuxing.setText("");
                }
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, item, v);
                }
            }
        });
        holder.mTvIntentHouse.setText(getShowStr(item.showIntentResblock));

        // purpose is a 1-based code, so 1 selects mZhiyeArray[0]; zero or less means nothing
        // chosen and leaves the text blank.
        if (form.purpose > 0) {
            holder.mTvZhiyePurpose.setText(mZhiyeArray[form.purpose - 1]);
        }
        holder.mTvZhiyePurpose.setOnClickListener(new MyClickListener(position, item));

        // checkinType is likewise 1-based: value 3 shows mSubmitArray[2].
        if (form.checkinType > 0) {
            holder.mTvSubmitType.setText(mSubmitArray[form.checkinType - 1]);
        }
        holder.mTvSubmitType.setOnClickListener(new MyClickListener(position, item));

        if (form.purpose > 0) {
            holder.mTvZhiyePurpose.setText(mZhiyeArray[form.purpose - 1]);
        }
        holder.mTvZhiyePurpose.setOnClickListener(new MyClickListener(position, item));


        // checkinPersonCount is 1-based: a count of 1 shows the first label in mCheckNumArray.
        if (form.checkinPersonCount > 0) {
            holder.mTvRunzuSelect.setText(mCheckNumArray[form.checkinPersonCount - 1]);
        }
        holder.mTvRunzuSelect.setOnClickListener(new MyClickListener(position, item));


        // item.open decides whether the extra-detail block is shown and which toggle label
        // appears; the toggle click goes to the owner, which presumably flips the flag and
        // re-renders.
        if (item.open) {
            holder.mTvCustomerOpenPackUp.setText(UIUtil.getString(mContext, R.string.enter_pack_up));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mLlOpenPack.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCustomerOpenPackUp.setText(UIUtil.getString(mContext, R.string.enter_demand_open));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mLlOpenPack.setVisibility(View.GONE);
        }
        holder.mTvCustomerOpenPackUp.setOnClickListener(new MyClickListener(position, item));


        if (AgentConfig.isNewWangXiao()) {//显示网销新字段

            // The new-field mode drops the numbered title and the add or delete button and shows
            // every extra section instead.
            holder.mTvRequestTitle.setText("客户需求（选填）");
            holder.mBtnAddMoreInfo.setVisibility(View.GONE);

            holder.llCity.setVisibility(View.VISIBLE);
            holder.flSubway.setVisibility(View.VISIBLE);
            holder.flHuxing.setVisibility(View.VISIBLE);
            holder.llVisitTime.setVisibility(View.VISIBLE);
            holder.rlSelectCarDemand.setVisibility(View.VISIBLE);
            holder.flShangchePosition.setVisibility(View.VISIBLE);
            holder.llSuggest.setVisibility(View.VISIBLE);
            holder.ll_remark2.setVisibility(View.VISIBLE);

            // A card with no city yet is defaulted to the current city, and that choice is written
            // into the form so it gets saved even if the user never opens the picker.
            if (form.city_id == null) {
                CityInfo currCity = CityInfo.createCurrCity();
                form.city_id = currCity.code;
                form.city_name = currCity.name;
                holder.tvCity.setText(currCity.name);
            } else {
                holder.tvCity.setText(form.city_name);
            }
            holder.tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SelectCityActivity.class);
                    // ActivityRequest launches the picker for a result on behalf of the
                    // FragmentActivity context and calls back here; this callback does not check
                    // the request code.
                    new ActivityRequest((FragmentActivity) mContext, new Callback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                CityInfo cityInfo = (CityInfo) data.getSerializableExtra("data");
                                if (cityInfo == null) {
                                    return;
                                }
                                // Choosing a different city invalidates everything tied to the old
                                // one: subways, business area, intended projects and layouts are
                                // cleared in both form and views, and the district list is
                                // reloaded for the new city code. Re-picking the same city only
                                // refreshes the name.
                                if (!TextUtils.equals(cityInfo.code, form.city_id)) {
                                    form.subway = null;
                                    holder.tvSubway.setText(getSubwayStr(form));
                                    form.businessAreaInfo = null;
                                    item.businessAreaName = null;
                                    item.selectLocation = null;
                                    holder.mTvLocation.setText("");
                                    EnterCustomerController.mDistrictInfoVo = null;
                                    EnterCustomerController.getInstance().getDistrictList(cityInfo.code);
                                    form.favouriteProjects = null;
                                    form.favouriteProjectList = null;
                                    item.showIntentResblock = null;
                                    item.selectedResblock = null;
                                    holder.mTvIntentHouse.setText("");
                                    form.frames = null;
                                    holder.tvHuxing.setText("");
                                }
                                // City id and name are stored after the comparison above, since
                                // that check needs the previous id.
                                holder.tvCity.setText(cityInfo.name);
                                form.city_id = cityInfo.code;
                                form.city_name = cityInfo.name;
                            }
                        }
                    }).request(intent, REQUEST_SELECT_CITY);
                }
            });

            holder.tvSubway.setText(getSubwayStr(form));
            holder.tvSubway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ChooseSubwayActivity.class);
                    // The picker gets the card's city and, when present, the current selection so
                    // it can show it preselected.
                    intent.putExtra("id", form.city_id);
                    if (CollectionUtil.isNotEmpty(form.subway)) {
                        intent.putExtra("data", form.subway);
                    }
                    new ActivityRequest((FragmentActivity) mContext, new Callback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // The returned list fully replaces the previous subway selection.
                            if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_SELECT_SUBWAY) {
                                form.subway = (ArrayList<SubwayBean>) data.getSerializableExtra("data");
                                holder.tvSubway.setText(getSubwayStr(form));
                            }
                        }
                    }).request(intent, REQUEST_SELECT_SUBWAY);
                }
            });


            // Only the first chosen layout is shown, as its name followed by its text.
            if (CollectionUtil.isEmpty(form.frames)) {
                holder.tvHuxing.setText("");
            } else {
                FrameEntity frameEntity = form.frames.get(0);
                holder.tvHuxing.setText(frameEntity.frame_name + frameEntity.frame_text);
            }
            holder.tvHuxing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Layouts are chosen per project, so the picker is blocked until at least one
                    // intended project exists.
                    if (CollectionUtil.isEmpty(form.favouriteProjects)) {
                        com.cydetec.common.ui.utils.ToastUtil.toast(mContext, "请先选择楼盘");
                    } else {
                        Intent intent = new Intent(mContext, ChooseHuxingActivity.class);
                        intent.putExtra("projectIds", (ArrayList) form.favouriteProjects);
                        if (CollectionUtil.isNotEmpty(form.frames)) {
                            intent.putExtra("frameBeanList", form.frames);
                        }
                        new ActivityRequest((FragmentActivity) mContext, new Callback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_SELECT_HUXING) {
                                    form.frames = (ArrayList<FrameEntity>) data.getSerializableExtra("frameBeanList");
                                    if (CollectionUtil.isEmpty(form.frames)) {
                                        holder.tvHuxing.setText("");
                                    } else {
                                        FrameEntity frameEntity = form.frames.get(0);
                                        holder.tvHuxing.setText(frameEntity.frame_name + frameEntity.frame_text);
                                    }
                                }
                            }
                        }).request(intent, REQUEST_SELECT_HUXING);
                    }
                }
            });

            // The time is clickable for new customers, or while editing when no start time is
            // stored yet; once an edited customer has one, the else branch makes it plain text.
            if (!isEdit || form.getStartTime() == null) {
                holder.tvStartTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The picker opens on the stored time if there is one, otherwise on now.
                        long selectedDate = System.currentTimeMillis();
                        if (form.getStartTime() != null) {
                            selectedDate = form.getStartTime() * 1000;
                        }

                        TimePicker timePicker = new TimePicker.Builder(mContext, 30, new TimePicker.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(TimePicker picker, Date date) {
                                // Dividing by 1000 drops sub-second precision before storing.
                                form.setStartTime(date.getTime() / 1000);
                                holder.tvStartTime.setText(dateFormat.format(form.getStartTime() * 1000));
                            }
                        })
                                .setSelectedDate(selectedDate)
                                .create();
                        timePicker.show();
                    }
                });
            } else {
                //如果是编辑，　且有时间，不可修改，给个Text样式
                holder.tvStartTime.setOnClickListener(null);
                // Removing the compound drawables takes away the picker arrow so the field no
                // longer looks editable.
                holder.tvStartTime.setCompoundDrawables(null, null, null, null);
            }
            // A null start time clears the text, so no placeholder value is ever formatted.
            if (form.getStartTime() != null) {
                holder.tvStartTime.setText(dateFormat.format(form.getStartTime() * 1000));
            } else {
                holder.tvStartTime.setText(null);
            }

            // need_car code 1 checks radio index 0; any other non-null code checks index 1; null
            // leaves the group untouched.
            if (form.need_car != null) {
                holder.rgCarDemand.setChecked(form.need_car == 1 ? 0 : 1);
            }
            holder.rgCarDemand.setOnCheckStateChangeListener(new MyRadioGroup.OnCheckStateChangeListener() {
                @Override
                public void onCheckStateChanged(RadioGroup group, int checkedId) {
                    // Maps back in the other direction: index 0 stores 1 and any other index
                    // stores 2.
                    form.need_car = checkedId == 0 ? 1 : 2;
                }
            });

            holder.etShangchePosition.setText(form.pickup_address);
            holder.etShangchePosition.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(String s) {
                    form.pickup_address = s;
                }
            });

            // The character counter starts from the stored text length, with null counted as 0, so
            // a reopened card shows, for example, "12/200".
            int advice_length = form.remark != null ? form.remark.length() : 0;

            holder.tvSuggestNum2.setText(String.format("%d/200",advice_length));
            holder.et_remark2.setText(form.remark);
            // Each edit stores the text and refreshes the counter from its length, which keeps the
            // count equal to the stored remark.
            holder.et_remark2.addTextChangedListener(new SimpleTextWatcher(false) {
                @Override
                public void afterTextChanged(String s) {
                    form.remark = s;
                    holder.tvSuggestNum2.setText(String.format("%d/200", s.length()));
                }
            });

            holder.etSuggest.setText(form.advice);
            // The same counter variable is reused for the advice box, whose display limit is 500
            // rather than 200.
            advice_length = form.advice != null ? form.advice.length() : 0;

            holder.tvSuggestNum.setText(String.format("%d/500", advice_length));
            holder.etSuggest.addTextChangedListener(new SimpleTextWatcher(false) {
                @Override
                public void afterTextChanged(String s) {
                    form.advice = s;
                    holder.tvSuggestNum.setText(String.format("%d/500", s.length()));
                }
            });
        } else {
            // Cards are numbered from 1 in the title, so position 0 shows as demand 1.
            holder.mTvRequestTitle.setText(mContext.getResources().getString(R.string.buy_house_req, "" + (position + 1)));
            holder.mBtnAddMoreInfo.setVisibility(View.VISIBLE);
            // Every card after the first turns the button into a red delete action; the first card
            // keeps it as add.
            if (position > 0) {
                holder.mBtnAddMoreInfo.setText(UIUtil.getString(mContext, R.string.str_deamnd_delate));
                holder.mBtnAddMoreInfo.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            }
            // The first card's add button is left without a listener once MAX_CARD_COUNT cards
            // exist, so it stops responding at ten. Delete buttons always respond.
            if (position == 0) {
                if (getData().size() < MAX_CARD_COUNT) {
                    holder.mBtnAddMoreInfo.setOnClickListener(new MyClickListener(position, item));
                }
            } else {
                holder.mBtnAddMoreInfo.setOnClickListener(new MyClickListener(position, item));
            }

            // Hides all new-field sections, since this mode does not use them.
            holder.llCity.setVisibility(View.GONE);
            holder.flSubway.setVisibility(View.GONE);
            holder.flHuxing.setVisibility(View.GONE);
            holder.llVisitTime.setVisibility(View.GONE);
            holder.rlSelectCarDemand.setVisibility(View.GONE);
            holder.flShangchePosition.setVisibility(View.GONE);
            holder.llSuggest.setVisibility(View.GONE);
            holder.ll_remark2.setVisibility(View.GONE);
        }

        return rootView;

    }

    /**
     * Captures the card's position and bean at bind time, so the owner learns which card was
     * clicked and, from the view, which control.
     */
    private class MyClickListener implements View.OnClickListener {
        public int position;
        public NewHouseCustomerDemandBean item;

        public MyClickListener(int position, NewHouseCustomerDemandBean item) {
            this.position = position;
            this.item = item;
        }

        /**
         * Missing owner listener makes the click a no-op.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position, item, v);
            }

        }
    }

    /**
     * Holds the views of one card; the fields are filled by ButterKnife when the holder is
     * constructed.
     */
    static class ViewHolder {
        @BindView(R.id.tv_location) CommonTextView mTvLocation;
        @BindView(R.id.tv_room_num) CommonTextView mTvRoomNum;
        @BindView(R.id.et_area_low) MyEditText mEtAreaLow;
        @BindView(R.id.et_area_high) MyEditText mEtAreaHigh;
        @BindView(R.id.et_price_low) MyEditText mEtPriceLow;
        @BindView(R.id.et_price_high) MyEditText mEtPriceHigh;
        @BindView(R.id.et_downpayment_low) MyEditText etDownpaymentLow;
        @BindView(R.id.et_downpayment_high) MyEditText etDownpaymentHigh;
        @BindView(R.id.tv_payment_type) CommonTextView mTvPaymentType;
        @BindView(R.id.tv_decoration) CommonTextView mTvDecoration;
        @BindView(R.id.tv_towards) CommonTextView mTvTowards;
        @BindView(R.id.tv_intent_houses) CommonTextView mTvIntentHouse;
        @BindView(R.id.tv_floor) CommonTextView mTvFloors;
        @BindView(R.id.tv_property_type) CommonTextView mTvPropertys;
        @BindView(R.id.tv_zhiye_purpose) CommonTextView mTvZhiyePurpose;
        @BindView(R.id.tv_submit_type) CommonTextView mTvSubmitType;
        @BindView(R.id.tv_runzu_select) CommonTextView mTvRunzuSelect;
        @BindView(R.id.ll_open_pack) LinearLayout mLlOpenPack;
        @BindView(R.id.tv_customer_open_pack_up) CommonTextView mTvCustomerOpenPackUp;

        @BindView(R.id.tv_request_title) CommonTextView mTvRequestTitle;

        @BindView(R.id.btn_add_more_info) CommonTextView mBtnAddMoreInfo;

        @BindView(R.id.ll_city) LinearLayout llCity;
        @BindView(R.id.tv_city) TextView tvCity;
        @BindView(R.id.fl_subway) FrameLayout flSubway;
        @BindView(R.id.tv_subway) TextView tvSubway;
        @BindView(R.id.fl_huxing) FrameLayout flHuxing;
        @BindView(R.id.tv_huxing) TextView tvHuxing;
        @BindView(R.id.ll_visit_time) FrameLayout llVisitTime;
        @BindView(R.id.tv_start_time) TextView tvStartTime;
        @BindView(R.id.rl_select_car_demand) View rlSelectCarDemand;
        @BindView(R.id.rg_car_demand) MyRadioGroup rgCarDemand;
        @BindView(R.id.fl_shangche_position) LinearLayout flShangchePosition;
        @BindView(R.id.et_shangche_position) EditText etShangchePosition;
        @BindView(R.id.ll_suggest) LinearLayout llSuggest;
        @BindView(R.id.ll_remark2) LinearLayout ll_remark2;
        @BindView(R.id.et_suggest) EditText etSuggest;
        @BindView(R.id.et_remark2) EditText et_remark2;
        @BindView(R.id.tv_suggest_num) TextView tvSuggestNum;

        @BindView(R.id.tv_suggest_num2) TextView tvSuggestNum2;

        /**
         * Binds all annotated fields from the inflated card root; a missing id throws here.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Joins each selected subway as "line-station" separated by commas, for example "L1-A,L2-B";
     * an empty selection gives "".
     */
    private String getSubwayStr(NewHouseCustomerDemandForm form) {
        if (CollectionUtil.isNotEmpty(form.subway)) {
            StringBuilder subwayStr = new StringBuilder();
            for (int i = 0; i < form.subway.size(); i++) {
                SubwayBean subwayBean = form.subway.get(i);
                subwayStr.append(subwayBean.subway_name);
                subwayStr.append("-");
                subwayStr.append(subwayBean.station_name);
                // The comma is skipped after the last entry, so there is no trailing separator.
                if (i != form.subway.size() - 1) {
                    subwayStr.append(",");
                }
            }
            return subwayStr.toString();
        }
        return "";
    }

    /**
     * Joins list entries with commas, so ["A","B"] becomes "A,B"; null or empty gives "", which
     * the callers use to blank a field.
     */
    private String getShowStr(List<String> list) {
        String str = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }

            str = sb.toString();
        }

        return str;
    }
}
