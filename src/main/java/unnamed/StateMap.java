/*
 * View model holding an insertion-ordered, untyped map of entries.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class StateMap extends ClosableViewModel {

	public final LinkedHashMap entries = new LinkedHashMap();
}
