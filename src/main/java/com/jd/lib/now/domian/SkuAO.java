/*
 * A serializable holder for one sku entry: identifiers sn, id, sid and code, the sku string, an
 * int amount, goods name and picture, a text state and an int stockState, each exposed through
 * plain accessors.
 */
package com.jd.lib.now.domian;

import java.io.Serializable;

public class SkuAO implements Serializable {
	/**
	 * Set to 2 while the other holders use 1; only this class's own streams are compared against
	 * it.
	 */
	private static final long serialVersionUID = 2L;

	private String sn;
	private long id;
	private String sid;
	private int code;
	private String sku;
	private int amount;
	private String goodsName;
	private String goodsPic;
	/**
	 * state is text and stockState an int; nothing here keeps the two consistent.
	 */
	private String state;
	private int stockState;

	public int getAmount() {
		return amount;
	}

	public int getCode() {
		return code;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public long getId() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public String getSku() {
		return sku;
	}

	public String getSn() {
		return sn;
	}

	public String getState() {
		return state;
	}

	public int getStockState() {
		return stockState;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStockState(int stockState) {
		this.stockState = stockState;
	}

}
