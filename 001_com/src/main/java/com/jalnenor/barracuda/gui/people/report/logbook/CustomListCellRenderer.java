/*
 * Renders one logbook list entry as a Swing panel whose look depends on the entry's measurement
 * type. getListCellRendererComponent unpacks the list value (text, icon, colour and a LogBookData
 * record), formats the entry time and hands off to getTypePanel for glucose, carb, insulin and
 * comment entries or to getA1cPanel for HbA1c entries. Those builders lay out the time, comment,
 * notes and meal icons and the value label, then call setBorderAndBackground or its glucose
 * variant to apply raised or lowered bevels, rollover colouring, red high/low text and
 * locale-dependent fonts. The rollover look needs the renderer's row and col to equal itsRow and
 * itsColumn, toolTipIndex to equal the list index, and the rollover flag to be set. The
 * time-period count is read once in the constructor, so a renderer keeps the count it was built
 * with.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.barracuda.util.ImageAndIconUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

public class CustomListCellRenderer extends DefaultListCellRenderer
implements IGUIBarracudaConstants, IBarracudaConstants{

    private static Logger log = Logger.getLogger(CustomListCellRenderer.class);
    /**
     * Compared with itsRow in the rollover test; col and toolTipIndex are paired the same way with
     * itsColumn and the list index.
     */
    private final int row;
    private final int col;
    private final int toolTipIndex;
    /**
     * Kept as text and turned back into an int with Integer.parseInt wherever the glucose font
     * rules need it.
     */
    private final String noOfTimePeriods;
    private final int numberOfColumnsInLogBook;
    private final int itsRow;
    private final int itsColumn;
    private final boolean showRollOverColor;
    /**
     * Gates every rollover change (white text, darker backgrounds); when false, only selection can
     * alter the bevels.
     */
    private final boolean isRenderer;
    /**
     * Created on first use and reused; it is returned as is when the value is null or the
     * measurement type matches no branch.
     */
    private JPanel rendererPanel;

    public CustomListCellRenderer(final int row,
            final int col,
            final int toolTipIndex,
            final boolean isCellSelected,
            final int a_itsRow, final int a_itsColumn, final boolean a_isRenderer, final boolean a_showRollOverColor) {
        this.row = row;
        this.col = col;
        this.toolTipIndex = toolTipIndex;
        // Both borders are two pixels wide, so a cell's insets stay the same whether or not it is
        // selected.
        if (isCellSelected) {
            final Border lineBorder = BorderFactory.createLineBorder(Color.GRAY, 2);
            setBorder(lineBorder);

        } else {
            final Border lineBorder = BorderFactory.createLineBorder(Color.WHITE, 2);
            setBorder(lineBorder);
        }
        // Stores the count as text, so a count of 4 is kept as "4".
        this.noOfTimePeriods = "" + 
        		TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods();
         //Adding one column with heading Day,Date as the header
        this.numberOfColumnsInLogBook = TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() + 1;
        itsRow = a_itsRow;
        itsColumn = a_itsColumn;
        isRenderer = a_isRenderer;
        showRollOverColor = a_showRollOverColor;
    }

    @SuppressWarnings("unchecked")
	@Override
    public Component getListCellRendererComponent(final JList list,
            final Object value, final int index, final boolean isSelected,
            final boolean cellHasFocus) {
        // The value must be an ArrayList or null; slot 0 holds the text, slot 1 an ImageIcon, slot
        // 2 a Color and slot 4 the LogBookData, and any other shape fails with a cast error.
        List cellValues = (ArrayList) value;
        if(rendererPanel== null)
            rendererPanel = new JPanel(new BorderLayout());
        // Clears the components left from the previous cell, since the same panel serves every
        // call.
        rendererPanel.removeAll();
        JPanel jPanel=rendererPanel;
        String valueStr="";
        String localeStr=BarracudaLocale.getInstance().getLocaleStr();
        if(cellValues != null){
            valueStr = (String) cellValues.get(0);
            LogBookData logBookData=(LogBookData)cellValues.get(4);
            boolean showRolloveColor = false;
            // Rollover needs all four matches plus the flag; for example, with row 2, col 3 and
            // toolTipIndex 1, only list index 1 of the hovered cell (2,3) is highlighted.
            if (row == itsRow && col == itsColumn && toolTipIndex == index && showRollOverColor) {
                showRolloveColor = true;
            }
            SimpleDateFormat simpleDateFormat = null;
            String timeString = null;
            // Converts the stored database time into the short display format; on a parse failure
            // the error is logged and timeString stays null, which makes getTimeLabel show no text
            // but reserve the width of a time.
            try {
                simpleDateFormat = (SimpleDateFormat) LDates.getShortTimeForDisplay();
                timeString = simpleDateFormat.format(DateUtil.getdatabaseTimeFormat().parse(logBookData.getTime()));
            } catch (final ParseException parseException) {
                log.error(parseException.getMessage(),parseException);
            }

            // A flag of "0" marks a device reading and any other value does not; a null flag
            // throws NullPointerException.
            boolean isDeviceReading=logBookData.getIsDeviceReading().equals("0") ? true:false;
            // The slot 2 colour is used as background only for glucose entries; the other types
            // are drawn on white.
            Color lblColor = (Color) cellValues.get(2);
            if(logBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())){
               // Only for fr_CA, a value starting with "Nbre" is swapped for the localised
               // "NoOfReadingsHtmlTags" string before it is laid out.
               if(valueStr.trim().startsWith("Nbre") && (localeStr.equals("fr_CA") ))
                    valueStr = BarracudaLocale.getStr("NoOfReadingsHtmlTags");
                jPanel = getTypePanel(logBookData.getMeasurementType(), valueStr/*Text*/, showRolloveColor,
                        timeString , isDeviceReading,logBookData,lblColor,localeStr,index,jPanel, (ImageIcon)cellValues.get(1),isSelected);
                // An empty glucose value replaces the bevel set inside getTypePanel with a plain
                // light-gray line, because this border is set afterwards.
                if(valueStr.length()==0){
                    jPanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
                }

            }else if(logBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.CARB_TYPE.toString())){
                jPanel = getTypePanel(logBookData.getMeasurementType(), valueStr/*Text*/, showRolloveColor,
                        timeString , isDeviceReading,logBookData,Color.WHITE,localeStr,index,jPanel, (ImageIcon)cellValues.get(1),isSelected);
            }else if(logBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.INSULIN_TYPE.toString())){
                jPanel = getTypePanel(logBookData.getMeasurementType(), valueStr/*Text*/, showRolloveColor,
                        timeString , isDeviceReading,logBookData,Color.WHITE,localeStr,index,jPanel, (ImageIcon)cellValues.get(1),isSelected);
            }else if(logBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.HBA1C_TYPE.toString())){
                // HbA1c entries use neither the formatted time nor the slot 1 icon.
                jPanel = getA1cPanel(valueStr, showRolloveColor, isDeviceReading,logBookData,Color.WHITE,isSelected);
            }else if(logBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.COMMENT_TYPE.toString())){
                jPanel = getTypePanel(logBookData.getMeasurementType(), valueStr, showRolloveColor,
                		timeString , isDeviceReading,logBookData,Color.WHITE,localeStr,index,jPanel, (ImageIcon)cellValues.get(1),isSelected);
            }
        }else{
            // With no value the shared, empty panel is returned with its tooltip cleared.
            jPanel.setToolTipText("");
        }

        return jPanel;
    }

    /**
     * Builds a single GridBag row with seven columns: the "A1c" label, a comment icon or blank, a
     * notes icon or spacer, the value, then three spacers. The height is fixed at 21 pixels.
     */
    private JPanel getA1cPanel(final String text, final boolean showRolloverColor, final boolean isDeviceReading,
            final LogBookData logBookData,final Color itsEntryColor,final boolean isSelected
            ) {
        final JPanel jp = new JPanel(){

            // Returning zero insets makes the layout ignore the border's insets, so the children
            // fill the whole panel and the bevel is drawn over their edges.
            private final Insets inset = new Insets(0,0,0,0);
            @Override
            public Insets getInsets() {
                return inset; }
        };
        final Dimension preferredSize1 = new Dimension(11, 11);

        final GridBagLayout layout = new GridBagLayout();
        // These overrides are larger than the 1.0 set on each constraint, so GridBagLayout uses
        // them; 100 spare pixels split as 13 to each of the first four columns and 16 to each of
        // the last three.
        layout.columnWeights =  new double[] {13.0, 13.0, 13.0, 13.0, 16.0, 16.0, 16.0};

        jp.setLayout(layout);
        jp.setBackground(itsEntryColor);
        jp.setForeground(Color.BLACK);
        JLabel A1clabel = new JLabel("A1c");


        // All seven constraints built below differ only in the seventh argument, which runs 0 to 6
        // in step with the column weights.
        final GridBagConstraints A1cGB = BarracudaUtils.getGridBagConstraint(0, 0,
                1.0, 0.0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 0, 0, 1, 0);
        jp.add(A1clabel, A1cGB);

        ImageIcon commentIcon = ImageAndIconUtil.getImageIcon("Comment_Icon.gif",
                3, 3);
        JLabel jComLabel = new JLabel(commentIcon);

        GridBagConstraints iconGB = BarracudaUtils.getGridBagConstraint(0, 0,
                1.0, 0.0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 1, 0, 1, GridBagConstraints.HORIZONTAL);
        // The icon appears only when comments exist and are not blank; otherwise a blank label of
        // the icon's preferred size takes the slot, so the columns keep their widths.
        if(logBookData.getComments()!=null && !logBookData.getComments().trim().equals("")){
            jComLabel.setBorder(BorderFactory
                    .createEmptyBorder(0, 0, 0, 0));
            jComLabel.getInsets().set(0,0,0,0);
            jp.add(jComLabel, iconGB);
        }else{
             JLabel comLabel = new JLabel(" ");
             comLabel.getInsets().set(0,0,0,0);
             comLabel.setPreferredSize(jComLabel.getPreferredSize());
             jp.add(comLabel, iconGB);
        }

        JLabel spacelabel = new JLabel(" ");
        spacelabel.getInsets().set(0,0,0,0);
         spacelabel.setPreferredSize(new Dimension(25,13));
         GridBagConstraints spaceGB = BarracudaUtils.getGridBagConstraint(0, 0,
                 1.0, 0.0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 2, 0, 1, GridBagConstraints.HORIZONTAL);

         // For device readings the spacer is replaced by the notes icon, which does not keep the
         // spacer's 25x13 size.
         if(isDeviceReading){
             ImageIcon im = ImageAndIconUtil.getImageIcon("plb-notes.gif", 3, 3);
             spacelabel = new JLabel(im);
         }
         jp.add(spacelabel, spaceGB);
        GridBagConstraints a1cGB = BarracudaUtils.getGridBagConstraint(0, 0,
                1.0, 0.0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 3, 0, 1, GridBagConstraints.HORIZONTAL);

        String hba1cInConvUnit = logBookData.getHba1c();

        // A value whose reference unit is exactly "mmol/mol" is shown as stored; every other unit
        // goes through LNoFo for locale decimal formatting.
        if(!"mmol/mol".equals(logBookData.getReferenceUnit()))
        	hba1cInConvUnit = (LNoFo.numberToLocaleDecimalString(logBookData.getHba1c()));

        JLabel lblText = new JLabel(hba1cInConvUnit,SwingConstants.LEFT);
        lblText.setPreferredSize(new Dimension(24,16));
        jp.add(lblText, a1cGB);

        GridBagConstraints a1cTextGB = BarracudaUtils.getGridBagConstraint(0, 0,
                1.0, 0.0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 4, 0, 1, GridBagConstraints.HORIZONTAL);
        GridBagConstraints blankGB = BarracudaUtils.getGridBagConstraint(0, 0,
                1.0, 0.0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 5, 0, 1, GridBagConstraints.HORIZONTAL);
        GridBagConstraints blank2GB = BarracudaUtils.getGridBagConstraint(0, 0,
                1.0, 0.0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 6, 0, 1, GridBagConstraints.HORIZONTAL);



        JLabel testLabel = new JLabel("  ");
        testLabel.setPreferredSize(preferredSize1);
        jp.add(testLabel, a1cTextGB);

        JLabel blankLabel = new JLabel(" ");
        blankLabel.getInsets().set(0,0,0,0);
        blankLabel.setPreferredSize(new Dimension(21,13));
        jp.add(blankLabel, blankGB);
        JLabel blankLabel2 = new JLabel(" ");
        blankLabel2.getInsets().set(0,0,0,0);
        blankLabel2.setPreferredSize(new Dimension(21,13));
        jp.add(blankLabel2, blank2GB);

        // The same panel fills all four roles, so the last border call wins: jp ends with the
        // CustomBevelBorder built with (false, true), raised or, when selected without rollover,
        // lowered.
        setBorderAndBackground(lblText,  jp, jp,jp, jp,  showRolloverColor, isSelected);
        Dimension preferredSize = jp.getPreferredSize();
        // Keeps the width computed by the layout and forces only the height.
        preferredSize.setSize(preferredSize.getWidth(), 21);
        jp.setPreferredSize(preferredSize);
        return jp;
    }

    /**
     * Get Panel based on measurement
     * @param measureType
     * @param valueText
     * @param showRolloveColor
     * @param valueString
     * @param isDeviceReading
     * @param logBookData
     * @return
     */
    private JPanel getTypePanel(final String measureType, String valueText, final boolean showRolloveColor, final String valueString, final boolean isDeviceReading,
            final LogBookData logBookData,final Color itsEntryColor,final String localeStr,final int index,final JPanel jpnl,
            final ImageIcon valueIconLabel,final boolean isSelected){
        final JLabel jLabel;
        final JPanel jPanel1, jPanel;
        // The outer panel is a 1x2 grid: the left half is jPanel1, itself a 1x2 grid of the time
        // label and the icon strip noTextPro, and the right half is the value label. A 120-pixel
        // cell gives 60 to the value, 30 to the time and 30 to the icons.
        jPanel =  new JPanel(){

            private final Insets inset = new Insets(0,0,0,0);
            @Override
            public Insets getInsets() {
                return inset; }
        };
        final Dimension preferredSize = new Dimension(11, 11);
        final GridLayout layout = new GridLayout(1, 2);

        jPanel.setLayout(layout);

        jPanel.setBackground(itsEntryColor);

        jPanel.setForeground(Color.BLACK);
        jPanel1 = new JPanel();
        jPanel1.setBackground(itsEntryColor);
        jPanel1.setForeground(Color.BLACK);
        final JPanel noTextPro = new JPanel();
        noTextPro.setBackground(itsEntryColor);
        noTextPro.setForeground(Color.BLACK);
        // With one row fixed, GridLayout adds a column for each component, so the strip splits
        // into equal slots: three for glucose, and two or three for the other types depending on
        // isDeviceReading.
        noTextPro.setLayout(new GridLayout(1,3));
        jPanel1.setLayout(new GridLayout(1,2));
        jPanel.add(jPanel1);

        final GridBagLayout layout1 = new GridBagLayout();
        layout1.columnWeights = new double[] {33.0, 33.0, 33.0};

        jLabel = getTimeLabel(valueString, showRolloveColor);
        // GridLayout ignores preferred sizes when sizing cells, so this size feeds only the
        // panel's preferred size.
        jLabel.setPreferredSize(new Dimension(31, 13));
        jPanel1.add(jLabel);
        jPanel1.add(noTextPro);

        final ImageIcon commentIcon = ImageAndIconUtil.getImageIcon("Comment_Icon.gif",
                3, 3);
        final JLabel jComLabel = new JLabel(commentIcon);

        final String notes=logBookData.getNotes();
        // Glucose is assumed to be in mmol/L unless the reference unit equals "mg/dL", ignoring
        // case; other types pass the raw blood glucose string on unchanged.
        BloodGlucoseUnitsType referenceUnit = BloodGlucoseUnitsType.MMOL_L;
        String convertedBG = logBookData.getBloodGlucose();
        if (measureType.equals(MeasurementType.GLUCOSE_TYPE.toString())) {

        	if("mg/dL".equalsIgnoreCase(logBookData.getReferenceUnit()))
        		referenceUnit = BloodGlucoseUnitsType.MG_DL;

        	convertedBG = UnitsConverter.getConvertedValue(logBookData
        			.getBloodGlucose(), referenceUnit,false);
        }
        // The notes and the converted glucose value go to MeterDataUtil; a non-blank result shows
        // the comment icon just like non-blank comments.
        final String ApolloStr=MeterDataUtil.getApolloString(notes,convertedBG);
        if((logBookData.getComments()!=null && !logBookData.getComments().trim().equals("")) || (ApolloStr!=null && !ApolloStr.trim().equals("")) ){
            jComLabel.setBorder(BorderFactory
                    .createEmptyBorder(0, 0, 0, 0));
            jComLabel.getInsets().set(0,0,0,0);
            noTextPro.add(jComLabel);
        }else if(notes!=null && !notes.trim().equals("") && notes.indexOf("^^")==0 && notes.lastIndexOf("^^")==notes.length()-2 ){
            String Note=null;
            String FirstNote=null;
            String LastNote=notes.substring(0, 2);
            String lastNote2=notes.substring(notes.length()-2, notes.length());
            if(LastNote!=null & LastNote.equals("^^") && lastNote2 != null && lastNote2.equals("^^")){ // if Apollo note contains first two and last two characters as "^^" then show the comment icon

                jComLabel.setBorder(BorderFactory
                        .createEmptyBorder(0, 0, 0, 0));
                jComLabel.getInsets().set(0,0,0,0);
                noTextPro.add(jComLabel);
            }
        }else{
            // The blank label has the comment icon's size, so the strip gets the same slot count
            // whether or not a comment exists.
            final JLabel comLabel = new JLabel(" ");
            comLabel.getInsets().set(0,0,0,0);
            comLabel.setPreferredSize(jComLabel.getPreferredSize());
            noTextPro.add(comLabel);
        }
        int textPosition = SwingConstants.LEFT;

        // Glucose gets the reading icon and a meal marker; the other types get the notes icon for
        // device readings and a fixed 25x13 spacer.
        if (measureType.equals(MeasurementType.GLUCOSE_TYPE.toString())) {
            addIconsForGlucose(noTextPro,logBookData,valueIconLabel);
        } else {


            if (isDeviceReading) {
                ImageIcon im = ImageAndIconUtil.getImageIcon("plb-notes.gif", 3, 3);
                JLabel jNotesLabel = new JLabel(im);
                jNotesLabel.setBorder(BorderFactory
                        .createEmptyBorder(0, 0, 0, 0));
                jNotesLabel.getInsets().set(0,0,0,0);
                noTextPro.add(jNotesLabel);
            }
            final JLabel testLabel = new JLabel(" ");
            testLabel.getInsets().set(0,0,0,0);
            testLabel.setPreferredSize(new Dimension(25,13));
            noTextPro.add(testLabel);

        }
        // Insulin values are centred, carb values right-aligned with a trailing space as padding,
        // and glucose and comment values stay left-aligned.
        if (measureType.equals(MeasurementType.INSULIN_TYPE.toString())) {
            textPosition = SwingConstants.CENTER;

        } else if (measureType.equals(MeasurementType.CARB_TYPE.toString())) {
            textPosition = SwingConstants.RIGHT;
            valueText = valueText + " ";

        }

        final JLabel lblText = new JLabel(valueText, textPosition);
        lblText.setFont(SETFONT11_BOLD);
        jPanel.add(lblText);


        if (measureType.equals(MeasurementType.GLUCOSE_TYPE.toString())){
                    // Here gPanel is null, and the comment icon is passed as the icon argument.
                    setBorderAndBackgroundForGlucose(lblText, jPanel, jPanel1, null, noTextPro, showRolloveColor, isSelected, localeStr, valueText, commentIcon, itsEntryColor, index);
        }else{
                    setBorderAndBackground(lblText, jPanel, jPanel1, null, noTextPro, showRolloveColor, isSelected);
        }

        return jPanel;
    }

    /**
     * set the Borde and background
     * @param lblText
     * @param jPanel
     * @param jPanel1
     * @param gPanel
     * @param nPanel
     * @param showRolloveColor
     */
    private void setBorderAndBackground(final JLabel lblText, final JPanel jPanel,
            final JPanel jPanel1,final JPanel gPanel,final JPanel nPanel,final boolean showRolloveColor,final boolean isSelected) {
        // The default is a raised look: a standard bevel on the outer panel and a
        // CustomBevelBorder on the inner left panel.
        jPanel.setBorder(BorderFactory
                .createBevelBorder(BevelBorder.RAISED));
        jPanel1.setBorder(new CustomBevelBorder(BevelBorder.RAISED,true,false));

        if (gPanel != null) {
            gPanel.setBorder(new CustomBevelBorder(BevelBorder.RAISED,false,true));
        }

        // Rollover takes precedence over selection, so a selected cell under the mouse keeps
        // raised borders. The rollover background is LIGHT_GRAY.brighter(), (255,255,255) because
        // each 192 scaled by 1/0.7 is capped at 255, passed through setBackgroundColors, which
        // makes it (178,178,178).
        if (isRenderer && showRolloveColor) {
            lblText.setForeground(Color.WHITE);
            setBackgroundColors(jPanel, Color.LIGHT_GRAY.brighter());
            setBackgroundColors(jPanel1, Color.LIGHT_GRAY.brighter());
            if (gPanel != null) {
                setBackgroundColors(gPanel, Color.LIGHT_GRAY.brighter());
            }
            setBackgroundColors(nPanel, Color.LIGHT_GRAY.brighter());
        }else if(isSelected){
            jPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            jPanel1.setBorder(new CustomBevelBorder(BevelBorder.LOWERED,true,false));
            if(gPanel!=null)
                gPanel.setBorder(new CustomBevelBorder(BevelBorder.LOWERED,false,true));
        }
    }

    /**
     * Sets the Border and back ground for higha nd low reading
     * @param lblText
     * @param jPanel
     * @param jPanel1
     * @param gPanel
     * @param nPanel
     * @param showRolloveColor
     * @param localeStr
     * @param valueText
     * @param valueIconLabel
     * @param itsEntryColor
     * @param index
     */
    private void setBorderAndBackgroundForGlucose(final JLabel lblText, final JPanel jPanel,
            final JPanel jPanel1,final JPanel gPanel,
            final JPanel nPanel,
            final boolean showRolloveColor,
            final boolean isSelected,final String localeStr,
            final String valueText,
            final ImageIcon valueIconLabel,final Color itsEntryColor,final int index) {

        // Repeats the rollover test from the fields, so every panel takes a background derived
        // from the entry colour rather than gray.
        if (row == itsRow && col == itsColumn && toolTipIndex == index && showRollOverColor && isRenderer) {
            jPanel.setForeground(Color.WHITE);
            lblText.setForeground(Color.WHITE);
            lblText.setBackground(itsEntryColor);

            setBackgroundColors(jPanel1, itsEntryColor);
            setBackgroundColors(nPanel, itsEntryColor);
            setBackgroundColors(jPanel, itsEntryColor);
            if(gPanel!=null)
                setBackgroundColors(gPanel, itsEntryColor);
        }

        jPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jPanel1.setBorder(new CustomBevelBorder(BevelBorder.RAISED,true,false));

        if(gPanel!=null)
            gPanel.setBorder(new CustomBevelBorder(BevelBorder.RAISED,false,true));

        // The white rollover text set here can still be overridden by the red set at the end for
        // high and low readings.
        if(isRenderer && showRolloveColor)
            lblText.setForeground(Color.WHITE);
        else if (isSelected) {
            jPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            jPanel1.setBorder(new CustomBevelBorder(BevelBorder.LOWERED,true,false));
            if(gPanel!=null)
                gPanel.setBorder(new CustomBevelBorder(BevelBorder.LOWERED,false,true));
        }

        // For hr_HR and sl_SI, a value equal to the localised high-reading text gets the chart
        // cell font.
        if ((localeStr.equals("hr_HR") || localeStr.equals("sl_SI"))
                && ((BarracudaLocale.getStr("highReading"))
                        .equalsIgnoreCase(valueText))) {
            lblText.setFont(ChartConstant.getCellFont());
        }

        // The reduced fonts apply only with four or more periods. For example, 4 periods, de_DE
        // and low text give the reduced localised font; 6 periods, it_IT and low text give the
        // reduced cell font. In the third test, && binds tighter than ||, so the fi_FI high or low
        // case applies at any count of four or more, not only at five.
        if (Integer.parseInt(noOfTimePeriods)>=4){
            Font f = null;
            if ((Integer.parseInt(noOfTimePeriods) == 4)
                    && ((BarracudaLocale.getStr("lowReading"))
                            .equalsIgnoreCase(valueText)) && (localeStr.equals("de_DE"))) {

                f = ChartConstant
                        .getReducedlocalisedCellFont();

            } else if ((Integer.parseInt(noOfTimePeriods) == 4)
                    && (((BarracudaLocale.getStr("lowReading"))
                            .equalsIgnoreCase(valueText)) && (localeStr.equals("it_IT"))
                            || ((BarracudaLocale.getStr("highReading"))
                                    .equalsIgnoreCase(valueText))
                                    && localeStr.equals("el_GR"))) {

                f = ChartConstant.getReducedCellFont();

            } else if ((Integer.parseInt(noOfTimePeriods) == 5)
                    && ((BarracudaLocale.getStr("lowReading"))
                            .equalsIgnoreCase(valueText) && (localeStr.equals("de_DE")))
                            || ((((BarracudaLocale.getStr("lowReading"))
                                    .equalsIgnoreCase(valueText)) || ((BarracudaLocale
                                            .getStr("highReading")).
                                            equalsIgnoreCase(valueText))) && (localeStr.equals("fi_FI")))) {

                f = ChartConstant.getReducedlocalisedCellFont();

            } else if ((Integer.parseInt(noOfTimePeriods) > 4)
                    && (((BarracudaLocale.getStr("lowReading"))
                            .equalsIgnoreCase(valueText)) || ((BarracudaLocale
                                    .getStr("highReading")).equalsIgnoreCase(valueText)))
                                    && (localeStr.equals("de_DE") || localeStr.equals("it_IT")
                                            || localeStr.equals("pt_PT")
                                            || localeStr.equals("el_GR")
                                            || localeStr.equals("hr_HR"))) {

                f = ChartConstant.getReducedCellFont();

            }

            // The font is applied only when a rule chose one and the icon's toString does not end
            // with the localised "plb_blank" string.
            if (!valueIconLabel.toString().endsWith(BarracudaLocale.getStr("plb_blank")) && f!=null) {
                lblText.setFont(f);
            }
        }
        // Runs last, so high and low reading texts are red even when rollover made them white.
        if ((BarracudaLocale.getStr("lowReading"))
                .equalsIgnoreCase(valueText)
                || (BarracudaLocale.getStr("highReading"))
                        .equalsIgnoreCase(valueText)) {
                lblText.setForeground(Color.RED);

        }

    }

    /**
     * Adds the scaled reading icon and the meal marker to the glucose value panel
     * @param gluoseValuePanel
     * @param logBookData
     * @param valueIconLabel
     */
    private void addIconsForGlucose(JPanel gluoseValuePanel, LogBookData logBookData,  ImageIcon valueIconLabel ){
          // The value icon is scaled three pixels smaller in each dimension, for example 14x14 to
          // 11x11; a null icon throws NullPointerException.
          JLabel jLabel;
          final Dimension preferredSize = new Dimension(11, 11);
          jLabel=new JLabel(" ");
          jLabel.setPreferredSize(preferredSize);
          ImageIcon imageIcon = ImageAndIconUtil.getScaledImageIcon(valueIconLabel,
                  valueIconLabel.getIconWidth() - 3, valueIconLabel
                          .getIconHeight() - 3);
          final JLabel iconLabel = new JLabel(imageIcon);
          iconLabel.setBorder(BorderFactory
                  .createEmptyBorder(0, 0, 0, 0));
          iconLabel.getInsets().set(0,0,0,0);
          gluoseValuePanel.add(iconLabel);
          // Only one meal marker is shown, checked in order: pre-meal "1", then post-meal, then
          // fasting as an oval; otherwise a blank 11x11 label keeps the third slot filled. A null
          // flag throws NullPointerException.
          if (logBookData.getPreMeal().equals("1")) {
              final ImageIcon valueIconLabel1 = ImageAndIconUtil
                      .getImageIcon(BarracudaUtils.getGUIResourceBundles()
                                .getString("plb_pre_tbl"), 3, 3);
              jLabel = new JLabel(valueIconLabel1);
              gluoseValuePanel.add(jLabel);

          } else if (logBookData.getPostMeal().equals("1")) {
              final ImageIcon valueIconLabel1 = ImageAndIconUtil.getImageIcon(BarracudaUtils
                                .getGUIResourceBundles().getString("plb_post"), 3, 3);
              jLabel = new JLabel(valueIconLabel1);
              gluoseValuePanel.add(jLabel);

          } else if (logBookData.getFasting().equals("1")) {
              gluoseValuePanel.add(ImageAndIconUtil.getOvalImage());
          } else {
              gluoseValuePanel.add(jLabel);
          }

    }

    /**
     * Creates the time label
     * @param valueString
     * @param showRolloveColor
     * @return
     */
    private JLabel getTimeLabel(final String valueString,final boolean showRolloveColor){
        final JLabel lblTime = new JLabel();
        lblTime.setFont(SETFONT11_BOLD);
        lblTime.setHorizontalAlignment(SwingConstants.LEFT);

        lblTime.removeAll();

        // A non-null time is shown as given; a null one leaves the label empty but reserves the
        // width of a formatted time.
        if (valueString != null) {
            lblTime.setText(valueString);
            lblTime.setBackground(Color.WHITE);

        } else {
            SimpleDateFormat sdtf;
            String pattern=null;
            if(LDates.is24Format())
               pattern="HH:mm";
            else
               pattern="hh:mm";

            sdtf = new SimpleDateFormat(pattern,BarracudaLocale.appLocale());
            Date d = new Date();
            String amString = sdtf.format(d);
            // Formats the same clock time 12 hours later and keeps the wider of the two widths, so
            // the reserved space fits either half of the day; Date rolls over past midnight and
            // only hours and minutes are printed.
            d.setHours(d.getHours() + 12);
            String pmString = sdtf.format(d);
            lblTime.setText(amString);
            JLabel testLabel = new JLabel(pmString);
            lblTime.setBackground(Color.WHITE);
            Dimension preferredSize2 = lblTime.getPreferredSize();

            Dimension preferredSize3 = testLabel.getPreferredSize();
            if (preferredSize3.getWidth() > preferredSize2.getWidth()
                    ) {

                preferredSize2 = preferredSize3;
            }

            lblTime.setText("");
            lblTime.setPreferredSize(preferredSize2);

        }
        if (isRenderer && showRolloveColor) {
            lblTime.setForeground(Color.WHITE);

        }
        return lblTime;
    }

    /**
     * Sets a darker background derived from the given colour
     * @param l
     * @param colour
     */
    private void setBackgroundColors(final JPanel l, final Color colour) {
        // The one listed entry colour maps to a fixed replacement; any other colour uses
        // Color.darker, which scales each RGB component by 0.7, so (200,200,200) becomes
        // (140,140,140).
        if (colour.equals(Color.decode("#F89A5B"))) {

            l.setBackground(Color.decode("#ee632f"));

        } else if (colour.equals(Color.decode("#F89A5B"))) {
            l.setBackground(Color.decode("#EFEB67"));
        } else if (colour.equals(Color.decode("#F89A5B"))) {
            l.setBackground(Color.decode("#4FBD92"));

        } else {

            l.setBackground(colour.darker());
        }
    }



}
