package com.torneza.newlink.libbase.base;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.R;

import butterknife.ButterKnife;

/**
 * A screen that loads one thing (IBaseLoadView): its views are bound (ButterKnife) once its layout is
 * set; its layout holds a state_layout around the
 * content; the load (buildRequest) starts when the screen opens, and again on a tap on a failed
 * state.
 */
public abstract class BaseLoadActivity<T> extends BaseActivity implements IBaseLoadView<T> {
    protected StateLayout mStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ButterKnife.bind(this);
        init();
        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        if (mStateLayout != null) {
            mStateLayout.setOnRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load();
                }
            });
        }
        load();
    }

    private void load() {
        if (mStateLayout != null) {
            mStateLayout.setState(StateLayout.LOADING);
        }
        buildRequest();
    }

    protected abstract void setContentView();

    protected abstract void init();

    protected abstract void buildRequest();

    @Override
    public void onUpdateStateLayout(boolean success, boolean netError) {
        if (mStateLayout != null) {
            mStateLayout.setState(success ? StateLayout.NORMAL : netError ? StateLayout.NO_NET : StateLayout.DATA_ERROR);
        }
    }
}
