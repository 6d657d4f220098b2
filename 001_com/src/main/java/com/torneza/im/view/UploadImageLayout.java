/*
 * Compound view that pairs an UploadImageView with a title and subtitle to show one image slot
 * through add, waiting, uploading, shown and failed states. setState drives the image view and the
 * texts, and entering STATE_ADD wipes the held file, url and file id. The image source is either a
 * local File or a url, and each setter clears the other. Taps on the image and on its delete
 * button go to the UploadImageListener, together with this layout and either the current state or
 * a confirmation text.
 */
package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.io.File;

public class UploadImageLayout extends LinearLayout {
    private Context context;
    /**
     * Whether the delete button is visible in STATE_SHOW; applied by setState and by
     * setCanDelWhenShow.
     */
    boolean canDelWhenShow = false;
    /**
     * Last percentage written to the title, so the text is rewritten only when the value changes.
     */
    int percent = 0;
    @BindView(R.id.uil_upload)
    public UploadImageView uploadImage;
    @BindView(R.id.tv_title)
    public TextView titleView;
    @BindView(R.id.tv_sub_title)
    public TextView subTitleView;

    public static final int STATE_ADD = 0;//显示加号
    public static final int STATE_PREPER_UPLOAD = 1;//等待上传
    public static final int STATE_UPLOADING = 2;//正在上传
    public static final int STATE_SHOW = 3;
    public static final int STATE_UPLOAD_FAILED = 4;
    /**
     * Current STATE_ value, also passed to onImageClick.
     */
    public int state;

    private String fileId;
    private File file;
    private String url;

    public UploadImageLayout(Context context) {
        super(context);
        init(context);
    }

    public UploadImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
        // initListener must follow initView, because the views it uses are bound there.
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_image_text, this);
        // Binding must come before setState, which writes to the bound views.
        ButterKnife.bind(this, view);
        setState(STATE_ADD);
    }

    private void initListener() {
        uploadImage.findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                if (uploadImageListener != null) {
                    // The layout deletes nothing itself; the listener gets the confirmation text
                    // and decides what to do.
                    uploadImageListener.delImage(UploadImageLayout.this, UIUtils.getString(R.string.ht_del_confirm));
                }
            }
        });
        uploadImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                if (uploadImageListener != null) {
                    uploadImageListener.onImageClick(UploadImageLayout.this, state);
                }
            }
        });
    }

    public void setState(int state) {
        this.state = state;
        // Values outside the five constants are stored but change no view. STATE_UPLOADING leaves
        // the title to setUploadProgress, and STATE_SHOW leaves both texts as they were.
        switch (state) {
            case STATE_ADD:
                uploadImage.setState(STATE_ADD);
                titleView.setText("");
                subTitleView.setText("");
                file = null;
                url = null;
                fileId = null;
                break;
            case STATE_PREPER_UPLOAD:
                uploadImage.setState(STATE_PREPER_UPLOAD);
                titleView.setText("等待上传");
                subTitleView.setText("");
                break;
            case STATE_UPLOADING:
                uploadImage.setState(STATE_UPLOADING);
                break;
            case STATE_SHOW:
                uploadImage.setState(STATE_SHOW);
                uploadImage.btnDelete.setVisibility(canDelWhenShow?VISIBLE:GONE);
                break;
            case STATE_UPLOAD_FAILED:
                uploadImage.setState(STATE_UPLOAD_FAILED);
                titleView.setText("上传失败");
                subTitleView.setText("");
                break;
        }
    }


    public void clear(){
        file = null;
        setState(STATE_ADD);
    }

    /**
     * 上传中
     *
     * @param currentBytes  当前上传字节数
     * @param contentLength 内容总长度
     */
    public void setUploadProgress(long currentBytes, long contentLength, boolean done) {
        // Progress is ignored while the slot is in STATE_ADD. When done is true the state is not
        // changed here, so the caller sets the final state. Example: 512 of 2048 bytes gives 0.25
        // * 100 = 25. A zero contentLength yields Infinity, cast to Integer.MAX_VALUE, or NaN when
        // currentBytes is also zero, cast to 0.
        if (state != STATE_ADD) {
            if (!done) {
                setState(STATE_UPLOADING);
            }
            int newPercent = (int) (currentBytes / (float) contentLength * 100);
            if (percent != newPercent) {
                percent = newPercent;
                titleView.setText("上传中  " + percent + "%");
            }
        }
    }

    public void setImageFile(File file) {
        // A null or non-regular file is ignored, leaving the previous image and source in place.
        if (file != null && file.isFile()) {
            this.file = file;
            url = null;
            uploadImage.showImage(file);
        }
    }

    public void setImageFile(String url) {
        // Switches the source to the url, so getImageFile returns null afterwards.
        this.url = url;
        file = null;
        uploadImage.showImage(url);
    }

    public void setCanDelWhenShow(boolean flag){
        canDelWhenShow = flag;
        if (state == STATE_SHOW) {
            uploadImage.btnDelete.setVisibility(canDelWhenShow?VISIBLE:GONE);
        }
    }

    public File getImageFile() {
        return file;
    }
    public String getUrl() {
        return url;
    }

    public void setFileId(String fileId){
        this.fileId = fileId;
    }
    public String getFileId() {
        return fileId;
    }

    public String getImagePath(){
        // A local file wins over the url; both are null after STATE_ADD.
        return file==null?url:file.getAbsolutePath();
    }

    private UploadImageListener uploadImageListener;

    public interface UploadImageListener {
        void delImage(UploadImageLayout layout, String text);

        void onImageClick(UploadImageLayout layout, int state);
    }

    public void setUploadImageListener(UploadImageListener uploadImageListener) {
        this.uploadImageListener = uploadImageListener;
    }
}
