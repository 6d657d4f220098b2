/*
 * Binds booking rows and handles their action button. getView fills text from a BookShowVo, then
 * initBtn sets the button's label, background and row-index tag according to status, and
 * initViewLayout sets margins by row position. One shared click listener reads the row index back
 * from the tag. For rows waiting to be grabbed or accepted, it posts the matching request, opens
 * the detail screen on success or shows a prompt dialog otherwise, and broadcasts a list update
 * event. Rows in any other status open the detail screen directly.
 */
package com.torneza.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.arrange.BookShowApi;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BookShowListAdapter extends BaseListAdapter<BookShowVo> {

    /**
     * Set on every button click and read again inside the network callback, so the callback uses
     * whichever item was clicked most recently when the response arrives.
     */
    private BookShowVo mCurrentBookShowVo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BookShowListAdapter(Context context) {
        super(context);
    }

    /**
     * Indexed by generalTime in getView: entry 0 is the fallback text and entries 1 to 4 are
     * appended to the visit date, so the array resource needs at least five entries.
     */
    private final String[] book_time = UIUtils.getStringArray(R.array.book_time);
    private final String book_hint = UIUtils.getString(R.string.book_show_appointment);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);

        ItemHolder itemHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_bookpool_list_item, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // 获取某个项
        BookShowVo info = getItem(position);
        // 设置Item所对应的业务数据
        itemHolder.tv_custom_name.setText(info.callName);
        itemHolder.tv_custom_phone.setText(info.mobile);

        if (info.title != null) {
            itemHolder.tv_visit_count.setVisibility(View.VISIBLE);
            itemHolder.tv_visit_count.setText(info.title);
        } else {
            itemHolder.tv_visit_count.setVisibility(View.GONE);
        }

        // Long.valueOf turns createTime into a Long, which SimpleDateFormat.format treats as epoch
        // milliseconds; the booking hint text follows the formatted time.
        String appointHint = mAppointmentFormat.format(Long.valueOf(info.createTime))
                + book_hint;
        itemHolder.tv_custom_appointment_ime.setText(appointHint);

        // A generalTime of 0 or above 4 shows only book_time[0]; for example, generalTime 2 shows
        // the formatted generalDate followed by book_time[2].
        if (info.generalTime != 0 && info.generalTime <= 4) {
            String visitHint = mVisitFormat.format(Long.valueOf(info.generalDate))
                    + book_time[info.generalTime];
            itemHolder.tv_visit_time.setText(visitHint);
        } else {
            itemHolder.tv_visit_time.setText(book_time[0]);
        }
        // Both helpers run on every bind because the view may be recycled from another row with a
        // different status or position.
        initBtn(info, itemHolder, position);
        initViewLayout(itemHolder, position);

        return convertView;
    }

    private void initViewLayout(ItemHolder holder, int position) {
        FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets no top margin, the last row gets an extra bottom margin, and the rest
        // get only a top gap; with a single row, position 0 matches first, so no bottom margin is
        // applied.
        if (position == 0) {
            mLp.setMargins(UIUtils.getDimens(R.dimen.margin_13), 0, UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == (getCount() - 1)) {
            mLp.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            mLp.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.ll_item.setLayoutParams(mLp);
    }

    private void initBtn(BookShowVo info, ItemHolder holder, int position) {
        // Grab and accept states get a green button with their own label; any other status shows
        // the too-late label on gray, yet the button stays clickable and opens the detail screen.
        if (info.status == BookShowVo.STATUS_WAIT_GRAB) {
            holder.btn_book.setText(UIUtils.getString(R.string.book_show_grab));
            holder.btn_book.setBackgroundResource(R.drawable.btn_green_selector);

        } else if (info.status == BookShowVo.STATUS_WAIT_ACCEPT) {
            holder.btn_book.setText(UIUtils.getString(R.string.book_show_accept));
            holder.btn_book.setBackgroundResource(R.drawable.btn_green_selector);

        } else {
            holder.btn_book.setText(UIUtils.getString(R.string.book_show_toolate));
            holder.btn_book.setBackgroundResource(R.drawable.btn_gray_selector);
        }
        holder.btn_book.setOnClickListener(mBtnClickListener);
        // The row index is stored as the tag so the shared listener can find the item; rebinding
        // overwrites it when the view is recycled.
        holder.btn_book.setTag(position);
    }

    View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            // The tag always holds the Integer set in initBtn, so this unboxing cast matches.
            int position = (int) v.getTag();
            final BookShowVo info = getItem(position);
            mCurrentBookShowVo = info;
            if (info != null) {
                // 3: 抢单, 4: 接单
                if (info.status == BookShowVo.STATUS_WAIT_GRAB || info.status == BookShowVo.STATUS_WAIT_ACCEPT) {
                    // A progress dialog covers the request and is dismissed at the start of
                    // onResponse, before any result check.
                    final MyProgressBar progressBar = new MyProgressBar(getContext());
                    progressBar.show();
                    // The stored buy-or-rent value is sent with the item id to either endpoint.
                    final int houseType = BaseSharedPreferences.getBuyOrRent();
                    BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
                    HttpCall<Result<BookShowOpRtnVo>> mBookShowAcceptCall;
                    if (info.status == BookShowVo.STATUS_WAIT_GRAB) { // grab
                        mBookShowAcceptCall = service.postBookShowGrab(houseType, info.id);
                    } else if (info.status == BookShowVo.STATUS_WAIT_ACCEPT) {
                        mBookShowAcceptCall = service.postBookShowAccept(houseType, info.id);
                    } else {
                        return;
                    }
                    mBookShowAcceptCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
                        @Override
                        public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                            // The parent handler runs first; dataCorrect, read below, is a field
                            // of LinkCallbackAdapter.
                            super.onResponse(result, response, throwable);
                            progressBar.dismiss();
                            // 判断数据不为空并正确
                            if (dataCorrect && result.data != null) {
                                // data.result true means the operation succeeded: the detail
                                // screen opens with the item under data, the string show under
                                // info, and the item id under id.
                                if (result.data.result) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", mCurrentBookShowVo);
                                    bundle.putSerializable("info", "show");
                                    bundle.putSerializable("id", mCurrentBookShowVo.id);
                                    // 跳转
                                    IntentUtils.goToActivity(getContext(), BookShowDetailActivity.class, bundle);

                                } else {
                                    int resId = R.string.i_know;
                                    // Failure code 5 changes the dialog button text to the
                                    // grab-tomorrow string; any other code keeps the plain
                                    // acknowledgement text.
                                    if (result.data.code == 5) {
                                        resId = R.string.book_show_grabtomorrow;
                                    }
                                    MyAlertDialog promptDialog = new MyAlertDialog(getContext());
                                    promptDialog.setIcon(R.drawable.icon_alert_prompt);
                                    promptDialog.setMessage(StringUtil.trim(result.data.message));
                                    promptDialog.setPositiveButton(resId, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                                        }
                                    });
                                    // Not cancelable, so the dialog closes only through its
                                    // button, whose handler only records analytics.
                                    promptDialog.setCancelable(false);
                                    promptDialog.show();
                                }
                                EventBus.getDefault().post(new BookShowListUpdateEvent()); // 无论是否成功都刷新列表
                            } else {
                                // Reached when dataCorrect is false or the response carries no
                                // data; no update event is posted in this case.
                                ToastUtil.toast(R.string.error_load_data_failed);
                            }
                        }

                    });
                } else {

                    // Rows in any other status open the detail screen with only the data entry,
                    // without info or id.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mCurrentBookShowVo);
                    IntentUtils.goToActivity(getContext(), BookShowDetailActivity.class, bundle);
                }
            }

        }
    };


    /**
     * Patterns come from string resources and use the Chinese locale; these instances are created
     * once per adapter and reused for every row.
     */
    private SimpleDateFormat mAppointmentFormat = new SimpleDateFormat(UIUtils.getString(R.string.book_show_appointmentformant), Locale.CHINESE);
    private SimpleDateFormat mVisitFormat = new SimpleDateFormat(UIUtils.getString(R.string.book_show_visitformat), Locale.CHINESE);

    /**
     * Caches the row's views so recycled rows skip repeated findViewById lookups.
     */
    private static class ItemHolder {
        public TextView tv_custom_name;
        public TextView tv_custom_phone;
        public TextView tv_custom_appointment_ime;
        public TextView tv_visit_time;
        public TextView tv_visit_count;
        public Button btn_book;
        public LinearLayout ll_item;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            tv_custom_name = (TextView) view.findViewById(R.id.tv_custom_name);
            tv_custom_phone = (TextView) view.findViewById(R.id.tv_custom_phone);
            tv_custom_appointment_ime = (TextView) view.findViewById(R.id.tv_custom_ordertime);
            tv_visit_time = (TextView) view.findViewById(R.id.tv_visit_time);
            tv_visit_count = (TextView) view.findViewById(R.id.tv_visit_count);
            btn_book = (Button) view.findViewById(R.id.btn_book);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

}
