// Stand-in for Apple's MRJ class of the same name (com.apple.mrj, macOS only, served by no registry):
// the callback that the application menu's "About" item runs.
package com.apple.mrj;

public interface MRJAboutHandler {
	void handleAbout();
}
