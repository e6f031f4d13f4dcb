/*
 * Wizard step for the import summary. It owns one SummaryPanel, and when the wizard asks for the
 * next step it copies the counts and the per-file outcome map from the wizard model into the
 * panel. It then refreshes the panel's text and report link and ends the wizard with FINISH.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

public class SummaryPanelDescriptor extends WizardPanelDescriptor implements IGUIBarracudaConstants{

	public static final String IDENTIFIER = "SUMMARY_PANEL";
	
	private final SummaryPanel panel5;	
	
	public SummaryPanelDescriptor()	{
		super();
		panel5 = new SummaryPanel();	
		setPanelDescriptorIdentifier(IDENTIFIER);
		setPanelComponent(panel5);		
	}
	
	public int getNumberOfDuplicatesImported(){
		return (getWizard()
				.getModel()
				.getSelectedDuplicateList()==null)
				?0
						:getWizard()
						.getModel()
						.getSelectedDuplicateList()
						.size();
	}

	public Object getNextPanelDescriptor()
	{	
			final SummaryPanel sp = this.panel5;
			
			int numberOfFiles = getWizard().getModel().getTotalFilesImported();
			
			int duplicateFiles = getTotalNumberOfDuplicates();
			
			int diskarded = getWizard().getModel().getDuplicateFilesDiscarded();
			
			int corruptedFiles = getWizard().getModel().getFilesCorrupted();
			
			int duplicateLockedFiles = getWizard().getModel().getTotalDuplicateLockedFiles();
			
			sp.setNumberOfFiles(numberOfFiles);
			
			sp.setDuplicateFiles(duplicateFiles);
			
			// Imported is the selected duplicates minus locked ones, and discarded adds those
			// locked ones: 4 selected, 1 locked and 2 discarded give 3 imported and 3 discarded.
			sp.setImportedNumberOfFiles(getNumberOfDuplicatesImported() - duplicateLockedFiles);
			
			sp.setDiscardedNumberOfFiles(diskarded+duplicateLockedFiles);
			
			sp.setCorruptedNumber(corruptedFiles);
			
			sp.setFileSummary(getWizard().getModel().getFileSummary());
			
			// Counts and the map must be set before these two calls, which read them.
			sp.setSummaryLabelText();
			
			sp.setHyperLinkText();
		
		return FINISH;
		
	}
		
		
		private int getTotalNumberOfDuplicates(){
			
			// A null or empty duplicate list yields 0, as a null selected list does in
			// getNumberOfDuplicatesImported.
			return (getWizard().getModel().getDuplicateList() != null 
					&& 	getWizard().getModel().getDuplicateList().size() > 0) ? 
							getWizard().getModel().getDuplicateList().size()
								: 0;
		}
	
	@Override
	public Object getBackPanelDescriptor()
	{
		return "CONFLICT_PANEL";
	}
	
	private static String getpersonGUID(){
		
		return String.valueOf(System.currentTimeMillis());
	}
	

	@Override
	public void aboutToDisplayPanel() {
		
		getWizard().setCancelButtonVisible();

		getWizard().setStepNumber("finished");

		getWizard().getModel().setNextFinishButtonEnabled(true);
	}

	@Override
	public void aboutToHidePanel() {

	}
}
