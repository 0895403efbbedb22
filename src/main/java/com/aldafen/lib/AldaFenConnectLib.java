/*
 * Runs one device setup round and then searches for the configured devices. startConnect stores
 * the network name and password in WifiConfig and waits for a nonzero address from ConfigSender.
 * It then sends the data and has the view blink it, returning the blink time in seconds. A
 * SearchThread then calls searchDevices repeatedly, which copies ConfigSender's records into the
 * five-slot deviceList and reports each entry that has both an address and a name to the listener.
 * init must run first because it sets the listener, the view and the handler. The status field,
 * read by FrameRunner, ends the blinking once stop is called.
 */
package com.aldafen.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.device.data.DeviceItem;
import com.device.data.WifiConfig;
import com.aldafen.listener.DeviceListener;
import com.aldafen.model.Device;
import com.aldafen.view.CustomAldaFenView;
import com.wifi.config.ConfigSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @description 完成对设备的配置
 */
public class AldaFenConnectLib {
	private DeviceListener listener;

	private static AldaFenConnectLib instance = null;

	private static Lock instanceLock = new ReentrantLock();

	private LighgWaveConnectStatus status = LighgWaveConnectStatus.defaultStatus;

	volatile boolean searching = false;

	private ConfigSender connector = new ConfigSender();

	/**
	 * Static, so it is shared across instances, and resetDevices replaces it with five blank
	 * slots.
	 */
	private static List<DeviceItem> deviceList;

	private Lock lock = new ReentrantLock();

	private CustomAldaFenView lightView;

	private AldaFenConnectLib() {

	}

	/**
	 * Builds the one shared instance on the first call. The second null check under instanceLock
	 * keeps two threads that both passed the first check from each creating one.
	 */
	public static AldaFenConnectLib getInstance() {

		if (instance == null) {
			try {
				instanceLock.lock();
				if (instance == null) {
					instance = new AldaFenConnectLib();
				}
			} finally {
				instanceLock.unlock();
			}
		}
		return instance;
	}

	public enum LighgWaveConnectStatus {
		defaultStatus, startStatus, stopStatus
	}

	private String intToIp(int i) {
		// 十六进制--> IP地址
		// 1.转字符串
		String hex = Integer.toHexString(i);
		String ip = hex;
		if (i > 0 && hex.length() > 1) {
			// 2.向前补零
			while (hex.length() < 8) {
				hex = "0" + hex;
			}
			ip = hexToIp(hex);

		}
		if (i < 0 && hex.length() > 1) {
			ip = hexToIp(hex);

		}

		return ip;

	}

	/**
	 * hex must have eight digits. Byte pairs are read from the last pair to the first, so the
	 * lowest byte of the int comes first in the dotted result.
	 */
	private String hexToIp(String hex) {
		String addr = null;
		int value = 0;
		value = Integer.valueOf(hex.substring(6, 8), 16); // 十六进制转十进制
		addr = value + ".";
		value = Integer.valueOf(hex.substring(4, 6), 16);
		addr += value + ".";
		value = Integer.valueOf(hex.substring(2, 4), 16);
		addr += value + ".";
		value = Integer.valueOf(hex.substring(0, 2), 16);
		addr += value;
		return addr;

	}

	/**
	 * 初始化
	 * 
	 * @param listener
	 *            搜索到设备时的回调。
	 */
	public void init(Context context, DeviceListener listener,
			CustomAldaFenView lightView) {
		resetDevices();
		// Each init call replaces the previous listener, view and MessageHandler, so only the
		// latest caller receives callbacks.
		this.listener = listener;
		this.lightView = lightView;

		connector.reset();
		connector.handler = new MessageHandler();
		connector.init(context);
	}

	public void stop() {
		// markStopped halts the blinking at FrameRunner's next run. Clearing searching ends
		// SearchThread after its current pass, including that pass's five-second sleep.
		markStopped();
		searching = false;
	}

	/**
	 * 发送配置信息并开启搜索线程。
	 * 
	 * @param ssid
	 * @param pwd
	 * @return 闪烁所需的秒数，获取不到地址时为-1
	 */
	public int startConnect(String ssid, String pwd) {
		// Must come before sendConfig, because sendConfig starts the blinking and FrameRunner does
		// nothing while a status from an earlier stop is still set.
		this.markStarted();
		int time = sendConfig(ssid, pwd);
		startSearchThread();
		return time;
	}

	/**
	 * 开启一个线程来搜索设备。
	 */
	private void startSearchThread() {
		List<Device> devices = new ArrayList<Device>();
		// Only one search thread runs at a time. When one is already running, the new list is
		// dropped.
		if (!searching) {
			searching = true;
			SearchThread sThread = new SearchThread(this, devices);
			sThread.start();
		}

	}

