/*
 * Lets the user pick blocks for a customer and submit the checked ones as that customer's areas of
 * interest. Tapping the search row opens ResblockChooseActivity, and each pick comes back as a
 * ResblockSimpleInfoVo event on EventBus. Each new id triggers a detail request, and the returned
 * item is appended, checked, to mAddResList. The adapter rows, the top tag strip and save() all
 * read that one list. The title bar's right button posts the checked ids, and on success the
 * screen returns RESULT_OK to its caller.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.InterestAreasAdapter;
import com.torneza.im.ui.customer.model.bean.ResblockItem;
import com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo;
import com.torneza.im.ui.house.ResblockChooseActivity;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.TagBase;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.ProgressLayout;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 新增感兴趣小区
 */
public class InterestAreasAddActivity extends BaseLinkActivity implements View.OnClickListener {

    private LinkTitleBar mTitleBar;
    private RelativeLayout mRlSearch;
    private LinearLayout mLlTagList;
    private ListView mLvAreaList;
    private ProgressLayout mProgressLayout;
    private HorizontalScrollView mScTagList;


    /**
     * Calls are kept in fields so onDestroy can cancel them; each field holds only the most
     * recently started request.
     */
    private HttpCall<Result> mAddResblockCall;
    private HttpCall<Result<ResblockItem>> mResblockDetailCall;

    private InterestAreasAdapter mAddResAdapter;

    /**
     * Order matches adapter positions, because the row click listener indexes this list by the
     * row's stored position.
     */
    private List<ResblockItem> mAddResList = new ArrayList<>();
    private String mCustomerId;

