/*
 * Creates small drawn marker panels and loaded icons on first request and keeps them in static
 * fields for reuse. Each shape getter builds one non-opaque JPanel that paints a black shape over
 * its normal painting. getImageIcon caches by resource path plus the two reduction amounts, and it
 * scales through getScaledImageIcon when a reduction is non-zero.
 */
package com.jalnenor.barracuda.util;

import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 *  Image and Icon Utility to instanciate an image once, cache it and reuse.
 *
 */
public class ImageAndIconUtil {

    private static JPanel diaomondImage;
    private static JPanel triangularImage;
    private static JPanel ovalImage;
    private static HashMap<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    /**
     * The same panel is returned on each call, and a Swing component has only one parent, so
     * adding it to a second container removes it from the first.
     */
    public static JPanel getDiamonImage() {
        if(diaomondImage != null) {
            return diaomondImage;
        }
        diaomondImage = new JPanel() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);
                Color prevColor = g.getColor();
                g.setColor(Color.BLACK);
                // The points (1,5), (5,10), (9,5) and (5,0) form a diamond 8 pixels wide and 10
                // tall; the previous colour is restored so later painting is unaffected.
                g.fillPolygon(new int[] {1,5,9,5},new int[] {5,10,5,0}, 4);
                g.setColor(prevColor);
            }
        };
        diaomondImage.setOpaque(false);
        return diaomondImage;
    }

    public static JPanel getTriangularImage() {
        if(triangularImage != null) {
            return triangularImage;
        }
        triangularImage = new JPanel() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);
                Color prevColor = g.getColor();
                g.setColor(Color.BLACK);
                // The base runs from (1,10) to (9,10) with the apex at (5,0), so the triangle
                // points up.
                g.fillPolygon(new int[] {1,9,5},new int[] {10,10,0},3);
                g.setColor(prevColor);
            }
        };
        triangularImage.setOpaque(false);
        return triangularImage;
    }

    public static JPanel getOvalImage() {
        if(ovalImage != null) {
            return ovalImage;
        }
        ovalImage = new JPanel() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);
                int defaultDiaWidth = 7;
                int defaultDiaHeight = 6;
                // Centres the 7-pixel-wide oval horizontally: at width 8, 8/2 - 3.5 = 0.5, which
                // truncates to x = 0.
                int ovalX = (int)(getWidth()/2 - defaultDiaWidth/(double)2);
                int ovalY = 3;
                Color prevColor = g.getColor();
                g.setColor(Color.BLACK);
                g.drawOval(ovalX, ovalY, defaultDiaWidth, defaultDiaHeight);
                g.setColor(prevColor);
            }
        };
        ovalImage.setOpaque(false);
        ovalImage.setPreferredSize(new Dimension(8, 8));
        return ovalImage;
    }

    public static ImageIcon getImageIcon(String iconPath) {
        return getImageIcon(iconPath, 0, 0);
    }

    public static ImageIcon getImageIcon(String iconPath, int reduceWidth, int reduceHeight) {
        // The path "/a.png" with reductions 2 and 3 gives the key "/a.png23", while the unreduced
        // overload uses "/a.png00", so scaled and unscaled copies are cached separately.
        String key = new String(iconPath);
        key += reduceWidth;
        key += reduceHeight;
        ImageIcon imageIcon = icons.get(key);
        if(imageIcon == null) {
            imageIcon = new ImageIcon(ImagesRoot.class.getResource(iconPath));
            if(reduceWidth != 0 || reduceHeight != 0) {
                // Reductions are subtracted from the loaded size, so a 20x16 icon with reductions
                // 2 and 3 is smoothly scaled to 18x13.
                imageIcon = getScaledImageIcon(imageIcon, imageIcon.getIconWidth() - reduceWidth, imageIcon.getIconHeight() - reduceHeight);
            }
            icons.put(key, imageIcon);
        }
        return imageIcon;
    }

    public static ImageIcon getScaledImageIcon(ImageIcon originalImageIcon, int width, int height) {
        Image image = originalImageIcon.getImage();
        Image newimg = image.getScaledInstance(width, height,  java.awt.Image.SCALE_SMOOTH);
        ImageIcon imageIcon = new ImageIcon(newimg);
        return imageIcon;
    }
}
