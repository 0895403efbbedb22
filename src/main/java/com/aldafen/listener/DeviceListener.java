/*
 * Receives found devices, called on the search thread.
 */
package com.aldafen.listener;

import com.aldafen.model.Device;

import java.util.List;

public interface DeviceListener {
	void onDevicesFound(List<Device> devices);
}
