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
    /** The Roadbook folder's files, None first: the roadbook's document. */
    public DocumentListFragment roadbookFileList;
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

    /** The screen the file list shown picks a file for and goes back to: the roadbook's list, the roadbook. */
    public PdfFragment getCurrentScreen() {
        return roadbookFileList != null && roadbookFileList.isAdded() && !roadbookFileList.isHidden() ? getRoadbook() : getPdfFragment();
    }

    public void callMeasureFragment(MainActivity activity) {
        activity.switchScreen(getMeasureFragment(), false, false, false);
    }

    public SpeedCamFragment speedCamFragment;
    public SpeedCamUpdateFragment selectUpdateSpeedcam;
    public SpeedCamAboutFragment tripFragment;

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

    public FavoriteSlotMenuFragment mainMenu;
    public DashboardFragment dashboardFragment;

    /** The home screen. */
    public BaseFragment getDefaultScreen() {
        if (dashboardFragment == null) {
            dashboardFragment = new DashboardFragment();
        }
        return dashboardFragment;
    }

    public SettingsFragment settingsFragment;
    public MoreSettingsFragment settingsFragment2;
    public BluetoothDevicesFragment bluetoothFragment;
    public MapsNavigationFragment mapsNavigationFragment;
    public NavigationDialog navigationDialog;
    public MessageNotificationFragment messageNotificationFragment;

    public NavigationMenuFragment navigationMenu;
    public ShortcutMenuFragment shortcutMenu;
    public FileMenuFragment fileMenu;

    /** The walk of the favourites pages, AppSettings.favoritesPages (2 to 4) of them, and home last. */
    public java.util.ArrayList<BaseFragment> getFavoritesPages() {
        if (navigationMenu == null) {
            navigationMenu = new NavigationMenuFragment();
            shortcutMenu = new ShortcutMenuFragment();
            fileMenu = new FileMenuFragment();
        }
        java.util.ArrayList<BaseFragment> pages = new java.util.ArrayList<>(java.util.Arrays.asList(navigationMenu, shortcutMenu, fileMenu).subList(0, Math.min(3, AppSettings.favoritesPages)));
        pages.add(getDefaultScreen());
        return pages;
    }

    public NowPlayingFragment nowPlayingFragment;
    public VolumeFragment volumeFragment;
    public VoiceCommandFragment voiceCommandFragment;
    public InstalledAppsFragment appPickerFragment;

    /** The track playing: title, artist, times and cover. */
    public NowPlayingFragment getNowPlayingFragment() {
        if (nowPlayingFragment == null) {
            nowPlayingFragment = new NowPlayingFragment();
        }
        return nowPlayingFragment;
    }

    /** The installed-apps list, for the music app and for the GPS app. */
    public InstalledAppsFragment getAppPickerFragment() {
        if (appPickerFragment == null) {
            appPickerFragment = new InstalledAppsFragment();
        }
        return appPickerFragment;
    }

    public VoiceCommandFragment getVoiceCommandFragment() {
        if (voiceCommandFragment == null) {
            voiceCommandFragment = new VoiceCommandFragment();
        }
        return voiceCommandFragment;
    }
}
