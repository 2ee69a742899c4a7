/*
 * Holds one chat message's content, its type code and a status, read only through getters and
 * filled by name-based parsing.
 */
package com.prisanor.www.entity;

import java.io.Serializable;

/**
 * 聊天消息（页面传来的JSON，按字段名解析）
 */
public class FthMsg implements Serializable {
	/** 文字，或图片/语音/视频的地址 */
	private String content;
	/** 1文字 2图片 3语音 4视频 */
	private int content_type;
	private int status;

	public String getContent() {
		return content;
	}

	public int getContent_type() {
		return content_type;
	}

	public int getStatus() {
		return status;
	}
}
