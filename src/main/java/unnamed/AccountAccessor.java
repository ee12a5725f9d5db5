/*
 * Adds no methods. Implementers need only provide IInterface's asBinder.
 */
package unnamed;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
