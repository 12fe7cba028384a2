/*
 * Builds the list of usable cameras by opening each hardware camera briefly, reading its preview
 * sizes and its flash and focus modes with their current values, and then releasing it.
 * currentCamera returns the entry that GameBean.cameraIndex selects. A camera that cannot be
 * opened is skipped, so list positions can differ from hardware ids, which is why cameraId is
 * stored.
 */
package camera;

import android.hardware.Camera;

import com.game.core.GameBean;

import device.CameraInfo;

import java.util.List;
import java.util.Vector;

/**
 * The device's cameras, read once the camera permission is granted. GameBean.cameraIndex picks
 * the current one.
 */
public final class AppState
{
	public final GameBean bean;
	public final Vector<CameraInfo> cameras = new Vector<>();
	
	public AppState(GameBean bean1)
	{
		bean = bean1;
		
		for(int i = 0; i < Camera.getNumberOfCameras(); ++i)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			
			Camera camera;
			try
			{
				// Each camera is released before the next one is opened, so only one is held at a
				// time.
				camera = Camera.open(i);
			}
			catch (RuntimeException e)
			{
				// in use by another app: not offered
				continue;
			}
			
			Camera.Parameters parameters = camera.getParameters();
			CameraInfo cameraInfo = new CameraInfo();
			cameraInfo.cameraId = i;
			cameraInfo.name = "Camera " + i + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? " (front)" : " (back)");
			cameraInfo.resolutions = parameters.getSupportedPreviewSizes();
			cameraInfo.qualityOptions = parameters.getSupportedFlashModes();
			// A camera with no flash or focus modes gives a null list, and indexOf maps that to 0.
			cameraInfo.qualityIndex = indexOf(cameraInfo.qualityOptions, parameters.getFlashMode());
			cameraInfo.previewOptions = parameters.getSupportedFocusModes();
			cameraInfo.previewIndex = indexOf(cameraInfo.previewOptions, parameters.getFocusMode());
			camera.release();
			
			cameras.add(cameraInfo);
		}
	}
	
	private static int indexOf(List<String> modes, String mode)
	{
		// A null list and a mode that is not in the list (indexOf gives -1) both give 0.
		return modes == null ? 0 : Math.max(0, modes.indexOf(mode));
	}
	
	public final CameraInfo currentCamera()
	{
		// cameraIndex indexes this list, not the hardware id. An index outside the list throws.
		return cameras.get(bean.cameraIndex);
	}
}
