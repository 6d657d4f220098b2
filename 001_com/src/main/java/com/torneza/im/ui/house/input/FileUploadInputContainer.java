/*
 * Photo input row whose value is a list of PictureEntity. A stored value string is split into id,
 * scale path and path triples to rebuild the list. A tap opens the photo activity: a camera or
 * album choice when the list is empty, otherwise the sort page. The activity returns its result
 * through mOnDataBack, which replaces the list and updates the subtitle. Upload results are
 * matched back by local path in updateFile2Url, and getValue returns the comma-joined ids.
 */
package com.torneza.im.ui.house.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.R;
import com.torneza.im.util.DialogUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.photocollection.PageName;
import com.cydetec.photocollection.PhotoMainActivity;
import com.cydetec.photocollection.PictureEntity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.UploadResultVo;
import com.prinono.libbusiness.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FileUploadInputContainer extends BaseInputContainer implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_sub_title)
    TextView mTvSub;

    /**
     * This field has no initializer, so it is null until the constructor sets it. It is replaced
     * as a whole by fillPicList and by the picker callback.
     */
    private List<PictureEntity> mPicList;
    /**
     * This flag is only passed on to the photo activity. It starts false, and the row stays
     * tappable whatever its value.
     */
    private boolean mCanEditable;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FileUploadInputContainer(Context context, PaperItemVo paperItem, @Nullable ViewGroup inputLayout) {
        super(context, paperItem, inputLayout);
        mPicList = new ArrayList<>();
        // Taps anywhere on the row go to onClick, which chooses which photo page to open.
        mRootView.setOnClickListener(this);
        fillView(mPaperItem);
    }

    @Override
    protected ViewGroup createRootView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.view_input_click_item, parent, false);
    }

    @Override
    protected void fillView(PaperItemVo paperItem) {
        mTvName.setText(paperItem.name);
        fillPicList(paperItem.value);
    }

    private void fillPicList(String value) {
        // For an empty value the constructor's empty list and the layout's subtitle are kept.
        if (!TextUtils.isEmpty(value)) {

            mPicList = new ArrayList<>();
            // value holds id;scalePath;path triples separated by ';'
            String[] array = value.split(";");
            int i = 0;
            int j = 0;
            PictureEntity entity = null;
            // The position modulo 3 picks the field. An entity is added only once its path is set,
            // so with "a;s1;p1;b;s2" entity a is added, while b is built but dropped because its
            // path never comes.
            while (i < array.length) {
                switch (j) {
                    case 0:
                        entity = new PictureEntity();
                        entity.setId(array[i]);
                        break;
                    case 1:
                        entity.setScalePath(array[i]);
                        break;
                    case 2:
                        entity.setPath(array[i]);
                        mPicList.add(entity);
                        break;
                    default:
                        break;
                }
                i++;
                j = i % 3;
            }
            // The subtitle shows the item's display value, not a count.
            mTvSub.setText(mPaperItem.displayValue);
        }
    }

    @Override
    public boolean validate() {

        // A missing or empty list fails only for required items.
        if (mPaperItem.limit.required && (mPicList == null || mPicList.size() == 0)) {
            ToastUtil.toast(mContext.getString(R.string.please_import) + "照片");
            return false;
        } else {

            // A max of zero or less means no upper limit. With max 3.0 and four photos, validation
            // fails.
            int maxNum = (int) mPaperItem.limit.max;
            if (maxNum > 0) {

                if (mPicList.size() > maxNum) {
                    ToastUtil.toast("您选择的图片不得多于" + maxNum + "张");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Pair<String, String> getValue() {
        StringBuilder sb = new StringBuilder();
        // Entities whose id is still empty are skipped. updateFile2Url is what fills ids in from
        // upload results.
        for (PictureEntity entity : mPicList) {
            if (!TextUtils.isEmpty(entity.getId())) {
                sb.append(entity.getId()).append(",");
            }
        }
        // The trailing comma is cut off, so ids "a", "" and "b" give "a,b". With no ids the value
        // is an empty string.
        return new Pair<>(mPaperItem.key, sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
    }

    @Override
    public void setEditable(boolean canEditable) {
        mCanEditable = canEditable;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        final int maxNum = (int) mPaperItem.limit.max;
        // With no photos yet the user picks camera or album first. Otherwise the sort page opens
        // on the current list.
        if (mPicList.size() == 0) {
            final List<String> items = new ArrayList<>();
            items.add(mContext.getString(R.string.photograph));
            items.add(mContext.getString(R.string.puzzle_select_from_album));
            items.add(mContext.getString(R.string.cancel));
            DialogUtils.showListDialog(mContext, items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                    Intent intent;
                    // Position 2 is the cancel entry and starts nothing.
                    switch (position) {
                        case 0:
                            intent = PhotoMainActivity.getStartActivityIntent(
                                    (ArrayList<PictureEntity>) mPicList,
                                    PageName.CameraPage,
                                    maxNum,
                                    0,
                                    (Activity) mContext,
                                    mCanEditable,
                                    mOnDataBack);
                            mContext.startActivity(intent);
                            break;
                        case 1:
                            intent = PhotoMainActivity.getStartActivityIntent(
                                    (ArrayList<PictureEntity>) mPicList,
                                    PageName.AlbumPage,
                                    maxNum,
                                    0,
                                    (Activity) mContext,
                                    mCanEditable,
                                    mOnDataBack);
                            mContext.startActivity(intent);
                            break;
                    }

                }
            });
        } else {
            Intent intent = PhotoMainActivity.getStartActivityIntent(
                    (ArrayList<PictureEntity>) mPicList,
                    PageName.SortPage,
                    maxNum,
                    0,
                    (Activity) mContext,
                    mCanEditable,
                    mOnDataBack);
            mContext.startActivity(intent);
        }

    }

    /**
     * The returned list replaces mPicList, so later getValue and validate calls see the user's
     * changes. An empty result resets the subtitle to the import prompt, and otherwise it shows
     * the count.
     */
    private PhotoMainActivity.OnDataBack mOnDataBack = new PhotoMainActivity.OnDataBack() {
        @Override
        public void onDataBack(List<PictureEntity> entityList) {
            mPicList = entityList;
            if (mPicList.size() == 0) {
                mTvSub.setText(mContext.getString(R.string.please_import));
            } else {
                mTvSub.setText(mContext.getString(R.string.import_already, mPicList.size()));
            }
        }
    };

    public List<PictureEntity> getPicList() {

        return mPicList;
    }

    /**
     * The first entity whose local path equals localPath takes the upload's id, url and thumbnail.
     * Its path becomes the url, so the same local path will not match it again. An empty localPath
     * or no match returns false.
     */
    public boolean updateFile2Url(String localPath, UploadResultVo result) {
        boolean isUpdated = false;
        if (!TextUtils.isEmpty(localPath)) {
            for (PictureEntity entity : mPicList) {
                if (localPath.equals(entity.getPath())) {
                    entity.setId(result.id);
                    entity.setPath(result.url);
                    entity.setScalePath(result.thumbnail);
                    isUpdated = true;
                    break;
                }
            }
        }
        return isUpdated;
    }
}
