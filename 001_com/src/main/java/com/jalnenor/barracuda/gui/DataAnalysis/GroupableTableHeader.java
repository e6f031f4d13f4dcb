/*
 * Provides a table header bound to a GroupableTableColumnModel and painted by
 * GroupableTableHeaderUI, with column drag-reordering turned off. setColumnMargin copies the
 * column model's margin into each non-null column group.
 */
package com.jalnenor.barracuda.gui.DataAnalysis;

import java.util.Iterator;

import javax.swing.table.JTableHeader;

public class GroupableTableHeader extends JTableHeader {

	private static final long serialVersionUID = 1L;

	private static final String uiClassID = "GroupableTableHeaderUI";
	
	/**
	 * Creates a header for the given grouped column model.
	 * @param cm
	 */
	public GroupableTableHeader(final GroupableTableColumnModel cm) {
		super(cm); 
		setUI(new GroupableTableHeaderUI());
		setReorderingAllowed(false);
	}
	
	 /**
	  * Takes no argument: it reads the margin from the current column model and does nothing when
	  * that model is not a GroupableTableColumnModel.
	  */
	 public void setColumnMargin() {
		    final int columnMargin = getColumnModel().getColumnMargin();
		    if(columnModel instanceof GroupableTableColumnModel) {
		      final GroupableTableColumnModel cm = (GroupableTableColumnModel)columnModel;
		      for(final Iterator<ColumnGroup> e=cm.columnGroupIterator();e.hasNext();) {
		        final ColumnGroup cGroup = e.next();
		        if(cGroup != null){
		          cGroup.setColumnMargin(columnMargin);
		        }
		      }
		    }
		  }
	
	
}
