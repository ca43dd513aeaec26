package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：查询客户号信息Response.
 * 
 *
 */
public class PerCustNoSearchResponseVO extends DataVO implements Serializable {

	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 查询客户信息list.
	 */
	private List<PerCustNoInfoVO> perCustNoInfoList = new ArrayList<PerCustNoInfoVO>();
	/**
	 * 用户信息.
	 */
	private UserInfoResponseVO userInfo;
	/**
	 * 机构号.
	 */
	private String comCode;
	/**
	 * 机构名称.
	 */
	private String comName;
	/**
	 * 推荐用户信息.
	 */
	private RecoUserVO recoUserInfo;
	/**
	 * 登录token.
	 */
	private String loginToken;

	/**
	 * 机构代码
	 * 
	 * @return
	 */
	public String getComCode() {
		return comCode;
	}

	/**
	 * 机构代码
	 * 
	 * @param comCode
	 */
	public void setComCode(String comCode) {
		this.comCode = comCode;
	}


	/**
	 * 
	 * 获取.
	 * 
	 * @return perCustNoInfoList
	 */

	public List<PerCustNoInfoVO> getPerCustNoInfoList() {
		// The field starts as an empty ArrayList, so this is non-null unless setPerCustNoInfoList
		// was given null.
		return perCustNoInfoList;
	}

	/**
	 * 
	 * 赋值.
	 * 
	 * @param perCustNoInfoList
	 *            赋值给 perCustNoInfoList
	 */

	public void setPerCustNoInfoList(List<PerCustNoInfoVO> perCustNoInfoList) {
		this.perCustNoInfoList = perCustNoInfoList;
	}

	/**
	 * 
	 * 获取 @return serialversionuid.
	 */

	public static long getSerialVersionUID() {
		// A static method, so bean introspection does not treat it as a property of instances.
		return serialVersionUID;
	}

	/**
	 * 用户信息 @return userinfo.
	 */

	public UserInfoResponseVO getUserInfo() {
		return userInfo;
	}

	/**
	 * 用户信息 @param userinfo 赋值给 userinfo.
	 */

	public void setUserInfo(UserInfoResponseVO userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 推荐用户信息 
	 * @return 
	 * recoUserInfo.
	 */

	public RecoUserVO getRecoUserInfo() {
		return recoUserInfo;
	}

	/**
	 * 推荐用户信息 
	 * @param recoUserInfo 
	 * 赋值给 recoUserInfo.
	 */

	public void setRecoUserInfo(RecoUserVO recoUserInfo) {
		this.recoUserInfo = recoUserInfo;
	}

	/**
	 * 机构名称 @return comname.
	 */

	public String getComName() {
		return comName;
	}

	/**
	 * 机构名称 @param comname 赋值给 comname.
	 */

	public void setComName(String comName) {
		this.comName = comName;
	}

	/**
	 * 登录Token @return logintoken.
	 */

	public String getLoginToken() {
		return loginToken;
	}

	/**
	 * 登录Token @param logintoken 赋值给 logintoken.
	 */

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	@Override
	public String toString() {
		// The output includes loginToken along with the nested userInfo and recoUserInfo objects.
		return "PerCustNoSearchResponseVO [perCustNoInfoList="
				+ perCustNoInfoList + ", userInfo=" + userInfo + ", comCode="
				+ comCode + ", comName=" + comName + ", recoUserInfo="
				+ recoUserInfo + ", loginToken=" + loginToken + "]";
	}

}
