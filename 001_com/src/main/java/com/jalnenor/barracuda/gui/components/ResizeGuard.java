/*
 * Component listener that keeps a component's size between a minimum and a maximum. On each resize
 * it clamps width and height and applies the clamped size itself if anything changed. Bounds
 * default to zero and Integer.MAX_VALUE and can be set per side or by Dimension.
 */
package com.jalnenor.barracuda.gui.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * This Class is using to limit the min/max size of a JComponent.
 * 
 */
public class ResizeGuard extends ComponentAdapter {
	public ResizeGuard() {
    }
	public ResizeGuard (Dimension minDimension, Dimension maxDimension) {
        this (minDimension, maxDimension, null);
    }
	/**
	 * With a non-null component the guard registers itself as that component's listener; otherwise
	 * the caller adds it.
	 */
	public ResizeGuard (Dimension minDimension, Dimension maxDimension, Component register) {
        setMinimumSize(minDimension);
        setMaximumSize(maxDimension);
        if (register != null) {
            register.addComponentListener(this);
        }
    }

	public final void setMinWidth (int wmin) {
        _wMin = wmin;
    }

    public final void setMaxWidth (int wmax) {
        _wMax = wmax;
    }

    public final void setMinHeight (int hmin) {
        _hMin = hmin;
    }

    public final void setMaxHeight (int hmax) {
        _hMax = hmax;
    }

    public void setMinimumSize (Dimension min) {
        // A null minimum means 0 by 0, and a null maximum means Integer.MAX_VALUE on both sides.
        if (min == null) {
        	setMinimumSize (new Dimension(0, 0));
        } else {
            setMinWidth (min.width);
            setMinHeight(min.height);
        }
    }

    public Dimension getMinimumSize() {
        return new Dimension(_wMin, _hMin);
    }

    public void setMaximumSize(Dimension max) {
        if (max == null) {
        	setMaximumSize (new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        } else {
            setMaxWidth(max.width);
            setMaxHeight(max.height);
        }
    }
    
    public void componentResized(ComponentEvent e) {
        Component comp = e.getComponent();
        Dimension size = comp.getSize();
        // Example: min 200x100, max 800x600 and a size of 1000x50 give 800x100; if a minimum
        // exceeds its maximum, the maximum wins because it is checked later.
        boolean update = false;
        if (size.height < _hMin) {
            size.height = _hMin;
            update = true;
        }
        if (size.height > _hMax) {
            size.height = _hMax;
            update = true;
        }
        if (size.width < _wMin) {
            size.width = _wMin;
            update = true;
        }
        if (size.width > _wMax) {
            size.width = _wMax;
            update = true;
        }
        if (update) {
            // Detaches itself while applying the size and reattaches after; when each minimum is
            // at most its maximum, a later resize event finds the size in range and changes
            // nothing.
            comp.removeComponentListener(this);
            comp.setSize(size);
            comp.validate();
            comp.addComponentListener(this);
        }
    }
    
    private int _wMin;
    private int _wMax = Integer.MAX_VALUE;
    private int _hMin; 
    private int _hMax = Integer.MAX_VALUE;
   
}
