/*
 * Declares an empty helper class with no fields or methods.
 */
package com.jalnerix.appselfddbx.helper;

public class UserInfoHelper {

}
