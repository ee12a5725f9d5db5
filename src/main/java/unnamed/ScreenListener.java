package unnamed;

/**
 * Marker interface that adds no members beyond BaseInterface.
 */
public interface ScreenListener extends BaseInterface
{
}
