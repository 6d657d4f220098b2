/*
 * Overlays a content area with one of several page states: hidden (normal), a loading panel, or a
 * panel with an image, a hint and a retry text. setState records the state and picks the resource
 * ids for it; showStateView then shows or hides each child view. Each error state has default
 * resources that the initNoNetRes, initNoDataRes and initSERes methods can replace. A resource id
 * of -1 hides that part of the panel. noDate uses the device's connectivity to choose between the
 * no-network state and the server-error state.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;

public class StateView extends FrameLayout {
    public static final byte STATE_NORMAL = 0;
    public static final byte STATE_NO_NET = 1;
    public static final byte STATE_SERVER_ERROR = 2;
    public static final byte STATE_NO_DATA = 3;
    public static final byte STATE_LOADING = 4;
    public static final byte STATE_LOAD_MORE_ERROR = 5;//加载更多出错
    public static final byte STATE_OTHER = 6;//other error

    /**
     * Holds the last value passed to setState, even for states that leave the display unchanged.
     */
    private byte state;

    private View ll_loading;//显示正在加载中...etc.
    private TextView loading_text;//显示正在加载中...etc.
    private View ll_state_view;//显示图片及提示
    private ImageView iv_hint;//提示图片
    private TextView tv_hint;//提示语
    private TextView tv_hint_retry;//显示，点击重试等提示

    /**
     * The image, hint and retry ids below are read each time setState runs, so a change takes
     * effect on the next setState call.
     */
    private int imgNoNetId;
    private int imgNoDataId;
    private int imgSEId;

    private int hintNoNetId;
    private int hintNoDataId;
    private int hintSEId;

    private int hintRetryNoNetId;
    private int hintRetryNoDataId;
    private int hintRetrySEId;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initRes() {
        imgNoNetId = R.drawable.img_no_net;
        imgNoDataId = R.drawable.img_no_data;
        imgSEId = R.drawable.img_no_data;

        hintNoNetId = R.string.newhouse_no_net;
        hintNoDataId = R.string.newhouse_no_data;
        hintSEId = R.string.newhouse_net_busy;

        // -1 hides the retry text for every error state until an init*Res method supplies an id.
        hintRetrySEId = -1;
        hintRetryNoNetId = -1;
        hintRetryNoDataId = -1;
    }

    private void initView() {
        // Inflates the layout into this FrameLayout, so the findViewById calls below find its
        // children.
        inflate(getContext(), R.layout.lib_state_view, this);

        ll_loading = findViewById(R.id.ll_loading);
        loading_text = (TextView) ll_loading.findViewById(R.id.tv_content);

        ll_state_view = findViewById(R.id.ll_state_view);
        iv_hint = (ImageView) ll_state_view.findViewById(R.id.iv_stateview_icon);
        tv_hint = (TextView) ll_state_view.findViewById(R.id.tv_stateview_hint);
        tv_hint_retry = (TextView) ll_state_view.findViewById(R.id.tv_stateview_retry);


        // Loads the defaults before the first setState so every state has ids to show.
        initRes();

        setState(STATE_NORMAL);//默认是Normal
    }

    /**
     * Any argument of -1 hides that part of the no-network panel.
     */
    public void initNoNetRes(int img, int hint, int retry) {
        imgNoNetId = img;
        hintNoNetId = hint;
        hintRetryNoNetId = retry;
    }

    public void initNoDataRes(int img, int hint, int retry) {
        imgNoDataId = img;
        hintNoDataId = hint;
        hintRetryNoDataId = retry;
    }

    public void initSERes(int img, int hint, int retry) {
        imgSEId = img;
        hintSEId = hint;
        hintRetrySEId = retry;
    }

    public int getState() {
        return state;
    }

    public void normal() {
        setState(STATE_NORMAL);
    }

    public void loading() {
        setState(STATE_LOADING);
    }

    /**
     * Picks STATE_NO_NET when no network is connected and STATE_SERVER_ERROR otherwise; it never
     * selects STATE_NO_DATA.
     */
    public void noDate(Context context) {
        if(!isConnectNet(context)){
            setState(STATE_NO_NET);
        }else {
            setState(STATE_SERVER_ERROR);
        }
    }

    public void setState(byte state) {
        this.state = state;
        switch (state) {
            case STATE_NO_NET:
                showStateView(imgNoNetId, hintNoNetId, hintRetryNoNetId);
                break;
            case STATE_SERVER_ERROR:
                showStateView(imgSEId, hintSEId, hintRetrySEId);
                break;
            case STATE_NO_DATA:
                showStateView(imgNoDataId, hintNoDataId, hintRetryNoDataId);
                break;
            default:
                // States that carry no resources pass -1 for all three ids; showStateView ignores
                // the ids for these states or hides the parts they control.
                showStateView(-1, -1, -1);
                break;
        }
    }

    private void showStateView(int imgId, int hintId, int hintRetryId) {
        //加载更多出错不改变显示
        if (state == STATE_LOAD_MORE_ERROR) {
            return;
        }

        switch (state) {
            case STATE_NORMAL:
                setVisibility(GONE);
                break;
            case STATE_LOADING:
                ll_state_view.setVisibility(GONE);
                ll_loading.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            // Hides only the loading panel and leaves the state panel and this view as they were.
            case STATE_OTHER:
                ll_loading.setVisibility(GONE);
                break;
            default:
                ll_loading.setVisibility(GONE);
                ll_state_view.setVisibility(VISIBLE);

                if (imgId != -1) {
                    iv_hint.setImageResource(imgId);
                    iv_hint.setVisibility(VISIBLE);
                } else {
                    iv_hint.setVisibility(GONE);
                }

                if (hintId == -1) {
                    tv_hint.setVisibility(GONE);
                } else {
                    tv_hint.setText(hintId);
                    tv_hint.setVisibility(VISIBLE);
                }
                if (hintRetryId == -1) {
                    tv_hint_retry.setVisibility(GONE);
                } else {
                    tv_hint_retry.setText(hintRetryId);
                    tv_hint_retry.setVisibility(VISIBLE);
                }
                setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * The listener is attached to the whole state panel, so a tap anywhere on the image or hints
     * counts as a retry.
     */
    public void setOnRetryListener(OnClickListener l) {
        ll_state_view.setOnClickListener(l);
    }

    /**
     * 是否连接网络
     */
    private boolean isConnectNet(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            // Returns true as soon as any network reports connected; if the service or the array
            // is null, the result is false.
            NetworkInfo[] info = conManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
