/*
 * Builds the web addresses the app opens, picking the release host or Constant.testHost() by
 * Constant.isRelease; the product address is derived from the page base.
 */
package com.jalnerix.appselfddbx.app;

/**
 * 其他版本界面的地址与配置；与Constant相同的项直接用Constant
 */
public class AppConfig {

    /** 页面目录，如 app_down_new.html、force_score.html */
    public static String getHtmlBaseUrl() {
        return Constant.isRelease ? "https://mobile.insurer.example:6969/appsell/html/" : Constant.testHost() + "/report/html/";
    }

    /** 产品详情页目录，后接产品的url */
    public static String getProductBaseUrl() {
        // In a test build this gives testHost() + "/report/html/product/".
        return getHtmlBaseUrl() + "product/";
    }

    /** 服务菜单页，即服务页签的页面 */
    public static String getServiceUrl() {
        return Constant.getBaseWebUrl() + "PID=menu";
    }

    /** 险种及其产品列表 */
    public static String getProductListUrl() {
        return Constant.isRelease ? "https://mobile.insurer.example:6969/appsell/product/productList.do" : Constant.testHost() + "/report/product/productList.do";
    }
}
