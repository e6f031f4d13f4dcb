/*
 * Builds the per-cell table models that the table printing component asks for when it lays out
 * logbook, daily and data-analysis reports. Logbook rows map to date keys through the date vectors
 * of the ReportsGlobalModel singleton. Each date key selects an inner map of DataBean lists keyed
 * by data type. The daily and data-analysis models instead read string lists from the print data
 * of ModalDayOutput and LogbookDataAnalysisOutput. The cell model getters catch lookup failures
 * and empty lists and return a BlankModel instead of throwing.
 */
package com.jalnenor.barracuda.reports.logbookOutput.adapter;

import com.jalnenor.barracuda.reports.logbookOutput.model.BlankModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.CommentsCellModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.Hba1cCellModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.HeaderModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.LogBookPrintDataModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.LogbookCellModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.LogbookDAHeaderModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.NotesModel;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.print.LogbookCellPrintModel;
import com.jalnenor.barracuda.reports.print.LogbookDataAnalysisOutput;
import com.jalnenor.barracuda.reports.print.ModalDayCellPrintModel;
import com.jalnenor.barracuda.reports.print.ModalDayOutput;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import li.netcat.print.table.TableDataModel;

import org.apache.log4j.Logger;

/**
 * 
 * This class is Adapter Specifically built for our Table Printer Component.
 * Not generic
 * 
 *
 */
public class ReportCatAdapter {

	/**
	 * Logger for this class
	 */
	private static final Logger LOG = Logger
			.getLogger(ReportCatAdapter.class);

	/**
	 * Map to hold the DATA
	 */
	private final Map<String, Map<String, ArrayList<DataBean>>> map;

	/**
	 * Last model created for a data cell
	 */
	private TableDataModel logBookPrintDataModel;
	/**
	 * Holds only the last data model that getModel or getDataBeanModel built; blank, hba1c and
	 * notes results leave it unchanged.
	 */
	public TableDataModel getLogBookPrintDataModel() {
		return logBookPrintDataModel;
	}

	/**
	 * Constructor to set the data map
	 * @param map
	 */
	public ReportCatAdapter(Map<String, Map<String, ArrayList<DataBean>>> map) {
		// The outer key is a date key, and the inner key is a data type such as "comments" or
		// "notes".
		this.map = map;
	}
	
	/**
	 * Method to populate the data into the model
	 * @param rowIndex
	 * @param dataType
	 * @return
	 */
	public TableDataModel getModel(int rowIndex, String dataType) {
		try{
			// Reads getDatesVector, while getDataBeanModel and getRowsWithoutData index
			// getPrintLbkDateRangeVector. An out-of-range row or a date missing from the map
			// throws, and the catch below turns that into a blank cell.
			String dateKey = ReportsGlobalModel.getInstance().getDatesVector().get(rowIndex);
			if(map.get(dateKey).get(dataType) == null){
				return (new BlankModel());
			}else{
				if(map.get(dateKey).get(dataType).size()>0){
					logBookPrintDataModel = new LogBookPrintDataModel(map.get(dateKey).get(dataType));
					return logBookPrintDataModel;	
				}
				else{
					return (new BlankModel());
				}
			}
		}catch (Exception e) {
			// The exception is logged only at debug level before a blank cell is returned.
			LOG.debug(e.getMessage());
			return (new BlankModel());
		}
		
	}
	
