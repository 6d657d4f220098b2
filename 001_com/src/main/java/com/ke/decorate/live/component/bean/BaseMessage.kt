package com.ke.decorate.live.component.bean

import android.text.SpannableStringBuilder

/**
 * A live-room chat message as the text that the message list shows.
 */
abstract class BaseMessage {
    abstract fun getSpan(): SpannableStringBuilder
}
