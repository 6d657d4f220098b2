/*
 * Shows chat images in a ViewPager that wraps around endlessly when there is more than one image.
 * instantiateItem only creates an empty PhotoView with the tap and long-press listeners attached.
 * setPrimaryItem maps the pager position to a list index and starts the image request for the
 * current page. Each request is tagged with its URL so that destroyItem can cancel it when the
 * page is removed. An optional Callback, set through setCallback, is told when a load starts, when
 * it succeeds with the bitmap, and when it fails.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.model.bean.ChatImageViewBean;
import com.torneza.ui.view.photoview.PhotoView;
import com.torneza.ui.view.photoview.PhotoViewAttacher;
import com.torneza.util.CydetecImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class ChatGalleryAdapter extends PagerAdapter{

    private android.view.View.OnLongClickListener mOnLongClickListener;

    private List<ChatImageViewBean> imagePaths;

    private PhotoViewAttacher.OnPhotoTapListener onClickListener;
	/**
	 * Optional listener; it is checked for null at every load event, so it may stay unset.
	 */
	private Callback callback;

	private Context context;

    public ChatGalleryAdapter(Context context, List<ChatImageViewBean> imagePaths,
                              PhotoViewAttacher.OnPhotoTapListener onClickListener, View.OnLongClickListener onLongClickListener) {
		this.context = context;
        this.imagePaths = imagePaths;
        this.onClickListener = onClickListener;
        mOnLongClickListener = onLongClickListener;
    }

	@Override
	public int getCount() {
		// Two or more images give Integer.MAX_VALUE pages so the pager can keep scrolling and
		// wrap. One image gives a single page, and a null or empty list gives none, so
		// setPrimaryItem's modulo never divides by zero.
		if (imagePaths != null && !imagePaths.isEmpty()) {
			//单张图片时不循环滑动
			return imagePaths.size() == 1 ? 1 : Integer.MAX_VALUE;
		}
		return 0;
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view;
            // The picture is not loaded here; setPrimaryItem loads it once this page becomes
            // current.
            view = new PhotoView(container.getContext());
            if (onClickListener != null) {
            	view.setOnPhotoTapListener(onClickListener);
			}
            if (mOnLongClickListener != null) {
                view.setOnLongClickListener(mOnLongClickListener);
            }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final PhotoView view = (PhotoView) object;
		// Turns the virtual position into a list index. For example, with 3 images position 7
		// gives 7 % 3 = 1, the second image.
		ChatImageViewBean viewInfo = imagePaths.get(position % imagePaths.size());
		// A null or blank URL shows the placeholder icon and reports a failure without starting
		// any request.
		if (viewInfo.mImageUrl == null || viewInfo.mImageUrl.trim().isEmpty()) {
			view.setImageResource(R.drawable.icon_gridview_picture_normal);
			if (callback != null) {
				callback.onBitmapFailed();
			}
			return;
		}
		if (callback != null) {
			callback.onPrepareLoad();
		}
		// The URL serves as both the view tag and the request tag, so destroyItem can find and
		// cancel this page's request.
		view.setTag(viewInfo.mImageUrl);
		CydetecImageLoader.getInstance(context).load(viewInfo.mImageUrl)
            .placeholder(R.drawable.icon_gridview_picture_normal)
            .error(R.drawable.icon_gridview_picture_normal)
            .tag(viewInfo.mImageUrl)
            .into(view,new com.squareup.picasso.Callback() {

                  @Override
                  public void onSuccess() {
					  if (callback != null) {
						  // The loaded drawable is cast to BitmapDrawable so the callback receives
						  // the decoded Bitmap.
						  callback.onBitmapLoaded(((BitmapDrawable)view.getDrawable()).getBitmap());
					  }
                  }

                  @Override
                  public void onError() {
					  if (callback != null) {
						  callback.onBitmapFailed();
					  }
                  }
              }
            );
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Only pages that have been primary carry a String tag, so pages that were never shown
        // have no request to cancel.
        if (view.getTag() != null && view.getTag() instanceof String) {
    		CydetecImageLoader.getInstance(context).cancelTag(view.getTag());
		}
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Picasso Target that shows the loaded bitmap in its PhotoView, or the placeholder icon, and
     * forwards the event to the adapter's callback.
     */
    private class MyTarget implements Target {

		private PhotoView photoView;

		public MyTarget(PhotoView target) {
			this.photoView = target;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			photoView.setImageBitmap(bitmap);
			if (callback != null) {
				callback.onBitmapLoaded(bitmap);
			}
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			photoView.setImageResource(R.drawable.icon_gridview_picture_normal);
			if (callback != null) {
				callback.onPrepareLoad();
			}
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			photoView.setImageResource(R.drawable.icon_gridview_picture_normal);
			if (callback != null) {
				callback.onPrepareLoad();
			}

		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Receives load events for the current page, so a host screen can react to the shown image,
	 * for example by enabling actions that need the Bitmap.
	 */
	public interface Callback {

		public void onBitmapLoaded(Bitmap bitmap);

		public void onBitmapFailed();

		public void onPrepareLoad();
	}

}
