package com.torneza.im.ui.arrange.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.BookShowListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListWithAnimFragment;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.arrange.ArrangeVisitActivity;
import com.torneza.im.ui.arrange.BookShowApi;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Paged list of book-show entries, 20 per request; taps open a detail or arrange screen and long
 * clicks are swallowed.
 */
public class BookShowListFragment extends BaseListWithAnimFragment<BookShowVo, Result<ListVo<BookShowVo>>> implements OnItemClickListener<BookShowVo> {
    private static final int LOAD_ID = 200;

    private static final String TAG = BookShowListFragment.class.getSimpleName();

    private HttpCall<Result<ListVo<BookShowVo>>> mPoolCall;

    private BookShowListAdapter mBookShowAdapter;

    private String mConvId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mConvId can stay null here; then a successful load simply skips clearing the unread
            // count.
            mConvId = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.lib_list_content, container, false);

        initViews(rootView);

        // Loads straight away only when isFirst is false.
        if (!isFirst) {
            onRefresh();
        }

        // The subscriber is sticky, so registering delivers the last posted
        // BookShowListUpdateEvent at once and can start a second refresh. Paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateBookShowList(BookShowListUpdateEvent event) {
        mConvId = event.convId;
        Log.d("BookShowListFragment", "BookShowListUpdateEvent convId:" + mConvId);
        onRefresh();
    }

    @Override
    protected View initNoDataView() {
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.progresslayout_no_data, null);

        TextView nodataTextView = (TextView) noDataView.findViewById(R.id.tv_no_data);

        Drawable drawable = getResources().getDrawable(R.drawable.entrust_empty_icon);
        // Both branches set the top drawable; only API 16 and up also get the 20px top padding.
        if (Build.VERSION.SDK_INT >= 16) {
            nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            nodataTextView.setPaddingRelative(0, 20, 0, 0);
        } else {
            nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        return noDataView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Returning true marks the long click as handled, so it does not fall through to a normal
        // item click.
        return true;
    }


    @Override
    protected BaseListAdapter<BookShowVo> getAdapter() {
        mBookShowAdapter = new BookShowListAdapter(getActivity());
        return mBookShowAdapter;
    }

    @Override
    protected void getDatas() {
        int role = BaseSharedPreferences.getBuyOrRent();

        // Page size 20 must match the limit below, e.g. page index 2 gives offset 40.
        int offset = getPageIndex() * 20;
        mPoolCall = ServiceGenerator.createService(BookShowApi.class).getBookPool(role, offset, 20);
        mPoolCall.enqueue(new LinkCallbackAdapter<Result<ListVo<BookShowVo>>>() {
            @Override
            public void onResponse(Result<ListVo<BookShowVo>> result, Response<?> response, Throwable error) {
                super.onResponse(result, response, error);

                List<BookShowVo> lstBookShow = new ArrayList<>();

                // Reset first so a failed or empty response leaves no further pages; setDatas
                // still runs, with an empty list.
                setTotalPages(0);
                if (dataCorrect && result.data != null && result.data.voList != null) {
                    // 消息中心红点
                    if (!StringUtil.isEmpty(mConvId)) {
                        // The unread count is cleared only after a successful load with a non-null
                        // list.
                        IMProxy.clearConvUnreadCount(mConvId);
                    }

                    setTotalPages(getTotalPages(result.data.total));
                    lstBookShow.addAll(result.data.voList);
                }
                setDatas(lstBookShow);
            }
        });
    }

    @Override
    public void onItemClick(int itemPosition, BookShowVo data, View view) {
        // This click path opens ArrangeVisitActivity; the AdapterView path below opens
        // BookShowDetailActivity. Both pass the item under "data".
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);

        IntentUtils.goToActivity(getContext(), ArrangeVisitActivity.class, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        BookShowVo vo = mBookShowAdapter.getItem(position);
        bundle.putSerializable("data", vo);

        IntentUtils.goToActivity(getContext(), BookShowDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the latest request is held, so only that one is cancelled.
        if (mPoolCall != null) {
            mPoolCall.cancel();
        }
    }
}
