/*
 * Shows the articles of one content category as a paged list and, when the category has
 * sub-categories, offers a grid filter to narrow it. The launch intent carries the id, name and
 * hasChildren flag, and initView copies them into fields. onCreate then fetches the child
 * categories, puts an "all" entry carrying the parent id in front of them and hands the list to
 * SingleFilterAdapter. mCategoryIdSearch is the shared state: getLinkCall, the search button and
 * the filter all read it. Picking a grid item changes it and calls onRefresh, so the list reloads
 * for the new id.
 */
package com.torneza.im.ui.content;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.content.adapter.ContentSearchListAdapter;
import com.torneza.im.ui.content.adapter.SingleFilterAdapter;
import com.torneza.im.ui.content.model.ContentCategoryItemVo;
import com.torneza.im.ui.content.model.ContentRecommendItemVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.UIUtils;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Description: 根据内容的一级分类跳转进来，
 * 展示该分类下的内容标题列表，
 * 有二级分类时可以按二级分类筛选，点击内容标题打开详情
 */

public class ContentCategoryListActivity extends BaseLinkListActivity<ContentRecommendItemVo> {
    /**
     * Filter grid adapter. It is assigned after the request is enqueued, and the response callback
     * writes into it.
     */
    private SingleFilterAdapter singlefilteradapter;
    /**
     * Intent extra keys, shared by startActivity when writing and by initView when reading.
     */
    private static final String CATEGORY_ID = "categoryId";
    private static final String CATEGORY_NAME = "categoryName";
    private static final String HAS_CHILDREN = "hasChildren";
    /**
     * Filter entries with the synthetic "all" item first. It stays null until the child-category
     * request succeeds, and the click handler iterates it.
     */
    private ArrayList<ContentCategoryItemVo> categoryList;

    @BindView(R.id.content_category_title_tv)
    MyTextView mTitleTv;
    @BindView(R.id.content_category_filter_tv)
    ImageView mFilterIv;
    @BindView(R.id.content_category_filter_content)
    LinearLayout mFilterContentLl;
    @BindView(R.id.gv_system)
    GridView mGvSystem;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitle;
    private boolean mHasChildren;
    /**
     * Category currently filtered on. It starts as the launching id (0 if the extra is missing)
     * and is replaced whenever another grid item is chosen.
     */
    private int mCategoryIdSearch;
    /**
     * Kept so onDestroy can cancel the request if it is still pending.
     */
    private HttpCall<Result<ListVo<ContentCategoryItemVo>>> mFilterCategoryCall;

