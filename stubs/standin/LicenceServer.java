package standin;

/**
 * Stands in for the licence server that MainActivity.checkSerialNumber would ask whether a serial
 * number (or, after the account chooser, an account) may run the app. No such server, key or list
 * exists in the project, so this stand-in refuses every request.
 */
public final class LicenceServer {
    private LicenceServer() {
    }

    /** Whether the serial, for the account (null when none was chosen), is licensed: never. */
    public static boolean isLicensed(String serial, String account) {
        return false;
    }
}
