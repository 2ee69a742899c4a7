/*
 * Holds one custom GIF face: a drawable resource ID shown as the image, a name used as its label
 * by the grid adapter, and a nickname string, all set in the constructor and replaceable through
 * setters.
 */
package com.prisanor.www.entity;

/**
 * 自定义表情包实体类
 */
public class GifFaceBean {
	private int gifRes;//图片资源
	private String gifName;//图片名字
	private String gifNickName;
	public GifFaceBean(int gifRes, String gifName ,String gifNickName) {
		this.gifRes = gifRes;
		this.gifName = gifName;
		this.gifNickName = gifNickName;
	}
	
	
	public String getGifNickName() {
		return gifNickName;
	}


	public void setGifNickName(String gifNickName) {
		this.gifNickName = gifNickName;
	}


	public int getGifRes() {
		return gifRes;
	}
	public void setGifRes(int gifRes) {
		this.gifRes = gifRes;
	}
	public String getGifName() {
		return gifName;
	}
	public void setGifName(String gifName) {
		this.gifName = gifName;
	}
}
