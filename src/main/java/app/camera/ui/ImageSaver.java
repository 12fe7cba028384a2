/*
 * Saves the first buffered frame as a PNG in the DCIM/IPCamera folder and records the result in
 * the shared GameBean. run registers the image with MediaStore: by relative path on Android Q and
 * later, by absolute file path before that. It writes the bitmap through the returned content
 * stream or a FileOutputStream, stores the new Uri in gameBean.imageUri, and sets status to 2 on
 * success or 3 on a caught failure. updateMatrix separately builds a transform that centres the
 * source image at the current scale.
 */
package app.camera.ui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.game.core.GameBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.ConcurrentSkipListMap;

public final class ImageSaver implements Runnable
{
	public boolean enabled;
	public double timestamp;
	public int counter;
	
	public float scale;
	public float offsetX, offsetY;
	
	// image parameters
	public int imgW, imgH, srcW, srcH;
	public int status;
	
	public String relativePath;
	public final engine.ScaleConfig scaleConfig;
	public final GameBean gameBean;
	public final ImageMatrix matrix;
	/**
	 * Frames waiting to be saved; run reads only the entry with the smallest key, so the map must
	 * hold at least one frame when run starts.
	 */
	public final ConcurrentSkipListMap frameMap;
	
	/**
	 * Returns the folder path plus the given name, creating DCIM/IPCamera/ first if it does not
	 * exist. Only the pre-Q branch of run uses it, because there the file is written directly.
	 */
	public static String getOutputPath(String pathStr)
	{
		File path;
		String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/IPCamera/";
		String filePath = util.TextUtil.concat(dirPath, pathStr);
		
		path = new File(dirPath);
		if(!path.exists())
		{
			path.mkdirs();
		}
		
		return filePath;
	}
	
	/**
	 * Builds image_<year><month><day>_<hour><minute><millisecond>.png with no zero padding. MONTH
	 * gets +1 because Calendar counts months from 0.
	 */
	public static String buildFileName()
	{
		StringBuilder outfileName = new StringBuilder();
		Calendar calendar = Calendar.getInstance(); 
		
		outfileName.append("image_");
		outfileName.append(calendar.get(Calendar.YEAR));
		outfileName.append(calendar.get(Calendar.MONTH)+1);
		outfileName.append(calendar.get(Calendar.DATE));
		outfileName.append("_");
		outfileName.append(calendar.get(Calendar.HOUR_OF_DAY));
		outfileName.append(calendar.get(Calendar.MINUTE));
		outfileName.append(calendar.get(Calendar.MILLISECOND));
		outfileName.append(".png");
		
		return outfileName.toString();
	}
	
	/**
	 * Registers the image under its absolute file path through the DATA column and returns the new
	 * row's Uri.
	 */
	public final Uri insertImageData(String title, String filePath)
	{
		ContentValues value = new ContentValues();
		
		// add file information to mediaStore
		value.put(MediaStore.Images.Media.DISPLAY_NAME, title);
		value.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		value.put(MediaStore.Images.Media.DATA, filePath);
		
		// insert information into mediaStore
		Uri uri = gameBean.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
		
		return uri;
	}
	
	/**
	 * Registers the image by display name with the DCIM/IPCamera/ relative path and returns the
	 * Uri that run then opens for writing.
	 */
	public final Uri insertImageUri(String filePath)
	{
		String relativePath = util.TextUtil.concatTo(
			new StringBuilder().append(Environment.DIRECTORY_DCIM), File.separator, "IPCamera/"
		);
		
		ContentValues value = new ContentValues();
		
		// add file information to mediaStore
		value.put(MediaStore.Images.Media.DISPLAY_NAME, filePath);
		value.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		value.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
		
		// insert information into mediaStore
		Uri contentUri;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
		}
		else
		{
			contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
		
		return gameBean.getContentResolver().insert(contentUri, value);
	}
	
	/**
	 * Moves the source centre to the scaleConfig centre: translate by minus half the source size,
	 * scale, then translate by half the scaleConfig size. With srcW 640, srcH 480, scale 2 and a
	 * 1280×720 config, point (320,240) goes to (0,0), stays at (0,0), and lands at (640,360).
	 */
	public final void updateMatrix()
	{
		matrix.reset();
		
		matrix.postTranslate(-srcW / 2, -srcH / 2);
		matrix.postScale(scale, scale);
		matrix.postTranslate(scaleConfig.width / 2, scaleConfig.height / 2);
	}
	
	@Override
	public final void run()
	{
		try
		{
			String name = buildFileName();
			relativePath = "/IPCamera/"+name;
			
			OutputStream os;
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				Uri uri = insertImageUri(name);
				os = gameBean.getContentResolver().openOutputStream(uri, "w");
				gameBean.imageUri = uri;
			}
			else
			{
				String filePath = getOutputPath(name);
				Uri uri = insertImageData(name, filePath);
				os = new FileOutputStream(filePath);
				gameBean.imageUri = uri;
			}
			
			// Copies to ARGB_8888 so the encoded pixels use that format whatever config the stored
			// frame has.
			Bitmap b = (Bitmap)frameMap.get(frameMap.firstKey());
			b.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, os);
			
			os.flush();
			os.close();
			
			// Reached only after the stream has been flushed and closed.
			status = 2;
		}
		catch (SecurityException e) {
			status = 3;
			Log.v(
				"TEST",
				"ImageControl SecurityException e:"+e
			);
		} catch (FileNotFoundException e) {
			status = 3;
			Log.v(
				"TEST",
				"ImageControl FileNotFoundException:"+e
			);
			
			e.printStackTrace();
		} catch (IOException e) {
			status = 3;
			Log.v(
				"TEST",
				"ImageControl IOException:"+e
			);
			
			e.printStackTrace();
		}
	}
	
	public ImageSaver(GameBean gameBean1)
	{
		relativePath = "";
		
		gameBean = gameBean1;
		scaleConfig = gameBean.scaleConfig;
		
		matrix = new ImageMatrix();
		
		frameMap = new ConcurrentSkipListMap<>();
	}
}
