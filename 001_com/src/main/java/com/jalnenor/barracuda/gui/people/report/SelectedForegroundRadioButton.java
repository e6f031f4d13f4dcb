/*
 * Radio button that draws its own ring icons and shows its label green when selected and gray
 * otherwise. The three nested icon classes build on one another: each paints its parent's drawing
 * first and then adds a filled dot. DefaultIcon reads the enclosing button's selection state to
 * pick the ring color.
 */
package com.jalnenor.barracuda.gui.people.report;

import com.jalnenor.barracuda.i18n.LRadioButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class SelectedForegroundRadioButton extends LRadioButton {

	private static final long serialVersionUID = 1L;
	private final Color pressedForeground = new Color(21,150,109);
    private final Color defaultForeground = Color.GRAY;
    private final int iconSize = 14;

	public SelectedForegroundRadioButton() {
		super();
        setIcon( new DefaultIcon() );
        setPressedIcon( new PressedIcon() );
        setSelectedIcon( new SelectedIcon() );
    }

    @Override
    public void paintComponent( Graphics g ) {
        // Set on every paint so the text color follows the current selection state.
        setForeground( isSelected() ? pressedForeground : defaultForeground );
        super.paintComponent( g );
    }

    class SelectedIcon extends PressedIcon {

        @Override
        public void paintIcon( Component c, Graphics g, int x, int y ) {
            super.paintIcon( c, g, x, y );
            g.setColor( new Color(21,150,109) );
            // Offsets 5 and 3 with sizes 4 and 8 center both dots at 7, the middle of the 14-pixel
            // ring.
            g.fillOval( x + 5, y + 5, 4, 4 );
        }
    }

    class PressedIcon extends DefaultIcon {

        @Override
        public void paintIcon( Component c, Graphics g, int x, int y ) {
            super.paintIcon( c, g, x, y );
            g.setColor( new Color(21,150,109) );
            g.fillOval( x + 3, y + 3, 8, 8 );
        }
    }

    class DefaultIcon implements Icon {

        public void paintIcon( Component c, Graphics g, int x, int y ) {
            // Two concentric circles of 14 and 12 pixels make a two-pixel-thick ring.
            g.setColor( isSelected() ? pressedForeground : defaultForeground );
            g.drawOval( x, y, iconSize, iconSize );
            g.drawOval( x + 1, y + 1, iconSize - 2, iconSize - 2 );
        }

        public int getIconWidth() {
            return iconSize;
        }

        public int getIconHeight() {
            return iconSize;
        }
    }
}
