/*
 * Lists the content the user has shared, paged through getMyForwardList and rendered by
 * ContentForwardListAdapter. Item taps mirror the collection screen: status "2" shows the off-line
 * toast, and anything else opens the url with its title in the web view. initView titles the
 * shared layout as the forward list, and its right button opens ContentSearchActivity with
 * "FORWARD" so that searches stay within shared content.
 */
package com.torneza.im.ui.content;

import android.content.Context;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.ui.content.adapter.ContentForwardListAdapter;
import com.torneza.im.ui.content.model.ContentForwardItemVo;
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
 * Description: 我的分享列表
 * 点击某一项打开内容详情，已下线的内容给出提示
 * 点击右上角可以跳转到带有模糊查询功能的搜索页
 */

public class ContentForwardListActivity extends BaseLinkListActivity<ContentForwardItemVo> {

    @Override
    protected HttpCall<Result<ListVo<ContentForwardItemVo>>> getLinkCall(int offset, int pageSize) {
        // Each page request forwards the base list's offset and pageSize as the offset and limit
        // parameters.
        return ServiceGenerator.createService(ContentApi.class).getMyForwardList(offset, pageSize);
    }

    @Override
    protected BaseDataAdapter<ContentForwardItemVo> createAdapter() {
        return new ContentForwardListAdapter(this);
    }

    @Override
    protected void onItemClick(View view, int position, ContentForwardItemVo data) {
        // The item is compared against the string "2". A match keeps the user on the list with the
        // off-line toast.
        if (data.status.equals("2")) {
            ToastUtil.toast(R.string.content_off_line_toast);
        } else {
            CommonWebviewActivity.startActivity(this, data.url, data.title);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_forward_collection;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LinkTitleBar titleBar = (LinkTitleBar) view.findViewById(R.id.title_bar);
        // This title is the only visible difference from the collection screen, because both use
        // the same layout.
        titleBar.setTitleText(UIUtil.getString(this, R.string.content_my_forward));
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "FORWARD" mode string is how the search page knows to query shared items.
                ContentSearchActivity.startActivity(ContentForwardListActivity.this, "FORWARD");
            }
        });
    }

    public static void startActivity(Context context) {
        IntentUtils.goToActivity(context, ContentForwardListActivity.class);
    }
}
