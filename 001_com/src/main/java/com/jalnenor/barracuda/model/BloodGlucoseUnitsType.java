package com.jalnenor.barracuda.model;

public enum BloodGlucoseUnitsType {
	
	/**
	 * Declaration order fixes ordinal() and values() order, so reordering changes any stored
	 * ordinals.
	 */
	MG_DL, MMOL_L;

	/**
	 * @return true if glucose is in mg/dL, false if mmol/L 
	 */
	public boolean isMilligram() {
		return this == MG_DL;		
	}
	/**
	 * @return true if glucose is in mmol/L, false if mg/dL 
	 */
	public boolean isMillimol() {
		return this == MMOL_L;		
	}
	
	
}
