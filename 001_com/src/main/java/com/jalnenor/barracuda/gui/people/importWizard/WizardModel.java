package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.gui.components.BarracudaFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

/**
 * State shared by the steps of the import wizard: the chosen file or folder, the duplicates found
 * and chosen, the counts for the summary, and the Next/Finish button. The steps registered with
 * the wizard observe it and are notified when the user cancels.
 */
public class WizardModel extends Observable
{
	private final Wizard wizard;
	private BarracudaFrame parentFrame;
	private String fileNameText;
	private boolean singleFileSelected;
	private boolean folderSelected;
	private List<DuplicateRecord> duplicateList;
	private List<DuplicateRecord> selectedDuplicateList;
	private ArrayList<String> unSelectedDuplicateList;
	/**
	 * Maps each file name to its state. The lists and this map are kept as given, not copied, so a
	 * caller's later changes show here.
	 */
	private HashMap<String, String> fileSummary = new HashMap<String, String>();
	private int totalFilesCount;
	private int totalFilesImported;
	private int filesCorrupted;
	private int duplicateFilesDiscarded;
	private int totalDuplicateLockedFiles;

	/**
	 * Package-visible: each Wizard makes its own model when it is built.
	 */
	WizardModel(Wizard wizard)
	{
		this.wizard = wizard;
	}

	/** Tells every registered step that the user cancelled. */
	void cancel()
	{
		// Observable.notifyObservers does nothing unless setChanged was called first. It then
		// clears the flag and calls every step's update with a null argument.
		setChanged();
		notifyObservers();
	}

	/** @param textKey a resource key or text for the Next/Finish button */
	public void setNextFinishButtonText(String textKey)
	{
		// Wizard.setCurrentPanel sets Next or Finish again on every step change, so this text
		// lasts only until the next step is shown.
		wizard.getNextButton().setText(textKey);
	}

	public void setNextFinishButtonEnabled(boolean enabled)
	{
		wizard.setNextFinishButtonEnabled(enabled);
	}

	public void setParentFrame(BarracudaFrame frame)
	{
		parentFrame = frame;
	}

	/** Shows the imported people in the main window's people list. */
	public void refreshPeopleList()
	{
		// Without setParentFrame this does nothing.
		if (parentFrame != null)
		{
			parentFrame.refreshPeopleList();
		}
	}

	public String getFileNameText()
	{
		return fileNameText;
	}

	public void setFileNameText(String fileNameText)
	{
		this.fileNameText = fileNameText;
	}

	public boolean isSingleFileSelected()
	{
		return singleFileSelected;
	}

	public void setSingleFileSelected(boolean singleFileSelected)
	{
		this.singleFileSelected = singleFileSelected;
	}

	public boolean isFolderSelected()
	{
		return folderSelected;
	}

	public void setFolderSelected(boolean folderSelected)
	{
		this.folderSelected = folderSelected;
	}

	public List<DuplicateRecord> getDuplicateList()
	{
		return duplicateList;
	}

	public void setDuplicateList(List<DuplicateRecord> duplicateList)
	{
		this.duplicateList = duplicateList;
	}

	public List<DuplicateRecord> getSelectedDuplicateList()
	{
		return selectedDuplicateList;
	}

	public void setSelectedDuplicateList(List<DuplicateRecord> selectedDuplicateList)
	{
		this.selectedDuplicateList = selectedDuplicateList;
	}

	public void setUnSelectedDuplicateList(ArrayList<String> unSelectedDuplicateList)
	{
		this.unSelectedDuplicateList = unSelectedDuplicateList;
	}

	public HashMap<String, String> getFileSummary()
	{
		return fileSummary;
	}

	public void setFileSummary(HashMap<String, String> fileSummary)
	{
		this.fileSummary = fileSummary;
	}

	/** @param state "success", "locked" or an error code such as "WGF04" */
	public void addToFileSummary(String fileName, String state)
	{
		// Adding a file name again replaces its earlier state.
		fileSummary.put(fileName, state);
	}

	public void setTotalFilesCount(int totalFilesCount)
	{
		this.totalFilesCount = totalFilesCount;
	}

	public int getTotalFilesImported()
	{
		return totalFilesImported;
	}

	public void setTotalFilesImported(int totalFilesImported)
	{
		this.totalFilesImported = totalFilesImported;
	}

	public int getFilesCorrupted()
	{
		return filesCorrupted;
	}

	public void setFilesCorrupted(int filesCorrupted)
	{
		this.filesCorrupted = filesCorrupted;
	}

	public int getDuplicateFilesDiscarded()
	{
		return duplicateFilesDiscarded;
	}

	public void setDuplicateFilesDiscarded(int duplicateFilesDiscarded)
	{
		this.duplicateFilesDiscarded = duplicateFilesDiscarded;
	}

	public int getTotalDuplicateLockedFiles()
	{
		return totalDuplicateLockedFiles;
	}

	public void setTotalDuplicateLockedFiles(int totalDuplicateLockedFiles)
	{
		this.totalDuplicateLockedFiles = totalDuplicateLockedFiles;
	}
}
