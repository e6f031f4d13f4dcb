/*
 * Turns a day's readings into a four-column print grid in which each reading becomes three stacked
 * cells holding its value, time and icon. The constructor sorts readings into "other", "pre",
 * "post" and "hba1c" lists in rearrangedMap. It then emits three rows per index up to the length
 * of the longest list, padding shorter columns with fresh DataBean objects. getValueTypeAt assigns
 * each cell's type by the row's position within its group of three.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import li.netcat.print.table.TableDataModel;

/**
 * This is the model for the table cell.
 *
 */
public class LogBookPrintDataModel implements TableDataModel{

    private final List _rows;
    private final String[] _headers;

    /** place where we put the data. */
    Map<String,ArrayList<DataBean>> rearrangedMap = new HashMap<String,ArrayList<DataBean>>();

    /**
     * Constructor
     */
    public LogBookPrintDataModel(final ArrayList<DataBean> bean) {
        _rows = new ArrayList();

		// These four keys are fixed, so every bean without a positive HbA1c must carry a marker of
		// "pre", "post" or "other".
		rearrangedMap.put("pre",new ArrayList<DataBean>());
        rearrangedMap.put("post", new ArrayList<DataBean>());
        rearrangedMap.put("other", new ArrayList<DataBean>());
        rearrangedMap.put("hba1c", new ArrayList<DataBean>());

		_headers = new String[]{"99999","99999","99999","99999"};

		DataBean db = null;
		int biggest = 0;
		for (int i = 0; i < bean.size(); i++) {
			 db = bean.get(i);
			 // A non-empty HbA1c must parse as a float, or parseFloat throws
			 // NumberFormatException. Only a value above zero routes the bean to the hba1c list,
			 // whatever its marker.
			 if (db.getHbA1c() != null && !db.getHbA1c().equals("") &&
					 Float.parseFloat(db.getHbA1c()) > 0.0f) {
				 rearrangedMap.get("hba1c").add(db);
		         // biggest ends as the longest list size. For example, 2 pre, 1 post, 0 other and
		         // 1 hba1c readings give biggest 2 and six rows.
		         if (biggest < rearrangedMap.get("hba1c").size()) {
		                  biggest = rearrangedMap.get("hba1c").size();
		         }
			 } else {
				 // Any marker other than the three keys gets null from the map, and the add call
				 // then throws NullPointerException.
				 rearrangedMap.get(db.getMarker()).add(db);
		         if (biggest < rearrangedMap.get(db.getMarker()).size()) {
		                  biggest = rearrangedMap.get(db.getMarker()).size();
		         }
			 }
		}
		db = null;
		DataBean convertDateBean_pre = null;
		DataBean convertDateBean_post = null;
		DataBean convertDateBean_hba1c = null;
		DataBean convertDateBean_other = null;
		for (int i = 0; i < biggest ; i++) {
			convertDateBean_pre = rearrangedMap.get("pre").size() > i ?
					 rearrangedMap.get("pre").get(i) : new DataBean();
			// Cuts "HH:mm:ss" times such as "14:30:00" to "14:30" by calling setTime on the bean
			// itself, so the caller's beans are changed too.
			if(convertDateBean_pre.getTime().length()>=8)		
			convertDateBean_pre.setTime(convertDateBean_pre.getTime().substring(0, 5));
			convertDateBean_post = rearrangedMap.get("post").size() > i ?
					 rearrangedMap.get("post").get(i) : new DataBean();
			if(convertDateBean_post.getTime().length()>=8)		
				convertDateBean_post.setTime(convertDateBean_post.getTime().substring(0, 5));
			convertDateBean_other = rearrangedMap.get("other").size() > i ?
					 rearrangedMap.get("other").get(i): new DataBean();	
			if(convertDateBean_other.getTime().length()>=8)		
				convertDateBean_other.setTime(convertDateBean_other.getTime().substring(0, 5));
			convertDateBean_hba1c = rearrangedMap.get("hba1c").size() > i ?
					rearrangedMap.get("hba1c").get(i): new DataBean();	
			if(convertDateBean_hba1c.getTime().length()>=8)		
				convertDateBean_hba1c.setTime(convertDateBean_hba1c.getTime().substring(0, 5));
            // Cells are passed in other, pre, post, hba1c order, which is the column order of the
            // grid.
            add(convertDateBean_other.getValue(),convertDateBean_pre.getValue(),convertDateBean_post.getValue(),convertDateBean_hba1c.getValue());
            add(convertDateBean_other.getTime(),convertDateBean_pre.getTime(),convertDateBean_post.getTime(),convertDateBean_hba1c.getTime());
            add(convertDateBean_other.getIcon(),convertDateBean_pre.getIcon(),convertDateBean_post.getIcon(),convertDateBean_hba1c.getIcon());
	    }
    }

    /**
     * Add a new row of four cells
     */
    public void add(String pre,String post, String marker, String icon) {
       _rows.add(new String[] { pre,post, marker, icon});
    }

    /*
     * Methods
     */

    public int getColumnCount() {
        return _headers.length;
    }

    public Object getFooterAt(int column) {
        return null;
    }

    public Object getFooterTypeAt(int column) {
        return null;
    }

    public Object getHeaderAt(int column) {
        return _headers[column];
    }

    public Object getHeaderTypeAt(int column) {
        return String.class;
    }

    public int getRowCount() {
        return _rows.size();
    }

    public Object getValueAt(int row, int column) {
        String strings[] = (String[]) _rows.get(row);
         return strings[column];
    }

    public Object getValueTypeAt(int row, int column) {
        return getTypeAt(row);
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean hasHeader() {
        return false;
    }

    private Object getTypeAt(int row) {
        // Rows 0, 3, 6 and so on hold values and report String. Rows 1, 4 and so on hold times and
        // report Number. Rows 2, 5 and so on hold icons and report Icon, though every cell stores
        // a String.
        return row%3==0? String.class:row%3==1? Number.class:Icon.class;
    }
}
