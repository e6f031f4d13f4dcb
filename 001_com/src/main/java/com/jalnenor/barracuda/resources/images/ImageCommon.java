package com.jalnenor.barracuda.resources.images;

import javax.swing.ImageIcon;

/**
 * Loads icons from the image files beside this class.
 */
public class ImageCommon {

	/**
	 * @param path file name relative to this package, e.g. "thumb_blank.png"
	 */
	public static ImageIcon createImageIcon(String path) {
		// A missing file gives a null URL, which ImageIcon rejects with a NullPointerException.
		return new ImageIcon(ImageCommon.class.getResource(path));
	}
}
