/*
 * Gathers static helpers around downloaded meter readings: XML parsing, clearing the shared result
 * caches held by the MeterResultDataManagerImpl singleton, building a reading's result index,
 * turning marker codes into localized display text, showing a modal message dialog and loading
 * patient records. The two updateResultIndexWithSuffix overloads walk readings grouped by
 * identical test date and time and hand each group to a matching updateIndexForRdngsInSameMin,
 * which appends "_n" suffixes so repeated values in one minute get distinct indexes. The marker
 * helpers feed each other: getApolloString splits a raw marker string and maps every token through
 * getApolloMarkerString.
 */
package com.jalnenor.barracuda.devicedata.resultdata;

import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.DeviceDataConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ResultDataException;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFResultDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is a utility class for meter data related operations.
 */
public final class MeterDataUtil implements IGUIBarracudaConstants, IBarracudaConstants {

    /**
     * Cached bundle of meter data messages, null until getMeterDataResourceBundle first loads it
     * and then reused for every later call.
     */
    private static ResourceBundle meterDataBundle;

    /**
     * Logger instance for class.
     */
    private static final Logger LOG = Logger.getLogger(MeterDataUtil.class);

    /**
     * To get Document Model from the give XML.
     * 
     * @return - Document
     */
    public static Document getDocumnetModel(String xml) {
        // Stays null for null or empty input and for unparseable XML, so callers must check for
        // null rather than expect an exception.
        Document document = null;
        SAXReader reader = new SAXReader();
        try {
            // If the parser rejects this feature the error is only logged at debug level and
            // parsing still goes ahead.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            LOG.debug(e.getMessage());
        }
        try {
            if (xml != null && !xml.isEmpty()) {
                document = reader.read(new InputSource(new StringReader(xml)));
            }
        } catch (DocumentException e) {
            LOG.debug(e.getMessage());
        }
        return document;
    }

    /**
     * @return the meterDataBundle
     */
    public static ResourceBundle getMeterDataResourceBundle() {
        // Lazy load with no synchronization; ResourceBundle.getBundle throws
        // MissingResourceException if the bundle cannot be found.
        if (meterDataBundle == null) {
            meterDataBundle = ResourceBundle.getBundle("com/jalnenor/barracuda/resources/meterdata_messages");
        }
        return meterDataBundle;
    }

    /**
     * Clears the cached data and the result map.
     */
    public static void clearCachedData() {
        try {
            MeterResultDataManager resultDataManager = MeterResultDataManagerImpl.getInstance();
            if (resultDataManager != null) {
                LOG.info("Clearing the cached data ");
                // The registered-user download set is cleared on every call, even when the result
                // map below is empty.
                clearRegisteredUserCachedData();
                // The cache manager is closed only when the map actually held entries, so an
                // already empty map leaves the cache manager untouched.
                if (resultDataManager.getAllResultData() != null && !resultDataManager.getAllResultData().isEmpty()) {
                    resultDataManager.getAllResultData().clear();
                    CacheManagerImpl.getInstance().closeCacheManager();
                }
            }
        } catch (ResultDataException e) {
            // getAllResultData can throw ResultDataException; it is logged at debug level and the
            // rest of the clearing is skipped.
            LOG.debug("Exception during clearing the cache " + e.getErrorMessage());
        }
    }

    /**
     * Clearing the downloaded result set.
     */
    public static void clearRegisteredUserCachedData() {
        MeterResultDataManager resultDataManager = MeterResultDataManagerImpl.getInstance();
        if (resultDataManager != null) {
            LOG.info("Clearing the cached data ");
            if (resultDataManager.getDownloadedResultSet() != null
                    && !resultDataManager.getDownloadedResultSet().isEmpty()) {
                resultDataManager.getDownloadedResultSet().clear();
            }
        }
    }

    /**
     * Builds the index by plain concatenation with no separators: person GUID, serial number,
     * date, time, reference method, then the value; a null field appends the text "null".
     */
    public static String getResultIndexValue(final ResultData resultData) {
        String tempString = "";

        StringBuilder resultIndexStr = new StringBuilder();
        resultIndexStr.append(resultData.getPersonGuid());
        resultIndexStr.append(resultData.getMeterSerialNumber());
        resultIndexStr.append(resultData.getTestDate());
        resultIndexStr.append(resultData.getTestTime());
        resultIndexStr.append(resultData.getReferenceMethod());

        // Readings in mmol/L are scaled by 18 and rounded, so the same reading keys alike in
        // either unit: 5.5 gives Math.round(99.0f) = 99, appended as "99.0", while a mg/dL value
        // of 99.0 appends "99.0" directly.
        if (resultData.getReferenceUnit() != null && resultData.getReferenceUnit().equals("mmol/L")) {
            resultIndexStr.append(new Float(Math.round(resultData.getMeasurementValue() * 18)));
        } else {
            resultIndexStr.append(resultData.getMeasurementValue());
        }
        tempString = resultIndexStr.toString();
        return tempString;
    }

