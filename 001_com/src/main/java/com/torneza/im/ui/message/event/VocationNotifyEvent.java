package com.torneza.im.ui.message.event;

/**
 * A colleague's mark (on leave, left, blocked) changed: screens showing it reload it.
 */
public class VocationNotifyEvent {
}
