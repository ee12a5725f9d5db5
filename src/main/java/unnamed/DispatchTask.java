/*
 * Runs one of seven actions chosen by kind, with three untyped argument slots that each branch
 * casts to its own types. A caller must therefore pair each kind with matching arguments, or run()
 * throws ClassCastException. Kind 0 ends a view transition, 1 starts the emoji font provider's
 * loader on the given executor, and 2 checks a saved firmware configuration and reports the
 * outcome in a dialog. Kind 3 runs, queues or abandons a task against a bound AIDL service, 4
 * fills a list fragment from that service's record list, 5 sends favorites and a group request to
 * it, and any other kind runs an ItemFilter and logs the result.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import androidx.emoji2.text.EmojiCompat;

public final class DispatchTask implements Runnable
{
	public final int	kind;
	public final		Object first;
	public final		Object second;
	public final		Object third;

	public DispatchTask(Object first, Object second, Object third, int kind)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void run()
	{
		int kind = this.kind;
		boolean success = false;
		switch(kind)
		{
			// The transition holder is completed only after the group has ended the view's
			// transition.
			case 0:
				ViewGroup group = (ViewGroup) this.first;
				View view = (View) this.second;
				TransitionHolder transitionHolder = (TransitionHolder) this.third;
				group.getClass();
				group.endViewTransition(view);
				transitionHolder.complete();
			break;
			// A missing provider is turned into a RuntimeException so that it takes the same path
			// as any other failure: the callback's onFailed, then an executor shutdown. On success
			// the executor is not shut down here and is handed to the FontResultCallback.
			case 1:
				BackgroundDefaultLoader initializer = (BackgroundDefaultLoader) this.first;
				EmojiCompat.MetadataRepoLoaderCallback prefs = (EmojiCompat.MetadataRepoLoaderCallback) this.second;
				ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
				try
				{
					ProviderHolder provider = ProviderHolder.create(initializer.appContext);
					if(provider == null)
					{
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}
					FontProviderState providerState = provider.loader;
					// The executor is assigned under the lock held on providerState.lock.
					synchronized (providerState.lock)
					{
						providerState.executor = executor;
					}
					provider.loader.load(new FontResultCallback(prefs, executor));
				}
				catch(Throwable error)
				{
					prefs.onFailed(error);
					executor.shutdown();
				}
				break;
			// Does nothing if the dialog was already dismissed. Otherwise it compares the live
			// configuration with the expected one and shows a success or failure dialog, whose
			// listeners differ only in kind 8 or 7.
			case 2:
				MainActivity mainActivity = (MainActivity) this.first;
				Dialog dialog = (AlertDialog) this.second;
				FirmwareConfig tempConfig = (FirmwareConfig) this.third;
				FirmwareConfig currentConfig = MainActivity.mmLinkConnection;
				success = false;
				if(dialog.isShowing())
				{
					dialog.dismiss();
					FirmwareConfig savedConfig = MainActivity.mmLinkConnection;
					tempConfig.getClass();
					boolean configSaved = savedConfig.mode == tempConfig.mode && savedConfig.layout == tempConfig.layout && savedConfig.sensitivity == tempConfig.sensitivity && savedConfig.timeout == tempConfig.timeout;
					// Firmware 214 and later also stores the extra setting compared below
					if(savedConfig.versionCode < 214)
						success = configSaved;
					else
						success = configSaved && savedConfig.options == tempConfig.options;
					if(!success)
					{
						AndroidUtils.showDialog(mainActivity, mainActivity.getString(R.string.Warning), mainActivity.getString(R.string.Error_saving_firmware_configuration), mainActivity.getString(R.string.OK), new DialogClickListener(mainActivity, 7));
					}
					else
					{
						AndroidUtils.showDialog(mainActivity, mainActivity.getString(R.string.Warning), mainActivity.getString(R.string.Firmware_configuration_saved_successfully), mainActivity.getString(R.string.OK), new DialogClickListener(mainActivity, 8));
					}
				}
			break;
			case 3:
				CallbackHolder callbackHolder = (CallbackHolder) this.first;
				Runnable runnable = (Runnable) this.second;
				Runnable fallback = (Runnable) this.third;
				Handler handler = callbackHolder.handler;
				ArrayList pendingTasks = callbackHolder.pendingActions;
				// If released, the fallback runs at once. If initialized and available, the task runs
				// now. Otherwise it is queued with a 10000 ms (10 s) timeout.
				if(callbackHolder.released)
				{
					fallback.run();
				}
				else if(callbackHolder.initialized && callbackHolder.isAvailable())
				{
					runnable.run();
				}
				else
				{
					// A service reference whose binder is not available is logged and released
					// before the task is queued and bind() is attempted.
					if(callbackHolder.service != null && !callbackHolder.isAvailable())
					{
						DebugLog.log("pk" + ": OsmAnd AIDL binder is no longer alive");
						callbackHolder.release();
					}
					PendingTask pendingTask = new PendingTask(runnable, fallback);
					pendingTask.timeout = new BackgroundTask(callbackHolder, 7, pendingTask);
					pendingTasks.add(pendingTask);
					handler.postDelayed(pendingTask.timeout, 10000L);
					// If bind() returns false, the fallback runs here. The remove() succeeding
					// guarantees the task was still pending, so the timeout is cancelled and the
					// fallback cannot run twice.
					if(!callbackHolder.bind() && pendingTasks.remove(pendingTask))
					{
						handler.removeCallbacks(pendingTask.timeout);
						fallback.run();
					}
				}
				break;
			// Clears the fragment's items and title first, so a failed or empty fetch leaves no
			// stale entries. tempList stays null when there is no service. After a RemoteException
			// it is non-null, so it is handled like a returned list.
			case 4:
				OsmAndGpxListFragment homeFragment = (OsmAndGpxListFragment) this.first;
				CallbackHolder callback = (CallbackHolder) this.second;
				Context context = (MainActivity) this.third;
				List tempList = null;
				homeFragment.items.clear();
				homeFragment.title = null;
				if(callback.service != null)
				{
					try
					{
						tempList = new ArrayList();
						((AidlService) callback.service).getRecordList(tempList);
					} catch(RemoteException e) {
						e.printStackTrace();
					}
				}

				if (tempList != null)
				{
					if (tempList.size() != 0)
						for (int i = 0; i < tempList.size(); i++)
						{
							// Entries named "tracks" are skipped, and an entry whose name equals
							// lastTitle is added with its flag set. If every entry is skipped,
							// title stays null instead of showing the empty message.
							if (((SavedFile) tempList.get(i)).fileName.equals("tracks"))
								continue;
							homeFragment.addItem(context, ((SavedFile) tempList.get(i)).fileName, ((SavedFile) tempList.get(i)).fileName.equals(OsmAndGpxListFragment.lastTitle), ((SavedFile) tempList.get(i)).fileName);
						}
					else
						homeFragment.title = context.getString(R.string.No_GPX_files);
				}
				else
					homeFragment.title = context.getString(R.string.No_GPX_files);
				// refresh() runs only while the fragment is attached and has a root view. A fetch
				// that finishes after that changes only the fragment's data.
				if(homeFragment.isAdded() && homeFragment.rootView != null)
				{
					homeFragment.refresh();
				}
				break;
			// A false return or a RemoteException from getFavoriteList discards the list, so no
			// favorites are sent. Each favorite's fileName goes out in its own AidlRequest, and a
			// failed send is only printed.
			case 5:
				OsmAndGpxListFragment fragment = (OsmAndGpxListFragment) this.first;
				CallbackHolder helper = (CallbackHolder) this.second;
				String title = (String) this.third;
				List favorites = null;
				if(helper.service != null)
				{
					try
					{
						favorites = new ArrayList();
						if(!((AidlService) helper.service).getFavoriteList(favorites))
						{
							favorites = null;
						}
					} catch(RemoteException e) {
						e.printStackTrace();
						favorites = null;
					}
				}

				if(favorites != null)
				{
					for(Iterator iterator = favorites.iterator(); iterator.hasNext(); )
					{
						SavedFileState info = (SavedFileState) iterator.next();
						String fileName = info.fileName;
						if(helper.service != null)
						{
							try
							{
								AidlRequest request = new AidlRequest(1);
								request.fileName = fileName;
								((AidlService) helper.service).addItem(request);
							} catch(RemoteException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// lastTitle is stored before addGroup, so it changes even when the group call
				// fails.
				OsmAndGpxListFragment.lastTitle = title;
				success = false;
				if(helper.service != null)
				{
					try
					{
						SavedFileState savedFile = new SavedFileState(1);
						savedFile.fileName = title;
						success = ((AidlService) helper.service).addGroup(savedFile);
					} catch(RemoteException e) {
						e.printStackTrace();
					}
				}

				// With no service, success stays false and the failure message is shown if a
				// context is available.
				if(success)
				{
					MainActivity activity = (MainActivity) fragment.getActivity();
					if(activity != null)
					{
						activity.launchGpsApp();
						activity.navigateWithGpsApp();
					}
				}
				else if(fragment.getContext() != null)
				{
					AndroidUtils.showMessage(fragment.getContext(), fragment.getString(R.string.Unable_to_show_GPX_file_in_OsmAnd));
				}
				break;
			// Any kind outside 0 to 5 lands here, negative ones included. The action string only
			// labels the log line.
			default:
				ItemFilter aidlCall = (ItemFilter) this.first;
				CallbackHolder holder = (CallbackHolder) this.second;
				String action = (String) this.third;
				boolean result = aidlCall.accept(holder);
				DebugLog.log(OsmAndNavController.class.getSimpleName() + ": OsmAnd AIDL " + action + " result=" + String.valueOf(result));
			break;
		}
	}
}
