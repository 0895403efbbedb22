/*
 * A serializable holder with the identifier, brand, time, alias, picture, cart-only and count
 * fields of DashAO but none of its product, coupon, price, freight, order or expand fields.
 * Accessors only read and write their fields.
 */
package com.jd.lib.now.domian;

import java.io.Serializable;

public class NewDashAO  implements Serializable{

	/**
	 * Equal to DashAO's value, but Java serialization also matches the class name, so a stream of
	 * one class never deserializes as the other.
	 */
	private static final long serialVersionUID = 1L;
	private String sn;
	private long id;
	private String sid;
	private int code;
	private long brandId;
	private String brandName;
	private String showTime;
	private String time;

	private String alias;
	private String brandPic;
	private boolean cartOnly;
	/**
	 * Left unset it reads 0, and cartOnly reads false, since primitives take their defaults.
	 */
	private int num;

	public String getAlias() {
		return alias;
	}

	public long getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBrandPic() {
		return brandPic;
	}

	public int getCode() {
		return code;
	}


	public long getId() {
		return id;
	}


	public int getNum() {
		return num;
	}


	public String getShowTime() {
		return showTime;
	}

	public String getSid() {
		return sid;
	}

	public String getSn() {
		return sn;
	}

	public String getTime() {
		return time;
	}

	public boolean isCartOnly() {
		return cartOnly;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setBrandPic(String brandPic) {
		this.brandPic = brandPic;
	}

	public void setCartOnly(boolean cartOnly) {
		this.cartOnly = cartOnly;
	}

	public void setCode(int code) {
		this.code = code;
	}


	public void setId(long id) {
		this.id = id;
	}


	public void setNum(int num) {
		this.num = num;
	}


	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
