/*
 * Write-only holder for an invite: the channel number and the image and page URLs, each set
 * through its own setter.
 */
package com.dorrivan.integrate.bean;

/**
 * 邀请参数
 */
public class InviteParams {

	private int inviteChannel;
	private String inviteImageUrl;
	private String inviteUrl;

	public void setInviteChannel(int inviteChannel) {
		this.inviteChannel = inviteChannel;
	}

	public void setInviteImageUrl(String inviteImageUrl) {
		this.inviteImageUrl = inviteImageUrl;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}
}
