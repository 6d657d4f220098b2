/*
 * Shows house-name suggestions for keywords that arrive on the plugin event bus. A type 1 event
 * starts a suggestion request, and its response fills the list and shows it, or hides the list
 * when the response has no items. A type 3 event only hides the list. Tapping a row posts an
 * item-click event with the row's text and build type. The list, adapter and bus registration are
 * set up in onCreateView, and onDestroyView cancels any pending call and drops the registration.
 * Only one request is kept in mSearchCall, and each new keyword cancels the one before it.
 */
package com.torneza.newlink.ui.house.search;

import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.torneza.model.event.PlguinHouseSugSearchEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.request.HousesSugSearchRequest;
import com.ke.eventbus.PluginEventBusIPC;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("lianjialink://xinxuan/fragment/resblock/search")
public class NewHouseSearchHouseFragment extends BaseFragment implements OnItemClickListener<NewHousesSugItem> {


    /**
     * Holds the fully qualified class name of PluginEventBusIPC.
     */
    public static String sPluginName = PluginEventBusIPC.class.getName();
    private ListView lv_new_houses_sug_list;
    protected String query_str;
    private NewHousesSugAdapter mSearchAdapter;
    private HousesSugSearchRequest mSearchRequest;
    /**
     * The latest suggestion request, so that a newer keyword or onDestroyView can cancel it.
     */
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mSearchCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the context from getPluginContext instead of the inflater passed in.
        View view = LayoutInflater.from(getPluginContext()).inflate(R.layout.fragment_newhouse_housesug_list, container, false);
        lv_new_houses_sug_list = (ListView) view.findViewById(R.id.lv_new_houses_sug_list);
        // Passing this fragment as the listener routes row taps to onItemClick below.
        mSearchAdapter = new NewHousesSugAdapter(getActivity(), this);
        lv_new_houses_sug_list.setAdapter(mSearchAdapter);
        // The bus registration made here is dropped in onDestroyView, so events only reach this
        // fragment while its view exists, also when the view is made anew from the back stack.
        PluginEventBus.register(this);

        return view;
    }


    @Override
    public void onItemClick(int position, NewHousesSugItem item, View view) {
        // This fragment is itself subscribed to PlguinHouseSugSearchEvent, so this post also
        // reaches onMainSugEvent, which reacts only to types 1 and 3.
        PluginEventBus.post(new PlguinHouseSugSearchEvent(PlguinHouseSugSearchEvent.HOUSE_NEW_ITEM_CLICK_EVENT, item.text, item.buildType));
    }

    /*获取联想数据*/
    private void getSearchSuggests(String key) {
        // A null or empty key sends nothing, and it leaves the current list and any pending call
        // as they are.
        if (!TextUtils.isEmpty(key)) {
            mSearchRequest = new HousesSugSearchRequest();
            mSearchRequest.query = key;
            // Cancelling the earlier call stops a slower, older response from overwriting
            // suggestions for the newer keyword.
            if (mSearchCall != null)
                mSearchCall.cancel();
            // The request object holding the query is turned into a string map of body parameters.
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mSearchRequest);
            mSearchCall = ApiClient.create(HouseApi.class).getNewHousesSearchSugList(params);
            mSearchCall.enqueue(new SimpleCallback<Result<ListVo<NewHousesSugItem>>>() {
                @Override
                public void onResponse(HttpCall<Result<ListVo<NewHousesSugItem>>> call, Result<ListVo<NewHousesSugItem>> result) {
                    // The list is shown only when at least one suggestion came back. A null
                    // result, null data or an empty voList all hide it.
                    if (lv_new_houses_sug_list != null && result != null && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
                        // Replaces the adapter's rows with the new suggestions.
                        mSearchAdapter.setDatas(result.data.voList);
                        lv_new_houses_sug_list.setVisibility(View.VISIBLE);
                    } else {
                        lv_new_houses_sug_list.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /*隐藏软键盘*/
    public void hideInputWindow() {
        // Uses the window token of the view that currently has focus. If nothing has focus or the
        // view is not attached, the keyboard is left alone.
        View v = getActivity().getCurrentFocus();
        IBinder token;
        if (v != null && (token = v.getWindowToken()) != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown in a forced way.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * MAIN mode runs the handler on the main thread, so it may change views even when the event
     * was posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSugEvent(PlguinHouseSugSearchEvent event) {
        //更新联想房子信息
        if (event.getEventType() == 1) {
            String k = event.getKeyWord();
            // A type 1 event carries the keyword typed elsewhere and starts a new suggestion
            // request.
            getSearchSuggests(event.getKeyWord());
            return;
        }
        if (event.getEventType() == 3) {
            // Hides the list without cancelling the pending call, so a response that arrives later
            // can show the list again.
            lv_new_houses_sug_list.setVisibility(View.GONE);
            return;
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps a late response from reaching the list after the view is gone.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
        PluginEventBus.unregister(this);
    }
}
