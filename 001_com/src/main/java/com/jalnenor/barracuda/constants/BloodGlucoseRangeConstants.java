package com.jalnenor.barracuda.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class BloodGlucoseRangeConstants.
 */
public class BloodGlucoseRangeConstants {
    
    /**
     * The Enum GlucoseRangesConstants.
     */
    public static enum GlucoseRangesConstants {
        
        /** The above. */
        ABOVE,
        /** The target. */
        TARGET,
        /** The below. */
        BELOW;
    }

    /**
     * Gets the glucose ranges map.
     *
     * @return the glucose ranges map
     */
    public static Map<Integer, Enum> getGlucoseRangesMap() {
        // A new map is built on every call, so callers may change it without affecting later
        // calls.
        Map<Integer, Enum> glucoseRangesMap = new HashMap<Integer, Enum>();
       
        // Keys rise with the level: 2 is above the range, 1 is on target, 0 is below. A code
        // outside 0 to 2 looks up to null.
        glucoseRangesMap.put(2,
                GlucoseRangesConstants.ABOVE);
        glucoseRangesMap.put(1,
                GlucoseRangesConstants.TARGET);
        glucoseRangesMap.put(0,
                GlucoseRangesConstants.BELOW);

        return glucoseRangesMap;
    }
}
