/*
 * Shows a paged list of explored houses for one customer, built on BaseLinkCustomListFragment.
 * onCreate reads the customer id from the arguments, getLinkCall requests each page from
 * CustomerApi with that id, and fillView reacts to the loaded data. On an empty list it puts one
 * of two no-content messages on the progress layout, chosen by hasInterestResblock, and it reports
 * the explore red-point flag to a host that implements
 * InterestHouseFragment.InterestHouseListener. Tapping a row opens the house detail screen, and
 * the adapter can ask the fragment to reload.
 */
package com.torneza.im.ui.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.adapter.ExploreHouseListAdapter;
import com.torneza.im.ui.customer.model.bean.InterestHouseListVo;
import com.torneza.im.ui.customer.model.bean.InterestedHouseItem;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.util.UIUtils;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkCustomListFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.view.ProgressLayout;

/**
 * 探勘房源
 */
public class ExploreHouseFragment extends BaseLinkCustomListFragment<InterestedHouseItem, InterestHouseListVo<InterestedHouseItem>> {

    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    /**
     * Stays null when there are no arguments or no "id" key, and is still passed to the API call
     * and the adapter.
     */
    private String mCustomerId;

    /**
     * Set only when the attaching context implements the listener; otherwise null, and fillView
     * skips the callback.
     */
    private InterestHouseFragment.InterestHouseListener mInterestHouseListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is optional; a context that does not implement the interface is simply not
        // notified.
        if (context instanceof InterestHouseFragment.InterestHouseListener) {
            mInterestHouseListener = (InterestHouseFragment.InterestHouseListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCustomerId = arguments.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base view is created first, and the header is added to mListView only after that.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Full-width, centred hint row with padding_10 above it, placed as a list header so it
        // scrolls with the rows.
        TextView textView = new TextView(getActivity());
        textView.setText(R.string.interest_explore_list_hint);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_10), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        mListView.addHeaderView(textView);
        return view;
    }

    @Override
    protected void fillView(InterestHouseListVo<InterestedHouseItem> data) {
        super.fillView(data);

        // Null data skips this; for example data with an empty voList and hasInterestResblock true
        // shows interest_explore_no_hint_2, and with it false shows interest_explore_no_hint.
        if(data != null && (data.voList == null || data.voList.size()==0)){
            mProgressLayout.setNoContentInfo(UIUtils.getString(data.hasInterestResblock ? R.string.interest_explore_no_hint_2 : R.string.interest_explore_no_hint));
            mProgressLayout.showNone();
        }
        // Sent on every non-null result, including an empty one, so the host's red point follows
        // the latest load.
        if (mInterestHouseListener != null && data != null) {
            mInterestHouseListener.hasNewExploreInterest(data.exploreHouseRedPoint);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_interest_house;
    }

    @Override
    protected HttpCall<Result<InterestHouseListVo<InterestedHouseItem>>> getLinkCall(int page, int pageSize) {
        // A new CustomerApi service is created for each page request; page and pageSize come from
        // the base list fragment.
        return ServiceGenerator.createService(CustomerApi.class).getExploreInterestHouse(mCustomerId, page, pageSize);
    }

    @Override
    protected BaseDataAdapter<InterestedHouseItem> createAdapter() {
        // The adapter's refresh callback calls this fragment's onRefresh, which reloads the list.
        return new ExploreHouseListAdapter(getActivity(), R.layout.view_explore_house_list_item, mCustomerId,
                new ExploreHouseListAdapter.onRefreshListener() {
                    static {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onRefresh() {
                        ExploreHouseFragment.this.onRefresh();
                    }
                });
    }

    @Override
    protected void onItemClick(View view, int position, InterestedHouseItem data) {
        // Opens the detail screen using the tapped item's id.
        HouseSourceDetailActivity.startActivity(getActivity(), data.id);
    }
}
