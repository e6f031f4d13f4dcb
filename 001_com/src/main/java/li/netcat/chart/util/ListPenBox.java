/*
 * Hands out pens from an ordered list by column, cycling through the list once the columns
 * outnumber the pens.
 */
package li.netcat.chart.util;

import java.util.ArrayList;

public class ListPenBox implements PenBox {
	private ArrayList pens = new ArrayList();

	public ListPenBox() {
		// Nothing to do here
	}

	public ListPenBox(Pen[] pens) {
		this();
		setPens(pens);
	}

	public void setPens(Pen[] pens) {
		this.pens.clear();
		for(int k=0; k < pens.length; ++k)
			this.pens.add(pens[k]);
	}

	public Pen getPenAt(int col) {
		int count = pens.size();
		if(count == 0) return null; // No penbox - no stroke
		// With three pens, column 4 yields pen 1 and column 5 yields pen 2.
		col = col % count;
		return (Pen)pens.get(col);
	}
} // ListPenBox
