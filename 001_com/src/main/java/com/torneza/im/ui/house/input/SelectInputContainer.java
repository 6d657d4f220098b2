/*
 * Shows a single-choice field whose options come either from the item's own list or from a server
 * request built from the values of parent fields. The chosen option's value lives in mSelectId,
 * and every change is posted on EventBus as a SelectChangeEvent carrying this item's key, display
 * name and value. Containers with a request URI subscribe to those events. When a parent key they
 * depend on changes, they clear their own choice and post a reset in turn, so a chain of dependent
 * selects clears step by step.
 */
package com.torneza.im.ui.house.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.R;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.util.DialogUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class SelectInputContainer extends BaseInputContainer implements View.OnClickListener{
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_require)
    TextView mTvRequire;
    
    /**
     * Query parameters for the options request, keyed by parent field key, each holding the
     * parent's display name and selected value; created only for async selects.
     */
    private Map<String,Pair<String,String>> mQueryMap;//{key,{name,value}}
    /**
     * Value of the chosen option, not its display text; empty or null means nothing is chosen,
     * which validate rejects for required items.
     */
    private String mSelectId;
    private OnSelectInitListener mInitListener;

    public SelectInputContainer(Context context, PaperItemVo paperItem, @Nullable ViewGroup inputLayout, OnSelectInitListener initListener) {
        super(context, paperItem, inputLayout);
        // Must be set before fillView runs, because fillView asks this listener for parent values.
        mInitListener = initListener;
        mTvSelect.setOnClickListener(this);
        fillView(paperItem);
    }

    @Override
    protected ViewGroup createRootView(LayoutInflater inflater, ViewGroup inputLayout) {
        return (ViewGroup) inflater.inflate(R.layout.view_input_select_item, inputLayout, false);
    }

    @Override
    protected void fillView(PaperItemVo paperItem) {
        mTvName.setText(paperItem.name);
        mTvUnit.setText(paperItem.unit);
        if (paperItem.limit.required){
            mTvRequire.setVisibility(View.GONE);
        }else {
            mTvRequire.setVisibility(View.VISIBLE);
        }
        // A pre-filled choice needs both value and display text; posting it lets dependent selects
        // that are already registered record this value as their parent.
        if (!TextUtils.isEmpty(paperItem.value) && !TextUtils.isEmpty(paperItem.displayValue)){
            mSelectId = paperItem.value;
            mTvSelect.setText(paperItem.displayValue);
            mTvSelect.setTextColor(mContext.getResources().getColor(R.color.new_deep_black));
            EventBus.getDefault().post(new SelectChangeEvent(mPaperItem.key,paperItem.displayValue,mSelectId));
        }
        // Seeds the query map with each parent key the listener can answer; keys it returns null
        // for stay absent, so asyncSelect later asks the user to choose that parent first.
        if (isAsyncSelect()){
            mQueryMap = new HashMap<>(mPaperItem.select.keys.size());
            for (String key:mPaperItem.select.keys){
                if (mInitListener != null){
                    Pair<String,String> parentNameValue = mInitListener.getParentNameValue(key);
                    if (parentNameValue != null){
                        mQueryMap.put(key,parentNameValue);
                    }
                }
            }
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean validate() {
        if (mPaperItem.limit.required && TextUtils.isEmpty(mSelectId)){
            ToastUtil.toast(mContext.getString(R.string.please_choose) + mPaperItem.name);
            return false;
        }
        return true;
    }

    @Override
    public Pair<String, String> getValue() {
        return new Pair<>(mPaperItem.key,mSelectId);
    }

    @Override
    public void setEditable(boolean canEditable) {
        // Removing the click listener stops both the option dialog and the request from starting.
        mTvSelect.setOnClickListener(canEditable? this : null);
    }

    @Override
    public void onClick(View view) {
        AnalyticsEventsBridge.onViewClick(view);
        switch (view.getId()){
            case R.id.tv_select:
                // A non-empty list means the options are known, either given up front or cached by
                // an earlier request; otherwise they are fetched, and a parent change clears this
                // list to force a new request.
                if (mPaperItem.select.list != null && mPaperItem.select.list.size() > 0){
                    syncSelect();
                }else {
                    asyncSelect();
                }
                break;
        }
    }

    private void syncSelect(){
        // Names are added in list order, so dialog position i maps straight back to list index i.
        ArrayList<String> nameList = new ArrayList<>(mPaperItem.select.list.size());

        for (PaperItemVo.SelectKeyValue keyValue :mPaperItem.select.list){
            nameList.add(keyValue.name);
        }
        DialogUtils.showListDialog(mContext, nameList, mTvSelect.getText().toString(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AnalyticsEventsBridge.onItemClick(adapterView, view, i, l);
                String name = mPaperItem.select.list.get(i).name;
                mSelectId = mPaperItem.select.list.get(i).value;
                mTvSelect.setText(name);
                mTvSelect.setTextColor(mContext.getResources().getColor(R.color.new_deep_black));
                EventBus.getDefault().post(new SelectChangeEvent(mPaperItem.key,name,mSelectId));
            }
        });
    }

    private void asyncSelect(){
        HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
        for (String key:mPaperItem.select.keys){
            // Each parent key needs a non-empty value, or no request is sent; the toast names the
            // missing parent when it was ever recorded and shows no name otherwise.
            if (!mQueryMap.containsKey(key) || TextUtils.isEmpty(mQueryMap.get(key).second)){
                ToastUtil.toast("请先选择" + (mQueryMap.containsKey(key) ? mQueryMap.get(key).first : ""));
                return;
            }
        }
        // Drops the display names and sends only each parent's value as the query parameter.
        Map<String,String> queryMap = new HashMap<>(mQueryMap.size());
        for (Map.Entry<String,Pair<String,String>> entry: mQueryMap.entrySet()){
            queryMap.put(entry.getKey(),entry.getValue().second);
        }
        final MyProgressBar progressBar = new MyProgressBar(mContext);
        progressBar.show();
        houseApi.getHousePapersSelect(mPaperItem.select.uri,queryMap).enqueue(new LinkCallbackAdapter<Result<PaperItemVo.PaperSelectVo>>() {
            @Override
            public void onResponse(Result<PaperItemVo.PaperSelectVo> entity, Response<?> response, Throwable t) {
                super.onResponse(entity, response, t);
                // The progress bar is dismissed on every outcome; only when dataCorrect holds are
                // the loaded options cached and shown, so the next click skips the network.
                progressBar.dismiss();
                if (dataCorrect){
                    mPaperItem.select.list = entity.data.list;
                    syncSelect();
                }
            }
        });
    }

    /**
     * Receives every SelectChangeEvent on the main thread, including those this container posts
     * itself; only events whose key is one of this item's parent keys are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChange(SelectChangeEvent event){
        if (!isAsyncSelect()){
            return;
        }
        if (mPaperItem.select.keys.contains(event.id)){
            // Resets when the parent was cleared, was never recorded, or now holds a different
            // value. For example, if a parent moves from value A to B, the choice and cached
            // options are cleared, the map stores B, and a null-value event is posted under this
            // key. Repeating the same value does nothing.
            if (TextUtils.isEmpty(event.value) || mQueryMap.get(event.id) == null
                    || !event.value.equals(mQueryMap.get(event.id).second)){
                mSelectId = null;
                mTvSelect.setText(mContext.getString(R.string.please_choose));
                mTvSelect.setTextColor(mContext.getResources().getColor(R.color.new_light_black));
                if (mPaperItem.select.list != null){
                    mPaperItem.select.list.clear();
                }
                mQueryMap.put(event.id,new Pair<String, String>(event.name,event.value));
                // The null value makes any select that depends on this one clear itself in the
                // same way.
                EventBus.getDefault().post(new SelectChangeEvent(mPaperItem.key,null,mSelectId));
            }
        }
    }

    private boolean isAsyncSelect(){
        return !TextUtils.isEmpty(mPaperItem.select.uri);
    }
}
