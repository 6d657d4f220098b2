/*
 * Wraps a picture so it can be uploaded. Id and path reads and writes are forwarded to the wrapped
 * PictureEntity, while the extra multipart parts to send with the file are kept here; they stay
 * null until setQueryList is called.
 */
package com.torneza.im.ui.house.upload;

import com.cydetec.photocollection.PictureEntity;

import java.util.List;

import okhttp3.MultipartBody;

public class UploadEntity extends PictureEntity {
    private PictureEntity mPictureEntity;
    private List<MultipartBody.Part> mQueryList;


    public UploadEntity(PictureEntity pictureEntity) {
        mPictureEntity = pictureEntity;
    }

    public List<MultipartBody.Part> getQueryList() {
        return mQueryList;
    }

    public void setQueryList(List<MultipartBody.Part> queryList) {
        mQueryList = queryList;
    }

    @Override
    public String getId() {
        return mPictureEntity.getId();
    }

    @Override
    public void setId(String id) {
        mPictureEntity.setId(id);
    }

    @Override
    public String getPath() {
        return mPictureEntity.getPath();
    }

    @Override
    public void setPath(String path) {
        mPictureEntity.setPath(path);
    }
}
