/*
 * Turns result XML read from a meter into ResultData records and hands them on for storage.
 * fillAllResultData parses the document and folds each item's name/value pair into a single
 * ResultData through setResultData. It then stamps owner, index, timestamps and checksum on the
 * record and routes it into the date-keyed cache for a temporary user, or into the list
 * getDownloadedResultSet returns. The add and update methods write such TableData lists to the
 * database through ResultTableDataMapper. Person GUID, serial number, temporary-user flag and
 * insulin units live on the shared singleton, so set them before calling fillAllResultData.
 */
package com.jalnenor.barracuda.devicedata.resultdata;

import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.ResultTableDataMapper;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ResultDataException;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Node;

/**
 * MeterResultDataManagerImpl class implements the MeterResultDataManager.
 */
public final class MeterResultDataManagerImpl implements MeterResultDataManager, IBarracudaConstants, IGUIBarracudaConstants {
	
	
	private static final String NAME = "@name";
	
	private static final String VALUE = "@value";

	/**
	 * self reference.
	 */
	private static MeterResultDataManager resultDataManager;

	/**
	 * result data map, keyed by test date.
	 */
	private final Map<Date, List<ResultData>> resultDataMap = new TreeMap<Date, List<ResultData>>();

	/**
	 * Select node path.
	 */
	private static final String SELECT_NODE_PATH = "/bmi_data/collection/item";

	/**
	 * Average reading string for measurement type.
	 */
	private static final String AVERAGE_READING = "Glucose 14-day Average";

	/**
	 * ArrayList of TableData type.
	 */
	private ArrayList<TableData> meterResultList = new ArrayList<TableData>();

	/**
	 * The logger. */
	private static final Logger LOG = Logger.getLogger(MeterResultDataManagerImpl.class);

	/**
	 * person guid.
	 */
	private String personGUID;

	/**
	 * meter serial number.
	 */
	private String meterSerialNumber;

	/**
	 * Temporary user or registered user.
	 */
	private boolean isTemporaryUser;
	
	/**
	 * The insulin units. 
	 */
	private String insulinUnits = "-1";
	
	/** The meter info. */
	private MeterInfo meterInfo = null;

	/**
	 * private constructor for the class MeterResultDataManagerImpl.
	 */
	private MeterResultDataManagerImpl() {
		super();
	}

	/**
	 * get singleton for this class.
	 * @return MeterResultDataManager.
	 */

	public static MeterResultDataManager getInstance() {

		// Created lazily on first call; every later call returns the same instance, so the
		// instance fields below are shared by all callers.
		if (null == resultDataManager) {
			resultDataManager = new MeterResultDataManagerImpl();
		}
		return resultDataManager;
	}

