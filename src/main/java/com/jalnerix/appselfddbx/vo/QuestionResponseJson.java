/*
 * Maps a questionnaire service reply: the outer object holds a single ResponseBody, whose code,
 * mes, sign, size and WinningInfoVO are only read through getters, since nothing here sets them.
 */
package com.jalnerix.appselfddbx.vo;

/**
 * 问卷服务返回.
 */
public class QuestionResponseJson {

	private ResponseBody responseBody;

	public ResponseBody getResponseBody() {
		return responseBody;
	}

	public static class ResponseBody {

		private String code;
		private String mes;
		private String sign;
		private String size;
		private WinningInfoVO winningInfo;

		public String getCode() {
			return code;
		}

		public String getMes() {
			return mes;
		}

		public String getSign() {
			return sign;
		}

		public String getSize() {
			return size;
		}

		public WinningInfoVO getWinningInfo() {
			return winningInfo;
		}
	}
}
