/*
 * Shows a paged list of book-show entries fetched from BookShowApi and opens a visit-arrangement
 * or detail screen when one is tapped. getDatas requests a page of 20 items for the stored
 * buy-or-rent type, and its callback hands the items and the page count back to the inherited list
 * machinery. The conversation id in mConvId comes from the "id" argument or from a sticky
 * BookShowListUpdateEvent, and a successful load clears that conversation's unread messages. The
 * EventBus subscription lasts from onCreateView to onDestroyView, and onDestroy cancels the last
 * pending request.
 */
package com.torneza.ui.app.arrange.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.io.service.BookShowApi;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.BookShowListAdapter;
import com.torneza.ui.app.arrange.ArrangeVisitActivity;
import com.torneza.ui.app.arrange.BookShowDetailActivity;
import com.torneza.ui.base.BaseListWithAnimFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * @description 约看委托列表
 */
public class BookShowListFragment extends BaseListWithAnimFragment<BookShowVo,Result<ListVo<BookShowVo>>> implements
		OnItemClickListener<BookShowVo> {
	
	private static final String TAG = BookShowListFragment.class.getSimpleName();
	/**
	 * Holds only the most recent page request, so onDestroy can cancel it.
	 */
	private LinkCall<Result<ListVo<BookShowVo>>> mPoolCall;
	
	private static final int LOAD_ID = 200;
	/**
	 * Kept so the row click handler can look up the tapped item by position.
	 */
	private BookShowListAdapter mBookShowAdapter;

	/**
	 * When empty or null, getDatas leaves unread messages alone.
	 */
	private String mConvId; // 对应的Im Ui派发的

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mConvId = bundle.getString("id");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lib_list_content, container, false);
		initViews(view);
		// Loads the first page right away unless the inherited isFirst flag is set.
		if (!isFirst) {
			onRefresh();
		}
		// Registering here delivers any sticky BookShowListUpdateEvent already posted, which
		// replaces mConvId and refreshes; onDestroyView unregisters so a destroyed view gets no
		// events.
		EventBus.getDefault().register(this);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
	public void updateBookShowList(BookShowListUpdateEvent event) {
			// The event's convId overwrites the one read from the arguments, even when it is null.
			mConvId = event.convId;
			Log.d("BookShowListFragment", "BookShowListUpdateEvent convId:"+mConvId);
			onRefresh();
	}
	
	@Override
	protected View initNoDataView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View noData = inflater.inflate(R.layout.lib_no_data, null);
		TextView noData_tv = (TextView) noData.findViewById(R.id.tv_no_data);
		Drawable drawable= getResources().getDrawable(R.drawable.entrust_empty_icon);
		// Both branches put the empty icon above the text; only the JELLY_BEAN and newer branch
		// adds 20 pixels of top padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			noData_tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			noData_tv.setPaddingRelative(0, 20, 0, 0);
		} else {
			noData_tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
		return noData;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Consumes the long press without doing anything.
		return true;
	}
	@Override
	protected BaseListAdapter<BookShowVo> getAdapter() {
		mBookShowAdapter = new BookShowListAdapter(getActivity());
		return mBookShowAdapter;
	}

	@Override
	protected void getDatas() {
		int dealType = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
		// Page size is 20, so the offset is the page index times 20; page 2 asks for items 40 to
		// 59.
		final int limit_offset=getPageIndex()*20;
		
		mPoolCall = ServiceGenerator.createService(BookShowApi.class).getBookPool(dealType,limit_offset,20);
		mPoolCall.enqueue(new LinkCallbackAdapter<Result<ListVo<BookShowVo>>>(){
			@Override
			public void onResponse(Result<ListVo<BookShowVo>> t,
								   Response<?> response, Throwable throwable) {
				super.onResponse(t, response, throwable);
				List<BookShowVo> data = new ArrayList<BookShowVo>();
				// Reset to zero first so a failed or empty response leaves no further pages.
				setTotalPages(0);
				// dataCorrect is read after super.onResponse has run; on failure or a missing list
				// an empty list is still passed to setDatas, so the list always receives a result.
				if (!dataCorrect || t.data == null || t.data.voList == null) {
					setDatas(data);
					return;
				}
				if (!Tools.isEmpty(mConvId)) {
					MyProviderHelp.clearUnread(mConvId);//进入页面清除未读消息
				}
				// The page count is derived from the total reported in the response.
				setTotalPages(getTotalPages(t.data.total));
				data.addAll(t.data.voList);
				setDatas(data);
			}
			
		});	
	}
	
	@Override
	protected void loadFinished(int action, Result<ListVo<BookShowVo>> result) {
		
	}

	/**
	 * Loading goes through getDatas rather than a Loader, so none is created.
	 */
	@Override
	public Loader<Result<ListVo<BookShowVo>>> onCreateLoader(int id,
			Bundle args) {
		return null;
	}

	/**
	 * Unlike the row click below, this item callback opens the visit-arrangement screen, passing
	 * the item under "data".
	 */
	@Override
	public void onItemClick(int position, BookShowVo item, View view) {
		Bundle b = new Bundle();
		b.putSerializable("data", item);
		goToOthers(ArrangeVisitActivity.class, b);
	}

	/**
	 * A row click reads the item from mBookShowAdapter and opens the detail screen with the same
	 * "data" key.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle b = new Bundle();
		BookShowVo item = mBookShowAdapter.getItem(position);
		b.putSerializable("data", item);
		goToOthers(BookShowDetailActivity.class, b);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null until getDatas has run at least once.
		if (mPoolCall != null) {
			mPoolCall.cancel();
		}
	}

}
