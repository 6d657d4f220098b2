/*
 * Owns the single Camera behind the contract camera screen, as a process-wide singleton.
 * doOpenCamera opens the default camera and reports back through cameraHasOpened. The caller then
 * runs doStartPreview, which sets JPEG output, sizes, rotation and focus, and starts the preview.
 * doTakePicture captures into mJpegPictureCallback, which saves the bytes to a cache file,
 * restarts the preview and reports the path through onPicComplete. doStopCamera releases the
 * camera, after which a capture does nothing until the next open.
 */
package com.torneza.im.ui.contract;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;

import com.torneza.im.util.CamParaUtil;
import com.cydetec.common.utils.io.FileUtil;
import com.prinono.libbusiness.util.FileCacheUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ContractCameraPresenter {
    private static final String TAG = ContractCameraPresenter.class.getName();

    private CameraCallback mCameraCallback;

    private Camera mCamera;
    private Camera.Parameters mParams;
    private boolean isPreviewing = false;
    private float mPreviwRate = -1f;

    private static ContractCameraPresenter mCameraInterface;

    public interface CameraCallback {

        /**
         * 摄像头已成功打开
         */
        void cameraHasOpened();

        /**
         * 生成图片完成后的回调
         */
        void onPicComplete(String imgPath);
    }

    private ContractCameraPresenter() {
    }

    /**
     * The method is already synchronized, so the inner check also runs under a lock; the instance
     * is made on first use and shared by every caller.
     */
    public static synchronized ContractCameraPresenter getInstance() {
        if (mCameraInterface == null) {
            synchronized (ContractCameraPresenter.class) {
                if (mCameraInterface == null) {
                    mCameraInterface = new ContractCameraPresenter();
                }
            }
        }
        return mCameraInterface;
    }

    public void doOpenCamera(CameraCallback callback) {
        Log.i(TAG, "Camera open....");
        try {
            // If open throws, the callback is neither stored nor called, so no preview starts and
            // the shutter does nothing. If open returns null instead, the callback still runs, and
            // doStartPreview skips its body.
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Camera open failed....");
            return;
        }
        Log.i(TAG, "Camera open over....");
        mCameraCallback = callback;
        mCameraCallback.cameraHasOpened();
    }

    public void doStartPreview(SurfaceHolder holder, float previewRate) {
        Log.i(TAG, "doStartPreview...");
        if (isPreviewing) {
            mCamera.stopPreview();
            return;
        }
        if (mCamera != null) {
            mParams = mCamera.getParameters();
            mParams.setPictureFormat(ImageFormat.JPEG);//设置照片的输出格式:jpg
            CamParaUtil.getInstance().printSupportPictureSize(mParams); //输出支持的图片尺寸 Log

            CamParaUtil.getInstance().printSupportPreviewSize(mParams); //输出支持的预览尺寸 Log

            // Both sizes come from the device's supported lists, picked by CamParaUtil from the
            // screen ratio passed in, so setParameters only receives sizes the camera reports.
            Camera.Size pictureSize = CamParaUtil.getInstance().getPropPictureSize(mParams.getSupportedPictureSizes(), previewRate, 800);
            mParams.setPictureSize(pictureSize.width, pictureSize.height);            //设置照片的尺寸
            Camera.Size previewSize = CamParaUtil.getInstance().getPropPreviewSize(mParams.getSupportedPreviewSizes(), previewRate, 800);
            mParams.setPreviewSize(previewSize.width, previewSize.height);            //设置取景的尺寸

            // This rotates the preview for a portrait screen, and setRotation asks the driver to
            // rotate or tag the saved JPEG by the same 90 degrees.
            mCamera.setDisplayOrientation(90);                                        //让 XML 布局中的显示控件顺时针旋转90度

            mParams.setRotation(90);                                                //设置图片的旋转角度为90度

            CamParaUtil.getInstance().printSupportFocusMode(mParams); //输出支持的聚焦模式 log
            List<String> focusModes = mParams.getSupportedFocusModes();
            // Continuous focus is requested only when it is listed, since setParameters rejects an
            // unsupported value with a RuntimeException.
            if (focusModes.contains("continuous-video")) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(mParams);
            // If attaching the surface throws, isPreviewing stays false and doTakePicture ignores
            // the shutter.
            try {
                mCamera.setPreviewDisplay(holder); //SurfaceView
                mCamera.startPreview();//开启预览
                isPreviewing = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            mPreviwRate = previewRate;

            // Parameters are read back so the log shows the sizes the driver actually applied.
            mParams = mCamera.getParameters(); //重新获取最新参数

            Log.i(TAG, "最终设置:PreviewSize--With = " + mParams.getPreviewSize().width + "Height = "
                    + mParams.getPreviewSize().height);
            Log.i(TAG, "最终设置:PictureSize--With = " + mParams.getPictureSize().width + "Height = "
                    + mParams.getPictureSize().height);


        }
    }

    public void doStopCamera() {
        if (null != mCamera) {
            // Clearing the state before release lets a later open and preview start afresh; with
            // mCamera null the method does nothing, so stops from both pause and surface teardown
            // are fine.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreviewing = false;
            mPreviwRate = -1f;
            mCamera.release();
            mCamera = null;
        }
    }

    public void doTakePicture() {
        // Only acts while a preview is running, which takePicture requires.
        if (isPreviewing && (mCamera != null)) {
            mCamera.takePicture(mShutterCallback, null, mJpegPictureCallback);
        }
    }

    Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            Log.i(TAG, "myShutterCallback:onShutter...");
        }
    };
    Camera.PictureCallback mRawCallback = new Camera.PictureCallback() {
        // 拍摄的未压缩原数据的回调,可以为null
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG, "myRawCallback:onPictureTaken...");

        }
    };

    Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
        //对jpeg图像数据的回调,最重要的一个回调
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG, "myJpegCallback:onPictureTaken...");
            // The camera may be released between capture and delivery; in that case onPicComplete
            // is never called, and the shutter is re-enabled by the next resume.
            if (mCamera == null) {
                return;
            }
            String imgPath="";
            if (null != data) {
                InputStream stream = new ByteArrayInputStream(data);
                // The name is the current time in milliseconds plus "_link.jpeg"; createCacheFile
                // may return null.
                imgPath=createCacheFile(System.currentTimeMillis() + "_link.jpeg",stream);
                mCamera.stopPreview();
                isPreviewing = false;
            }
            //再次进入预览
            mCamera.startPreview();
            isPreviewing = true;

            //通知回调接口
            mCameraCallback.onPicComplete(imgPath);

        }
    };


    /**
     * 创建文件
     *
     * @param name        文件名
     * @param inputStream 文件流
     */
    public static String createCacheFile(String name, InputStream inputStream) {
        // Returns null for a null stream, unmounted external storage or a failed copy; otherwise
        // it returns the full path in FileCacheUtil's directory, creating that directory first if
        // it is absent.
        if (inputStream == null) {
            return null;
        }
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(FileCacheUtil.getFootFileDir());
            if (!file.exists()) {
                file.mkdirs();
            }
            String path = FileCacheUtil.getFootFilePath(name);
            boolean flag = FileUtil.copyFile(inputStream, new File(path));
            if (flag) {
                return path;
            }
        }
        return null;
    }



}
