// Stand-in for Apple's MRJ class of the same name (com.apple.mrj, macOS only, served by no registry).
// Other systems have no application menu: the handlers are kept, and nothing calls them.
package com.apple.mrj;

public final class MRJApplicationUtils {

	private static MRJAboutHandler aboutHandler;

	private static MRJQuitHandler quitHandler;

	private MRJApplicationUtils() {
	}

	public static void registerAboutHandler(MRJAboutHandler handler) {
		aboutHandler = handler;
	}

	public static void registerQuitHandler(MRJQuitHandler handler) {
		quitHandler = handler;
	}
}