    /**
     * This function will convert returned markers to Apollo readable format.
     * 
     * @param rawValue
     *            the raw marker value
     * @return the reading type, or null if none matches
     */
    public static String getApolloResultMarker(String rawValue) {

        String result = null;

        if (rawValue != null) {
            // Whole-string matches are tried first; only a value matching none of these four words
            // is split on "/" into single-letter codes.
            if (rawValue.equals("before food")) {
                result = DeviceDataConstants.PRE_MEAL_READING; // before food
            } else if (rawValue.equals("after food")) {
                result = DeviceDataConstants.POST_MEAL_READING; // after food
            } else if (rawValue.equals("control")) {
                result = DeviceDataConstants.CONTROL_READING; // Control
            } else if (rawValue.equals("fasting")) {
                result = DeviceDataConstants.FASTING_READING; // Fasting
            } else {
                StringTokenizer tokenizer = new StringTokenizer(rawValue, "/");
                List<String> markers = new ArrayList<String>(tokenizer.countTokens());
                while (tokenizer.hasMoreElements()) {
                    markers.add((String) tokenizer.nextElement());
                }

                // The order of these checks sets the priority when several codes are present:
                // "B/A" yields POST_MEAL_READING because A is tested before B; with none of A, B,
                // C, F the result stays null.
                if (markers.contains("A")) {
                    result = DeviceDataConstants.POST_MEAL_READING;
                } else if (markers.contains("B")) {
                    result = DeviceDataConstants.PRE_MEAL_READING;
                } else if (markers.contains("C")) {
                    result = DeviceDataConstants.CONTROL_READING;
                } else if (markers.contains("F")) {
                    result = DeviceDataConstants.FASTING_READING;
                }
            }
        }
        return result;
    }

