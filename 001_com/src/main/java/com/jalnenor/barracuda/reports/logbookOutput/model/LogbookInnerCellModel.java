/*
 * Holds one logbook reading as a row of three columns for glucose, insulin and carbohydrate. The
 * reading's text goes into the column that matches its measurement type, and the other two stay
 * empty. Glucose values go through getFormattedValue, which applies the selected patient's meter
 * limits and the current blood-unit setting; insulin and carb values are shown as stored. A bean
 * flagged for the sub-header makes the cells return the three column icons instead. A value that
 * is not an InnerDataBean gives a blank cell in every column.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.reports.logbookOutput.utility.InnerDataBean;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.ImageAndIconUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import li.netcat.print.table.TableDataModel;

public class LogbookInnerCellModel implements TableDataModel, IGUIBarracudaConstants {

	// the data
	private final List _rows;

	// the header
	private final String[] _headers;
	
	/**
	 * Loaded once for the class and shared by all sub-header cells.
	 */
	private static final ImageIcon glucoseIcon = ImageAndIconUtil.getImageIcon("BldDrop.png");
	private static final ImageIcon inuslinIcon = ImageAndIconUtil.getImageIcon("Insulin.png");
	private static final ImageIcon carbIcon = ImageAndIconUtil.getImageIcon("Carb.png");
	/**
	 * curCol and curValue record the cell being read just before setFont runs, so an overriding
	 * setFont can style that cell.
	 */
	public int curCol = 1;
	public Object curValue = null;
	private final InnerDataBean bean;

	public LogbookInnerCellModel(Object value, int index) { 
		_rows = new ArrayList();
		_headers = new String[] { "99999", "55555", "44444" };
		if (!(value instanceof InnerDataBean)) { 
			// One entry is enough here because getValueAt returns "" for every column when bean is
			// null.
			_rows.add("");
			bean = null;
			return;  
		} 
		InnerDataBean bean = (InnerDataBean) value;
		this.bean = bean;
		final String bsValue = bean.getBsValue();
		
		String readingValue = bsValue;
		if (bean.getMeasurementType().equals(MeasurementType.GLUCOSE_TYPE.toString())) {
			// An empty meter id is passed on as null.
			if ((bean.getMeterID() == null || "".equals(bean.getMeterID()))) {
				readingValue = getFormattedValue(bean.getBsValue(), null, bean.getIsDeviceReading());
			} else {
				readingValue = getFormattedValue(bean.getBsValue(), bean.getMeterID(), bean.getIsDeviceReading());
			}
			_rows.add(readingValue);
		} else {
			_rows.add("");
		}
		// The three checks add entries for columns 0, 1 and 2 in order, so an InnerDataBean always
		// leaves exactly three entries.
		if (bean.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
			_rows.add(readingValue);
		} else {
			_rows.add("");
		}
		if (bean.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
			_rows.add(readingValue);
		} else {
			_rows.add("");
		}
	}

	public int getRowCount() {
		// Always one row; the column index alone selects the cell.
		return 1;
	}

	public int getColumnCount() {
		return _headers.length;
	}

	public Object getValueAt(int row, int column) {
		if (bean == null) { 
			return "";
		} else {
			// Sub-header cells show the icons in the same glucose, insulin, carb order as the data
			// columns.
			if (bean.getForSubHeader()) {
				switch(column) {
					case 0: return glucoseIcon; 
					case 1: return inuslinIcon;
					case 2: return carbIcon;
					default : return "";
				}
			} else {
				// The fields are set first so the setFont hook sees the current cell; setFont does
				// nothing in this class.
				curCol = column;
				setFont();
				curValue = _rows.get(column);
				return _rows.get(column);
			}
		}
	}

	public Object getValueTypeAt(int row, int column) {
		if (bean == null) { 
			return String.class;
		} else {
			if (bean.getForSubHeader()) { 
				return ImageIcon.class;
			} else {
				// Every entry stored by the constructor is a String, so data cells report
				// String.class.
				return _rows.get(column).getClass();
			}
		}
	}

	public boolean hasHeader() {
		return false;
	}

	public Object getHeaderAt(int column) {
		return _headers[column];
	}

	public Object getHeaderTypeAt(int column) {
		return String.class; 
	}

	public boolean hasFooter() {
		return false;
	}

	public Object getFooterAt(int column) {
		return null;
	}

	public Object getFooterTypeAt(int column) {
		return null;
	}

	private Object getTypeAt(int column) {
		return String.class;
	}
	
	public void setFont() {}
	
	public void setForeground() {}
	
	
	private static String getFormattedValue(String bsValue , String meterId , String isDeviceReading) {
		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		String glucoseValue ="";
		// A null or blank value gives an empty string.
		if(bsValue != null && !bsValue.trim().equals("")) {
			if (GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(
					BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				// The mg/dL comparison uses the value truncated to an int, so "85.9" is compared
				// as 85.
				final int intValue = (int) Float.parseFloat(bsValue);
				// The low and high texts are chosen only when the reading carries a device flag;
				// otherwise the number is always shown.
				if(isDeviceReading != null) {
					// A value below the meter's low limit shows the localized low text and a value
					// above 600 the high text; otherwise ".0" is removed, so "120.0" prints as
					// "120".
					if(intValue < MeterList.getLowMgdl(
							personData.getInformation().getStrPersonGUID(), meterId, isDeviceReading)) {
						glucoseValue = BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow");
					} else  if(intValue > 600) {
						glucoseValue = BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh");
					} else {
						glucoseValue = bsValue.replace(".0","");
					}
				} else {
					glucoseValue = bsValue.replace(".0","");
				}
			} else {
				final float floatValue = Float.parseFloat(bsValue);
				if(isDeviceReading != null) {
					// In the other unit the low limit also matches on equality, unlike the strict
					// comparison in mg/dL, and values above 33.3 show the high text.
					if(floatValue <= MeterList.getLowMmol(
							personData.getInformation().getStrPersonGUID(), meterId, isDeviceReading)) {
						glucoseValue = BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow");
					} else if(floatValue > 33.3F) {
						glucoseValue = BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh");
					} else {
						// Printed in the locale's decimal form.
						glucoseValue = LNoFo.numberToLocaleDecimalString(bsValue);
					}
				} else {
					glucoseValue = LNoFo.numberToLocaleDecimalString(bsValue);
				}
			}
		}
		return glucoseValue;
	}
}
