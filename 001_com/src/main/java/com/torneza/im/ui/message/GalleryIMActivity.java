/*
 * Shows a list of image URLs or paths in a full-screen swipeable browser, with an optional title
 * and album counter per page. The launching intent supplies the images, the start page, a gallery
 * type and a message ID. Tapping the image closes the screen. A long press or the menu button
 * opens an action dialog whose items depend on the gallery type and on whether the current bitmap
 * holds a barcode that decodes to an http or https URL. The shared state links the steps: the
 * adapter callback sets currentBitmap, the page listener sets pageIndex, and mEditContent is
 * cleared on page change and filled from the error-correction result.
 */
package com.torneza.im.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.torneza.adapter.BaseDialogListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.analytics.FeedbackUseCase;
import com.torneza.im.analytics.UseCase;
import com.torneza.im.base.BaseDialog;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.message.adapter.ChatGalleryAdapter;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.ui.newim.model.FeedBackRequest;
import com.torneza.im.ui.puzzle.PuzzleTemplateActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.ui.view.ImageBrowser;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.service.rxcompat.SimpleSubscriber;
import com.prinono.libbusiness.storage.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GalleryIMActivity extends BaseOldActivity implements PhotoViewAttacher.OnViewTapListener, View.OnLongClickListener, View.OnClickListener {
    /**
     * Intent key for the per-image boolean array that decides whether the album counter is shown
     * for a page.
     */
    private static final String KEY_IS_SET = "is_set";
    public static final String GALLERY_TYPE_PUBLIC_SET = "gallery_type_public_set";
    /**
     * These menu labels double as the dispatch keys in the dialog's click switch, so changing a
     * label's text also changes which case it matches.
     */
    private static final String GALLERY_TYPE_SHARE_OTHER = "使用\"拼了\"拼图";
    private static final String GALLERY_TYPE_SAVE = "保存";
    private static final String GALLERY_TYPE_SHARE_IM = "转发到聊天";
    private static final String GALLERY_TYPE_ERROR_CORRECTION = "纠错";
    private static final String GALLERY_TYPE_IDENTIFY_QR_CODE = "识别二维码";
    private static final String GALLERY_TYPE_CANCEL = "取消";
    public static final String GALLERY_TYPE_MSG_IMG = "gallery_type_msg_img";
    public static final String GALLERY_TYPE_OTHER = "gallery_type_other";
    private TextView tv_title;
    private TextView tv_index;
    private TextView tv_number;
    private ImageBrowser imageBrowser;
    private int pageIndex;
    private int mLastPosition = 0;
    private ImageView mIvMenuBtn;
    private Bitmap currentBitmap;
    private String messageID;
    /**
     * Height in dp of the bottom strip that is decoded a second time when the whole image yields
     * no barcode.
     */
    private static final int QRCODE_IMAGE_CLIP_HEIGHT = 160;
    private String mGalleryType;
    private String mEditContent = "";
    private ChatGalleryAdapter mChatGalleryAdapter;
    /**
     * Parallel to imagePaths: showAlbumIndex reads mIsSet[pageIndex], so a non-null array must be
     * at least as long as the number of pages that can be selected.
     */
    private boolean[] mIsSet;

    public GalleryIMActivity() {
    }

    private String[] imagePaths;
    private List<String> imageTitle;

    /**
     * Packs the extras under the keys "data", "pageIndex", "type", "id" and KEY_IS_SET, which
     * initIntentData reads back from its bundle; no "info" titles are added here.
     */
    public static void startActivity(Context context, String[] data, int index, String type, String id, boolean[] isSet) {
        Intent intent = new Intent(context, GalleryIMActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("pageIndex", index);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra(KEY_IS_SET, isSet);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Defaults to the first page when the caller gives no index.
        pageIndex = bundle.getInt("pageIndex", 0);
        imageTitle = bundle.getStringArrayList("info");
        imagePaths = bundle.getStringArray("data");
        messageID = bundle.getString("id");
        // Falls back to GALLERY_TYPE_OTHER, so the menu switch always has a type to branch on.
        mGalleryType = bundle.getString("type", GALLERY_TYPE_OTHER);
        mIsSet = bundle.getBooleanArray(KEY_IS_SET);
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                String imgs = uri.getQueryParameter("imgs");
                if (imgs != null) {
                    // The index is parsed only when "imgs" is present; if it is missing or not
                    // numeric, the exception skips the JSON step and the bundle paths stay in use.
                    pageIndex = Integer.valueOf(uri.getQueryParameter("index"));
                }
                ArrayList<String> imgList = new ArrayList<>();
                // Example: imgs=["a.jpg","b.jpg"] with index=1 yields imagePaths {"a.jpg","b.jpg"}
                // with the second image shown first.
                JSONArray jsonArray = new JSONArray(imgs);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String imgUrl = jsonArray.optString(i);
                    imgList.add(imgUrl);
                }
                imagePaths = imgList.toArray(new String[imgList.size()]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_im);
        findViews();
        imageBrowser.setPointsVisible(false);
        // With no image paths, the pager gets no adapter or listener and only the empty layout is
        // shown.
        if (imagePaths != null) {
            imageBrowser.setOnPageChangeListener(onPageChangeListener);
            mChatGalleryAdapter = new ChatGalleryAdapter(this, imagePaths, this, this);
            // The callback shows the menu button once a bitmap has loaded and records it as
            // currentBitmap for the menu actions.
            mChatGalleryAdapter.setCallback(callback);
            // The third argument is passed to ImageBrowser unchanged; its meaning is not visible
            // from this activity.
            imageBrowser.setPagerAdapter(mChatGalleryAdapter, imagePaths.length, false);
            imageBrowser.setPagerIndex(pageIndex);
            showAlbumIndex(pageIndex);
            setImageTitle(pageIndex);
        }
    }

    private void showAlbumIndex(int pageIndex) {
        // The counter shows only for pages flagged in mIsSet. Example: page index 2 of 5 images
        // displays the prefix followed by "3/5", because the page index is zero-based.
        if (imagePaths != null && pageIndex >= 0 && mIsSet != null && mIsSet[pageIndex]) {
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText("图集" + (pageIndex + 1) + "/" + imagePaths.length);
        } else {
            tv_number.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        tv_title = findViewByIdExt(R.id.tv_title);
        tv_index = findViewByIdExt(R.id.tv_index);
        tv_number = findViewByIdExt(R.id.tv_number);
        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        mIvMenuBtn = (ImageView) findViewById(R.id.btn_menu);
        mIvMenuBtn.setOnClickListener(this);
    }

    /**
     * The menu button is visible only while a loaded bitmap is available, so the dialog's save and
     * share actions have a bitmap to compress.
     */
    private ChatGalleryAdapter.Callback callback = new ChatGalleryAdapter.Callback() {
        @Override
        public void onPrepareLoad() {
            mIvMenuBtn.setVisibility(View.GONE);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            mIvMenuBtn.setVisibility(View.VISIBLE);
            // Holds the bitmap from the most recent successful load; showMenuDialog returns early
            // while this is still null.
            currentBitmap = bitmap;
        }

        @Override
        public void onBitmapFailed() {
            mIvMenuBtn.setVisibility(View.GONE);
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Hidden on every scroll event; within this class it becomes visible again only
            // through onBitmapLoaded.
            mIvMenuBtn.setVisibility(View.GONE);
            if (mLastPosition != position) {
                mLastPosition = position;
                // Clears the error-correction text when the user moves to another page, so edits
                // made for one image are not sent with the next.
                mEditContent = "";
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps pageIndex current for the menu actions that read imagePaths[pageIndex].
            pageIndex = position;
            setImageTitle(position);
            showAlbumIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    private void setImageTitle(int position) {
        // Titles are optional; positions beyond the title list keep whatever title was shown
        // before.
        if (imageTitle != null && imageTitle.size() > position) {
            tv_title.setText(StringUtil.trim(imageTitle.get(position)));
        }
    }


    @Override
    public void onViewTap(View view, float x, float y) {
        // A single tap on the photo closes the viewer.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter callback and page listener so they no longer touch this activity's
        // views after destruction, then stops the feedback subscription.
        if (mChatGalleryAdapter != null) {
            mChatGalleryAdapter.setCallback(null);
        }
        imageBrowser.setOnPageChangeListener(null);
        mFeedBackUseCase.unsubscribe();
    }

    private void saveImgFile() {
        // The file name is the current time in milliseconds plus ".jpg", placed in the public
        // "LinkPic" directory.
        File file = new File(StorageUtil.getLinkPublicDirectory(MyApplication.getInstance(), "LinkPic"), System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 gives the least lossy JPEG encoding of the displayed bitmap.
        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(bytes);
            os.flush();
            os.close();
            // The media-scanner broadcast lets gallery apps index the new file.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.toast(R.string.save_img_failed);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.toast(R.string.save_img_failed);
                }
            }
        }
        // Statistics code 5 is sent only when a message ID is set (see requestFeedBackStatistics).
        requestFeedBackStatistics(5);
        ToastUtil.toast(UIUtils.getString(R.string.save_tips) + file.getAbsolutePath());
    }

    /**
     * Writes currentBitmap as a JPEG into the cache directory under a millisecond timestamp name
     * with no extension. It returns the absolute path, or null if the write or the final close
     * fails.
     */
    private String saveImgFilePath() {
        String path = null;
        File file = new File(StorageUtil.getCacheDirectory(MyApplication.getInstance()), System.currentTimeMillis() + "");
        try {
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(bytes);
            os.flush();
            os.close();
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    path = null;
                }
            }
        }
        return path;
    }

    private void showMenuDialog() {
        // Without a loaded bitmap there is nothing to decode, save or share, so no dialog is
        // shown.
        if (currentBitmap == null) {
            return;
        }
        String content = syncDecodeQRCode(currentBitmap);
        if (content == null) {
            Bitmap clip = null;
            // Retry decoding on the bottom strip of the image
            if (currentBitmap.getHeight() - DensityUtil.dip2px(GalleryIMActivity.this, QRCODE_IMAGE_CLIP_HEIGHT) > 0) {
                clip = Bitmap.createBitmap(currentBitmap, 0, currentBitmap.getHeight() - DensityUtil.dip2px(GalleryIMActivity.this, QRCODE_IMAGE_CLIP_HEIGHT), currentBitmap.getWidth(), DensityUtil.dip2px(GalleryIMActivity.this, QRCODE_IMAGE_CLIP_HEIGHT));
                content = syncDecodeQRCode(clip);
            }
        }
        // Only decoded text that is an http or https URL enables the QR menu item; any other text,
        // or null, is dropped.
        final String qrCodeContent = URLUtil.isNetworkUrl(content) ? content : null;
        List<String> list = new ArrayList<>();
        // Item order per type: message images offer save, share to chat and the optional QR item;
        // public sets add the puzzle share and error correction; all other types offer save and
        // the puzzle share. Cancel comes last in every case.
        switch (mGalleryType) {
            case GALLERY_TYPE_MSG_IMG:
                list.add(GALLERY_TYPE_SAVE);
                list.add(GALLERY_TYPE_SHARE_IM);
                if (qrCodeContent != null) {
                    list.add(GALLERY_TYPE_IDENTIFY_QR_CODE);
                }
                list.add(GALLERY_TYPE_CANCEL);
                break;
            case GALLERY_TYPE_PUBLIC_SET:
                list.add(GALLERY_TYPE_SAVE);
                list.add(GALLERY_TYPE_SHARE_OTHER);
                list.add(GALLERY_TYPE_SHARE_IM);
                list.add(GALLERY_TYPE_ERROR_CORRECTION);
                if (qrCodeContent != null) {
                    list.add(GALLERY_TYPE_IDENTIFY_QR_CODE);
                }
                list.add(GALLERY_TYPE_CANCEL);
                break;
            default:
                list.add(GALLERY_TYPE_SAVE);
                list.add(GALLERY_TYPE_SHARE_OTHER);
                list.add(GALLERY_TYPE_CANCEL);
                break;
        }
        final BaseDialogListAdapter<String> adapter = new BaseDialogListAdapter<String>(this) {
            @Override
            protected String getItemData(String id) {
                return id;
            }
        };
        final BaseDialog<String> dialog = new BaseDialog<String>(this, list, -1) {
            @Override
            protected BaseDialogListAdapter<String> initAdapter() {
                return adapter;
            }
        };
        // Cancel has no case of its own; every choice, cancel included, ends with the dialog being
        // dismissed.
        dialog.setDialogItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int i, String type, View view) {
                switch (type) {
                    case GALLERY_TYPE_SAVE:
                        saveImgFile();
                        break;
                    case GALLERY_TYPE_SHARE_OTHER:
                        requestFeedBackStatistics(10);
                        // Opens the puzzle screen with the page's original path or URL, not the
                        // loaded bitmap.
                        PuzzleTemplateActivity.startActivityWithUrl(GalleryIMActivity.this, imagePaths[pageIndex]);
                        break;
                    case GALLERY_TYPE_SHARE_IM:
                        // Writes a cached JPEG to check that sharing can succeed, then writes
                        // another copy whose path goes to the chat chooser.
                        if (saveImgFilePath() != null) {
                            requestFeedBackStatistics(9);
                            String path = saveImgFilePath();
                            Intent intent = new Intent(GalleryIMActivity.this, ChooseChatUserActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("imagepath", path);
                            bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, -2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.toast(R.string.share_failed);
                        }
                        break;
                    case GALLERY_TYPE_ERROR_CORRECTION:
                        // Passes the text kept for this page so ErrorCorrectionActivity can start
                        // from the previous edit; its result comes back through onActivityResult.
                        ErrorCorrectionActivity.startActivity(GalleryIMActivity.this, messageID, mEditContent);
                        break;
                    case GALLERY_TYPE_IDENTIFY_QR_CODE:
                        // qrCodeContent is final and captured when the dialog is built, so it
                        // matches the bitmap decoded at that moment.
                        CommonWebviewActivity.startActivity(GalleryIMActivity.this, qrCodeContent, "");
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setHeightWrapContent(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ErrorCorrectionActivity.REQUEST_CODE:
                if (resultCode == ErrorCorrectionActivity.RESULT_CODE) {
                    // Only a result carrying ErrorCorrectionActivity.RESULT_CODE updates the
                    // stored text, read from the "info" extra.
                    mEditContent = data.getStringExtra("info");
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        showMenuDialog();
        // Returning true consumes the long press so no click is delivered afterwards.
        return true;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            // Both entry points share showMenuDialog, so the dialog content is the same whichever
            // is used.
            case R.id.btn_menu:
                showMenuDialog();
                break;
            case R.id.imageBrowser:
                finish();
                break;
        }
    }

    /**
     * Decodes a bitmap with ZXing and returns the text, or null when nothing is found or any
     * exception occurs. The hint map is empty, so MultiFormatReader tries every format it
     * supports, not only QR codes.
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        String str = null;
        try {
            Map<DecodeHintType, String> hints = new EnumMap<>(DecodeHintType.class);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The pixel buffer holds width times height ARGB ints, fully copied from the bitmap
            // before binarization.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            com.google.zxing.Result result = reader.decode(bitmap1, hints);
            str = result.getText();
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Created with the activity and unsubscribed in onDestroy.
     */
    private UseCase<FeedBackRequest, com.prinono.libbusiness.model.Result> mFeedBackUseCase = FeedbackUseCase.createdUseCase();

    private void requestFeedBackStatistics(int type) {
        // Statistics are tied to a message, so viewers opened without an ID send nothing.
        if(messageID!= null){
            FeedBackRequest feedBackRequest = new FeedBackRequest(type, null, null, null, messageID);
            // The SimpleSubscriber is given no handling of its own here, so the response is not
            // read by this class.
            mFeedBackUseCase.subscribe(feedBackRequest, new SimpleSubscriber<com.prinono.libbusiness.model.Result>());
        }
    }
}
