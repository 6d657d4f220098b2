package com.torneza.im.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.ui.message.MessageListSearchActivity;
import com.torneza.im.ui.newim.IMProxy;

/**
 * 消息 tab: the search entry and the agent's conversations (the IM SDK's conversation list).
 */
public class MessageListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_list, container, false);
        root.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageListSearchActivity.class));
            }
        });
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.ll_msg_list, IMProxy.getMessageListFragment()).commit();
        }
        return root;
    }
}
