package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

import javax.swing.JToolTip;

/** This is a sub class extending JToolTip used to override
 *  create tool tip method.
 */
class DAToolTip extends JToolTip implements IGUIBarracudaConstants {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 7648041966138337734L;

    /* Returns a tool tip bound to this component, using the SETFONT10 font. */
    @Override
    public JToolTip createToolTip(){
        // The new tooltip is bound to this component and uses the SETFONT10 font.
        JToolTip tip = new JToolTip();
        tip.setComponent(this);
        tip.setFont(SETFONT10);
        return tip;
    }

}
