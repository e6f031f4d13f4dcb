package com.jalnenor.barracuda.gui.people;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.glucoseRanges.HyperHypoRangesUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.gui.userscreen.DialogSynchronizeSettingsFromMeter;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.model.HyperHypoRangesModel;
import com.jalnenor.bmi.hardware.MeterInfo;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import javax.swing.JTextField;

/**
 * Panel for viewing and editing meter settings; it listens for property changes, actions and
 * observable updates, and pushes the chosen settings to the connected meter.
 */
public class MeterInformationPanel extends LPanel implements IGUIBarracudaConstants, IBarracudaConstants, PropertyChangeListener,
                                                      ActionListener, Observer{
    /**
     * Reset to true at the start of every save and set to false when range validation shows an
     * error; while it is false, the collected settings are not sent to the meter.
     */
    boolean isGlucoRangeValid = true;

    JTextField txtfldSetDate;
    JTextField txtfldSetTime;
    private MultiSlidersPanel multiSlidersPanel;
    private HyperHypoRangesUI hyperUI;

    /**
     * Sends the settings chosen on the panel to the meter.
     *
     * @param bean MeterInformationModel
     */
    private void saveChangesToMeter(MeterInformationModel bean) {
        // Each flag compares the meter type by its string form, so exactly one of these flags can
        // be true for a given bean.
        boolean isApolloEvolution = bean.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString());
        boolean NinjaTwo = bean.getMeterType().toString().equals(MeterType.NINJA2.toString());
        boolean NinjaTwoI = bean.getMeterType().toString().equals(MeterType.NINJA2i.toString());
        boolean Ninja25NL = bean.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString());
        boolean Ninja25PL = bean.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString());
        boolean Ninja3N = bean.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString());
        boolean OnyxUsb = bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString());
        boolean OnyxUsb2 = bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString());
        boolean LightningN = bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString());
        boolean LightningNG = bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString());
        boolean LightningPE = bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString());
        boolean ThunderC = bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString());
        boolean ThunderF = bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString());
        boolean ThunderPB = bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString());
        boolean Ninja3P= bean.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString());
        boolean G3= bean.getMeterType().toString().equals(MeterType.G3.toString());

        String personalGlucoseHigh = null;
        String personalGlucoseLow = null;
        // Reset here so that a failed validation in an earlier save does not block this one.
        isGlucoRangeValid = true;
        // Set when a changed setting requires the application and meter to be checked for
        // synchronization afterwards.
        boolean syncCheck = false;

            // Collects the settings to send, keyed by the feature names the meter controller
            // expects; only keys put here are written to the meter.
            Map map = new HashMap();

            // Blank or null entries are skipped, so the meter keeps its current value for any
            // setting the user left empty.
            if (null != bean.getDateFormat() && !bean.getDateFormat().trim().isEmpty()) {
                // Any value other than exactly "MM/DD/YY" is sent as "day-month".
                map.put("Date Format",
                        ((bean.getDateFormat().equals("MM/DD/YY")) ? "month-day" : "day-month"));
            }
            if (null != bean.getSoundBuzzer() && !bean.getSoundBuzzer().trim().isEmpty()) {
                map.put("Buzzer State", bean.getSoundBuzzer());
            }if (!bean.getMeterType().toString().equals(MeterType.APOLLO.toString()) || !bean.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString()) || !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) || !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) || !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) || !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) || !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) || !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) || !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) || !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString()) || !bean.getMeterType().toString().equals(MeterType.NINJA2.toString()) || !bean.getMeterType().toString().equals(MeterType.NINJA2i.toString()) || !bean.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString()) || !bean.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString()) || !bean.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString()) || !bean.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString()) || !bean.getMeterType().toString().equals(MeterType.G3.toString())) {
                if (null != bean.getBuzzerLevel() && !bean.getBuzzerLevel().trim().isEmpty()) {
                    map.put("Buzzer Level", bean.getBuzzerLevel());
                }
                // The level setting is left out for the Onyx, Lightning and Thunder families even
                // when a value is present.
                if (null != bean.getFunctionLevel() && !bean.getFunctionLevel().trim().isEmpty() && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                    syncCheck = true;
                    // Only the exact text "L2-Advanced" maps to "Level 2"; every other value is
                    // sent as "Level 1".
                    map.put("Level Setting",
                            ((bean.getFunctionLevel().equals("L2-Advanced")) ? "Level 2" : "Level 1"));
                }
                if (null != bean.getResultMarker() && !bean.getResultMarker().trim().isEmpty()) {
                    // The value is compared with the localized "disable" text, so this mapping
                    // follows the GUI resource bundle in use.
                    map.put("Test Time Alarm Result Markers",
                            (bean.getResultMarker().equals(BarracudaUtils.getGUIResourceBundles().getString("disable")) ? "disabled" : "enabled"));
                }
                if (null != bean.getPostMealTestAlarm() && !bean.getPostMealTestAlarm().trim().isEmpty()) {
                    map.put("testreminderinterval", bean.getPostMealTestAlarm());
                }
            }
            if(null != bean.getTimeFormat() && !bean.getTimeFormat().trim().isEmpty()) {
                // Only the exact text "12 hour" maps to "12-hour"; everything else is sent as
                // "24-hour".
                map.put("Time Format", ((bean.getTimeFormat().equals("12 hour")) ? "12-hour" : "24-hour"));
            }

            boolean isExtraInfoChanged = false;
            // Contour meters outside the list below get fixed overall high and low limits.

            if (!bean.getMeterType().toString().equals(MeterType.APOLLO.toString()) && !bean.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2i.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString()) && !bean.getMeterType().toString().equals(MeterType.G3.toString())) {

              // Only these Contour-family meters get the fixed-limit overall targets and date/time
              // handling; any other type reaching this branch sends no glucose targets and no date
              // or time.
              if (bean.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND_US.toString()) || bean.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND.toString()) || bean.getMeterType().toString().equals(MeterType.CONTOUR_SAMURAI.toString()) || bean.getMeterType().toString().equals(MeterType.KARAJISHI_CONTOUR.toString()) || bean.getMeterType().toString().equals(MeterType.AVATAR.toString()) || bean.getMeterType().toString().equals(MeterType.CONTOUR_PLUS.toString())) {
                String dateVal = txtfldSetDate.getText();
                String timeVal = txtfldSetTime.getText();
                if (null != hyperUI) {
                    HyperHypoRangesModel hyperHypogmodel = hyperUI.getModel();
                    MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
                    int fasting_HyperLevel = -1;
                    int fasting_HypoLevel = -1;
                    int glucoseHigh = -1;
                    int glucoseLow = -1;
                    if (bean.isAutoLogging()) {
                        // With auto logging on, the overall targets come from the meter's own
                        // values. Integer.parseInt throws if a value is null or not numeric, which
                        // ends the save before anything is sent.
                        glucoseHigh = Integer.parseInt(meterInfo.getPersonalOverallHigh());
                        glucoseLow = Integer.parseInt(meterInfo.getPersonalOverallLow());
                    } else {
                        glucoseHigh = hyperHypogmodel.getTargetHigh();
                        glucoseLow = hyperHypogmodel.getTargetLow();
                    }

                    if (null != (personalGlucoseHigh = "") && !(personalGlucoseHigh.isEmpty())) {
                        isGlucoRangeValid = false;
                        MeterDataUtil.showMessage("", BarracudaUtils.getGUIResourceBundles().getString("bsErrorTitle"));
                    }
                    else {
                        // The overall high is clamped to 100..250 and the low to 60..90. For
                        // example, a target high of 300 is sent as "250", and a target low of 50
                        // is sent as "60".
                        personalGlucoseHigh = String.valueOf(glucoseHigh);
                        if (Integer.parseInt(String.valueOf(personalGlucoseHigh)) < 100) {
                            personalGlucoseHigh = "100";
                        }
                        if (Integer.parseInt(String.valueOf(personalGlucoseHigh)) > 250) {
                            personalGlucoseHigh = "250";
                        }
                        map.put("personaloverallhigh", String.valueOf(personalGlucoseHigh));

                        personalGlucoseLow = String.valueOf(glucoseLow);
                        if (Integer.parseInt(String.valueOf(personalGlucoseLow)) < 60) {
                            personalGlucoseLow = "60";
                        }
                        if (Integer.parseInt(String.valueOf(personalGlucoseLow)) > 90) {
                            personalGlucoseLow = "90";
                        }
                        map.put("personaloveralllow", String.valueOf(personalGlucoseLow));

                        // Date and time are sent only when typed in. Each field is cleared once
                        // its value has been queued, so a later save does not send it again.
                        if (!"".equals(dateVal.trim())) {
                            map.put("Date", getDateTime(dateVal, "yyyyMMdd", true));
                            txtfldSetDate.setText("");
                            isExtraInfoChanged = true;
                        }

                        if (!"".equals(timeVal.trim())) {
                            map.put("Time", getDateTime(timeVal, "HHmmss", false));
                            txtfldSetTime.setText("");
                            isExtraInfoChanged = true;
                        }

                    }
                }
              }
            }
            else
            {
                String dateVal = txtfldSetDate.getText();
                String timeVal = txtfldSetTime.getText();
                String fastingHigh = null;
                String fastingLow = null;
                String postFoodHigh = null;
                String postFoodLow = null;
                String preFoodHigh = null;
                String preFoodLow = null;
                if (null != hyperUI) {
                    HyperHypoRangesModel hyperHypogmodel = hyperUI.getModel();
                    MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
                    // The hyper and hypo levels are read from the ranges model for every meter
                    // type here; they are what the validation below checks.
                    int fasting_HyperLevel = hyperHypogmodel.getHyperLevel();
                    int fasting_HypoLevel = hyperHypogmodel.getHypoLevel();
                    int glucoseHigh = -1;
                    int glucoseLow = -1;
                    int afterEatHigh = -1;
                    int afterEatLow = -1;
                    int beforeEatHigh = -1;
                    int beforeEatLow = -1;
                    int fastingHighValue = -1;
                    int fastingLowValue = -1;

                    if (bean.isAutoLogging()) {
                        glucoseHigh = Integer.parseInt(meterInfo.getPersonalOverallHigh());
                        glucoseLow = Integer.parseInt(meterInfo.getPersonalOverallLow());

                    }
                    else {
                        glucoseHigh = hyperHypogmodel.getTargetHigh();
                        glucoseLow = hyperHypogmodel.getTargetLow();

                    }
                    // The meter's stored meal targets are the defaults. They are replaced from the
                    // sliders only when auto logging is on and the matching slider is active.
                    afterEatHigh = Integer.parseInt(meterInfo.getPostFoodHigh());
                    afterEatLow = Integer.parseInt(meterInfo.getPostFoodLow());
                    beforeEatHigh = Integer.parseInt(meterInfo.getPreFoodHigh());
                    beforeEatLow = Integer.parseInt(meterInfo.getPreFoodLow());
                    // For meters outside the list below, the fasting targets default to 180 and
                    // 70.
                    fastingHighValue = 180;
                    fastingLowValue = 70;
                    // These meter types store their own fasting targets, and those targets replace
                    // the 180/70 defaults.
                    if (isApolloEvolution || G3 || Ninja3N || Ninja3P || NinjaTwoI || Ninja25NL || Ninja25PL || OnyxUsb || OnyxUsb2 || LightningN || LightningNG || LightningPE || ThunderC || ThunderF || ThunderPB) {
                        fastingHighValue = Integer.parseInt(meterInfo.getFastingHigh());
                        fastingLowValue = Integer.parseInt(meterInfo.getFastingLow());
                    }
                    if (bean.isAutoLogging()) {
                        if (null != multiSlidersPanel) {
                            // The after-meal slider takes precedence: when it is active, the
                            // before-meal slider values are not read.
                            if (multiSlidersPanel.isAfterMealSlider()) {
                                afterEatHigh = hyperHypogmodel.getPostFoodHighLevel();
                                afterEatLow = hyperHypogmodel.getPostFoodLowLevel();

                            }
                            else {
                                if (multiSlidersPanel.isBeforeMealSlider()) {
                                    beforeEatHigh = hyperHypogmodel.getPreFoodHighLevel();
                                    beforeEatLow = hyperHypogmodel.getPreFoodLowLevel();

                                }
                            }
                            if (isApolloEvolution || G3 || Ninja3N || Ninja3P || NinjaTwoI || Ninja25NL || Ninja25PL || OnyxUsb || OnyxUsb2 || LightningN || LightningNG || LightningPE || ThunderC || ThunderF || ThunderPB) {
                                if (multiSlidersPanel.getIsFastingSlider()) {
                                    fastingHighValue = hyperHypogmodel.getFastingHigh();
                                    fastingLowValue = hyperHypogmodel.getFastingLow();
                                }
                            }
                        }
                    }
                    String userInputMessage = "";
                    // G3 skips the hyper/hypo validation, so an empty message lets it through.
                    if(!bean.getMeterType().toString().equals(MeterType.G3.toString())) {
                        userInputMessage = SynchronizeDataHelper.getInstance().getValidationMessageForBSSettings(fasting_HyperLevel, fasting_HypoLevel);
                    }

                    // When there is a validation error, the message is shown and isGlucoRangeValid
                    // blocks sending. The date and time fields keep their text in this case.
                    if (null != userInputMessage && !userInputMessage.isEmpty()) {
                        isGlucoRangeValid = false;
                        MeterDataUtil.showMessage(userInputMessage, BarracudaUtils.getGUIResourceBundles().getString("bsErrorTitle"));
                    }
                    else {


                        // Hyper/hypo limits are not sent to G3, Onyx, Lightning or Thunder meters.
                        if (!bean.getMeterType().toString().equals(MeterType.G3.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                            map.put("personalhyperglycemiclimit", String.valueOf(fasting_HyperLevel));

                            map.put("personalhypoglycemiclimit", String.valueOf(fasting_HypoLevel));
                        }
                        // The overall and meal targets are clamped into the range the connected
                        // meter reports. For example, with a lower high target of 140 and an upper
                        // of 250, a high of 120 is sent as "140".
                        if (!bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                            map.put("trendsmodedisplay", bean.getTrendMode());

                            personalGlucoseHigh = String.valueOf(glucoseHigh);
                            // The bounds are parsed from MeterInfo strings. A null or non-numeric
                            // bound throws here and ends the save.
                            if (Integer.parseInt(String.valueOf(personalGlucoseHigh)) < Integer.parseInt(meterInfo.getLowerHighTarget())) {
                                personalGlucoseHigh = meterInfo.getLowerHighTarget();
                            }
                            if (Integer.parseInt(String.valueOf(personalGlucoseHigh)) > Integer.parseInt(meterInfo.getUpperHighTarget())) {
                                personalGlucoseHigh = meterInfo.getUpperHighTarget();
                            }
                            map.put("personaloverallhigh", String.valueOf(personalGlucoseHigh));

                            personalGlucoseLow = String.valueOf(glucoseLow);
                            if (Integer.parseInt(String.valueOf(personalGlucoseLow)) < Integer.parseInt(meterInfo.getLowerLowTarget())) {
                                personalGlucoseLow = meterInfo.getLowerLowTarget();
                            }
                            if (Integer.parseInt(String.valueOf(personalGlucoseLow)) > Integer.parseInt(meterInfo.getUpperLowTarget())) {
                                personalGlucoseLow = meterInfo.getUpperLowTarget();
                            }
                            map.put("personaloveralllow", String.valueOf(personalGlucoseLow));
                            // With auto logging on, all four meal targets are clamped against the
                            // same high and low bounds used for the overall targets.
                            if (bean.isAutoLogging()) {
                                syncCheck = true;
                                if (!bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                                    map.put("autologging", "enabled");
                                }
                                // The meal values come from the meter's stored values unless a
                                // slider above replaced them.
                                postFoodHigh = String.valueOf(afterEatHigh);
                                if (Integer.parseInt(String.valueOf(postFoodHigh)) < Integer.parseInt(meterInfo.getLowerHighTarget())) {
                                    postFoodHigh = meterInfo.getLowerHighTarget();
                                }
                                if (Integer.parseInt(String.valueOf(postFoodHigh)) > Integer.parseInt(meterInfo.getUpperHighTarget())) {
                                    postFoodHigh = meterInfo.getUpperHighTarget();
                                }
                                map.put("personalpostfoodhigh", String.valueOf(postFoodHigh));

                                postFoodLow = String.valueOf(afterEatLow);
                                if (Integer.parseInt(String.valueOf(postFoodLow)) < Integer.parseInt(meterInfo.getLowerLowTarget())) {
                                    postFoodLow = meterInfo.getLowerLowTarget();
                                }
                                if (Integer.parseInt(String.valueOf(postFoodLow)) > Integer.parseInt(meterInfo.getUpperLowTarget())) {
                                    postFoodLow = meterInfo.getUpperLowTarget();
                                }
                                map.put("personalpostfoodlow", String.valueOf(postFoodLow));
                                preFoodHigh = String.valueOf(beforeEatHigh);
                                if (Integer.parseInt(String.valueOf(preFoodHigh)) < Integer.parseInt(meterInfo.getLowerHighTarget())) {
                                    preFoodHigh = meterInfo.getLowerHighTarget();

                                }
                                if (Integer.parseInt(String.valueOf(preFoodHigh)) > Integer.parseInt(meterInfo.getUpperHighTarget())) {
                                    preFoodHigh = meterInfo.getUpperHighTarget();

                                }
                                map.put("personalprefoodhigh", String.valueOf(preFoodHigh));
                                preFoodLow = String.valueOf(beforeEatLow);
                                if (Integer.parseInt(String.valueOf(preFoodLow)) < Integer.parseInt(meterInfo.getLowerLowTarget())) {
                                    preFoodLow = meterInfo.getLowerLowTarget();

                                }
                                if (Integer.parseInt(String.valueOf(preFoodLow)) > Integer.parseInt(meterInfo.getUpperLowTarget())) {
                                    preFoodLow = meterInfo.getUpperLowTarget();

                                }
                                map.put("personalprefoodlow", String.valueOf(preFoodLow));
                            }
                            else {
                                // Switching auto logging off still counts as a change that
                                // requires a synchronization check.
                                syncCheck = true;
                                map.put("autologging", "disabled");
                            }

                        }
                        if (!"".equals(dateVal.trim())) {
                            map.put("Date", getDateTime(dateVal, "yyyyMMdd", true));
                            txtfldSetDate.setText("");
                            isExtraInfoChanged = true;
                        }

                        if (!"".equals(timeVal.trim())) {
                            map.put("Time", getDateTime(timeVal, "HHmmss", false));
                            txtfldSetTime.setText("");
                            isExtraInfoChanged = true;
                        }
                        String lang = bean.getMeterLanguage();

                        // The full language value is sent only for meter types outside every named
                        // family; the types listed in the branch below receive only the first
                        // entry instead.
                        if (!isApolloEvolution && !NinjaTwo && !G3 && !Ninja3N && !Ninja3P && !NinjaTwoI && !Ninja25NL && !Ninja25PL && !OnyxUsb && !OnyxUsb2 && !LightningN && !LightningNG && !LightningPE && !ThunderC && !ThunderF && !ThunderPB && null != lang) {
                            map.put("meterlanguage", lang);
                        }

                        // Fasting targets are sent only for these types, clamped with the same
                        // bounds as the overall targets.
                        if (isApolloEvolution || G3 || Ninja3N || Ninja3P || NinjaTwoI || Ninja25NL || Ninja25PL ) {
                            fastingHigh = String.valueOf(fastingHighValue);
                            if (Integer.parseInt(String.valueOf(fastingHigh)) < Integer.parseInt(meterInfo.getLowerHighTarget())) {
                                fastingHigh = meterInfo.getLowerHighTarget();
                            }
                            if (Integer.parseInt(String.valueOf(fastingHigh)) > Integer.parseInt(meterInfo.getUpperHighTarget())) {
                                fastingHigh = meterInfo.getUpperHighTarget();
                            }
                            map.put("fastinghigh",
                                    String.valueOf(fastingHigh));

                            fastingLow = String.valueOf(fastingLowValue);
                            if (Integer.parseInt(String.valueOf(fastingLow)) < Integer.parseInt(meterInfo.getLowerLowTarget())) {
                                fastingLow = meterInfo.getLowerLowTarget();
                            }
                            if (Integer.parseInt(String.valueOf(fastingLow)) > Integer.parseInt(meterInfo.getUpperLowTarget())) {
                                fastingLow = meterInfo.getUpperLowTarget();
                            }
                            map.put("fastinglow",
                                    String.valueOf(fastingLow));
                              if (null != lang && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                                // Only the text before the first comma is sent. For example,
                                // "en,fr" becomes "en".
                                map.put("meterlanguage", lang.split(",")[0]);
                            }

                        }
                       }
                    }
                }
            // The dirty flag and the saved-screen marker are cleared only after the map has been
            // handed to the controller, so a blocked save leaves them set.
            if (isGlucoRangeValid) {
                MeterOperationsController.getInstance().setMeterFeatures(map);

                GlobalDataChangeMonitor.setDataChanged(false);
                SetDataSave.screenMetersettings = "0";
            }
            // This runs even when validation blocked sending, as long as a sync-relevant change or
            // a date/time entry was recorded.
            if (syncCheck || isExtraInfoChanged) {
                SynchronizeDataHelper.getInstance().checkForDynamicSynchronization();
            }
            // The main frame is looked up as the owner of the mismatch dialog shown below.
            BarracudaFrame parent = (BarracudaFrame)ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
            MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
            // This reads the sync-required state after the dynamic check above may have updated
            // it.
            if (SynchronizeDataHelper.getInstance().getIsSyncRequired()) {
                // The mismatch dialog is shown only when the meter reports auto logging off and
                // its device type is one of the listed models.
                if(!meterInfo.isAutoLogOn() &&
                        (meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())  ||
                                meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())  ||
                                meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())  ||
                                meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA2.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.G3.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())  ||
                                meterInfo.getDeviceType().equals(MeterType.AVATAR.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())
                        )){
                    (new DialogSynchronizeSettingsFromMeter(BarracudaLocale.getStr("MeterAppMismatch"),parent)).setVisible(true);
                }
            }
     }

}
