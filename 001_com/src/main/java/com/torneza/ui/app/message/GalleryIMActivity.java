/*
 * Shows chat or public-set images full screen and offers a menu of actions on the image currently
 * loaded. The pager takes its beans, titles, message id and type from the intent. Each page change
 * updates the title and the album counter. The adapter callback stores the latest loaded bitmap in
 * currentBimap and shows the menu button. The menu is opened by that button or a long press. It
 * can save the bitmap, forward it to a chat, forward the page's address or open error correction
 * for public sets, and open a decoded QR code. onDestroy detaches the callbacks and ends the
 * feedback subscription.
 */
package com.torneza.ui.app.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.Service.domain.FeedbackUseCase;
import com.torneza.Service.domain.UseCase;
import com.torneza.Service.rxcompat.SimpleObserver;
import com.torneza.im.R;
import com.torneza.model.bean.ChatImageViewBean;
import com.torneza.model.request.FeedBackRequest;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.ChatGalleryAdapter;
import com.torneza.ui.app.PuzzleTemplateActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.base.BaseDialog;
import com.torneza.ui.base.BaseDialogListAdapter;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.ImageBrowser;
import com.torneza.ui.view.photoview.PhotoViewAttacher;
import com.torneza.util.PathUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：大图阅览
 */

public class GalleryIMActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener {
	private ImageBrowser imageBrowser;
	private TextView tv_title;
	private TextView tv_index;
	private TextView tv_number;
	private List<ChatImageViewBean> imagePaths;
	private int pageIndex;
	private List<String> imageTitle;
	private ChatGalleryAdapter mChatGalleryAdapter;
	/**
	 * Values for the "type" extra; only GALLERY_TYPE_PUBLIC_SET adds the extra forwarding and
	 * error-correction entries.
	 */
	public static final String GALLERY_TYPE_MSG_IMG 					= "gallery_type_msg_img";
	public static final String GALLERY_TYPE_PUBLIC_SET 					= "gallery_type_public_set";
	private String mGalleryType;
	private ImageView mIvMenuBtn;
	/**
	 * Menu labels; the item click handler switches on these same strings, so a label and its
	 * action must change together.
	 */
	private static final String GALLERY_TYPE_SAVE 						= "保存";
	private static final String GALLERY_TYPE_SHARE_IM 					= "转发到聊天";
	private static final String GALLERY_TYPE_SHARE_OTHER 				= "转发到其他";
	private static final String GALLERY_TYPE_IDENTIFY_QR_CODE 			= "识别二维码";
	private static final String GALLERY_TYPE_ERROR_CORRECTION 			= "纠错";
	private static final String GALLERY_TYPE_CANCEL 					= "取消";
	private String messageID;
	/**
	 * Text returned from error correction; it is passed back when correction is reopened and
	 * cleared when the pager moves to another position.
	 */
	private String mEditContent = "";
	/**
	 * onActivityResult keeps the returned text only when both codes match.
	 */
	private static final int REQUEST_CODE_ERROR_CORRECTION = 1001;
	private static final int RESULT_CODE_ERROR_CORRECTION= 1002;
	/**
	 * Height in dp of the bottom strip that is scanned again for a QR code.
	 */
	private static final int QRCODE_IMAGT_CLIP_HEIGHT = 160;

	private int mLastPosition = 0;
	
	/**
	 * Submits the save feedback for a message; it is unsubscribed in onDestroy.
	 */
	private UseCase<FeedBackRequest, Result> feedBackUseCase = FeedbackUseCase.createdUseCase();

	/**
	 * The most recent bitmap reported by the adapter; the menu does nothing while it is null, and
	 * both save methods compress it.
	 */
	private Bitmap currentBimap;

