/*
 * Stores a delivered MAC address in DeviceInfo, sets macReady and wakes threads waiting on this
 * object.
 */
package com.jd.lib.now.util;

final class MacAddressReceiver
	implements DeviceInfo.MacAddressCallback
{

	MacAddressReceiver()
	{
	}

	@Override
	public void onMacAddress(String macAddress)
	{
		synchronized(this)
		{
			DeviceInfo.macAddress = macAddress;
			DeviceInfo.macReady = true;
			notifyAll();
		}
	}
}
