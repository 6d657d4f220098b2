/*
 * Lets the user edit a HouseTypeBean in place with four wheels: room, living, kitchen and toilet.
 * ButterKnife binds the wheels in onAttachedToWindow. There, bindValue sets each wheel from the
 * bean's current strings and installs the listeners; onDetachedFromWindow removes the listeners
 * again. Each listener writes the selected position into the bean on every selection, and keeps
 * the confirm button disabled while any wheel is scrolling. Confirming dismisses the dialog and
 * passes the same, already changed bean to the Callback. Cancelling only dismisses, and edits
 * already written to the bean remain.
 */
package com.torneza.im.ui.house.dialog;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelDecor;
import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.HouseTypeBean;
import com.cydetec.nuwa.Hack;

import java.util.Arrays;

/**
 * 滚轮弹出框
 */
public class HouseTypeWheelDialog extends Dialog {

    @NonNull
    @BindView(R.id.dialog_wheel_house_layout_room_wp)
    protected WheelStraightPicker roomPicker;

    @NonNull
    @BindView(R.id.dialog_wheel_house_layout_living_wp)
    protected WheelStraightPicker livingPicker;

    @NonNull
    @BindView(R.id.dialog_wheel_house_layout_kitchen_wp)
    protected WheelStraightPicker kitchenPicker;

    @NonNull
    @BindView(R.id.dialog_wheel_house_layout_toilet_wp)
    protected WheelStraightPicker toiletPicker;

    @NonNull
    @BindView(R.id.dialog_title_layout_sure_btn)
    protected TextView sureButton;

    @NonNull
    @BindView(R.id.dialog_title_layout_title_tv)
    protected TextView titleTv;

    /**
     * Loaded when the dialog is constructed. bindValue looks up the bean's strings here to find
     * each wheel's start index, and only the room wheel uses number_1_9.
     */
    private String[] number_1_9 = UIUtils.getStringArray(R.array.number_1_9);
    private String[] number_0_9 = UIUtils.getStringArray(R.array.number_0_9);

    private Context context;

    private HouseTypeBean houseTypeBean;

    private Callback callback;

    /**
     * One flag per wheel, each set from that wheel's scroll state. The confirm button is enabled
     * only when all four flags are false.
     */
    private boolean roomScrolling = false;
    private boolean livingScrolling = false;
    private boolean kitchenScrolling = false;
    private boolean toiletScrolling = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shared by all four wheels; it fills the canvas it is given with the white_10 color.
     */
    private AbstractWheelDecor decor = new AbstractWheelDecor() {
        @Override
        public void drawDecor(Canvas canvas, Rect rectLast, Rect rectNext, Paint paint) {
            canvas.drawColor(context.getResources().getColor(R.color.white_10));
        }
    };

    private AbstractWheelPicker.SimpleWheelChangeListener roomListener =new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            // Any state other than 0 counts as scrolling. The button is then re-evaluated across
            // all four flags, so it stays disabled while another wheel still moves.
            roomScrolling = state != 0;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            // The room wheel is offset by one against the others, so position 2 stores "3". The
            // living, kitchen and toilet wheels store the position itself, so position 0 stores
            // "0".
            houseTypeBean.setRoomString((position+1)+"");
        }
    } ;

    private AbstractWheelPicker.SimpleWheelChangeListener livingListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            livingScrolling = state != 0;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            houseTypeBean.setLivingString(position+"");
        }
    } ;

    private AbstractWheelPicker.SimpleWheelChangeListener kitchenListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            kitchenScrolling = state != 0;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            houseTypeBean.setKitchenString(position+"");
        }
    } ;

    private AbstractWheelPicker.SimpleWheelChangeListener toiletListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            toiletScrolling = state != 0;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            houseTypeBean.setToiletString(position+"");
        }
    } ;

    public HouseTypeWheelDialog(Context context, HouseTypeBean houseTypeBean, Callback callback) {
        super(context);
        // This runs in the constructor, before onCreate calls setContentView, because
        // requestFeature must be called before content is added to the window.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setWindowAnimations(R.style.AnimBottom);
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
        // Set after setContentView so the window spans the full width and wraps its content
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @OnClick(R.id.dialog_title_layout_cancel_btn)
    void onCancelClick(){
        dismiss();
    }

    @Nullable
    @OnClick(R.id.dialog_title_layout_sure_btn)
    void onSureClick(){
        // Dismisses first and then calls the callback. With a null callback, only the dismissal
        // happens.
        dismiss();
        if (callback!=null){
            callback.onSelected(houseTypeBean);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are bound here rather than in onCreate, so the @BindView fields stay null until
        // the dialog is attached. bindValue below depends on them.
        ButterKnife.bind(this);
        bindValue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbindValue();
    }

    private void bindValue(){
        // indexOf returns -1 when a bean string is not in its array, and that -1 is passed to
        // setItemIndex unchanged.
        int position1 = Arrays.asList(number_1_9).indexOf(houseTypeBean.getRoomString());
        int position2 = Arrays.asList(number_0_9).indexOf(houseTypeBean.getLivingString());
        int position3 = Arrays.asList(number_0_9).indexOf(houseTypeBean.getKitchenString());
        int position4 = Arrays.asList(number_0_9).indexOf(houseTypeBean.getToiletString());
        // Indices are set before this dialog's listeners are attached, so these initial moves do
        // not rewrite the bean.
        roomPicker.setItemIndex(position1);
        livingPicker.setItemIndex(position2);
        kitchenPicker.setItemIndex(position3);
        toiletPicker.setItemIndex(position4);
        roomPicker.setOnWheelChangeListener(roomListener);
        livingPicker.setOnWheelChangeListener(livingListener);
        kitchenPicker.setOnWheelChangeListener(kitchenListener);
        toiletPicker.setOnWheelChangeListener(toiletListener);
        roomPicker.setWheelDecor(false,decor);
        livingPicker.setWheelDecor(false,decor);
        kitchenPicker.setWheelDecor(false,decor);
        toiletPicker.setWheelDecor(false,decor);
    }

    private void unbindValue(){
        // Clearing the listeners stops later scroll and selection events from changing the bean or
        // touching sureButton after detachment.
        roomPicker.setOnWheelChangeListener(null);
        livingPicker.setOnWheelChangeListener(null);
        kitchenPicker.setOnWheelChangeListener(null);
        toiletPicker.setOnWheelChangeListener(null);
    }

    /**
     * Replaces the callback given to the constructor; onSureClick uses whichever callback is set
     * when confirm is pressed.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void onSelected(HouseTypeBean houseTypeBean);
    }
}
