/*
 * Loops on its own thread while owner.searching holds, calling searchDevices with one shared list,
 * five seconds per pass.
 */
package com.aldafen.lib;

import java.util.List;

/**
 * @description 搜索设备的线程
 */
class SearchThread extends Thread {

	final AldaFenConnectLib owner;
	private final List devices;

	SearchThread(AldaFenConnectLib owner, List devices) {
		this.owner = owner;
		this.devices = devices;
	}

	@Override
	public void run() {
		while (owner.searching) {
			owner.searchDevices(devices);
		}
	}

}
