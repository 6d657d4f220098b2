/*
 * Camera scanning view that stacks a CameraPreview under a ScanBoxView and decodes preview frames
 * one at a time. startCamera opens the first back-facing camera and requests a single frame after
 * 2000 ms. Each frame starts a ProcessDataTask, and its result either goes to Callback.onSuccess
 * or, when empty, requests the next frame, so decoding repeats until a result arrives or
 * stopCamera runs. The mSpotAble flag gates every step of that loop, so clearing it in stopSpot
 * ends the chain even while a frame or task is in flight. destroy stops the camera and clears the
 * handler, callback and runnable.
 */
package com.prinono.libbusiness.qrcode.qrcodescan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class QRCodeView extends FrameLayout implements ProcessDataTask.Delegate
{
	private CameraPreview mCameraPreview;
	protected ScanBoxView mScanBoxView;
	private Context mContext;
	private Handler mHandler;
	private Camera mCamera;
	private ProcessDataTask mProcessDataTask;
	private Callback mCallback;

	/**
	 * Set to true in startSpot and to false in stopSpot; both the frame callback and the task
	 * completion read it.
	 */
	private AtomicBoolean mSpotAble = new AtomicBoolean(false);

	private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, final Camera camera) {
			if (mSpotAble.get()) {
				// Cancels any earlier decode before starting a new one, so at most one task is
				// referenced at a time.
				cancelProcessDataTask();

				mProcessDataTask = new ProcessDataTask(camera, data, QRCodeView.this) {
					@Override
					protected void onPostExecute(String result) {
						// Checked again because stopSpot may have run while the task was decoding;
						// in that case a late result is dropped.
						if (mSpotAble.get()) {
							// A non-empty result goes to the callback. An empty result, or a
							// missing callback, re-arms a one-shot callback on the same camera so
							// the next frame gets decoded.
							if (mCallback != null && !TextUtils.isEmpty(result)) {
								try {
									mCallback.onSuccess(result);
								}catch (Exception e){
									mCallback.onError(e);
								}
							} else {
								try {
									camera.setOneShotPreviewCallback(mPreviewCallback);
								} catch (Exception e) {
									if (mCallback != null) {
										mCallback.onError(e);
									}
								}
							}
						}
					}
				}.perform();
			}
		}
	};

	private Runnable mOneShotRunnable = new Runnable() {
		@Override
		public void run() {
			// This runs on the handler after the delay and does nothing if the camera failed to
			// open or scanning has stopped.
			if (mCamera != null && mSpotAble.get()) {
				// 启动预览
				mCamera.setOneShotPreviewCallback(mPreviewCallback);
			}
		}
	};

	public QRCodeView(Context context) {
		this(context, null);
	}

	public QRCodeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The layout editor gets a bare frame with no camera check or child views.
		if (!isInEditMode()) {
			init(context, attrs);
		}
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		// A no-argument Handler posts to the looper of the thread that builds this view.
		mHandler = new Handler();

		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// The view throws if the device reports no camera feature; FEATURE_CAMERA_ANY is only
		// checked on API 17 and above.
		if (!checkCameraHardware()) {
			throw new RuntimeException("Error: Camera not found");
		}

		mCameraPreview = new CameraPreview(context);
		mScanBoxView = new ScanBoxView(getContext());
		mScanBoxView.initCustomAttrs(context, attrs);

		addView(mCameraPreview);
		addView(mScanBoxView);
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public void startCamera() {
		startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	private void startCamera(int cameraFacing) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

		// If no camera faces the requested way, nothing opens and scanning never starts.
		for (int cameraIndex = 0, cameraCount = Camera.getNumberOfCameras(); cameraIndex < cameraCount; cameraIndex++) {
			Camera.getCameraInfo(cameraIndex, cameraInfo);
			if (cameraInfo.facing == cameraFacing) {
				openCameraById(cameraIndex);
				break;
			}
		}
	}

	private void openCameraById(int cameraIndex) {
		try {
			// If opening fails, the error goes to the callback but startSpot still runs; the
			// delayed runnable then does nothing when mCamera is still null.
			mCamera = Camera.open(cameraIndex);
			mCameraPreview.setCamera(mCamera);
		} catch (Exception e) {
			if (mCallback != null) {
				mCallback.onError(e);
			}
		}

		startSpot();
	}

	private void startSpot() {
		showScanRect();
		mSpotAble.set(true);

		// Removing the pending runnable first means repeated starts leave only one runnable
		// pending.
		mHandler.removeCallbacks(mOneShotRunnable);
		mHandler.postDelayed(mOneShotRunnable, 2000);
	}

	public void stopCamera() {
		stopSpot();
		if (mCamera != null) {
			// The preview is stopped and detached before release, and mCamera is nulled so later
			// stop calls skip this block.
			mCameraPreview.stopCameraPreview();
			mCameraPreview.setCamera(null);
			mCamera.setOneShotPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	private void stopSpot() {
		hiddenScanRect();
		// Cancelling the task before clearing the flag, and removing the runnable and the one-shot
		// callback, leaves no path back into the decode loop.
		cancelProcessDataTask();
		mSpotAble.set(false);
		mHandler.removeCallbacks(mOneShotRunnable);
		if (mCamera != null) {
			mCamera.setOneShotPreviewCallback(null);
		}
	}

	public void openFlashlight() {
		mCameraPreview.openFlashlight();
	}

	public void closeFlashlight() {
		mCameraPreview.closeFlashlight();
	}

	public void destroy() {
		stopCamera();
		mHandler = null;
		mCallback = null;
		mOneShotRunnable = null;
	}

	private void cancelProcessDataTask() {
		if (mProcessDataTask != null) {
			mProcessDataTask.cancelTask();
			mProcessDataTask = null;
		}
	}

	private void showScanRect() {
		if (mScanBoxView != null && mScanBoxView.getVisibility() != View.VISIBLE) {
			mScanBoxView.setVisibility(View.VISIBLE);
		}
	}

	private void hiddenScanRect() {
		if (mScanBoxView != null && mScanBoxView.getVisibility() != View.GONE) {
			mScanBoxView.setVisibility(View.GONE);
		}
	}

	private boolean checkCameraHardware() {
		return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
						&& mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
	}

	public interface Callback {
		void onSuccess(String result);

		void onError(Exception e);
	}
}
