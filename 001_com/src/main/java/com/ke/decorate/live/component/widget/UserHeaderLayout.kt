/*
 * Shows a header with a title, a subtitle, a circular avatar and a toggle button, all inflated
 * into this LinearLayout. Values are gathered in the nested builder, then createView copies them
 * into the fields, pushes them into the child views and attaches the click listener, in that
 * order. The button's selected state lives both in mIsButtonSelected and in the button view's
 * isSelected flag, and updateButtonState keeps them in step while swapping the label. A click
 * flips the state first, then reports the new state to the callback.
 */
package com.ke.decorate.live.component.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ke.decorate.live.component.R
import com.ke.decorate.live.component.utils.ImageUtils

class UserHeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var mTitle = ""
    private var mSubTitle = ""
    private var mPortrait = ""
    private var mNormalDesc = ""
    private var mSelectedDesc = ""
    var mIsButtonSelected = false
        private set
    private var mIsButtonVisiable = false
    private var mClickCallback: (Boolean) -> Unit = {}


    init {
        // Attaching the layout to this at construction means every findViewById below can find its
        // child views.
        LayoutInflater.from(context).inflate(R.layout.decorate_header_layout, this)
    }

    class UserHeaderLayoutBuilder(private val context: Context) {
        var title: String = ""
        var subTitle: String = ""
        var portrait: String = ""
        var normalDesc: String = ""
        var selectedDesc: String = ""
        var isButtonSelected = false
        var isButtonVisiable = false
        var clickCallback: (Boolean) -> Unit = {}

        /**
         * The lambda runs on the builder before the view is built, so anything it sets is what
         * createView copies.
         */
        fun createView(init: UserHeaderLayoutBuilder.() -> Unit): UserHeaderLayout {
            init()
            return UserHeaderLayout(context).createView(this)
        }
    }

    private fun initData(builder: UserHeaderLayoutBuilder) {
        mTitle = builder.title
        mSubTitle = builder.subTitle
        mPortrait = builder.portrait
        mClickCallback = builder.clickCallback
        mNormalDesc = builder.normalDesc
        mSelectedDesc = builder.selectedDesc
        mIsButtonSelected = builder.isButtonSelected
        mIsButtonVisiable = builder.isButtonVisiable
    }

    private fun initObserve() {
        findViewById<TextView>(R.id.tv_button).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // The new state is taken from the view's current flag, so a click on an unselected
                // button passes true to the callback.
                updateButtonState(!v.isSelected)
                mClickCallback.invoke(v.isSelected)
            }
        })
    }

    private fun initView() {
        setTitle(mTitle)
        setSubTitle(mSubTitle)
        ImageUtils.loadCenterCropWithCircle(context, mPortrait, R.drawable.bk_decorate_user_avart, R.drawable.bk_decorate_user_avart, findViewById<ImageView>(R.id.iv_avatar))
        findViewById<TextView>(R.id.tv_button).apply {
            this.visibility = if (mIsButtonVisiable) View.VISIBLE else View.GONE
            // This sets only the flag; setButtonDesc on the next line passes it to
            // updateButtonState, which writes the matching label.
            this.isSelected = mIsButtonSelected
        }
        setButtonDesc(mNormalDesc, mSelectedDesc)
    }

    fun createView(builder: UserHeaderLayoutBuilder): UserHeaderLayout {
        initData(builder)
        initView()
        initObserve()
        return this
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).apply {
            // Null or empty text hides the view with GONE, so it takes no space.
            visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            text = title
        }
    }

    fun setSubTitle(title: String) {
        findViewById<TextView>(R.id.tv_sub_title).apply {
            visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            text = title
        }
    }

    fun setPortrait(portrait: String) {
    }

    private fun updateButtonState(isSelected: Boolean) {
        mIsButtonSelected = isSelected
        findViewById<TextView>(R.id.tv_button).apply {
            this.isSelected = isSelected
            // For example, when selected, the label is mSelectedDesc.
            text = if (isSelected) mSelectedDesc else mNormalDesc
        }
    }

    fun setButtonDesc(normalDesc: String, selectedDesc: String) {
        mNormalDesc = normalDesc
        mSelectedDesc = selectedDesc
        // Passing the view's current flag refreshes the label with the new texts while leaving the
        // state unchanged.
        updateButtonState(findViewById<TextView>(R.id.tv_button).isSelected)
    }


    fun setButtonState(isSelected: Boolean) {
        updateButtonState(isSelected)
    }

    fun setButtonVisiable(isVisiable: Boolean) {
        mIsButtonVisiable = isVisiable
        findViewById<TextView>(R.id.tv_button).apply {
            // Only visibility changes; the selected state and label stay as they were.
            this.visibility = if (isVisiable) View.VISIBLE else View.GONE
        }
    }

    fun onButtonClickCallback(clickCallback: (Boolean) -> Unit) {
        // Replaces any earlier callback, including one set through the builder, for all later
        // clicks.
        mClickCallback = clickCallback
    }
}
