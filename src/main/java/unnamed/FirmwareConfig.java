package unnamed;

/**
 * The handlebar controller's firmware settings as its PING reports them:
 * version=name=mode=layout=sensitivity=timeout=powerUp[=options]. Firmware 214 and later adds
 * options after the power-up flag.
 */
public final class FirmwareConfig {
    public String parsedConfig;
    public String[] parsedFields;
    public int fieldCount;

    public String versionName;
    public String deviceName;
    /** The version's digits joined: "2.1.4" gives 214. */
    public int versionCode;
    public int mode;
    public int layout;
    public int sensitivity;
    public int timeout;
    public int options;

    /**
     * Reads the '='-separated fields. A malformed config leaves every field as it was and returns
     * false.
     */
    public final boolean parse(String config) {
        String[] fields = config.split("=", 0);
        if (fields.length < 6 || !fields[0].matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        try {
            int code = Integer.parseInt(fields[0].replace(".", ""));
            int newMode = Integer.parseInt(fields[2].trim());
            int newLayout = Integer.parseInt(fields[3].trim());
            int newSensitivity = Integer.parseInt(fields[4].trim());
            int newTimeout = Integer.parseInt(fields[5].trim());
            int newOptions = fields.length > 7 ? Integer.parseInt(fields[7].trim()) : 0;
            versionCode = code;
            mode = newMode;
            layout = newLayout;
            sensitivity = newSensitivity;
            timeout = newTimeout;
            options = newOptions;
        } catch (NumberFormatException e) {
            return false;
        }
        versionName = fields[0];
        deviceName = fields[1];
        parsedFields = fields;
        fieldCount = fields.length;
        parsedConfig = config;
        return true;
    }
}
