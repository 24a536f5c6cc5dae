/*
 * Mutable holder of the values for one payment: product, price, count, server and role data, two
 * extra-info strings and a channel product. Every field but count is a string. Setters fill it in
 * any order. coinType, exchangeRate, oExInfo and channelProductPrice have setters only, and
 * toString is the one way to read some of them.
 */
package com.dorrivan.integrate.bean;

/**
 * 支付参数: what the game passes to startPay; the order call adds the server's order id and channel product.
 */
public class PayParams {

	private String orderId;
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Kept as a string, stored exactly as given, with no parsing, rounding or check of its format.
	 */
	private String money;
	private String coinType;
	private String exchangeRate;
	/**
	 * A primitive, so it reads 0 until setCount is called.
	 */
	private int count;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String roleVIPLevel;
	private String roleParty;
	private String roleBalance;
	/**
	 * Only rExInfo has a getter; oExInfo is set through setoExInfo and can be read back only in
	 * the toString output.
	 */
	private String rExInfo;
	private String oExInfo;
	private String channelProductId;
	private String channelProductPrice;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * coinType and exchangeRate are write-only: no getter exists for either.
	 */
	public void setCoinType(String coinType) {
		this.coinType = coinType;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleVIPLevel() {
		return roleVIPLevel;
	}

	public void setRoleVIPLevel(String roleVIPLevel) {
		this.roleVIPLevel = roleVIPLevel;
	}

	public String getRoleParty() {
		return roleParty;
	}

	public void setRoleParty(String roleParty) {
		this.roleParty = roleParty;
	}

	public String getRoleBalance() {
		return roleBalance;
	}

	public void setRoleBalance(String roleBalance) {
		this.roleBalance = roleBalance;
	}

	public String getrExInfo() {
		return rExInfo;
	}

	public void setrExInfo(String rExInfo) {
		this.rExInfo = rExInfo;
	}

	public void setoExInfo(String oExInfo) {
		this.oExInfo = oExInfo;
	}

	public String getChannelProductId() {
		return channelProductId;
	}

	public void setChannelProductId(String channelProductId) {
		this.channelProductId = channelProductId;
	}

	/**
	 * channelProductPrice has no getter, unlike channelProductId.
	 */
	public void setChannelProductPrice(String channelProductPrice) {
		this.channelProductPrice = channelProductPrice;
	}


	/**
	 * Builds one line for logs by string concatenation, so a field never set prints as "null" and
	 * count prints as a number, 0 when unset.
	 */
	@Override
	public String toString() {
		return "PayParams{orderId=" + orderId + ", productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc + ", money=" + money + ", coinType=" + coinType + ", count=" + count + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", roleVIPLevel=" + roleVIPLevel + ", roleParty=" + roleParty + ", roleBalance=" + roleBalance + ", rExInfo=" + rExInfo + ", oExInfo=" + oExInfo + ", channelProductId=" + channelProductId + ", channelProductPrice=" + channelProductPrice + "}";
	}
}
