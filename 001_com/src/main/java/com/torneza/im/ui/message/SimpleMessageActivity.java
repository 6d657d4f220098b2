/*
 * Shows a paged list of system messages of one type, chosen by the "type" extra. The type picks
 * the title and an account key that a title-bar click opens in OfficialAccountsActivity.
 * getLinkCall builds the request for a page from the given offset and limit, and SimpleListAdapter
 * renders each item's key, time and info. A nonzero "id" extra clears that conversation's unread
 * count when the view is set up.
 */
package com.torneza.im.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.message.model.MsgFeedBean;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.ImApi;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class SimpleMessageActivity extends BaseLinkListActivity<MsgFeedBean> {

    /** 系统消息 type 字段 */
    public static final int TYPE_BUILD_DICTIONARY = 50;
    public static final int TYPE_CYDETEC_SHOP = 60;
    /**
     * Intent key shared by both starters and read in initView, where a missing value becomes 0.
     */
    public static final String EXTRA_TYPE = "type";


    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, SimpleMessageActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Also carries a conversation id under "id"; initView clears the unread count only when it is
     * nonzero.
     */
    public static void startActivity(Context context, int type, long id) {
        Intent intent = new Intent(context, SimpleMessageActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private int mType;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A type of 0, or any value other than 50 or 60, matches no case, so the title stays
        // unchanged and accountId remains the empty string passed on click.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        LinkTitleBar titleBar = (LinkTitleBar) view.findViewById(R.id.title_bar);
        String accountId = "";
        switch (mType) {
            case TYPE_BUILD_DICTIONARY:
                titleBar.setTitleText(getString(R.string.building_dictionary));
                accountId = "REDS_MESSAGE";
                break;
            case TYPE_CYDETEC_SHOP:
                titleBar.setTitleText(getString(R.string.cydetec_shop));
                accountId = "LMALL_ORDER";
                break;
        }

        if (getIntent().getLongExtra("id",  0L) != 0L) {
            IMProxy.clearConvUnreadCount(getIntent().getLongExtra("id",  0L));
        }
        // Copied to a final local so the anonymous listener can capture it.
        final String finalAccountID = accountId;
        titleBar.setRightView(R.drawable.icon_zhuye, null);
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Opens the account page for the key chosen by the type switch above.
                OfficialAccountsActivity.startActivity(SimpleMessageActivity.this, finalAccountID);
            }
        });
        titleBar.setRightViewVisible(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.simple_message_layout;
    }

    @Override
    protected HttpCall<Result<ListVo<MsgFeedBean>>> getLinkCall(int offset, int limit) {
        // mType is passed unchanged as the message type, along with the paging offset and limit
        // supplied by the caller.
        return ServiceGenerator.createService(ImApi.class)
                .getSystemMessageList(mType, offset, limit);
    }

    @Override
    protected BaseDataAdapter<MsgFeedBean> createAdapter() {
        return new SimpleListAdapter(this);
    }

    /**
     * Message items have no click action.
     */
    @Override
    protected void onItemClick(View v, int position, MsgFeedBean item) {

    }

    class SimpleListAdapter extends ResourceListAdapter<MsgFeedBean> {

        public SimpleListAdapter(Context context) {
            super(context, R.layout.simple_message_item);
        }

        @Override
        public void bindView(View convertView, int position, MsgFeedBean item) {
            // Reuses the holder stored in the row's tag and creates and binds one only the first
            // time a row view is seen, so later binds skip the view lookups.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.mType.setText(item.key);
            holder.mTimeStamp.setText(DateUtil.getDateString(item.time, null, ""));
            holder.mContent.setText(item.info);
        }

        class ViewHolder {
            @BindView(R.id.tv_type)
            public TextView mType;
            @BindView(R.id.tv_timestamp)
            public TextView mTimeStamp;
            @BindView(R.id.tv_content)
            public TextView mContent;


            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
