package com.jalnerix.appselfddbx.helper;

/**
 * 设备信息
 *
 */

public class DeviceInfoHelper {
}
