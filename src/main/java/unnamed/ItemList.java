/*
 * A List subtype that adds no methods beyond List's own.
 */
package unnamed;

import java.util.List;

public interface ItemList<T> extends List<T> {}
