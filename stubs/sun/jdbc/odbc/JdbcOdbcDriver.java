// Stand-in for the JDK's JDBC-ODBC bridge driver sun.jdbc.odbc.JdbcOdbcDriver (removed in Java 8) together with the
// Microsoft Access ODBC driver behind it. It accepts the bridge's "jdbc:odbc:Driver={...};DBQ=<file>" URL and opens
// <file> with the UCanAccess JDBC driver (io.github.spannm:ucanaccess). Backslashes in DBQ are taken as path separators.
package sun.jdbc.odbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {

	private static final String PREFIX = "jdbc:odbc:";

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String file = null;
		for (String part : url.substring(PREFIX.length()).split(";")) {
			int eq = part.indexOf('=');
			if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase("DBQ")) {
				file = part.substring(eq + 1).trim().replace('\\', File.separatorChar);
			}
		}
		if (file == null || file.isEmpty()) {
			throw new SQLException("No DBQ file in " + url);
		}
		// The ODBC user and password name no Access security here and are not handed on.
		return DriverManager.getConnection("jdbc:ucanaccess://" + file, new Properties());
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 2;
	}

	@Override
	public int getMinorVersion() {
		return 1;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
