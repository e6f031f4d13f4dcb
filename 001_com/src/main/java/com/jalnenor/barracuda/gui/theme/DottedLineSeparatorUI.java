/*
 * Separator look that draws a one-pixel dotted line in the separator's foreground colour, at x 0
 * when vertical or at y 0 when horizontal. installUI takes colours from the Separator.* UI
 * defaults and makes the separator non-opaque. paint walks the separator's length and places a dot
 * every four pixels.
 */
package com.jalnenor.barracuda.gui.theme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.SeparatorUI;

/**
 * Separator UI that paints a dotted line.
 */
public class DottedLineSeparatorUI extends SeparatorUI
{

    protected Color shadow;
    protected Color highlight;

    public static ComponentUI createUI(JComponent c)
    {
      return new DottedLineSeparatorUI();
    }

    public void installUI(JComponent c)
    {
      installDefaults((JSeparator)c);
      installListeners((JSeparator)c);
    }

    public void uninstallUI(JComponent c)
    {
      uninstallDefaults((JSeparator)c);
      uninstallListeners((JSeparator)c);
    }

    protected void installDefaults(JSeparator s)
    {
      LookAndFeel.installColors(s, "Separator.background", "Separator.foreground");
      // installProperty leaves opaque alone if the application has already set it.
      LookAndFeel.installProperty(s, "opaque", Boolean.FALSE);
    }

    protected void uninstallDefaults(JSeparator s)
    {
    }

    protected void installListeners(JSeparator s)
    {
    }

    protected void uninstallListeners(JSeparator s)
    {
    }


    public void paint(Graphics g, JComponent c)
    {
      Dimension size = c.getSize();
      int skip = 0;

      if (((JSeparator)c).getOrientation() == SwingConstants.VERTICAL)
      {
        // Each pass draws one pixel at i; the post-increment and the loop step add 3, and the skip
        // flag adds one more on the next pass. Tracing this gives dots at 0, 4, 8 and so on, so a
        // 10-pixel length gets dots at 0, 4 and 8.
        for( int i=0;i<size.height;i+=2)
        {
          if( skip == 1 ) //- skip the alternative drawing
          {
            ++i;
            skip = 0;
          }

          g.setColor( c.getForeground()  );
          g.drawLine( 0, i, 0, i++ );
          ++skip;
        }
      }
      else
      {
        for( int i=0;i<size.width;i+=2)
        {
          if( skip == 1 )
          {
            ++i;
            skip = 0;
          }
          g.setColor( c.getForeground());

          g.drawLine(i, 0, i++, 0);
          ++skip;
        }
      }
    }

    public Dimension getPreferredSize(JComponent c)
    {
      // Two pixels across the line and zero along it, leaving the length to the layout.
      if (((JSeparator)c).getOrientation() == SwingConstants.VERTICAL)
    	  return new Dimension(2, 0);
      else
    	  return new Dimension(0, 2);
    }

    public Dimension getMinimumSize(JComponent c)
    {
      // Returning null makes JComponent fall back to its own minimum and maximum size computation.
      return null;
    }

    public Dimension getMaximumSize(JComponent c)
    {
      return null;
    }
  }
