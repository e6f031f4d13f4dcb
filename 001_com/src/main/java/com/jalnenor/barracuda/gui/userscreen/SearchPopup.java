/*
 * Extends a text field with a type-ahead popup that filters a set of patient records by the typed
 * text and lists the matches in a borderless window under the field. The inner Completer listens
 * to the field's document. Every edit rebuilds the table model from its candidate list by a
 * case-insensitive substring match, then positions and shows the window. Clicking a row writes
 * that record's formatted text into the field, enables the associate button passed in and stores
 * the record as the selection. CellHighlightRenderer shades the typed text inside each cell, using
 * the row indexes that buildPopup records in existingRowList.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultHighlighter;

import org.apache.log4j.Logger;

public class SearchPopup extends JTextField implements IGUIBarracudaConstants{
    private static final Logger log = Logger.getLogger(SearchPopup.class);
	private static final long serialVersionUID = 1L;
	private final Completer completerAllList;
     private JList completionList;
     private final PatientTableModel patientTableModel;
     private final JScrollPane listScroller;
     private JWindow listWindow;
     private final JTable patientTable;
    
     private final ActionButton btnAssociate;
     
     /**
      * Holds the last record picked by a row click or setSelected. Clearing or rebuilding the
      * completions leaves it unchanged, so callers see the previous pick until a new one is made.
      */
     Object selectedObj;
    
 
     
     
    /**
     * The Completer is created first and registers itself on the document in its own constructor,
     * so edits drive the popup from the start. btnAssociate is only ever enabled in this class, on
     * a row click; nothing here disables it.
     */
    public SearchPopup(Container parent, int colLen, ActionButton  btnAssociate) {
        super(colLen);
        completerAllList = new Completer();
        this.btnAssociate = btnAssociate;
        patientTableModel = new PatientTableModel();
        patientTable = new JTable(patientTableModel){
             
            // The tooltip for the hovered row is the same formatted string that a click would put
            // into the field.
            public String getToolTipText(MouseEvent evt) {
                int row = rowAtPoint(evt.getPoint());
                return patientTableModel.getFormatedValueAtRow(row);
            }
        };
         patientTable.getSelectionModel().setSelectionMode(
                 ListSelectionModel.SINGLE_SELECTION
                 );
         
        patientTable.addMouseListener(new PatientTableMouseListener());
        patientTable.setShowVerticalLines(false);
        patientTable.setShowHorizontalLines(false);
        
        patientTable.setTableHeader(null);
        patientTable.setDefaultRenderer(Object.class, new CellHighlightRenderer());
        listScroller = new JScrollPane(patientTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        		ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
 
        // The popup window is owned by the parent. A parent that is neither a JDialog nor a JFrame
        // fails the cast with ClassCastException, and a null parent takes the JFrame branch
        // because casting null succeeds.
        if(parent instanceof JDialog) {
            listWindow = new JWindow((JDialog)parent);
        }
        else {
            listWindow = new JWindow((JFrame)parent);
        }
        // showPopup asks the window for focus, and this listener hands focus straight back to the
        // field, so the user can keep typing while the list is open.
        listWindow.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                SearchPopup.this.grabFocus();
            }
        });
        listWindow.setPreferredSize(new Dimension(460,100));
        listWindow.setBounds(20, 20, 460,100);
        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
            if(e.getKeyCode()==KeyEvent.VK_ESCAPE) {
                hidePopup();
            }
            
            }
        });
        this.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                // A click in the field hides the list unless the window holds focus, which the
                // focus forwarding above makes uncommon.
                if (! listWindow.hasFocus()) {
                    hidePopup();
                }
            }
        });
        listWindow.getContentPane().add(listScroller);
    }
    
    public void hidePopup() {
        listWindow.setVisible(false);
    }
    
    /**
     * Shows the rows already in the model without filtering again. With an empty field the window
     * is only hidden.
     */
    public void showPopup() {
    	if(getText().length() < 1){
    		listWindow.setVisible(false);
    		return;
    	}
    	if(completerAllList != null){
    		    completerAllList.showPopup();
    	}

}
    
    public Object getSelected() {
        return selectedObj;
    }
 
    public void setSelected(Object listObj) {
        selectedObj = listObj;
    }
    
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        listScroller.setPreferredSize(new Dimension(w, 200));
    }
     
    /**
     * Items must be PatientInformationDataObject, because buildPopup casts each one. Every call
     * filters again and may reopen the popup while the field has text, so adding N records
     * rebuilds the model N times.
     */
    public void addCompletion(Object text) {
            completerAllList.addCompletion(text);
    }
    
    public void clearCompletions() {
        completerAllList.clearCompletions();
    }
     
    public void valueChanged(ListSelectionEvent e) {
        if(e.getValueIsAdjusting()){
            return;
        }
        if(completionList.getModel().getSize() == 0) {
            return;
        }
        
        
    }
    
    /**
     * Provides three read-only columns (ID, name, date of birth) over patientList, which
     * buildPopup clears and refills on each edit.
     */
    class PatientTableModel extends AbstractTableModel {
        public static final int ID_INDEX = 0; 
        public static final int NAME_INDEX = 1;
        public static final int DOB_INDEX = 2;
         
        protected ArrayList<PatientInformationDataObject> patientList = new ArrayList<PatientInformationDataObject>();
         
   
        public PatientTableModel() {
        	
        }
         
        /**
         * Names are read from the resource bundle on every call and indexed by column, so only
         * indexes 0 to 2 are valid.
         */
        public String getColumnName(int column) {
            String[] colname = {BarracudaUtils.getGUIResourceBundles().getString("Id"),
            		BarracudaUtils.getGUIResourceBundles().getString("Lastname")+", "+BarracudaUtils.getGUIResourceBundles().getString("Firstname"),
            		BarracudaUtils.getGUIResourceBundles().getString("DDate")};
         
            return colname[column];
      }
         
      public boolean isCellEditable(int rowIndex, int mColIndex) {
    	  return false;
      }
         
   
      /**
       * Joins the ID, first name, last name and localized birth date with single spaces. It drops
       * the ID when it is empty, and drops the space after the last name when the date is empty or
       * fails to parse. For ID "", first "Ann", last "Lee" and no date, the result is "Ann Lee";
       * with ID "42" it becomes "42 Ann Lee".
       */
      public String getFormatedValueAtRow(int row){
            StringBuilder sb = new StringBuilder();
            
            PatientInformationDataObject po = patientList.get(row);
         
            String date = po.getStrDateOfBirth();
            String tmpDate = "";
            tmpDate = getDateLocalPopup(date);
            if (! po.getStrID_Number().equals("")){
                sb.append(po.getStrID_Number()+" ");
            }
            
            sb.append(po.getStrFirstName()+" ");
            if (! tmpDate.equals("")){
                sb.append(po.getStrLastName()+" ");
            }else{
                sb.append(po.getStrLastName());
            }
            sb.append(tmpDate);
              
            return sb.toString();
      }

      public Object getValueAtRow(int row){
    	  if(patientList.size()>= row){
    		  return patientList.get(row);
    	  }else{
    		  return null;
    	  }
      }

      /**
       * The name column shows the first name then the last name. The date column goes through
       * getDateLocalPopup, so a date that cannot be read shows as an empty cell.
       */
      public Object getValueAt(int rowIndex, int mColIndex) {
          switch (mColIndex) {
              case ID_INDEX:
                  PatientInformationDataObject po = patientList.get(rowIndex);
                  return po.getStrID_Number();
      
              case NAME_INDEX:
                  po = patientList.get(rowIndex);
                  return po.getStrFirstName()+ " "+po.getStrLastName();
                  
              case DOB_INDEX:
                  po = patientList.get(rowIndex);
                  String date = po.getStrDateOfBirth();
                  String tmpDate = "";
                    tmpDate = getDateLocalPopup(date);  
                  return tmpDate;  
                 
            }
            return new Object();
      }
    
         
        /**
         * Reads the stored date as yyyy-MM-dd and rewrites it with the LDates medium format. A
         * blank string, or one that fails to parse, gives "", and a parse failure is only logged
         * at debug level. SimpleDateFormat is lenient by default, so an out-of-range month such as
         * 13 rolls over instead of failing.
         */
        public String getDateLocalPopup(String strDate){
            String s = "";
            if (strDate.trim().equals("")) return "";
        
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    
            Date d = null;
            
    
            try {
                d = formater.parse(strDate);
                s = LDates.getMedDate().format(d);
            } catch (ParseException e) {
                log.debug("Unable to parse the String:"+e.getMessage());
            }
            
            return s;
        }
        
        
        public int getRowCount() {
            return patientList.size();
        }
        
        public void addRow(PatientInformationDataObject patientObject){
            patientList.add(patientObject);
        }
        
        
        public int getColumnCount() {
            return 3;
        }
        
        public void clearModel(){
            patientList.clear();
        }

    }
    
    private class PatientTableMouseListener extends MouseAdapter {
    	
        /**
         * Only events with a click count of 1 act. The second event of a double click has count 2
         * and is ignored, since the first event has already done the work.
         */
        public void mouseClicked(MouseEvent e) {
            if(e.getClickCount() == 1) {
                int rowIdx = patientTable.getSelectedRow();
                // The Completer is detached while the text is replaced. setText fires remove and
                // insert events, which would otherwise filter on the formatted string and reopen
                // the window that is about to be hidden.
                getDocument().removeDocumentListener(completerAllList);
                 setText(patientTableModel.getFormatedValueAtRow(rowIdx));
                getDocument().addDocumentListener(completerAllList);
                listWindow.setVisible(false);
                btnAssociate.setEnabled(true);
                
                Object rowData = patientTableModel.getValueAtRow(rowIdx);
                if (rowData != null){
                	setSelected(rowData);
                }
                
            }
    }
}


    /**
     * Holds row indexes added by buildPopup, one per matched row. The renderer shades only rows
     * whose index is listed here, and each rebuild appends 0 to n-1 again, so every row in the
     * current model is present.
     */
    public  List<Integer> existingRowList = new ArrayList<Integer>();
    
    /**
     * One text field instance renders every cell. getTableCellRendererComponent stores the match
     * position for the cell being drawn, and paintComponent reads those fields right after, so the
     * two must run in that order for each cell.
     */
    class CellHighlightRenderer extends JTextField implements TableCellRenderer{
        
       
        int len;
        int first;
        int last;
        int rowCount;
        String cellStringValue;
        String txt;
       
        
        public DefaultHighlighter high = new DefaultHighlighter();
        public DefaultHighlighter.DefaultHighlightPainter highlightPainter =
        new DefaultHighlighter.DefaultHighlightPainter(new Color(198,198,250)); 
               
        
         public CellHighlightRenderer() {
            setBorder(BorderFactory.createEmptyBorder());
            this.setHighlighter(high);
            
        }
                
        

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
        		rowCount = row;
        		setFont(table.getFont());
        	
        		// For example, with field text "le" and cell "Ann Lee", cellStringValue is "ann
        		// lee", first is 4 and last is 6, so characters 4 and 5 ("Le") are shaded; len is
        		// the cell length, 7. Matching is done per cell, so typed text that spans the ID
        		// and name columns is not shaded.
        		cellStringValue = value.toString().toLowerCase();
                setValue(value);
                txt = SearchPopup.this.getText().toLowerCase();
                len = getText().length();
                first = cellStringValue.indexOf(txt);
        		last = first+txt.length();
        		
    			
            return this;
                    
        }
        

        protected void setValue(Object value) {
            setText((value == null) ? "" : value.toString());
        }
        
       
        protected void paintComponent(Graphics g){
            for(Integer i : existingRowList) {
                // Shades only when the row was recorded, a match was found (first >= 0) and the
                // match ends inside the cell text. addHighlight throws for offsets past the text;
                // that exception is logged and the highlight is skipped.
                if((i.intValue() == rowCount) && (len > (last-1)) && (first >=0)){
        		
      				try{
        			 high.addHighlight(first, last, highlightPainter);
        			 break;
      				}catch(Exception ex){ log.debug(ex.getMessage());}
                }
                
        	}
            super.paintComponent(g);
            
            
        }
    
    }

    
    
 
    /**
     * Holds every candidate record and turns each document edit into a rebuilt, repositioned
     * popup.
     */
    private class Completer implements DocumentListener {
        private final ArrayList<Object> completionsPopupList = new ArrayList<Object>();
        
        public Completer() {
            SearchPopup.this.getDocument().addDocumentListener(this);
        }
        
        public void addCompletion(Object text) {
            completionsPopupList.add(text);
            
            buildAndShowPopup();
        }
        
        public void removeCompletion(Object text) {
            completionsPopupList.remove(text);
            buildAndShowPopup();
            
        }
        
        public void clearCompletions() {
            completionsPopupList.clear();
            buildAndShowPopup();
            listWindow.setVisible(false);
        }
        
        private void buildPopup() {
             patientTableModel.clearModel();
            Iterator completionsIterator = completionsPopupList.iterator();
            StringBuilder curWordBuf;
            String curText = getText();
            curWordBuf = new StringBuilder();
            while(completionsIterator.hasNext()) {
                curWordBuf.setLength(0);
                                 
                
                PatientInformationDataObject patientObj = (PatientInformationDataObject)completionsIterator.next();
                curWordBuf.append(patientObj.getStrID_Number())
                .append(" ")
                .append(patientObj.getStrFirstName())
                .append(" ")
                .append(patientObj.getStrLastName())
                .append(" ")
                .append(getDateLocalPopup(patientObj.getStrDateOfBirth()));
         

                String popupString = curWordBuf.toString();
                // Each record is matched as the lowercased string "ID first last date", so typing
                // "ann" or "42 ann" both match a record with ID 42 and first name Ann.
                if (popupString.toLowerCase().indexOf(curText.toLowerCase()) != -1){
                	existingRowList.add(patientTableModel.getRowCount());
                	patientTableModel.addRow(patientObj);
                } 
            }
            // The window height is 20 pixels per row for up to 5 rows; for example, 3 matches give
            // 60. With 6 or more rows it stays at 100 and the table scrolls.
            if(patientTableModel.getRowCount() <6){
            	log.info("popup peple size < 6....:"+patientTableModel.getRowCount());
            	listWindow.setBounds(20, 20, 460,(patientTableModel.getRowCount()*20));
            }else{
            	log.info("popup peple size more than 5 people....:"+patientTableModel.getRowCount());
            	listWindow.setBounds(20, 20, 460,100);
            }
            patientTableModel.fireTableDataChanged();
        }
        
        /**
         * Does the same conversion as the model's method, but logs a blank date as an error.
         */
        private String getDateLocalPopup(String strDate){
            String s = "";
            
            if (strDate.trim().equals("")){
                log.error("Received a empty date string !!!");
                return "";
            }
            
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            
              
            if(strDate != null){
                try{
                     s = LDates.getMedDate().format(formater.parse(strDate));  
                                
                }catch(ParseException e){
                    log.debug("Unable to parse the String:"+e.getMessage());
                }
            }
            return s;
     }
       
        private void showPopup() {
        	// With no matching rows the window is hidden. Positioning needs the field to be on
        	// screen, because getLocationOnScreen throws otherwise. The window goes directly below
        	// the field: a field at (300, 200) that is 25 pixels high puts it at (300, 225).
        	if (patientTableModel.getRowCount() == 0){
        		listWindow.setVisible(false);
        		return;
        	}	
            if (isShowing()){
                Point textFieldLocScreen = getLocationOnScreen();
                Integer x = Integer.valueOf(textFieldLocScreen.x);
                Integer y = Integer.valueOf(textFieldLocScreen.y+SearchPopup.this.getHeight());
                listWindow.setLocation(x, y);
                listWindow.setVisible(true);
                // The caret moves to the end so typing continues after the existing text. The
                // focus request that follows is handed straight back by the window's focus
                // listener.
                SearchPopup.this.setCaretPosition(SearchPopup.this.getText().length());
                listWindow.requestFocusInWindow();
	            if(LicenseAgreementBuilder.macOS){
		            listWindow.repaint();
	            }
            }
        }
         
       
        
        /**
         * An emptied field hides the window without a rebuild, so the model keeps the rows from
         * the last non-empty search.
         */
        private void buildAndShowPopup() {
        	//hide popup if the length of the search field is smaller than 1.
        	if(getText().length() < 1){
        		listWindow.setVisible(false);
        		return;
        	}
            buildPopup();
            showPopup();
        }
         
        
        /**
         * Insertions, removals and attribute changes all trigger the same rebuild.
         */
        public void changedUpdate(DocumentEvent e) {
            buildAndShowPopup();
        }
        
        public void insertUpdate(DocumentEvent e) {
            buildAndShowPopup();
        }
        
        public void removeUpdate(DocumentEvent e) {
            buildAndShowPopup();
        }
    }
	
}
