/*
 * Rebuilds the chart shown in a ChartPanel whenever that panel is resized, so the chart fits the
 * new panel size. On a resize, if the panel already holds a chart and a patient is selected, it
 * derives a target height and width from the panel size and writes them into the existing chart's
 * ChartConfig. It then swaps in a new chart built from that config. Bar and pie charts are rebuilt
 * through their createChart method with the selected person's GUID. Trend, week and day charts are
 * built anew from a model on the config's start and end dates, with extra height scaling for the
 * sl_SI locale and, for week and day charts, for macOS.
 */
package com.jalnenor.barracuda.gui.charts.handler;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.daily.DayChart;
import com.jalnenor.barracuda.gui.charts.daily.DayModel;
import com.jalnenor.barracuda.gui.charts.summary.BarChart;
import com.jalnenor.barracuda.gui.charts.summary.PieChart;
import com.jalnenor.barracuda.gui.charts.trend.TrendChart;
import com.jalnenor.barracuda.gui.charts.trend.TrendModel;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.weekly.WeekChart;
import com.jalnenor.barracuda.gui.charts.weekly.WeekModel;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartPanel;

import org.apache.log4j.Logger;

/**
 * ChartResizeHandler class is a handler class for Re-Sizing the different charts like Bar,Pie,Trend.
 * This class is invoked when the chart panel is resized.
 *
 */
@SuppressWarnings("unchecked")
public class ChartResizeHandler implements ComponentListener {

    /** The Logger. */
    private static final Logger LOG = Logger.getLogger(ChartResizeHandler.class);

    /**
     * This panel is the one measured and redrawn; its current chart supplies the chart kind and
     * config and is then replaced.
     */
    private final ChartPanel chartPanel;

    private TrendChart trendChart;

    private WeekChart weekChart;

    private DayChart dayChart;

    public ChartResizeHandler(final ChartPanel chartPanel) {
        this.chartPanel = chartPanel;
    }

    /**
     * Hidden, moved and shown events need no action, since only a size change alters the layout.
     */
    @Override
    public void componentHidden(final ComponentEvent event) {
    }

    @Override
    public void componentMoved(final ComponentEvent event) {
    }

    @Override
    public void componentShown(final ComponentEvent event) {
    }

    @Override
    public void componentResized(final ComponentEvent event) {
        // Rebuilding needs an existing chart to take its kind and config from, and a selected
        // patient whose data it shows.
        if (chartPanel.getChart() != null
                && PeopleListController.getInstance().getPersonDataForSelectedPatient() != null) {
            resizeChart();
        }
    }

