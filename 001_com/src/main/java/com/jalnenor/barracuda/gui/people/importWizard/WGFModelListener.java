/*
 * Table model listener for the conflict table. On UPDATE events it asks the conflict panel for its
 * selected duplicates and logs how many there are.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Logger;

public class WGFModelListener implements TableModelListener {
	
	JTable table;

	ConflictPanel m_conflictPanel;

	WGFModelListener(JTable table, ConflictPanel m_conflictPanel) {
		this.table = table;
		this.m_conflictPanel = m_conflictPanel;
	}

	/** Logger reference for debugging/error prupose. */
	private static final Logger LOG = Logger.getLogger(WGFModelListener.class);

	public void tableChanged(TableModelEvent e) {
		// Any other event type, such as an insert or delete, does nothing.
		switch (e.getType()) {
		case TableModelEvent.UPDATE:

			m_conflictPanel.getSelectedDuplicateList();
			LOG.info("CheckBox Selected here......................."+m_conflictPanel.getSelectedDuplicateList()
					.size());

			break;
		}
	}
}
