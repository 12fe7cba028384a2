/*
 * Holds one camera's hardware id, label, preview sizes and mode lists, with the index of each
 * current mode.
 */
package device;

import android.hardware.Camera;

import java.util.List;

/**
 * One camera's choices: preview sizes, flash modes (quality) and focus modes (preview). A mode
 * list is null when the camera has none.
 */
public final class CameraInfo
{
	public int cameraId;
	public String name;
	public List<Camera.Size> resolutions;
	public List<String> qualityOptions;
	/**
	 * Index into qualityOptions. It is 0 when the list is null or the current mode is not in it.
	 */
	public int qualityIndex;
	public List<String> previewOptions;
	public int previewIndex;
}
