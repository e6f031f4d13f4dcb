// Stands in for the chart library's interface li.netcat.chart.util.elem.ElementIterator (library served by no
// registry), written from its callers.
package li.netcat.chart.util.elem;

/**
 * Walks the elements of a layout together with their translate vectors.
 */
public interface ElementIterator {
    boolean isDone();

    void next();

    Element currentElement();

    float currentTranslateX();

    float currentTranslateY();
}
