/*
 * Write-only holder for one face image URL, set by its setter.
 */
package com.dorrivan.integrate.bean;

/**
 * 点赞参数
 */
public class PariseParams {

	private String mainFaceUrl;

	public void setMainFaceUrl(String mainFaceUrl) {
		this.mainFaceUrl = mainFaceUrl;
	}
}