    public static void startActivity(Context context, int categoryId, boolean hasChildren, String categoryName) {
        Intent intent = new Intent(context, ContentCategoryListActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(HAS_CHILDREN, hasChildren);
        intent.putExtra(CATEGORY_NAME, categoryName);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP closes any activities
        // above an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHasChildren and mCategoryIdSearch are set only in initView, so this check relies on
        // initView having run inside super.onCreate.
        if (mHasChildren) {
            mFilterCategoryCall = ServiceGenerator.createService(ContentApi.class).getContentCategoryList(mCategoryIdSearch);
            mFilterCategoryCall.enqueue(new LinkCallbackAdapter<Result<ListVo<ContentCategoryItemVo>>>() {
                @Override
                public void onResponse(Result<ListVo<ContentCategoryItemVo>> entity, Response<?> response, Throwable throwable) {
                    super.onResponse(entity, response, throwable);
                    // dataCorrect comes from LinkCallbackAdapter, and entity.data is read only
                    // when it is true.
                    if (dataCorrect) {
                        // The "all" entry reuses the parent id, so choosing it filters back to the
                        // whole category. It starts selected because the list opens on that id.
                        ContentCategoryItemVo contentCategoryItemVoAll = new ContentCategoryItemVo();
                        contentCategoryItemVoAll.id = mCategoryIdSearch;
                        contentCategoryItemVoAll.title = getResources().getString(R.string.owner_all);
                        contentCategoryItemVoAll.setSelected(1);
                        // Sizing example: with 4 children, count is 5 and the list holds "all"
                        // followed by the four in server order. A null voList leaves just the
                        // "all" entry.
                        int count = 1;
                        if (entity.data.voList != null) {
                            count += entity.data.voList.size();
                        }
                        categoryList = new ArrayList<>(count);
                        categoryList.add(contentCategoryItemVoAll);
                        if (entity.data.voList != null) {
                            categoryList.addAll(entity.data.voList);
                        }
                        singlefilteradapter.setData(categoryList);
                    }
                }
            });
        }
        singlefilteradapter = new SingleFilterAdapter(this,new OnItemClickListener<ContentCategoryItemVo>() {
            @Override
            public void onItemClick(int position, ContentCategoryItemVo entity, View view) {
                // Tapping the item that is already selected only closes the panel, with no reload.
                if (mCategoryIdSearch != entity.id) {
                    // Example: item 10 is selected and the user taps 12. Item 10 is unmarked, 12
                    // is marked, mCategoryIdSearch becomes 12, and the refresh requests
                    // content/list.json with categoryId 12. The loop stops at the first id match.
                    for (ContentCategoryItemVo gridItemVo : categoryList) {
                        if (mCategoryIdSearch == gridItemVo.id) {
                            gridItemVo.setSelected(0);
                            break;
                        }
                    }
                    entity.setSelected(1);
                    mCategoryIdSearch = entity.id;
                    mFilterContentLl.setVisibility(View.GONE);
                    singlefilteradapter.notifyDataSetChanged();
                    // The base list's onRefresh reloads, and the next getLinkCall reads the id
                    // that was just set.
                    onRefresh();
                } else {
                    mFilterContentLl.setVisibility(View.GONE);
                }
            }
        });
        mGvSystem.setAdapter(singlefilteradapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_category;
    }

    @Override
    protected HttpCall<Result<ListVo<ContentRecommendItemVo>>> getLinkCall(int offset, int pageSize) {
        return ServiceGenerator.createService(ContentApi.class).getContentArticleList(mCategoryIdSearch, offset, pageSize);
    }

    @Override
    protected BaseDataAdapter<ContentRecommendItemVo> createAdapter() {
        return new ContentSearchListAdapter(this);
    }

    @Override
    protected void onItemClick(View view, int position, ContentRecommendItemVo recommendItemVo) {
        // Opens the article url with a null title, unlike the collection and forward screens,
        // which pass the item title.
        CommonWebviewActivity.startActivity(this, recommendItemVo.url, null);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        String mCategoryName = getIntent().getStringExtra(CATEGORY_NAME);
        mHasChildren = getIntent().getBooleanExtra(HAS_CHILDREN, false);
        mCategoryIdSearch = getIntent().getIntExtra(CATEGORY_ID, 0);
        mTitleTv.setText(mCategoryName);
        mFilterIv.setVisibility(mHasChildren ? View.VISIBLE : View.GONE);
        // In the layout editor the title bar gets 20dp of extra top padding. At runtime on API 19
        // and up it gets the status-bar height instead, which keeps it clear of the status bar.
        if(mRlTitle.isInEditMode()){
            mRlTitle.setPadding(mRlTitle.getPaddingLeft(), mRlTitle.getPaddingTop() + DensityUtil.dip2px(this, 20), mRlTitle.getPaddingRight(), mRlTitle.getPaddingBottom());
        } else if(android.os.Build.VERSION.SDK_INT >= 19){
            mRlTitle.setPadding(mRlTitle.getPaddingLeft(), mRlTitle.getPaddingTop() + UIUtils.getStatusBarHeight(), mRlTitle.getPaddingRight(), mRlTitle.getPaddingBottom());
        }
    }

    @OnClick(R.id.content_category_search_iv)
    public void onSearchClick() {
        // Search starts scoped to the current filter id, with "MAIN" as the mode string.
        ContentSearchActivity.startActivity(this,mCategoryIdSearch, "MAIN");
    }

    @OnClick(R.id.content_category_filter_tv)
    public void onFilterClick() {
        mFilterContentLl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.v_blankview)
    public void hideFilter() {
        mFilterContentLl.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only if the call is still live, so a finished or already-cancelled request is
        // left alone.
        if (mFilterCategoryCall != null && !mFilterCategoryCall.isCanceled()) {
            mFilterCategoryCall.cancel();
        }
    }
}
