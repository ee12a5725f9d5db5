/*
 * Listens to posted and removed status-bar notifications and turns two kinds into local
 * broadcasts. For chat notifications from one package, it looks for an action with a reply input,
 * first among the notification's own actions and then among its wearable-extension actions; a
 * match is stored in waMessages under a random id and broadcast with the sender, the text and that
 * id. For navigation notifications from the maps package, isMapsNavigationNotification recognises
 * them and buildTitleText reduces them to '#'-separated text; only when that text changes is it
 * broadcast, together with the extracted large icon. A removed navigation notification sends a
 * closed broadcast. mapsVersion, read once in onCreate, picks the strategy, and lower versions
 * fall back to inflating RemoteViews or reading their private fields by reflection.
 */
package com.lorbevo.motomedialink.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import unnamed.ActionMapper;
import unnamed.DebugLog;
import unnamed.MotoMediaReceiver;
import unnamed.NotificationAction;
import unnamed.NotificationActions;
import unnamed.NotificationListenerChecker;
import unnamed.AndroidUtils;
import unnamed.ReplyInput;
import unnamed.WhatsAppMessage;

public class NotificationService extends NotificationListenerService {
    public final String logTag = getClass().getSimpleName();

    /**
     * Set in onCreate; isNoKurvigerActive dereferences it, so that method must only run after the
     * service has been created.
     */
    public static NotificationService instance;
    /**
     * True from onListenerConnected until onListenerDisconnected or onDestroy.
     */
    public static boolean connected;
    /**
     * Text of the last navigation broadcast, compared in onNotificationPosted so an unchanged text
     * is not sent again; it starts empty, so the first non-empty text is always sent.
     */
    public String last_notificationText = "";
    /**
     * Output slot of buildTitleText, overwritten on each successful call and read right after it
     * in onNotificationPosted.
     */
    public String notificationText = "";
    /**
     * Written by extractLargeIcon and read by sendMapsNotificationIntent; null means the broadcast
     * carries no image extras.
     */
    public Bitmap largeIcon;
    /**
     * Each matched chat notification appends one entry whose msgId is also sent as the uuid extra.
     */
    public final ArrayList<WhatsAppMessage> waMessages = new ArrayList<>();
    /**
     * Version code of the maps package, 0 until onCreate reads it; the thresholds 1009201244 and
     * 1066733200 below select which extraction path runs.
     */
    public int mapsVersion = 0;
    /**
     * Registered under five actions in onCreate and removed in onDestroy.
     */
    public final MotoMediaReceiver mmReceiver = new MotoMediaReceiver(this, 2);

