package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LDialog;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal dialog that shows the registered steps (WizardPanelDescriptor) one at a time, with Back,
 * Next/Finish and Cancel buttons. Each step names the steps before and after it; FINISH as the
 * next step makes Next the Finish button.
 */
public class Wizard
{
	public static final int FINISH_RETURN_CODE = 0;
	public static final int CANCEL_RETURN_CODE = 1;
	public static final int ERROR_RETURN_CODE = 2;

	private final LDialog dialog;
	private final WizardModel model = new WizardModel(this);
	private final HashMap<String, WizardPanelDescriptor> panels = new HashMap<String, WizardPanelDescriptor>();
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel cardPanel = new JPanel(cardLayout);
	private final LLabel stepLabel = new LLabel();
	private final LButton backButton = new LButton("Back");
	private final LButton nextButton = new LButton("Next");
	private final LButton cancelButton = new LButton("Cancel");
	private WizardPanelDescriptor current;
	private int returnCode;

	public Wizard(Frame owner)
	{
		dialog = new LDialog(owner, true);
		// The close box must go through cancel(), which notifies the steps and sets
		// CANCEL_RETURN_CODE. The default close operation would dispose the dialog without doing
		// either.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				cancel();
			}
		});
		// Back and Next act on the step shown at the moment of the press, so setCurrentPanel must
		// have run before the dialog is shown.
		backButton.addActionListener(e -> setCurrentPanel(current.getBackPanelDescriptor()));
		nextButton.addActionListener(e -> next());
		cancelButton.addActionListener(e -> cancel());

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);
		JPanel south = new JPanel(new BorderLayout());
		south.add(stepLabel, BorderLayout.WEST);
		south.add(buttons, BorderLayout.EAST);
		south.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
		cardPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		dialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
		dialog.getContentPane().add(south, BorderLayout.SOUTH);
	}

	public LDialog getDialog()
	{
		return dialog;
	}

	public WizardModel getModel()
	{
		return model;
	}

	public JButton getNextButton()
	{
		return nextButton;
	}

	public void registerWizardPanel(String id, WizardPanelDescriptor descriptor)
	{
		// The id is also the card's name in the CardLayout, and setCurrentPanel shows the card by
		// that id.
		descriptor.setWizard(this);
		model.addObserver(descriptor);
		cardPanel.add(descriptor.getPanelComponent(), id);
		panels.put(id, descriptor);
	}

	/**
	 * Leaves the current step and shows the given one. The buttons are set from the new step's
	 * next and back steps before its aboutToDisplayPanel, which may change them again.
	 */
	public void setCurrentPanel(Object id)
	{
		WizardPanelDescriptor descriptor = panels.get(id);
		if (descriptor == null)
		{
			// An id with no registered step closes the wizard with ERROR_RETURN_CODE. This
			// includes the null that the default descriptor returns.
			close(ERROR_RETURN_CODE);
			return;
		}
		if (current != null)
		{
			current.aboutToHidePanel();
		}
		current = descriptor;
		// Compared this way round, a null next id simply means this is not the last step.
		boolean last = WizardPanelDescriptor.FINISH.equals(current.getNextPanelDescriptor());
		nextButton.setText(last ? "Finish" : "Next");
		nextButton.setEnabled(true);
		backButton.setEnabled(current.getBackPanelDescriptor() != null);
		current.aboutToDisplayPanel();
		// panels is keyed by String, so an id that found a step is a String here.
		cardLayout.show(cardPanel, (String) id);
		current.displayingPanel();
	}

	private void next()
	{
		Object id = current.getNextPanelDescriptor();
		if (WizardPanelDescriptor.FINISH.equals(id))
		{
			// Finishing hides the last step, as leaving any step does. Cancelling does not call
			// aboutToHidePanel.
			current.aboutToHidePanel();
			close(FINISH_RETURN_CODE);
		}
		else
		{
			setCurrentPanel(id);
		}
	}

	private void cancel()
	{
		model.cancel();
		close(CANCEL_RETURN_CODE);
	}

	private void close(int code)
	{
		returnCode = code;
		dialog.dispose();
	}

	/** Shows the dialog and returns, once it is closed, 0 for Finish, 1 for Cancel, 2 for error. */
	public int showModalDialog()
	{
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
		return returnCode;
	}

	public void setNextFinishButtonEnabled(boolean enabled)
	{
		nextButton.setEnabled(enabled);
	}

	public void setCancelButtonEnabled(boolean enabled)
	{
		cancelButton.setEnabled(enabled);
	}

	public void setCancelButtonVisible()
	{
		cancelButton.setVisible(true);
	}

	/** @param stepKey a resource key or text telling which step this is */
	public void setStepNumber(String stepKey)
	{
		stepLabel.setText(stepKey);
	}
}
