package unnamed;

public final class ProviderFactory implements Layer {
    @Override
    public final ClosableViewModel create(KClassImpl kClass, LinkedMapCopy extras) {
        return new StateMap();
    }
}
