/*
 * Extends AppCompatEditText to report every cursor or selection change to a single listener. It
 * also lets a caller veto backspace key events. Backspace is intercepted by wrapping the input
 * connection the framework requests, in MyInputConnection. That wrapper takes the delete
 * interceptor that is set at the moment the connection is created. So setDeleteInterceptor must be
 * called before the keyboard connects for the wrapper to see it.
 */
package com.ke.decorate.live.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import androidx.appcompat.widget.AppCompatEditText

/**
 * desc   : 光标监听文本控件
 */
class EditTextCursorWatcher : AppCompatEditText {
    /**
     * A no-op default, so no listener needs to be set. A new listener replaces the previous one.
     */
    private var mListener: ((Int, Int) -> Unit)? = { _, _ -> }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // 添加光标监听
    fun addOnSelectionChangeListener(listener: (Int, Int) -> Unit) {
        mListener = listener;
    }

    /**
     * selStart equals selEnd when only the cursor moved, for example 3 and 3 after placing the
     * cursor at index 3.
     */
    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        mListener?.invoke(selStart, selEnd)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        // The wrapper is created with mutable false. Every call passes to the wrapped connection
        // except backspace key events.
        val deleteInputConnection = MyInputConnection(connection, false)
        deleteInputConnection.setDeleteInterceptor(mDeleteListener)
        return deleteInputConnection
    }

    private var mDeleteListener: InputDeleteListener? = null
    fun setDeleteInterceptor(deleteListener: InputDeleteListener) {
        mDeleteListener = deleteListener
    }

    class MyInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {

        private var deleteListener: InputDeleteListener? = null

        fun setDeleteInterceptor(deleteListener: InputDeleteListener?) {
            this.deleteListener = deleteListener
        }

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // Only the ACTION_DOWN of KEYCODE_DEL is checked, so the matching ACTION_UP still
            // passes through. Deletes that the keyboard sends as text edits do not come through
            // sendKeyEvent.
            if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                // 拦截退格事件
                if (deleteListener?.onDeleteInterceptor() == true) {
                    // Returning true reports the event as handled and never forwards it, so the
                    // text stays unchanged.
                    return true
                }
            }
            return super.sendKeyEvent(event)
        }
    }

    interface InputDeleteListener {
        /**
         * @return true表示拦截删除事件
         */
        fun onDeleteInterceptor(): Boolean
    }


}
