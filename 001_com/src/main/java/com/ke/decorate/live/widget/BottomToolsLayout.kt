/*
 * Bottom toolbar that inflates its layout into itself and wires click handlers. Tapping the
 * message field opens a new input dialog prefilled with the saved draft, and sent text goes to the
 * send callback tagged ACTION_MSG_TYPE_TEXT. The share, consult and design icons report their
 * action code and selected state through the button listener. Both callbacks do nothing until they
 * are set.
 */
package com.ke.decorate.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ke.decorate.live.R
import com.ke.decorate.live.component.utils.ViewUtils
import com.ke.decorate.live.dialog.InputTextMsgDialog

class BottomToolsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val ACTION_MSG_TYPE_TEXT = 1
        const val ACTION_MSG_TYPE_TEMPLATE = 2
        const val ACTION_DESIGN = 256
        const val ACTION_SEND_MSG = 257
        const val ACTION_SHARE = 258
        const val ACTION_CONSULT = 259
    }

    /**
     * Receives the action code and the tapped view's isSelected value at click time.
     */
    private var mButtonClickListener: (Int, Boolean) -> Unit = { _, _ -> }
    /**
     * Draft kept between dialog openings: the second dialog callback updates it, and sending
     * clears it.
     */
    private var lastInputMsg = ""
    private var mSendMsgCallBack: (msg: String, type: Int) -> Unit = { _, _ -> }
    private var inputTextMsgDialog: InputTextMsgDialog? = null


    init {
        // 底部设计相关布局
        View.inflate(context, R.layout.view_decorate_bottom_tools_design, this)
        initUI()
        observerUI()
    }

    /**
     * 关闭聊天输入框
     */
    private fun dismissInputDialog() {
        // dismiss and cancel run only while the dialog is visible, but the reference is dropped
        // either way.
        inputTextMsgDialog?.run {
            if (isShowing) {
                dismiss()
                cancel()
            }
        }
        inputTextMsgDialog = null
    }


    private fun initUI() {

    }

    private fun observerUI() {
        findViewById<TextView>(R.id.tv_edit_message).setOnClickListener {
            ViewUtils.checkQuickClick(it)
            // This sets inputTextMsgDialog to null, so the check below always passes and each tap
            // builds a new dialog; unsent text carries over only through lastInputMsg.
            dismissInputDialog()
            if (inputTextMsgDialog == null) {
                inputTextMsgDialog = InputTextMsgDialog(context, R.style.InputDialogTheme)
                inputTextMsgDialog?.setCallbackListener({ msg ->
                    lastInputMsg = ""
                    mSendMsgCallBack.invoke(msg, ACTION_MSG_TYPE_TEXT)
                }) { msg -> lastInputMsg = msg }
            }
            inputTextMsgDialog?.insertHistroyMsg(lastInputMsg)
            inputTextMsgDialog?.show()
        }
        // 底部设计工具点击事件
        val idActionList = mutableListOf(
            Pair(findViewById<ImageView>(R.id.iv_share), ACTION_SHARE),
            Pair(findViewById<ImageView>(R.id.iv_consult), ACTION_CONSULT),
            Pair(findViewById<ImageView>(R.id.iv_design_for_me), ACTION_DESIGN)
        )
        for (pair in idActionList) {
            // Each listener captures its own pair, so every icon reports its own action code.
            pair.first.setOnClickListener {
                ViewUtils.checkQuickClick(it)
                mButtonClickListener.invoke(pair.second, it.isSelected)
            }
        }
    }

    fun onSendMessageListener(sendMsgCallback: (msg: String, type: Int) -> Unit) {
        this.mSendMsgCallBack = sendMsgCallback
    }

    fun setOnButtonClickListener(buttonClickListener: (actionId: Int, isShow: Boolean) -> Unit) {
        this.mButtonClickListener = buttonClickListener
    }

}
