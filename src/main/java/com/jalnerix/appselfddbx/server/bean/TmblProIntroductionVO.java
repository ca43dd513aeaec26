package com.jalnerix.appselfddbx.server.bean;

/**
 * 产品介绍.
 */
public class TmblProIntroductionVO {
}