	/**
	 * Fill the result Data values.
	 * @param resultXml - resultXml.
	 * @throws ResultDataException local.
	 */
	@Override
	public void fillAllResultData(final String resultXml) throws ResultDataException {
		
		// Read once per document and used after parsing to decide whether insulin and carb records
		// are dropped.
		meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		// One ResultData is built for the whole document, with each item node setting one field on
		// it, so a single call stores at most one record.
		ResultData resultData = new ResultData();

		// select record
		final Document document = MeterDataUtil.getDocumnetModel(resultXml);
		if (null != document) {
			try {
				// Document order matters here: the MeasurementValue and Units items read the
				// measurement type that an earlier item must already have set.
				final List selectNodes = document.selectNodes(SELECT_NODE_PATH);
				
				if (selectNodes != null && !selectNodes.isEmpty()) {
					final Iterator it = selectNodes.iterator();
					while (it.hasNext()) {
						final Node currentNode = (Node) it.next();

						// set the result data.
						resultData = setResultData(currentNode, resultData);
					}
					
					// Records of the 14-day average type are discarded and never reach the cache
					// or the database list.
					if (!resultData.getMeasurementType().equals(AVERAGE_READING)) {
						// set the additional properties and then add to cache or database list
						resultData = setAdditionalProperties(resultData);
						
						// For these eight device types only records whose type text contains
						// neither Insulin nor Carb are kept. For any other device, or when no
						// meter info is available, every record is kept.
						if (meterInfo != null 
								&& (meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
										|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString()) 
										|| (meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString()))
										|| (meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString()))
										|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
										|| (meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString()))
										|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
										|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString()))) {
							if (!resultData.getMeasurementType().contains("Insulin")
									&& !resultData.getMeasurementType().contains("Carb")) {

								// Temporary users get the in-memory map keyed by test date, and
								// registered users get the list that getDownloadedResultSet
								// returns for later database writes.
								if (isTemporaryUser()) {
									addToCache(resultData);
								} else {
									addToDataBaseList(resultData);
								}
							}
						} else {
							if (isTemporaryUser()) {
								addToCache(resultData);
							} else {
								addToDataBaseList(resultData);
							}
						}
					}
				}
			} catch (final ResultDataException resultDataEx) {
				// add to log.
				LOG.debug("Failed to fill the resultData -" + resultDataEx.toString(), resultDataEx);
				// Logged and rethrown unchanged so the caller sees the failure, and the record
				// under construction is not stored.
				throw resultDataEx;
			}
		}

	}

	/**
	 * set the result data.
	 * @param selectNode - selectNode
	 * @param resultData - resultData. 
	 * @throws ResultDataException - throws ResultDataException.
	 * @return ResultData.
	 */
	private ResultData setResultData(final Node selectNode, final ResultData resultData) throws ResultDataException {

		final String measurementName = selectNode.valueOf(NAME);
		String measurementValue = selectNode.valueOf(VALUE);

		// set the values.
		final MeterResultDataType resultDataType = MeterResultDataType.find(measurementName);
		// MeterResultDataType.find maps unknown names to EMPTY, which falls to the default branch
		// and leaves resultData unchanged.
		switch (resultDataType) {

		case MEASUREMENT_TYPE: {
			resultData.setMeasurementType(measurementValue);
			break;
		}
		case MEASUREMENT_VALUE: {
						
			float fixed = 0;
			// The parse depends on the type already set. Carb is parsed as an integer, so a
			// decimal such as 12.5 throws NumberFormatException. Insulin is stored in tenths, so a
			// raw 45 becomes 4.5. Any other type is parsed as a float unchanged.
			if (resultData.getMeasurementType().equals("Carb")) {
				int carbTempValue = Integer.parseInt(measurementValue);
				resultData.setMeasurementValue(carbTempValue);
			} else if (resultData.getMeasurementType().equals("Insulin")) {
				fixed = Float.parseFloat(measurementValue);
				fixed = fixed / 10;
				resultData.setMeasurementValue(fixed);
			} else {
				fixed = Float.parseFloat(measurementValue);
				resultData.setMeasurementValue(fixed);
			}
					
			break;
		}
		case REFERENCE_METHOD: {

			resultData.setReferenceMethod(measurementValue);
			break;
		}
		case TEST_DATE: {

			if (measurementValue != null) {
				// The ParsePosition overload of parse returns null instead of throwing when the
				// text does not match yyyyMMdd, and a null test date later keeps the record out of
				// the cache.
				final Date testDate = getDateFromString(measurementValue, "yyyyMMdd");
				resultData.setTestDate(testDate);
			}
			break;
		}
		case UNITS: {

			// Only insulin records turn Fast Acting and Long Acting into their hyphenated forms.
			// The chosen text is also kept in insulinUnits, which getInsulinUnit reports and which
			// stays at -1 until such an item arrives. Other types store the unit as given.
			if (resultData.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
				if(measurementValue.equals("Fast Acting")) {
					resultData.setReferenceUnit("Fast-Acting");
					setStrInsulinUnits("Fast-Acting");
				} else if(measurementValue.equals("Long Acting")) {
					resultData.setReferenceUnit("Long-Acting");
					setStrInsulinUnits("Long-Acting");
				} else {
					resultData.setReferenceUnit(measurementValue);
					setStrInsulinUnits(measurementValue);
				}				
			} else {
				resultData.setReferenceUnit(measurementValue);
			}

			break;
		}

		case CONTROL: {

			// Any value other than exactly yes, including null, stores 0.
			if (measurementValue != null && measurementValue.equals("yes")) {
				resultData.setIsControl(1);
			} else {
				resultData.setIsControl(0);
			}
			break;
		}
		case SEQUENCE_NUMBER: {

			// A non-numeric sequence number throws NumberFormatException out of this method.
			resultData.setSequenceNumber(Integer.parseInt(measurementValue));
			break;
		}
		case TEST_TIME: {

			if (measurementValue != null) {
				// The time stays a separate formatted string and is not merged into the test date,
				// so records from one day share a single date key.
				final String tempDate = DateUtil.getFormattedTime(measurementValue);
				resultData.setTestTime(tempDate);
			}
			break;
		}
		case RESULT_TYPE: {

			resultData.setResultType(measurementValue);
			break;
		}
		case PATIENT_ID: {

			resultData.setPatientId(measurementValue);
			break;
		}
		case DELETED: {

			if (measurementValue != null && measurementValue.equals("yes")) {
				resultData.setIsDeleted(1);
			} else {
				resultData.setIsDeleted(0);
			}
			break;
		}
		case SELF_DETECTED: {

			if (measurementValue != null && measurementValue.equals("yes")) {
				resultData.setIsSelfDetected(1);
			} else {
				resultData.setIsSelfDetected(0);
			}
			break;
		}
		case USER_MARKS: {

			resultData.setUserMarks(measurementValue);
			break;
		}

		case APOLLO_RESULT_MARKER: {

			// Markers are interpreted only for the listed device types, read afresh from the meter
			// info manager. For any other device, or with no meter info, this item is ignored.
			final MeterInfo info = MeterInfoManagerImpl.getInstance().getMeterInformation();
			if (info != null && (info.getDeviceType().equals(MeterType.APOLLO.toString()) 
					|| info.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
					|| info.getDeviceType().equals(MeterType.NINJA2.toString())
					|| info.getDeviceType().equals(MeterType.NINJA2i.toString())
					|| info.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
					|| info.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
					|| info.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
					|| info.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
					|| info.getDeviceType().equals(MeterType.G3.toString())
					|| info.getDeviceType().equals(MeterType.ONYX_USB.toString())
					|| info.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
					|| (info.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString()))
					|| (info.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString()))
					|| info.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) 
					|| (info.getDeviceType().equals(MeterType.THUNDER_CARE.toString()))
					|| info.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
					|| info.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
					|| info.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
					|| info.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
					|| info.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
					|| info.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
					|| info.getDeviceType().equals(MeterType.AVATAR.toString())
					|| info.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))) {
				final String deviceMarker = MeterDataUtil.getApolloResultMarker(measurementValue);
				// A null marker clears user marks, and Control sets the control flag. Any other
				// marker becomes the user marks, and the raw value is also split on slashes, where
				// a standalone C token marks the record as control; for example X/C gives tokens X
				// and C.
				if (deviceMarker == null) {
					resultData.setUserMarks("");
				} else if (deviceMarker.equals("Control")) {					
					resultData.setIsControl(1);
				} else {
					resultData.setUserMarks(deviceMarker);
					
					final StringTokenizer stringTokenizer = new StringTokenizer(measurementValue, "/");
					
					final List list = new ArrayList(stringTokenizer.countTokens());

					while (stringTokenizer.hasMoreElements()) {
						list.add((String) stringTokenizer.nextElement());
					}
					
					if (list.contains("C")) {
						resultData.setIsControl(1);
					}
				}

				// The raw marker text is kept as notes whenever a marker was interpreted for one
				// of the listed devices.
				if (measurementValue != null) {
					resultData.setNotes(measurementValue);
				} else {
					resultData.setNotes("");
				}

			}
			break;
		}
		default: {

			break;
		}

		}

		// The same instance passed in is returned, changed in place.
		return resultData;
	}

	/**
	 * add the resultdata in the cache.
	 * @param resultData - resultData.
	 */
	private void addToCache(final ResultData resultData) {

		// Records without a test date are dropped. Records with the same date share one list in
		// arrival order, and the TreeMap keeps the dates ascending.
		List<ResultData> resultDataList = new ArrayList<ResultData>();
		// add the result data in the cache.

		if (null != getResultDataMap() && resultData != null && resultData.getTestDate() != null) {

			final Date uniqueKey = resultData.getTestDate();
			if (!getResultDataMap().isEmpty()) {

				if (getResultDataMap().containsKey(uniqueKey)) {
					resultDataList = getResultDataMap().get(uniqueKey);
					resultDataList.add(resultData);
				} else {

					resultDataList.add(resultData);
					getResultDataMap().put(uniqueKey, resultDataList);

				}
			} else {
				resultDataList.add(resultData);
				getResultDataMap().put(uniqueKey, resultDataList);
			}
		}

	}

	/**
	 * add to database list.
	 * @param resultData - resultData.
	 */

	private void addToDataBaseList(final ResultData resultData) {

		// Null records are ignored and no duplicate check is made, so each call appends one more
		// entry.
		if (resultData != null) {
			meterResultList.add(resultData);
		}

	}

	/**
	 * Set Additional properties of the resultdata.
	 * @param resultData - resultData
	 * @return ResultData.
	 */
	private ResultData setAdditionalProperties(final ResultData resultData) {

		ResultData result = resultData;
		if (result != null) {

			// Owner and serial are applied only when both have been set; otherwise the record
			// keeps whatever values it already had.
			if ((personGUID != null) && (meterSerialNumber != null)) {
				result.setPersonGuid(personGUID);
				result.setMeterSerialNumber(meterSerialNumber);
			}

			// Computed from the record after all items have been parsed, and before the checksum.
			String resultIndex = MeterDataUtil.getResultIndexValue(resultData);
			result.setResultIndex(resultIndex);
			result.setIsDeviceReading(1);
			result.setCreatdBy("Admin");
			result.setCreationTime(new Date());
			result.setLastModificationTime(new Date());

			// Computed last, after index, flags and timestamps are assigned; a null checksum
			// leaves the field unset.
			String checkSum = CheckSumUtil.getSecuredString(resultData);
			if (checkSum != null) {
				result.setCheckSum(checkSum);
			}
		}

		return result;

	}

	/**
	 * Add all the result data.
	 * @param resultSet - resultSet
	 */
	@Override
	public void addAllResultData(final ArrayList<TableData> resultSet) {

		// add the result data in the database.

		TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new ResultData());
		// Result indexes get their suffixes before writing. Meter info here comes from
		// MeterOperationsController, not from the manager used while parsing.
		MeterDataUtil.updateResultIndexWithSuffix(resultSet);
		final MeterInfo info = MeterOperationsController.getInstance().getMeterInfo();
		if (tableDataMapper instanceof ResultTableDataMapper) {
			// insert or update table data.
			try {
				if (resultSet != null && !resultSet.isEmpty()) {
					
					// Autocommit is switched off so the whole list is written in one transaction,
					// then committed and switched back on. Skipping the reset would leave the
					// shared connection in manual-commit mode.
					DBConnectionManagerImpl.getInstance().setAutoCommitState(false);
					
					// The same eight device types filtered in fillAllResultData go through
					// revisedUpdateTableData. Other devices, or a null meter info, use plain
					// inserts.
					if (info != null && ((info.getDeviceType().equals(MeterType.ONYX_USB.toString())
							|| info.getDeviceType().equals(MeterType.ONYX_USB_2.toString()) 
							|| info.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString()) 
							|| info.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
							|| info.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()))
							|| info.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
							|| info.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
							|| info.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString()))) {
						((ResultTableDataMapper)tableDataMapper).revisedUpdateTableData(resultSet);
					} else {
						((ResultTableDataMapper)tableDataMapper).insertTableData(resultSet);
					}
					
					
					DBConnectionManagerImpl.getInstance().commitTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
				}
			} catch (final BayersException ex) {
				// Failures are logged and swallowed: the transaction is rolled back, autocommit is
				// restored, and the caller gets no exception. A failing rollback is only logged.
				LOG.debug("Failed to fill the resultData -" + ex.toString(), ex);
				try {
					DBConnectionManagerImpl.getInstance().rollbackTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
				} catch (final BayersException rollbackEx) {
					LOG.debug(rollbackEx.getMessage());
				}
			}
		}
	}

	/**
	 * Add manually entered result data.
	 * @param resultSet - resultSet
	 */
	@Override
	public void addManualEntryResultData(final ArrayList<TableData> resultSet) {

		// add the result data in the database.

		TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new ResultData());
		// Same transaction pattern as addAllResultData, but manual entries are always inserted,
		// whatever the device type.
		MeterDataUtil.updateResultIndexWithSuffix(resultSet);
		MeterOperationsController.getInstance().getMeterInfo();
		if (tableDataMapper instanceof ResultTableDataMapper) {
			// insert table data.
			try {
				if (resultSet != null && !resultSet.isEmpty()) {
					DBConnectionManagerImpl.getInstance().setAutoCommitState(false);
					((ResultTableDataMapper)tableDataMapper).insertTableData(resultSet);
					DBConnectionManagerImpl.getInstance().commitTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
				}
			} catch (final BayersException ex) {
				LOG.debug("Failed to fill the resultData -" + ex.toString(), ex);
				try {
					DBConnectionManagerImpl.getInstance().rollbackTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
				} catch (final BayersException rollbackEx) {
					LOG.debug(rollbackEx.getMessage());
				}
			}
		}
	}
	
	/**
	 * update the result data.
	 * @param resultSet - resultSet
	 * @throws BayersException when the update fails
	 */
	public void updateResultData(final ArrayList<TableData> resultSet) throws BayersException {

		// update the result data in the database.

		TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new ResultData());

		if (tableDataMapper instanceof ResultTableDataMapper) {
			// update table data.
			ResultTableDataMapper resultTableDataMapper = (ResultTableDataMapper) tableDataMapper;
			try {
				// Unlike the add methods, no explicit transaction is opened here, and errors are
				// rethrown to the caller after logging.
				if (resultSet != null && !resultSet.isEmpty()) {
					resultTableDataMapper.updateTableData(resultSet);
				}
			} catch (final BayersException ex) {
				LOG.debug("Failed to update the resultData -" + ex.toString(), ex);
				throw ex;
			}
		}
	}

	/**
	 * set person id and meter serial number.
	 * @param personId - personId
	 * @param meterSrNo - meterSrNo
	 */
	@Override
	public void setPersonIDAndMeterSerialNumber(final String personId, final String meterSrNo) {

		// Stored for setAdditionalProperties, where both must be non-null for either to be stamped
		// on records.
		personGUID = personId;
		meterSerialNumber = meterSrNo;

	}

	/**
	 * Get All Result Data.
	 * @throws ResultDataException - local exception.
	 * @return Map.
	 */
	@Override
	public Map<Date, List<ResultData>> getAllResultData() throws ResultDataException {

		// Returns the live map, not a copy, and it is the same map getResultDataMap returns, so
		// callers that change it change the cache.
		return resultDataMap;
	}

	/**
	 * get the date value.
	 * @param dateText - datetext
	 * @param formatPattern - formatPattern
	 * @return Date. 
	 */
	private Date getDateFromString(final String dateText, final String formatPattern) {

		// A new formatter is made on each call, since SimpleDateFormat holds mutable parse state.
		final SimpleDateFormat formatter = new SimpleDateFormat(formatPattern);
		return formatter.parse(dateText, new ParsePosition(0));
	}

	/**
	 * get the result data map.
	 * @return Map.
	 */
	@Override
	public Map<Date, List<ResultData>> getResultDataMap() {

		return resultDataMap;
	}

	/**
	 * get meter result list.
	 * @return ArrayList
	 */
	public ArrayList<TableData> getMeterResultList() {

		return meterResultList;
	}

	/**
	 * set the meter result list.
	 * @param resultSet - resultSet.
	 */
	public void setMeterResultList(final ArrayList<TableData> resultSet) {
		// Replaces the list reference, so later addToDataBaseList calls append to the list passed
		// in here.
		this.meterResultList = resultSet;
	}

	/**
	 * get person guid.
	 * @return String.
	 */
	public String getPersonGUID() {

		return personGUID;
	}

	/**
	 * set the person guid.
	 * @param guid - guid.
	 */
	public void setPersonGUID(final String guid) {

		this.personGUID = guid;
	}

	/**
	 * get meter serial number.
	 * @return String.
	 */
	public String getMeterSerialNumber() {
		return meterSerialNumber;
	}

	/**
	 * set meter serial number.
	 * @param meterSrNo - meterSrNo.
	 */
	public void setMeterSerialNumber(final String meterSrNo) {
		this.meterSerialNumber = meterSrNo;
	}

	/**
	 * Get Downloaded ResultSet.
	 * @return ArrayList.
	 */
	@Override
	public ArrayList<TableData> getDownloadedResultSet() {
		// The same live list that addToDataBaseList fills.
		return getMeterResultList();

	}

	/**
	 * Get the TemporaryUser.
	 * @return boolean.
	 */
	public boolean isTemporaryUser() {
		return isTemporaryUser;
	}

	/**
	 * set the TemporaryUser.
	 * @param tempUser - tempUser. 
	 * @see com.jalnenor.barracuda.devicedata.resultdata.
	 * MeterResultDataManager#setTemporaryUser(boolean)
	 */
	@Override
	public void setTemporaryUser(final boolean tempUser) {
		// Read at routing time in fillAllResultData, so a change affects only documents parsed
		// afterwards.
		isTemporaryUser = tempUser;
	}

	/**
	 * Get the Insulin Unit.
	 * @return String.
	 */
	@Override
	public String getInsulinUnit() {
		return insulinUnits;
	}


	/**
	 * Set's the insulin units.
	 *
	 * @param insulinUnits the new str insulin units
	 */
	@Override
	public void setStrInsulinUnits(final String insulinUnits) {
		// Also called from setResultData while parsing insulin units, so a later document
		// overwrites a value set here.
		this.insulinUnits = insulinUnits;
	}

	
	
}
