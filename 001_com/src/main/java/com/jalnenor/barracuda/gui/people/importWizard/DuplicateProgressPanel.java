/*
 * Shows a progress bar with a caption: a header panel holding an empty label at the top, and below
 * it a caption label stacked over a bar that paints its progress string. Callers set the bar's
 * upper bound with setMaximum, then advance it with setProgressValue and change the caption with
 * setProgressText.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

//----------------------------------------------------------------------------
public class DuplicateProgressPanel extends JPanel implements IGUIBarracudaConstants
{
	private JProgressBar progressSent;
	private JLabel progressTitle;
	
	public DuplicateProgressPanel() 
	{
		super();
		BorderLayout layout = new BorderLayout();
		setLayout(layout);

		JPanel headerpanel = new JPanel();
		headerpanel.setLayout(new BoxLayout(headerpanel, BoxLayout.Y_AXIS));

		headerpanel.add(new LLabel());
		add(headerpanel, BorderLayout.NORTH);
		// getContentPanel creates progressSent and progressTitle, so the setters below work only
		// after this call.
		add(getContentPanel(), BorderLayout.CENTER);
		
	}//end constructor

	
	public void setProgressValue(int value)
	{
		progressSent.setValue(value);
	}
	
	private JPanel getContentPanel()
	{
		JPanel contentpanel = new JPanel();

		GridBagConstraints gridconstraints = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();

		contentpanel.setLayout(gridbag);
		gridconstraints.fill = GridBagConstraints.BOTH;
		gridconstraints.insets = new Insets(0, 0, 5, 0);
		gridconstraints.weightx = 1.0d;

		progressTitle = new LLabel();

		// A gridwidth of zero is GridBagConstraints.REMAINDER, so each component ends its row and
		// the caption sits above the bar.
		gridconstraints.gridwidth = 0;
		gridbag.setConstraints(progressTitle, gridconstraints);
		contentpanel.add(progressTitle);

		// The range starts at 0 to 100 until setMaximum changes the upper bound.
		progressSent = new JProgressBar(0,100);
		progressSent.setStringPainted(true);

		gridbag.setConstraints(progressSent, gridconstraints);
		contentpanel.add(progressSent);

		return contentpanel;
	}

	public void setMaximum(int value)
	{
		progressSent.setMaximum(value);
	}
	
	public void setProgressText(String text)
	{
		progressTitle.setText(text);
	}
}
//end class DuplicateProgressPanel
