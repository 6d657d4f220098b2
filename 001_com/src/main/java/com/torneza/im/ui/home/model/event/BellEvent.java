/*
 * Pairs a show flag with a long ID, both fixed by the constructor and only readable through the
 * getters.
 */
package com.torneza.im.ui.home.model.event;

public class BellEvent {
    private boolean show;
    private long ID;

    public BellEvent(boolean show, long ID) {
        this.show = show;
        this.ID = ID;
    }

    public boolean isShow() {
        return show;
    }

    public long getID() {
        return ID;
    }
}
