package com.ke.decorate.live.component.bean

/**
 * A decorator over a message: it styles the text of the message that it wraps.
 */
abstract class DecorateMessage(val baseMessage: BaseMessage) : BaseMessage()
