/*
 * Selectable list of the files in one folder under the app directory, PDF by default, optionally
 * headed by a "None" entry. Refresh rebuilds the items and marks the one whose name equals
 * selectedFile. Choosing a file sets its name on the activity's current screen and switches back
 * to that screen. Back and long-press on previous also return to it, and a right swipe opens the
 * dashboard.
 */
package unnamed;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.io.File;

public class DocumentListFragment extends MenuListFragment {

	public boolean showNone = false;
	public int listLayout;
	public int selectionMode;
	public String selectedFile = null;
	public String folderName = "PDF";

	public DocumentListFragment() {
		screenId = 39;
		title = "";
		listLayout = 2;
		selectionMode = 1;

		// Item clicks are dispatched through an ActionCommandHandler with code 9.
		itemClickHandler = new ActionCommandHandler(this, 9);
	}

	@Override
	public void showPairedScreen() {
		MainActivity activity = (MainActivity)getActivity();
		if (activity != null) {
			activity.switchScreen(activity.screenProvider.getCurrentScreen(), false, false, false);
		}
	}

	@Override
	public final void onSwipeRight() {
		MainActivity activity = (MainActivity)getActivity();
		if (activity != null) {
			activity.showDashboard(true);
		}
	}

	@Override
	public final void refresh() {
		items.clear();
		// The title stays null unless the folder yields no files and no "None" entry is shown, in
		// which case it becomes the folder-empty message.
		title = null;

		if (showNone) {
			// The "None" item is marked selected when nothing is chosen or the stored value is the
			// literal "none".
			addItem(getContext(), getString(R.string.None), selectedFile == null || selectedFile.equals("none"), "none");
		}

		String filesDir = AndroidUtils.getAppDirectory() + File.separator + folderName;
		File f = new File(filesDir);
		// listFiles returns null when the folder is missing or unreadable, and that case is
		// treated like an empty folder.
		File[] files = f.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				// Entries appear in the order listFiles returns them, unsorted, and subdirectories
				// are listed too.
				addItem(getContext(), file.getName(), file.getName().equals(this.selectedFile), file.getName());
			}
		} else if (!showNone) {
			title = requireContext().getString(R.string.folder_empty, folderName);
		}

		super.refresh();
	}

	@Override
	public void onPrevLongClick() {
		showPairedScreen();
	}

	/**
	 * Back always sends the user straight back to the current screen.
	 */
	@Override
	public void onWheelLeftClick() {
		showPairedScreen();
	}

	public void selectFile(String file) {
		MainActivity activity = (MainActivity)getActivity();
		if (activity == null) {
			return;
		}
		MainState screenProvider = activity.screenProvider;
		// The file name is set on whatever screen is current, which is then shown again.
		screenProvider.getCurrentScreen().setFileName(file);
		activity.switchScreen(screenProvider.getCurrentScreen(), false, false, false);
	}
}