	@Override
	protected void initIntentData(Bundle bundle) {
		pageIndex = bundle.getInt("pageIndex", 0);
		imageTitle = bundle.getStringArrayList("info");
		// Unlike the preview screen, the beans arrive as a Parcelable list.
		imagePaths = bundle.getParcelableArrayList("data");
		messageID = bundle.getString("id");
		// Without a "type" extra the screen behaves as a message image viewer.
		mGalleryType = bundle.getString("type",GALLERY_TYPE_MSG_IMG);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mIsHasContainer = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_im);
		findViews();
		imageBrowser.setPointsVisible(false);
		if (imagePaths != null) {
			imageBrowser.setOnPageChangeListener(onPageChangeListener);
			imageBrowser.setPagerIndex(pageIndex);
			mChatGalleryAdapter = new ChatGalleryAdapter(this, imagePaths, this,this);
			mChatGalleryAdapter.setCallback(callback);
			imageBrowser.setPagerAdapter(mChatGalleryAdapter, imagePaths.size());
			// The starting page gets its counter and title set by hand, because ViewPager does not
			// call onPageSelected for the initial page.
			showAlbumIndex(pageIndex);
			setImageTitle(pageIndex);
		}
	}
	
	private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			pageIndex = position;
			setImageTitle(position);
			showAlbumIndex(position);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Any scroll hides the menu until onBitmapLoaded shows it again.
			mIvMenuBtn.setVisibility(View.GONE);
			// arg0 is the position of the left page; when it changes, the pending correction text
			// is dropped so it does not carry over to another image.
			if( mLastPosition != arg0){
				mLastPosition = arg0;
				mEditContent = "";
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

	};
	
	private void showAlbumIndex(int position) {
		// The counter shows only for set items; mAlbumIndex 0 with mCurrentAlbumCount 5 reads
		// "图集1/5".
		if (imagePaths != null && position >= 0 && imagePaths.get(position).mIsSet) {
			ChatImageViewBean data = imagePaths.get(position);
			tv_number.setVisibility(View.VISIBLE);
			tv_number.setText("图集" + (data.mAlbumIndex + 1) + "/" + data.mCurrentAlbumCount);
		} else {
			tv_number.setVisibility(View.GONE);
		}
	}

	private void findViews() {
		tv_title = (TextView) findViewByIdExt(R.id.tv_title);
		tv_index = (TextView) findViewByIdExt(R.id.tv_index);
		tv_number = (TextView) findViewByIdExt(R.id.tv_number);
		imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
		mIvMenuBtn = (ImageView) findViewById(R.id.btn_menu);
		mIvMenuBtn.setOnClickListener(this);
		
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		finish();
	}

	private void setImageTitle(int index) {
		// Titles are optional; if the index is past the list, the previous title stays.
		if (imageTitle!=null&&imageTitle.size()>index) {
			tv_title.setText(Tools.trim(imageTitle.get(index)));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_menu:
				showMenuDialog();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//释放参数
		if (mChatGalleryAdapter != null) {
			// Clearing the callback stops the adapter from touching the menu button and
			// currentBimap after teardown.
			mChatGalleryAdapter.setCallback(null);
		}
		imageBrowser.setOnPageChangeListener(null);
		
		feedBackUseCase.unsubscribe();
	}

	/**
	 * 保存图片
	 */
	private void saveImgFile() {
		String savePath = PathUtils.getPhoneExternalCamaraPhotosPath();
		// The file name is the current time in milliseconds plus .jpg, in the camera photos
		// folder.
		File newFile = new File(savePath, System.currentTimeMillis() + ".jpg");

		try {
			newFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The whole bitmap is encoded as JPEG at quality 100 in memory before anything is written.
		currentBimap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		byte[] bitmapData = bytes.toByteArray();

		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(newFile);
			fout.write(bitmapData);
			fout.flush();
			fout.close();
			// The media scanner broadcast makes the new file appear to gallery apps.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));

		} catch (IOException e) {

			e.printStackTrace();
			ToastUtil.toast(R.string.save_img_failed);
		} finally {
			try {
				if (fout != null) fout.close();
			} catch (IOException e) {

				e.printStackTrace();
				ToastUtil.toast(R.string.save_img_failed);
			}
		}

		if (messageID != null) {
			// With a message id, a FeedBackRequest carrying it is submitted through
			// feedBackUseCase.
			FeedBackRequest feedBackRequest = new FeedBackRequest(5, null, null, null, messageID);
			feedBackUseCase.subscribe(feedBackRequest,new SimpleObserver());
		}
		ToastUtil.toast(R.string.save_tips);

	}

	/**
	 * 保存图片备用转发聊天
	 */
	private String saveImgFilePath() {
		String savePath = PathUtils.getTmpPath();
		// A temporary file with no extension; the method returns null if writing or closing fails.
		File newFile = new File(savePath, System.currentTimeMillis()+"");

		try {
			newFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		currentBimap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		byte[] bitmapData = bytes.toByteArray();

		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(newFile);
			fout.write(bitmapData);
			fout.flush();
			fout.close();

		} catch (IOException e) {

			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fout != null) fout.close();
			} catch (IOException e) {

				e.printStackTrace();
				return null;
			}
		}
		return newFile.getAbsolutePath();

	}

	/**
	 * 展示菜单对话框
	 */
	private void showMenuDialog() {
		// Until the adapter reports a loaded bitmap, the menu does not open.
		if (currentBimap == null){
			return;
		}
		String qrCode = Tools.syncDecodeQRCode(currentBimap);
		if( qrCode == null){
			// If the whole image gives no QR code and it is taller than the strip, the bottom
			// strip at full width is decoded again. If 160 dp came to 320 px, a 1000 px tall
			// bitmap would be cut from y=680 with a height of 320.
			if( currentBimap.getHeight() - Tools.dip2px(this, QRCODE_IMAGT_CLIP_HEIGHT) > 0 ){
				Bitmap bmp = Bitmap.createBitmap(currentBimap, 0, currentBimap.getHeight() - Tools.dip2px(this, QRCODE_IMAGT_CLIP_HEIGHT), currentBimap.getWidth(), Tools.dip2px(this, QRCODE_IMAGT_CLIP_HEIGHT));
				qrCode = Tools.syncDecodeQRCode(bmp);
			}
		}

		// The entries are always save, forward to chat, then the public-set entries, then QR, and
		// cancel last.
		final ArrayList<String> listArray = new ArrayList<>();
		listArray.add(GALLERY_TYPE_SAVE);
		listArray.add(GALLERY_TYPE_SHARE_IM);

		if(TextUtils.equals(mGalleryType, GALLERY_TYPE_PUBLIC_SET)) {
			listArray.add(GALLERY_TYPE_SHARE_OTHER);
			listArray.add(GALLERY_TYPE_ERROR_CORRECTION);
		}
		if( qrCode != null){
			listArray.add(GALLERY_TYPE_IDENTIFY_QR_CODE);
		}
		listArray.add(GALLERY_TYPE_CANCEL);

		final BaseDialogListAdapter<String> dialogAdapter = new BaseDialogListAdapter<String>(
				this) {
			@Override
			protected String getItemData(String t) {
				return t;
			}
		};
		// The decoded text is copied into a final local so the click listener can use it.
		final String identfyCode = qrCode;
		final BaseDialog<String> dialog = new BaseDialog<String>(this,
				listArray, -1) {
			@Override
			protected BaseDialogListAdapter<String> initAdapter() {
				return dialogAdapter;
			}
		};
		dialog.setDialogItemClickListener(new OnItemClickListener<String>() {

			@Override
			public void onItemClick(int position, String t, View view) {
				// Cancel falls to default; every choice dismisses the dialog afterwards.
				switch (t) {

					case GALLERY_TYPE_SAVE:
						saveImgFile();
						break;

					case GALLERY_TYPE_SHARE_IM:
						// On success the temp file path goes to ChooseChatUserActivity as
						// "imagepath" inside the "intentData" bundle.
						if(saveImgFilePath() != null) {
							String imgUrl = saveImgFilePath();
							Intent intent = new Intent(GalleryIMActivity.this, ChooseChatUserActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("imagepath", imgUrl);
							intent.putExtra("intentData", bundle);
							startActivity(intent);
						}else{
							ToastUtil.toast(R.string.share_failed);
						}
						break;
					case GALLERY_TYPE_SHARE_OTHER:

						// Forwards the current page's image address, not the loaded bitmap.
						PuzzleTemplateActivity.startActivityWithUrl(GalleryIMActivity.this,imagePaths.get(pageIndex).mImageUrl );
						break;
					case GALLERY_TYPE_ERROR_CORRECTION:

						// Passes the message id together with any text returned from an earlier
						// correction of this image.
						ErrorCorrectionActivity.startActivity(GalleryIMActivity.this,messageID,mEditContent);
						break;
					case GALLERY_TYPE_IDENTIFY_QR_CODE:
						// The decoded QR text is handed over as the page to open.
						CommonWebviewActivity.startActivity(GalleryIMActivity.this,identfyCode, "");
						break;
					default:
						break;
				}
				dialog.dismiss();
			}
		});

		dialog.setHeightWrapContent(true);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Bundle bundle) {
		if (requestCode == REQUEST_CODE_ERROR_CORRECTION && resultCode == RESULT_CODE_ERROR_CORRECTION) {
			// Missing text becomes "", the same value used when nothing was returned.
			mEditContent = bundle.getString("info", "");
		}
	}

	@Override
	public boolean onLongClick(View v) {
		showMenuDialog();
		// Returning true consumes the long press.
		return true;
	}

	private ChatGalleryAdapter.Callback callback = new ChatGalleryAdapter.Callback() {

		@Override
		public void onPrepareLoad() {
			// The menu button stays hidden while an image loads and after a load fails.
			mIvMenuBtn.setVisibility(View.GONE);

		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			mIvMenuBtn.setVisibility(View.VISIBLE);
			// Showing the button and storing the bitmap together means the menu always has a
			// bitmap once the button is visible.
			currentBimap = bitmap;
		}

		@Override
		public void onBitmapFailed() {
			mIvMenuBtn.setVisibility(View.GONE);

		}
	};
}
