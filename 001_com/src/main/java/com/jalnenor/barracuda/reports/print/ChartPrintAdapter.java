/*
 * Lets a chart be printed through PainterPrint by wrapping it in a Painter whose size and paint
 * calls pass straight to the chart with the same Graphics and position.
 */
package com.jalnenor.barracuda.reports.print;

import java.awt.Dimension;
import java.awt.Graphics;

import li.netcat.chart.Chart;
import li.netcat.print.Painter;
import li.netcat.print.util.PainterPrint;

public class ChartPrintAdapter extends PainterPrint
	{
		public ChartPrintAdapter(Chart chart)
			{
				super(new ChartPainter(chart));
			}


		public static class ChartPainter implements Painter
			{
				private final Chart	chart;


				public ChartPainter(Chart chart)
					{
						super();
						this.chart = chart;
					}


				public Dimension getSize(Graphics g)
					{
						return chart.getSize(g);
					}


				public void paint(Graphics g, int x, int y)
					{
						chart.paint(g, x, y);
					}
			}
	}
