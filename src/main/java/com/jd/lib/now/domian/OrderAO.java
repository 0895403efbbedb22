/*
 * A serializable holder with the same identifier, brand, time, alias, picture, cart-only and count
 * fields as NewDashAO, plus a price and an order-detail string. Every method is a plain field
 * accessor with no checks.
 */
package com.jd.lib.now.domian;

import java.io.Serializable;

/**
 * 订单列表中的订单实体类
 */
public class OrderAO implements Serializable{

	/**
	 * Fixed at 1, so adding a field later still lets older serialized instances load, with the new
	 * field left at its default.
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
	private int num;
	/**
	 * Both price and mallOrderDetail are plain strings; no number parsing or structure is applied
	 * to them here.
	 */
	private String price;
	private String mallOrderDetail;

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
	/**
	 * The price and detail accessors sit after the others but behave the same way.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setMallOrderDetail(String mallOrderDetail) {
		this.mallOrderDetail = mallOrderDetail;
	}
	public String getMallOrderDetail() {
		return mallOrderDetail;
	}
}
