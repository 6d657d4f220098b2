/*
 * Shows a paged list of special-price houses for one project, and lets the user open an entry
 * screen to add an item or to edit a tapped one. startActivity places the two ids into extras, and
 * initIntentData reads them back under the same keys. buildRequest fetches one page using the base
 * class's offset and page size, then passes the result to setDatas or reports an error. Every
 * request is registered in a CallManager, which is cleared when the activity is destroyed.
 */
package com.torneza.newlink.ui.house.discount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.DiscountHouseBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class DiscountHouseActivity extends BaseListActivity<DiscountHouseBean> implements BaseRecyclerViewAdapter.OnItemClickListener<DiscountHouseBean> {

    /**
     * Collects in-flight requests so that onDestroy can clear them all together.
     */
    private CallManager callManager = new CallManager();
    private String projectId;
    private String resblockId;

    /**
     * The extra keys used here must match the keys read in initIntentData.
     */
    public static void startActivity(Context context, String projectId, String resblockId) {
        Intent intent = new Intent(context, DiscountHouseActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("resblockId", resblockId);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle intent) {
        projectId = intent.getString("projectId");
        resblockId = intent.getString("resblockId");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_ptr_layout);
    }

    @Override
    protected void init() {
        setTitle("特价房");
        // Uses a divider 0.6dp thick, converted to pixels for the current screen density.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 0.6f)).color(getResources().getColor(R.color.divider_color)).build());
        mAdapter.setOnItemClickListener(this);

        setRightTitle("添加");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing a null item id opens the entry screen with no existing house selected.
                EnterActivity.startActivity(mContext, projectId, resblockId, null);
            }
        });
    }


    @Override
    protected BaseListPageAdapter<DiscountHouseBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new DiscountHouseAdapter();
    }

    @Override
    public void buildRequest() {
        // Only projectId goes to the server; resblockId is only passed on to the entry screen.
        callManager.addCall(ApiClient.create(HouseApi.class).getNewHouseSpecialPriceList(projectId, getOffset(), getPageSize()))
                   .enqueue(new SimpleCallback<Result<ListVo<DiscountHouseBean>>>() {
                       @Override
                       protected void onNetworkError(HttpCall<Result<ListVo<DiscountHouseBean>>> call, Throwable t) {
                           // Passes true here, which separates a network failure from the false
                           // used when a response arrives without usable data.
                           error(true);
                       }

                       @Override
                       public void onResponse(HttpCall<Result<ListVo<DiscountHouseBean>>> call,
                                              Result<ListVo<DiscountHouseBean>> response) {
                           // The branch depends on the base class's hasData() rather than on the
                           // response itself.
                           if (hasData()) {
                               setDatas(response.data.voList, response.data.more);
                           } else {
                               error(false);
                           }
                       }
                   });
    }

    @Override
    protected void onDestroy() {
        // Clears pending calls before the base teardown, so their callbacks do not act on a
        // destroyed activity.
        callManager.clear();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, View view, final DiscountHouseBean item, int position) {
        // Passes the tapped item's id so the entry screen works on that existing house.
        EnterActivity.startActivity(mContext, projectId, resblockId, item.id);
    }
}
