package com.jd.lib.now.domian;

/**
 * One banner item as the banner list reply gives it.
 */
public class ADInfo {
	private String imageUrl;
	private String targetUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
