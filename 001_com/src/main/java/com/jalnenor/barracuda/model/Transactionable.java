/*
 * Brackets a batch of updates between startTransaction and endTransaction calls.
 */
package com.jalnenor.barracuda.model;

public interface Transactionable {

	public void startTransaction();
	
	public void endTransaction();

}
