/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalnenor.barracuda.resources.images;

public class ImagesRoot {
}
