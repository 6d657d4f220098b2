/*
 * Builds a bottom sheet of share choices from a Builder and acts on the one tapped. The
 * constructor lays out a vertical list of text rows. It adds the SMS row only when the builder
 * holds an SMS bean, the colleague row only when link support is on, and the copy row only when
 * the bean has a web address, and it puts any caller view first. A tapped row dismisses the
 * dialog, then share reports the mode to the item listener and sends the content. It sends through
 * WeiXinShareUtil for both WeChat choices, or by an SMS intent, the link listener or the
 * clipboard. The dialog keeps the builder itself and reads its fields again on every tap.
 */
package com.torneza.newlink.libcore.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libbase.base.SafeDialog;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;

/**
 * Shares a page or a picture: to a WeChat chat or the moments, by SMS, to a colleague in the
 * app (the link listener) or as a copied link; each choice is told to the item listener (0 to 4
 * in that order).
 */
public class ShareDialog extends SafeDialog {
    /**
     * These are the values handed to itemClick and stored as each row's tag; the cancel row
     * carries -1, so share never sees it.
     */
    public static final int MODE_WECHAT = 0;
    public static final int MODE_MOMENTS = 1;
    public static final int MODE_SMS = 2;
    public static final int MODE_LINK = 3;
    public static final int MODE_COPY = 4;

    /**
     * Called when the colleague row is tapped, after the item listener has heard MODE_LINK; the
     * dialog itself sends nothing for this choice.
     */
    public interface OnShareLinkListener {
        void shareToLink();
    }

    /**
     * Hears every chosen mode before the dialog acts on it, even when the send then does nothing;
     * cancel is not reported.
     */
    public interface OnShareItemClickListener {
        void itemClick(int mode);
    }

    /** A web page (title, description, address, picture; a WeChat mini program page), or a picture file alone. */
    public static class ShareToThirdAppBean {
        public String mTitle;
        public String mDesc;
        public String mWebUrl;
        public String mImageUrl;
        /**
         * When not empty, both WeChat choices send this file as a picture and ignore the web
         * fields.
         */
        public String mImagePath;
        /**
         * Used only for a chat share, where a non-empty key makes a mini program message; the
         * moments always get a plain web page.
         */
        public String miniProgramKey;
        public String miniProgramPath;
        public String channel;

        public ShareToThirdAppBean() {
        }

        public ShareToThirdAppBean(String imagePath) {
            mImagePath = imagePath;
        }

        public ShareToThirdAppBean(String title, String desc, String webUrl, String imageUrl) {
            mTitle = title;
            mDesc = desc;
            mWebUrl = webUrl;
            mImageUrl = imageUrl;
        }
    }

    public static class ShareToSmsBean {
        public String mSmsString;

        public ShareToSmsBean() {
        }

        public ShareToSmsBean(String smsString) {
            mSmsString = smsString;
        }
    }

    /**
     * Collects what the dialog needs. The context is required, because the constructor passes it
     * to the dialog's super constructor and share starts activities with it.
     */
    public static class Builder {
        private Context mContext;
        private ShareToThirdAppBean mShareBean;
        private ShareToSmsBean mSmsBean;
        private boolean mSupportShareLink;
        private OnShareLinkListener mShareLinkListener;
        private OnShareItemClickListener mItemClickListener;
        private View mContentView;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setShareBean(ShareToThirdAppBean shareBean) {
            mShareBean = shareBean;
            return this;
        }

        public Builder setSmsBean(ShareToSmsBean smsBean) {
            mSmsBean = smsBean;
            return this;
        }

        public Builder setSupportShareLink(boolean supportShareLink) {
            mSupportShareLink = supportShareLink;
            return this;
        }

        public Builder setShareLinkListener(OnShareLinkListener listener) {
            mShareLinkListener = listener;
            return this;
        }

        public Builder setShareItemClickListener(OnShareItemClickListener listener) {
            mItemClickListener = listener;
            return this;
        }

        /** A view of the caller's, shown above the share items. */
        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        /**
         * Each call makes a new dialog over this same builder, so later setter calls still reach
         * an existing dialog's taps.
         */
        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }

    private final Builder mBuilder;

    private ShareDialog(Builder builder) {
        super(builder.mContext, ThemeHelper.getCurrentAppDialogTheme());
        mBuilder = builder;
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(0xFFFFFFFF);
        ShareToThirdAppBean bean = builder.mShareBean;
        addItem(items, "微信好友", MODE_WECHAT);
        addItem(items, "朋友圈", MODE_MOMENTS);
        // The SMS row appears only when there is an SMS bean, which keeps share's SMS case from
        // reading a missing bean.
        if (builder.mSmsBean != null) {
            addItem(items, "短信", MODE_SMS);
        }
        if (builder.mSupportShareLink) {
            addItem(items, "发送给同事", MODE_LINK);
        }
        // Copy link needs an address, and a picture-only bean made by the one-argument constructor
        // has none, so it gets no row.
        if (bean != null && !TextUtils.isEmpty(bean.mWebUrl)) {
            addItem(items, "复制链接", MODE_COPY);
        }
        // Cancel carries -1, so its click only dismisses.
        addItem(items, "取消", -1);
        // Inserted at index 0 after every row exists, so the caller's view sits above them. For
        // example, with WeChat, moments and cancel it becomes child 0 and the rows move to 1 to 3.
        if (builder.mContentView != null) {
            items.addView(builder.mContentView, 0);
        }
        setContentView(items);
        // Pinned to the bottom at full width, the window takes the list's own height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addItem(LinearLayout items, String name, final int mode) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 36, 0, 36);
        item.setTag(mode);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is gone before any share screen or toast
                // appears.
                dismiss();
                if (mode >= 0) {
                    share(mode);
                }
            }
        });
        items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reports the mode first and then sends, so the report comes even when nothing is sent, such
     * as a WeChat choice with no bean.
     */
    private void share(int mode) {
        if (mBuilder.mItemClickListener != null) {
            mBuilder.mItemClickListener.itemClick(mode);
        }
        Context context = mBuilder.mContext;
        ShareToThirdAppBean bean = mBuilder.mShareBean;
        switch (mode) {
            case MODE_WECHAT:
            case MODE_MOMENTS:
                if (bean == null) {
                    return;
                }
                // A picture path wins over the web fields, and one call serves both WeChat
                // choices, with MODE_MOMENTS as the timeline flag.
                if (!TextUtils.isEmpty(bean.mImagePath)) {
                    WeiXinShareUtil.shareImageToWechat(context, bean.mImagePath, mode == MODE_MOMENTS);
                } else {
                    WeiXinShareUtil.shareWebpageToWechat(context, bean.mWebUrl, bean.mTitle, bean.mDesc, bean.mImageUrl,
                            bean.miniProgramKey, bean.miniProgramPath, mode == MODE_MOMENTS);
                }
                break;
            case MODE_SMS:
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", mBuilder.mSmsBean.mSmsString);
                // NEW_TASK lets the start succeed even when the builder's context is not an
                // activity.
                sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sms);
                break;
            case MODE_LINK:
                if (mBuilder.mShareLinkListener != null) {
                    mBuilder.mShareLinkListener.shareToLink();
                }
                break;
            // Only MODE_COPY reaches this case, because every other row's mode has its own case
            // and cancel never calls share.
            default:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label and holds only the page address.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, bean.mWebUrl));
                ToastUtil.toast("已复制到剪贴板");
                break;
        }
    }
}
