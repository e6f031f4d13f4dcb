/*
 * Bevel border whose left and right edges can each be switched off, while its top and bottom lines
 * are always drawn. Both paint methods move the graphics origin to the border's corner and draw
 * one-pixel lines in two rings with the border's highlight and shadow colors. They then undo the
 * move and restore the previous color. The insets reserve two pixels at the top and bottom.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.BevelBorder;

/**
 * Draws a Bevel Border with optional left and right sides.
 */
public class CustomBevelBorder extends BevelBorder {
    /**
     * Both default to true, and the five-color constructor leaves them that way.
     */
    private boolean drawLeft = true;
    private boolean drawRight = true;

    /**
     * Creates a bevel border of the specified type while specifying whether to
     * draw left or right side
     */
    public CustomBevelBorder( int bevelType, boolean drawLeft, boolean drawRight ) {
        super( bevelType );
        this.drawLeft = drawLeft;
        this.drawRight = drawRight;
    }

    /**
     * Creates a bevel border with the specified type, highlight and shadow
     * colors.
     */
    public CustomBevelBorder( int bevelType, Color highlight, Color shadow, boolean dLeft,
            boolean dRight ) {
        super( bevelType, highlight, shadow );
        this.drawLeft = dLeft;
        this.drawRight = dRight;
    }

    /**
     * Create a beveled border of the specified type, using the specified
     * highlighting and shadowing colors. Both sides are drawn.
     */
    public CustomBevelBorder( int bevelType, Color highlightOuterColor,
            Color highlightInnerColor, Color shadowOuterColor,
            Color shadowInnerColor ) {
        super( bevelType, highlightOuterColor, highlightInnerColor, shadowOuterColor,
                shadowInnerColor );
    }

    /**
     * In the lowered style, shadow colors go on the top and left and highlight colors on the
     * bottom and right, so the area looks sunken; only the vertical lines depend on the flags.
     */
    protected void paintLoweredBevel( Component c, Graphics g, int x, int y,
            int width, int height ) {
        Color oldColor = g.getColor();
        int h = height;
        int w = width;

        // Translating lets the lines use coordinates from 0 to w-1 and h-1. The matching
        // translate(-x, -y) must stay, because later painting uses the same Graphics.
        g.translate( x, y );

        // inside rect
        g.setColor( getShadowInnerColor( c ) );
        if ( drawLeft ) {
            g.drawLine( 0, 0, 0, h - 1 );
        }
        g.drawLine( 0, 0, w - 1, 0 );

        // border rect
        g.setColor( getShadowOuterColor( c ) );
        if ( drawLeft ) {
            g.drawLine( 1, 1, 1, h - 2 );
        }
        g.drawLine( 0, 1, w, 1 );
        g.setColor( getHighlightOuterColor( c ) );
        g.drawLine( 1, h - 1, w, h - 1 );
        if ( drawRight ) {
            g.drawLine( w - 1, 1, w - 1, h - 2 );
        }

        // outiside rect
        g.setColor( getHighlightInnerColor( c ) );
        g.drawLine( 0, h - 2, w, h - 2 );
        if ( drawRight ) {
            g.drawLine( w - 2, 2, w - 2, h - 3 );
        }

        g.translate( -x, -y );
        g.setColor( oldColor );
    }

    /**
     * In the raised style, highlights run across the top and shadows along the bottom and right.
     */
    protected void paintRaisedBevel( Component c, Graphics g, int x, int y,
            int width, int height ) {
        Color oldColor = g.getColor();
        int h = height;
        int w = width;

        g.translate( x, y );

        // inside rect
        g.setColor( c.getBackground() );
        // The outer and inner left edges are painted in the component's background color, not a
        // highlight color.
        if ( drawLeft ) {
            g.drawLine( 0, 0, 0, h - 2 );
        }
        g.setColor( getHighlightOuterColor( c ) );
        g.drawLine( 0, 0, w, 0 );
        g.setColor( c.getBackground() );
        if ( drawLeft ) {
            g.drawLine( 1, 1, 1, h - 3 );
        }
        g.setColor( getHighlightInnerColor( c ) );
        g.drawLine( 0, 1, w, 1 );

        // border rect
        g.setColor( getShadowOuterColor( c ) );
        g.drawLine( 0, h - 1, w, h - 1 );
        if ( drawRight ) {
            g.drawLine( w - 1, 0, w - 1, h - 2 );
        }
        g.setColor( getShadowInnerColor( c ) );
        g.drawLine( 0, h - 2, w, h - 2 );
        if ( drawRight ) {
            g.drawLine( w - 2, 1, w - 2, h - 3 );
        }

        g.translate( -x, -y );
        g.setColor( oldColor );
    }

    /**
     * False because parts of the border area, such as omitted sides, are not painted.
     */
    public boolean isBorderOpaque() {
        return false;
    }

    public Insets getBorderInsets( Component c ) {
        // Two pixels at the top and bottom, one on the left and none on the right.
        return new Insets( 2, 1, 2, 0 );
    }

    public Insets getBorderInsets( Component c, Insets insets ) {
        insets.bottom = 2;
        insets.right = 2;
        insets.top = 2;
        insets.left = 2;

        // These overwrite the earlier side values, so the Insets passed in end up as 2 top, 2
        // bottom, 0 left and 0 right, and the same object is returned.
        insets.right = 0;
        insets.left = 0;
        return insets;
    }

}
