/*
 * A SurfaceView that runs an Android camera preview while its surface exists and streams each
 * frame to native code. On surface creation it opens the front camera, or the back camera if there
 * is no front one. It then reports flip and orientation through JniHelper, sets an NV21 preview
 * size and starts the preview with itself as the frame callback. mCamera and mCameraID track the
 * open camera and are cleared on release. SwitchCamera swaps facing, and surfaceDestroyed releases
 * the camera.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
	
	private SurfaceHolder surfaceHolder = null;
	private Camera mCamera = null;
	/**
	 * -1 means no camera is open. releaseCamera resets it, and startCamera sets it only after a
	 * successful open.
	 */
	private int mCameraID = -1;
	public static String TAG = "CameraPreview";
	
	public CameraPreview(Context context)
	{
		super(context); 
		
		surfaceHolder = getHolder(); 
		surfaceHolder.addCallback(this); 
	}
	
	/**
	 * A negative id, or any exception thrown by Camera.open, gives null.
	 */
	private Camera getCamera(int cameraID) {
		Camera c = null;
		try {
			if(cameraID < 0) return null; 
			c = Camera.open(cameraID); // attempt to get a Camera instance
		} catch (Exception e) {
		}
		return c; // returns null if camera is unavailable
	}
	
	/**
	 * Returns the first id whose facing matches, or -1 when no camera has that facing.
	 */
	private int getCameraID(int facing)
	{ 
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0, n = Camera.getNumberOfCameras(); id < n; id++)
		{
			Camera.getCameraInfo(id, info); 
			if (info.facing == facing)
				return id; 
		}
		return -1; 
	}
	
	private void releaseCamera()
	{ 
		if (mCamera != null)
		{
			// The frame callback is detached before stop and release, so onPreviewFrame is not
			// invoked on a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null; 
		}
		mCameraID = -1; 
	}
	
	/**
	 * If the id is negative or the open fails, nothing changes and no preview starts.
	 */
	private void startCamera(int cameraID)
	{
		if(cameraID < 0) return;
		Camera c = getCamera(cameraID); 
		if(c == null) return; 
		mCamera = c;
		mCameraID = cameraID; 
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraID, info); 
		// Front camera: flip 0 and the sensor orientation as reported. Back camera: flip 1 and 360
		// minus the orientation, so 90 becomes 270 and 0 becomes 360.
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
			JniHelper.SetCameraFlipXProxy(0); 
			JniHelper.SetCameraOrientationProxy(info.orientation);
		}else{
			JniHelper.SetCameraFlipXProxy(1); 
			JniHelper.SetCameraOrientationProxy(360-info.orientation); 
		}
		int previewW = 640;
		int previewH = 480;
		Camera.Parameters param = mCamera.getParameters();
		List<Camera.Size> psize = param.getSupportedPreviewSizes();
		boolean found = false;
		for (int i = 0; i < psize.size(); ++i) {
			if (psize.get(i).width == previewW && psize.get(i).height  == previewH) {
				found = true;
				break;
			}
		}
		// When 640x480 is not supported, the sizes are sorted by height, then width, and the first
		// with height at least 480 is taken. For example, 320x240, 1280x720 and 800x480 sort to
		// 320x240, 800x480, 1280x720, which picks 800x480. If no size is tall enough, 640x480
		// stays.
		if (!found) {
			// Sorts, in place, the list returned by getSupportedPreviewSizes. The comparator never
			// returns 0, so equal sizes compare as greater.
			Collections.sort(psize, new Comparator<Camera.Size>() {
				@Override
				public int compare(Camera.Size size1, Camera.Size size2) {
					if (size1.height <= size2.height) {
						if (size1.height < size2.height) {
							return -1;
						}
						if (size1.width < size2.width) {
							return -1;
						}
						return 1;
					}
					return 1;
				}
			});
			for (int i = 0; i < psize.size(); ++i) {
				if (psize.get(i).height >= previewH) {
					previewW = psize.get(i).width;
					previewH = psize.get(i).height;
					break;
				}
			}
		}
		param.setPreviewFormat(ImageFormat.NV21);
		param.setPreviewSize(previewW, previewH);
		mCamera.setParameters(param);
		// Routes every preview frame to onPreviewFrame below.
		mCamera.setPreviewCallback(this);
		try {
			// A failure to attach the holder is only printed, leaving the camera open but not
			// previewing.
			mCamera.setPreviewDisplay(getHolder());
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace(); 
		}
	}
	
	/**
	 * Switches only when a camera with the other facing exists. Otherwise the current camera keeps
	 * running. The current camera is released before the other one is opened.
	 */
	public void SwitchCamera()
	{
		if(mCamera == null)return;
		if(mCameraID < 0) return;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraID, info); 
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
			int cameraID = getCameraID(Camera.CameraInfo.CAMERA_FACING_BACK);
			if(cameraID >= 0){
				releaseCamera(); 
				startCamera(cameraID);
			}
			
		}else{
			int cameraID = getCameraID(Camera.CameraInfo.CAMERA_FACING_FRONT);
			if(cameraID >= 0){
				releaseCamera(); 
				startCamera(cameraID); 
			}
		}
	}
	
	public void surfaceCreated(SurfaceHolder holder) { 
		
		// The front camera is preferred. If neither facing exists, startCamera gets -1 and does
		// nothing.
		int cameraID = getCameraID(Camera.CameraInfo.CAMERA_FACING_FRONT);
		if(cameraID < 0)
		{
			cameraID = getCameraID(Camera.CameraInfo.CAMERA_FACING_BACK); 
		}
		startCamera(cameraID); 
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) { 
		
		releaseCamera();
	}

	/**
	 * Size changes are ignored, and the preview size fixed in startCamera stays.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		// The size is read from the camera for each frame, so the dimensions sent with the buffer
		// match the current configuration.
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();

		JniHelper.OnCameraPreviewFrame(data, size.width, size.height); 
		
	}
}
