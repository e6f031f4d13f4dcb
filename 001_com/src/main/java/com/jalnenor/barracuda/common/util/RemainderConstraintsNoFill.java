package com.jalnenor.barracuda.common.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The Class RemainderConstraintsNoFill.
 */
public class RemainderConstraintsNoFill extends FieldConstraints {
    
    /**
     * Instantiates a new remainder constraints no fill.
     */
    public RemainderConstraintsNoFill() {
        // REMAINDER makes this field the last cell of its row, and NONE keeps it at its preferred
        // size instead of stretching it; the trailing zeros are passed as weights to
        // FieldConstraints.
        super(GridBagConstraints.REMAINDER, 1,
                GridBagConstraints.NONE, 0, 0);
    }
    
    /**
     * Instantiates a new remainder constraints no fill.
     *
     * @param insets the insets
     */
    public RemainderConstraintsNoFill(Insets insets) {
        // Same layout as the no-argument form, with caller-supplied insets around the field.
        super(GridBagConstraints.REMAINDER, 1,
                GridBagConstraints.NONE, 0, 0, insets);
    }
}