    /**
     * First sizes the panel then re creates the chart with the new panel size.
     */
    private void resizeChart() {
        // The int product is divided before widening to float, so the result is truncated. With a
        // 500x700 panel, height is 500*80/100 = 400 and width is 59500/103 = 577.
        float hight = chartPanel.getSize().height * 80 / 100;
        float width = chartPanel.getSize().width * 85 / 103;
        final String activeLocaleStr = BarracudaLocale.getInstance().getLocaleStr();
        // Skips rebuilding while either dimension is 10 pixels or less. For example, a panel 12
        // pixels high gives 960/100 = 9.
        if (hight > 10 && width > 10) {
            if (chartPanel.getChart() instanceof BarChart) {
                final BarChart barChart = (BarChart) chartPanel.getChart();
                final ChartConfig plotConfig = barChart.getConfig();
                plotConfig.setHeight((int) hight);
                plotConfig.setWidth((int) width);

                // The start and end dates go into the Vector in that order, as the date argument
                // createChart takes.
                final Vector dateVector = new Vector();
                dateVector.add(plotConfig.getStartDate());
                dateVector.add(plotConfig.getEndDate());

                // getStrPersonGUID gives an empty string, not null, when no patient is selected.
                // So null here can only come from the person information itself.
                if (getStrPersonGUID() != null) {
                    Chart chart = null;
                    try {
                        chart = barChart.createChart(getStrPersonGUID(), plotConfig.getWidth(), plotConfig.getHeight(),
                                plotConfig.getNumberOfTimePeriods(), plotConfig.isPrintFlag(), dateVector,
                                plotConfig.getUnits(), plotConfig.getGlucoseLevelMapFloat(), plotConfig.getGrMap(),
                                plotConfig.getLogicalCoordinateMap(), plotConfig.getSummaryChartReadings());
                    } catch (final BayersException be) {
                        // On failure chart stays null and the panel is left empty. Later resizes
                        // then do nothing, because componentResized needs a chart to be present.
                        LOG.debug("Error in creating Bar Chart " + be.getCause() + CommonUtils.getStackTrace(be));
                    }
                    chartPanel.setChart(null);
                    chartPanel.setChart(chart);
                }
            } else if (chartPanel.getChart() instanceof PieChart) {
                // Pie width is based on 2.2 times the panel height, or on the panel width if that
                // is smaller. A 300x1000 panel gives 660, and off macOS a width of 660*45/100 =
                // 297.
                float tempPiePanelwidth = (float) (chartPanel.getSize().height * 2.2);
                if (chartPanel.getSize().width < tempPiePanelwidth) {
                    tempPiePanelwidth = chartPanel.getSize().width;
                }
                // On macOS the 2.2 cap is not used; width is 23% of the full panel width, so 230
                // for a 1000-pixel panel.
                if (LicenseAgreementBuilder.macOS) {
                    hight = chartPanel.getSize().height * 80 / 100;
                    width = chartPanel.getSize().width * 23 / 100;
                } else {
                    hight = chartPanel.getSize().height * 80 / 100;
                    width = tempPiePanelwidth * 45 / 100;
                }
                final PieChart pieChart = (PieChart) chartPanel.getChart();
                final ChartConfig plotConfig = pieChart.getConfig();
                plotConfig.setHeight((int) hight);
                plotConfig.setWidth((int) width);

                final Vector dateVector = new Vector();
                dateVector.add(plotConfig.getStartDate());
                dateVector.add(plotConfig.getEndDate());

                if (getStrPersonGUID() != null) {
                    Chart chart = null;
                    try {
                        chart = pieChart.createChart(getStrPersonGUID(), plotConfig.getWidth(), plotConfig.getHeight(),
                                plotConfig.getNumberOfTimePeriods(), plotConfig.isPrintFlag(), dateVector,
                                plotConfig.getUnits(), plotConfig.getGlucoseLevelMapFloat(), plotConfig.getGrMap(),
                                plotConfig.getLogicalCoordinateMap(), plotConfig.getSummaryChartReadings());
                    } catch (final BayersException be) {
                        LOG.debug("Error in creating Pie Chart " + be.getCause() + CommonUtils.getStackTrace(be));
                    }
                    chartPanel.setChart(null);
                    chartPanel.setChart(chart);
                }
            } else if (chartPanel.getChart() instanceof TrendChart) {
                trendChart = (TrendChart) chartPanel.getChart();
                final ChartConfig plotConfig = trendChart.getConfig();
                // With sl_SI the trend chart gets 80% of the derived height, so 400 becomes 320.
                if (activeLocaleStr.equalsIgnoreCase("sl_SI")) {
                    plotConfig.setHeight((int) (hight * 0.8));
                } else {
                    plotConfig.setHeight((int) hight);
                }
                plotConfig.setWidth((int) width);

                // The new chart is built from the same config object just resized, so it picks up
                // the new width and height. Unlike bar and pie, this path does not check the
                // person GUID.
                final TrendChart chart =
                        new TrendChart(new TrendModel(plotConfig.getStartDate(), plotConfig.getEndDate(), plotConfig),
                                0, 0, true, true);
                chartPanel.setChart(null);
                chartPanel.setChart(chart);
            } else if (chartPanel.getChart() instanceof WeekChart) {
                weekChart = (WeekChart) chartPanel.getChart();
                final ChartConfig plotConfig = weekChart.getConfig();
                // Week chart heights for a derived height of 400 are 280 for sl_SI on macOS, 300
                // for sl_SI elsewhere, and 392 for other locales.
                if (activeLocaleStr.equalsIgnoreCase("sl_SI")) {
                    if (LicenseAgreementBuilder.macOS) {
                        plotConfig.setHeight((int) (hight * 0.7));
                    } else {
                        plotConfig.setHeight((int) (hight * 0.75));
                    }
                } else {
                    plotConfig.setHeight((int) (hight * 0.98));
                }
                plotConfig.setWidth((int) width);

                final WeekChart chart =
                        new WeekChart(new WeekModel(plotConfig.getStartDate(), plotConfig.getEndDate(), plotConfig),
                                0, 0, true, true);
                chartPanel.setChart(null);
                chartPanel.setChart(chart);
            } else if (chartPanel.getChart() instanceof DayChart) {
                dayChart = (DayChart) chartPanel.getChart();
                final ChartConfig plotConfig = dayChart.getConfig();
                // Day chart heights for a derived height of 400 are 252 for sl_SI on macOS, 260
                // for sl_SI elsewhere, and 360 for other locales.
                if (activeLocaleStr.equalsIgnoreCase("sl_SI")) {
                    if (LicenseAgreementBuilder.macOS) {
                        plotConfig.setHeight((int) (hight * 0.63));
                    } else {
                        plotConfig.setHeight((int) (hight * 0.65));
                    }
                } else {
                    plotConfig.setHeight((int) (hight * 0.9));
                }
                plotConfig.setWidth((int) width);

                final DayChart chart =
                        new DayChart(new DayModel(plotConfig.getStartDate(), plotConfig.getEndDate(), plotConfig),
                                0, 0, true, true);
                chartPanel.setChart(null);
                chartPanel.setChart(chart);
            }
        }
    }

    /**
     * get current person.
     *
     * @return string - personGuid
     */
    private String getStrPersonGUID() {
        // The controller is asked for the selected patient twice, once for the null test and once
        // for the GUID. Each call to this method reads the current selection again.
        return PeopleListController.getInstance().getPersonDataForSelectedPatient() == null ? ""
                : PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation()
                .getStrPersonGUID();
    }
}
