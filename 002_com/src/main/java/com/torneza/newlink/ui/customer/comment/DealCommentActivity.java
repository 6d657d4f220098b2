/*
 * Shows a deal-comment form filled from the DealCommentInfo passed in the launch bundle, and posts
 * it to the customer API. Each edit to the name or note field is written straight into that same
 * request object, so the object is the shared state that submit sends. Images are picked and
 * uploaded through UploadImageAdapter, with UploadPresent doing the upload and reporting progress
 * and completion back here. Submitting first requires a name, then requires every image to have a
 * server id before the request is sent.
 */
package com.torneza.newlink.ui.customer.comment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.ui.customer.model.request.DealCommentInfo;
import com.torneza.newlink.ui.work.visit.UploadContract;
import com.torneza.newlink.ui.work.visit.UploadPresent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DealCommentActivity extends BaseActivity implements UploadImageAdapter.UploadCallback,
        UploadImageAdapter.ImageHandler, UploadContract.View {

    @BindView(R.id.et_deal_name)
    EditText etDealName;
    @BindView(R.id.tv_deal_resblock)
    TextView tvDealResblock;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_num)
    CommonTextView tvNum;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    private UploadImageAdapter mUploadImgAdapter;
    private UploadPresent present;

    /**
     * Request body shared by the text watchers, checkImage and onSubmit; it is filled from the
     * launch bundle and must be set before onCreate reads canEdit().
     */
    private DealCommentInfo requestParams;

    /**
     * Holds the submit call; the request is registered here rather than run directly.
     */
    private CallManager callManager = new CallManager();

    @Override
    protected void initIntentData(Bundle bundle) {
        // Reads the serializable extra under key "data"; onCreate dereferences the result without
        // a null check.
        requestParams = (DealCommentInfo) bundle.getSerializable("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_comment);
        ButterKnife.bind(this);

        setTitle("成交点评");

        present = new UploadPresent();
        present.onAttach(this);

        mUploadImgAdapter = new UploadImageAdapter();
        mUploadImgAdapter.setUploadCallback(this);
        mUploadImgAdapter.setImageHandler(this);
        mUploadImgAdapter.setMaxCount(3);

        // canEdit() switches the whole form between editable and read-only: when false the submit
        // button is removed, both fields are disabled and the image grid is put in view mode.
        if (requestParams.canEdit()) {
            btnSubmit.setVisibility(View.VISIBLE);
            etDealName.setEnabled(true);
            etNote.setEnabled(true);
            mUploadImgAdapter.setViewMode(false);
        } else {
            btnSubmit.setVisibility(View.GONE);
            etDealName.setEnabled(false);
            etNote.setEnabled(false);
            mUploadImgAdapter.setViewMode(true);
        }

        // Three images per row at most, with a 20dp gap converted to pixels for the current screen
        // density.
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImages.setNestedScrollingEnabled(false);
        rvImages.addItemDecoration(new GridItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 20))
                .build());
        rvImages.setAdapter(mUploadImgAdapter);

        etNote.addTextChangedListener(new SimpleTextWatcher(false) {
            @Override
            public void afterTextChanged(String s) {
                // The counter shows the current length against 800, e.g. "12/800".
                tvNum.setText(s.length() + "/800");
                // An empty note is sent as null rather than as an empty string.
                requestParams.remark = s.length() == 0 ? null : s;
            }
        });

        etDealName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String name) {
                requestParams.customer_name = name;
            }
        });

        // Set after the watcher is attached, so the prefilled name also passes through the watcher
        // and is written back to customer_name.
        etDealName.setText(requestParams.customer_name);

        tvDealResblock.setText(requestParams.resblock_name);
        tvDealTime.setText(requestParams.deal_time);
    }

    @Override
    public void onUpload(UploadImageView imageView, int position, UploadImageAdapter adapter, UploadImageBean data, boolean recently) {
        // Shows the image's current state before the presenter starts uploading it.
        imageView.setState(data.state);
        present.onUpload(imageView, position, data);
    }

    @Override
    public String handleImage(String path) {
        File file = new File(path);
        // Only files of at least 1 MiB (1048576 bytes) are recompressed. A 3 MB photo is written
        // to a new timestamped .jpg and that new path is returned, while a 500 KB photo keeps its
        // original path.
        if (file.exists() && file.length() >= 1024 * 1024) {
            String storagePath = PathUtils.getChatFilePath("NewLink" + System.currentTimeMillis());
            String newFilePath = storagePath + ".jpg";
            PhotoUtils.compressImage(path, newFilePath, 1920, 1024 * 1024);
            return newFilePath;
        }
        return path;
    }

    @Override
    public void onProgress(final UploadImageView uploadImageView, final long progress, final long maxLength, final boolean done) {
        // Progress may be reported from a non-UI thread, so the view update is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(progress, maxLength, done);
            }
        });
    }

    @Override
    public void onUploadComplete(UploadImageView uploadImageView, UploadImageBean uploadImageBean) {
        uploadImageView.setState(uploadImageBean.state);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // The name is the only required text field; an empty name stops submission with a toast.
        if (TextUtils.isEmpty(requestParams.customer_name)) {
            ToastUtil.toast(mContext, "请输入成交姓名");
            return;
        }
        if (checkImage()) {
            showLoading();
            callManager.addCall(ApiClient.create(CustomerApi.class).addDealComment(RequestMapGenerateUtil.getBodyParams(requestParams)))
                    .enqueue(new SimpleCallback<Result>() {
                        @Override
                        public void onResponse(HttpCall<Result> call, Result response) {
                            dismissLoading();
                            // The callback's own isSuccess() decides the outcome; on failure the
                            // server message is shown, or the default text when there is none.
                            if (isSuccess()) {
                                ToastUtil.toast(mContext, "点评成功");
                                finish();
                            } else {
                                ToastUtil.toast(mContext, Result.getErrorMsg(response, "提交失败"));
                            }
                        }
                    });
        }
    }

    /**
     * Builds image_info from the adapter's images and returns false as soon as one has no id,
     * meaning its upload has not finished. With two finished images the result is a list of two
     * ImageInfo entries; with no images image_info is null.
     */
    private boolean checkImage() {
        List<UploadImageBean> data = mUploadImgAdapter.getData();
        if (data.size() > 0) {
            requestParams.image_info = new ArrayList<>();
        } else {
            requestParams.image_info = null;
        }
        for (UploadImageBean upModel: data) {
            if (TextUtils.isEmpty(upModel.id)) {
                ToastUtil.toast(mContext, R.string.toast_upload_image_uncompleted);
                return false;
            } else {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decodes bounds only, so the image width and height are read without loading the
                // pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(upModel.path, opts);
                requestParams.image_info.add(new DealCommentInfo.ImageInfo(upModel.id, opts.outWidth, opts.outHeight));
            }
        }
        return true;
    }
}
