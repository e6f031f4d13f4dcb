package com.jalnenor.barracuda.common.util;

import java.awt.GridLayout;

/**
 * Grid of equal cells with the given number of rows and columns (see GridLayout).
 */
public class VerticalGridLayout extends GridLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * GridLayout allows rows or cols to be zero, but not both.
	 */
	public VerticalGridLayout(int rows, int cols) {
		super(rows, cols);
	}
}
