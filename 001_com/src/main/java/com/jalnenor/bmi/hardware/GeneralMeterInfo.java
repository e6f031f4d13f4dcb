/*
 * Parses a meter's settings XML into one string table and answers questions about it. The
 * constructor passes the XML to updateMeterInfo, which walks every item element, stores its value
 * under a display key, and records which settings are writable and which options they allow.
 * updateMissingMeterInfo then fills units, reference method and limit ranges from the packed
 * DeviceInfo string when those keys are still absent. Getters read from that table and return null
 * for absent keys. updateToMeterInfo and the guarded setters write edits back into it, and
 * isDataChanged compares an edited value with the stored one through getMappedFeatureName.
 */
package com.jalnenor.bmi.hardware;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.util.XMLUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Node;

/**
 * Holds the state of one meter, built once in the constructor. The constructor is protected, so
 * only code in this package or subclasses can create an instance.
 */
public class GeneralMeterInfo implements BmiConstants, IGUIBarracudaConstants {

	/**
	 * XPath that selects every setting element. Each matched item carries name and value, and
	 * optionally access, min, max and option children, which the parsing methods read.
	 */
	private static final String SELECT_NODE_PATH = "/bmi_data/collection/item";

	/**
	 * Writable settings (access RW) that list no option children. checkForAttributeAccess fills it
	 * and isWritableSetting reads it. A type reported twice is added twice.
	 */
	private final List<MeterInfoType> meterSetWithoutOptions;

	/**
	 * Writable settings with a fixed choice list, mapped to their option names in document order.
	 * A repeated type replaces its earlier list.
	 */
	private final Hashtable<MeterInfoType, List<String>> meterSetWithOptions;

	/**
	 * Single store for every parsed value, keyed by display names such as DeviceType or
	 * GlucoseUnits. Keys are case-sensitive and not uniform (fastinghigh and mealmarkers are lower
	 * case), so readers and writers must use the exact spelling. Hashtable accepts no null keys or
	 * values.
	 */
	private final Hashtable<String, String> meterInfoHash;

	/**
	 * Set only through setLastMeterDownloaded, and null until a non-null date is passed there.
	 */
	private Date lastMeterDownloaded;

	/**
	 * Raw XML given to the constructor, kept as is and returned by getMeterInfo.
	 */
	private final String meterInfo;
	
	/**
	 * Earliest date the meter accepts, taken from the min attribute of the date item. Stays null
	 * when that item has no usable bounds.
	 */
	private Date minDateSupported;
	
	/**
	 * Latest date the meter accepts, moved to 23:59:59 of the max day so that the whole last day
	 * counts.
	 */
	private Date maxDateSupported;

	private static final Logger LOG = Logger
			.getLogger(GeneralMeterInfo.class);

	
	protected GeneralMeterInfo(String meterInfo) {
		this.meterInfo = meterInfo;
		// The three collections must exist before parsing, because checkForAttributeAccess and
		// updateMeterInfoItem write into them during updateMeterInfo.
		meterInfoHash = new Hashtable<String, String>();
		meterSetWithoutOptions = new ArrayList<MeterInfoType>();
		meterSetWithOptions = new Hashtable<MeterInfoType, List<String>>();
		// Order matters: updateMissingMeterInfo reads DeviceInfo, CompDelimiter and DeviceType
		// from the table that updateMeterInfo fills. A null string makes updateMeterInfo return at
		// once with no items stored.
		updateMeterInfo(meterInfo);
		updateMissingMeterInfo();
		
	}

	
	/**
	 * Fills gaps from DeviceInfo, a string of letter=value tokens split on any character of
	 * CompDelimiter, because StringTokenizer treats each delimiter character on its own. Example:
	 * DeviceInfo U=1^R=P with delimiter ^ gives tokens U=1 and R=P, which store GlucoseUnits
	 * mmol/L and ReferenceMethod plasma. Token letters match case-insensitively, and tokens with
	 * other letters are skipped.
	 */
	private void updateMissingMeterInfo() {

		
		// Runs when either key is missing. Once inside, it writes both keys whenever DeviceInfo
		// carries U and R tokens, even one the XML already set.
		if (meterInfoHash.get("GlucoseUnits") == null
				|| meterInfoHash.get("ReferenceMethod") == null) {

			// This path expects DeviceInfo and CompDelimiter to have been stored from the XML,
			// since the tokenizer is built from them.
			String deviceInfo = meterInfoHash.get("DeviceInfo");

			StringTokenizer st = new StringTokenizer(deviceInfo,
					meterInfoHash.get("CompDelimiter"));

			while (st.hasMoreElements()) {

				

				String tokenizedItem = st.nextToken();

				// Each token must contain = followed by a value. Index 1 holds the text between
				// the first and second =, and any further pieces are ignored.
				String[] deviceInfoSubItem = tokenizedItem.split("=");

				if (deviceInfoSubItem[0].equalsIgnoreCase("U")) {
					updateUOM(deviceInfoSubItem[1]);
				} else if (deviceInfoSubItem[0].equalsIgnoreCase("R")) {
					updateReferenceMethod(deviceInfoSubItem[1]);

					// For these eight device types the limits are copied from the food and fasting
					// keys rather than read from a Y token. The R token therefore triggers that
					// copy, and null is passed because that branch never reads limitInfo.
					if ((meterInfoHash.get("DeviceType")
							.equals(MeterType.ONYX_USB.toString()))
							|| (meterInfoHash.get("DeviceType")
									.equals(MeterType.ONYX_USB_2.toString()))
							|| (meterInfoHash.get("DeviceType")
									.equals(MeterType.LIGHTNING_NEXT.toString()))
							|| (meterInfoHash.get("DeviceType")
									.equals(MeterType.LIGHTNING_NEXT_GEN.toString()))
							|| (meterInfoHash.get("DeviceType")
									.equals(MeterType.LIGHTNING_PLUS_ELITE.toString()))
							|| (meterInfoHash.get("DeviceType")
									.equals(MeterType.THUNDER_CARE.toString()))
							|| (meterInfoHash.get("DeviceType")
									.equals(MeterType.THUNDER_FIT.toString()))
							|| (meterInfoHash.get("DeviceType")
									.equals(MeterType.THUNDER_PLUS_BLUE.toString()))) {
						updateHighLowLimits(null);
					}
				} else if (deviceInfoSubItem[0].equalsIgnoreCase("Y")) {

					// Y carries a packed digit string whose layout depends on the device type;
					// updateHighLowLimits splits it.
					updateHighLowLimits(deviceInfoSubItem[1]);

				} else if (deviceInfoSubItem[0].equalsIgnoreCase("V")) {

					// V carries the measurement cutoff pair, which is used only for a fixed set of
					// device types.
					updateCutOffLimits(deviceInfoSubItem[1]);

				}
			}

		}
	}

