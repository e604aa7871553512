/*
 * Holds the query suffix used on doctor avatar image URLs.
 */
package com.android.sys.component;

public class SysImageSizeConfig {
    public static final String DoctorAvatar = "?size=120x120";
}
