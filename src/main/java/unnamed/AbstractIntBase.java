/*
 * Abstract base that passes zero to its parent constructor and fixes DEFAULT_VALUE at zero.
 */
package unnamed;

public abstract class AbstractIntBase extends MapDelegateStub implements BitmapDescriptorFactoryDelegate {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }

   protected AbstractIntBase() {
      super(0);
   }
}
