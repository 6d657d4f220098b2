package com.ke.decorate.live.component.widget

import com.ke.decorate.live.component.bean.BaseMessage

/**
 * Told when a clickable part of a message is tapped.
 */
interface MessageClickableSpanListener {
    fun onClick(message: BaseMessage)
}
