package com.zenronix.myphone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name made of the Getui service prefix plus the application ID.
     */
    public static final String myphone = "getui.permission.GetuiService.com.zenronix.myphone";
  }
}
