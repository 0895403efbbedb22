package com.jd.lib.now.util;

import android.net.wifi.WifiManager;

final class MacAddressThread extends Thread
{

	MacAddressThread(WifiManager wifiManager, Object lock, DeviceInfo.MacAddressCallback callback)
	{
		this.wifiManager = wifiManager;
		this.lock = lock;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// Wi-Fi is switched on so the connection info can report a MAC. It is switched off again
		// below whatever the result, unless it was on already.
		boolean wasEnabled = wifiManager.isWifiEnabled();
		wifiManager.setWifiEnabled(true);
		int i = 0;
		String macAddress;
		// Poll for the MAC address every 500 ms, up to 60 retries
		while(true)
		{
			macAddress = wifiManager.getConnectionInfo().getMacAddress();
			if(macAddress != null || i >= 60)
			{
				break;
			}
			i++;
			synchronized(lock)
			{
				try
				{
					lock.wait(500L);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}

		if (!wasEnabled)
			wifiManager.setWifiEnabled(false);
		// Called once per thread, with null if polling ran out of retries.
		callback.onMacAddress(macAddress);
	}

	final WifiManager wifiManager;
	final Object lock;
	final DeviceInfo.MacAddressCallback callback;
}
