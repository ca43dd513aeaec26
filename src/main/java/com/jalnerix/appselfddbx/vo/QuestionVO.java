/*
 * Holds one questionnaire item: a title, a type, its list of AnswerVO options and the chosen
 * answer. Every field has a plain getter and setter, and nothing checks that an answer matches one
 * of the options.
 */
package com.jalnerix.appselfddbx.vo;

import java.util.List;

/**
 * 问卷题目，type "1" 为必答，answer 未作答时为 null.
 */
public class QuestionVO {

	private String title;
	private String type;
	private List<AnswerVO> options;
	private String answer;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<AnswerVO> getOptions() {
		return options;
	}

	public void setOptions(List<AnswerVO> options) {
		this.options = options;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