    /**
     * The customer id travels under the "id" extra and is read back in onCreate.
     */
    public static void startActivityForResult(Activity context, String customerId, int rquestCode) {
        Intent intent = new Intent(context, InterestAreasAddActivity.class);
        intent.putExtra("id", customerId);
        context.startActivityForResult(intent, rquestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mCustomerId = getIntent().getStringExtra("id");

        // Created before super.onCreate, so it is already non-null whenever initView attaches it
        // to the ListView.
        mAddResAdapter = new InterestAreasAdapter(this, R.layout.view_interest_areas_list_item, mCustomerId);
        mAddResAdapter.setHolderCheckable(true);
        mAddResAdapter.setOnClickListener(mOnClickListener);

        super.onCreate(savedInstanceState);
        // Registration lets getResblockResult receive picks; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_interest_areas;
    }

    @Override
    protected HttpCall<Result> getLinkCall() {
        // Returns null because no initial request is needed: the screen starts empty and fills
        // only from picked blocks.
        return null;
    }

    @Override
    protected void initView(View parentView) {
        mTitleBar = (LinkTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mRlSearch.setOnClickListener(this);
        mLlTagList = (LinearLayout) findViewById(R.id.ll_tag_list);
        mLvAreaList = (ListView) findViewById(R.id.lv_area_list);
        mLvAreaList.setAdapter(mAddResAdapter);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        mScTagList = (HorizontalScrollView) findViewById(R.id.sc_tag_list);
    }

    @Override
    protected void fillView(@NonNull Object obj) {

    }

    @Override
    protected void performRequest() {
        // Shows the empty-state hint until the first pick arrives and getResblockResult switches
        // to content.
        mProgressLayout.setNoContentInfo(getString(R.string.interest_areas_add_no_content));
        mProgressLayout.showNone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                ResblockChooseActivity.startActivity(InterestAreasAddActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAddResblockCall != null) {
            mAddResblockCall.cancel();
        }
        if (mResblockDetailCall != null) {
            mResblockDetailCall.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResblockResult(ResblockSimpleInfoVo event) {
        if (mProgressLayout.getCurrentState() == ProgressLayout.NO_CONTENT) {
            mProgressLayout.showContent();
        }
        for (ResblockItem resblockItem : mAddResList) {
            if (event.id.equals(resblockItem.resblockId)) {
                return;
            }
        }
        getResBlockDetail(event.id);
    }

    private void getResBlockDetail(String reblockId) {
        mResblockDetailCall = ServiceGenerator.createService(CustomerApi.class).getReaBlockDetail(reblockId);
        mResblockDetailCall.enqueue(new LinkCallbackAdapter<Result<ResblockItem>>() {

            @Override
            public void onResponse(Result<ResblockItem> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);

                // The item is only added when the response is judged correct after
                // super.onResponse. It arrives checked, so it shows in the tag strip and counts
                // toward save without a tap.
                if (dataCorrect && entity.data != null) {
                    entity.data.isChceked = true;
                    mAddResList.add(entity.data);
                    mAddResAdapter.setDatas(mAddResList);
                    mAddResAdapter.notifyDataSetChanged();
                    refreshTopTagList(mAddResList);
                }
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both tags are read from the clicked view; the flag is flipped on the list entry at
            // that position.
            ResblockItem resblockItem = (ResblockItem) v.getTag(R.id.data);
            int position = (int) v.getTag(R.id.position);
            mAddResList.get(position).isChceked = !mAddResList.get(position).isChceked;
            refreshListItem(position, resblockItem);
            refreshTopTagList(mAddResList);
        }
    };

    /**
     * Only the visible row's checkbox is updated, not the whole adapter. The child index is
     * relative to the first visible row, e.g. position 7 with first visible 5 gives child 2.
     */
    private void refreshListItem(int postion, ResblockItem resblockItem) {
        int first = mLvAreaList.getFirstVisiblePosition();
        int index = postion - first;

        InterestAreasAdapter.ItemHolder holder = (InterestAreasAdapter.ItemHolder) mLvAreaList.getChildAt(index).getTag();
        holder.mCheckBox.setChecked(resblockItem.isChceked);
    }

    /**
     * Rebuilds the strip from scratch, with one TagBlue per checked item in list order.
     */
    private void refreshTopTagList(List<ResblockItem> list) {
        mLlTagList.removeAllViews();
        boolean isVisible = false;
        for (ResblockItem resblockItem : list) {
            if (resblockItem.isChceked) {
                isVisible = true;
                TagBlue tagBlue = new TagBlue(this);
                tagBlue.setText(resblockItem.name);
                mLlTagList.addView(tagBlue);
            }
        }
        // With no checked items the strip is hidden, and the list gets 15dp padding on all sides;
        // otherwise the top padding drops to 0.
        mScTagList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mLvAreaList.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,isVisible?0:15),
                DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,15));
    }

    private void save() {
        // Ids are joined with commas in list order, e.g. with A, B and C where A and C are checked
        // the result is "A,C". If nothing is checked, a toast is shown and no request is sent.
        StringBuilder addResIdList = new StringBuilder();
        for (int i = 0; i < mAddResList.size(); i++) {
            if (mAddResList.get(i).isChceked) {
                // comma-separated ids of the checked items
                if (addResIdList.length() > 0) {
                    addResIdList.append(",");
                }
                addResIdList.append(mAddResList.get(i).resblockId);
            }
        }
        if (StringUtil.isBlanks(addResIdList.toString())) {
            ToastUtil.toast(R.string.interest_areas_add_tips);
        } else {
            addInterestReblack(mCustomerId, addResIdList.toString());
        }
    }

    private void addInterestReblack(String customerId, String addResIdList) {
        mAddResblockCall = ServiceGenerator.createService(CustomerApi.class).addInterestResblock(customerId, addResIdList);
        mAddResblockCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);

                // Only a correct response sets RESULT_OK and closes the screen; on failure the
                // user stays with the selection intact.
                if (dataCorrect) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * A tag with 16 text size, a 5dp left margin, 7dp horizontal padding and full strip height;
     * refreshTopTagList creates one for each checked item.
     */
    public class TagBlue extends TagBase {

        protected LinearLayout.LayoutParams mParams;


        public TagBlue(Context context) {
            super(context);
            setTextSize(16);
            mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mParams.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
            setPadding(DensityUtil.dip2px(context, 7), 0, DensityUtil.dip2px(context, 7), 0);
            setLayoutParams(mParams);
        }

        @Override
        public void setBackGround() {
            setBackgroundResource(R.drawable.btn_filter_tags);
        }

        @Override
        public void setText() {
            //set text at method setText(str)
        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtils.getColor(R.color.white));
        }
    }
}
