/*
 * Bottom sheet with two horizontal rows, one of social share targets and one of tool actions, all
 * routed through one click listener that switches on a numeric share type. A click first makes
 * this dialog the EventBus subscriber held in sSubscriber, then runs the matching share action,
 * logs an analytics event and dismisses. On a successful ShareEvent, whether posted on the bus or
 * passed in directly by the SMS, copy-link and browser actions, each URL in the bean's
 * shareSuccessUrl gets a source parameter and is requested without waiting for a reply. The static
 * sPendingTargets set keeps Picasso targets reachable while a Weibo thumbnail downloads.
 */
package com.torneza.im.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.UriUtil;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.BasicApi;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.share.ShareEvent;
import com.prinono.libbusiness.share.ShareQQHandlerActivity;
import com.prinono.libbusiness.share.ShareWeiboHandlerActivity;
import com.prinono.libbusiness.share.WeiXinShareUtil;
import com.prinono.libbusiness.util.BitmapUtils;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ShareDialog extends Dialog {

    private static final String TAG = "ShareDialog";
    /** Picasso holds a target only weakly: these are held until their thumbnail is loaded. */
    private static final Set<Target> sPendingTargets = new HashSet<>();

    /**
     * Content for the social targets, copy link and browser. It may be null, in which case most
     * actions toast share_lack_data and copy link silently does nothing.
     */
    private ShareToThirdAppBean mShareBean;
    /**
     * SMS content, read only by doShareSms; when it is null, that action only shows a toast.
     */
    private ShareToSmsBean mSmsBean;
    private Activity mActivity;
    /**
     * Handler for share type 5. The link item is added only when this is non-null, which is why
     * onItemClick can call it without a check.
     */
    private OnLinkShareClickListener mLinkShareListener;

    /**
     * Rows for the two RecyclerViews. Each mShareType is the code switched on in onItemClick, and
     * list order is display order, so the tools row shows copy link (7) before SMS (6).
     */
    private List<ItemInfo> mShareInfoList;
    private List<ItemInfo> mToolsInfoList;

    /**
     * Each click unregisters the previous holder before registering this dialog, so through this
     * path ShareEvents reach only the most recently clicked dialog.
     */
    public static ShareDialog sSubscriber;
    OnItemClickListener mItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position, ItemInfo info) {
            // Registration comes before the share action so that a result posted during or after
            // the action reaches onShareComplete.
            if (sSubscriber != null) {
                EventBus.getDefault().unregister(sSubscriber);
            }
            sSubscriber = ShareDialog.this;
            EventBus.getDefault().register(sSubscriber);
            // Stays null for Weibo (type 4) and for unknown types, so no analytics event is logged
            // for those.
            String event = null;
            switch (info.mShareType) {
                case 0:
                    doShareWeiXin();
                    event = "share_wechat_suc";
                    break;
                case 1:
                    doShareFriendCircle();
                    event = "share_friendcycle_suc";
                    break;
                case 2:
                    event = "share_qq_suc";
                    doShareQQ();
                    break;
                case 3:
                    event = "share_qzone_suc";
                    doShareQzone();
                    break;
                case 4:
                    doShareWeibo();
                    break;
                case 5:
                    event = "share_link_click";
                    mLinkShareListener.onLinkShare(ShareDialog.this);
                    break;
                case 6:
                    event = "share_message_click";
                    doShareSms();
                    break;
                case 7:
                    event = "share_copylink_click";
                    doCopyLink();
                    break;
                case 8:
                    event = "share_openinsafari_click";
                    doShareBrowser();
                    break;
                default:
                    break;
            }
            if (event != null) {
                // Example: channel "home" with type 0 logs "home_share_wechat_suc"; with no
                // channel, plain "share_wechat_suc" is logged.
                if(mShareBean!=null&&!TextUtils.isEmpty(mShareBean.channel)){
                    event = mShareBean.channel+ "_" + event;
                }
                AnalyticsAgent.onEvent(event);
            }
            // The dialog closes after the action is started, but it stays registered as
            // sSubscriber, so later ShareEvents still reach onShareComplete.
            dismiss();
        }
    };

    /**
     * Builds the dialog without a link-share listener, so the link item (type 5) is left out of
     * the tools row.
     */
    public ShareDialog(Activity activity, ShareToThirdAppBean shareAppBean, ShareToSmsBean shareSmsBean) {
        this(activity, shareAppBean, shareSmsBean, null);
    }

    /**
     * Both lists are built here, before onCreate binds them to the adapters, so the set of items
     * is fixed once the dialog exists.
     */
    public ShareDialog(Activity activity, ShareToThirdAppBean shareAppBean, ShareToSmsBean shareSmsBean,
                       OnLinkShareClickListener listener) {
        super(activity, R.style.dialog_at_bottom);
        mActivity = activity;
        mShareBean = shareAppBean;
        mSmsBean = shareSmsBean;
        mShareInfoList = new ArrayList<>();
        mShareInfoList.add(new ItemInfo(0, R.string.wechat, R.drawable.share_icon_weixin));
        mShareInfoList.add(new ItemInfo(1, R.string.wechat_circle,
                R.drawable.share_icon_friend));
        mShareInfoList.add(new ItemInfo(2, R.string.qq, R.drawable.share_icon_qq));
        mShareInfoList.add(new ItemInfo(3, R.string.qzone, R.drawable.share_icon_qzone));
        mShareInfoList.add(new ItemInfo(4, R.string.weibo, R.drawable.share_icon_weibo));

        mToolsInfoList = new ArrayList<>();
        if (listener != null) {
            mToolsInfoList.add(new ItemInfo(5, R.string.link_name, R.drawable.share_icon_link));
        }

        mToolsInfoList.add(new ItemInfo(7, R.string.copy_link,
                R.drawable.share_icon_copy_link));
        mToolsInfoList.add(new ItemInfo(6, R.string.sms, R.drawable.share_icon_sms));
        mToolsInfoList.add(new ItemInfo(8, R.string.open_in_browser,
                R.drawable.share_icon_browser));

        mLinkShareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_layout);
        RecyclerView shareList = (RecyclerView) findViewById(R.id.share_item_list);
        shareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Both adapters share mItemClickListener, so clicks from either row go through the same
        // switch.
        shareList.setAdapter(new ShareItemAdapter(getContext(), mShareInfoList, mItemClickListener));

        RecyclerView toolList = (RecyclerView) findViewById(R.id.tool_item_list);
        toolList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        toolList.setAdapter(new ShareItemAdapter(getContext(), mToolsInfoList, mItemClickListener));
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the window is already showing when
        // DialogUtils.layoutDialogAtBottom adjusts it.
        DialogUtils.layoutDialogAtBottom(this);
    }

    /**
     * Runs on the main thread. It reports only successful results, and only when the bean exists
     * and has at least one success URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareComplete(ShareEvent event) {
        if (event.result && mShareBean != null && !CollectionUtil.isEmpty(mShareBean.shareSuccessUrl)) {
            String source = null;
            // Maps numeric types 0 to 8 to source labels. An unknown type leaves source null, and
            // string concatenation then appends the text "null".
            switch (event.type) {
                case 0:
                    source = "WeChat";
                    break;
                case 1:
                    source = "FriendCycle";
                    break;
                case 2:
                    source = "QQ";
                    break;
                case 3:
                    source = "QZone";
                    break;
                case 4:
                    source = "Weibo";
                    break;
                case 5:
                    source = "AgentIM";
                    break;
                case 6:
                    source = "Message";
                    break;
                case 7:
                    source = "CopyLink";
                    break;
                case 8:
                    source = "OpenInBrowser";
                    break;
                default:
                    break;
            }

            LogUtil.d(TAG, "onShareComplete >>> event:" + event);
            BasicApi service = ServiceGenerator.createService(BasicApi.class);
            for (String url : mShareBean.shareSuccessUrl) {
                // Example: "path?id=1" with type 2 becomes "path?id=1&source=QQ", while "path"
                // becomes "path?source=QQ".
                if (url.contains("?")) {
                    url += "&source=" + source;
                } else {
                    url += "?source=" + source;
                }
                // Each URL is its own asynchronous request, and the empty callback ignores both
                // the result and any error.
                HttpCall<Result> call = service.requestUrl(url);
                call.enqueue(new LinkCallbackAdapter<Result>() {
                    @Override
                    public void onResponse(Result entity, Response<?> response, Throwable error) {

                    }
                });

            }
        }
    }

    /**
     * Sends a web page card to WeChat and prefers a ready bitmap over the image URL. It differs
     * from doShareFriendCircle only in the final flag, false here and true there.
     */
    protected void doShareWeiXin() {
        if (mShareBean == null) {
            ToastUtil.toast(R.string.share_lack_data);
            return;
        }
        if (mShareBean.mBitmap != null) {
            WeiXinShareUtil.shareWebpageToWechat(mActivity, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc,
                    mShareBean.mBitmap, false);
        } else {
            WeiXinShareUtil.shareWebpageToWechat(mActivity, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc,
                    mShareBean.mImageUrl, false);
        }
    }

    protected void doShareFriendCircle() {
        if (mShareBean == null) {
            ToastUtil.toast(R.string.share_lack_data);
            return;
        }
        if (mShareBean.mBitmap != null) {
            WeiXinShareUtil.shareWebpageToWechat(mActivity, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc,
                    mShareBean.mBitmap, true);
        } else {
            WeiXinShareUtil.shareWebpageToWechat(mActivity, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc,
                    mShareBean.mImageUrl, true);
        }
    }

    /**
     * QQ and Qzone receive only mImageUrl, so a bean built with a Bitmap passes a null image URL
     * here.
     */
    protected void doShareQzone() {
        if (mShareBean == null) {
            ToastUtil.toast(R.string.share_lack_data);
            return;
        }
        ShareQQHandlerActivity.shareToQzone(mActivity, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mWebUrl,
                mShareBean.mImageUrl);
    }

    protected void doShareQQ() {
        if (mShareBean == null) {
            ToastUtil.toast(R.string.share_lack_data);
            return;
        }
        ShareQQHandlerActivity.shareToQQ(mActivity, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mWebUrl,
                mShareBean.mImageUrl);
    }

    /**
     * Opens an SMS composer. Any exception while starting it is caught, shown as a no_sms_service
     * toast and reported as a failed SMS share.
     */
    protected void doShareSms() {
        if (mSmsBean == null) {
            ToastUtil.toast(R.string.share_lack_data);
            return;
        }
        try {

            Intent sendIntent;
            // With no phone number the generic SMS MIME type is used; with one, the trimmed number
            // goes into a smsto: URI.
            if (TextUtils.isEmpty(mSmsBean.mPhone)) {
                sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
            } else {
                //号码拼成 smsto:10086
                Uri smsToUri = Uri.parse("smsto:" + StringUtil.trim(mSmsBean.mPhone));
                sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            }

            //短信内容
            sendIntent.putExtra("sms_body", StringUtil.trim(mSmsBean.mSmsString));
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(sendIntent);
            // Success is reported as soon as the composer starts, not when a message is actually
            // sent.
            onShareComplete(new ShareEvent(ShareEvent.SHARE_SMS, true));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(R.string.no_sms_service);
            onShareComplete(new ShareEvent(ShareEvent.SHARE_SMS, false));
        }

    }

    /**
     * Copies the web URL to the clipboard. When there is no bean or URL it returns with no toast,
     * unlike the other actions.
     */
    protected void doCopyLink() {
        if (mShareBean == null || TextUtils.isEmpty(mShareBean.mWebUrl)) {
            return;
        }
        ClipboardManager clipboardManager = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE));
        ClipData clipData = ClipData.newPlainText("text", mShareBean.mWebUrl);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.toast(R.string.save_to_clipbroad_success);
        onShareComplete(new ShareEvent(ShareEvent.SHARE_COPY_LINK, true));
    }

    protected void doShareBrowser() {
        if (mShareBean == null || TextUtils.isEmpty(mShareBean.mWebUrl)) {
            ToastUtil.toast(R.string.share_lack_data);
            return;
        }
        // A URL that fails UriUtil.isValidUrl stops here with a toast, before any Intent is built.
        if (!UriUtil.isValidUrl(mShareBean.mWebUrl)) {
            ToastUtil.toast(R.string.share_url_error);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mShareBean.mWebUrl));
        mActivity.startActivity(intent);
        onShareComplete(new ShareEvent(ShareEvent.SHARE_BROWSER, true));
    }

    protected void doShareWeibo() {
        if (mShareBean == null) {
            ToastUtil.toast(R.string.share_lack_data);
            return;
        }

        // Three paths are possible: compress a ready bitmap, download mImageUrl first, or share
        // with no thumbnail.
        if (mShareBean.mBitmap != null) {
            ShareWeiboHandlerActivity.shareWebCard(mActivity, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mWebUrl,
                    BitmapUtils.compressBitmapToBytes(mShareBean.mBitmap, 150, 20));
        } else if (!TextUtils.isEmpty(mShareBean.mImageUrl)) {
            // The progress bar is dismissed in every callback, including onPrepareLoad, which
            // Picasso calls before the request starts.
            final MyProgressBar progressBar = new MyProgressBar(mActivity);
            progressBar.show();
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The target is removed from the pending set first, so it becomes collectable
                    // once this callback ends.
                    sPendingTargets.remove(this);
                    ShareWeiboHandlerActivity.shareWebCard(mActivity, mShareBean.mTitle, mShareBean.mDesc,
                            mShareBean.mWebUrl, BitmapUtils.compressBitmapToBytes(bitmap, 150, 20));
                    progressBar.dismiss();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    sPendingTargets.remove(this);
                    ShareWeiboHandlerActivity.shareWebCard(mActivity, mShareBean.mTitle, mShareBean.mDesc,
                            mShareBean.mWebUrl, null);
                    progressBar.dismiss();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    progressBar.dismiss();
                }
            };
            // Added before loading starts, so Picasso's weak reference is not the only one while
            // the request is running.
            sPendingTargets.add(target);
            ImageUtil.getInstance(mActivity).load(mShareBean.mImageUrl).into(target);
        } else {
            ShareWeiboHandlerActivity.shareWebCard(mActivity, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mWebUrl,
                    null);
        }
    }

    /**
     * 跟第三方平台分享数据
     */
    public static class ShareToThirdAppBean {
        public String mTitle;
        public String mDesc;
        public Bitmap mBitmap;
        public String mWebUrl;
        public String mImageUrl;
        /**
         * Prefixes analytics event names in onItemClick. Neither constructor sets it, so callers
         * assign it directly.
         */
        public String channel;

        /**
         * Image-URL variant that leaves mBitmap null, so WeChat, Moments and Weibo fall back to
         * mImageUrl.
         */
        public ShareToThirdAppBean(String title, String desc, String webUrl, String imageUrl, List<String> sucUrl) {
            mTitle = title;
            mDesc = desc;
            mImageUrl = imageUrl;
            mWebUrl = webUrl;
            shareSuccessUrl = sucUrl;
        }

        /**
         * Bitmap variant that leaves mImageUrl null. WeChat, Moments and Weibo use the bitmap,
         * while QQ and Qzone get a null image URL.
         */
        public ShareToThirdAppBean(String title, String desc, String webUrl, Bitmap imageBitmap, List<String> sucUrl) {
            mTitle = title;
            mDesc = desc;
            mBitmap = imageBitmap;
            mWebUrl = webUrl;
            shareSuccessUrl = sucUrl;
        }

        /**
         * URLs requested with a source parameter after a successful share. Null or empty skips
         * reporting.
         */
        public List<String> shareSuccessUrl;
    }

    /**
     * 分享短信
     */
    public static class ShareToSmsBean {
        //短信内容
        private String mSmsString;
        //电话号码
        private String mPhone;

        /**
         * With no phone number, doShareSms opens the generic SMS type instead of addressing a
         * number.
         */
        public ShareToSmsBean(String smsString) {
            mSmsString = smsString;
        }

        public ShareToSmsBean(String smsString, String phone) {
            this.mSmsString = smsString;
            this.mPhone = phone;
        }
    }

    /**
     * mShareType is the dispatch code for onItemClick; the two resource ids give the row's label
     * and icon.
     */
    private class ItemInfo {
        int mShareType;
        int mStringRes;
        int mDrawableRes;

        public ItemInfo(int shareType, int resId, int drawable) {
            mShareType = shareType;
            mStringRes = resId;
            mDrawableRes = drawable;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ItemInfo info);
    }

    /**
     * Called with this dialog when item type 5 is tapped; the dialog is dismissed right after the
     * call returns.
     */
    public static interface OnLinkShareClickListener {
        void onLinkShare(ShareDialog shareDialog);
    }

    /**
     * Binds an ItemInfo list to share_item_layout rows. The list is held by reference, so changes
     * to it show only after a notify call.
     */
    public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareViewHolder> {

        private final List<ItemInfo> mInfoList;
        private final LayoutInflater mInflater;
        private final OnItemClickListener mListener;

        public ShareItemAdapter(Context context, List<ItemInfo> infoList, OnItemClickListener listener) {
            mInflater = LayoutInflater.from(context);
            mInfoList = infoList;
            mListener = listener;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = mInflater.inflate(R.layout.share_item_layout, parent, false);
            return new ShareViewHolder(root);
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            // Lets the analytics bridge see every bind before the row's text and icon are set.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            ItemInfo item = mInfoList.get(position);
            holder.mTextView.setText(item.mStringRes);
            holder.mImageView.setImageResource(item.mDrawableRes);
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }

        public class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView mTextView;
            ImageView mImageView;

            public ShareViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.textview);
                mImageView = (ImageView) itemView.findViewById(R.id.image);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // The position is read at click time, so the ItemInfo looked up matches the row's
                // current place in the list.
                int position = getAdapterPosition();
                mListener.onItemClick(v, position, mInfoList.get(position));
            }
        }


    }


}
