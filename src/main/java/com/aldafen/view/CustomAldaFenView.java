/*
 * Blinks an image to send configuration data. calculateDelay builds a bit string with BinrayArray
 * and inserts spacer frames between the bits. It then totals the blink time and posts FrameRunner.
 * FrameRunner and FrameHandler step frameIndex through pattern, showing frameResIds[0] for bits
 * and frameResIds[1] for spacers. Each frame lasts timeZero, timeOne or timeSpace milliseconds.
 * frameResIds holds zeros until setFrameResIds fills it.
 */
package com.aldafen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i4season.atoarr.BinrayArray;

/**
 * Description : 自定义视图，按配置数据闪烁图片
 */

public class CustomAldaFenView extends RelativeLayout {

	/** 各帧的显示时长(ms) */
	static int timeSpace = 50;
	/**
	 * These timings are static, so setTimings changes them for every view, including frames
	 * already scheduled.
	 */
	static int timeZero = 50;
	static int timeOne = 200;
	/**
	 * Even indices hold bits 0 or 1, and odd indices hold the spacer value 2.
	 */
	int[] pattern;
	private String key;
	private String ip, payload;
	private int timeValue;

	private String binaryString = "";
	ImageView lightImage;
	int[] frameResIds = new int[2];
	long startTime = 0;

	/**
	 * Advanced by FrameHandler and read by FrameRunner, both on frameHandler's thread.
	 */
	int frameIndex;

	@SuppressLint("HandlerLeak")
	Handler frameHandler = new FrameHandler(this);

	Runnable frameTask = new FrameRunner(this);

	public CustomAldaFenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public CustomAldaFenView(Context context) {
		super(context);
		this.initView(context);
	}

	public CustomAldaFenView(Context context, int width, int height) {
		super(context);
		this.initView(context);
		this.setViewSize(width, height);
	}

	public CustomAldaFenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	/* 设置帧的时间数值 */
	public static void setTimings(int space, int zero, int one) {
		timeSpace = space;
		timeZero = zero;
		timeOne = one;
		Log.e("liang", "SDK修改频率=TIME_DISPLAY_SPACE：" + timeSpace
				+ " TIME_DISPLAY_ZERO: " + timeZero + " TIME_DISPLAY_ONE: "
				+ timeOne);
	}

	private void initView(Context context) {
		lightImage = new ImageView(context);
		lightImage.setId(102);
		this.addView(lightImage); // 将图片添加进去
	}

	/* 将配置数据转成闪烁序列数组，0和1之间插入间隔2 */
	private void computeSequence() {
		binaryString = BinrayArray.getBarayStringByString(payload, key,
				0, ip, timeValue);

		// Example: "101" gives a length of 3*2-1 = 5 and the pattern [1,2,0,2,1]. An empty string
		// gives a length of -1, and the allocation throws. A non-digit character makes parseInt
		// throw.
		pattern = new int[binaryString.length() * 2 - 1];
		char[] seqChar = binaryString.toCharArray();
		for (int i = 0; i < pattern.length; i++) {
			if (i % 2 == 0) {
				pattern[i] = Integer.parseInt(String.valueOf(seqChar[i / 2]));
			} else {
				pattern[i] = 2;
			}
		}
	}

	/* 计算相应的延时数值(秒)，并开始闪烁 */
	public int calculateDelay(String payload, String key, String ip,
			int timeValue) {
		this.payload = payload;
		this.key = key;
		this.ip = ip;
		this.timeValue = timeValue;
		computeSequence();
		int noZero = 0, noOne = 0, noSpace = 0;
		for (int i = 0; i < pattern.length; i++) {
			switch (pattern[i]) {
			case 0:
				noZero++;
				break;
			case 1:
				noOne++;
				break;
			case 2:
				noSpace++;
				break;
			}
		}

		final int GROUP_TAIL = 5 * 1000;// 组尾长度
		// Example: pattern [1,2,0,2,1] with the default timings gives 1*50 + 2*200 + 2*50 + 5000 =
		// 5550 ms, and the method returns 5 because integer division truncates.
		int delay = noZero * timeZero + noOne * timeOne + noSpace * timeSpace
				+ GROUP_TAIL;
		// Rewinds so that every call animates from the first frame, in place of a running one.
		frameIndex = 0;
		frameHandler.removeCallbacks(frameTask);
		frameHandler.post(frameTask);
		Log.e("YUAN", "SDK计算时间=" + "" + delay / 1000);

		return delay / 1000;
	}

	public String getBinaryString() {
		return binaryString;
	}

	/* 设置图标显示的模式，亮灯和暗灯 */
	public void setFrameResIds(int bitRes, int spaceRes) {
		// Both bit values share image 0, so only the frame duration tells 0 and 1 apart.
		frameResIds[0] = bitRes;
		frameResIds[1] = spaceRes;
	}

	/* 调整动画的大小 */
	public void setViewSize(int width, int height) {
		LayoutParams params = new LayoutParams(width, height);
		this.setLayoutParams(params);
		this.lightImage.setLayoutParams(params);
	}
}
