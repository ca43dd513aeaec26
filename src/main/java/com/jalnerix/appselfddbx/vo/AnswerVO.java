/*
 * One questionnaire option: its text and a selection flag.
 */
package com.jalnerix.appselfddbx.vo;

/**
 * 问卷选项，flag 1 为已选.
 */
public class AnswerVO {

	private String text;
	/**
	 * Defaults to 0, meaning unselected, until it is set.
	 */
	private int flag;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
