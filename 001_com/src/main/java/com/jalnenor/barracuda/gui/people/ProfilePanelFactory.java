package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.exceptions.BayersException;

/**
 * This interface is used for creating profile panels
 */
public interface ProfilePanelFactory {

    /**
     * Method to create the panel based on the profile name
     * @param profileName
     * @throws BayersException {@link BayersException}
     */
    void createProfilePanel(String profileName, boolean updateDeviceStatus) throws BayersException;
}
