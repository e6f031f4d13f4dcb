package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

/**.
* This Class is an descriptor class for IntroductionPanel.It passes over to connectors panel by clicking on continue button
	@see IntroductionPanel
*
*/
public class IntroductionPanelDescriptor extends WizardPanelDescriptor implements
		IGUIBarracudaConstants {

	private final Wizard m_wizard;
	public static final String IDENTIFIER = "INTRODUCTION_PANEL";

	public void aboutToDisplayPanel() {
		// Relabels the next button each time this first page is shown.
		m_wizard.getModel().setNextFinishButtonText("continue");
	}

	public IntroductionPanelDescriptor(Wizard wizard) {
		super(IDENTIFIER, new IntroductionPanel());
		m_wizard = wizard;
	}

	public Object getNextPanelDescriptor() {
		return "CONNECTOR_CHOOSE_PANEL";
	}

	public Object getBackPanelDescriptor() {
		// Null: this is the first page, with nothing to go back to.
		return null;
	}
}
