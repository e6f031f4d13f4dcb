/*
 * Caches image icons for the whole process as a single shared Runnable. When run, it waits half a
 * second, then preloads the fixed list of home-panel images into a map. getImageIcon serves icons
 * from that map, loading and storing any name it does not yet hold. Each map access locks the map,
 * so a preload running on another thread and lookups from the UI do not collide. It is not itself
 * a Thread; a caller has to run it on one.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

import java.util.HashMap;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class ImageLoadingThread implements IBarracudaConstants , IGUIBarracudaConstants, Runnable {
	private HashMap<String , ImageIcon> imageMap = null;
	private static final ImageLoadingThread instance = new ImageLoadingThread();
    private static final Logger LOG = Logger.getLogger(ImageLoadingThread.class);
    /**
     * Each name is both the argument to GUIUtils.loadImage and the key under which the icon is
     * stored.
     */
    private final String[] homePnlImgs = {"home_people_off",
            "home_settings_off",
            "home_help_off",
            "home_people_on",
            "home_settings_on",
            "home_help_on",
            "home_people_x",
            "home_settings_x",
            "home_help_x",
            "home_topLeft",
            "home_topSwooshes",
            "home_topSpacer",
            "home_topRight",
            "home_background",
            "meter_notconnected",
            "meter_detecting",
            "meter_connected",
            "simple_wins",
            "home_Website_Off_button",
            "home_Trends_Off_button",
            "home_Website_On_button",
            "home_Trends_On_button",
            "home_Setup_Apollo_off",
            "home_Help_Big_Apollo_off",
            "home_SimplePrint_Off_button",
            "home_SimplePrint_On_button"};
	
	private ImageLoadingThread() {
		super();
		imageMap = new HashMap<String, ImageIcon>();
	}
	
	public static ImageLoadingThread getInstance() {
		return instance;
	}

	private void loadImages() {
		 LOG.debug("loadImages started : "); 
		for (String imageFile : homePnlImgs) {
			
			ImageIcon icon = GUIUtils.loadImage(imageFile);
			// The lock is taken per image rather than for the whole loop, so lookups can slip in
			// between preloaded images.
			synchronized (imageMap) {
				imageMap.put(imageFile, icon);
			}
		} 
		 LOG.debug("loadImages ended : ");
	}
	
	public ImageIcon getImageIcon(String fileName){
		synchronized (imageMap) {
			// A missing key or a stored null both trigger a load, so a name that loads as null is
			// retried on every call.
			if(imageMap.get(fileName) == null){
				imageMap.put(fileName, GUIUtils.loadImage(fileName));
			}
			return imageMap.get(fileName);
		}
	}


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			// An interrupt during this pause is ignored, and loading starts at once.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		
		loadImages();
	}

}
