/*
 * Bottom-anchored dialog with four wheels that edits the room, living room, kitchen and toilet
 * counts of a HouseTypeBean in place. When the dialog is attached, its views are bound and each
 * wheel is positioned by finding the bean's current string in a resource array. Wheel listeners
 * then write each settled position straight back into the same bean, and the sure button stays
 * disabled while any wheel is scrolling. Sure dismisses and hands that bean to the callback;
 * cancel only dismisses, so edits already written to the bean remain.
 */
package com.torneza.ui.app.house;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelDecor;
import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.torneza.im.R;
import com.torneza.model.bean.HouseTypeBean;
import com.torneza.util.UIUtils;

import java.util.Arrays;

/**
 * 户型选择滚轮浮层
 */
public class HouseTypeWheelDialog extends Dialog {
    /**
     * Receives the same bean instance given to the constructor, carrying whatever the wheels last
     * wrote into it.
     */
    public interface Callback {
        void onSelected(HouseTypeBean bean);
    }

    @NonNull
    @Bind(R.id.dialog_title_layout_title_tv)
    protected TextView titleTv;

    @NonNull
    @Bind(R.id.dialog_wheel_house_layout_room_wp)
    protected WheelStraightPicker roomPicker;

    @NonNull
    @Bind(R.id.dialog_wheel_house_layout_living_wp)
    protected WheelStraightPicker livingPicker;

    @NonNull
    @Bind(R.id.dialog_wheel_house_layout_kitchen_wp)
    protected WheelStraightPicker kitchenPicker;

    @NonNull
    @Bind(R.id.dialog_wheel_house_layout_toilet_wp)
    protected WheelStraightPicker toiletPicker;

    @NonNull
    @Bind(R.id.dialog_title_layout_sure_btn)
    protected TextView sureButton;

    /**
     * Kept so the wheel decor can resolve its background color.
     */
    private Context context;
    /**
     * Read in bindValue and written by all four listeners, so it must not be null.
     */
    private HouseTypeBean houseTypeBean;

    /**
     * The room wheel uses number_1_9 and the other three wheels use number_0_9; bindValue maps
     * bean strings to wheel indexes through these arrays.
     */
    private String[] number_1_9;
    private String[] number_0_9;

    /**
     * One flag per wheel; the sure button is enabled only when all four are false.
     */
    private boolean roomScrolling = false;
    private boolean livingScrolling = false;
    private boolean kitchenScrolling = false;
    private boolean toiletScrolling = false;

    private Callback callback;

    public HouseTypeWheelDialog(Context context, final HouseTypeBean houseTypeBean, Callback callback) {
        super(context);

        // Loaded here so the arrays exist before bindValue runs on attach.
        number_1_9 = UIUtils.getStringArray(R.array.number_1_9);
        number_0_9 = UIUtils.getStringArray(R.array.number_0_9);

        // requestFeature must run before the content view is set in onCreate, or Android throws,
        // so it belongs in the constructor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        this.context = context;
        this.houseTypeBean = houseTypeBean;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_house_type);

        // Applied after setContentView so the dialog spans the full screen width and takes its
        // height from the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @OnClick(R.id.dialog_title_layout_cancel_btn)
    void onCancelClick() {
        // Does not restore the bean, which the listeners have already changed.
        dismiss();
    }

    @Nullable
    @OnClick(R.id.dialog_title_layout_sure_btn)
    void onSureClick() {
        // Dismissing first, then calling back with the bean as the wheels last left it; with a
        // null callback the dialog just closes.
        dismiss();
        if (callback != null) {
            callback.onSelected(houseTypeBean);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are bound on attach rather than in onCreate, and bindValue must come after this
        // because it uses the bound pickers.
        ButterKnife.bind(this);
        bindValue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed while the picker fields are still set, before unbind clears them.
        unbindValue();
        ButterKnife.unbind(this);
    }

    private void bindValue() {
        // indexOf returns -1 when the bean's string is not in the array, for example when it is
        // null; that value is passed to setItemIndex unchanged.
        int roomIndex = Arrays.asList(number_1_9).indexOf(houseTypeBean.getRoomString());
        int livingIndex = Arrays.asList(number_0_9).indexOf(houseTypeBean.getLivingString());
        int kitchenIndex = Arrays.asList(number_0_9).indexOf(houseTypeBean.getKitchenString());
        int toiletRoom = Arrays.asList(number_0_9).indexOf(houseTypeBean.getToiletString());

        roomPicker.setItemIndex(roomIndex);
        livingPicker.setItemIndex(livingIndex);
        kitchenPicker.setItemIndex(kitchenIndex);
        toiletPicker.setItemIndex(toiletRoom);

        roomPicker.setOnWheelChangeListener(roomListener);
        livingPicker.setOnWheelChangeListener(livingListener);
        kitchenPicker.setOnWheelChangeListener(kitchenListener);
        toiletPicker.setOnWheelChangeListener(toiletListener);

        // All four wheels share one decor object.
        roomPicker.setWheelDecor(false, decor);
        livingPicker.setWheelDecor(false, decor);
        kitchenPicker.setWheelDecor(false, decor);
        toiletPicker.setWheelDecor(false, decor);
    }

    /**
     * Only the listeners are cleared; wheel positions and decor stay on the views.
     */
    private void unbindValue() {
        roomPicker.setOnWheelChangeListener(null);
        livingPicker.setOnWheelChangeListener(null);
        kitchenPicker.setOnWheelChangeListener(null);
        toiletPicker.setOnWheelChangeListener(null);
    }

    /**
     * Replaces the callback passed to the constructor; setting null makes sure only dismiss.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Fills the wheel canvas with the white_10 color, using the context field set in the
     * constructor.
     */
    private AbstractWheelDecor decor = new AbstractWheelDecor() {
        @Override
        public void drawDecor(Canvas canvas, Rect rectLast, Rect rectNext, Paint paint) {
            canvas.drawColor(context.getResources().getColor(R.color.white_10));
        }
    };

    // 房间数
    private AbstractWheelPicker.SimpleWheelChangeListener roomListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            // Any state other than 0 counts as scrolling for this wheel.
            roomScrolling = state != 0;
            // All four flags are checked, so one wheel coming to rest cannot enable the button
            // while another is still moving.
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            // The room count is the position plus one: position 0 stores "1" and position 2 stores
            // "3"; the data argument is not used.
            houseTypeBean.setRoomString(position + 1 + "");
        }
    };

    // 厅数
    private AbstractWheelPicker.SimpleWheelChangeListener livingListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            livingScrolling = state != 0;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            // Unlike rooms, the position is stored as is, so position 0 stores "0".
            houseTypeBean.setLivingString(position + "");
        }
    };

    // 厨房数
    private AbstractWheelPicker.SimpleWheelChangeListener kitchenListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            kitchenScrolling = state != 0;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            houseTypeBean.setKitchenString(position + "");
        }
    };

    // 卫数
    private AbstractWheelPicker.SimpleWheelChangeListener toiletListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            toiletScrolling = state != 0;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            houseTypeBean.setToiletString(position + "");
        }
    };
}
