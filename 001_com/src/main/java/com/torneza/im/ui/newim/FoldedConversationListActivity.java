package com.torneza.im.ui.newim;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.im.R;
import com.cydetec.sdk.chatui.conv.convlist.ConvListFoldedAccountBean;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListAdapter;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListAdapterHelper;

/**
 * The conversations of a folder of official accounts (extra "data": the folder); a tap opens
 * the account's conversation as in the conversation list.
 */
public class FoldedConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_fragment_conv_list);
        ConvListFoldedAccountBean folder = getIntent().getParcelableExtra("data");
        if (folder == null) {
            finish();
            return;
        }
        setTitle(folder.mFoldedAccountBean.mName);
        final ConversationListAdapter adapter = new ConversationListAdapter(this, this);
        adapter.setDataList(ConversationListAdapterHelper.folderItems(folder));
        ListView listView = (ListView) findViewById(R.id.lv_conv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.getItem(position).onItemClick(FoldedConversationListActivity.this, view, position);
            }
        });
    }
}