	/**
	 * Splits the V value: the first two characters are the lower cutoff and the rest the upper
	 * cutoff. Only the lower value is stored, under MeasurementLowCutOff, and both are logged. The
	 * value must be at least two characters long.
	 */
	private void updateCutOffLimits(String cutOffInfo) {
		
		if(meterInfoHash.get("DeviceType").equals(MeterType.G3.toString()) || meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_PLUS.toString()) || meterInfoHash.get("DeviceType").equals(MeterType.NINJA2i.toString())
				|| meterInfoHash.get("DeviceType").equals(MeterType.NINJA2_5_NEXT_LINK25.toString()) || meterInfoHash.get("DeviceType").equals(MeterType.NINJA2_5_PLUS_LINK.toString()) ){
			LOG.info("V token value from deviceinfo : " + cutOffInfo);
			
			// Example: 20600 gives lowerCutOff 20 and upperCutOff 600.
			String lowerCutOff = cutOffInfo.substring(0, 2);
			String upperCutOff = cutOffInfo.substring(2, cutOffInfo.length());
			
			meterInfoHash.put("MeasurementLowCutOff", lowerCutOff); 
			
			LOG.info("values from V token: lowerCutOff is " + lowerCutOff + " & upperCutOff is " + upperCutOff);
		}else{
			LOG.info("Meter is not G3, Ninja3, Ninja2i and Ninja2.5 meters hence cutoff limits are not set from V token.");
		}
	}

	/**
	 * Decodes the U token. A one-character code uses the short table (0 is mg/dL, 1 is mmol/L).
	 * Longer codes use the three-digit table, where the hundreds digit picks the group: 1xx sets
	 * glucose only, 2xx writes a carbs unit name into GlucoseUnits, and 3xx sets glucose plus
	 * carbs. Codes not listed leave the table unchanged.
	 */
	private void updateUOM(String unitOfMeasure) {

		
		// Parsed before the length check, so the code must be numeric in both branches. Leading
		// zeros count toward the length: 01 takes the long table, has value 1 and matches no case.
		int unitOfMeasureValue = Integer.parseInt(unitOfMeasure);

		
		if (unitOfMeasure.length() == 1) {

			switch (unitOfMeasureValue) {

			case 0:
				meterInfoHash.put("GlucoseUnits", "mg/dL");
				break;
			case 1:
				meterInfoHash.put("GlucoseUnits", "mmol/L");
				break;

			}
		}

		else {

			switch (unitOfMeasureValue) {

			case 100:
				meterInfoHash.put("GlucoseUnits", "mg/dL");
				break;
			case 110:
				meterInfoHash.put("GlucoseUnits", "mmol/L");
				break;
			case 200:
				meterInfoHash.put("GlucoseUnits", "Not set");
				break;
			case 201:
				meterInfoHash.put("GlucoseUnits", "Grams");
				break;
			case 202:
				meterInfoHash.put("GlucoseUnits", "Points");
				break;
			case 203:
				meterInfoHash.put("GlucoseUnits", "Choices");
				break;
			// For 3xx codes the tens digit picks glucose (0 is mg/dL, 1 is mmol/L) and the units
			// digit picks carbs (0 Not set, 1 Grams, 2 Points, 3 Choices). So 312 gives mmol/L
			// with Points.
			case 300:
				meterInfoHash.put("GlucoseUnits", "mg/dL");
				meterInfoHash.put("CarbsUnits", "Not set");
				break;
			case 301:
				meterInfoHash.put("GlucoseUnits", "mg/dL");
				meterInfoHash.put("CarbsUnits", "Grams");
				break;
			case 302:
				meterInfoHash.put("GlucoseUnits", "mg/dL");
				meterInfoHash.put("CarbsUnits", "Points");
				break;
			case 303:
				meterInfoHash.put("GlucoseUnits", "mg/dL");
				meterInfoHash.put("CarbsUnits", "Choices");
				break;
			case 310:
				meterInfoHash.put("GlucoseUnits", "mmol/L");
				meterInfoHash.put("CarbsUnits", "Not set");
				break;
			case 311:
				meterInfoHash.put("GlucoseUnits", "mmol/L");
				meterInfoHash.put("CarbsUnits", "Grams");
				break;
			case 312:
				meterInfoHash.put("GlucoseUnits", "mmol/L");
				meterInfoHash.put("CarbsUnits", "Points");
				break;
			case 313:
				meterInfoHash.put("GlucoseUnits", "mmol/L");
				meterInfoHash.put("CarbsUnits", "Choices");
				break;
			}

		}

	}

	/**
	 * Fills target and hyper/hypo ranges by one of four rules chosen by DeviceType: a copy from
	 * food and fasting values, a 12-character layout, fixed defaults, or a 24-character layout.
	 * Each packed field is exactly three characters, so limitInfo must be at least as long as its
	 * layout needs. Values are stored as raw digit text with leading zeros kept.
	 */
	private void updateHighLowLimits(String limitInfo) {

		if ((meterInfoHash.get("DeviceType").equals(MeterType.ONYX_USB
				.toString()))
				|| (meterInfoHash.get("DeviceType")
						.equals(MeterType.ONYX_USB_2.toString()))
				|| (meterInfoHash.get("DeviceType")
						.equals(MeterType.LIGHTNING_NEXT.toString()))
				|| (meterInfoHash.get("DeviceType")
						.equals(MeterType.LIGHTNING_NEXT_GEN.toString()))
				|| (meterInfoHash.get("DeviceType")
						.equals(MeterType.LIGHTNING_PLUS_ELITE.toString()))
				|| (meterInfoHash.get("DeviceType")
						.equals(MeterType.THUNDER_CARE.toString()))
				|| (meterInfoHash.get("DeviceType")
						.equals(MeterType.THUNDER_FIT.toString()))
				|| (meterInfoHash.get("DeviceType")
						.equals(MeterType.THUNDER_PLUS_BLUE.toString()))) {

			// Post-food low/high become the upper target pair and also PersonalHypo/PersonalHyper,
			// while fasting low/high become the lower target pair. Hashtable rejects null values,
			// so PostFoodLow, PostFoodHigh, fastinglow and fastinghigh must already be stored.
			meterInfoHash.put("UpperLowTarget",
					meterInfoHash.get("PostFoodLow"));
			meterInfoHash.put("UpperHighTarget",
					meterInfoHash.get("PostFoodHigh"));
			meterInfoHash.put("LowerLowTarget", meterInfoHash.get("fastinglow"));
			meterInfoHash.put("LowerHighTarget",
					meterInfoHash.get("fastinghigh"));
			meterInfoHash
					.put("PersonalHyper", meterInfoHash.get("PostFoodHigh"));
			meterInfoHash.put("PersonalHypo", meterInfoHash.get("PostFoodLow"));

		} else if (meterInfoHash.get("DeviceType").equals(MeterType.G3.toString())) {
			
			// 12-character layout of four three-digit fields: UpperLowTarget, LowerLowTarget,
			// UpperHighTarget, LowerHighTarget. Example: 100060250090 stores 100, 060, 250 and
			// 090.
			String upperLowTarget = limitInfo.substring(
					0, 3);
			meterInfoHash.put("UpperLowTarget", upperLowTarget);
			String lowerLowTarget = limitInfo.substring(
					3, 6);
			meterInfoHash.put("LowerLowTarget", lowerLowTarget);
			String upperHighTarget = limitInfo.substring(
					6, 9);
			meterInfoHash.put("UpperHighTarget", upperHighTarget);
			String lowerHighTarget = limitInfo.substring(
					9, 12);
			meterInfoHash.put("LowerHighTarget", lowerHighTarget);

			
		}

		else
		{
			if (meterInfoHash.get("DeviceType")
					.equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
					|| meterInfoHash.get("DeviceType")
							.equals(MeterType.CONTOUR_TRADE_WIND.toString())
					|| meterInfoHash.get("DeviceType")
							.equals(MeterType.CONTOUR_SAMURAI.toString())
					|| meterInfoHash.get("DeviceType")
							.equals(MeterType.KARAJISHI_CONTOUR.toString())
					|| meterInfoHash.get("DeviceType").equals(MeterType.AVATAR.toString())
					|| meterInfoHash.get("DeviceType").equals(
							MeterType.CONTOUR_PLUS.toString())) {

				// These device types get fixed targets and never read limitInfo, so it may be null
				// here.
				meterInfoHash.put("UpperLowTarget", "100");
				meterInfoHash.put("LowerLowTarget", "60");
				meterInfoHash.put("UpperHighTarget", "250");
				meterInfoHash.put("LowerHighTarget", "90");
			
			}

			else {
				// 24-character layout of eight three-digit fields. The hyper and hypo pairs sit at
				// offsets 0 to 11, then the four targets at 12 to 23 in the same order as the
				// 12-character layout.
				meterInfoHash.put("UpperHyper", limitInfo.substring(0, 3));
				meterInfoHash.put("LowerHyper", limitInfo.substring(3, 6));
				meterInfoHash.put("UpperHypo", limitInfo.substring(6, 9));
				meterInfoHash.put("LowerHypo", limitInfo.substring(9, 12));

				meterInfoHash.put("UpperLowTarget", limitInfo.substring(12, 15));
				meterInfoHash.put("LowerLowTarget", limitInfo.substring(15, 18));
				meterInfoHash.put("UpperHighTarget",
						limitInfo.substring(18, 21));
				meterInfoHash.put("LowerHighTarget",
						limitInfo.substring(21, 24));

				
			}

		}
	}

	/**
	 * Maps the R code to a text name, where P and 0 both mean plasma. Any other code leaves
	 * ReferenceMethod as it was, which may still be absent.
	 */
	private void updateReferenceMethod(String refMethod) {

		if (refMethod.equals("P") || refMethod.equals("0")) {
			meterInfoHash.put("ReferenceMethod", "plasma");
		} else if (refMethod.equals("B")) {
			meterInfoHash.put("ReferenceMethod", "whole blood");
		} else if (refMethod.equals("C")) {
			meterInfoHash.put("ReferenceMethod",
					"capillary");
		} else if (refMethod.equals("D")) {

			meterInfoHash.put("ReferenceMethod", "deproteinized whole blood");
		}

	}

	

	/**
	 * Items are handled in document order, and a later item with the same key overwrites an
	 * earlier one. Several cases read DeviceType from the table, so the DeviceType item must come
	 * before the serial number, RFID and unit items in the XML.
	 */
	private void updateMeterInfo(String meterInfo) {
		if (meterInfo == null)
			return;

		Document documnetModel = XMLUtil.getDocumnetModel(meterInfo);

		if (null != documnetModel) {
			// Selects every item under the collection root; an empty result stores nothing.
			List xmlnodeList = documnetModel.selectNodes(SELECT_NODE_PATH);

			
			if (xmlnodeList != null && !xmlnodeList.isEmpty()) {

				for (@SuppressWarnings("rawtypes")
				Iterator iterator = xmlnodeList.iterator(); iterator.hasNext();) {
					Node selectedNode = (Node) iterator.next();

					

					updateMeterInfoItem(selectedNode);

				}
			}
		}
		
		
		if(meterInfoHash.get("DeviceType").equals("CONTOUR NEXT Link 2.4") || meterInfoHash.get("DeviceType").equals("CONTOUR PLUS Link 2.4")){
			//For Link 2.4 meters the max supported date is rebuilt as 20yyMMdd
			//and moved to the last second of that day (23:59:59).
			Date maxDateSupportedValue = getMaxDateSupported();
			// Formatting to yyMMdd keeps only the last two year digits, and the 20 prefix puts
			// them back in the 2000s. A maximum already in that century is unchanged, while one
			// from an earlier century moves forward by 100 years. The maximum must already be set
			// here, so a date item with valid min and max must have been parsed.
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
			String maxDateSupport = sdf.format(maxDateSupportedValue);
			
			Date formattedMaxDateSupportedValue = DateUtil.getMeterDateFromString("20".concat(maxDateSupport), "yyyyMMdd");
			
			 GregorianCalendar calendar = new GregorianCalendar();
			 // If reparsing fails, the previously stored maximum stays.
			 if(formattedMaxDateSupportedValue !=null){
				 calendar.setTime(formattedMaxDateSupportedValue);
				 calendar.set(Calendar.HOUR_OF_DAY, 23);
				 calendar.set(Calendar.MINUTE, 59);
				 calendar.set(Calendar.SECOND, 59);
				 setMaxDateSupported(calendar.getTime());
			 }
			
		}
	}

	/**
	 * Stores one item under its display key after recording whether it is writable. Most cases
	 * copy the value attribute as is. The special cases are serial number versus RFID for two
	 * device types, device name rewriting, auto log derived from the function level, date bounds,
	 * and split units.
	 */
	private void updateMeterInfoItem(Node selectedNode) {
		String attributeName = selectedNode.valueOf("@name");

		String attributeValue = selectedNode.valueOf("@value");
		
		if (attributeName == null)
			return;

		MeterInfoType meterInfoType = MeterInfoType.find(attributeName);

		// Runs before the switch, so writability is recorded for every item, including types that
		// fall to default and store nothing.
		checkForAttributeAccess(meterInfoType, selectedNode);

		switch (meterInfoType) {

		case FAMILY:
			meterInfoHash.put("Family", attributeValue);
			break;
		case SERIAL_NUMBER:
			// For these two device types the serial number comes from the RFID item instead, so
			// this item is dropped whichever of the two appears first.
			if(meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_NEXT.toString())
					|| meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_PLUS.toString())){
				//The attribute for serial number shall be same as RFID code for NINJA3 meters.
				//needs to ignore for Ninja3 meters.
			}else{
				meterInfoHash.put("Serial_Number", attributeValue);
			}
			break;
		case RFID_CODE:
			
			if(meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_NEXT.toString())
					|| meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_PLUS.toString())){
				//The attribute for serial number shall be same as RFID code for NINJA3 meters.
				meterInfoHash.put("Serial_Number", attributeValue);
			}
			break;
		case PRODUCT_CODE:
			meterInfoHash.put("ProductCode", attributeValue);
			break;
		case TYPE:
			meterInfoHash.put("Type", attributeValue);
			break;
		case DEVICETYPE:
			// Two device names are replaced before storing, matched case-insensitively, so every
			// later DeviceType comparison sees the replaced name.
			if((!attributeValue.isEmpty()) && (attributeValue.equalsIgnoreCase("APOLLO"))){
				attributeValue = "CONTOUR USB";
			}else if((!attributeValue.isEmpty()) && (attributeValue.equalsIgnoreCase("AVATAR"))){
				attributeValue = "DIDGET";
			}
			meterInfoHash.put("DeviceType", attributeValue);
			break;
		case TIME_FORMAT:
			meterInfoHash.put("TimeFormat", attributeValue);
			break;
		case DATE_FORMAT:
			meterInfoHash.put("DateFormat", attributeValue);
			break;
		case BUZZER_STATE:
			meterInfoHash.put("BuzzerState", attributeValue);
			break;
		case RESULT_MARKERS:
			meterInfoHash.put("ResultMarkers", attributeValue);
			break;
		case REFERENCE_METHOD:
			meterInfoHash.put("ReferenceMethod", attributeValue);
			break;
		case BUZZER_LEVEL:
			meterInfoHash.put("BuzzerLevel", attributeValue);
			break;
		case METER_DATE:
			meterInfoHash.put("Date", attributeValue);
			// The date item also carries min and max bounds, which become minDateSupported and
			// maxDateSupported.
			updateMinAndMaxDate(selectedNode);
			break;
		case METER_TIME:
			meterInfoHash.put("Time", attributeValue);
			break;
		case TEST_REMINDER_INTERVAL:
			meterInfoHash.put("TestReminderInterval", attributeValue);
			break;
		case FUNCTION_LEVEL:
			meterInfoHash.put("FunctionLevel", attributeValue);
					// Any other level, including an empty value, stores false. An AUTO_LOG item
					// later in the XML overwrites this value, and this one overwrites an earlier
					// AUTO_LOG item.
					if (attributeValue.equals("Level 1")) {
			//Function level "Level 1" switches auto log on.
				meterInfoHash.put("AutoLogOn", "true");
			} else {
				meterInfoHash.put("AutoLogOn", "false");
			}
			break;
		case TOTAL_RESULT_COUNT:
			meterInfoHash.put("ResultCount", attributeValue);
			break;
		case POST_FOOD_HIGH:
			meterInfoHash.put("PostFoodHigh", attributeValue);
			break;
		case POST_FOOD_LOW:
			meterInfoHash.put("PostFoodLow", attributeValue);
			break;
		case PRE_FOOD_HIGH:
			meterInfoHash.put("PreFoodHigh", attributeValue);
			break;
		case PRE_FOOD_LOW:
			meterInfoHash.put("PreFoodLow", attributeValue);
			break;
		case FASTING_HIGH:
			meterInfoHash.put("fastinghigh", attributeValue);
			break;
		case FASTING_LOW:
			meterInfoHash.put("fastinglow", attributeValue);
			break;
		case GLUCOSE_HIGH:
			meterInfoHash.put("GlucoseHigh", attributeValue);
			break;
		case GLUCOSE_LOW:
			meterInfoHash.put("GlucoseLow", attributeValue);
			break;
		case METER_LANGUAGE:
			meterInfoHash.put("MeterLanguage", attributeValue);
			break;
		case PERSONAL_HYPER:
			meterInfoHash.put("PersonalHyper", attributeValue);
			break;
		case PERSONAL_HYPO:
			meterInfoHash.put("PersonalHypo", attributeValue);
			break;
		case TRENDS_MODE:
			meterInfoHash.put("TrendsMode", attributeValue);
			break;
		case PERSONAL_OVERALL_HIGH:
			meterInfoHash.put("PersonalOverallHigh", attributeValue);
			break;
		case PERSONAL_OVERALL_LOW:
			meterInfoHash.put("PersonalOverallLow", attributeValue);
			break;
		case AUTO_LOG:
			meterInfoHash.put("AutoLogOn", attributeValue);
			break;
		case GLUCOSEUNITS:
			meterInfoHash.put("GlucoseUnits", attributeValue);
			break;
		case MANUFACTURER:
			meterInfoHash.put("Manufacturer", attributeValue);
			break;
		case REF_METHOD:
			meterInfoHash.put("RefMethod", attributeValue);
			break;
		case ACCESS_PASSWORD:
			meterInfoHash.put("AccessPassword", attributeValue);
			break;
		case COMP_DELIMITER:
			meterInfoHash.put("CompDelimiter", attributeValue);
			break;
		case DEVICE_INFO:
			meterInfoHash.put("DeviceInfo", attributeValue);
			break;
		case ESCAPE_DELIMITER:
			meterInfoHash.put("EscapeDelimiter", attributeValue);
			break;
		case FIELD_DELIMIRTER:
			meterInfoHash.put("FieldDelimiter", attributeValue);
			break;
		case MESSAGE_DATETIME:
			meterInfoHash.put("MessageDateTime", attributeValue);
			break;
		case MGDL_ABSOLUTE_HIGH:
			meterInfoHash.put("MGDL_AbsoluteHigh", attributeValue);
			break;
		case MGDL_ABSOLUTE_LOW:
			meterInfoHash.put("MGDL_AbsoluteLow", attributeValue);
			break;
		case MGDL_MAX:
			meterInfoHash.put("MGDL_Max", attributeValue);
			break;
		case MGDL_MIN:
			meterInfoHash.put("MGDL_Min", attributeValue);
			break;
		case MMOL_ABSOLUTE_HIGH:
			meterInfoHash.put("MMOL_AbsoluteHigh", attributeValue);
			break;
		case MMOL_ABSOLUTE_LOW:
			meterInfoHash.put("MMOL_AbsoluteLow", attributeValue);
			break;
		case MMOL_MAX:
			meterInfoHash.put("MMOL_Max", attributeValue);
			break;
		case MMOL_MIN:
			meterInfoHash.put("MMOL_Min", attributeValue);
			break;
		case PROCESSING_ID:
			meterInfoHash.put("ProcessingID", attributeValue);
			break;
		case READ_KEYNAME:
			meterInfoHash.put("ReadKeyName", attributeValue);
			break;
		case RECORD_TYPE:
			meterInfoHash.put("RecordType", attributeValue);
			break;
		case REPEAT_DELIMITER:
			meterInfoHash.put("RepeatDelimiter", attributeValue);
			break;
		case SKU_IDENTIFIER:
			meterInfoHash.put("SkuIdentifier", attributeValue);
			break;
		case SPECIFICATION_VERSION:
			meterInfoHash.put("SpecificationVersion", attributeValue);
			break;
		case TRANSPORTRE_SOURCE:
			meterInfoHash.put("TransportResource", attributeValue);
			break;
		case USEREAD_FEATURE:
			meterInfoHash.put("UseReadFeature", attributeValue);
			break;
		case VERSION1:
			meterInfoHash.put("Version1", attributeValue);
			break;
		case VERSION1_NAME:
			meterInfoHash.put("Version1Name", attributeValue);
			break;
		case VERSION2:
			meterInfoHash.put("Version2", attributeValue);
			break;
		case VERSION2_NAME:
			meterInfoHash.put("Version2Name", attributeValue);
			break;
		case VERSION3:
			meterInfoHash.put("Version3", attributeValue);
			break;
		case VERSION3_NAME:
			meterInfoHash.put("Version3Name", attributeValue);
			break;
		case UNIT_OF_MEASURE:
			// For the one device type with combined units, the value must hold the glucose and
			// carbs units separated by a comma. For example, mg/dL,Grams gives GlucoseUnits mg/dL
			// and CarbsUnits Grams. A value without a comma has no element at index 1.
			if(!meterInfoHash.get("DeviceType").equals(MeterType.APOLLO_EVOLUTION.toString())){
				meterInfoHash.put("GlucoseUnits", attributeValue);
			}else{
				
				String[] units = attributeValue.split(",");
				
				meterInfoHash.put("GlucoseUnits", units[0]);
				meterInfoHash.put("CarbsUnits", units[1]);
			}
			break;
		case UPPER_HYPER:
			meterInfoHash.put("UpperHyper", attributeValue);
			break;
		case LOWER_HYPER:
			meterInfoHash.put("LowerHyper", attributeValue);
			break;
		case UPPER_HYPO:
			meterInfoHash.put("UpperHypo", attributeValue);
			break;
		case LOWER_HYPO:
			meterInfoHash.put("LowerHypo", attributeValue);
			break;
		case UPPER_HIGH_TARGET:
			meterInfoHash.put("UpperHighTarget", attributeValue);
			break;
		case UPPER_LOW_TARGET:
			meterInfoHash.put("UpperLowTarget", attributeValue);
			break;
		case LOWER_HIGH_TARGET:
			meterInfoHash.put("LowerHighTarget", attributeValue);
			break;
		case LOWER_LOW_TARGET:
			meterInfoHash.put("LowerLowTarget", attributeValue);
			break;
		case MEAL_MARKERS:
			meterInfoHash.put("mealmarkers", attributeValue);
			break;
		case SMART_LIGTH:
			meterInfoHash.put("smartlight", attributeValue);
			break;
		// Unknown types store nothing, though they may already have been recorded as writable.
		default:
			break;

		}

	}

	
	/**
	 * Records only items whose access attribute is RW, in any letter case; read-only items go into
	 * neither collection, so isWritableSetting returns false for them. An RW item with option
	 * children is stored with the list of their name attributes. Otherwise it joins
	 * meterSetWithoutOptions.
	 */
	private void checkForAttributeAccess(MeterInfoType meterInfoType,
			Node selectedNode) {

		
		List selectedNodeList = null;

		Iterator itr = null;

		if (selectedNode.valueOf("@access").equalsIgnoreCase("RW")) {

			// The relative path option selects this item's direct option children.
			selectedNodeList = selectedNode.selectNodes("option");

			if (selectedNodeList != null && selectedNodeList.size() > 0) {

				List<String> optionsList = new ArrayList<String>();

				
				for (itr = selectedNodeList.iterator(); itr.hasNext();) {
					Node currentNode = (Node) itr.next();

					optionsList.add(currentNode.valueOf("@name"));
				}

				meterSetWithOptions.put(meterInfoType, optionsList);

			} else {
				meterSetWithoutOptions.add(meterInfoType);
			}
		}
	}

	/**
	 * Like the other getters here, returns the stored text or null when the key was never stored,
	 * with no parsing or conversion.
	 */
	public String getProductCode() {
		String productCode = null;

		if (meterInfoHash.containsKey("ProductCode")) {
			productCode = meterInfoHash.get("ProductCode");
		}

		return productCode;
	}

	public String getFamily() {
		String id = null;
		if (meterInfoHash.containsKey("Family")) {
			id = meterInfoHash.get("Family");
		}
		return id;
	}

	public String getMeterID() {
		String id = null;
		if (meterInfoHash.containsKey("MeterId")) {
			id = meterInfoHash.get("MeterId");
		}
		return id;
	}

	public String getSerialNumber() {
		String serialNumber = null;
		if (meterInfoHash.containsKey("Serial_Number")) {
			serialNumber = meterInfoHash.get("Serial_Number");
		}
		return serialNumber;
	}

	/**
	 * Returns the name after the rewrite done while parsing, which may differ from the raw XML
	 * value.
	 */
	public String getDeviceType() {
		String device = null;
		if (meterInfoHash.containsKey("DeviceType")) {
			device = meterInfoHash.get("DeviceType");
		}
		return device;
	}

	public String getDateFormat() {
		String dateFormat = null;
		if (meterInfoHash.containsKey("DateFormat")) {
			dateFormat = meterInfoHash.get("DateFormat");
		}
		return dateFormat;
	}

	public String getTimeFormat() {
		String timeFormat = null;
		if (meterInfoHash.containsKey("TimeFormat")) {
			timeFormat = meterInfoHash.get("TimeFormat");
		}
		return timeFormat;
	}

	public String getMeterDate() {
		String meterDate = null;
		if (meterInfoHash.containsKey("Date")) {
			meterDate = meterInfoHash.get("Date");
		}
		return meterDate;
	}

	public String getMeterTime() {
		String meterTime = null;
		if (meterInfoHash.containsKey("Time")) {
			meterTime = meterInfoHash.get("Time");
		}
		return meterTime;
	}

	/**
	 * May hold the raw XML value or the text name produced by updateReferenceMethod, depending on
	 * which source filled it.
	 */
	public String getReferenceMethod() {
		String refMethod = null;
		if (meterInfoHash.containsKey("ReferenceMethod")) {
			refMethod = meterInfoHash.get("ReferenceMethod");
		}
		return refMethod;
	}

	public String getResultCount() {
		String resultcount = null;
		if (meterInfoHash.containsKey("ResultCount")) {
			resultcount = meterInfoHash.get("ResultCount");
		}
		
		return resultcount;
	}

	public Date getLastMeterDownloaded() {
		
		return lastMeterDownloaded;
	}

	/**
	 * A null argument is ignored, so once set the date can be replaced but never cleared.
	 */
	public void setLastMeterDownloaded(Date lastMeterDownloadedDate) {
		
		if(lastMeterDownloadedDate == null)
			return;
		
		this.lastMeterDownloaded = lastMeterDownloadedDate;
	}

	public String getBuzzerState() {
		String buzzerState = null;
		if (meterInfoHash.containsKey("BuzzerState")) {
			buzzerState = meterInfoHash.get("BuzzerState");
		}
		return buzzerState;
	}
	

	public String getBuzzerLevel() {
		String buzzerlevel = null;
		if (meterInfoHash.containsKey("BuzzerLevel")) {
			buzzerlevel = meterInfoHash.get("BuzzerLevel");
		}
		return buzzerlevel;
	}

	public String getResultMarkers() {
		String resultMarkers = null;
		if (meterInfoHash.containsKey("ResultMarkers")) {
			resultMarkers = meterInfoHash.get("ResultMarkers");
		}
		return resultMarkers;
	}

	public String getFunctionLevel() {
		String functionLevel = null;
		if (meterInfoHash.containsKey("FunctionLevel")) {
			functionLevel = meterInfoHash.get("FunctionLevel");
		}
		return functionLevel;
	}

	public String getTestReminderInterval() {
		String testReminderInterval = null;
		if (meterInfoHash.containsKey("TestReminderInterval")) {
			testReminderInterval = meterInfoHash.get("TestReminderInterval");
		}
		return testReminderInterval;
	}

	public String getPostFoodHigh() {
		String postFoodHigh = null;
		if (meterInfoHash.containsKey("PostFoodHigh")) {
			postFoodHigh = meterInfoHash.get("PostFoodHigh");
		}
		return postFoodHigh;
	}

	public String getPostFoodLow() {
		String postFoodLow = null;
		if (meterInfoHash.containsKey("PostFoodLow")) {
			postFoodLow = meterInfoHash.get("PostFoodLow");
		}
		return postFoodLow;
	}

	/**
	 * Like the other guarded setters, only replaces a value the meter already reported and never
	 * creates an absent key. The argument must not be null, since Hashtable rejects null values.
	 */
	public void setPostFoodHigh(String postFoodHigh) {

		if (meterInfoHash.containsKey("PostFoodHigh")) {
			meterInfoHash.put("PostFoodHigh", postFoodHigh);
		}
	}

	public void setPostFoodLow(String postFoodLow) {
		if (meterInfoHash.containsKey("PostFoodLow")) {
			meterInfoHash.put("PostFoodLow", postFoodLow);
		}
	}

	public String getPreFoodHigh() {
		String preFoodHigh = null;
		if (meterInfoHash.containsKey("PreFoodHigh")) {
			preFoodHigh = meterInfoHash.get("PreFoodHigh");
		}
		return preFoodHigh;
	}

	public String getPreFoodLow() {
		String preFoodLow = null;
		if (meterInfoHash.containsKey("PreFoodLow")) {
			preFoodLow = meterInfoHash.get("PreFoodLow");
		}
		return preFoodLow;
	}

	public String getFastingHigh() {
		String fastingHigh = null;
		if (meterInfoHash.containsKey("fastinghigh")) {
			fastingHigh = meterInfoHash.get("fastinghigh");
		}
		return fastingHigh;
	}

	public String getFastingLow() {
		String fastingLow = null;
		if (meterInfoHash.containsKey("fastinglow")) {
			fastingLow = meterInfoHash.get("fastinglow");
		}
		return fastingLow;
	}

	public void setPreFoodHigh(String preFoodHigh) {

		if (meterInfoHash.containsKey("PreFoodHigh")) {
			meterInfoHash.put("PreFoodHigh", preFoodHigh);
		}
	}

	public void setPreFoodLow(String preFoodLow) {

		if (meterInfoHash.containsKey("PreFoodLow")) {
			meterInfoHash.put("PreFoodLow", preFoodLow);
		}
	}

	/**
	 * Writes the lower-case key fastinglow, the same key updateHighLowLimits copies into
	 * LowerLowTarget. A change here does not reach that target.
	 */
	public void setFastingLow(String fastinglow) {

		if (meterInfoHash.containsKey("fastinglow")) {
			meterInfoHash.put("fastinglow", fastinglow);
		}
	}

	public void setFastingHigh(String fastinghigh) {

		if (meterInfoHash.containsKey("fastinghigh")) {
			meterInfoHash.put("fastinghigh", fastinghigh);
		}
	}

	public String getMeterLanguage() {
		String meterLanguage = null;
		if (meterInfoHash.containsKey("MeterLanguage")) {
			meterLanguage = meterInfoHash.get("MeterLanguage");
		}
		return meterLanguage;
	}

	public String getGlucoseHigh() {
		String glucoseHigh = null;
		if (meterInfoHash.containsKey("GlucoseHigh")) {
			glucoseHigh = meterInfoHash.get("GlucoseHigh");
		}
		return glucoseHigh;
	}

	public String getGlucoseLow() {
		String glucoseLow = null;
		if (meterInfoHash.containsKey("GlucoseLow")) {
			glucoseLow = meterInfoHash.get("GlucoseLow");
		}
		return glucoseLow;
	}

	public String getPersonalHypo() {
		String personalHypo = null;
		if (meterInfoHash.containsKey("PersonalHypo")) {
			personalHypo = meterInfoHash.get("PersonalHypo");
		}
		return personalHypo;
	}

	public String getPersonalHyper() {
		String personalHyper = null;
		if (meterInfoHash.containsKey("PersonalHyper")) {
			personalHyper = meterInfoHash.get("PersonalHyper");
		}
		return personalHyper;
	}

	/**
	 * Changes only PersonalHypo. For the device types that copy post-food values, the equal value
	 * in UpperLowTarget stays as it was.
	 */
	public void setPersonalHypo(String personalHypo) {

		if (meterInfoHash.containsKey("PersonalHypo")) {
			meterInfoHash.put("PersonalHypo", personalHypo);
		}
	}

	public void setPersonalHyper(String personalHyper) {

		if (meterInfoHash.containsKey("PersonalHyper")) {
			meterInfoHash.put("PersonalHyper", personalHyper);
		}
	}

	public String getTrendsMode() {
		String trendsMode = null;
		if (meterInfoHash.containsKey("TrendsMode")) {
			trendsMode = meterInfoHash.get("TrendsMode");
		}
		return trendsMode;
	}

	public String getPersonalOverallHigh() {
		String personalOverallHigh = null;
		if (meterInfoHash.containsKey("PersonalOverallHigh")) {
			personalOverallHigh = meterInfoHash.get("PersonalOverallHigh");
		}
		return personalOverallHigh;
	}

	public String getPersonalOverallLow() {
		String personalOverallLow = null;
		if (meterInfoHash.containsKey("PersonalOverallLow")) {
			personalOverallLow = meterInfoHash.get("PersonalOverallLow");
		}
		return personalOverallLow;
	}

	public void setPersonalOverallHigh(String personalOverallHigh) {

		if (meterInfoHash.containsKey("PersonalOverallHigh")) {
			meterInfoHash.put("PersonalOverallHigh", personalOverallHigh);
		}
	}

	public void setPersonalOverallLow(String personalOverallLow) {

		if (meterInfoHash.containsKey("PersonalOverallLow")) {
			meterInfoHash.put("PersonalOverallLow", personalOverallLow);
		}
	}

	/**
	 * Holds true or false when derived from the function level, or the raw AUTO_LOG value
	 * otherwise.
	 */
	public String getAutoLogStatus() {
		String autologstatus = null;
		if (meterInfoHash.containsKey("AutoLogOn")) {
			autologstatus = meterInfoHash.get("AutoLogOn");
		}
		return autologstatus;
	}


	/**
	 * Reads the Type key, which is separate from DeviceType.
	 */
	public String getMeterType() {
		String meterType = null;
		if (meterInfoHash.containsKey("Type")) {
			meterType = meterInfoHash.get("Type");
		}
		return meterType;
	}

	/**
	 * Filled from the XML or from the U token in DeviceInfo. After a 2xx code it holds a carbs
	 * unit name.
	 */
	public String getGlucoseUnit() {
		String glUnits = null;
		if (meterInfoHash.containsKey("GlucoseUnits")) {
			glUnits = meterInfoHash.get("GlucoseUnits");
		}
		return glUnits;
	}

	/**
	 * Present only after a 3xx U code or a comma-separated unit value for the combined-unit device
	 * type.
	 */
	public String getCarbsUnit() {
		String carbUnits = null;
		if (meterInfoHash.containsKey("CarbsUnits")) {
			carbUnits = meterInfoHash.get("CarbsUnits");
		}
		return carbUnits;
	}

	
	public String getMeterInfo() {
		return meterInfo;
	}

	
	/**
	 * True for any RW setting, with or without options.
	 */
	protected boolean isWritableSetting(MeterInfoType meterInfoType) {
		boolean writable = false;
		if (meterSetWithOptions.containsKey(meterInfoType)) {
			writable = true;
		} else if(meterSetWithoutOptions.contains(meterInfoType)) {
			writable = true;
		}
		return writable;
	}

	
	/**
	 * True only for RW settings that listed option children, so these are a subset of the settings
	 * isWritableSetting accepts.
	 */
	protected boolean isOptionsAvailable(MeterInfoType meterInfoType) {
		boolean isOptionsAvailable = false;

		if (meterSetWithOptions.containsKey(meterInfoType)) {
			isOptionsAvailable = true;
		}
		return isOptionsAvailable;
	}

	
	/**
	 * Returns the list held in the map, not a copy, so changes made by the caller show up in later
	 * calls. Null when the type has no options.
	 */
	public List<String> getOptions(MeterInfoType meterInfoType) {
		List<String> options = null;
		if (meterSetWithOptions.containsKey(meterInfoType)) {
			options = meterSetWithOptions.get(meterInfoType);
		}
		return options;
	}

	
	/**
	 * Looks up the stored value through getMappedFeatureName and compares by exact string
	 * equality. Returns false when the key was never stored. Example: stored Level 1 with
	 * changedValue Level 2 gives true; changedValue Level 1 gives false.
	 */
	protected boolean isDataChanged(MeterInfoType infoType, String changedValue) {

		boolean isChanged = false;

		String mappedFeatureName = getMappedFeatureName(infoType);

		if (meterInfoHash.containsKey(mappedFeatureName)) {

			LOG.info(" Earlier value =  "
					+ meterInfoHash.get(mappedFeatureName));
			LOG.info(" Changed value = " + changedValue);

			if (!meterInfoHash.get(mappedFeatureName).equals(changedValue)) {
				isChanged = true;
			}
		}

		return isChanged;

	}

	/**
	 * Writes one edited setting back into the table under the same keys as parsing, but without
	 * the device name rewrite or the auto log derivation. The MeterInfo is fetched from the
	 * controller singleton on every call, and only the date and overall-high cases change its sync
	 * flags.
	 */
	public void updateToMeterInfo(String attributeID, String attributeValue) {

		// The attribute ID is resolved to a type the same way item names are resolved during
		// parsing.
		MeterInfoType meterInfoType = MeterInfoType.find(attributeID);
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();

		

		switch (meterInfoType) {

		case FAMILY:
			meterInfoHash.put("Family", attributeValue);
			break;
		case SERIAL_NUMBER:
			if(meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_NEXT.toString())
					|| meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_PLUS.toString())){
				//The attribute for serial number shall be same as RFID code for NINJA3 meters.
				//needs to ignore for Ninja3 meters.
			}else{
				meterInfoHash.put("Serial_Number", attributeValue);
			}
			break;
		case RFID_CODE:
			if(meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_NEXT.toString())
					|| meterInfoHash.get("DeviceType").equals(MeterType.NINJA3_PLUS.toString())){
				//The attribute for serial number shall be same as RFID code for NINJA3 meters.
				meterInfoHash.put("Serial_Number", attributeValue);
			}
			
			break;
		case PRODUCT_CODE:
			meterInfoHash.put("ProductCode", attributeValue);
			break;
		case TYPE:
			meterInfoHash.put("Type", attributeValue);
			break;
		case DEVICETYPE:
			// Stored as given, without the renaming done while parsing.
			meterInfoHash.put("DeviceType", attributeValue);
			break;
		case TIME_FORMAT:
			meterInfoHash.put("TimeFormat", attributeValue);
			break;
		case DATE_FORMAT:
			meterInfoHash.put("DateFormat", attributeValue);
			break;
		case BUZZER_STATE:
			meterInfoHash.put("BuzzerState", attributeValue);
			break;
		case RESULT_MARKERS:
			meterInfoHash.put("ResultMarkers", attributeValue);
			break;
		case REFERENCE_METHOD:
			meterInfoHash.put("ReferenceMethod", attributeValue);
			break;
		case BUZZER_LEVEL:
			meterInfoHash.put("BuzzerLevel", attributeValue);
			break;
		case METER_DATE:
			meterInfoHash.put("Date", attributeValue);
			// Changing the date clears the date/time sync flag. If the glucose settings sync is
			// still set, the message becomes bloodGlucoSynch; otherwise, with neither flag left,
			// the overall sync flag is cleared as well.
			meterInfo.setSynchronizeDateTime(false);
			if (meterInfo.isSynchronizeBloodGlucoSettings()) {
				meterInfo.setSynchMessage("bloodGlucoSynch");
			} else {
				meterInfo.setSynchronizeSettings(false);
			}
			break;
		case METER_TIME:
			meterInfoHash.put("Time", attributeValue);
			break;
		case TEST_REMINDER_INTERVAL:
			meterInfoHash.put("TestReminderInterval", attributeValue);
			break;
		case FUNCTION_LEVEL:
			// Unlike parsing, AutoLogOn is not recomputed from the new level.
			meterInfoHash.put("FunctionLevel", attributeValue);
			break;
		case TOTAL_RESULT_COUNT:
			meterInfoHash.put("ResultCount", attributeValue);
			break;
		case POST_FOOD_HIGH:
			meterInfoHash.put("PostFoodHigh", attributeValue);
			break;
		case POST_FOOD_LOW:
			meterInfoHash.put("PostFoodLow", attributeValue);
			break;
		case PRE_FOOD_HIGH:
			meterInfoHash.put("PreFoodHigh", attributeValue);
			break;
		case PRE_FOOD_LOW:
			meterInfoHash.put("PreFoodLow", attributeValue);
			break;
		case FASTING_HIGH:
			meterInfoHash.put("fastinghigh", attributeValue);
			break;
		case FASTING_LOW:
			meterInfoHash.put("fastinglow", attributeValue);
			break;
		case GLUCOSE_HIGH:
			meterInfoHash.put("GlucoseHigh", attributeValue);
			break;
		case GLUCOSE_LOW:
			meterInfoHash.put("GlucoseLow", attributeValue);
			break;
		case METER_LANGUAGE:
			meterInfoHash.put("MeterLanguage", attributeValue);
			break;
		case PERSONAL_HYPER:
			meterInfoHash.put("PersonalHyper", attributeValue);
			break;
		case PERSONAL_HYPO:
			meterInfoHash.put("PersonalHypo", attributeValue);
			break;

		case TRENDS_MODE:
			meterInfoHash.put("TrendsMode", attributeValue);
			break;
		case PERSONAL_OVERALL_HIGH:
			meterInfoHash.put("PersonalOverallHigh", attributeValue);
			// Mirrors the date case: clears the glucose settings flag, then either keeps the
			// date/time part with dateTimeSynch or clears the overall flag.
			meterInfo.setSynchronizeBloodGlucoSettings(false);
			if (meterInfo.isSynchronizeDateTime()) {
				meterInfo.setSynchMessage("dateTimeSynch");
			} else {
				meterInfo.setSynchronizeSettings(false);
			}
			break;
		case PERSONAL_OVERALL_LOW:
			meterInfoHash.put("PersonalOverallLow", attributeValue);
			break;
		case AUTO_LOG:
			meterInfoHash.put("AutoLogOn", attributeValue);
			break;
		case GLUCOSEUNITS:
			meterInfoHash.put("GlucoseUnits", attributeValue);
			break;
		case MANUFACTURER:
			meterInfoHash.put("Manufacturer", attributeValue);
			break;
		case REF_METHOD:
			meterInfoHash.put("RefMethod", attributeValue);
			break;
		case ACCESS_PASSWORD:
			meterInfoHash.put("AccessPassword", attributeValue);
			break;
		case COMP_DELIMITER:
			meterInfoHash.put("CompDelimiter", attributeValue);
			break;
		case DEVICE_INFO:
			meterInfoHash.put("DeviceInfo", attributeValue);
			break;
		case ESCAPE_DELIMITER:
			meterInfoHash.put("EscapeDelimiter", attributeValue);
			break;
		case FIELD_DELIMIRTER:
			meterInfoHash.put("FieldDelimiter", attributeValue);
			break;
		case MESSAGE_DATETIME:
			meterInfoHash.put("MessageDateTime", attributeValue);
			break;
		case MGDL_ABSOLUTE_HIGH:
			meterInfoHash.put("MGDL_AbsoluteHigh", attributeValue);
			break;
		case MGDL_ABSOLUTE_LOW:
			meterInfoHash.put("MGDL_AbsoluteLow", attributeValue);
			break;
		case MGDL_MAX:
			meterInfoHash.put("MGDL_Max", attributeValue);
			break;
		case MGDL_MIN:
			meterInfoHash.put("MGDL_Min", attributeValue);
			break;
		case MMOL_ABSOLUTE_HIGH:
			meterInfoHash.put("MMOL_AbsoluteHigh", attributeValue);
			break;
		case MMOL_ABSOLUTE_LOW:
			meterInfoHash.put("MMOL_AbsoluteLow", attributeValue);
			break;
		case MMOL_MAX:
			meterInfoHash.put("MMOL_Max", attributeValue);
			break;
		case MMOL_MIN:
			meterInfoHash.put("MMOL_Min", attributeValue);
			break;
		case PROCESSING_ID:
			meterInfoHash.put("ProcessingID", attributeValue);
			break;
		case READ_KEYNAME:
			meterInfoHash.put("ReadKeyName", attributeValue);
			break;
		case RECORD_TYPE:
			meterInfoHash.put("RecordType", attributeValue);
			break;
		case REPEAT_DELIMITER:
			meterInfoHash.put("RepeatDelimiter", attributeValue);
			break;
		case SKU_IDENTIFIER:
			meterInfoHash.put("SkuIdentifier", attributeValue);
			break;
		case SPECIFICATION_VERSION:
			meterInfoHash.put("SpecificationVersion", attributeValue);
			break;
		case TRANSPORTRE_SOURCE:
			meterInfoHash.put("TransportResource", attributeValue);
			break;
		case USEREAD_FEATURE:
			meterInfoHash.put("UseReadFeature", attributeValue);
			break;
		case VERSION1:
			meterInfoHash.put("Version1", attributeValue);
			break;
		case VERSION1_NAME:
			meterInfoHash.put("Version1Name", attributeValue);
			break;
		case VERSION2:
			meterInfoHash.put("Version2", attributeValue);
			break;
		case VERSION2_NAME:
			meterInfoHash.put("Version2Name", attributeValue);
			break;
		case VERSION3:
			meterInfoHash.put("Version3", attributeValue);
			break;
		case VERSION3_NAME:
			meterInfoHash.put("Version3Name", attributeValue);
			break;
		case UNIT_OF_MEASURE:
			if(!meterInfoHash.get("DeviceType").equals(MeterType.APOLLO_EVOLUTION.toString())){
				meterInfoHash.put("GlucoseUnits", attributeValue);
			}else{
				
				String[] units = attributeValue.split(",");
				
				meterInfoHash.put("GlucoseUnits", units[0]);
				meterInfoHash.put("CarbsUnits", units[1]);
			}
			break;
		default:
			break;

		}

	}

	/**
	 * Convert meter info type to hash map key/params names. 
	 * 
	 */
	private String getMappedFeatureName(MeterInfoType meterInfoType) {

		// Returns null for any type without a case here. Each name must match the key used by
		// updateMeterInfoItem exactly for isDataChanged to find it.
		String mappedFeatureName = null;

		switch (meterInfoType) {

		case FAMILY:
			mappedFeatureName = "Family";
			break;
		case TYPE:
			mappedFeatureName = "Type";
			break;
		case DEVICETYPE:
			mappedFeatureName = "DeviceType";
			break;
		case TIME_FORMAT:
			mappedFeatureName = "TimeFormat";
			break;
		case DATE_FORMAT:
			mappedFeatureName = "DateFormat";
			break;
		case BUZZER_STATE:
			mappedFeatureName = "BuzzerState";
			break;
		case RESULT_MARKERS:
			mappedFeatureName = "ResultMarkers";
			break;
		case REFERENCE_METHOD:
			mappedFeatureName = "ReferenceMethod";
			break;
		case BUZZER_LEVEL:
			mappedFeatureName = "BuzzerLevel";
			break;
		case METER_DATE:
			mappedFeatureName = "Date";
			break;
		case METER_TIME:
			mappedFeatureName = "Time";
			break;
		case TEST_REMINDER_INTERVAL:
			mappedFeatureName = "TestReminderInterval";
			break;
		case FUNCTION_LEVEL:
			mappedFeatureName = "FunctionLevel";
			break;
		case TOTAL_RESULT_COUNT:
			mappedFeatureName = "ResultCount";
			break;
		case POST_FOOD_HIGH:
			mappedFeatureName = "PostFoodHigh";
			break;
		case POST_FOOD_LOW:
			mappedFeatureName = "PostFoodLow";
			break;
		case PRE_FOOD_HIGH:
			mappedFeatureName = "PreFoodHigh";
			break;
		case PRE_FOOD_LOW:
			mappedFeatureName = "PreFoodLow";
			break;

		case GLUCOSE_HIGH:
			mappedFeatureName = "GlucoseHigh";
			break;
		case GLUCOSE_LOW:
			mappedFeatureName = "GlucoseLow";
			break;
		case METER_LANGUAGE:
			mappedFeatureName = "MeterLanguage";
			break;
		case PERSONAL_HYPER:
			mappedFeatureName = "PersonalHyper";
			break;
		case PERSONAL_HYPO:
			mappedFeatureName = "PersonalHypo";
			break;

		case TRENDS_MODE:
			mappedFeatureName = "TrendsMode";
			break;
		case PERSONAL_OVERALL_HIGH:
			mappedFeatureName = "PersonalOverallHigh";
			break;
		case PERSONAL_OVERALL_LOW:
			mappedFeatureName = "PersonalOverallLow";
			break;
		case AUTO_LOG:
			mappedFeatureName = "AutoLogOn";
			break;
		case GLUCOSEUNITS:
			mappedFeatureName = "GlucoseUnits";
			break;
		case MANUFACTURER:
			mappedFeatureName = "Manufacturer";
			break;
		case REF_METHOD:
			mappedFeatureName = "RefMethod";
			break;
		case COMP_DELIMITER:
			mappedFeatureName = "CompDelimiter";
			break;
		case DEVICE_INFO:
			mappedFeatureName = "DeviceInfo";
			break;
		case MGDL_ABSOLUTE_HIGH:
			mappedFeatureName = "MGDL_AbsoluteHigh";
			break;
		case MGDL_ABSOLUTE_LOW:
			mappedFeatureName = "MGDL_AbsoluteLow";
			break;
		case MGDL_MAX:
			mappedFeatureName = "MGDL_Max";
			break;
		case MGDL_MIN:
			mappedFeatureName = "MGDL_Min";
			break;
		case MMOL_ABSOLUTE_HIGH:
			mappedFeatureName = "MMOL_AbsoluteHigh";
			break;
		case MMOL_ABSOLUTE_LOW:
			mappedFeatureName = "MMOL_AbsoluteLow";
			break;
		case MMOL_MAX:
			mappedFeatureName = "MMOL_Max";
			break;
		case MMOL_MIN:
			mappedFeatureName = "MMOL_Min";
			break;
		case PROCESSING_ID:
			mappedFeatureName = "ProcessingID";
			break;
		case READ_KEYNAME:
			mappedFeatureName = "ReadKeyName";
			break;
		case RECORD_TYPE:
			mappedFeatureName = "RecordType";
			break;
		case REPEAT_DELIMITER:
			mappedFeatureName = "RepeatDelimiter";
			break;
		case SPECIFICATION_VERSION:
			mappedFeatureName = "SpecificationVersion";
			break;
		case TRANSPORTRE_SOURCE:
			mappedFeatureName = "TransportResource";
			break;
		case USEREAD_FEATURE:
			mappedFeatureName = "UseReadFeature";
			break;
		case VERSION1:
			mappedFeatureName = "Version1";
			break;
		case UNIT_OF_MEASURE:
			if(!meterInfoHash.get("DeviceType").equals(MeterType.APOLLO_EVOLUTION)){
				mappedFeatureName = "GlucoseUnits";
			}else{
				//Apollo keeps glucose and carbs units together.
				mappedFeatureName = "GlucoseUnits,CarbsUnits";
			}
			break;
		default:

			break;

		}

		return mappedFeatureName;
	}

	/**
	 * Both bounds are replaced only when both parse as yyyyMMdd; if either fails, the earlier
	 * bounds stay. Six-character values are first widened to eight characters by getFormattedDate,
	 * and values of other lengths are parsed as they are.
	 */
	private void updateMinAndMaxDate(Node selectedNode) {
		
		if (selectedNode != null) {
			String min = null;
			String max = null;
			min = selectedNode.valueOf("@min");
			max = selectedNode.valueOf("@max");
			
			
			if (min != null && max != null) {
				if (min.length() == 6 && max.length() == 6) {
					min = getFormattedDate(min);
					max = getFormattedDate(max);
				}

				Date maxDateObj = DateUtil.getMeterDateFromString(max, "yyyyMMdd");

				// The maximum moves to 23:59:59 so that a reading anywhere on the last allowed day
				// falls inside the range. The minimum is used as parsed.
				GregorianCalendar calendar = new GregorianCalendar();
				Date maxDateSupported = null;
				if (maxDateObj != null) {
					calendar.setTime(maxDateObj);
					calendar.set(Calendar.HOUR_OF_DAY, 23);
					calendar.set(Calendar.MINUTE, 59);
					calendar.set(Calendar.SECOND, 59);

					maxDateSupported = calendar.getTime();
				}

				Date minDateSupported = DateUtil.getMeterDateFromString(min, "yyyyMMdd");
				if (maxDateSupported != null && minDateSupported != null) {
					setMaxDateSupported(maxDateSupported);
					setMinDateSupported(minDateSupported);
				}
			}
		}
	}

	
	/**
	 * Adds a century prefix to a six-character yyMMdd value. A first digit of 6 to 9 gives 19,
	 * while a first digit of 0 to 5 or a leading space gives 20. The first character must be a
	 * digit or a space, since Integer.parseInt is applied to it.
	 */
	private String getFormattedDate(String minOrMaxDate) {

		StringBuilder formattedMinOrMaxDate = new StringBuilder();
		String firstChar = minOrMaxDate.substring(0, 1);
		if (firstChar.isEmpty() || firstChar.equals(" ")) {
			formattedMinOrMaxDate.append("20");
			formattedMinOrMaxDate.append(minOrMaxDate);
		} else {
			int dateValue = Integer.parseInt(minOrMaxDate.substring(0, 1));
			if (dateValue > 5) {
				formattedMinOrMaxDate.append("19");
				formattedMinOrMaxDate.append(minOrMaxDate);
			} else {
				formattedMinOrMaxDate.append("20");
				formattedMinOrMaxDate.append(minOrMaxDate);
			}

		}

		return formattedMinOrMaxDate.toString();
	}

	
	public Date getMinDateSupported() {
		
		return minDateSupported;
	}

	
	/**
	 * Accepts null, which clears the bound.
	 */
	public void setMinDateSupported(Date minDateSupported) {
		
		this.minDateSupported = minDateSupported;
	}

	
	public Date getMaxDateSupported() {
		
		return maxDateSupported;
	}

	/**
	 * Also called by updateMeterInfo, which moves the bound to the end of its day for two device
	 * types.
	 */
	public void setMaxDateSupported(Date maxDateSupported) {
		
		this.maxDateSupported = maxDateSupported;
	}
	
	/**
	 * The hyper and hypo values come only from the 24-character Y layout or from matching XML
	 * items.
	 */
	public String getUpperHypo() {
		String UpperHypo = null;
		if (meterInfoHash.containsKey("UpperHypo")) {
			UpperHypo = meterInfoHash.get("UpperHypo");
		}
		return UpperHypo;
	}
	
	public String getLowerHypo() {
		String LowerHypo = null;
		if (meterInfoHash.containsKey("LowerHypo")) {
			LowerHypo = meterInfoHash.get("LowerHypo");
		}
		return LowerHypo;
	}
	
	public String getUpperHyper() {
		String UpperHyper = null;
		if (meterInfoHash.containsKey("UpperHyper")) {
			UpperHyper = meterInfoHash.get("UpperHyper");
		}
		return UpperHyper;
	}
	
	public String getLowerHyper() {
		String LowerHyper = null;
		if (meterInfoHash.containsKey("LowerHyper")) {
			LowerHyper = meterInfoHash.get("LowerHyper");
		}
		return LowerHyper;
	}
	
	/**
	 * Targets may come from XML items, a packed Y token, fixed defaults or copies of food and
	 * fasting values, depending on the device type.
	 */
	public String getUpperHighTarget() {
		String UpperHighTarget = null;
		if (meterInfoHash.containsKey("UpperHighTarget")) {
			UpperHighTarget = meterInfoHash.get("UpperHighTarget");
		}
		return UpperHighTarget;
	}
	
	public String getLowerHighTarget() {
		String LowerHighTarget = null;
		if (meterInfoHash.containsKey("LowerHighTarget")) {
			LowerHighTarget = meterInfoHash.get("LowerHighTarget");
		}
		return LowerHighTarget;
	}
	
	public String getUpperLowTarget() {
		String UpperLowTarget = null;
		if (meterInfoHash.containsKey("UpperLowTarget")) {
			UpperLowTarget = meterInfoHash.get("UpperLowTarget");
		}
		return UpperLowTarget;
	}
	
	public String getLowerLowTarget() {
		String LowerLowTarget = null;
		if (meterInfoHash.containsKey("LowerLowTarget")) {
			LowerLowTarget = meterInfoHash.get("LowerLowTarget");
		}
		return LowerLowTarget;
	}
	
	/**
	 * Filled only from the V token, for the device types listed in updateCutOffLimits.
	 */
	public String getLowerCutOff() {
		String LowerCutOff = null;
		if (meterInfoHash.containsKey("MeasurementLowCutOff")) {
			LowerCutOff = meterInfoHash.get("MeasurementLowCutOff");
		}
		return LowerCutOff;
	}
	/**
	 * Reads the lower-case key mealmarkers, stored from the MEAL_MARKERS item.
	 */
	public String getMealMarkers() {
		String mealmarkers = null;
		if (meterInfoHash.containsKey("mealmarkers")) {
			mealmarkers = meterInfoHash.get("mealmarkers");
		}
		return mealmarkers;
	}
	public String getSmartlight() {
		String smartlight = null;
		if (meterInfoHash.containsKey("smartlight")) {
			smartlight = meterInfoHash.get("smartlight");
		}
		return smartlight;
	}

}
