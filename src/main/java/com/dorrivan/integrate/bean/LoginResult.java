/*
 * Carries five login fields and turns them into one JSON object; userId, token and subChannel have
 * getters and setters, the two third-party fields only setters.
 */
package com.dorrivan.integrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果: what the log server answers for a login, handed to the game's loginSuccess.
 */
public class LoginResult {

	private String userId;
	private String token;
	private String subChannel;
	private String thirdAccoutId;
	private String thirdAppId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public void setThirdAccoutId(String thirdAccoutId) {
		this.thirdAccoutId = thirdAccoutId;
	}

	public void setThirdAppId(String thirdAppId) {
		this.thirdAppId = thirdAppId;
	}

	/**
	 * A null field leaves its key out, since JSONObject.put with null removes the key; for
	 * example, with only userId and token set the output holds just those two keys.
	 */
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("token", token);
			json.put("subChannel", subChannel);
			json.put("thirdAccoutId", thirdAccoutId);
			json.put("thirdAppId", thirdAppId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
