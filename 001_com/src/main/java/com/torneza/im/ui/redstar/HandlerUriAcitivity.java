/*
 * Handles a deep link for a task: onCreate reads the task and optional subtask ids from the URI
 * query and opens GalleryActivity to pick images. onActivityResult then uploads every picked file
 * that still exists, together with the ids, as one multipart request. When the server returns a
 * result, it opens a chat with a URL card built from that result. The ids are kept in fields
 * between the two callbacks, and the activity finishes at each early exit and after the response.
 */
package com.torneza.im.ui.redstar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.message.GalleryActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.redstar.model.AgentTaskPaoPanVo;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.SharePublicEntity;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class HandlerUriAcitivity extends Activity {
    /**
     * Query parameter names read from the deep link URI.
     */
    public static final String KEY_RED_STAR_TASK_ID = "task_id";
    public static final String KEY_RED_STAR_SUB_TASK_ID= "subtask_id";

    /**
     * Set in onCreate from the URI and read again in onActivityResult once the gallery returns.
     */
    private String mSubTaskId;
    private String mTaskId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // lianjialink://redstar/task/paopan?task_id=123&subtask_id=123
        if(uri.toString().startsWith("lianjialink://redstar/task/paopan")) {
            mTaskId = uri.getQueryParameter(KEY_RED_STAR_TASK_ID);
            mSubTaskId = uri.getQueryParameter(KEY_RED_STAR_SUB_TASK_ID);
            // The subtask id may be missing, but without a task id there is nothing to upload
            // against.
            if(TextUtils.isEmpty(mTaskId)) {
                ToastUtil.toast("task id must not empty");
                finish();
                return;
            }
            Intent intent = new Intent(HandlerUriAcitivity.this,GalleryActivity.class);
            intent.putExtra("data",3);
            // Request code 2 is the only case handled in onActivityResult.
            startActivityForResult(intent,2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // Cancelling the picker ends the whole flow.
                if(resultCode != RESULT_OK) {
                    finish();
                    return;
                }
                Bundle bundle = data.getExtras();
                if(bundle != null) {
                    // The gallery returns the chosen images as a serialized list under the key
                    // "data".
                    List<ImageItem> dataList = (List<ImageItem>) bundle.getSerializable("data");
                    if(dataList == null || dataList.size() == 0) {
                        finish();
                        return;
                    }
                    List<MultipartBody.Part> parts = new ArrayList<>();
                    for(ImageItem item:dataList){
                        File f = new File(item.getImagePath());
                        // Paths whose file no longer exists are skipped silently, so three picks
                        // with one deleted file upload two parts.
                        if (f.exists()) {
                            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), f);
                            // Every file goes under the same form field "fileList[]", keeping its
                            // own file name.
                            MultipartBody.Part part = MultipartBody.Part.createFormData("fileList[]", f.getName(), imageBody);
                            parts.add(part);
                        }
                    }
                    // If none of the picked files exist, nothing is sent and the activity closes.
                    if(parts.size() == 0) {
                        finish();
                        return;
                    }
                    final MyProgressBar progressBar = new MyProgressBar(HandlerUriAcitivity.this);
                    progressBar.show();
                    RequestBody taskId = null;
                    if(TextUtils.isEmpty(mTaskId)){
                        throw new IllegalArgumentException("task id is empty");
                    }else {
                        // Created with no media type, so the id is sent as a bare text part.
                        taskId = RequestBody.create(null,mTaskId);
                    }
                    RequestBody subTaskId = null;
                    // The subtask part stays null when no subtask id came with the link.
                    if(!TextUtils.isEmpty(mSubTaskId)){
                        subTaskId = RequestBody.create(null,mSubTaskId);
                    }
                    RedstarApi service = ServiceGenerator.createService(RedstarApi.class);
                    service.uploadPaopanImage(taskId,parts,subTaskId).enqueue(new LinkCallbackAdapter<Result<AgentTaskPaoPanVo>>() {
                        static {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onResponse(Result<AgentTaskPaoPanVo> entity, Response<?> response, Throwable throwable) {
                            super.onResponse(entity, response, throwable);
                            // The chat is opened only when the inherited dataCorrect flag is set,
                            // data is present and the activity is not already finishing.
                            if(dataCorrect && entity.data != null && !HandlerUriAcitivity.this.isFinishing()) {
                                AgentTaskPaoPanVo paoPanVo = entity.data;
                                // The card thumbnail is the first returned image at 150 by 150, or
                                // null when the list is null or empty.
                                SharePublicEntity s = new SharePublicEntity(
                                        paoPanVo.title,paoPanVo.confirmUrl,paoPanVo.imgs == null || paoPanVo.imgs.size() == 0?null:
                                        UriUtil.getImageUrl(paoPanVo.imgs.get(0),150,150),paoPanVo.desc
                                );
                                // Opens a chat with the user given by leaderUcId and sends the
                                // card there.
                                IMProxy.goToChatWithUrlCard(HandlerUriAcitivity.this,paoPanVo.leaderUcId,UrlSchemeUtils.getPublicEyeEntity(s));
                            }
                            // Runs whatever the outcome, so the progress bar closes and the
                            // activity ends after every response.
                            progressBar.dismiss();
                            HandlerUriAcitivity.this.finish();
                        }
                    });
                }
                break;
        }
    }
}
