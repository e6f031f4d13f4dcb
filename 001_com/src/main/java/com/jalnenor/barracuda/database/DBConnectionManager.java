/*
 * Declares how callers open, close and reopen a database connection, set its auto-commit mode, and
 * commit or roll back on it; every operation can throw BayersException.
 */
package com.jalnenor.barracuda.database;

import com.jalnenor.barracuda.exceptions.BayersException;

import java.sql.Connection;

public interface DBConnectionManager {

    Connection openDatabaseConnection() throws BayersException;

    void closeDatabaseConnection() throws BayersException;

    void refreshDatabaseConnection() throws BayersException;

    void setAutoCommitState(boolean autoCmmitState) throws BayersException;

    void commitTransaction() throws BayersException;

    void rollbackTransaction() throws BayersException;

}