    /**
     * Returns an empty string for null or blank input; otherwise a comma-separated list of
     * localized marker texts, scale marker first, for example "A/Z2/S" gives the after-food text,
     * the 0.5 hours text, then the stress text.
     */
    public static String getApolloString(String rawValue, String readingFlag) {

        String result = "";

        if (rawValue != null && !rawValue.trim().isEmpty()) {

            List<String> markers = null;

            // A value without "/" becomes a one-element list, so whole words such as "after food"
            // are handled by the same loop as single codes.
            if (rawValue.contains("/")) {
                StringTokenizer tokenizer = new StringTokenizer(rawValue, "/");
                markers = new ArrayList<String>(tokenizer.countTokens());
                while (tokenizer.hasMoreElements()) {
                    markers.add(tokenizer.nextElement().toString());
                }
            } else {
                markers = new ArrayList<String>(1);
                markers.add(rawValue);
            }

            // The reading flag can force a below-scale or above-scale prefix even when the raw
            // value carries no "<" or ">" marker.
            String veryLowKey = GUIUtils.getVeryLowOrHigh(readingFlag);

            // Need to remove result low or result high flag and add them as >, < signs
            if (markers.contains("<") || veryLowKey.equals("<")) {
                // Only one scale marker is prefixed, checked in the order "<", "result low", ">";
                // it is removed from the list so the loop below does not print it twice, and
                // remove drops only the first occurrence.
                result = getApolloMarkerString("<");
                markers.remove("<");

            } else if (markers.contains("result low")) {
                result = getApolloMarkerString("result low");
                markers.remove("result low");
            } else if (markers.contains(">") || veryLowKey.equals(">")) {
                result = getApolloMarkerString(">");
                markers.remove(">");
            }

            // We need to append other markers
            for (String marker : markers) {
                // Zone tokens are printed only right after an after-food marker, in the fixed Z1
                // to ZC order rather than their order in the input; with no after-food marker they
                // are skipped.
                if (marker.equals("A") || marker.equals("after food")) {
                    if (result == null || result.trim().equals("")) {
                        result = getApolloMarkerString(marker);
                    } else {
                        result = result + ", " + getApolloMarkerString(marker);
                    }

                    for (String time : new String[] { "Z1", "Z2", "Z3", "Z4", "Z5",
                        "Z6", "Z7", "Z8", "Z9", "ZA", "ZB", "ZC" }) {
                        if (markers.contains(time)) {
                            result = result + ", " + getApolloMarkerString(time);
                        }
                    }
                } else if (!marker.startsWith("Z")) {
                    if (result == null || result.trim().equals("")) {
                        result = getApolloMarkerString(marker);
                    } else {
                        // Unknown tokens map to an empty string and are dropped here, so they add
                        // no stray ", " to the list.
                        if (!getApolloMarkerString(marker).equals("")) {
                            result = result + ", " + getApolloMarkerString(marker);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * <p>
     * Utility method.
     * </p>
     * 
     * @param token
     *            the marker token
     * @return the localized marker text, or an empty string if unknown
     */
    private static String getApolloMarkerString(String token) {
        // Accepts both the single-letter code and the spelled-out form for each marker; any token
        // not matched returns an empty string.
        String result = "";

        if (token.equals("<") || token.equals("result low")) {
            result = BarracudaLocale.getStr("belowScale");
        } else if (token.equals(">") || token.equals("result high")) {
            result = BarracudaLocale.getStr("aboveScale");
        } else if (token.equals("B") || token.equals("before food")) {
            result = BarracudaLocale.getStr("beforeFood");
        } else if (token.equals("A") || token.equals("after food")) {
            result = BarracudaLocale.getStr("afterFood");
        } else if (token.equals("D") || token.equals("don&apos;t feel right")) {
            result = BarracudaLocale.getStr("dontFeel");
        } else if (token.equals("I") || token.equals("sick")) {
            result = BarracudaLocale.getStr("sick");
        } else if (token.equals("S") || token.equals("stress")) {
            result = BarracudaLocale.getStr("stress");
        } else if (token.equals("X") || token.equals("activity")) {
            result = BarracudaLocale.getStr("activity");
        } else if (token.equals("C") || token.equals("control")) {
            result = BarracudaLocale.getStr("controlMarker");
        } else if (token.equals("F") || token.equals("fasting")) {
            result = BarracudaLocale.getStr("fasting");
        } else if (token.startsWith("Z")) {
            // Handle the case where we have zone values. We need to get the number after the time
            String timeZoneString = BarracudaLocale.getStr("timeAfterFood");
            timeZoneString = timeZoneString + " ";
            // Each zone step adds a quarter hour: Z1 to Z9 give 0.25 to 2.25, and ZA, ZB, ZC
            // continue with 2.5, 2.75, 3.0; a double concatenates as "1.0" or "0.25".
            if (token.equals("Z1")) {
                timeZoneString = timeZoneString + 0.25;
            } else if (token.equals("Z2")) {
                timeZoneString = timeZoneString + 0.5;
            } else if (token.equals("Z3")) {
                timeZoneString = timeZoneString + 0.75;
            } else if (token.equals("Z4")) {
                timeZoneString = timeZoneString + 1.0;
            } else if (token.equals("Z5")) {
                timeZoneString = timeZoneString + 1.25;
            } else if (token.equals("Z6")) {
                timeZoneString = timeZoneString + 1.5;
            } else if (token.equals("Z7")) {
                timeZoneString = timeZoneString + 1.75;
            } else if (token.equals("Z8")) {
                timeZoneString = timeZoneString + 2.0;
            } else if (token.equals("Z9")) {
                timeZoneString = timeZoneString + 2.25;
            } else if (token.equals("ZA")) {
                timeZoneString = timeZoneString + 2.5;
            } else if (token.equals("ZB")) {
                timeZoneString = timeZoneString + 2.75;
            } else if (token.equals("ZC")) {
                timeZoneString = timeZoneString + 3.0;
            }
            // An unlisted token such as "ZD" still reaches here and yields the time label followed
            // by two spaces and the hours label, with no number.
            timeZoneString = timeZoneString + " " + BarracudaLocale.getStr("hours");
            result = timeZoneString;
        }
        return result;
    }

    /**
     * For displaying generic messages in a window.
     * 
     * @param msgText
     * @param frameTitle
     */
    public static void showMessage(String msgText, String frameTitle) {

        // The dialog is owned by the stored main frame; the cast fails with ClassCastException if
        // that stored reference is not a JFrame.
        final JFrame mainFrame = (JFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);

        final JDialog msgFrame = new JDialog(mainFrame, true);
        msgFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        msgFrame.setResizable(false);
        msgFrame.setIconImage(GUIUtils.loadImage("glucofactsICONsm").getImage());
        msgFrame.setBackground(Color.WHITE);

        JPanel msgPanel = new JPanel();
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout());
        JLabel msgLabel = new JLabel();
        ActionButton okBtn = new ActionButton("OK");

        msgFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        msgFrame.setTitle(frameTitle);

        msgPanel.setBackground(Color.WHITE);
        btnPanel.setBackground(Color.WHITE);
        msgLabel.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 16));
        msgLabel.setText(msgText);
        okBtn.setBackground(new Color(255, 255, 255));

        okBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                msgFrame.setVisible(false);
                msgFrame.dispose();
            }
        });
        msgFrame.setModal(true);

        msgPanel.add(msgLabel);
        msgPanel.setBorder(BorderFactory.createLineBorder(Color.WHITE, 3));
        btnPanel.add(okBtn);
        btnPanel.setBorder(BorderFactory.createLineBorder(Color.WHITE, 3));
        msgFrame.add(msgPanel, BorderLayout.NORTH);
        msgFrame.add(btnPanel, BorderLayout.CENTER);
        msgFrame.pack();
        msgFrame.setLocationRelativeTo(null);
        // Because the dialog is modal, setVisible(true) blocks the caller until the OK button or
        // the window close disposes it.
        msgFrame.setVisible(true);

    }

