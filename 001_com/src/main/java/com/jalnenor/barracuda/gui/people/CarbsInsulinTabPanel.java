/*
 * Shows a person's glucose trend chart at the top. Below it is a card area that holds either the
 * report card's data-analysis table or a carb/insulin chart. Callers set the glucose and carb maps
 * with their reading generators and then call initialize, which lays out the panels, builds both
 * charts and picks the card from the legend selections. After that, setVisible, graphsToShow, the
 * zoom toggle and updateCarbChart each throw away the current chart and build a new TrendChartMain
 * and ChartPanel. They read the legend and other panels through ReferenceGlobal, so those panels
 * must already be registered there.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.ReadingMapGenerator;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.trend.TrendChartMain;
import com.jalnenor.barracuda.gui.charts.util.MovingScalePanel;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import li.netcat.chart.ChartPanel;

import org.apache.log4j.Logger;

public class CarbsInsulinTabPanel extends MovingScalePanel implements IGUIBarracudaConstants, IBarracudaConstants, ActionListener
{
	private static final long serialVersionUID = 6348199385325288814L;
	private JPanel pnlTrendChart;
	private JPanel pnlInsulinChart;
	private JPanel pnlCarbChart;
	private JPanel pnlDAcarbInsulinChartPanel;
	private final TimePeriodRangesModel tModel;
	private final String strPersonGUID;
	private final PersonData personData;
	private final GlucoseRangesModel model;
	/**
	 * Readings keyed by string, each value a vector of rows. grMap feeds the upper trend chart and
	 * caMap feeds the carb/insulin chart.
	 */
	private Map <String, Vector<Vector<Object>>> grMap;
	private Map <String, Vector<Vector<Object>>> inMap;
	private Map <String, Vector<Vector<Object>>> caMap;
	private ReadingMapGenerator trendReadings;
	private ReadingMapGenerator carbReadings;
	private ReadingMapGenerator insulinReadings;
	private static final Logger log = Logger.getLogger(CarbsInsulinTabPanel.class);
	/**
	 * Card names used as CardLayout keys. The same strings must be used both when adding the cards
	 * and when showing them.
	 */
	private static String SHOW_DATA_ANALYSIS_TABLE = "Data Analysis";
	private static String SHOW_CARB_INSULIN_CHART = "Carb-Insulin chart";
	/**
	 * Zoom state, set by the toggle button and read by every chart built after the change.
	 */
	private boolean isZoomedin;
	ImageIcon zoomin = new ImageIcon(ImagesRoot.class.getResource("zoomon_on.png"));
	ImageIcon zoomin_off = new ImageIcon(ImagesRoot.class.getResource("zoomon_off.png"));
	ImageIcon zoomout = new ImageIcon(ImagesRoot.class.getResource("zoomoff_on.png"));
	ImageIcon zoomout_off = new ImageIcon(ImagesRoot.class.getResource("zoomoff_off.png"));
	final JToggleButton dayZoomBtn = new JToggleButton();

	/**
	 * @param model
	 * @param tModel
	 * @param strPersonGUID
	 * @param personData
	 */
	public CarbsInsulinTabPanel(final GlucoseRangesModel model, final TimePeriodRangesModel tModel, final String strPersonGUID, final PersonData personData) 
	{
		super();
		this.model = model;
		this.tModel = tModel;
		this.strPersonGUID = strPersonGUID;
		this.personData = personData;				
		// Registers this panel in ReferenceGlobal under CARB_INSULIN from the constructor, before
		// initialize has built any of its parts.
		ReferenceGlobal.put(GlobalRefType.CARB_INSULIN, this);
	}
	/**
	 * @param grMap
	 * @param trendReadings
	 */
	public void setGrMap(final Map <String, Vector<Vector<Object>>> grMap, final ReadingMapGenerator trendReadings){
		this.grMap = grMap;
		this.trendReadings = trendReadings;
	}

	/**
	 * updateCarbChart calls setCarbType on carbReadings, so the generator set here must not be
	 * null by then.
	 */
	public void setCarbMap(final Map <String, Vector<Vector<Object>>> caMap, final ReadingMapGenerator carbReadings){
		this.caMap = caMap;
		this.carbReadings = carbReadings;
	}

	public Map <String, Vector<Vector<Object>>> getCarbMap(){
		return caMap;
	}

	public ReadingMapGenerator getCarbReadingsGen(){
		return carbReadings;
	}

	public void setInsulinMap(final Map <String, Vector<Vector<Object>>> inMap, final ReadingMapGenerator insulinReadings){
		this.inMap = inMap;
		this.insulinReadings = insulinReadings;
	}	
	
	/**
	 * Initialize the components
	 */
	public void initialize(final Map<ChartType, Boolean> map)
	{
		// The three holder panels must exist before addComponents, which places the trend panel
		// and adds the carb panel as a card.
		setLayout(new GridBagLayout());
		pnlTrendChart = new JPanel(new BorderLayout());
		pnlInsulinChart = new JPanel(new BorderLayout());
		pnlCarbChart = new JPanel(new BorderLayout());
		addComponents();
		
		//Create carb chart panel
		final LegendaryPanel pnlLegendary = (LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL);
		pnlLegendary.isCarbOrInsulinSelected();
		// The carb chart is built from caMap with the legend's chart type, and its carb-or-insulin
		// flag is always false.
		ChartPanel panel = createTrendPanel(this.caMap, this.carbReadings, pnlLegendary.getCarbInsulinChartType(), this.isZoomedin, false);
		this.pnlCarbChart.add(panel);
		// Each entry rebuilds the trend chart; a visible carb or insulin entry ends the loop so
		// that its chart stays shown.
		for(final ChartType type:map.keySet())
		{
			 setVisible(type, map.get(type));
			 if(map.get(type) && (ChartType.CARB_INSULIN== type || ChartType.INSULIN== type || ChartType.CARB== type))
				 break;
		}
		
		// The slider tooltip comes from the locale bundle key "slidertooltip".
		super.setSliderToolTipText(BarracudaLocale.getInstance().getString("slidertooltip"));

		
	}
	
	private void addComponents(){
		
		// Both chart holders prefer 800 by 80; the GridBag weights then share out any extra space.
		pnlTrendChart.setPreferredSize(new Dimension(800, 80));
		pnlCarbChart.setPreferredSize(new Dimension(800, 80));
		//Setting the icon for zoom button
		
		dayZoomBtn.setIcon(zoomin);
		dayZoomBtn.setRolloverIcon(zoomin_off);
		dayZoomBtn.setRolloverSelectedIcon(zoomout_off);
		dayZoomBtn.setBorder(null);
		dayZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomIn"));
		// The zoom button and the trend chart are both placed in cell (0,0). The button is added
		// first so it lies above the chart in that cell, anchored top-left with a small inset.
		final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 0.0;
		gridBagConstraints1.weighty = 0.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 4, 0, 0);
		gridBagConstraints1.fill = GridBagConstraints.NORTHWEST;
		
		add(dayZoomBtn, gridBagConstraints1);

		dayZoomBtn.addActionListener(this);
		
				
		// The trend chart has weights of 1 on both axes, so it takes the spare space in the top
		// cell.
		final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		add(pnlTrendChart, gridBagConstraints);

		// The lower card area starts with weighty 0; setVisible raises it while the chart card is
		// shown.
		pnlDAcarbInsulinChartPanel = new JPanel(new CardLayout());
		final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1;
		gridBagConstraints2.weighty = 0;
		gridBagConstraints2.insets = new java.awt.Insets(2, 0, 0, 0);
		add(pnlDAcarbInsulinChartPanel, gridBagConstraints2);
		
		// The PeoplePanel must already be registered and hold a report card panel, because its
		// data-analysis table becomes one of the cards here.
		PeoplePanel peoplePanel = (PeoplePanel)ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
		ReportCardPanel reportCardPanel = peoplePanel.getReportCardPanel();
		JPanel dataAnalysisTbl = reportCardPanel.getTrendDataAnalysis();
		pnlDAcarbInsulinChartPanel.add(dataAnalysisTbl,SHOW_DATA_ANALYSIS_TABLE);		
		pnlDAcarbInsulinChartPanel.add(pnlCarbChart,SHOW_CARB_INSULIN_CHART);
		((CardLayout)(pnlDAcarbInsulinChartPanel.getLayout())).show(pnlDAcarbInsulinChartPanel,SHOW_DATA_ANALYSIS_TABLE);
		
	}

	/**
	 * Builds a fresh TrendChartMain for the person's date range. It returns that chart's panel at
	 * 700 by 140 with this panel added as component and mouse-motion listener. The zoom value
	 * comes from the isZoomedin field, not the isZoomed argument.
	 */
	private ChartPanel createTrendPanel(final Map <String, Vector<Vector<Object>>> grMap, final ReadingMapGenerator trendReadings, Enum<ChartType> chartType, boolean isZoomed, boolean isCarbOrInsulin){
		final TrendChartMain tChart = new TrendChartMain(model, tModel, strPersonGUID, personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), false);
		tChart.setGrMap(grMap);
		tChart.setIsZoomedin(isZoomedin);
		// Without a reading generator the chart gets a null logical coordinate map.
		if (trendReadings == null) {
		  tChart.setLogicalCoordinateMap(null);
		}
		else {
		  tChart.setLogicalCoordinateMap(trendReadings.getLogicalCoordinateMap());
		}
		ChartPanel panel = null;
		try {
			panel = tChart.getChartPanel(700, 140, true, chartType, grMap, isCarbOrInsulin);
			log.debug("chart created with 850, 80 dimentions");
		} catch (BayersException e) {
			log.fatal(e.getMessage(), e);
		}
		panel.addComponentListener(this); 
		panel.addMouseMotionListener(this);
		return panel;
	}

	/**
	 * Rebuilds the trend chart on every call, then picks the lower card. A visible CARB, INSULIN
	 * or CARB_INSULIN type shows the chart card with no border and weighty 0.7. Anything else,
	 * including a hidden carb type, shows the table with a blue line border and weighty 0. For
	 * example, (INSULIN, true) shows the chart and (INSULIN, false) shows the table.
	 */
	public void setVisible(final ChartType type, final boolean isVisible)
	{
		final CardLayout layout=(CardLayout)pnlDAcarbInsulinChartPanel.getLayout();
		log.debug("ChartType = " + type + " is set visible "+ isVisible);
		
		final LegendaryPanel pnlLegendary = (LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL);
		pnlTrendChart.removeAll();
		boolean isCarbOrInsulin = pnlLegendary.isCarbOrInsulinSelected();
		// The trend chart gets the negation of the legend's carb-or-insulin selection as its flag.
		ChartPanel cPanel = createTrendPanel(this.grMap, this.trendReadings, ChartType.NEW_TREND, this.isZoomedin, !isCarbOrInsulin);
		this.pnlTrendChart.add(cPanel);
		double weight = .0;	
		if((ChartType.CARB_INSULIN== type || ChartType.INSULIN== type || ChartType.CARB== type) && isVisible)
		{
			super.setBorder(BorderFactory.createEmptyBorder());
			layout.show(pnlDAcarbInsulinChartPanel,SHOW_CARB_INSULIN_CHART);
			weight=0.7f;
		}
		else
		{
			super.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_BLUE));
			layout.show(pnlDAcarbInsulinChartPanel,SHOW_DATA_ANALYSIS_TABLE);
		}
		
		// GridBagLayout.getConstraints returns a copy, so the changed weight only takes effect
		// once it is set back.
		final GridBagLayout gbLayout=(GridBagLayout) super.getLayout();
		final GridBagConstraints gcons=gbLayout.getConstraints(pnlDAcarbInsulinChartPanel);
		gcons.weighty=weight;
		gbLayout.setConstraints(pnlDAcarbInsulinChartPanel, gcons);
		
		// CardLayout hides every card except the one shown, so the slider appears only while the
		// carb/insulin chart card is visible.
		if(pnlCarbChart.isVisible())
			super.setShowSlider(true);
		else
			super.setShowSlider(false);
		
	}

	/**
	 * 
	 * @param carbUnit
	 */
	public void updateCarbChart(String carbUnit)
	{
		final LegendaryPanel pnlLegendary = (LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL);
		boolean isCarb = pnlLegendary.chkBoxCarbs.isSelected();
		boolean isInsulin = pnlLegendary.chkBoxInsulin.isSelected();
		if(isCarb || isInsulin)
		{
			Vector<Object> input=new Vector<Object>(2);
			String startDate = null;
			String endDate = null;
			if(personData != null)
			{
				startDate = personData.getDateRange().getStartDate();
				endDate = personData.getDateRange().getEndDate();
			}
			input.add(startDate);
			input.add(endDate);
			try
			{
				this.carbReadings.setCarbType(carbUnit);
				// The list is passed as a raw Vector, and the chart type comes from the legend's
				// current choice.
				this.caMap = this.carbReadings.getReadingsMap((Vector) input, strPersonGUID, false, this.personData.getDateRange().getDaysList(), pnlLegendary.getCarbInsulinChartType());
			}
			catch(BayersException be)
			{
				log.error(be.getMessage(), be);
			}
			pnlCarbChart.removeAll();
			final ChartPanel panel = createTrendPanel(this.caMap, this.carbReadings, pnlLegendary.getCarbInsulinChartType(), this.isZoomedin, false);
			pnlCarbChart.add(panel);
			// validate lays out the new chart, since its old child was removed.
			pnlCarbChart.validate();
		}
	}
	public void setIsZoomedin(boolean isZoomedin) {
		this.isZoomedin = isZoomedin;
	}
	
	public boolean getIsZoomedin() {
		return this.isZoomedin;
	}
	/**
	 * Handles the zoom toggle. Selected means zoomed in, and the button then offers zoom-out. The
	 * button state is stored first, then the trend chart and the carb chart are rebuilt with it.
	 * Any exception is logged, which can leave the trend panel empty after removeAll.
	 */
	public void actionPerformed(ActionEvent e){
		try {
			final LegendaryPanel pnlLegendary = (LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL);
			boolean isCarbOrInsulin = pnlLegendary.isCarbOrInsulinSelected();
			pnlTrendChart.removeAll();
			// The event source must be a JToggleButton; only dayZoomBtn is registered with this
			// listener.
			setIsZoomedin(((JToggleButton)e.getSource()).isSelected());
			if(((JToggleButton)e.getSource()).isSelected())
			{
				dayZoomBtn.setIcon(zoomout);
				dayZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomOut"));
			}
			else
			{
				dayZoomBtn.setIcon(zoomin);
				dayZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomIn"));
			}
			ChartPanel cPanel = createTrendPanel(this.grMap, this.trendReadings, ChartType.NEW_TREND, this.isZoomedin, !isCarbOrInsulin);
			this.pnlTrendChart.add(cPanel);
			this.pnlTrendChart.validate();
			// The carb unit comes from the patient currently selected in PeopleListController, not
			// from this panel's personData.
			updateCarbChart(PeopleListController.getInstance().getPersonDataForSelectedPatient().getUserBloodGlucoseSettings().getCarbUnit());
		}
		catch(Exception e1) {
			log.error("error while zoom in /zoom out", e1);
		}
	}

	public JPanel getDACarbInsulinPanel(){
		return pnlDAcarbInsulinChartPanel;
	}
	
	public void graphsToShow(){
		// Reads the legend through the report sub-tab panel and not from LEG_PANEL.
		ReportSubTabPanel reportSubTabPanel = (ReportSubTabPanel)ReferenceGlobal.get(GlobalRefType.REPORT_SUBTAB);
		Map <ChartType,Boolean> insulinCarbMap = reportSubTabPanel.getPnlLegendary().getInsulinCarbItemsToShow();
		// Applies each legend entry in the map's order; the last entry decides the view.
		Set<ChartType> set = insulinCarbMap.keySet();
		Iterator<ChartType> itr = set.iterator();
		while(itr.hasNext()){
			ChartType chartType = itr.next();
			setVisible(chartType, insulinCarbMap.get(chartType));
		}
	}

}
