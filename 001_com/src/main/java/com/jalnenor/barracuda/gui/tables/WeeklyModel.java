/*
 * Supplies rows and headers for the weekly data-analysis table: five statistic rows (readings,
 * average, deviation, minimum, maximum) across eleven columns. The columns are a label, the seven
 * days, weekdays, weekends and overall. extractData gets row data from a WeekChartMapGenerator and
 * copies the first ten values of each generator row behind the row label. Each row is also stored
 * as a String array in printDataList, cleared at the start of getCurrentDateRangeData. A
 * BayersException from the generator is logged at debug level and leaves every row empty.
 */
package com.jalnenor.barracuda.gui.tables;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.WeekChartMapGenerator;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.model.GlucoseRangesModel;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.log4j.Logger;

public class WeeklyModel implements DataTableModel, IGUIBarracudaConstants
{
	private final Logger LOG = Logger.getLogger(WeeklyModel.class);

	/** startDate */
	private String strStartDate;

	/** endDate */
	private String strEndDate;

	/** personGUID */
	private String strPersonGUID;

	/** UIModel */
	private GlucoseRangesModel model;

	/** isMgDl, isPrint */
	private boolean isMgDl, isPrint;
	
	/** printDataList */
	private ArrayList<String[]> printDataList;

	/**
	 * model and its blood units must be non-null, since both are dereferenced to set isMgDl; units
	 * other than the bundle's "mmolL" text select mg/dL labels.
	 */
	public WeeklyModel(GlucoseRangesModel model, String sDateTime, String eDateTime, String personGUID,
			boolean isPrint)
	{
		this.strStartDate = sDateTime;
		this.strEndDate = eDateTime;
		this.strPersonGUID = personGUID;
		this.model = model;
		this.isPrint = isPrint;
		if (!model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL")))
		{
			isMgDl = true;
		}
		// printDataList is created only here, so getCurrentDateRangeData, which clears it, relies
		// on this constructor having been used.
		printDataList = new ArrayList<String[]>();
	}

	/**
	 * Leaves every field at its default: model and printDataList null and isMgDl false.
	 */
	public WeeklyModel()
	{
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
		// Clearing first keeps printDataList at the five rows of this call.
		printDataList.clear();
		return extractData();
	}

	/**
	 * gets the header for weekly model
	 * 
	 * @return Vector
	 */
	@Override
	public Vector<String> getHeader()
	{
		return getColumnHeadersForWeek();
	}

	/**
	 * gets the header for weekly model
	 * 
	 * @return Vector
	 */
	private Vector<String> getColumnHeadersForWeek()
	{

		// Eleven labels, matching the eleven cells built for each row in extractData.
		String[] columnsNames =
		{ BarracudaUtils.getGUIResourceBundles().getString("DATAANALYSIS"),
				BarracudaUtils.getGUIResourceBundles().getString("Monday"),
				BarracudaUtils.getGUIResourceBundles().getString("Tuesday"),
				BarracudaUtils.getGUIResourceBundles().getString("Wednesday"),
				BarracudaUtils.getGUIResourceBundles().getString("Thursday"),
				BarracudaUtils.getGUIResourceBundles().getString("Friday"),
				BarracudaUtils.getGUIResourceBundles().getString("Saturday"),
				BarracudaUtils.getGUIResourceBundles().getString("Sunday"),
				BarracudaUtils.getGUIResourceBundles().getString("Weekdays"),
				BarracudaUtils.getGUIResourceBundles().getString("Weekends"),
				BarracudaUtils.getGUIResourceBundles().getString("Overall") };

		Vector<String> list = new Vector<String>();
		for (int i = 0; i < columnsNames.length; i++)
		{
			list.add(columnsNames[i]);
		}
		return list;

	}

	/**
	 * 
	 * @return Vector - Vector<Vector<String>>
	 */
	public Vector<Vector<String>> extractData()
	{
		// Row labels in the order of the generator's inner vectors; only the minimum and maximum
		// labels depend on the unit.
		String[] Type =
		{ BarracudaUtils.getGUIResourceBundles().getString("NoOfReadings"),
				BarracudaUtils.getGUIResourceBundles().getString("Avg"),
				BarracudaUtils.getGUIResourceBundles().getString("StdDeviation"),
				(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Minimum_mgdl") : BarracudaUtils
						.getGUIResourceBundles().getString("Minimum_mmol")),
				(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Maximum_mgdl") : BarracudaUtils
						.getGUIResourceBundles().getString("Maximum_mmol")) };
		WeekChartMapGenerator gen = new WeekChartMapGenerator();
		Vector<?> list = null;
		try
		{
			// With no model the generator is not called and list stays null.
			if (model != null)
			{
				list = gen.buildRowData(model, strStartDate, strEndDate, strPersonGUID, isPrint);
			}
		}
		catch (BayersException be)
		{
			// The exception is not rethrown; list stays null, so the table still gets five empty
			// rows.
			LOG.debug(be.getMessage());
		}

		Vector<Vector<String>> table = new Vector<Vector<String>>();
		for (int i = 0; i < Type.length; i++)
		{
			Vector<String> tempVector = new Vector<String>();
			// Only null is checked here: a non-null result must hold at least five inner vectors
			// of at least ten non-null elements, because cells are read with get and toString
			// without further checks.
			if (list != null)
			{
				// Cell j reads element j-1 of generator row i; for example, j = 7 reads element 6
				// under Sunday, and j = 10 reads element 9 under Overall.
				for (int j = 0; j < 11; j++)
				{
					if (j == 0)
					{
						tempVector.add(Type[i]);
					}
					else if (j == 1)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 2)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 3)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 4)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 5)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 6)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 7)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 8)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 9)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
					else if (j == 10)
					{
						tempVector.add(((Vector<?>) (list.get(i))).get(j - 1).toString());
					}
				}
			}
			table.add(tempVector);
			printDataList.add(vectorToStringArray(tempVector));
		}

		return table;
	}

	@Override
	public Vector<String> getPrintHeader()
	{
		// No print header is defined for this model; callers receive null.
		return null;
	}

	/**
	 * @return ArrayList
	 */
	public ArrayList<String[]> getPrintDataList()
	{
		return printDataList;
	}

	/**
	 * @param row
	 * @return array
	 */
	private String[] vectorToStringArray(final Vector<String> row)
	{
		// Sized to the row's element count, so a full row gives eleven entries and an empty row a
		// zero-length array, unlike the capacity-sized array in TrendModel.
		final String[] array = new String[row.size()];
		for (int i = 0; i < row.size(); i++)
		{
			array[i] = (row.elementAt(i));
		}
		return array;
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
