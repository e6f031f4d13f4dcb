/*
 * Supplies rows and headers for the trend data-analysis table. Column headers come from the GUI
 * resource bundle, with the average, deviation, minimum and maximum labels switched between mg/dL
 * and mmol/L by isMgDl. extractData asks TrendChartMapGenerator for row data using the stored
 * model, dates, person id and print flag. It then builds four rows of nine cells: a reading-time
 * label followed by the first eight values of the matching generator row. Each row is also stored
 * as a String array in printDataList, which getCurrentDateRangeData clears first.
 */
package com.jalnenor.barracuda.gui.tables;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.TrendChartMapGenerator;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.util.ArrayList;
import java.util.Vector;

public class TrendModel implements DataTableModel, IGUIBarracudaConstants
{

	/** printDataList */
	private final ArrayList<String[]> printDataList = new ArrayList<String[]>();

	/** startDate */
	private String strStartDate;

	/** endDate */
	private String strEndDate;

	/** personGUID */
	private String strPersonGUID;

	/** UIModel */
	private GlucoseRangesModel model;

	/** unit */
	private boolean isMgDl;
	
	/** isPrint */
	private boolean isPrint;

	/**
	 * Constructor
	 * 
	 * @param model
	 * @param strCurrentDate
	 * @param endDate
	 * @param strPersonGUID
	 * @param isPrint 
	 */
	public TrendModel(GlucoseRangesModel model, String strCurrentDate, String endDate, String strPersonGUID,
			boolean isPrint)
	{
		this.strStartDate = strCurrentDate;
		this.strEndDate = endDate;
		this.strPersonGUID = strPersonGUID;
		this.model = model;
		this.isPrint = isPrint;
		// isMgDl stays false unless the units are known and differ from the bundle's "mmolL" text;
		// a null model or null units therefore give mmol/L labels, as does the no-argument
		// constructor.
		if (null != model && null != model.getBloodUnits()
				&& !model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL")))
		{
			isMgDl = true;
		}
	}

	/**
	 * constructor
	 */
	public TrendModel()
	{
	}

	/**
	 * @return Vector<String> header
	 */
	@Override
	public Vector<String> getHeader()
	{
		return getColumnHeadersForTrend();
	}

	/**
	 * @see com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel#getColSpanHeader()
	 */
	@Override
	public Vector<String> getColSpanHeader()
	{
		return new Vector<String>();
	}

	/**
	 * @see com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel#getRowSpanHeader()
	 */
	@Override
	public Vector<String> getRowSpanHeader()
	{
		return new Vector<String>();
	}

	/**
	 * @see com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel#getCurrentDateRangeData()
	 */
	@Override
	public Vector<Vector<String>> getCurrentDateRangeData()
	{
		// Clearing first keeps printDataList at exactly the four rows of this call; without it
		// each refresh would append four more.
		printDataList.clear();
		return extractData();
	}

	/**
	 * Prepares the list of column headers.
	 * 
	 * @return Vector
	 */
	public Vector<String> getColumnHeadersForTrend()
	{
		// Nine labels, one per cell that extractData puts in each row, in the same order.
		String[] columnsNames =
		{
				BarracudaUtils.getGUIResourceBundles().getString("DATAANALYSIS"),
				BarracudaUtils.getGUIResourceBundles().getString("NoOfReadings"),
				(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("HtmlAverageTag")
						+ " (" + BarracudaUtils.getGUIResourceBundles().getString("mg/dl") + ")"
						: BarracudaUtils.getGUIResourceBundles().getString("HtmlAverageTag")
								+ " ("
								+ BarracudaUtils.getGUIResourceBundles().getString("mmol/L")
								+ ")"),
				(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("HtmlStdDeviationTag")
						+ " (" + BarracudaUtils.getGUIResourceBundles().getString("mg/dl") + ")</html>"
						: BarracudaUtils.getGUIResourceBundles().getString("HtmlStdDeviationTag")

						+ " ("
								+ BarracudaUtils.getGUIResourceBundles().getString("mmol/L")
								+ ")</html>"), BarracudaUtils.getGUIResourceBundles().getString("AboveTarget"),
				BarracudaUtils.getGUIResourceBundles().getString("Target"),
				BarracudaUtils.getGUIResourceBundles().getString("BelowTarget"),
				(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils
						.getGUIResourceBundles().getString("Min_mmol")),
				(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils
						.getGUIResourceBundles().getString("Max_mmol")) };
		Vector<String> list = new Vector<String>();
		for (int i = 0; i < columnsNames.length; i++)
		{
			list.add(columnsNames[i]);
		}
		return list;
	}

	/**
	 * Data to display in the table
	 * 
	 * @return Vector - Vector<Vector<String>>
	 */
	public Vector<Vector<String>> extractData()
	{
		// Row i reads list.get(i), so the order of these four labels must match the order of the
		// generator's inner vectors.
		String[] time =
		{ BarracudaUtils.getGUIResourceBundles().getString("PanelmanualNo"),
				BarracudaUtils.getGUIResourceBundles().getString("fasting"),
				BarracudaUtils.getGUIResourceBundles().getString("beforemeal"),
				BarracudaUtils.getGUIResourceBundles().getString("aftermeal") };
		Vector<?> list = TrendChartMapGenerator.buildRowData(model, strStartDate, strEndDate,
				strPersonGUID, isPrint);

		Vector<Vector<String>> table = new Vector<Vector<String>>();

		for (int i = 0; i < time.length; i++)
		{
			Vector<String> tempVector = new Vector<String>();
			// When the generator returns null or an empty vector, each row is left empty, yet four
			// rows are still added, so the table keeps its row count.
			if ((null != list) && (list.size() > 0))
			{
				// Cell j reads element j-1 of generator row i, so each generator row needs at
				// least eight elements and the outer list at least four rows. For example, j = 2
				// reads element 1, which lands under the average column. String.valueOf renders a
				// null element as the text "null".
				for (int j = 0; j < 9; j++)
				{
					if (j == 0)
					{
						tempVector.add(time[i]);
					}
					else if (j == 1)
					{
						tempVector.add(String.valueOf(((Vector<?>) list.get(i)).get(j - 1)));
					}
					else if (j == 2)
					{
						tempVector.add(String.valueOf(((Vector<?>) list.get(i)).get(j - 1)));
					}
					else if (j == 3)
					{
						tempVector.add(String.valueOf(((Vector<?>) list.get(i)).get(j - 1)));
					}
					else if (j == 4)
					{
						tempVector.add(String.valueOf(((Vector<?>) list.get(i)).get(j - 1)));
					}
					else if (j == 5)
					{
						tempVector.add(String.valueOf(((Vector<?>) list.get(i)).get(j - 1)));
					}
					else if (j == 6)
					{
						tempVector.add(String.valueOf(((Vector<?>) list.get(i)).get(j - 1)));
					}
					else if (j == 7)
					{
						tempVector.add(String.valueOf(((Vector<?>) list.get(i)).get(j - 1)));
					}
					else if (j == 8)
					{
						tempVector.add(String.valueOf(((Vector<?>) list.get(i)).get(j - 1)));
					}
				}
			}
			table.add(tempVector);
			printDataList.add(vectorToStringArray(tempVector));
		}

		return table;
	}

	/**
	 * @return ArrayList
	 */
	public ArrayList<String[]> getPrintDataList()
	{
		// Returns the live list, whose contents are replaced by the next getCurrentDateRangeData
		// call.
		return printDataList;
	}

	/**
	 * Copies the row into an array sized to the vector's capacity.
	 * 
	 * @param row
	 * @return array
	 */
	private String[] vectorToStringArray(final Vector<String> row)
	{
		// The length follows the vector's capacity, not its size: a new Vector holds ten slots, so
		// a nine-cell row gives a ten-entry array ending in null, and an empty row gives ten
		// nulls.
		final String[] array = new String[row.capacity()];
		for (int i = 0; i < row.size(); i++)
		{
			array[i] = (row.elementAt(i));
		}
		return array;
	}

	/**
	 * The print header comes from a fixed TableConstants array rather than the resource bundle, so
	 * it does not change with isMgDl.
	 */
	@Override
	public Vector<String> getPrintHeader()
	{
		return getColumnHeadersForTrendPrint();
	}
	
	/**
	 * Prepares the list of column headers for printing.
	 * 
	 * @return Vector
	 */
	public Vector<String> getColumnHeadersForTrendPrint()
	{
		String[] columnsNames = TableConstants.TREND_DATAANALYSIS_TABLE_HEADER;
		Vector<String> list = new Vector<String>();
		for (int i = 0; i < columnsNames.length; i++)
		{
			list.add(columnsNames[i]);
		}
		
		return list;
	}

	/**
	 * returns whether unit is mgdl
	 * 
	 * @return boolean
	 */
	public boolean isMgDl()
	{
		return isMgDl;
	}
}
