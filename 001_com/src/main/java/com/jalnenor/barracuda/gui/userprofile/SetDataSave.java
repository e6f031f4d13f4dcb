/*
 * Public static mutable strings, one per screen, that any class can read and write; all start at
 * "0" except screennavigation, which starts at "10".
 */
package com.jalnenor.barracuda.gui.userprofile;

public class SetDataSave
{
    public static String ScreenProfile="0";
    public static String screennavigation="10";
    public static String screenBloodsugar="0";
	public static String screenGlobalSettings="0";
	public static String screenPrinsettings="0";
    public static String screenMetersettings="0";

}
