/*
 * Abstract BaseStream subclass whose constructor passes null for both superclass arguments.
 */
package unnamed;

abstract public class AbstractStreamBase extends BaseStream
{
    protected AbstractStreamBase()
    {
        super(null, null);
    }
}
