package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.gui.components.BarracudaFrame;

import java.awt.Component;
import java.util.Observable;
import java.util.Observer;

/**
 * Describes one step of the import wizard: its identifier, its panel, the steps before and after
 * it, and what to do as it is shown and left. The wizard calls getNextPanelDescriptor and
 * getBackPanelDescriptor both when the step is shown (to set its buttons) and when Next or Back
 * is pressed. The wizard's model notifies every step through update when the user cancels.
 */
public class WizardPanelDescriptor implements Observer
{
	/** Returned by getNextPanelDescriptor on the last step: Next becomes Finish. */
	public static final String FINISH = "FINISH";

	private Wizard wizard;
	private Component targetPanel;
	private String panelIdentifier;

	public WizardPanelDescriptor()
	{
	}

	public WizardPanelDescriptor(String id, Component panel)
	{
		panelIdentifier = id;
		targetPanel = panel;
	}

	public final Component getPanelComponent()
	{
		return targetPanel;
	}

	public final void setPanelComponent(Component panel)
	{
		targetPanel = panel;
	}

	public final String getPanelDescriptorIdentifier()
	{
		return panelIdentifier;
	}

	public final void setPanelDescriptorIdentifier(String id)
	{
		panelIdentifier = id;
	}

	final void setWizard(Wizard w)
	{
		wizard = w;
	}

	public final Wizard getWizard()
	{
		return wizard;
	}

	public WizardModel getWizardModel()
	{
		// Valid only after registerWizardPanel has set the wizard; before that, wizard is null.
		return wizard.getModel();
	}

	/** Identifier of the next step, FINISH on the last one, or null for none. */
	public Object getNextPanelDescriptor()
	{
		// Steps override both of these. With the defaults, Next closes the wizard with
		// ERROR_RETURN_CODE and Back is disabled.
		return null;
	}

	/** Identifier of the previous step, or null for none. */
	public Object getBackPanelDescriptor()
	{
		return null;
	}

	/**
	 * On a step change the wizard calls the old step's aboutToHidePanel, then the new step's
	 * aboutToDisplayPanel. It then shows the new card and calls displayingPanel.
	 */
	public void aboutToDisplayPanel()
	{
	}

	public void displayingPanel()
	{
	}

	public void aboutToHidePanel()
	{
	}

	public void setParentFrame(BarracudaFrame frame)
	{
	}

	public void disableButton(boolean value)
	{
	}

	/** Called when the user cancels the wizard. */
	@Override
	public void update(Observable o, Object arg)
	{
	}
}
