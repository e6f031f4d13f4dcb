package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

//------------------------------------------------------------------------------------
//Describes the conflict panel of the import wizard
//---------------------------------------------------------------------------------------
public class ConflictPanelDescriptor extends WizardPanelDescriptor implements IGUIBarracudaConstants, WGFObserver
{
	public final static String WGFNOTES = "WGFNotes";
	public final static String WGFEXAMINATION = "WGFExamination";
	public final static String WGFRECOMENDATIONS = "WGFRecommendations";
	public final static String WGFVERSION = "WGFVersion";
	public final static String WGFCOMPLICATIONS = "WGFComplications";
	public final static String WGFMEASUREMENT = "WGFMeasurement";
	public final static String WGFEDUCATION = "WGFEducation";
	public final static String WGFRESULTDATA = "WGFResultData";
	public final static String WGFMEDICATION = "WGFMedication";
	public final static String WGFRISKFACTORS= "WGFRiskFactors";
	public final static String WGFPATIENTINFO = "WGFPatient_Info";
	public final static String WGFPASTPREGANCIES = "WGFPastPregnancies";
	public final static String WGFWTGAINPREGNANCIES = "WGFWtGainPreg";
	public final static String WGFPRESCRIPTION = "WGFPrescription";


	public final static String IDENTIFIER = "CONFLICT_PANEL";
	private final ConflictPanel panel = new ConflictPanel();


	/**
	 * Registers this descriptor with the panel so the panel can call disableButton to enable or
	 * disable the wizard's next button.
	 */
	public ConflictPanelDescriptor()
	{
		super();
		panel.register(this);
		setPanelDescriptorIdentifier(IDENTIFIER);
		setPanelComponent(panel);
	}

	// Builds a PersonGuid string from the current time in milliseconds.
	private static String getpersonGUID()
	{
		long now = System.currentTimeMillis();
		return String.valueOf(now);
	}
	
	@Override
	public Object getNextPanelDescriptor()
	{
		// With no records selected as duplicates there is nothing to import as duplicates, so the
		// wizard skips the progress panel and goes straight to the summary.
		if (this.panel.getSelectedDuplicateList().size() == 0)
		{
			return "SUMMARY_PANEL";
		}
		else
		{
			return "DUPLICATE_PROGRESS_PANEL";
		}
	}

	@Override
	public Object getBackPanelDescriptor()
	{
		return "SERVER_CONNECT_PANEL";
	}

	@Override
	public void aboutToDisplayPanel()
	{
		getWizard().getModel().setNextFinishButtonText("continue");
		
		getWizard().setStepNumber("stepThreeOfThree");
		
		// The conflict panel receives the duplicate list from the model.
		panel.setDuplicateList(
		getWizard().getModel().getDuplicateList());
		
		// instruct the panel to populate its table with the duplicate list.
		panel.setTableModel();
	}

	@Override
	public void aboutToHidePanel()
	{
		// The selections are copied back to the model before leaving, because the next panel
		// chosen and later steps read them from the model rather than from the panel.
		getWizard().getModel().setSelectedDuplicateList(panel.getSelectedDuplicateList());
		getWizard().getModel().setUnSelectedDuplicateList(panel.getUnSelectedRecords());
		
		// This list is the duplicate list stored in the panel, but with the
		// correct selections, as instructed by the user, made on it.
		getWizard().getModel().setDuplicateList(panel.getDuplicateList());
		
		getWizard().getModel().setDuplicateFilesDiscarded(panel.getNumberofRecordsDiscarded());
	}
	@Override
	public void disableButton(boolean value) 
	{
		// The value is passed straight through: true enables the next button and false disables
		// it.
		getWizard().getModel().setNextFinishButtonEnabled(value);
	}
}
//end class ConflictPanelDescriptor
