package com.jalnenor.barracuda.i18n;

import com.jalnenor.barracuda.common.util.BarracudaUtils;

import java.io.IOException;

import javax.swing.JEditorPane;

/**
 * Localized JEditorPane implementation.
 * Translation/Localization is done by arranging html pages
 * inside the appropriate html folder. According to
 * the settings, the equivalent of the language in use will be
 * translated and set.
 *
 */
public class LEditorPane extends JEditorPane implements Localized {

	private static final long serialVersionUID = 1L;

	private String editorPanePage;

	/**
	 * The page name is only stored here; nothing is loaded until setPage or localeUpdated runs.
	 */
	public LEditorPane(String editorPanePage) {
		super();
		this.editorPanePage = editorPanePage;
	}

	@Override
	public void setPage(String editorPanePage) throws IOException {
		// The folder comes from the current language, so "help.html" under English resolves to
		// "html_en/help.html" relative to the html root.
		String localeFolder = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage() + "/";
		super.setPage(BarracudaUtils.getHtmlRoot().getResource( localeFolder + editorPanePage));
	}

	@Override
	public void localeUpdated() {
		// A failed page load is printed and swallowed, leaving the previous page shown.
		try {
			setPage(editorPanePage);
		} catch (IOException ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * @return the editorPanePage
	 */
	public String getEditorPanePage() {
		return editorPanePage;
	}

	/**
	 * @param editorPanePage the editorPanePage to set
	 */
	public void setEditorPanePage(String editorPanePage) {
		this.editorPanePage = editorPanePage;
	}
}
