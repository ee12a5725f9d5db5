/*
 * Runs one of several small jobs chosen by kind. It reads the object to act on from target and its
 * input from argument, and each case casts both to the types it expects, so a kind that does not
 * match them throws ClassCastException. Cases 1, 4, 5 and 6 do blocking work (contact queries, a
 * download, an image fetch, geocoding) and then post a follow-up Runnable to the main looper. Case
 * 2 posts to the handler it is given. The other cases touch views or call back directly, on
 * whichever thread runs this.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BackgroundTask implements Runnable {
   /**
    * Picks the case in run(); any value other than 0 to 8 falls through to the typeface case at
    * the end.
    */
   public final int kind;
   public final Object target;
   public final Object argument;

   public BackgroundTask(Object target, int kind, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            BluetoothDevicesFragment f = (BluetoothDevicesFragment)this.target;
            DeviceItemView deviceTab = (DeviceItemView)this.argument;
            // getTop is relative to the row's parent, so this brings the row's top edge to the top
            // only when that parent is the scroll view's content.
            int centerX = deviceTab.getTop();
            f.scrollView.scrollTo(0, centerX);
            break;
         case 1:
            ContactIndex cl = (ContactIndex)this.target;
            MainActivity activity = (MainActivity)this.argument;
            ContentResolver contentResolver = activity.getContentResolver();
            Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
            // Contacts come back in ascending display-name order, so ContactIndex.all is filled
            // sorted by name.
            String[] projection = new String[]{"_id", "lookup", "display_name", "photo_uri"};
            String sortOrder = "display_name ASC";
            Cursor cursor = contentResolver.query(contactsUri, projection, null, null, sortOrder);
            if (cursor != null) {
               // The shared static index is cleared only once a cursor exists, so a null query
               // result keeps the previous contents.
               ContactIndex.all.clear();
               ContactIndex.byPhone.clear();
               try {
                  while(cursor.moveToNext()) {
                     Contact contact = new Contact();
                     long contactId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                     contact.displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                     contact.photoUri = cursor.getString(cursor.getColumnIndexOrThrow("photo_uri"));
                     ContentResolver contentResolver2 = activity.getContentResolver();
                     Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                     String[] phoneProjection = new String[]{"data1"};
                     String selection = "contact_id = ?";
                     String[] selectionArgs = new String[]{String.valueOf(contactId)};
                     // One extra query per contact fetches every phone row for that contact id.
                     Cursor phoneCursor = contentResolver2.query(phoneUri, phoneProjection, selection, selectionArgs, null);
                     if (phoneCursor != null) {
                        try {
                           // Contacts without any phone number are skipped
                           if (!phoneCursor.moveToFirst()) {
                              // continue still runs the finally below, so the phone cursor is
                              // closed before moving to the next contact.
                              continue;
                           }

                           // The first number becomes the primary phone and also the first element
                           // of phones; later rows go only into phones.
                           contact.phone = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"));
                           if (contact.phones == null) {
                              contact.phones = new ArrayList();
                           }

                           contact.phones.add(contact.phone);

                           while(phoneCursor.moveToNext()) {
                              String additionalPhone = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"));
                              if (contact.phones == null) {
                                 contact.phones = new ArrayList();
                              }

                              contact.phones.add(additionalPhone);
                           }
                        } finally {
                           phoneCursor.close();
                        }
                     }

                     ContentResolver contentResolver3 = activity.getContentResolver();
                     Uri dataUri = ContactsContract.Data.CONTENT_URI;
                     String[] whatsappProjection = new String[]{"data1"};
                     String whatsappSelection = "mimetype = ? AND contact_id = ?";
                     // Only the first WhatsApp profile row is read; a contact without one leaves
                     // whatsappProfile unset.
                     String[] whatsappSelectionArgs = new String[]{"vnd.android.cursor.item/vnd.com.whatsapp.profile", String.valueOf(contactId)};
                     Cursor whatsappCursor = contentResolver3.query(dataUri, whatsappProjection, whatsappSelection, whatsappSelectionArgs, null);
                     if (whatsappCursor != null) {
                        try {
                           if (whatsappCursor.moveToFirst()) {
                              contact.whatsappProfile = whatsappCursor.getString(whatsappCursor.getColumnIndexOrThrow("data1"));
                           }
                        } catch (Throwable e) {
                           // On failure the cursor is closed, any close error is attached as
                           // suppressed, and the original is rethrown; the normal path closes it
                           // below.
                           try {
                              whatsappCursor.close();
                           } catch (Throwable suppressed) {
                              e.addSuppressed(suppressed);
                           }

                           throw e;
                        }

                        whatsappCursor.close();
                     }

                     // byPhone is keyed by the primary number only; additional numbers are not
                     // indexed.
                     ContactIndex.byPhone.put(contact.phone, contact);
                     ContactIndex.all.add(contact);
                  }
               } finally {
                  cursor.close();
               }
            } else {
               // The completion task below is still posted to the main thread after this.
               Log.e("ContactsLoaderTask", "El cursor de contactos es nulo.");
            }

            (new Handler(Looper.getMainLooper())).post(new ContactsTask(0, cl));
            break;
         case 2:
            InstalledAppsFragment fInstalledApps = (InstalledAppsFragment)this.target;
            Handler handler = (Handler)this.argument;
            PackageManager pm = fInstalledApps.requireContext().getPackageManager();
            List<ApplicationInfo> appsList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            // items is reassigned before filtering, so until the loop ends it holds a partial
            // list.
            fInstalledApps.items = new ArrayList();

            // Keeps only packages that have a launch intent.
            for (ApplicationInfo packageInfo : appsList) {
               if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                  fInstalledApps.items.add(packageInfo);
               }
            }

            fInstalledApps.items.sort(new AppComparator(pm));
            long totalApps = fInstalledApps.items.size();
            // The count goes through the supplied handler, not the main looper.
            handler.post(new AppListPopulator(fInstalledApps, totalApps));
            break;
         case 3:
            InstalledAppsFragment fInstalledApps2 = (InstalledAppsFragment)this.target;
            AppItemView appItem = (AppItemView)this.argument;
            int appTop = appItem.getTop();
            fInstalledApps2.scrollView.scrollTo(0, appTop);
            break;
         case 4:
            ProgressDialogHolder alert2 = (ProgressDialogHolder)this.target;
            String newVersion = (String)this.argument;

            try {
               // For a version X the request goes to updateUrl followed by app-X.apk.
               URL url = new URL(AppSettings.updateUrl + "app-" + newVersion + ".apk");
               URLConnection connection = url.openConnection();
               connection.setReadTimeout(15000);
               connection.setDoOutput(true);
               connection.connect();
               // getContentLength gives -1 when the server sends no length, which makes the
               // progress below negative.
               int fileLength = connection.getContentLength();
               InputStream input = connection.getInputStream();
               // Creates the app directory if absent before the output file is opened.
               new File(AndroidUtils.getAppDirectory()).mkdirs();
               // Both streams are closed on every path, a failed read or write too.
               try (input; OutputStream outputStream = new FileOutputStream(AndroidUtils.getAppDirectory() + "/motomedialink.apk")) {
                  byte[] data = new byte[1024];
                  long total = 0L;

                  int count;
                  while((count = input.read(data)) != -1) {
                     total += count;
                     // Percent done, e.g. 512000 of 1024000 bytes gives 50; multiplying first
                     // keeps integer division from rounding it to 0.
                     long progress = 100L * total / fileLength;
                     (new Handler(Looper.getMainLooper())).post(new UiUpdateTask(alert2, (int)progress, 0));
                     outputStream.write(data, 0, count);
                     // The chunk is already written when cancel is checked, so a cancelled
                     // download leaves a partial file.
                     if (alert2.cancelled) {
                        break;
                     }
                  }

                  outputStream.flush();
               }
               // running is cleared only after an uncancelled copy completes; an exception skips
               // this and leaves running unchanged.
               if (!alert2.cancelled) {
                  alert2.running = false;
               }
            } catch (Exception e) {
               Log.e(alert2.activity.logTag, "DownloadNewVersionTask:doInBackground", e);
            }

            // Mode 0 follows a cancel; every other outcome, a logged failure included, posts mode
            // 1.
            if (alert2.cancelled) {
               (new Handler(Looper.getMainLooper())).post(new ApkInstallRunnable(alert2, 0));
            } else {
               (new Handler(Looper.getMainLooper())).post(new ApkInstallRunnable(alert2, 1));
            }
            break;
         case 5:
            AlbumArtTask alart = (AlbumArtTask)this.target;
            String uri = (String)this.argument;
            InputStream in = null;
            BufferedInputStream buf = null;

            try {
               URL url = new URL(uri);
               URLConnection conn = url.openConnection();
               conn.connect();
               in = conn.getInputStream();
               buf = new BufferedInputStream(in, 8192);
               // A failed connection or read is logged and leaves cover as it was; decodeStream
               // yields null for data it cannot decode.
               alart.cover = BitmapFactory.decodeStream(buf);
            } catch (Exception e) {
               Log.e(alart.activity.logTag, "GetAlbumArtFromURL", e);
            } finally {
               // Each stream is closed in its own try, so a close error on one is logged without
               // skipping the other.
               if (buf != null) {
                  try {
                     buf.close();
                  } catch (IOException closeError) {
                     Log.e(alart.activity.logTag, "GetAlbumArtFromURL", closeError);
                  }
               }

               if (in != null) {
                  try {
                     in.close();
                  } catch (IOException closeError) {
                     Log.e(alart.activity.logTag, "GetAlbumArtFromURL", closeError);
                  }
               }
            }

            // The result is posted unless a future is attached and cancelled; with no future it is
            // always posted.
            if (alart.future == null || !alart.future.isCancelled()) {
               (new Handler(Looper.getMainLooper())).post(new RunnableTask(9, alart));
            }
            break;
         case 6:
            CityLookupTask cl2 = (CityLookupTask)this.target;
            Location location = (Location)this.argument;
            MainActivity activity2 = (MainActivity)cl2.activity;

            try {
               Geocoder geocoder = new Geocoder(activity2, Locale.getDefault());
               // Asks for at most one address; getFromLocation blocks while the lookup runs.
               List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
               if (addresses != null && !addresses.isEmpty()) {
                  Address address = addresses.get(0);
                  // An empty result leaves city and altitude unchanged; locality itself may be
                  // null.
                  cl2.city = address.getLocality();
                  if (cl2.city != null && location.hasAltitude()) {
                     // Altitude is truncated toward zero, e.g. 123.9 m becomes 123, and is stored
                     // only when a city was found.
                     int altitude = (int)location.getAltitude();
                     cl2.altitude = altitude;
                  }
               }
            } catch (Exception e) {
               // Failures are only logged; the completion task below is posted regardless.
               Log.e(activity2.logTag, "RetrieveCurrentCityTask", e);
            }

            (new Handler(Looper.getMainLooper())).post(new RunnableTask(10, cl2));
            break;
         case 7:
            CallbackHolder holder = (CallbackHolder)this.target;
            PendingTask pendingTask = (PendingTask)this.argument;
            // remove returns true only while the task is still pending, so the fallback runs only
            // if nothing took the task out before this timeout fired.
            if (holder.pendingActions.remove(pendingTask)) {
               DebugLog.log("pk".concat(": Timed out waiting for OsmAnd AIDL service"));
               pendingTask.fallback.run();
            }
            break;
         case 8:
            OsmAndGpxListFragment homeFragment = (OsmAndGpxListFragment)this.target;
            MainActivity activity3 = (MainActivity)this.argument;
            // The title is set even while detached; refresh runs only when the fragment is added
            // and its view exists.
            homeFragment.title = activity3.getString(R.string.No_GPX_files);
            if (homeFragment.isAdded() && homeFragment.rootView != null) {
               homeFragment.refresh();
            }
            break;
         default:
            // Expects a TypefaceTarget and a Typeface, and applies the typeface on the calling
            // thread.
            TypefaceTarget alert1 = (TypefaceTarget)this.target;
            Typeface tTypeFace = (Typeface)this.argument;
            alert1.applyTypeface(tTypeFace);
      }
   }
}
