package com.jalnerix.appselfddbx.vo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 接口的请求参数
 */
public class ParamsReqVO extends HashMap<String, Object> implements Serializable{
	
}
