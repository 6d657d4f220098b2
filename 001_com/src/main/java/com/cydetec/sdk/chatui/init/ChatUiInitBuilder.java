/*
 * Configures and runs chat UI startup through a fluent builder: create it with with(context), set
 * options, then call doInit. doInit first decides which CommonSdk dependency applies. It then
 * initializes CommonSdk when required, then ChatUiSdk with the business dependency and the Picasso
 * flag, and finally the chat image loader with the IM parameters. initChatUiSdk must be called
 * before doInit, which checks the business dependency first.
 */
package com.cydetec.sdk.chatui.init;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.dependency.IChatUiBusinessDependency;
import com.cydetec.sdk.chatui.net.ChatImageLoader;
import com.cydetec.sdk.common.CommonSdk;
import com.cydetec.sdk.common.init.CommonSdkDependency;
import com.cydetec.sdk.common.init.CommonSdkDependencyDefaultImpl;
import com.cydetec.sdk.common.util.java.Objects;
import com.cydetec.sdk.im.param.IMParam;

/**
 * <pre>
 *     desc   : chat ui组件功能实现类初始化
 * </pre>
 */
public class ChatUiInitBuilder {
    private final Context mContext;
    /**
     * Defaults to true. With shouldInitCommonSdk(false), doInit expects CommonSdk to be set up
     * already and only checks that a dependency is registered.
     */
    private boolean mNeedInitCommonSdk = true;
    /**
     * Passed unchanged to ChatUiSdk.init as its third argument.
     */
    private boolean mNeedInitPicasso = true;
    @Nullable
    private CommonSdkDependency mCommonSdkDependency;
    @NonNull
    private IMParam mImParam;
    @NonNull
    private IChatUiBusinessDependency mChatUiBusinessDependency;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private ChatUiInitBuilder(Context context) {
        mContext = context;
    }

    public static ChatUiInitBuilder with(@NonNull Context context) {
        return new ChatUiInitBuilder(context);
    }

    /**
     * 指定是否需要初始化CommonSdk (Builder)
     */
    public ChatUiInitBuilder shouldInitCommonSdk(boolean shouldInit) {
        mNeedInitCommonSdk = shouldInit;
        return this;
    }

    /**
     * 指定是否需要初始化Picasso (Builder)
     */
    public ChatUiInitBuilder shouldInitPicasso(boolean shouldInit) {
        mNeedInitPicasso = shouldInit;
        return this;
    }

    /**
     * 指定CommonSdk的依赖项实现类, 如果没有则自动创建一个默认的CommonSdkDependencyDefaultImpl (Builder)
     *
     * @param commonSdkDependency CommonSdk的依赖项实现类
     */
    public ChatUiInitBuilder initCommonSdk(@Nullable CommonSdkDependency commonSdkDependency) {
        mCommonSdkDependency = commonSdkDependency;
        // Supplying a dependency also turns CommonSdk initialization back on. Calling
        // shouldInitCommonSdk(false) before this has no effect, while calling it after does.
        mNeedInitCommonSdk = true;
        return this;
    }

    /**
     * 初始化ChatUi的依赖项实现类 (Builder)
     *
     * @param dependency 依赖项实现类
     */
    public ChatUiInitBuilder initChatUiSdk(@NonNull IChatUiBusinessDependency dependency, @NonNull IMParam imParam) {
        mChatUiBusinessDependency = dependency;
        mImParam = imParam;
        return this;
    }

    /**
     * 执行初始化
     */
    public void doInit() {
        // Checked before anything else, so a skipped initChatUiSdk is caught before any SDK has
        // been initialized.
        Objects.requireNonNull(mChatUiBusinessDependency, "mChatUiBusinessDependency can not be null");

        if (mNeedInitCommonSdk) {
            if (mCommonSdkDependency == null) {
                //使用默认的CommonSdk依赖
                mCommonSdkDependency = new CommonSdkDependencyDefaultImpl();
            }
        } else {
            //不需要初始化CommonSdk, 直接判断是是否已经初始化
            mCommonSdkDependency = CommonSdk.getDependency();
            // A null CommonSdk.getDependency() counts as CommonSdk not set up yet. Callers who
            // choose shouldInitCommonSdk(false) must already have run CommonSdk.init.
            Objects.requireNonNull(mCommonSdkDependency, "need init Common SDk");
        }

        //初始化CommonSdk
        if (mNeedInitCommonSdk) {
            // Runs only on the opt-in path; on the other path the fetched dependency serves only
            // for the null check above.
            CommonSdk.init(mContext, mCommonSdkDependency);
        }

        //初始化ChatUiSdk
        ChatUiSdk.init(mContext, mChatUiBusinessDependency, mNeedInitPicasso);

        // Runs last, after ChatUiSdk.init, because ChatImageLoader.init reads
        // ChatUiSdk.getChatUiDependency() to set Picasso's debug indicators.
        ChatImageLoader.init(mContext, mImParam);
    }
}
