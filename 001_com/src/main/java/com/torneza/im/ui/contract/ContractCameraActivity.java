/*
 * Shows a full-screen camera for photographing a contract, with a framing rectangle sized from the
 * screen width. On each resume it opens the shared ContractCameraPresenter camera on a background
 * thread, and on each pause it releases it. Once the camera is open, the presenter calls
 * cameraHasOpened, which starts the preview on the SurfaceView. The shutter asks the presenter for
 * a picture, and onPicComplete sends the saved path to ContractCameraPreviewActivity. A confirmed
 * preview result is passed back to this screen's caller, while mCameraLock and mCameraGeneration
 * order opening against pausing.
 */
package com.torneza.im.ui.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.MediaFileHelper;
import com.cydetec.common.utils.device.DensityUtil;
import com.prinono.libbusiness.util.IntentUtils;

public class ContractCameraActivity extends BaseOldActivity implements ContractCameraPresenter.CameraCallback {

	@BindView(R.id.camera_surfaceview)
	SurfaceView camera_surfaceview;
	@BindView(R.id.iv_rectangle)
	ImageView iv_rectangle;
	@BindView(R.id.btn_shutter)
	ImageView btn_shutter;
	@BindView(R.id.btn_cancel)
	ImageView btn_cancel;

	private static final String TAG = ContractCameraActivity.class.getName();

	/**
	 * Screen height over width. For example, a 1080×1920 portrait screen gives about 1.78, which
	 * the presenter uses to choose picture and preview sizes.
	 */
	private float previewRate = -1f;

	private Point mSreenPoint;

	/**
	 * Filled from the "type" extra; "contract_a4" selects the taller framing rectangle, and any
	 * other value, or none, selects the shorter one.
	 */
	private String mTakePhotoType="";

	private final Object mCameraLock = new Object();

	/**
	 * Raised by every openCamera call and every pause, always under mCameraLock; an open thread
	 * only opens the camera if the value it took is still the current one.
	 */
	private int mCameraGeneration = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_camera);
		ButterKnife.bind(this);
        mSreenPoint=getScreenMetrics(this);
		previewRate = getScreenRate(this); //获取手机的尺寸
		init();
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		if(bundle!=null){
		  mTakePhotoType=(String) bundle.get("type");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera is opened on every resume and released on pause, so it is never held while
		// the screen is in the background. The shutter is offered again, as a capture cut short by the
		// pause never completes.
		btn_shutter.setEnabled(true);
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Raising the generation under the lock the open thread holds means a thread that has not
		// run yet sees a stale value and returns, and an open already running finishes before the
		// stop. Example: resume takes 1, pause raises it to 2 before the thread runs, so the
		// thread sees 1 ≠ 2 and opens nothing.
		synchronized (mCameraLock) {
			mCameraGeneration++;
			ContractCameraPresenter.getInstance().doStopCamera();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick(R.id.btn_shutter)
	void onShutterClick(ImageView imageView) {
		// Stays disabled until onPicComplete or the next resume re-enables it, so a second tap
		// cannot start another capture while one is pending.
		imageView.setEnabled(false);
		ContractCameraPresenter.getInstance().doTakePicture();
	}

	@OnClick(R.id.btn_cancel)
	void onCancelClick(ImageView imageView) {
		finish();
	}


	private void init() {
		camera_surfaceview.getHolder().setFormat(PixelFormat.TRANSPARENT);  //translucent半透明 transparent透明
		camera_surfaceview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		camera_surfaceview.getHolder().addCallback(mSurfaceCallback); //为SurfaceView的句柄添加一个回调函数
        // The rectangle is the screen width less 40dp, scaled by a ratio; multiplying before the
        // integer division keeps precision. Example: 1080px wide with 40dp as 120px gives 960, so
        // the A4 height is 960*59/42 = 1348 and the other height is 960*17/28 = 582.
        if("contract_a4".equals(mTakePhotoType)){
			//a4
			//设置拍照矫正图的高度
			iv_rectangle.getLayoutParams().height=(mSreenPoint.x- DensityUtil.dip2px(this,40))*59/42;
		}else{
			//设置拍照矫正图的高度
			iv_rectangle.getLayoutParams().height=(mSreenPoint.x- DensityUtil.dip2px(this,40))*17/28  ;
		}

	}

	/**
	 * 开启线程打开摄像头
	 */
	private void openCamera(){
		final int generation;
		synchronized (mCameraLock) {
			generation = ++mCameraGeneration;
		}
		// doOpenCamera, and through cameraHasOpened also doStartPreview, run on this thread while
		// it holds mCameraLock, keeping the camera work off the main thread.
		Thread openThread = new Thread() {
			@Override
			public void run() {
				setPriority(Thread.MAX_PRIORITY); //将线程的优先级设置为最高,以打开摄像头

				synchronized (mCameraLock) {
					if (generation != mCameraGeneration) {
						return;
					}
					ContractCameraPresenter.getInstance().doOpenCamera(ContractCameraActivity.this);
				}
			}
		};
		openThread.start();
	}


	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Also stops on surface teardown; when onPause has already released the camera, the
			// presenter finds it null and does nothing.
			ContractCameraPresenter.getInstance().doStopCamera();
		}
	};

	@Override
	public void cameraHasOpened() {
		ContractCameraPresenter.getInstance().doStartPreview(camera_surfaceview.getHolder(), previewRate);
	}

	@Override
	public void onPicComplete(String imgPath) {
		// The path is empty when the camera gave no data and null when saving failed; it is passed
		// on as "data" with request code 1.
		btn_shutter.setEnabled(true);
		MediaFileHelper.scanPhotos(imgPath, this);
		Bundle bundle=new Bundle();
		bundle.putString("data",imgPath);
		IntentUtils.goToActivityForResult(this, ContractCameraPreviewActivity.class,bundle ,1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches onPicComplete. Only a confirmed preview forwards its extras,
		// including the "data" path, and closes this screen; a cancelled one leaves the camera up
		// for another shot.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK,new Intent().putExtras(data));
			finish();
		}
	}


	//相机分辨率可能和屏幕不匹配
	private Point getScreenMetrics(Context context){
		DisplayMetrics dm =context.getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		Log.i(TAG, "Screen---Width = " + w_screen + " Height = " + h_screen + " densityDpi = " + dm.densityDpi);
		return new Point(w_screen,h_screen);
	}
	private float getScreenRate(Context context){
		Point P = getScreenMetrics(context);
		float H = P.y;
		float W = P.x;
		return (H/W);
	}



}
