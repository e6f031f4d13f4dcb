/*
 * Wraps BrowsePanel as the wizard step CONNECTOR_CHOOSE_PANEL and registers as its observer, so
 * path changes toggle Next/Finish. Moving forward copies the panel's chosen path into the wizard
 * model and leads to SERVER_CONNECT_PANEL; going back leads to INTRODUCTION_PANEL.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;

public class BrowsePanelDescriptor extends WizardPanelDescriptor implements
		IGUIBarracudaConstants, WGFObserver {

	/** Identifier for this panel */
	public static final String IDENTIFIER = "CONNECTOR_CHOOSE_PANEL";
	BrowsePanel panel2 = new BrowsePanel();
	private BarracudaFrame parentFrame;

	/**
	 * Constructor.
	 */
	public BrowsePanelDescriptor() {
		panel2.register(this);
		this.setPanelDescriptorIdentifier(IDENTIFIER);
		this.setPanelComponent(panel2);
	}

	@Override
	public Object getNextPanelDescriptor() {

		WizardModel model = getWizard().getModel();
		model.setFileNameText(panel2.getFileNameText());
		// The panel receives the model here, after its path has already been read.
		panel2.setWizardModel(getWizard().getModel());
		return "SERVER_CONNECT_PANEL";

	}

	@Override
	public Object getBackPanelDescriptor() {
		return "INTRODUCTION_PANEL";
	}

	@Override
	public void aboutToDisplayPanel() {
		// Next/Finish starts disabled each time the step is shown, until the panel reports a path.
		disableButton(false);
		getWizard().getModel().setNextFinishButtonText("import");
		getWizard().getModel().setParentFrame(parentFrame);
		getWizard().setStepNumber("stepOneOfThree");
	}

	@Override
	public void setParentFrame(BarracudaFrame frame) {
		parentFrame = frame;
		panel2.setParentFrame(parentFrame);
	}

	@Override
	public void disableButton(boolean status) {
		getWizard().getModel().setNextFinishButtonEnabled(status);
	}
}