    /**
     * To get Patient Information from the database.
     * 
     * @param personGUID
     * @return - PatientInformation
     */
    @SuppressWarnings("unchecked")
    public static PatientInformation getPatientInformation(String personGUID) {
        // The result depends on the input: a null or blank GUID, or a null mapper, returns a new
        // empty PatientInformation rather than null; no matching row returns null; a match returns
        // the first row.
        PatientInformation patientInformation = null;
        try {
            patientInformation = new PatientInformation();
            TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(patientInformation);
            if (tableDataMapper != null && personGUID != null && !personGUID.trim().isEmpty()) {
                // quotes are doubled so the value cannot break out of the SQL literal
                tableDataMapper.selectTableData(" PersonGUID = '" + personGUID.replace("'", "''") + "'");
                ArrayList<TableData> patientInformationList = tableDataMapper.getTableData();

                if (patientInformationList != null && patientInformationList.size() > 0) {
                    patientInformation = (PatientInformation) patientInformationList.get(0);
                } else {
                    patientInformation = null;
                }
            }
        } catch (BayersException bayerException) {
            // On BayersException the object as it stood is returned, which may be the empty
            // instance created above.
            LOG.debug("Exception occured in getPatientInformation" + bayerException.getErrorMessage());
        }
        return patientInformation;
    }

    /**
     * Sorts by the TableData natural order, then reverses so rows are processed in descending
     * order; the final reverse leaves the list in ascending sorted order afterwards, not in its
     * original order.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void updateResultIndexWithSuffix(ArrayList<TableData> uiDataObjects) {
        Collections.sort(uiDataObjects);
        Collections.reverse(uiDataObjects);
        ArrayList<TableData> rowsToBeAdded = new ArrayList<TableData>();
        for (int i = 0; i < uiDataObjects.size(); i++) {
            if (rowsToBeAdded.isEmpty()) {
                rowsToBeAdded.add(uiDataObjects.get(i));
            } else {
                ResultData currentElement = (ResultData) uiDataObjects.get(i);
                // Each row is compared with the first row of the current group, and only
                // consecutive rows are grouped, so rows sharing a date and time but not adjacent
                // after sorting form separate groups.
                ResultData previousElement = (ResultData) rowsToBeAdded.get(0);
                if (previousElement.getTestDate().equals(currentElement.getTestDate())
                        && previousElement.getTestTime().equals(currentElement.getTestTime())) {
                    rowsToBeAdded.add(currentElement);
                } else {
                    // The helper clears the list, so the current row starts a new group; the call
                    // after the loop flushes the last group.
                    updateIndexForRdngsInSameMin(rowsToBeAdded);
                    rowsToBeAdded.add(currentElement);
                }
            }
        }
        updateIndexForRdngsInSameMin(rowsToBeAdded);
        Collections.reverse(uiDataObjects);
    }

    /**
     * Each row's suffix is the number of earlier rows in the group with the same measurement
     * value, so the first of each value keeps its index: values 100, 100, 120, 100 give X, X_1, X,
     * X_2.
     */
    private static void updateIndexForRdngsInSameMin(ArrayList<TableData> rowsToBeAdded) {
        for (int i = 0; i < rowsToBeAdded.size(); i++) {
            ResultData resultDataObj = (ResultData) rowsToBeAdded.get(i);
            float measurementValue = resultDataObj.getMeasurementValue();
            String resultIndex = resultDataObj.getResultIndex();
            int suffix = 0;
            for (int j = 0; j < i; j++) {
                ResultData tempResultDataObj = (ResultData) rowsToBeAdded.get(j);
                // Floats are compared with ==, so only exactly equal values share a suffix count.
                if (tempResultDataObj.getMeasurementValue() == measurementValue) {
                    suffix++;
                }
            }
            if (suffix != 0) {
                resultDataObj.setResultIndex(resultIndex + "_" + suffix);
                // The checksum is recomputed from the changed row because the index it covers has
                // just changed; rows without a suffix keep their stored checksum.
                resultDataObj.setCheckSum(CheckSumUtil.getSecuredString(resultDataObj));
            }
        }
        // Clearing is required: the caller relies on the emptied list to start the next group.
        rowsToBeAdded.clear();
    }

