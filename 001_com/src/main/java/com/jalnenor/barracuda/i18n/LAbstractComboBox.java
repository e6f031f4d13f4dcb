package com.jalnenor.barracuda.i18n;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Abstract class that extends JComboBox, allowing localeUpdatedable components to work with
 * JComboBox.
 * 
 */
public abstract class LAbstractComboBox extends JComboBox implements Localized {

    /**
     * Creates a new combo box
     */
    public LAbstractComboBox() {
        // The constructors only pass through to JComboBox; subclasses restore localized text in
        // localeUpdated.
        super();
    }

    /**
     * Constructor LAbstractComboBox.
     * 
     * @param model ComboBoxModel
     */
    public LAbstractComboBox(ComboBoxModel model) {
        super(model);
    }

    /**
     * Constructor LAbstractComboBox.
     * 
     * @param items Object[]
     */
    public LAbstractComboBox(Object[] items) {
        super(items);
    }

    /**
     * Constructor LAbstractComboBox.
     * 
     * @param items Vector
     */
    public LAbstractComboBox(Vector<?> items) {
        // Items are taken as given; nothing here translates them.
        super(items);
    }

    /**
     * Subclasses implement this method -- exactly as with Observer -- to update their labels when
     * Locale changes.
     */
    @Override
    public abstract void localeUpdated();

}