	/**
	 * Method to populate the data into the Model
	 * @param rowIndex
	 * @param dataType
	 * @return
	 */
	public TableDataModel getDataBeanModel(int rowIndex, String dataType){
		try{
			// Uses the print date range vector, so row indexes here line up with those that
			// getRowsWithoutData reports.
			String dateKey = ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector().get(rowIndex);
			// For "hba1c", the code collects beans from every list under the date whose HbA1c text
			// parses to zero or more. A non-numeric value throws, which blanks the whole cell.
			if(dataType.equals("hba1c")){
				DataBean dataBean = null; Map<String,ArrayList<DataBean>> previousMonths = null;ArrayList<DataBean> dataList = new ArrayList<DataBean>();
				previousMonths	= map.get(dateKey);
				DataBean dataBeanTemp = null;
				ArrayList<DataBean> tempList = new ArrayList<DataBean>();
				Set<String> keys  = previousMonths.keySet();
				for (String key : keys) {
					dataList = previousMonths.get(key);
					if(dataList.size()>0){
						for(int i=0;i<=(dataList.size()-1);i++){
							dataBean = dataList.get(i);
							if(dataBean.getHbA1c()!= null && !dataBean.getHbA1c().equals("")){
								if(Float.parseFloat(dataBean.getHbA1c())>=0.0f){
									dataBeanTemp = dataList.get(i);
									tempList.add(dataBeanTemp);
								}
							}
						}
					}
				}
				if(tempList.size()>0){
					// Keeps at most 13 readings in map iteration order: with 15 matches, indexes
					// 13 and 14 are collected and removed.
					if(tempList.size()>13){
						ArrayList<DataBean> templi = new ArrayList<DataBean>();
						for(int i=0; i<tempList.size(); i++){
							if(i>=13){
								templi.add(tempList.get(i));
							}
						}
					tempList.removeAll(templi);
					}
					return (new Hba1cCellModel(tempList));
				}else{
					return (new BlankModel());
				}
			} else if(dataType.equals("notes")){
				DataBean dataBean = null; Map<String,ArrayList<DataBean>> notes = null;
				notes	= map.get(dateKey);//1/1/2000_29
				ArrayList<DataBean> tempList = null;
				DataBean dataBeanTemp = null;
				// The TreeMap orders notes by ascending sequence number and skips number 0. When
				// two beans share a number, the one seen last replaces the earlier one.
				Map<Integer, DataBean> tempMap = new TreeMap<Integer, DataBean>();
				tempList = new ArrayList<DataBean>();
				
				for (String key : notes.keySet()) {
					tempList = notes.get(key);
					if(tempList.size()>0){
					for(int i=0;i<=tempList.size()-1;i++){
						dataBean = tempList.get(i);
						if(dataBean.getSeqNumb()!=0){
							tempMap.put(dataBean.getSeqNumb(), dataBean);
						}
					}
				  }
				}
				ArrayList<String> notesList = new ArrayList<String>();
				for (Integer key : tempMap.keySet()) {
					dataBeanTemp = tempMap.get(key);
					if(dataBeanTemp.getSeqNumb()!=0){
						// Null and "dummy" notes are dropped and "..." is kept as is. Other notes
						// get a prefix, so sequence 3 with "late meal" becomes "(3) late meal".
						if(dataBeanTemp.getNotes()!= null && !dataBeanTemp.getNotes().equals("dummy")){
							if(dataBeanTemp.getNotes().equals("...")){
								notesList.add(dataBeanTemp.getNotes());
							}else{
								notesList.add("("+dataBeanTemp.getSeqNumb()+") "+dataBeanTemp.getNotes());
							}
						}
					}
				}
				
				if(notesList.size()>0){
					return (new CommentsCellModel(notesList));
				}else{
					return (new BlankModel());
				}
			}else{
				// Any other type uses its own non-empty list, then falls back to the date's
				// non-empty "comments" list, and otherwise gives a blank cell.
				if(map.get(dateKey).get(dataType) != null && map.get(dateKey).get(dataType).size()>0){
					logBookPrintDataModel = new LogbookCellModel(map.get(dateKey).get(dataType));
					return logBookPrintDataModel;
				}
				if(map.get(dateKey).get("comments") != null && map.get(dateKey).get("comments").size()>0){
					logBookPrintDataModel = new LogbookCellModel(map.get(dateKey).get("comments"));
					return logBookPrintDataModel;
				}
				return (new BlankModel());
			}
		}catch (Exception e) {
			return (new BlankModel());
		}
	}
	
	/**
	 * Returns the print date range indexes whose date has no entry in the map at all; dates that
	 * are present but hold only empty lists are not counted.
	 */
	public ArrayList<Integer> getRowsWithoutData() {
		ArrayList<Integer> rowsWithoutData = new ArrayList<Integer>();
		Vector<String> dateVector = ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector();
		String dateKey = null;
		for(int i=0;i<dateVector.size();i++){
			dateKey = dateVector.get(i);
			if(map.get(dateKey) == null){
				rowsWithoutData.add(i);
			}
		}
		return rowsWithoutData;
	}
	
	public TableDataModel getHeaderModel(String columnHeaderName, boolean isSubHeader){
		return new HeaderModel(columnHeaderName, isSubHeader);
	}
	
	public TableDataModel getLogbookDAHeaderModel(String dateHeaderName){
		return new LogbookDAHeaderModel(dateHeaderName);
	}
	
	public TableDataModel getNotesModel(){
		return new NotesModel();
	}
	
	public TableDataModel getDailyModel(int row, String key){
		Map<String, Map<String,ArrayList<String>>> dataMap = ModalDayOutput.getPrintData();
		try {
			// Print data is keyed by the row number as a string. A missing row throws
			// NullPointerException, which the catch turns into a 3 by 1 blank.
			ArrayList<String> logDetailArray = dataMap.get(String.valueOf(row)).get(key);
			if(logDetailArray == null || logDetailArray.size() == 0){
				return new BlankModel(3,1);
			}
			// The anonymous subclass reports String as the value type for every column and row.
			return new ModalDayCellPrintModel(toStringArray(logDetailArray),row) {
				@Override
				public Object getValueTypeAt(int columnIndex, int rowIndex) {
					return String.class;
				}
			};
		} catch (RuntimeException e) {
			LOG.debug(e.getMessage());
			return new BlankModel(3,1);
		}
	}
	
	public TableDataModel getLogbookDataAnalysisModel(int row, String key) {
		
		LogbookDataAnalysisOutput logbookDAOutput = LogbookDataAnalysisOutput.getInstance();
		Map<String, Map<String, ArrayList<String>>> dataMap  = logbookDAOutput.getPrintData();
				
		try {
			ArrayList<String> data = dataMap.get(String.valueOf(row)).get(key);

			for(int i=0; i<data.size(); i++){
				// On row 0, ".0" is stripped in place inside the shared print data list, so "5.0"
				// becomes "5", and later reads see the changed text.
				if(row==0){
					data.set(i, (data.get(i).replace(".0", "")));
				}
			}

			if(data == null || data.size() == 0){
				return new BlankModel(4,1);
			}
			
			return new LogbookCellPrintModel(toStringArray(data), false);

		} catch (RuntimeException e) {
			LOG.debug(e.getMessage());
			return new BlankModel(4, 1);
		}
	}

	/**
	 * Copies the elements in order into a new array of the same size; an empty list gives an empty
	 * array.
	 */
	public static String[] toStringArray(List<String> list) {
		String[] newStringArray = new String[list.size()];
		for (int i=0; i<list.size(); i++) {
		    String listItem = list.get(i);
		    newStringArray[i] = listItem;
		}
		return newStringArray;
	}

}
