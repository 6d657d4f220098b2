/*
 * Shows sale reports as a horizontally scrolling marquee, built from the SaleReportListVo that
 * MainPageFragment passes in its arguments. Tapping an entry opens that entry's URL in the common
 * web view. Tapping the list icon or text opens the list's overall URL instead. Both paths log the
 * same "zb_index_click" event.
 */
package com.torneza.im.ui.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.ui.home.adapter.SaleReportMarqueeAdapter;
import com.torneza.im.ui.home.model.bean.SaleReportDetailVo;
import com.torneza.im.ui.home.model.bean.SaleReportListVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.view.MarqueeView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseLinkFragment;
import com.prinono.libbusiness.model.Result;

public class SaleReportFragment extends BaseLinkFragment<SaleReportListVo> {
    @BindView(R.id.mv_list)
    MarqueeView mMarqueeView;

    /**
     * Set from listUrl in fillView; it is what onSaleReportLiatClick opens.
     */
    private String mSaleReportListUrl;

    @OnClick({R.id.iv_sale_report_list, R.id.tv_sale_report_list})
    protected void onSaleReportLiatClick() {
        AnalyticsAgent.onEvent("zb_index_click");
        CommonWebviewActivity.startActivity(getActivity(), mSaleReportListUrl, "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sale_report;
    }

    @Override
    protected HttpCall<Result<SaleReportListVo>> getLinkCall() {
        // This fragment does not fetch data itself; its data comes only from the "data" argument.
        return null;
    }

    @Override
    protected void initView(View view) {
        // Requires arguments carrying a SaleReportListVo under "data". MainPageFragment supplies
        // one and adds this fragment only when the list is non-empty.
        SaleReportListVo saleReportListVo = (SaleReportListVo) getArguments().getSerializable("data");
        fillView(saleReportListVo);
    }

    @Override
    protected void fillView(SaleReportListVo data) {
        mSaleReportListUrl = data.listUrl;
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        // Horizontal so the entries run side by side along the marquee.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMarqueeView.setLayoutManager(lm);
        SaleReportMarqueeAdapter adapter = new SaleReportMarqueeAdapter(getActivity(), data.list);
        adapter.setOnItemClickListener(new SaleReportMarqueeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SaleReportDetailVo saleReportDetailVo) {
                AnalyticsAgent.onEvent("zb_index_click");
                CommonWebviewActivity.startActivity(getActivity(), saleReportDetailVo.url, "");
            }
        });
        mMarqueeView.setAdapter(adapter);
    }
}
