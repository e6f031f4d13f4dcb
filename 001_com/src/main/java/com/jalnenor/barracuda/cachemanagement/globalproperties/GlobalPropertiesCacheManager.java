package com.jalnenor.barracuda.cachemanagement.globalproperties;

import com.jalnenor.barracuda.common.util.GlobalSettings;

/**
 * Global Property cache interface.
 */
public interface GlobalPropertiesCacheManager {

    /**
     * Method to get the GlobalSettings bean.
     * 
     * @return GlobalSettings
     */
    public GlobalSettings getGlobalSettings();

    /**
     * Method to set the corresponding values to the global properties.
     * 
     * @param property property to set
     * @param value value to set
     */
    public void setGlobalSettings(String property, String value);

    /**
     * Saves global settings to the properties file.
     */
    public void saveGlobalSettingsToPropertiesFileWhenClose();

}
