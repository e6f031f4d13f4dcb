package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.util.ArrayList;

/**
 * Common type of the WGF table data objects.
 */
public interface WGFTableData extends Comparable<WGFTableData> {
    /**
     * May return null when no child rows were added.
     */
    ArrayList<WGFTableData> getWGFTableData();
}
