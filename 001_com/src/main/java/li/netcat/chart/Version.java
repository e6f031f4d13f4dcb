package li.netcat.chart;

/**
 * This class represents NetcatChart version.
 */
public class Version {

	/** Version No. */
	private static final String version = "1.2.6";

	/**
	 * Returns version number of NetcatChart Library.
	 * @return A version number.
	 */
	public static String getVersion() {
	    return version;
	}

	/**
	 * Prints NetcatChart library version info to System.out.
	 * @param args Ignored.
	 */
	public static void main(String[] args) {
	    // This prints a single line, "Version: 1.2.6"; args are never read.
	    System.out.println("Version: " + getVersion());
	}

}
