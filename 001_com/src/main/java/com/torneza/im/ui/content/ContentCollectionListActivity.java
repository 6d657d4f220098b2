/*
 * Lists the user's saved content page by page through getMyFavoriteList, drawn by
 * ContentCollectionListAdapter inside the layout it shares with the forward list. Tapping an item
 * opens its url and title in the web view, unless its status is "2", in which case only the
 * off-line toast appears. The title bar's right button opens ContentSearchActivity in "COLLECTION"
 * mode, which searches the saved items.
 */
package com.torneza.im.ui.content;

import android.content.Context;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.ui.content.adapter.ContentCollectionListAdapter;
import com.torneza.im.ui.content.model.ContentCollectionItemVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

/**
 * Description: 我的收藏列表
 * 点击某一项打开内容详情，已下线的内容给出提示
 * 点击右上角可以跳转到带有模糊查询功能的搜索页
 */

public class ContentCollectionListActivity extends BaseLinkListActivity<ContentCollectionItemVo> {

    @Override
    protected HttpCall<Result<ListVo<ContentCollectionItemVo>>> getLinkCall(int offset, int pageSize) {
        // The base list's offset and pageSize pass straight through as the offset and limit query
        // parameters.
        return ServiceGenerator.createService(ContentApi.class).getMyFavoriteList(offset, pageSize);
    }

    @Override
    protected BaseDataAdapter<ContentCollectionItemVo> createAdapter() {
        return new ContentCollectionListAdapter(this);
    }

    @Override
    protected void onItemClick(View view, int position, final ContentCollectionItemVo data) {
        // Only the exact string "2" blocks opening and shows the toast; any other status opens the
        // web page.
        if (data.status.equals("2")) {
            ToastUtil.toast(R.string.content_off_line_toast);
        } else {
            CommonWebviewActivity.startActivity(this, data.url, data.title);
        }
    }

    @Override
    protected int getLayoutResId() {
        // The layout is shared with the forward list, so the title text set in initView is what
        // tells the two screens apart.
        return R.layout.activity_content_forward_collection;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LinkTitleBar titleBar = (LinkTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitleText(UIUtil.getString(this, R.string.content_my_collection));
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentSearchActivity.startActivity(ContentCollectionListActivity.this, "COLLECTION");
            }
        });
    }

    /**
     * Launches with no extras, since the list needs nothing beyond the paging values.
     */
    public static void startActivity(Context context) {
        IntentUtils.goToActivity(context, ContentCollectionListActivity.class);
    }
}
