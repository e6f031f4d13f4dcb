package com.jalnenor.barracuda.constants;

/**
 * The Enum MeasurementType.
 */
public enum MeasurementType {
    
    /** The glucose type. */
    GLUCOSE_TYPE("Glucose"),
    
    /** The hba1c type. */
    HBA1C_TYPE("Hba1c"),
    
    /** The carb type. */
    CARB_TYPE("Carb"),
    
    /** The insulin type. */
    INSULIN_TYPE("Insulin"),
    
    /** The comment type. */
    COMMENT_TYPE("Comments Only");

    /**
     * Measurement type as string.
     */
    private final String measType;
    
    /**
     * Instantiates a new measurement type.
     *
     * @param measType the meas type
     */
    private MeasurementType(String measType) {
        // toString returns this label rather than the constant name, so anything that shows or
        // compares toString() sees "Comments Only" and not COMMENT_TYPE.
        this.measType = measType;
    }
    
    /**
     * @return the measurement type as string.
     */
    public String toString() {
        return measType;
    }
}
