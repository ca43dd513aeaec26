package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 数据转换对象.
 */
public class DataVO implements Serializable {

}
