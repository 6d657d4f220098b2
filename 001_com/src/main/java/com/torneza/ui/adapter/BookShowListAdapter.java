/*
 * Shows viewing appointments with customer name, phone, first house area, house count, creation
 * time and visit time. Each row has a button whose label and colour follow the item's status. One
 * shared click listener reads the row position from the button tag. For items waiting to be
 * grabbed or accepted, it calls the grab or accept endpoint with a progress bar shown. On success
 * it opens the detail screen; on failure it shows a dialog, and in both cases it posts a list
 * update event. Any other status opens the detail screen at once. The hosting context must be a
 * BaseActivity.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.BookShowApi;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.app.arrange.BookShowDetailActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Response;

public class BookShowListAdapter extends BaseListAdapter<BookShowVo> {
    private static class ItemHolder {
        public TextView tv_custom_name;
        public TextView tv_custom_phone;
        public TextView tv_custom_appointment_ime;
        public TextView tv_visit_area;
        public TextView tv_visit_count;
        public View view_separator;
        public TextView tv_visit_time;
        public Button btn_book;
        public LinearLayout ll_item;

        public ItemHolder(View view) {
            tv_custom_name = (TextView) view.findViewById(R.id.tv_custom_name);
            tv_custom_phone = (TextView) view.findViewById(R.id.tv_custom_phone);
            tv_custom_appointment_ime = (TextView) view.findViewById(R.id.tv_custom_ordertime);
            tv_visit_area = (TextView) view.findViewById(R.id.tv_visit_area);
            tv_visit_time = (TextView) view.findViewById(R.id.tv_visit_time);
            tv_visit_count = (TextView) view.findViewById(R.id.tv_visit_count);
            view_separator = view.findViewById(R.id.separate_line);
            btn_book = (Button) view.findViewById(R.id.btn_book);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    /**
     * Set to the item of the latest button click and read by the network callback when it builds
     * the detail bundle.
     */
    private BookShowVo mCurrentBookShowVo;
    private SimpleDateFormat mAppointmentFormat;
    private SimpleDateFormat mVisitFormat;
    /**
     * Index 0 is the text for no chosen time; indices 1 to 4 are visit time slots appended to the
     * visit date.
     */
    private final String[] book_time = UIUtils.getStringArray(R.array.book_time);
    private final String book_hint = UIUtils.getString(R.string.book_show_appointment);

    public BookShowListAdapter(Context context) {
        super(context);
        // Both date patterns come from string resources and format with Locale.CHINESE.
        mAppointmentFormat = new SimpleDateFormat(UIUtils.getString(R.string.book_show_appointmentformant), Locale.CHINESE);
        mVisitFormat = new SimpleDateFormat(UIUtils.getString(R.string.book_show_visitformat), Locale.CHINESE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_bookpool_list_item, parent, false);
            mHolder = new ItemHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemHolder) convertView.getTag();
        }

        BookShowVo info = getItem(position);

        mHolder.tv_custom_name.setText(info.callName);
        mHolder.tv_custom_phone.setText(info.mobile);
        // Only the first house's block name is shown; the count line and separator appear only
        // when at least one house exists and are hidden again otherwise, for recycled rows.
        if (info.houseData != null && info.houseData.size() >= 1) {
            mHolder.tv_visit_area.setText(info.houseData.get(0).resblockName);
            mHolder.tv_visit_count.setText(String.format(UIUtils.getString(R.string.house_count), info.houseData.size()));
            mHolder.tv_visit_count.setVisibility(View.VISIBLE);
            mHolder.view_separator.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_visit_area.setText(UIUtils.getString(R.string.book_show_nobookhint));
            mHolder.tv_visit_count.setVisibility(View.GONE);
            mHolder.view_separator.setVisibility(View.GONE);
        }

        // The creation time is formatted and followed by the fixed appointment hint.
        String appointhint = mAppointmentFormat.format(info.createTime) + book_hint;
        mHolder.tv_custom_appointment_ime.setText(appointhint);

        // A slot from 1 to 4 picks book_time[slot] after the formatted visit date, so slot 2 gives
        // the date plus book_time[2]; slot 0 or above 4 shows only book_time[0].
        if (info.generalTime != 0 && info.generalTime <= 4) {
            String visithint = mVisitFormat.format(info.generalDate) + book_time[info.generalTime];
            mHolder.tv_visit_time.setText(visithint);
        } else {
            mHolder.tv_visit_time.setText(book_time[0]);
        }

        if (info.houseData != null && info.houseData.size() > 0) {
            info.houseData.size();
        }

        initBtn(info, mHolder, position);
        initViewLayout(mHolder, position);
        return convertView;

    }

    /**
     * Sets the card margins by position: the first row has no top margin, the last has a top
     * margin of margin_15 and a bottom margin of margin_18, and the others have only the top
     * margin. With a single item, position 0 takes the first branch and gets no bottom margin.
     */
    private void initViewLayout(ItemHolder mHolder, int position) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), 0, UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else{
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        mHolder.ll_item.setLayoutParams(params);
    }

    /**
     * Waiting to grab or waiting to accept gives a green button with its own label; any other
     * status is treated as too late and gets a gray one.
     */
    private void initBtn(BookShowVo info, ItemHolder mHolder, int position) {
        if (info.status == BookShowVo.STATUS_WAIT_GRAB) {
            mHolder.btn_book.setText(UIUtils.getString(R.string.book_show_grab));
            mHolder.btn_book.setBackgroundResource(R.drawable.btn_green_selector);
        } else if (info.status == BookShowVo.STATUS_WAIT_ACCEPT){
            mHolder.btn_book.setText(UIUtils.getString(R.string.book_show_accept));
            mHolder.btn_book.setBackgroundResource(R.drawable.btn_green_selector);
        }else {
            mHolder.btn_book.setText(UIUtils.getString(R.string.book_show_toolate));
            mHolder.btn_book.setBackgroundResource(R.drawable.btn_gray_selector);
        }
        mHolder.btn_book.setOnClickListener(mBtnClickListener);
        // The row position stored here is the only way the shared listener knows which item was
        // clicked.
        mHolder.btn_book.setTag(position);
    }

    /**
     * One listener serves every row's button; the item comes from the tag, not from a captured
     * variable.
     */
    View.OnClickListener mBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object pos = v.getTag();
            // The tag must be the Integer set in initBtn, or the cast fails.
            int position = (Integer) pos;
            BookShowVo info = getItem(position);
            mCurrentBookShowVo = info;
            if (info != null) {
                // Only items still waiting to be grabbed or accepted go to the server; the else
                // branch below handles all other statuses.
                if (info.status == BookShowVo.STATUS_WAIT_GRAB
                        || info.status == BookShowVo.STATUS_WAIT_ACCEPT) {
                    ((BaseActivity) getContext()).mProgressBar.show();
                    // The stored buy or rent setting is sent with the request along with the item
                    // id.
                    int rentOrBuy = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
                    BookShowApi service = ServiceGenerator.createService(BookShowApi.class);

                    LinkCall<Result<BookShowOpRtnVo>> mBookShowAcceptCall;

                    // Waiting to grab calls the grab endpoint and waiting to accept calls the
                    // accept endpoint; both return the same result type.
                    if (info.status == BookShowVo.STATUS_WAIT_GRAB) {
                        mBookShowAcceptCall = service.postBookShowGrab(rentOrBuy, info.id);
                    } else if (info.status == BookShowVo.STATUS_WAIT_ACCEPT) {
                        mBookShowAcceptCall = service.postBookShowAccept(rentOrBuy, info.id);
                    } else {
                        return;
                    }

                    mBookShowAcceptCall
                            .enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {

                                @Override
                                public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response,
                                                       Throwable throwable) {
                                    // Base handling runs before dataCorrect is read and the
                                    // progress bar is closed.
                                    super.onResponse(result, response, throwable);
                                    ((BaseActivity) getContext()).mProgressBar.dismiss();

                                    // A usable result needs dataCorrect and non-null data;
                                    // anything else only shows the load failure toast.
                                    if (dataCorrect && result.data != null) {
                                        if (result.data.result) {
                                            // 1.约看请求成功(可能是接受约看,也可能是抢约看)
                                            Bundle bundle = new Bundle();
                                            // The detail screen gets the whole item, a fixed
                                            // "show" marker and the item id.
                                            bundle.putSerializable("data", mCurrentBookShowVo);
                                            bundle.putSerializable("info", "show");
                                            bundle.putSerializable("id", mCurrentBookShowVo.id);
                                            ((BaseActivity) getContext()).goToOthers(BookShowDetailActivity.class, bundle);
                                        } else {
                                            // 2.约看请求失败,通知中心刷新待处理+待完成UI
                                            int resId = R.string.i_know;
                                            // Code 5 swaps the dialog's button label for the
                                            // grab-tomorrow text; any other code keeps the plain
                                            // acknowledgement.
                                            if (result.data.code == 5) {
                                                resId = R.string.book_show_grabtomorrow;
                                            }

                                            MyAlertDialog promptDialog = new MyAlertDialog(getContext());
                                            promptDialog.setIcon(R.drawable.icon_alert_prompt);
                                            promptDialog.setMessage(Tools.trim(result.data.message));
                                            promptDialog.setPositiveButton(resId, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            // The dialog can only be closed with its button.
                                            promptDialog.setCancelable(false);
                                            promptDialog.show();
                                        }
                                        // Posted after both success and refusal so other screens
                                        // reload their lists; it is not posted when the data is
                                        // unusable.
                                        EventBus.getDefault().post(new BookShowListUpdateEvent());
                                    } else {
                                        ToastUtil.toast(R.string.error_load_data_failed);
                                    }
                                }

                            });

                } else {
                    // 过期约看
                    Bundle bundle = new Bundle();
                    // Items that can no longer be taken open the detail screen with only the item,
                    // without the marker or id.
                    bundle.putSerializable("data", mCurrentBookShowVo);
                    ((BaseActivity) getContext()).goToOthers(BookShowDetailActivity.class, bundle);
                }
            }
        }

    };
}
