/*
 * Shows duplicate import records in a table whose column 0 is a checkbox deciding whether each
 * record is imported as a duplicate. setDuplicateList stores the records and setTableModel loads
 * them into the table. getSelectedDuplicateList returns the checked records and, as a side effect,
 * rebuilds the unchecked file names that getUnSelectedRecords hands out. Registered observers are
 * notified through disablebutton.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.Localized;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ConflictPanel extends JPanel implements IGUIBarracudaConstants,
		WGFComponentStateObserver, Localized {

	/**
	 * Static, so every instance shares it; localeUpdated rewrites its entries in place.
	 */
	public static final String[] columnNames = {
			BarracudaUtils.getGUIResourceBundles().getString("importAsDuplicate"),
			BarracudaUtils.getGUIResourceBundles().getString("IDNum"),
			BarracudaUtils.getGUIResourceBundles().getString("importLastFirstName"),
			BarracudaUtils.getGUIResourceBundles().getString("DDate") };
	private final ConflictTableModel tableModel;
	private List<DuplicateRecord> duplicateList;
	private final ArrayList<String> unSelectedRecords = new ArrayList<String>();
	JTable table;
	private final Vector<WGFObserver> observersList = new Vector<WGFObserver>();

	public ConflictPanel() {
		this.setLayout(new BorderLayout());
		tableModel = new ConflictTableModel(columnNames);
		tableModel.addTableModelListener(new WGFModelListener(table, this));
		add(getTitlePanel(), BorderLayout.NORTH);
		add(getContentPanel(), BorderLayout.CENTER);
	}

	private JPanel getTitlePanel() {
		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));

		final JLabel welcomeTitle = new LLabel();
		welcomeTitle.setText(BarracudaLocale.getInstance().getString(
				"ImportConflictStep"));
		titlePanel.add(welcomeTitle);

		JLabel welcomeMsgLabel = new LLabel();
		welcomeMsgLabel.setText("ImportConflictHTML");
		titlePanel.add(welcomeMsgLabel);
		return titlePanel;
	}

	private JPanel getContentPanel() {
		JPanel contentPanel = new JPanel(new BorderLayout());
		table = new JTable();
		// Tab and Shift+Tab move focus out of the table instead of between cells, any modifier
		// meaning backward; Enter is consumed so it does not move the row selection.
		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_TAB) {
					if (e.getModifiers() > 0) {
						table.transferFocusBackward();
					} else {
						table.transferFocus();
					}
					e.consume();
				}
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					e.consume();
				}
			}
		});
		table.setPreferredScrollableViewportSize(new Dimension(500, 120));
		contentPanel.add(new JScrollPane(table), BorderLayout.CENTER);
		return contentPanel;
	}

	/**
	 * Replaces the rows with the duplicate list, so showing the panel again lists each record once.
	 */
	public void setTableModel() {
		populateTableModel();
		table.setModel(tableModel);
	}

	private void populateTableModel() {
		tableModel.dataVector.clear();
		// Listeners learn of the cleared rows before new ones are added; a null or empty duplicate
		// list leaves the table empty.
		tableModel.fireTableDataChanged();
		if (duplicateList != null && duplicateList.size() > 0) {
			for (int index = 0; index < duplicateList.size(); index++) {
				DuplicateRecord record = duplicateList.get(index);
				tableModel.addRow(record);
			}
		}
	}

	/**
	 * Column 0 holds the import-as-duplicate checkbox. Each call rebuilds unSelectedRecords from
	 * the unchecked file names.
	 */
	public ArrayList<DuplicateRecord> getSelectedDuplicateList() {
		ArrayList<DuplicateRecord> duplication = new ArrayList<DuplicateRecord>();
		unSelectedRecords.clear();
		int rowCount = tableModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			if (tableModel.getValueAt(i, 0).equals(Boolean.TRUE)) {
				DuplicateRecord duprecords = tableModel.getRecordAtRow(i);

				// Equal records checked in several rows are returned once.
				if (!duplication.contains(duprecords)) {
					duplication.add(duprecords);
				}
			} else {
				DuplicateRecord duprecords = tableModel.getRecordAtRow(i);
				unSelectedRecords.add(duprecords.getFileName());
			}
		}
		return duplication;
	}

	/**
	 * Rows minus distinct checked records; it also rebuilds unSelectedRecords by calling
	 * getSelectedDuplicateList. Example: 5 rows with 2 different records checked gives 3.
	 */
	public int getNumberofRecordsDiscarded() {
		return tableModel.getRowCount() - getSelectedDuplicateList().size();
	}

	public void setDuplicateList(List<DuplicateRecord> list) {
		this.duplicateList = list;
	}

	public List<DuplicateRecord> getDuplicateList() {
		return duplicateList;
	}

	@Override
	public void disablebutton(boolean status) {
		for (int i = 0; i < observersList.size(); i++) {
			observersList.get(i).disableButton(status);
		}
	}

	@Override
	public void register(WGFObserver obj) {
		observersList.addElement(obj);
	}

	@Override
	public void unRegister(WGFObserver obj) {
	}

	@Override
	public void localeUpdated() {
		columnNames[0] = BarracudaUtils.getGUIResourceBundles().getString("importAsDuplicate");
		columnNames[1] = BarracudaUtils.getGUIResourceBundles().getString("IDNum");
		columnNames[2] = BarracudaUtils.getGUIResourceBundles().getString("importLastFirstName");
		columnNames[3] = BarracudaUtils.getGUIResourceBundles().getString("DDate");
		tableModel.setColumnHeaders(columnNames);
	}

	/**
	 * Returns the live list, which reflects only the most recent getSelectedDuplicateList or
	 * getNumberofRecordsDiscarded call.
	 */
	public ArrayList<String> getUnSelectedRecords() {
		return unSelectedRecords;
	}
}