    /**
     * Unlike the other overload this one does not sort; it only reverses, so groups form from the
     * caller's existing order, and the two lists must be the same length with matching rows at
     * each position.
     */
    @SuppressWarnings("unchecked")
    public static void updateResultIndexWithSuffix(ArrayList<UserInterfaceData> resultsList,
            ArrayList<WGFUserInterfaceData> wgfResultList) {
        Collections.reverse(resultsList);
        Collections.reverse(wgfResultList);
        ArrayList<UserInterfaceData> rowsToBeAdded = new ArrayList<UserInterfaceData>();
        ArrayList<WGFUserInterfaceData> wgfRowsToBeAdded = new ArrayList<WGFUserInterfaceData>();
        for (int i = 0; i < resultsList.size(); i++) {
            if (rowsToBeAdded.isEmpty()) {
                rowsToBeAdded.add(resultsList.get(i));
                // The WGF list is read by the same index as the main list, so a shorter WGF list
                // throws IndexOutOfBoundsException.
                wgfRowsToBeAdded.add(wgfResultList.get(i));
            } else {
                ResultDataObject currentElement = (ResultDataObject) resultsList.get(i);
                ResultDataObject previousElement = (ResultDataObject) rowsToBeAdded.get(0);
                if (previousElement.getTestDate().equals(currentElement.getTestDate())
                        && previousElement.getTestTime().equals(currentElement.getTestTime())) {
                    rowsToBeAdded.add(currentElement);
                    wgfRowsToBeAdded.add(wgfResultList.get(i));
                } else {
                    updateIndexForRdngsInSameMin(rowsToBeAdded, wgfRowsToBeAdded);
                    rowsToBeAdded.add(currentElement);
                    wgfRowsToBeAdded.add(wgfResultList.get(i));
                }
            }
        }
        updateIndexForRdngsInSameMin(rowsToBeAdded, wgfRowsToBeAdded);

        // Reversing both lists again restores the order the caller passed in.
        Collections.reverse(resultsList);
        Collections.reverse(wgfResultList);
    }

    private static void updateIndexForRdngsInSameMin(ArrayList<UserInterfaceData> rowsToBeAdded,
            ArrayList<WGFUserInterfaceData> wgfRowsToBeAdded) {
        for (int i = 0; i < rowsToBeAdded.size(); i++) {
            ResultDataObject resultDataObj = (ResultDataObject) rowsToBeAdded.get(i);
            WGFResultDataObject wgfResultDataObj = (WGFResultDataObject) wgfRowsToBeAdded.get(i);
            float measurementValue = resultDataObj.getMeasurementValue();
            String resultIndex = resultDataObj.getResultIndex();
            int suffix = 0;
            for (int j = 0; j < i; j++) {
                ResultDataObject tempResultDataObj = (ResultDataObject) rowsToBeAdded.get(j);
                if (tempResultDataObj.getMeasurementValue() == measurementValue) {
                    suffix++;
                }
            }
            // The WGF copy receives the identical suffixed index so both views stay matched; no
            // checksum is recomputed for these display objects.
            if (suffix != 0) {
                resultDataObj.setResultIndex(resultIndex + "_" + suffix);
                wgfResultDataObj.setResultIndex(resultIndex + "_" + suffix);
            }
        }
        // Both group lists are cleared together so they stay aligned by position for the next
        // group.
        rowsToBeAdded.clear();
        wgfRowsToBeAdded.clear();
    }

}
