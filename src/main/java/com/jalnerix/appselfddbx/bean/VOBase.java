package com.jalnerix.appselfddbx.bean;

/**
 * @ClassName: VOBase
 * @Description: VO基类
 * 
 */
public class VOBase {

}
