package com.jalnenor.barracuda.gui.charts.handler;

/**
 * Enum to define Highlighter.
 * PRE - PRE Readings
 * POST - POST Readings
 * MANUAL - Manual Readings
 * LOGBOOK - Logbook
 * CARB - carb
 * INSULIN - insulin
 * FASTING - FASTING.
 */
public enum Highlighters {
    /**
     * The isX methods below compare by identity, which is valid because enum constants are
     * singletons.
     */
    PRE, POST, MANUAL, LOGBOOK, CARB, INSULIN, FASTING;

    public boolean isPre() {
        return this == PRE;
    }

    public boolean isPost() {
        return this == POST;
    }

    public boolean isManual() {
        return this == MANUAL;
    }

    public boolean isLogbook() {
        return this == LOGBOOK;
    }

    public boolean isCarb() {
        return this == CARB;
    }

    public boolean isInsulin() {
        return this == INSULIN;
    }

    public boolean isFasting() {
        return this == FASTING;
    }
}
