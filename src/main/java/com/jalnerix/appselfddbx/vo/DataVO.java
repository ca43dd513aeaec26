package com.jalnerix.appselfddbx.vo;

/**
 * 透传数据包结构约定
 *
 */
public class DataVO {
}
