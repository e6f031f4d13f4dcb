package com.jalnenor.barracuda.resources.html;

/**
 * Holds no members. The help pages html_<language>/*.htm lie beside this class in
 * Glucofacts_lib/resources.jar, which BarracudaUtils.getHtmlRoot loads with a class loader of its
 * own; this class must therefore not be in GlucofactsMain.jar.
 */
public class HTMLRoot {
}
