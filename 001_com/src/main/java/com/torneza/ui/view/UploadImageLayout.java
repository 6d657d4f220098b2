/*
 * Image slot with a caption that moves through five states: add, waiting, uploading, shown and
 * failed. setState passes the state number on to the inner UploadImageView and sets the title
 * text. setUploadProgress turns byte counts into a percentage caption. The image comes from a
 * local file or a URL, and getImagePath returns whichever is set. Taps on the image and on its
 * delete button go to an UploadImageListener, with the current state or a confirmation message.
 */
package com.torneza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.util.UIUtils;

import java.io.File;

/**
 * 可以上传图片的layout
 * 有等待上传 ，上传失败， 上传中 等状态显示
 * 支持删除功能
 */

public class UploadImageLayout extends LinearLayout {
    /**
     * file and url are exclusive: each setImageFile overload clears the other.
     */
    private File file;
    /**
     * Cleared only when the layout returns to STATE_ADD.
     */
    private String fileId;
    private String url;
    private Context context;
    private UploadImageListener uploadImageListener;

    @Bind(R.id.uil_upload) public UploadImageView uploadImage;
    @Bind(R.id.tv_title) public TextView titleView;
    @Bind(R.id.tv_sub_title) public TextView subTitleView;

    /**
     * Whether the delete button shows in STATE_SHOW; it is applied both by setState and by
     * setCanDelWhenShow.
     */
    boolean canDelWhenShow = false;

    public static final int STATE_ADD = 0;
    public static final int STATE_PREPER_UPLOAD = 1;
    public static final int STATE_UPLOADING = 2;
    public static final int STATE_SHOW = 3;
    public static final int STATE_UPLOAD_FAILED = 4;

    public int state;

    public UploadImageLayout(Context context) {
        super(context);
        init(context);
    }

    public UploadImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadImageLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_image_text, this);
        ButterKnife.bind(this, view);
        setState(STATE_ADD);
    }

    private void initListener() {
        // The delete button sits inside the UploadImageView, so it is found through that view
        // rather than through this layout.
        uploadImage.findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(uploadImageListener != null){
                    uploadImageListener.delImage(UploadImageLayout.this,UIUtils.getString(R.string.ht_del_confirm));
                }
            }
        });
        uploadImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(uploadImageListener != null){
                    uploadImageListener.onImageClick(UploadImageLayout.this,state);
                }
            }
        });
    }

    public void setState(int state) {
        this.state = state;
        // Each constant's number equals the state passed to UploadImageView; for example
        // STATE_SHOW, 3, maps to 3.
        switch (state) {
            case STATE_ADD:
                uploadImage.setState(0);
                // -1 never equals a real percentage, so the next progress call always redraws the
                // caption, even at 0%.
                percent = -1;
                titleView.setText("");
                subTitleView.setText("");

                file = null;
                url = null;
                fileId = null;
                break;
            case STATE_PREPER_UPLOAD:
                uploadImage.setState(1);
                titleView.setText("等待上传");
                percent = -1;
                subTitleView.setText("");
                break;
            case STATE_UPLOADING:
                // The caption and percent are left to setUploadProgress, which calls this on every
                // progress event that is not done.
                uploadImage.setState(2);
                break;
            case STATE_UPLOAD_FAILED:
                uploadImage.setState(4);
                titleView.setText("上传失败");
                percent = -1;
                subTitleView.setText("");
                break;
            case STATE_SHOW:
                uploadImage.setState(3);
                uploadImage.btnDelete.setVisibility(canDelWhenShow ? View.VISIBLE : View.GONE);
                break;

        }
    }

    public void clear(){
        file = null;
        setState(STATE_ADD);
    }
    int percent = 0;

    public void setUploadProgress(long uploadBytes, long totalByte, boolean done) {
        // Progress that arrives while the slot is empty, for example after clear(), is dropped.
        if(state == STATE_ADD){
            return;
        }
        if(!done){
            setState(STATE_UPLOADING);
        }

        // Example: 512 of 2048 bytes gives 25. A totalByte of 0 gives Infinity or NaN, which the
        // cast turns into Integer.MAX_VALUE or 0.
        int currentPercent = (int) ((float)uploadBytes / totalByte * 100);
        if(percent != currentPercent){
            percent = currentPercent;
            titleView.setText("上传中  " + percent + "%");
        }
    }

    public void setImageFile(File imageFile) {
        // A null, missing or non-regular file is ignored, and the previous image stays.
        if(imageFile != null && imageFile.isFile()){
            file = imageFile;
            url = null;
            uploadImage.showImage(imageFile);
        }
    }

    public void setImageFile(String imageUrl) {
        url = imageUrl;
        file = null;
        uploadImage.showImage(imageUrl);
    }

    public void setCanDelWhenShow(boolean canDelWhenShow){
        this.canDelWhenShow = canDelWhenShow;
        if(state == STATE_SHOW){
            uploadImage.btnDelete.setVisibility(canDelWhenShow ? View.VISIBLE : View.GONE);
        }
    }


    public File getImageFile(){
        return file;
    }

    public String getUrl() {
        return url;
    }

    public void setFileId(String fileId){
        this.fileId = fileId;
    }

    public String getFileId(){
        return fileId;
    }

    /**
     * Prefers the local file; returns the URL only when no file is set, and null when neither is
     * set.
     */
    public String getImagePath() {
        return file == null ? url : file.getAbsolutePath();
    }

    public void setUploadImageListener(UploadImageListener uploadImageListener) {
        this.uploadImageListener = uploadImageListener;
    }

    public interface UploadImageListener {
        void delImage(UploadImageLayout v,String deleteConfirmMessage);
        void onImageClick(UploadImageLayout v,int state);
    }
}