	/**
	 * 搜索设备，每次搜索后休眠5秒。
	 * 
	 * @param devices
	 */
	synchronized void searchDevices(List<Device> devices) {
		updateDevices();
		System.out.println("搜索中 ...");
		// Each filled slot is added to the same devices list, and the listener is called after
		// every add. With two filled slots it is called twice, once with one device and once with
		// two. The first report clears searching, so the thread exits after this pass.
		for (int i = 0; i < deviceList.size(); i++) {
			DeviceItem info = deviceList.get(i);
			String ip = info.getIp();
			String name = info.getName();
			if ((ip == null || ip.length() == 0)
					|| (name == null || name.length() == 0)) {
				continue;
			} else {
				Device device = new Device();
				device.setAddress(ip);
				device.setName(name);
				devices.add(device);
				System.out.println("搜索中到新设备。。。");

				if (devices.size() > 0) {
					System.out.println("搜索中到新设备");
					listener.onDevicesFound(devices);
					this.searching = false;
				} else {
					continue;
				}
			}
		}
		deviceList.clear();
		resetDevices();
		// The list handed to the listener is cleared here, so a listener that keeps it without
		// copying later sees it empty.
		devices.clear();

		try {
			// Pause of five seconds between passes. An interrupt only prints its trace and ends
			// the pause early.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送配置信息，并开始闪烁。
	 * 
	 * @param ssid
	 * @param pwd
	 * @return 闪烁所需的秒数，获取不到地址时为-1
	 */
	private int sendConfig(String ssid, String pwd) {
		int result = 0;
		// Static fields, so the last startConnect call sets the network name and password for the
		// whole process.
		WifiConfig.password = pwd;
		WifiConfig.ssid = ssid;

		int ipAddress = 0;
		ipAddress = connector.getIpAddress();
		int sendCnt = 200;
		// Polls up to 200 more times with no delay. If the address is still 0, -1 is returned and
		// nothing is sent or blinked.
		while (sendCnt > 0 && ipAddress == 0) {

			ipAddress = connector.getIpAddress();
			sendCnt--;
		}

		if (ipAddress == 0) {
			result = -1;
		} else {
			connector.send();

			int timeValue = connector.getTimeValue();

			// The network name is passed as the payload and the password as the key.
			// calculateDelay also starts the blinking.
			result = lightView.calculateDelay(ssid, pwd, intToIp(ipAddress),
					timeValue);

		}

		return result;
	}

	private void resetDevices() {
		// updateDevices writes record i into slot i, so these five slots bound how many records
		// one pass can hold.
		deviceList = new ArrayList<DeviceItem>(5);
		for (int i = 0; i < 5; i++) {
			DeviceItem unit = new DeviceItem();
			unit.setState(1);
			unit.setName("");
			unit.setIp("");
			unit.setMac("");
			unit.setIcon((Drawable) null);
			unit.setSelected(false);
			deviceList.add(i, unit);
		}
	}

	private void updateDevices() {
		List<HashMap<String, Object>> deviceinfoList = new ArrayList<HashMap<String, Object>>();
		int itemNum = connector.getItemCount();
		System.out.println("itemNum = " + itemNum);
		if (itemNum > 0) {
			connector.readDeviceInfo(deviceinfoList);
			lock.lock();
			int len = deviceinfoList.size();

			if (len > 0) {
				for (int i = 0; i < len; i++) {
					if (deviceinfoList.get(i).get("IP").toString()
							.equals("0.0.0.0")) {
						continue;
					}
					deviceList.get(i).setState(1);
					// When the name is missing, the slot keeps "" and searchDevices skips it even
					// though it has an address.
					if (deviceinfoList.get(i).get("Name") != null) {
						String name = (String) deviceinfoList.get(i)
								.get("Name");
						deviceList.get(i).setName(name);
					}
					String mac = (String) deviceinfoList.get(i).get("MAC");
					deviceList.get(i).setMac(mac);
					String ip = (String) deviceinfoList.get(i).get("IP");
					deviceList.get(i).setIp(ip);
				}
			}
			lock.unlock();
		}
	}

	@SuppressLint("HandlerLeak")
	private class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Message 1 carries the channel bytes in obj.
			case 1:
				byte[] chan = (byte[]) msg.obj;
				WifiConfig.setChannel(chan);
				break;

			default:
				break;
			}
		}
	}

	public void markStarted() {
		this.status = LighgWaveConnectStatus.startStatus;
	}

	private void markStopped() {
		this.status = LighgWaveConnectStatus.stopStatus;
	}

	public LighgWaveConnectStatus getStatus() {
		return this.status;
	}
}
