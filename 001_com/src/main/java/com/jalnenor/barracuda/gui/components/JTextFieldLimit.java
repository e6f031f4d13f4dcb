/*
 * Document that caps its length at a fixed limit and can upper-case inserts and strip the
 * characters * / : < > ? | backslash and quote.
 */
package com.jalnenor.barracuda.gui.components;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JTextFieldLimit extends PlainDocument {

	private final int limit;
	private boolean toUppercase;
	private boolean isSpecialCharNotAllowed;


	public JTextFieldLimit(int limit) {
		this.limit = limit;
	}

	JTextFieldLimit(int limit, boolean toUppercase) {
		this.limit = limit;
		this.toUppercase = toUppercase;
	}

	public void insertString(int offset, String str, AttributeSet att) throws BadLocationException {
		if (str == null)
			return;
		// Stripping runs before the length check, so removed characters use up no room.
		if(isSpecialCharNotAllowed)
			str = str.replaceAll("[*/:<>?|\\\\\"]", "");
		if ((getLength() + str.length()) <= limit) {
			if (toUppercase)
				str = str.toUpperCase();
			super.insertString(offset, str, att);
		} else {	
			// only insert the part that still fits into the limit
			int room = Math.max(0, limit - getLength());
			// Example: with limit 5 and length 3, inserting abcd keeps ab; at or over the limit
			// room is 0 and nothing is added.
			super.insertString(offset, str.substring(0 , room), att);
		}
	}
	
	public void setSpecialCharNotAllowed(boolean isSpecialCharNotAllowed) {
		this.isSpecialCharNotAllowed = isSpecialCharNotAllowed;
	}
}
