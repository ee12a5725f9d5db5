package unnamed;

import com.lorbevo.motomedialink.MainActivity;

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

    public DocumentListFragment pdfFileList;
    public PdfFragment pdfFragment;
    public RoadbookFragment roadbook;
    public MeasureFragment measureFragment;

    /** The PDF viewer, made with the file and offset saved as "pdfState". */
    public PdfFragment getPdfFragment() {
        if (pdfFragment == null) {
            pdfFragment = new PdfFragment();
            pdfFragment.restoreState(AppSettings.pdfState);
        }
        return pdfFragment;
    }

    /** The trip meter and roadbook, made with the counters and file saved as "roadbookState". */
    public RoadbookFragment getRoadbook() {
        if (roadbook == null) {
            roadbook = new RoadbookFragment();
            roadbook.restoreState(AppSettings.roadbookState);
        }
        return roadbook;
    }

    public MeasureFragment getMeasureFragment() {
        if (measureFragment == null) {
            measureFragment = new MeasureFragment();
        }
        return measureFragment;
    }

    /** The screen the PDF file list picks a file for and goes back to. */
    public PdfFragment getCurrentScreen() {
        return getPdfFragment();
    }

    public void callMeasureFragment(MainActivity activity) {
        activity.switchScreen(getMeasureFragment(), false, false, false);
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
}