    /**
     * Returns false as soon as any active notification comes from either listed package (compared
     * case-insensitively), and true otherwise, including when nothing is active.
     */
    public static boolean isNoKurvigerActive() {
        for (StatusBarNotification s : instance.getActiveNotifications()) {
            if (s.getPackageName().equalsIgnoreCase("gr.talent.kurviger.pro") || s.getPackageName().equalsIgnoreCase("gr.talent.kurviger")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first walk that appends TextViews in child order, so the result follows layout order;
     * the legacy branch of buildTitleText relies on this when it takes the first three texts. Null
     * children are skipped.
     */
    public static void recurseGroup(ViewGroup gp, ArrayList<TextView> views) {
        int nTags = gp.getChildCount();
        for (int i = 0; i < nTags; i++) {
            View v = gp.getChildAt(i);
            if (v != null) {
                // isAssignableFrom also accepts TextView subclasses, so buttons and edit fields
                // are collected as well.
                if (TextView.class.isAssignableFrom(v.getClass())) {
                    views.add((TextView) v);
                } else if (v instanceof ViewGroup) {
                    NotificationService.recurseGroup((ViewGroup) v, views);
                }
            }
        }
    }

    /**
     * Clears largeIcon first so that when no bitmap is found the field ends up null and does not
     * keep the previous notification's icon.
     */
    public final void extractLargeIcon(StatusBarNotification statusBarNotification) {
        largeIcon = null;
        if (mapsVersion >= 1009201244) {
            Bundle extras;
            // Below API 23 (before Icon) the icon is read as a Bitmap from extras. From 23 up the
            // extra holds an Icon, and only an Icon that loads as a BitmapDrawable yields a bitmap.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                extras = statusBarNotification.getNotification().extras;
                largeIcon = (Bitmap) extras.get(Notification.EXTRA_LARGE_ICON);
            } else {
                Icon lIcon;
                lIcon = statusBarNotification.getNotification().getLargeIcon();
                if (lIcon != null) {
                    final Context ctx = getBaseContext();
                    Drawable ld = lIcon.loadDrawable(ctx);
                    if (ld instanceof BitmapDrawable) {
                        largeIcon = ((BitmapDrawable) ld).getBitmap();
                    }
                }
            }
            // Returning here keeps the newer versions off the reflection path below.
            return;
        }
        largeIcon = null;
        Notification nf = statusBarNotification.getNotification();
        RemoteViews views;
        // The expanded view is preferred; if neither view exists there is nothing to scan.
        views = nf.bigContentView != null ? nf.bigContentView : nf.contentView;
        if (views == null) {
            return;
        }
        // Reads the bitmap passed to setImageBitmap from the actions of the RemoteViews
        try {
            // Reads the private fields mActions and mBitmapCache of RemoteViews; if either is
            // missing or anything below throws, the catch logs it and largeIcon keeps whatever was
            // set before the failure.
            Field f1 = views.getClass().getDeclaredField("mActions");
            f1.setAccessible(true);
            Field mBitmapCache = views.getClass().getDeclaredField("mBitmapCache");
            mBitmapCache.setAccessible(true);
            ArrayList<?> mla;
            mla = (ArrayList<?>) f1.get(views);
            if (mla == null) {
                return;
            }
            // Each action is written to a fresh Parcel and read back from position 0 as a leading
            // int, a second int that is skipped, and a method-name string.
            for (Object mi : mla) {
                Parcelable pMi = (Parcelable) mi;
                Parcel p = Parcel.obtain();
                try {
                    pMi.writeToParcel(p, 0);
                    p.setDataPosition(0);
                    // Only actions whose leading parcelled int is 12 go on to the name check.
                    if (p.readInt() != 12) {
                        continue;
                    }
                    p.readInt();
                    final String str = p.readString();
                    if (str == null) {
                        continue;
                    }
                    if (str.equals("setImageBitmap")) {
                        // For a setImageBitmap action, the next int is the id that the cache's
                        // getBitmapForId resolves to the bitmap.
                        int id = p.readInt();

                        Class<?>[] types1 = {int.class};
                        Object bc = mBitmapCache.get(views);
                        if (bc == null) {
                            continue;
                        }
                        Method m0 = bc.getClass().getDeclaredMethod("getBitmapForId", types1);
                        Object[] args1 = {id};
                        m0.setAccessible(true);
                        Object oBc = mBitmapCache.get(views);
                        // The loop keeps going after a hit, so when several setImageBitmap actions
                        // exist the last one determines largeIcon.
                        largeIcon = (Bitmap) m0.invoke(oBc, args1);
                        m0.setAccessible(false);
                    }
                } finally {
                    // Recycled on every path: the skipped actions and a failed lookup too.
                    p.recycle();
                }
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
    }

    /**
     * Returns false when no usable text is found, and in that case leaves notificationText
     * untouched; on true, notificationText holds '#'-separated fields whose layout depends on the
     * mapsVersion branch.
     */
    public final boolean buildTitleText(StatusBarNotification sbn) {
        ArrayList<String> texts = null;
        // Newest branch: title#text# and then the sub-text, e.g. title "Turn left", text "Main
        // St", sub-text "12 min" gives "Turn left#Main St#12 min".
        if (mapsVersion >= 1066733200) {
            Bundle b = sbn.getNotification().extras;
            CharSequence txt;
            String text, title;
            txt = b.getCharSequence(Notification.EXTRA_TITLE);
            title = txt != null ? txt.toString() : null;
            txt = b.getCharSequence(Notification.EXTRA_TEXT);
            text = txt != null ? txt.toString() : null;
            // A missing title or text becomes an empty string, so both separators are always
            // present.
            notificationText = (title != null ? title.trim() : "") + "#" + (text != null ? text.trim() : "") + "#";
            //Extras->subText (ETA)
            txt = b.getString(Notification.EXTRA_SUB_TEXT);
            if (txt != null) {
                notificationText += txt;
            } else {
                // With no sub-text the result still counts as usable, ending in a trailing '#'.
                return true;
            }
        } else if (mapsVersion >= 1009201244) {
            Bundle b = sbn.getNotification().extras;
            //Extras->title
            String txt = b.getString(Notification.EXTRA_TITLE);
            if (txt != null) {
                txt = txt.trim();
            }
            // A null or blank title yields false, which also makes the charAt(0) below safe.
            if ((txt == null) || (txt.isEmpty())) {
                return false;
            }
            String go = "";
            boolean multilineDesc = false;
            if (Character.isDigit(txt.charAt(0))) {
                String[] ss;
                ss = txt.split("-", 2);
                if (ss.length > 1) {
                    multilineDesc = true;
                    go += ss[0] + "#" + ss[1] + "#";
                }
            }
            if (!multilineDesc) {
                go = "#" + txt + "#";
            }
            notificationText = go;
            //Extras->subText (ETA)
            txt = b.getString(Notification.EXTRA_SUB_TEXT);
            if (txt != null) {
                notificationText += txt;
            } else {
                return true;
            }
        } else {
            // Legacy branch: inflates the view and keeps the text of the visible, non-clickable
            // TextViews in layout order.
            ViewGroup layout = inflateNotificationView(sbn);
            if (layout != null) {
                texts = new ArrayList<>();
                ArrayList<TextView> allTextViews = new ArrayList<>();
                recurseGroup(layout, allTextViews);
                for (TextView tv : allTextViews) {
                    if (!tv.isClickable() && tv.getVisibility() == View.VISIBLE) {
                        texts.add(tv.getText().toString());
                    }
                }
            }
            // Fewer than three texts, or a failed inflation, means no result; with three or more,
            // "A","B","C" gives "A#B#C" with no trailing '#'.
            if ((texts == null) || (texts.size() < 3)) {
                return false;
            }
            notificationText = texts.get(0) + "#" + texts.get(1) + "#" + texts.get(2);
        }
        return true;
    }

    /**
     * @param sbn The status bar notification to extract data
     * @return the inflated view from data in statusBarNotification
     */
    public final ViewGroup inflateNotificationView(StatusBarNotification sbn) {
        // Builds a restricted context for the posting package so the layout id resolves against
        // that package's resources. It inflates the layout and then reapplies the RemoteViews
        // actions to fill in the posted values. It returns null when the package is not found or
        // inflation throws, including when neither content view exists.
        final Context ctx = getBaseContext();
        Context pkgContext = null;
        String pkgN = sbn.getPackageName();
        try {
            pkgContext = ctx.createPackageContext(pkgN, Context.CONTEXT_RESTRICTED);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (pkgContext == null) {
            return null;
        }
        Notification nf = sbn.getNotification();
        RemoteViews rv;
        rv = nf.bigContentView != null ? nf.bigContentView : nf.contentView;

        // Inflation
        LayoutInflater inflater = (LayoutInflater) pkgContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup group;
        try {
            group = (ViewGroup) inflater.inflate(rv.getLayoutId(), null);
            // reapply needs the tree that was just inflated, so it must come after inflate.
            rv.reapply(pkgContext, group);
        } catch (Exception e) {
            String msg = "Error inflating notification view: " + e;
            Log.e(logTag, msg);
            return null;
        }
        return group;
    }

    /**
     * Null input or any package other than the maps package yields false. In newer versions, a
     * notification that has at least one action and id 1 counts as navigation. Older versions need
     * a clickable TextView whose resource entry name, lower-cased and trimmed, is "dismiss_nav".
     */
    public final boolean isMapsNavigationNotification(final StatusBarNotification statusBarNotification) {
        if (statusBarNotification == null) {
            return false;
        }
        final String pkgN = statusBarNotification.getPackageName();
        if (!pkgN.equalsIgnoreCase("com.google.android.apps.maps")) {
            return false;
        }
        if (mapsVersion >= 1009201244) {
            Notification.Action[] actions = statusBarNotification.getNotification().actions;
            if ((actions == null) || (actions.length <= 0)) {
                return false;
            }
            return statusBarNotification.getId() == 1;
        }
        ViewGroup layout = inflateNotificationView(statusBarNotification);
        if (layout == null) {
            return false;
        }
        // A package context is needed so view ids can be turned into resource entry names from the
        // maps package's own resources.
        final Context ctx = getBaseContext();
        Context pkgContext = null;
        try {
            pkgContext = ctx.createPackageContext(pkgN, Context.CONTEXT_RESTRICTED);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (pkgContext == null) {
            return false;
        }
        ArrayList<TextView> allTextViews = new ArrayList<>();
        recurseGroup(layout, allTextViews);
        for (TextView tv : allTextViews) {
            if (tv.isClickable()) {
                String str = pkgContext.getResources().getResourceEntryName(tv.getId()).toLowerCase().trim();
                if (str.equals("dismiss_nav")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always broadcasts the data text. When largeIcon is set, it also adds the PNG bytes as bmp
     * and their MD5 in hex as bmpId, so receivers can recognise an image they already have.
     */
    public final void sendMapsNotificationIntent(final String data) {
        DebugLog.log("NotificationService:sendMapsNotificationIntent");
        Intent intent = new Intent("com.lorbevo.motomedialink.MAPS_NOTIFICATION");
        intent.putExtra("data", data);
        // not all notifications have images, send intent anyway
        ByteArrayOutputStream img = new ByteArrayOutputStream();
        // The image to send
        if (largeIcon != null) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            largeIcon.compress(Bitmap.CompressFormat.PNG, 100, img);
            byte[] b = img.toByteArray();
            // MD5 hash of the image, sent as its id
            String bitmapId;
            MessageDigest algorithm;
            try {
                algorithm = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException nsae) {
                Log.e("MotoMediaLinkUtils", "MD5_Hash", nsae);
                algorithm = null;
            }
            byte[] digest;
            // If MD5 is unavailable, bmpId is null while the image bytes are still attached.
            if (algorithm == null) {
                bitmapId = null;
            } else {
                algorithm.update(b, 0, b.length);
                digest = algorithm.digest();
                // BigInteger drops leading zeros, so a digest whose first byte is 0x0f yields an
                // id that starts with "f" and is shorter than 32 characters.
                bitmapId = new BigInteger(1, digest).toString(16);
            }
            intent.putExtra("bmpId", bitmapId);
            intent.putExtra("bmp", b);
        }
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        DebugLog.log("NotificationService:onBind");
        return super.onBind(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance is assigned before any receiver is registered, so callbacks triggered by these
        // broadcasts can already reach the service.
        instance = this;
        LocalBroadcastManager.getInstance(this).registerReceiver(mmReceiver, new IntentFilter("com.lorbevo.motomedialink.MAPS_RESET_VARS"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mmReceiver, new IntentFilter("com.lorbevo.motomedialink.CHECK_GMAPS_RUNNING"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mmReceiver, new IntentFilter("com.lorbevo.motomedialink.CHECK_GPSAPP_RUNNING"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mmReceiver, new IntentFilter("com.lorbevo.motomedialink.KILL_MAPS_NAVIGATION"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mmReceiver, new IntentFilter("com.lorbevo.motomedialink.REPLY_WHATSAPP"));
        // Read once per service lifetime; if the maps package is updated later, the new version
        // code is not seen until the service is created again.
        mapsVersion = AndroidUtils.getPackageVersionCode(getApplicationContext(), "com.google.android.apps.maps");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // One unregister call removes the receiver under all five filters registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mmReceiver);
        DebugLog.log("NotificationService:onDestroy()");
        connected = false;
    }

    @Override
    public final void onListenerConnected() {
        DebugLog.log("NotificationService:onListenerConnected()");
        connected = true;
    }

    /**
     * Called when the listener is disconnected.
     * Requests a rebind only while this app's listener is still enabled.
     */
    @Override
    public final void onListenerDisconnected() {
        DebugLog.log("NotificationService:onListenerDisconnected()");
        connected = false;
        Set<String> validListeners = NotificationListenerChecker.getEnabledListenerPackages(this);
        if (validListeners.contains(getPackageName())) {
            // Asks the system to bind this listener class again; the check above limits this to
            // when the package is still an enabled listener.
            NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(), NotificationService.class));
            DebugLog.log("NotificationJobService:requestRebind");
        } else {
            DebugLog.log("NotificationJobService:listener disabled, skip requestRebind");
        }
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        String pkgName = sbn.getPackageName();
        Bundle b = sbn.getNotification().extras;
        Notification n = sbn.getNotification();
        // Only notifications with both a title string and a text are handled as chat messages.
        if (pkgName.equals("com.whatsapp")) {
            if (b.getString(Notification.EXTRA_TITLE) != null) {
                if (b.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    CharSequence txt = b.getCharSequence(Notification.EXTRA_TEXT);
                    String text = txt != null ? txt.toString() : "";
                    String title = b.getString(Notification.EXTRA_TITLE);
                    // A trailing colon on the sender is removed and the rest trimmed, e.g.
                    // "Group:" becomes "Group".
                    if ((title != null)
                            && !title.isEmpty()
                            && (title.charAt(title.length() - 1) == ':')) {
                        title = title.substring(0, title.length() - 1).trim();
                    }
                    NotificationAction action = null;
                    int nActions = n.actions != null ? n.actions.length : 0;

                    // action is reset to null at the end of each iteration that does not break, so
                    // after the loop it is non-null only when an action with a reply result key
                    // was found.
                    for (int i = 0; i < nActions; i++) {
                        action = ActionMapper.toNotificationAction(n.actions[i]);
                        ReplyInput[] ri = action.remoteInputs;
                        if (ri != null) {
                            boolean foundInput = false;
                            for (int s = 0; s < ri.length; s++) {
                                if (ActionMapper.isReplyResultKey(ri[s].resultKey)) {
                                    foundInput = true;
                                    break;
                                }
                            }
                            if (foundInput) {
                                break;
                            }
                        }
                        action = null;
                    }
                    // Fallback: look for reply-capable actions in the wearable extensions bundle.
                    if (action == null) {
                        List<NotificationAction> wearActions = new ArrayList<>();
                        List<Notification> pages = new ArrayList<>();
                        Bundle extras = n.extras;
                        Bundle wexts = extras != null ? extras.getBundle("android.wearable.EXTENSIONS") : null;
                        ReplyInput remoteInput = null;
                        if (wexts != null) {
                            // Actions
                            ArrayList<Parcelable> extraActions = wexts.getParcelableArrayList("actions");
                            if (extraActions != null) {
                                int size = extraActions.size();
                                NotificationAction[] actionArray = new NotificationAction[size];
                                for (int j = 0; j < size; j++) {
                                    // Each entry of the parcelled action list is converted through
                                    // NotificationActions.actionAt, keeping its index order.
                                    actionArray[j] = NotificationActions.actionAt(extraActions, j);
                                }
                                Collections.addAll(wearActions, actionArray);
                            }
                            // Wearable extender values
                            wexts.getInt("flags", 1);
                            PendingIntent displayIntent = (PendingIntent) wexts.getParcelable("displayIntent");
                            Parcelable[] pageArray = wexts.getParcelableArray("pages");
                            Notification[] nexts;
                            // A pages array whose runtime type is not Notification[] is copied
                            // element by element into one and written back into the bundle.
                            if (!(pageArray instanceof Notification[]) && pageArray != null) {
                                nexts = new Notification[pageArray.length];
                                for (int j = 0; j < pageArray.length; j++) {
                                    nexts[j] = (Notification) pageArray[j];
                                }
                                wexts.putParcelableArray("pages", nexts);
                            } else {
                                nexts = (Notification[]) pageArray;
                            }
                            if (nexts != null) {
                                Collections.addAll(pages, nexts);
                            }
                            Bitmap background = (Bitmap) wexts.getParcelable("background");
                            wexts.getInt("contentIcon");
                            wexts.getInt("contentIconGravity", Gravity.END);
                            wexts.getInt("contentActionIndex", -1);
                            wexts.getInt("customSizePreset", 0);
                            wexts.getInt("customContentHeight");
                            wexts.getInt("gravity", Gravity.BOTTOM);
                            wexts.getInt("hintScreenTimeout");
                            wexts.getString("dismissalId");
                            wexts.getString("bridgeTag");
                        }
                        // pick the first wearable action with a reply input
                        for (NotificationAction wearAction : wearActions) {
                            if (wearAction.remoteInputs != null) {
                                boolean foundInput = false;
                                for (int s = 0; s < wearAction.remoteInputs.length; s++) {
                                    remoteInput = wearAction.remoteInputs[s];
                                    if (ActionMapper.isReplyResultKey(remoteInput.resultKey)
                                            || remoteInput.resultKey.toLowerCase().contains("input")) {
                                        foundInput = true;
                                        break;
                                    }
                                }
                                if (foundInput) {
                                    action = wearAction;
                                    break;
                                }
                            }
                        }
                    }
                    if (action != null) {
                        WhatsAppMessage waMsg = new WhatsAppMessage(action, pkgName);
                        if (waMsg != null) {
                            Intent broadcastIntent = new Intent("com.lorbevo.motomedialink.WA_NOTIFICATION");
                            // The random msgId is sent as the uuid extra and stays with the entry
                            // in waMessages, so receivers can refer back to this message.
                            waMsg.msgId = UUID.randomUUID().toString();
                            waMessages.add(waMsg);
                            broadcastIntent.putExtra("Sender", title);
                            broadcastIntent.putExtra("Message", text);
                            broadcastIntent.putExtra("uuid", waMsg.msgId);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                        }
                    }
                }
            }
        }
        // Navigation handling: the icon is extracted and a broadcast is sent only when the built
        // text differs from the last one sent, so repeated posts with the same text are ignored.
        if (isMapsNavigationNotification(sbn)) {
            if (!buildTitleText(sbn)) {
                return;
            }
            if (!notificationText.equals(last_notificationText)) {
                // The icon must be extracted before sending, since sendMapsNotificationIntent
                // reads largeIcon.
                extractLargeIcon(sbn);
                sendMapsNotificationIntent(notificationText);
                last_notificationText = notificationText;
            }
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        // Recognition uses the same rules as for posting, so in the newer path only a removed
        // notification that has actions and id 1 sends the closed broadcast.
        if (isMapsNavigationNotification(sbn)) {
            final Context ctx = getBaseContext();
            Intent broadcastIntent = new Intent("com.lorbevo.motomedialink.GMAPS_CLOSED");
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Logs and then uses the default unbind result.
        DebugLog.log("NotificationService:onUnbind");
        return super.onUnbind(intent);
    }
}
