/*
 * Shows one image, whose URL, id, name and size come as string extras in the launching intent, in
 * a full-screen image browser titled with the image name, and offers a bottom sheet to download or
 * share it. onCreate reads the extras into fields before initView, because initView and the click
 * handlers read those fields. Sharing downloads the picture and opens a share dialog on the saved
 * path, whose link option hands that path to a chat-user chooser; if an id is present it also
 * sends a feedback request to the server. Download only saves the picture and toasts the result.
 * The activity registers itself with the gallery adapter as a listener, but its pager, tap and
 * long-click methods do nothing.
 */
package com.torneza.newlink.ui.house.file.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route("lianjialink://xinxuan/datum/image/preview")
public class ProjectFileShareActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener, View.OnLongClickListener {

	/**
	 * Intent extra keys; each value is read with getStringExtra, so callers must put Strings, the
	 * size included, or the field ends up null.
	 */
	public static final String IMAGE_ID = "imageId";
	public static final String IMAGE_NAME = "imageName";
	public static final String IMAGE_URL = "imageUrl";
	public static final String IMAGE_SIZE = "imageSize";

	@BindView(R.id.btn_back)
	LinearLayout mBtnBack;
	@BindView(R.id.tv_title)
	CommonTextView mTvHouseCountOfAll;

	private String mImageId;
	private String mImageName;
	private String mUrl;
	private String mSize;
	/**
	 * Holds the latest feedback request; each share tap replaces it with a new call.
	 */
	private HttpCall<Result> tranferCall;

	@BindView(R.id.imageBrowser)
	ImageBrowser imageBrowser;

	/**
	 * Page shown first; the list built in initView holds one URL, so index 0 is the only page.
	 */
	public int currIndex = 0;
	private Runnable mScaleAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_file_share);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// A missing extra leaves its field null; the URL, name and size are checked with isEmpty
		// before use, while the id goes to analytics unchecked and is checked only before the
		// server call.
		mImageId = intent.getStringExtra(IMAGE_ID);
		mImageName = intent.getStringExtra(IMAGE_NAME);
		mUrl = intent.getStringExtra(IMAGE_URL);
		mSize = intent.getStringExtra(IMAGE_SIZE);
		mScaleAction = new Runnable() {
			@Override
			public void run() {

			}
		};
		// Must come after the extras are read, since it builds the views from those fields.
		initView();

	}

	private void initView() {
		// Without a URL the browser gets no adapter and stays empty, but the title and menu are
		// still set up.
		if (!StringUtil.isEmpty(mUrl)) {
			List<String> urlList = new ArrayList<>();
			urlList.add(mUrl);
			setImageBrowserData(urlList);
		}
		mTvHouseCountOfAll.setVisibility(View.VISIBLE);
		// With no name the title view is shown with whatever text the layout gives it.
		if (!StringUtil.isEmpty(mImageName)) {
			mTvHouseCountOfAll.setText(mImageName);
		}
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightTitle(R.string.project_image_file_more);
		mTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog and its view are inflated anew on each tap, so nothing carries over
				// between openings.
				final BaseDialog dialog = new BaseDialog(ProjectFileShareActivity.this);
				View view = getLayoutInflater().inflate(R.layout.dialog_project_image_longclick, null);
				TextView tvDownload = (TextView) view.findViewById(R.id.tv_save);
				// The size fills the format argument of the download label; without a size the
				// layout's own label is kept.
				if (!StringUtil.isEmpty(mSize)) {
					tvDownload.setText(getResources().getString(R.string.project_image_download, mSize));
				}
				TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
				TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
				tvShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 添加打点
						DigStatisticsManager.saveClickEventWithAction("newh/detail/picprev", new DigActionParams.Builder()
								.put("pic_id", mImageId)
								.put("project_name", mImageName)
								.put("linkxinfangapp_click", "10065")
								.build());

						// The share dialog needs a local file, so it opens only from the download
						// callback, once the saved path is known.
						BitmapDownloadHelper.downloadSinglePic(mUrl,
								new BitmapDownloadHelper.OnDownloadResultListener() {
									@Override
									public void onDownloadResult(boolean success, final String path) {
										if (success) {

											new ShareDialog.Builder()
													.setContext(ProjectFileShareActivity.this)
													.setShareBean(new ShareDialog.ShareToThirdAppBean(path))
													.setSupportShareLink(true)
													.setShareLinkListener(new ShareDialog.OnShareLinkListener() {
														@Override
														public void shareToLink() {
															// The same downloaded path is passed to the
															// chat-user chooser.
															IMHandler.goToChooseChatUserActivity(-2, path );
														}
													}).build().show();
										} else {
											ToastUtil.toast(ProjectFileShareActivity.this, R.string.project_image_share_link_error);
										}
									}

									@Override
									public void onDownloadBegin() {

									}
								});

						// The feedback request starts right after the download is begun, without
						// waiting for it, and only when an id was passed.
						if (!StringUtil.isEmpty(mImageId)) {
							tranferCall = ApiClient.create(HouseApi.class).getTranfeFeedback(mImageId);
							tranferCall.enqueue(new SimpleCallback<Result>() {
								@Override
								public void onResponse(HttpCall<Result> call, Result response) {
									// Every errno except 31002 leads to isSuccess.
									if(response.errno != 31002){//不显示错误
										isSuccess();
									}
								}
							});
						}
					}
				});
				tvDownload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 添加打点
						DigStatisticsManager.saveClickEventWithAction("newh/detail/picprev", new DigActionParams.Builder()
								.put("pic_id", mImageId)
								.put("project_name", mImageName)
								.put("linkxinfangapp_click", "10064")
								.build());
						// Same download as in sharing, but the result only produces a success or
						// failure toast.
						BitmapDownloadHelper.downloadSinglePic(mUrl,
								new BitmapDownloadHelper.OnDownloadResultListener() {
									@Override
									public void onDownloadResult(boolean success, String path) {
										if (success) {
											ToastUtil.toast(ProjectFileShareActivity.this, R.string.pic_download_success);
										} else {

											ToastUtil.toast(ProjectFileShareActivity.this, R.string.pic_download_failed);
										}
									}

									@Override
									public void onDownloadBegin() {

									}
								});
						// The dialog closes while the download is still running; the share button
						// leaves it open.
						dialog.dismiss();
					}
				});
				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.setContentView(view);
				dialog.setGravity(Gravity.BOTTOM);
				dialog.show();
			}
		});
	}

	/**
	 * Builds a gallery pager over the URLs with page indicators hidden, passing this activity
	 * three times as its listeners; an empty list leaves the browser untouched.
	 */
	private void setImageBrowserData(List<String> imageUrl) {
		if (!CollectionUtil.isEmpty(imageUrl)) {
			imageBrowser.setPointsVisible(false);
			GalleryAdapter adapter = new GalleryAdapter(this, imageUrl, this,
					this, this);
			adapter.setScaleAction(mScaleAction);
			// The page count is the list size, which is 1 for the list built in initView.
			imageBrowser.setPagerAdapter(adapter, imageUrl.size());
			imageBrowser.setPagerIndex(currIndex);
			imageBrowser.setOnPageChangeListener(this);
		}
	}

	/**
	 * The page and tap callbacks are required by the implemented interfaces but are left empty.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPhotoTap(View arg0, float arg1, float arg2) {
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
	}
}
