/*
 * Shows a search screen whose results come from one of three content queries, chosen by the
 * comeFrom extra passed to startActivity. Typing only updates mSugSearchStr and the clear icon.
 * Pressing Enter copies that text into mResultSearchStr and calls onRefresh. getLinkCall, the base
 * list class's hook for a paged request, builds the request from mResultSearchStr, except on its
 * first call, which returns null and hides the progress layout. The last request built is kept in
 * a field so onDestroy can cancel it, and tapping a result opens its url in the web view screen.
 */
package com.torneza.im.ui.content;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.content.adapter.ContentSearchListAdapter;
import com.torneza.im.ui.content.model.ContentRecommendItemVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.util.UIUtils;

/**
 * 搜索入口和调用的接口
 * (1)content搜索，来自{@link #COME_FROM_MAIN}，调用getContentSearchList
 * (2)我的收藏，来自{@link #COME_FROM_COLLECTION}，调用getContentFavoriteList
 * (3)我的转发，来自{@link #COME_FROM_FORWARD}，调用getContentForwardList
 */
public class ContentSearchActivity extends BaseLinkListActivity<ContentRecommendItemVo> {
    /**
     * Intent extra keys written by the two startActivity overloads and read back in onCreate.
     */
    private static final String CATEGORY_ID = "categoryId";
    private static final String COME_FROM = "comeFrom";


    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitle;

    /**
     * Category filter sent only with the COME_FROM_MAIN search; it is 0 when the screen was
     * started by the overload without a categoryId.
     */
    private int mCategoryId;
    /**
     * Trimmed text currently in the search box, updated on every edit; it drives the clear icon
     * but is not sent until Enter is pressed.
     */
    private String mSugSearchStr;
    /**
     * Search term getLinkCall actually uses; it is copied from mSugSearchStr only on Enter, so
     * loading later pages keeps the submitted term even if the box has changed since.
     */
    private String mResultSearchStr;
    /**
     * Most recent request returned by getLinkCall, held so onDestroy can cancel it; earlier
     * requests are not tracked here.
     */
    private HttpCall<Result<ListVo<ContentRecommendItemVo>>> mSearchContentArticalCall;

    /**
     * True only until the first getLinkCall, which then returns no request.
     */
    private boolean isFirst = true;

    private String mComeFrom;  //来自于主页面{@link #COME_FROM_MAIN} ,我的收藏{@link #COME_FROM_COLLECTION},我的转发 {@link #COME_FROM_FORWARD}

    public static final String COME_FROM_MAIN ="MAIN";
    public static final String COME_FROM_COLLECTION="COLLECTION";
    public static final String COME_FROM_FORWARD="FORWARD";

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen with a category filter; categoryId is used only when comeFrom is
     * COME_FROM_MAIN.
     */
    public static void startActivity(Context context, int categoryId, String comeFrom) {
        Intent intent = new Intent(context, ContentSearchActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(COME_FROM, comeFrom);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without a category, so onCreate reads the default categoryId of 0.
     */
    public static void startActivity(Context context, String comeFrom) {
        Intent intent = new Intent(context, ContentSearchActivity.class);
        intent.putExtra(COME_FROM, comeFrom);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_clear)
    public void clearSearchClick() {
        mEtSearch.setText("");
    }


    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // getStringExtra gives null when no comeFrom was passed; getLinkCall then builds no new
        // request.
        mCategoryId = getIntent().getIntExtra(CATEGORY_ID,0);
        mComeFrom = getIntent().getStringExtra(COME_FROM);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, e.g. "  " trims to "" and
                // hides the clear icon.
                mSugSearchStr = s.toString().trim();
                if (mSugSearchStr.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs one search per Enter press, not one on key down
                // and another on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    mResultSearchStr = mSugSearchStr;
                    onRefresh();

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
                // Returning false leaves the key event unconsumed, so the EditText's own key
                // handling still runs.
                return false;
            }
        });

        // The empty-result message is the no-data text with a hint on a second line.
        String noData = getString(R.string.search_no_date) + "\n" + getString(R.string.update_condition_search_prompt);
        mProgressLayout.setNoContentInfo(noData);
    }

    @Override
    protected HttpCall<Result<ListVo<ContentRecommendItemVo>>> getLinkCall(int start, int pageSize) {
        // First call: drop any request, hide the progress layout and return null.
        if (isFirst) {
            mSearchContentArticalCall = null;
            isFirst = false;
            mProgressLayout.setVisibility(View.GONE);
        } else {
            mProgressLayout.setVisibility(View.VISIBLE);
            // A null or unmatched comeFrom leaves mSearchContentArticalCall unchanged, and that
            // value is what gets returned.
            if(mComeFrom!=null) {
                switch (mComeFrom) {
                    case COME_FROM_MAIN:
                        // Only the main search is filtered by category; the collection and forward
                        // lists take just the term and the paging values.
                        mSearchContentArticalCall = ServiceGenerator.createService(ContentApi.class).getContentSearchList(mCategoryId, mResultSearchStr, start, pageSize);
                        break;
                    case COME_FROM_COLLECTION:
                        mSearchContentArticalCall = ServiceGenerator.createService(ContentApi.class).getContentFavoriteList(mResultSearchStr, start, pageSize);
                        break;
                    case COME_FROM_FORWARD:
                        mSearchContentArticalCall = ServiceGenerator.createService(ContentApi.class).getContentForwardList(mResultSearchStr, start, pageSize);
                        break;
                    default:
                        break;
                }
            }
        }
        return mSearchContentArticalCall;
    }

    @Override
    protected BaseDataAdapter<ContentRecommendItemVo> createAdapter() {
        return new ContentSearchListAdapter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // isInEditMode is true only in the layout editor, where a fixed 20dp is added to the top
        // padding instead of the status bar height; e.g. at density 3 that adds 60px.
        if (mRlTitle.isInEditMode()) {
            mRlTitle.setPadding(mRlTitle.getPaddingLeft(), mRlTitle.getPaddingTop() + DensityUtil.dip2px(this, 20f), mRlTitle.getPaddingRight(),
                    mRlTitle.getPaddingBottom());
        } else {
            // On KitKat and later the title bar's top padding grows by the status bar height;
            // earlier versions keep the layout's padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mRlTitle.setPadding(mRlTitle.getPaddingLeft(), mRlTitle.getPaddingTop() + UIUtils.getStatusBarHeight(), mRlTitle.getPaddingRight(), mRlTitle.getPaddingBottom());
            }
        }
    }


    @Override
    protected void onItemClick(View view, int position, ContentRecommendItemVo data) {
        // Opens the tapped result's url in the web view screen, with null as the third argument.
        CommonWebviewActivity.startActivity(ContentSearchActivity.this, data.url, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the last request built; it is still null if no search was ever submitted.
        if (mSearchContentArticalCall != null) {
            mSearchContentArticalCall.cancel();
        }
    }

}
