/*
 * Lists deal news items that have gained likes, building on BaseListActivityL. This class supplies
 * the layout, the adapter and the data request, and hands each reply to setDatas(). The latest
 * request is kept in mCall so onDestroy() can cancel it, and the back button closes the screen.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.DealNews;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.newhouse.ui.base.BaseListActivityL;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.List;

import retrofit2.Response;

public class IncreasedLikeActivity extends BaseListActivityL implements View.OnClickListener {
    @BindView(R.id.btn_back)
    MyTextView mBtnBack;

    private HttpCall<BaseResultDataInfo<IncreasedLikeResult>> mCall;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBtnBack is set only by ButterKnife.bind() in setContentView(), so this line needs
        // super.onCreate() to have called that override first.
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newslike_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        ((ListView)getAdapterView()).setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.newhouse_dimens_20));
        return new IncreasedLikesAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Each call replaces mCall, so onDestroy() cancels only the latest request.
        mCall = ServiceGenerator.createService(NetApiService.class).getIncreasedLikesResponse();
        mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<IncreasedLikeResult>>() {
            @Override
            public void onResponse(BaseResultDataInfo<IncreasedLikeResult> entity, Response<?> response,
                    Throwable throwable) {
                List<DealNews> data = null;
                // An error number other than 0, a null entity or null data all pass null to
                // setDatas(); the response and throwable are not inspected.
                if (entity != null && entity.errorno == 0 && entity.data != null) {
                    data = entity.data.list;
                }
                setDatas(data);

            }
        });
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mCall stays null until getDatas() has run.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
