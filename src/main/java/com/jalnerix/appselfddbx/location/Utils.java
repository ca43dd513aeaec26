/*
 * Holds three coordinate-type name strings and a shared, non-final array of five float weights.
 */
package com.jalnerix.appselfddbx.location;

public class Utils {
    public final static String CoorType_GCJ02 = "gcj02";
    public final static String CoorType_BD09LL = "bd09ll";
    public final static String CoorType_BD09MC="bd09";
    public static float EARTH_WEIGHT[] = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
