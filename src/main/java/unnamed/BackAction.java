package unnamed;

/** An action run on back navigation; returns nothing of use. */
public interface BackAction {
    Object invoke();
}
