/*
 * Unsupported-operation exception carrying a feature; its message is "Missing " followed by the
 * feature's string form, or "Missing null".
 */
package unnamed;

public final class MissingFeatureException extends UnsupportedOperationException
{
    public final RolloutVersion feature;

    public MissingFeatureException(RolloutVersion feature)
    {
        this.feature = feature;
    }

    @Override
    public final String getMessage()
    {
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
