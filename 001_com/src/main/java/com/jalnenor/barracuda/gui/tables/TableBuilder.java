/*
 * Creates DataAnalysisTable panels by pairing a chart type with a matching table model:
 * TrendModel, WeeklyModel, DayModel or DataSummaryModel. The buildTable overloads pick a model
 * built with its no-argument constructor from the chart type. The stat-table builders instead pass
 * a GlucoseRangesModel, date strings, person id and print flag into the model's constructor. Every
 * builder returns null instead of a panel when no branch matches or a reference argument is null,
 * so callers must check the result.
 */
package com.jalnenor.barracuda.gui.tables;

import com.jalnenor.barracuda.gui.DataAnalysis.DataAnalysisTable;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.dataobjects.SummaryDataDisplayObject;
import com.jalnenor.barracuda.gui.people.DataSummaryModel;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.model.GlucoseRangesModel;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class TableBuilder
{

	/** Frame */
	private static LFrame frame = new LFrame();

	/** printPanel1 */
	private static JPanel printPanel1 = new JPanel();

	/** printPanel2 */
	private static JPanel printPanel2 = new JPanel();

	/** printPanel3 */
	private static JPanel printPanel3 = new JPanel();

	/**
	 * constructor
	 */
	public TableBuilder()
	{
		// The panels and frame are static, so each new TableBuilder replaces the layout managers
		// on the same shared objects rather than on fresh ones.
		printPanel1.setLayout(new FlowLayout());
		printPanel2.setLayout(new FlowLayout());
		printPanel3.setLayout(new FlowLayout());
		// BoxLayout must be given the same container it is installed on, which is why the content
		// pane is passed both as the target and as the layout's owner; Y_AXIS stacks its children
		// top to bottom.
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
	}

	/**
	 * Builds the table
	 * 
	 * @param chartType
	 * @return JPanel
	 */
	public JPanel buildTable(Enum chartType)
	{
		DataAnalysisTable dataAnalysisTable = null;
		// Enum constants are compared by reference; a null chartType equals none of them and falls
		// through to a null result, as does any other type such as SUMMARY.
		if (ChartType.TREND == chartType && chartType != null)
		{
			dataAnalysisTable = new DataAnalysisTable(chartType, new TrendModel());
		}
		else if (ChartType.WEEKLY == chartType && chartType != null)
		{
			dataAnalysisTable = new DataAnalysisTable(chartType, new WeeklyModel());
		}
		else if (ChartType.DAILY == chartType)
		{
			dataAnalysisTable = new DataAnalysisTable(chartType, new DayModel());
		}
		return dataAnalysisTable;
	}

	/**
	 * Builds the table
	 * 
	 * @param startDate
	 * @param endDate
	 * @param chartType
	 * @return JPanel
	 */
	public JPanel buildTable(int startDate, int endDate, Enum chartType)
	{
		DataAnalysisTable dataAnalysisTable = null;
		// Same selection as the one-argument overload; a TrendModel or WeeklyModel built this way
		// holds no glucose model.
		if (ChartType.TREND == chartType)
		{
			dataAnalysisTable = new DataAnalysisTable(chartType, new TrendModel());
		}
		else if (ChartType.WEEKLY == chartType)
		{
			dataAnalysisTable = new DataAnalysisTable(chartType, new WeeklyModel());
		}
		else if (ChartType.DAILY == chartType)
		{
			dataAnalysisTable = new DataAnalysisTable(chartType, new DayModel());
		}
		return dataAnalysisTable;
	}

	/**
	 * Builds the table
	 * 
	 * @param model
	 * @param sDateTime
	 * @param eDateTime
	 * @param personGUID
	 * @param isPrint
	 * @return JPanel
	 */
	public JPanel buildGlucoseRangeStatsTable(GlucoseRangesModel model, String sDateTime, String eDateTime,
			String personGUID, boolean isPrint)
	{
		DataAnalysisTable dataAnalysisTable = null;
		// All four references must be non-null; isPrint is primitive and needs no check. For
		// example, a null personGUID skips construction and the method returns null.
		if (null != model && null != sDateTime && null != eDateTime && null != personGUID)
		{
			dataAnalysisTable = new DataAnalysisTable(ChartType.TREND, new TrendModel(model, sDateTime, eDateTime,
					personGUID, isPrint));
		}
		return dataAnalysisTable;
	}

	/**
	 * 
	 * @param summaryDataDisplayObject
	 * @return JPanel
	 */
	public JPanel buildSummaryDataTable(SummaryDataDisplayObject summaryDataDisplayObject)
	{
		DataAnalysisTable dataAnalysisTable = null;
		if (null != summaryDataDisplayObject)
		{
			// The summary table is always tagged ChartType.SUMMARY and backed by a
			// DataSummaryModel wrapping the given display object.
			dataAnalysisTable = new DataAnalysisTable(ChartType.SUMMARY, new DataSummaryModel(summaryDataDisplayObject));
		}
		return dataAnalysisTable;

	}

	/**
	 * Creates weekly stats table
	 * 
	 * @param model
	 * @param sDateTime
	 * @param eDateTime
	 * @param personGUID
	 * @param isPrint
	 * @return JPanel
	 */
	public JPanel buildWeekStatsTable(GlucoseRangesModel model, String sDateTime, String eDateTime, String personGUID,
			boolean isPrint)
	{

		DataAnalysisTable dataAnalysisTable = null;
		// Same guard as the trend builder; WeeklyModel's constructor calls model.getBloodUnits()
		// without its own check, so this null test on model is what keeps that call from failing.
		if (null != model && null != sDateTime && null != eDateTime && null != personGUID)
		{
			dataAnalysisTable = new DataAnalysisTable(ChartType.WEEKLY, new WeeklyModel(model, sDateTime, eDateTime,
					personGUID, isPrint));
		}
		return dataAnalysisTable;

	}

	/**
	 * Builds Daily stats Table
	 * 
	 * @param model
	 * @param dateTime
	 * @param nextDay
	 * @param personGUID
	 * @param isPrint
	 * @return JPanel
	 */
	public JPanel buildDayStatsTable(GlucoseRangesModel model, String dateTime, String nextDay, String personGUID,
			boolean isPrint)
	{
		DataAnalysisTable dataAnalysisTable = null;
		// nextDay is passed in the position where the other builders pass the end date.
		if (null != model && null != dateTime && null != nextDay && null != personGUID)
		{
			dataAnalysisTable = new DataAnalysisTable(ChartType.DAILY, new DayModel(model, dateTime, nextDay,
					personGUID, isPrint));
		}
		return dataAnalysisTable;
	}

}
