/*
 * Runs a full-screen camera for photographing a contract, with the camera work delegated to the
 * ContractCameraPresenter singleton. onResume opens the camera on a background thread, and the
 * presenter's cameraHasOpened callback then starts the preview on the SurfaceView. The shutter
 * asks for a picture, and onPicComplete sends the saved file to a preview screen with request code
 * 1. A RESULT_OK from that screen is passed on to this screen's caller. A session counter guarded
 * by mCameraLock lets onPause cancel an open that has been queued but has not run yet.
 */
package com.torneza.ui.app.contract;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.PathUtils;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

public class ContractCameraActivity extends BaseActivity implements ContractCameraPresenter.CameraCallback {
    private static final String TAG = ContractCameraActivity.class.getName();
    @Bind(R.id.camera_surfaceview)
    SurfaceView camera_surfaceview;
    @Bind(R.id.iv_rectangle)
    ImageView iv_rectangle;
    @Bind(R.id.btn_shutter)
    ImageView btn_shutter;
    @Bind(R.id.btn_cancel)
    ImageView btn_cancel;
    private float previewRate = -1f;
    private Point mSreenPoint;
    private String mTakePhotoType = "";//保存拍照类型
    private final Object mCameraLock = new Object();
    /**
     * onPause increments this, and an open thread started earlier compares it with the value it
     * captured, so an open queued before a pause is dropped.
     */
    private int mCameraSession;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @OnClick(R.id.btn_shutter)
    void onShutterClick(ImageView shutterbtn) {
        // The button stays disabled until onPicComplete re-enables it, so only one capture is in
        // flight at a time.
        shutterbtn.setEnabled(false);
        ContractCameraPresenter.getInstance().doTakePicture();
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick(ImageView cancelbtn) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_camera);
        ButterKnife.bind(this);
        mSreenPoint = Tools.getScreenMetrics(this);
        // Stored for cameraHasOpened, which passes it to doStartPreview.
        previewRate = Tools.getScreenRate(this);
        // init needs mSreenPoint, which is set just above.
        init();
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // Without a saved bundle the type stays the empty string, and init uses the non-A4 height.
        if (savedInstanceState != null) {
            mTakePhotoType = (String) savedInstanceState.get("type");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Taking the lock while incrementing means an open thread either finishes its open before
        // the stop, or sees the new session and skips the open.
        synchronized (mCameraLock) {
            mCameraSession++;
            ContractCameraPresenter.getInstance().doStopCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void init() {
        camera_surfaceview.getHolder().setFormat(PixelFormat.TRANSPARENT);
        camera_surfaceview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        camera_surfaceview.getHolder().addCallback(mSurfaceCallback);
        if ("contract_a4".equals(mTakePhotoType)) {//A4纸类型
            // Multiplying before the integer division keeps precision. For example, a 1080 px wide
            // screen with 40 dp equal to 120 px gives 960 * 59 / 42 = 1348 px.
            iv_rectangle.getLayoutParams().height = (mSreenPoint.x - Tools.dip2px(this, 40.0F)) * 59 / 42;
        } else {
            // With the same numbers, 960 * 17 / 28 = 582 px.
            iv_rectangle.getLayoutParams().height = (mSreenPoint.x - Tools.dip2px(this, 40.0F)) * 17 / 28;
        }
    }

    private void openCamera() {
        final int session;
        synchronized (mCameraLock) {
            session = mCameraSession;
        }
        Thread openThread = new Thread() {
            @Override
            public void run() {
                setPriority(MAX_PRIORITY);
                synchronized (mCameraLock) {
                    // Comparing inside the same lock that onPause holds stops an open from running
                    // after the camera has been stopped.
                    if (session == mCameraSession) {
                        ContractCameraPresenter.getInstance().doOpenCamera(ContractCameraActivity.this);
                    }
                }
            }
        };
        openThread.start();
    }

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Stops the camera when the surface goes away, independent of onPause.
            ContractCameraPresenter.getInstance().doStopCamera();
        }
    };

    @Override
    public void cameraHasOpened() {
        // The preview has to wait until the camera is open, so it starts here rather than in
        // surfaceCreated.
        ContractCameraPresenter.getInstance().doStartPreview(camera_surfaceview.getHolder(), previewRate);
    }

    @Override
    public void onPicComplete(String imgPath) {
        btn_shutter.setEnabled(true);
        // The scan is done before opening the preview screen, which gets the same path under
        // "data".
        PathUtils.scanPhotos(imgPath, this);
        Bundle bundle = new Bundle();
        bundle.putString("data", imgPath);
        goToOthersForResult(ContractCameraPreviewActivity.class, bundle, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // The request code matches the one used in onPicComplete. Any other result, such as a
        // cancel on the preview screen, leaves this screen open for another shot.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            backForResult(ContractCameraActivity.class, data, RESULT_OK);
        }
    }
}
