package com.jalnenor.barracuda.devicedata.resultdata;

import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;

/**
 * Extends ResultData to hold Apollo specific fields.
 */
public class MeterResultData extends ResultData {
	/**
	 * Marker text in the form produced by MeterDataUtil.getApolloResultMarker.
	 */
	private String apolloResultMarker;
	/**
	 * @return the apolloResultMarker
	 */
	public String getApolloResultMarker() {
		return this.apolloResultMarker;
	}
	/**
	 * @param apolloResultMarker the apolloResultMarker to set
	 */
	public void setApolloResultMarker(String apolloResultMarker) {
		this.apolloResultMarker = apolloResultMarker;
	}

}
