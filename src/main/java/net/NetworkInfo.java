/*
 * Gives access to the Wi-Fi manager and turns its int addresses into dotted text.
 */
package net;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class NetworkInfo
{
	public final WifiManager wifiManager;
	
	public NetworkInfo(Context context)
	{
		wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
	
	/**
	 * Wi-Fi addresses come in network byte order, so the lowest byte is the first part.
	 */
	public static String formatIp(int i)
	{
		// For example, 0x0100A8C0 gives 192.168.0.1. >>> keeps the last part unsigned when the top
		// bit is set.
		return (i & 255) + "." + (i >> 8 & 255) + "." + (i >> 16 & 255) + "." + (i >>> 24);
	}
}
