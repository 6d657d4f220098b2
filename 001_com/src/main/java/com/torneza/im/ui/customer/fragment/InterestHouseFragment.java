/*
 * Lists a customer's interested houses page by page, and lets the user add houses and filter by
 * viewing status. onCreate reads the customer id, registers with EventBus and builds a two-entry
 * filter dialog; picking an entry sets mDaikanType and calls onRefresh, and getLinkCall sends that
 * type with every page request. A HouseSelectEvent joins the selected house ids into one
 * comma-separated string, posts it through addInterestHouse behind a progress bar, and refreshes
 * after success. fillView passes the red-point flag and total count to a host that implements
 * InterestHouseListener, and shows the filter icon only when the total is non-zero.
 */
package com.torneza.im.ui.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.adapter.InterestHouseListAdapter;
import com.torneza.im.ui.customer.model.bean.InterestHouseListVo;
import com.torneza.im.ui.customer.model.bean.InterestedHouseItem;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.SimpleDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkCustomListFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.ProgressLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class InterestHouseFragment extends BaseLinkCustomListFragment<InterestedHouseItem, InterestHouseListVo<InterestedHouseItem>> {

    /**
     * Filter icon; the binding routes its clicks to onFilterClick, and fillView toggles its
     * visibility.
     */
    @BindView(R.id.iv_shaixuan)
    View mViewShaixuan;
    private String mCustomerId;
    /**
     * Non-null only when the attaching context implements InterestHouseListener.
     */
    private InterestHouseListener mInterestHouseListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InterestHouseListener) {
            mInterestHouseListener = (InterestHouseListener) context;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_interest_house;
    }

    /**
     * Created in onCreate and used by selectHouse; getLinkCall builds its own service instead.
     */
    private CustomerApi mService;
    private SimpleDialog mFilterDialog;

    /**
     * Passed as the type argument of getInterestHouse; the dialog sets 0 for position 0 and 2 for
     * position 1, and any other position leaves it unchanged.
     */
    private int mDaikanType = 0;//0-全部，2-未带看

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCustomerId = arguments.getString("id");
        }
        // Registration here lets selectHouse receive events; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        mService = ServiceGenerator.createService(CustomerApi.class);

        ArrayList<BaseDialogBean> list = new ArrayList<>();
        list.add(new BaseDialogBean(UIUtils.getString(R.string.owner_all)));
        list.add(new BaseDialogBean(UIUtils.getString(R.string.interest_not_daikan)));
        mFilterDialog = new SimpleDialog(getActivity(), list, 0);
        mFilterDialog.setHeightWrapContent(true);
        mFilterDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(int position, BaseDialogBean item, View dialog) {
                // Positions follow the order of the list above: 0 is owner_all and 1 is
                // interest_not_daikan; each choice reloads from the first request with the new
                // type.
                switch (position) {
                    case 0:
                        mDaikanType = 0;
                        onRefresh();
                        break;
                    case 1:
                        mDaikanType = 2;
                        onRefresh();
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((ProgressLayout) view.findViewById(R.id.progress_layout)).setNoContentInfo(UIUtils.getString(R.string.interest_no_hint));
        return view;
    }

    @Override
    protected void fillView(InterestHouseListVo<InterestedHouseItem> data) {
        super.fillView(data);

        // Both callbacks fire only when a host listener exists and data is non-null.
        if (mInterestHouseListener != null && data != null) {
            mInterestHouseListener.hasNewExploreInterest(data.exploreHouseRedPoint);
            mInterestHouseListener.interestHouseNum(data.total);
        }
        // For example, a result with total 0 or a null result hides the filter icon, and total 3
        // shows it.
        mViewShaixuan.setVisibility(data == null || data.total == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Delivered on the main thread, so the progress bar and toast can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHouse(HouseSelectEvent event) {
        // Returning on a null or empty selection also guarantees the builder below is non-empty,
        // so the substring call cannot get a negative end.
        if (event == null || event.getHouseSelectedList() == null || event.getHouseSelectedList().size() <= 0) {
            return;
        }
        // For example, ids 12 and 34 build "12,34,", and the substring below trims this to
        // "12,34".
        StringBuilder sb = new StringBuilder();
        for (HouseDetailInfoVo houseDetailInfoVo : event.getHouseSelectedList()) {
            sb.append(houseDetailInfoVo.id);
            sb.append(",");
        }

        final MyProgressBar progressBar = new MyProgressBar(getActivity());
        progressBar.show();
        // Drops the trailing comma; the customer id goes with it, and the request runs
        // asynchronously.
        mService.addInterestHouse(sb.substring(0, sb.length() - 1), mCustomerId).enqueue(new LinkCallbackAdapter<Result>() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);

                // If the fragment is already destroyed, the callback returns without touching the
                // progress bar or the list.
                if (isDestroyed()) return;

                progressBar.dismiss();

                // Success is read from dataCorrect after super.onResponse; on failure the list is
                // not refreshed.
                if (dataCorrect) {
                    ToastUtil.toast(R.string.interest_add_success);
                    onRefresh();
                }
            }
        });
    }

    @OnClick(R.id.iv_shaixuan)
    public void onFilterClick() {
        mFilterDialog.show();
    }

    @Override
    protected HttpCall<Result<InterestHouseListVo<InterestedHouseItem>>> getLinkCall(int page, int pageSize) {
        // The current mDaikanType goes with every page, so a filter change applies to all later
        // pages.
        return ServiceGenerator.createService(CustomerApi.class).getInterestHouse(mCustomerId, mDaikanType, page, pageSize);
    }

    @Override
    protected BaseDataAdapter<InterestedHouseItem> createAdapter() {
        return new InterestHouseListAdapter(getActivity(), R.layout.view_interest_house_list_item, mCustomerId, new InterestHouseListAdapter.onRefreshListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                InterestHouseFragment.this.onRefresh();
            }
        });
    }

    @Override
    protected void onItemClick(View view, int position, InterestedHouseItem data) {
        // Opens the detail screen using the tapped item's id.
        HouseSourceDetailActivity.startActivity(getActivity(), data.id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host context so it can receive the count and red-point updates from both
     * interest fragments.
     */
    public interface InterestHouseListener {
        /**
         * Interface fields are implicitly static and final; this one is set once by begin$, which
         * always returns true, and its print branch never runs.
         */
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        /**
         * 探勘房源redpoint
         */
        void hasNewExploreInterest(boolean hasRedPoint);

        /**
         * 意向房源个数
         */
        void interestHouseNum(int total);
    }
}
