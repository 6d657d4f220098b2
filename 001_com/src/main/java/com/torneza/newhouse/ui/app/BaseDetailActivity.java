/*
 * Provides an abstract base for detail screens that load one result off the main thread and then
 * show either the content or a tap-to-retry message. onCreate calls setDetailView, initView and
 * reLoad in that order. reLoad reads ll_loading, which only setContentView assigns, so
 * setDetailView or initView has to call setContentView first. The background task calls loadData,
 * and onPostResult either hands result.data to onResult or goes to onError, which picks a
 * no-network or no-data message. Tapping that message runs reLoad again.
 */
package com.torneza.newhouse.ui.app;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.ui.base.BaseActivity;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

/**
 * D is the response wrapper returned by loadData, and T is the type of its data field that
 * onResult receives.
 */
public abstract class BaseDetailActivity<D extends BaseResultDataInfo<T>, T> extends BaseActivity implements OnPostResultListener<D> {
    protected View ll_loading;
    protected View mContentView;
    private FrameLayout root_view;
    /**
     * Holds the single background load, so reLoad can tell whether one is still running and
     * onDestroy can cancel it.
     */
    private BaseAsyncTask<D> task;
    private TextView tv_no_data;

    // Never runs; only keeps a reference to Hack.
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract void initView();

    protected abstract D loadData();

    protected abstract void onResult(T t);

    protected abstract void setDetailView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDetailView comes before initView so the shared frame and the subclass layout exist
        // before subclasses look up their views.
        setDetailView();
        initView();
        reLoad();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores the given layout as the window content: the shared frame becomes the content,
        // and the subclass layout is inflated into root_view. The subclass layout needs a view
        // with id content, because resetView sets its visibility.
        super.setContentView(R.layout.lib_base_detail);
        this.root_view = (FrameLayout) findViewById(R.id.root_view);
        View.inflate(this, layoutResID, this.root_view);
        this.mContentView = this.root_view.findViewById(R.id.content);
        this.ll_loading = findViewById(R.id.ll_loading);
        this.tv_no_data = (TextView) findViewByIdExt(R.id.tv_no_data);
        // Content and retry text stay hidden until the first result arrives.
        resetView(ViewType.LOADING);
        this.tv_no_data.setOnClickListener(this);
    }

    protected void reLoad() {
        loading(false);
        // A new task is created only when there is none, its status is null, or the last one has
        // finished. A pending or running load is left alone, so repeated retry taps do not start
        // parallel loads.
        if (this.task == null || this.task.getStatus() == null || this.task.getStatus() == AsyncTask.Status.FINISHED) {
            this.task = new BaseAsyncTask<D>(this) {
                @Override
                protected D doInBackground(String... params) {
                    return BaseDetailActivity.this.loadData();
                }
            };
            // Passes an empty argument array because doInBackground ignores its parameters.
            this.task.execute(new String[0]);
        }
    }

    /**
     * isForce chooses the progress dialog; otherwise the inline loading panel is shown. endLoading
     * must be called with the same flag to undo it.
     */
    protected void loading(boolean isForce) {
        if (isForce) {
            this.mProgressBar.show();
        } else {
            this.ll_loading.setVisibility(View.VISIBLE);
        }
    }

    protected void endLoading(boolean isForce) {
        if (isForce) {
            this.mProgressBar.dismiss();
        } else {
            this.ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * The result is not inspected; only connectivity decides the message. A failed response while
     * online therefore shows the no-data text.
     */
    protected void onError(D result) {
        if (!Tools.isConnectNet(this)) {
            resetView(ViewType.NO_NET);
        } else {
            resetView(ViewType.NO_DATA);
        }
    }

    @Override
    public void onPostResult(D result) {
        endLoading(false);
        // Any of three cases counts as failure. For example, errorno 5 with non-null data still
        // goes to onError.
        if (result == null || result.errorno != 0 || result.data == null) {
            onError(result);
            return;
        }
        resetView(ViewType.SUCCE);
        onResult(result.data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_data:
                reLoad();
                return;
            default:
                return;
        }
    }

    protected enum ViewType {
        LOADING,
        SUCCE,
        NO_NET,
        NO_DATA;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Shows or hides the content and the retry text for each state. The two error states also set
     * a message and an icon above the text.
     */
    private void resetView(ViewType type) {
        switch (type) {
            case LOADING:
                this.mContentView.setVisibility(View.GONE);
                this.tv_no_data.setVisibility(View.GONE);
                return;
            case SUCCE:
                this.mContentView.setVisibility(View.VISIBLE);
                this.tv_no_data.setVisibility(View.GONE);
                return;
            case NO_NET:
                this.mContentView.setVisibility(View.GONE);
                this.tv_no_data.setVisibility(View.VISIBLE);
                this.tv_no_data.setText("网络开小差，点击重试");
                Drawable drawableNoNet = getResources().getDrawable(R.drawable.img_no_net);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set here from its intrinsic minimum size.
                drawableNoNet.setBounds(0, 0, drawableNoNet.getMinimumWidth(), drawableNoNet.getMinimumHeight());
                this.tv_no_data.setCompoundDrawables(null, drawableNoNet, null, null);
                return;
            case NO_DATA:
                this.mContentView.setVisibility(View.GONE);
                this.tv_no_data.setVisibility(View.VISIBLE);
                this.tv_no_data.setText("亲，暂无数据，点击重试");
                Drawable drawableNoData = getResources().getDrawable(R.drawable.img_no_data);
                drawableNoData.setBounds(0, 0, drawableNoData.getMinimumWidth(), drawableNoData.getMinimumHeight());
                this.tv_no_data.setCompoundDrawables(null, drawableNoData, null, null);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) also interrupts the background load if it is still running.
        if (this.task != null) {
            this.task.cancel(true);
        }
        // Dismisses the dialog before the window goes away, so a dialog left open by loading(true)
        // is closed.
        if (this.mProgressBar.isShowing()) {
            this.mProgressBar.dismiss();
        }
        super.onDestroy();
    }
}
