/*
 * Document that accepts an insert only if the resulting text still parses as an int or, after
 * locale conversion, as a double. In decimal mode it inserts just the digits and locale decimal
 * separators of the added text.
 */
package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;

import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberFilterDocument extends PlainDocument {
	private final StringBuffer scratchBuffer;
	private final boolean isInteger;

	public NumberFilterDocument(boolean isInteger) {
		this.isInteger = isInteger;
		this.scratchBuffer = new StringBuffer();
	}

	@Override
	public void insertString(int offset, String addString, AttributeSet set)
			throws BadLocationException {

		if (addString == null)
			return;

		/* Add the added text into our scratch place */
		scratchBuffer.setLength(0);
		try {
			scratchBuffer.append(getText(0, getLength()));
			scratchBuffer.insert(offset, addString);
			// The trailing 0 lets partial input pass: empty becomes 0, a lone minus becomes -0 and
			// a trailing separator is followed by a digit. In integer mode it also keeps accepted
			// values within plus or minus 214748364, since the value is checked times ten.
			scratchBuffer.append('0');
		} catch (BadLocationException e) {
			e.printStackTrace();
			return;
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			return;
		}
		StringBuffer sb = new StringBuffer();
        addString = addString.replaceAll("[*/:<>?|\\\\\"]", "");
		try {
			if (isInteger) {
				Integer.parseInt(scratchBuffer.toString());
			} else {
				DecimalFormatSymbols sym = new DecimalFormatSymbols(
						BarracudaLocale.appLocale());
				for (int pos = 0; pos < addString.length(); pos++) {
					if (Character.isDigit(addString.charAt(pos)) || addString.charAt(pos) == sym.getDecimalSeparator())
						sb.append(addString.charAt(pos));
				}
				Double.parseDouble(LNoFo.localeToNumberString(scratchBuffer
						.toString()));
			}
		} catch (NumberFormatException nfe) {
			// Unparsable text rejects the whole insert, and nothing is partly inserted.
			return;
		}

		if (isInteger) {
			super.insertString(offset, addString, set);
		} else {
			super.insertString(offset, sb.toString(), set);
		}
	}
}
