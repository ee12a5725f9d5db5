/*
 * Turns system and app broadcasts into state changes and calls on the owning MainService, with the
 * branch fixed by kind at construction. Most outcomes are reported by calling bringToFront with a
 * new Intent whose "intent" extra names the event and whose other extras carry its data. Call
 * handling tracks the service's inCall flag across outgoing, ringing, off-hook and idle events.
 * The app-action branch keeps a newest-first list of recent messages to suppress repeats and
 * reschedules retryTask on the service handler. The Bluetooth branch and the connect action share
 * the static MainService.sessionActive flag.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.MainService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Receiver used by MainService: kind 0 handles phone call events, kind 1 the app's own
 * actions, any other kind the Bluetooth adapter state.
 */
public final class ServiceEventReceiver extends BroadcastReceiver {
    public final int kind;

    /**
     * Every branch reads flags from this service and reports back to it; the receiver keeps no
     * state of its own besides kind.
     */
    public final MainService service;

    public ServiceEventReceiver(MainService mainService, int kind) {
        this.kind = kind;
        this.service = mainService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.kind;
        MainService mainService = this.service;
        switch (i) {
            case 0: {
                String action = intent.getAction();
                // Broadcasts without an action are ignored, both here and in the app-action
                // branch.
                if (action != null) {
                    // Unlike ringing, an outgoing call sets inCall without checking isInPhoneCall.
                    // The number is null when the extra is absent and is passed on as is.
                    if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                        String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                        mainService.inCall = true;
                        Intent outIntent = new Intent();
                        outIntent.putExtra("intent", "com.lorbevo.motomedialink.OUTGOING_CALL");
                        outIntent.putExtra("phonenumber", phoneNumber);
                        mainService.bringToFront(outIntent);
                        return;
                    }
                    if (action.equals("android.intent.action.PHONE_STATE")) {
                        String state = intent.getStringExtra("state");
                        // Ringing is reported only when isInPhoneCall also says a call is in
                        // progress; otherwise the event is dropped and inCall is left unchanged.
                        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                            if (mainService.isInPhoneCall()) {
                                mainService.inCall = true;
                                String incomingNumber = intent.getStringExtra("incoming_number");
                                Intent outIntent = new Intent();
                                outIntent.putExtra("intent", "com.lorbevo.motomedialink.INCOMING_CALL");
                                outIntent.putExtra("phonenumber", incomingNumber);
                                mainService.bringToFront(outIntent);
                                return;
                            }
                            return;
                        }
                        // Off-hook is reported under the same isInPhoneCall check, but it leaves
                        // inCall untouched and carries no number.
                        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                            if (mainService.isInPhoneCall()) {
                                Intent outIntent = new Intent();
                                outIntent.putExtra("intent", "com.lorbevo.motomedialink.OFFHOOK_CALL");
                                mainService.bringToFront(outIntent);
                                return;
                            }
                            return;
                        }
                        // Idle ends a call only when inCall is set, so END_CALL is sent once per
                        // tracked call and never for an idle state without an earlier outgoing or
                        // ringing event. A null or unknown state string also returns here.
                        if (!TelephonyManager.EXTRA_STATE_IDLE.equals(state) || !mainService.inCall) {
                            return;
                        }
                        mainService.inCall = false;
                        Intent outIntent = new Intent();
                        outIntent.putExtra("intent", "com.lorbevo.motomedialink.END_CALL");
                        mainService.bringToFront(outIntent);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                // retryTask and handler are read once up front because the disconnect and
                // connection-failure actions both reschedule the retry.
                ServiceTask retryTask = mainService.retryTask;
                Handler handler = mainService.handler;
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // Unknown actions keep index -1 and fall to the default case, which does nothing.
                int actionIndex = -1;
                switch (action) {
                    case "com.lorbevo.motomedialink.STOP_SCR":
                        actionIndex = 0;
                        break;
                    case "com.lorbevo.motomedialink.ARDUINO_DATA_RECEIVED":
                        actionIndex = 1;
                        break;
                    case "com.lorbevo.motomedialink.WA_NOTIFICATION_TEST":
                        actionIndex = 2;
                        break;
                    case "com.lorbevo.motomedialink.WA_NOTIFICATION":
                        actionIndex = 3;
                        break;
                    case "com.lorbevo.motomedialink.ARDUINO_CONNECTED":
                        actionIndex = 4;
                        break;
                    case "com.lorbevo.motomedialink.ACCESIBILITY_SERVICE_ALIVE":
                        actionIndex = 5;
                        break;
                    case "com.lorbevo.motomedialink.ARDUINO_SEND_DATA":
                        actionIndex = 6;
                        break;
                    case "com.lorbevo.motomedialink.BRING_TO_FRONT_HOME_ACTIVITY":
                        actionIndex = 7;
                        break;
                    case "com.lorbevo.motomedialink.ARDUINO_DISCONNECTED":
                        actionIndex = 8;
                        break;
                    case "com.lorbevo.motomedialink.WA_SENT":
                        actionIndex = 9;
                        break;
                    case "com.lorbevo.motomedialink.WW_TEST":
                        actionIndex = 10;
                        break;
                    case "com.lorbevo.motomedialink.ARDUINO_CONNECTION_FAILED":
                        actionIndex = 11;
                        break;
                    case "com.lorbevo.motomedialink.START_SCR":
                        actionIndex = 12;
                        break;
                    case "com.lorbevo.motomedialink.HEADSET_BUTTON":
                        actionIndex = 13;
                        break;
                }
                switch (actionIndex) {
                    case 0:
                        // Stopping runs stopRouteAndGps whether or not the debug toast is shown.
                        if (mainService.debugToast) {
                            Toast.makeText(mainService, "MotoMediaLink: STOP_SCR Detected", Toast.LENGTH_LONG).show();
                        }
                        mainService.stopRouteAndGps();
                        return;
                    case 1: {
                        // The controller's raw line goes to handleCommand unchanged; the test
                        // action further down feeds its "in" extra through the same call.
                        String data = intent.getStringExtra("data");
                        mainService.handleCommand(data);
                        return;
                    }
                    case 2:
                    case 3: {
                        // The test and real notification actions share one path. Sender is read as
                        // a string and, if that is missing, as a long, so an absent sender becomes
                        // the text 0.
                        String uuid = intent.getStringExtra("uuid");
                        String message = intent.getStringExtra("Message");
                        String sender = intent.getStringExtra("Sender");
                        if (sender == null) {
                            sender = String.valueOf(intent.getLongExtra("Sender", 0L));
                        }
                        ArrayList<String> recentMessages = mainService.recentMessages;
                        // When the waNotification preference is off (it defaults to on), the
                        // notification is dropped before any filtering.
                        if (mainService.prefs.getBoolean("waNotification", true)) {
                            // Three filters run first. A sender containing the fixed word checked
                            // here is dropped, as is a sender that equals the localized
                            // you_whatsapp_filter text after trim and normalize, and a message
                            // containing the new_messages_whastapp_filter text.
                            if (sender.toLowerCase().contains("whatsapp")) {
                                return;
                            }
                            Log.w(mainService.tag, "Whastapp sender: " + sender.toLowerCase());
                            if (AndroidUtils.normalize(sender.toLowerCase().trim()).equals(AndroidUtils.normalize(mainService.getString(R.string.you_whatsapp_filter).toLowerCase()))) {
                                return;
                            }
                            if (message.toLowerCase().contains(mainService.getString(R.string.new_messages_whastapp_filter))) {
                                return;
                            }
                            // Drop a trailing "(<digits>...)" part from the sender name; a number that
                            // starts with "(" (an unsaved sender) has no name before it and stays whole.
                            if (sender.indexOf("(") > 0 && sender.contains(")") && Character.isDigit(sender.charAt(sender.indexOf("(") + 1))) {
                                // Example: for "Team (3 messages)", "(" is at index 5 and index 6
                                // holds the digit 3, so the substring up to index 4 gives "Team";
                                // the extra -1 removes the space before the bracket.
                                sender = sender.substring(0, sender.indexOf("(") - 1);
                            }
                            String senderName = sender.trim();
                            String messageText = message.trim();
                            // Any ignoredApps entry found as a case-insensitive substring of the
                            // cleaned sender name drops the notification.
                            Iterator<String> it = mainService.ignoredApps.iterator();
                            while (it.hasNext()) {
                                if (senderName.toLowerCase().contains(it.next().toLowerCase())) {
                                    return;
                                }
                            }
                            // Entries are stored lowercase as sender=message, and the list is
                            // scanned newest first because new entries are inserted at index 0.
                            // Only the newest entry from the same sender is treated specially: an
                            // exact match drops the message, and a message of at most 5 characters
                            // stops the scan there and is accepted. Longer messages keep scanning,
                            // and any older exact match drops them.
                            String entry = senderName.toLowerCase() + "=" + messageText.toLowerCase();
                            boolean firstSenderMatch = true;
                            Iterator<String> it2 = recentMessages.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                String next = it2.next();
                                // Example with the list [team=hello there, team=ok]: a new team=ok
                                // meets team=hello there first, is 2 characters long, stops the
                                // scan and is added again. A new team=hello there matches the
                                // first entry and is dropped.
                                if (next.split("=")[0].equals(senderName.toLowerCase()) && firstSenderMatch) {
                                    if (next.equals(entry)) {
                                        return;
                                    }
                                    if (messageText.toLowerCase().length() <= 5) {
                                        break;
                                    }
                                    firstSenderMatch = false;
                                } else if (next.equals(entry)) {
                                    return;
                                }
                            }
                            // Inserting at the front keeps the newest-first order the scan relies
                            // on; nothing in this method removes entries.
                            recentMessages.add(0, entry);
                            Intent outIntent = new Intent();
                            outIntent.putExtra("intent", "com.lorbevo.motomedialink.WA_NOTIFICATION");
                            outIntent.putExtra("sender", senderName);
                            outIntent.putExtra("message", messageText);
                            outIntent.putExtra("uuid", uuid);
                            // backapp is true only when the app is not visible and the screen is
                            // interactive; a visible app or a non-interactive device gives false.
                            outIntent.putExtra("backapp", (mainService.isAppVisible() || !((PowerManager) mainService.getSystemService("power")).isInteractive()) ? false : true);
                            mainService.bringToFront(outIntent);
                            return;
                        }
                        return;
                    }
                    case 4:
                        // A connect that arrives while the service is not ready is answered by
                        // disconnectArduino. Otherwise the static sessionActive flag, which the
                        // Bluetooth branch reads, is set, and the status notification is posted
                        // under id 1. The disconnect and failure cases reuse id 1, so each status
                        // replaces the last one.
                        if (mainService.ready) {
                            MainService.sessionActive = true;
                            mainService.notificationManager.notify(1, mainService.buildNotification(mainService.getString(R.string.Connected_with_MMLink_Controller)));
                            Intent outIntent = new Intent();
                            outIntent.putExtra("intent", "com.lorbevo.motomedialink.ARDUINO_CONNECTED");
                            mainService.bringToFront(outIntent);
                            return;
                        }
                        mainService.disconnectArduino();
                        return;
                    case 5: {
                        // Each alive signal cancels and reposts delayedTask 15 seconds out, so the
                        // task runs only after 15 seconds pass with no new signal.
                        DelayedServiceTask delayedServiceTask = mainService.delayedTask;
                        handler.removeCallbacks(delayedServiceTask);
                        handler.postDelayed(delayedServiceTask, 15000L);
                        return;
                    }
                    case 6: {
                        String data = intent.getStringExtra("data");
                        // Messages to the controller end with the 0x13 character
                        String payload = data + (char) 19;
                        if (mainService.arduinoConnection != null) {
                            // ISO-8859-1 encodes each character up to 0xFF as one byte, so the
                            // terminator goes out as the single byte 0x13. With no open connection
                            // the data is dropped, and a failed write is only logged under the
                            // connection's service tag.
                            byte[] bytes = payload.getBytes(StandardCharsets.ISO_8859_1);
                            try {
                                mainService.arduinoConnection.outputStream.write(bytes);
                                return;
                            } catch (IOException e) {
                                Log.e(mainService.arduinoConnection.service.tag, "cannot write socket " + e.getMessage());
                                return;
                            }
                        }
                        return;
                    }
                    case 7:
                        mainService.bringToFront(new Intent());
                        return;
                    case 8:
                        // Disconnect is handled only while ready. The notification changes,
                        // bringToFront is called, and retryTask is reposted 3 seconds out;
                        // removing it first leaves at most one pending retry on this handler.
                        if (mainService.ready) {
                            mainService.notificationManager.notify(1, mainService.buildNotification(mainService.getString(R.string.MMLink_Controller_disconnected)));
                            Intent outIntent = new Intent();
                            outIntent.putExtra("intent", "com.lorbevo.motomedialink.ARDUINO_DISCONNECTED");
                            mainService.bringToFront(outIntent);
                            handler.removeCallbacks(retryTask);
                            handler.postDelayed(retryTask, 3000L);
                            return;
                        }
                        return;
                    case 9: {
                        Intent outIntent = new Intent();
                        outIntent.putExtra("intent", "com.lorbevo.motomedialink.WA_SENT");
                        mainService.bringToFront(outIntent);
                        return;
                    }
                    case 10: {
                        Log.w("Debug", "WW_TEST " + intent.getStringExtra("in"));
                        String input = intent.getStringExtra("in");
                        mainService.handleCommand(input);
                        return;
                    }
                    case 11:
                        // A failed connection retries on the same 3-second schedule, but only
                        // while both ready and connectMMLink are set, and it does not call
                        // bringToFront.
                        if (mainService.ready && mainService.connectMMLink) {
                            mainService.notificationManager.notify(1, mainService.buildNotification(mainService.getString(R.string.Failed_to_connect_with_MMLink_Controller)));
                            handler.removeCallbacks(retryTask);
                            handler.postDelayed(retryTask, 3000L);
                        }
                        return;
                    case 12: {
                        // Any non-null demo extra, whatever its value, starts location in demo
                        // mode; without the extra, location starts in real mode.
                        String demo = intent.getStringExtra("demo");
                        Boolean debugToast = mainService.debugToast;
                        if (demo != null) {
                            if (debugToast.booleanValue()) {
                                Toast.makeText(mainService, "MotoMediaLink: START_SCR Detected. Demo mode", Toast.LENGTH_LONG).show();
                            }
                            mainService.startLocation(true);
                            return;
                        } else {
                            if (debugToast.booleanValue()) {
                                Toast.makeText(mainService, "MotoMediaLink: START_SCR Detected. Real mode", Toast.LENGTH_LONG).show();
                            }
                            mainService.startLocation(false);
                            return;
                        }
                    }
                    case 13: {
                        Intent outIntent = new Intent();
                        outIntent.putExtra("intent", "com.lorbevo.motomedialink.HEADSET_BUTTON");
                        // appvisible is sampled at the moment the button event arrives.
                        outIntent.putExtra("appvisible", mainService.isAppVisible());
                        mainService.bringToFront(outIntent);
                        return;
                    }
                    default:
                        return;
                }
            }
            default:
                // The Integer.MIN_VALUE default for a missing state matches neither STATE_OFF nor
                // STATE_ON, so such intents do nothing, and neither do the turning-on and
                // turning-off states. Turning on reconnects only when connectMMLink is set and no
                // session is active. Turning off disconnects only while a session is active.
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                    int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    if (intExtra != BluetoothAdapter.STATE_OFF) {
                        if (intExtra == BluetoothAdapter.STATE_ON && mainService.connectMMLink && !MainService.sessionActive) {
                            mainService.connectBluetooth();
                            return;
                        }
                        return;
                    }
                    if (MainService.sessionActive) {
                        mainService.disconnectArduino();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
