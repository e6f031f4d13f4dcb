/*
 * Maps the item names found in meter result XML to the field each one fills. Each constant's text
 * is loaded from the meter data resource bundle when the enum initialises, and toString returns
 * that text. find matches a name against that text ignoring case and returns EMPTY when nothing
 * matches.
 */
package com.jalnenor.barracuda.devicedata.resultdata;

import java.util.EnumSet;
import java.util.Set;

/**
 * enum meterResultDataType.
 */
public enum MeterResultDataType {
	
	/**
	 * Matching relies on these bundle values; if two constants shared a value, find would return
	 * the one declared first, because EnumSet iterates in declaration order.
	 */
	MEASUREMENT_TYPE(MeterDataUtil.getMeterDataResourceBundle().getString("MeasurementType")),
	
	MEASUREMENT_VALUE(MeterDataUtil.getMeterDataResourceBundle().getString("MeasurementValue")),
	
	REFERENCE_METHOD(MeterDataUtil.getMeterDataResourceBundle().getString("ReferenceMethod")),
	
	TEST_DATE(MeterDataUtil.getMeterDataResourceBundle().getString("TestDate")),
	
	UNITS(MeterDataUtil.getMeterDataResourceBundle().getString("Units")),
	
	CONTROL(MeterDataUtil.getMeterDataResourceBundle().getString("Control")),
	
	SEQUENCE_NUMBER(MeterDataUtil.getMeterDataResourceBundle().getString("SequenceNumber")),
	
	TEST_TIME(MeterDataUtil.getMeterDataResourceBundle().getString("TestTime")),
	
	PATIENT_ID(MeterDataUtil.getMeterDataResourceBundle().getString("PatientId")),
	
	DELETED(MeterDataUtil.getMeterDataResourceBundle().getString("Deleted")),
	
	SELF_DETECTED(MeterDataUtil.getMeterDataResourceBundle().getString("SelfDetected")),
	
	RESULT_TYPE(MeterDataUtil.getMeterDataResourceBundle().getString("ResultType")),
	
	USER_MARKS(MeterDataUtil.getMeterDataResourceBundle().getString("UserMarks")),
	
	APOLLO_RESULT_MARKER(MeterDataUtil.getMeterDataResourceBundle().getString("ApolloMarkers")),
	
	/**
	 * Fallback returned by find for unknown names, which setResultData ignores in its default
	 * branch.
	 */
	EMPTY("");

	/**
	 * data name.
	 */
	private final String dataName;

	/**
	 * Constructor for the enum.
	 * @param name enum name.
	 */
	private MeterResultDataType(final String name) {

		this.dataName = name;

	}

	/**
	 * find the enum from string value.
	 * @param dataName enum name.
	 * @return MeterResultDataType enum
	 */
	protected static MeterResultDataType find(final String dataName) {

		MeterResultDataType foundEnum = null;
		final Set<MeterResultDataType> meterResultDataSet =
			getAll();
		for (final MeterResultDataType header
				: meterResultDataSet) {
			// A null name never matches, because equalsIgnoreCase returns false for null, so it
			// also yields EMPTY.
			if (header.toString().equalsIgnoreCase(dataName)) {
				foundEnum = header;
				break;
			}
		}

		if (foundEnum == null) {
			foundEnum = EMPTY;
		}

		return foundEnum;
	}

	/**
	 * get All enum values as a set.
	 * @return Set of MeterResultDataType enum.
	 */
	public static Set<MeterResultDataType> getAll() {

		return EnumSet.allOf(MeterResultDataType.class);
	}

	/**
	 * get data name.
	 * @return String
	 */
	@Override
	public String toString() {

		return dataName;
	}

}
