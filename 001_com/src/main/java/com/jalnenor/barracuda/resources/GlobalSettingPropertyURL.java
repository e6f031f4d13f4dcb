/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalnenor.barracuda.resources;

public class GlobalSettingPropertyURL {
}
