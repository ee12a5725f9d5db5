package unnamed;

/**
 * MainActivity's screens (screenProvider): one instance each, made on first use.
 */
public final class MainState {
    public TextInputScreen inputScreen;
    public OsmAndNavController osmAndNavController;
    public LocationConfirmationFragment locationConfirmation;
    public ArduinoLogFragment arduinoLogFragment;
    public AboutFragment aboutFragment;
    public ParkingFragment parkingFragment;

    public MainState() {
    }

    public TextInputScreen getInputScreen() {
        if (inputScreen == null) {
            inputScreen = new TextInputScreen();
        }
        return inputScreen;
    }

    public SpeedCamFragment speedCamFragment;
    public SpeedCamUpdateFragment selectUpdateSpeedcam;
    public TripFragment tripFragment;

    public SpeedCamFragment getSpeedCamFragment() {
        if (speedCamFragment == null) {
            speedCamFragment = new SpeedCamFragment();
        }
        return speedCamFragment;
    }

    public PhoneCallFragment phoneCall;
    public CallLogFragment callLog;
    public PhoneBookFragment phoneBook;
    public ContactSelection contactSelection;
}
