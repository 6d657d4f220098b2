package com.cydetec.sdk.chatui.conv.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 会话页面 top bar 显示样式配置，调用方应该设置 id，id 不能是 SDK 内部保留 id:
 * {@link ChatActivityTopBarBean#ID_FIRST_USER} - {@link ChatActivityTopBarBean#ID_INTERNAL_MAX}.
 * <p/>
 * 如果当前网络连接不可用，会话页面 top bar 会特殊处理，将 mId 为 {@link ChatActivityTopBarBean#ID_NETWORK_CONNECTIVITY}
 * 的数据展示到 top bar 上以提示用户当前网络不可用。
 * <p/>
 * Top bar 可以显示两个插图按钮，{@link ChatActivityTopBarBean#mLeftIconResId}
 */
public class ChatActivityTopBarBean {

    /**
     * SDK 中 id 小于等于 {@link ChatActivityTopBarBean#ID_INTERNAL_MAX}的，都是内部保留 id，
     * 使用无效的 top bar 更新会有异常或错误
     */
    private static final int ID_INTERNAL_MAX = -1;

    /**
     * 用于展示网络连接错误的 top bar id
     */
    public static final int ID_NETWORK_CONNECTIVITY = ID_INTERNAL_MAX - 1;

    /**
     * 第一个用户 top bar id 从 1 开始。
     */
    public static final int ID_FIRST_USER = 1;

    /**
     * Top bar 显示的 title
     */
    public final CharSequence mTitle;

    /**
     * 左侧显示的 icon
     */
    @DrawableRes
    public final int mLeftIconResId;

    /**
     * 右侧显示的 icon
     */
    @DrawableRes
    public final int mRightIconResId;

    /**
     * 标识某一条 {@link ChatActivityTopBarBean}，必须是 > 0 的值，因为 <= 0 的值在 SDK 内部有特殊处理
     */
    public final int mId;

    /**
     * This form leaves the right icon at 0. The id is not checked against the reserved range, so
     * callers must pass a value of 1 or more.
     */
    public ChatActivityTopBarBean(int id,
                                  @NonNull CharSequence title,
                                  @DrawableRes int leftIconResId) {
        mId = id;
        mTitle = title;
        mLeftIconResId = leftIconResId;
        // 0 is never a valid resource id, so it marks that no right icon is set.
        mRightIconResId = 0;
    }

    /**
     * Builds a bar with both icons. The id is stored as given, with no range check.
     */
    public ChatActivityTopBarBean(int id,
                                  @NonNull CharSequence title,
                                  @DrawableRes int leftIconResId,
                                  @DrawableRes int rightBtnResId) {
        // TextUtils.isEmpty treats null and "" alike, so both are rejected here, before any field
        // is assigned.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title can not be null");
        }
        mId = id;
        mTitle = title;
        mLeftIconResId = leftIconResId;
        mRightIconResId = rightBtnResId;
    }

    @Override
    public String toString() {
        // Prints the raw resource ids, not the resource names.
        return "ChatActivityTopBarBean{" +
                "mId=" + mId +
                ", mTitle=" + mTitle +
                ", mLeftIconResId=" + mLeftIconResId +
                ", mRightIconResId=" + mRightIconResId +
                '}';
    }
}
