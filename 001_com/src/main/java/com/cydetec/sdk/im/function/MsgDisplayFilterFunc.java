package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Keeps the messages that are shown (should_hide 0), dropping receipts and other hidden ones.
 */
public class MsgDisplayFilterFunc implements Func1<List<Msg>, List<Msg>> {
    @Override
    public List<Msg> call(List<Msg> msgs) {
        List<Msg> shown = new ArrayList<>();
        for (Msg msg : msgs) {
            if (msg.getShould_hide() == 0) {
                shown.add(msg);
            }
        }
        return shown;
    }
}
