/*
 * The application object that all scenes, the activity and the service share. onCreate loads the
 * image table, the Wi-Fi helper and the screen scale. getScene builds a scene lazily whenever
 * sceneId moves to a new non-negative value, so a scene is changed by writing sceneId and letting
 * the loop call getScene. The connection fields hold the name, host and port as strings.
 */
package com.game.core;

import android.app.Application;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;

import app.camera.ui.IpInfoScene;
import app.camera.ui.MainMenuScene;
import app.camera.ui.RotateScene;
import app.camera.ui.StartupScene;
import app.camera.ui.StreamScene;
import camera.AppState;
import com.game.ipwebcam.R;
import com.game.window.WebcamService;
import engine.BaseScene;
import engine.ScaleConfig;
import net.NetworkInfo;

/**
 * The application and the game's shared state. sceneId picks the scene: 0 intro, 1 network info,
 * 2 menu, 3 and 5 the stream, 4 the viewer; -2 and -4 are handled by MainActivity.
 */
public final class GameBean extends Application
{
	public Handler handler;
	public int sceneId;
	public BaseScene scene;
	/**
	 * Starts at -1 so the first getScene call with sceneId 0 creates a scene.
	 */
	public int currentSceneId = -1;
	
	public final ScaleConfig scaleConfig = new ScaleConfig();
	public TypedArray resources;
	public NetworkInfo network;
	
	public String port = "8080";
	public String username = "";
	public String host = "";
	
	public AppState appState;
	public int cameraIndex, resolutionIndex;
	public WebcamService webcamService;
	public Uri imageUri;
	
	@Override
	public final void onCreate()
	{
		super.onCreate();
		
		// Layout image ids index this array.
		resources = getResources().obtainTypedArray(R.array.images);
		network = new NetworkInfo(this);
		scaleConfig.setSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
	}
	
	/**
	 * Returns the scene for sceneId, creating and setting it up when sceneId has changed.
	 */
	public final BaseScene getScene()
	{
		int id = sceneId;
		
		// A negative id never builds a scene, so the previous scene is returned. Ids 3 and 5, and
		// any other unlisted id, get a StreamScene.
		if(id >= 0 && id != currentSceneId)
		{
			BaseScene next;
			if(id == 0)
				next = new StartupScene(this);
			else if(id == 1)
				next = new IpInfoScene(this);
			else if(id == 2)
				next = new MainMenuScene(this);
			else if(id == 4)
				next = new RotateScene(this);
			else
				next = new StreamScene(this);
			
			// setup runs before the scene is stored, so callers never see a scene that is not set
			// up.
			next.setup();
			scene = next;
			currentSceneId = id;
		}
		
		return scene;
	}
	
	public final void applyConnection(String username1, String ip, String port1)
	{
		username = username1;
		host = ip;
		// The values are stored without checks. The port stays a string until a user parses it.
		port = port1;
	}
	
	public final void applyUsername(String username1)
	{
		username = username1;
	}
}
