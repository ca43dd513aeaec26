/*
 * Empty class with no members, holding no state or behaviour.
 */
package com.jalnerix.appselfddbx.helper;

public class ManagerHelper {
}
