package com.aldafen.model;

public class Device {
	/**
	 * Both fields start as empty strings; the setters store whatever they are given, null
	 * included.
	 */
	private String name = "";
	private String address = "";
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	
}
