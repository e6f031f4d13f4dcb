package com.jalnenor.barracuda.database;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Wraps a JDBC driver loaded through another class loader. DriverManager only hands out drivers
 * whose class the caller's loader can see, so the foreign driver is registered through this class,
 * which hands every call on to it.
 */
public class BarracudaDriver implements Driver {

	/**
	 * The driver from the foreign class loader; every method below forwards to it unchanged,
	 * including any exceptions it throws.
	 */
	private final Driver driver;

	/**
	 * A null driver is not checked here; the first forwarded call then throws
	 * NullPointerException.
	 */
	public BarracudaDriver(Driver driver) {
		this.driver = driver;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		return driver.connect(url, info);
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		return driver.acceptsURL(url);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return driver.getPropertyInfo(url, info);
	}

	@Override
	public int getMajorVersion() {
		return driver.getMajorVersion();
	}

	@Override
	public int getMinorVersion() {
		return driver.getMinorVersion();
	}

	@Override
	public boolean jdbcCompliant() {
		return driver.jdbcCompliant();
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// Throws SQLFeatureNotSupportedException whenever the wrapped driver does.
		return driver.getParentLogger();
	}
}
