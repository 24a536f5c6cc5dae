/*
 * Holds one game order for excutePay, which sends all eight fields as request params and, once the
 * server answers with success, copies orderId, money and productName into the PAY report.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * An order for the gamecenter's pay service; money is in fen.
 */
public class DybPayInfo {

    private int productId;
    /**
     * Stored as an int but only read back as text through getMoney.
     */
    private int money;
    private String orderId;
    private String callbackInfo;
    private String gameNotify;
    private String serverId;
    private String roleName;
    private String productName;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Returns the decimal string, e.g. 600 gives "600"; excutePay later parses it back to an int
     * for ToutiaoHelper, which always succeeds because the text came from an int.
     */
    public String getMoney() {
        return String.valueOf(money);
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * The game's own order id; the PAY report keeps it as gameOrderId beside the server's
     * order_id.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getGameNotify() {
        return gameNotify;
    }

    public void setGameNotify(String gameNotify) {
        this.gameNotify = gameNotify;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
