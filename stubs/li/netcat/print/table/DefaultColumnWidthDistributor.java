/* Stand-in for li.netcat.print.table.DefaultColumnWidthDistributor of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

/**
 * Stretches or shrinks the columns to the given width, in proportion to their width times their
 * weight, within their minimum and maximum; when all columns are at their maximum and width is left,
 * they stretch past it. Columns of weight 0 keep their width.
 */
public class DefaultColumnWidthDistributor {

	public int[] distribute(TablePrint table, int[] widths, int[] minimums, int[] maximums, int width) {
		int[] result = spread(table, widths, widths.clone(), minimums, maximums, width);
		return spread(table, widths, result, minimums, null, width);
	}

	/** Moves the difference to the given width onto the columns that can take it; maximums null: no maximum. */
	private static int[] spread(TablePrint table, int[] widths, int[] result, int[] minimums, int[] maximums, int width) {
		int n = widths.length;
		for (int pass = 0; pass <= n; pass++) {
			int diff = width - sum(result);
			double total = 0;
			int last = -1;
			for (int i = 0; i < n; i++) {
				if (adjustable(table, i, diff, result, minimums, maximums)) {
					total += table.getColumnWeight(i) * Math.max(1, widths[i]);
					last = i;
				}
			}
			if (diff == 0 || last < 0) {
				break;
			}
			for (int i = 0; i < n; i++) {
				if (adjustable(table, i, diff, result, minimums, maximums)) {
					int d = i == last ? width - sum(result)
							: (int) Math.round(diff * table.getColumnWeight(i) * Math.max(1, widths[i]) / total);
					result[i] = Math.max(minimums[i], maximums == null ? result[i] + d : Math.min(maximums[i], result[i] + d));
				}
			}
		}
		return result;
	}

	private static boolean adjustable(TablePrint table, int i, int diff, int[] w, int[] minimums, int[] maximums) {
		return table.getColumnWeight(i) > 0
				&& (diff > 0 ? maximums == null || w[i] < maximums[i] : w[i] > minimums[i]);
	}

	private static int sum(int[] values) {
		int sum = 0;
		for (int v : values) {
			sum += v;
		}
		return sum;
	}
}
