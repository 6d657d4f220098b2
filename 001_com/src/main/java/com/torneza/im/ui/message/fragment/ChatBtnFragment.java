/*
 * Inflates the message-button layout and hands it to a ChatBtnPresenter built with the host
 * activity. The presenter lives exactly as long as the fragment's view.
 */
package com.torneza.im.ui.message.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.ui.message.presenter.ChatBtnPresenter;

/**
 * The message button with the unread count, for the title bars of detail screens.
 */
public class ChatBtnFragment extends Fragment {
    private ChatBtnPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_btn, container, false);
        mPresenter = new ChatBtnPresenter(getActivity(), view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super, while the view still exists. This assumes onCreateView ran, since
        // mPresenter is set only there.
        mPresenter.unbind();
        super.onDestroyView();
    }
}
