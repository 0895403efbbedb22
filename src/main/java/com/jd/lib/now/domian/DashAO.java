/*
 * A serializable holder for one record's values: identifiers (sn, id, sid, code), brand id, name
 * and picture, two time strings, product name and image, description, coupon and price text,
 * freight, alias, a cart-only flag, a count, a price, an order detail and an order code. Every
 * accessor only reads or writes its field, so nothing is checked, converted or derived, and
 * amounts such as price stay text.
 */
package com.jd.lib.now.domian;

import java.io.Serializable;

public class DashAO implements Serializable {

	/**
	 * With an explicit value, Java serialization does not recompute the identity from the class
	 * shape, so adding a field still reads older streams, with the new field left at its default.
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
	private String pname;
	private String pimg;
	private String desc;
	private String couponContent;
	private String priceContent;
	private String freight;
	private String alias;
	private String brandPic;
	private boolean cartOnly;
	/**
	 * Price is kept as text alongside priceContent and couponContent; nothing here parses or
	 * formats it.
	 */
	private String price;
	private int num;
	private String mallOrderDetail;
	private String orderCode;
	
	/**
	 * The only field with an initializer; it is not transient, so the expand state is serialized
	 * with the data, and its accessors are named getIsExpend and setIsExpend rather than isExpend.
	 */
	private boolean isExpend = false;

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

	public String getCouponContent() {
		return couponContent;
	}

	public String getDesc() {
		return desc;
	}

	public String getFreight() {
		return freight;
	}

	public long getId() {
		return id;
	}
	public boolean getIsExpend(){
		return this.isExpend;
	}

	public String getMallOrderDetail() {
		return mallOrderDetail;
	}

	public int getNum() {
		return num;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getPimg() {
		return pimg;
	}

	public String getPname() {
		return pname;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceContent() {
		return priceContent;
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

	public void setCouponContent(String couponContent) {
		this.couponContent = couponContent;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setId(long id) {
		this.id = id;
	}
	public void setIsExpend(boolean isExpend){
		this.isExpend = isExpend;
	}

	public void setMallOrderDetail(String mallOrderDetail) {
		this.mallOrderDetail = mallOrderDetail;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setPimg(String pimg) {
		this.pimg = pimg;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPriceContent(String priceContent) {
		this.priceContent = priceContent;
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
