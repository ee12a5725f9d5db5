/*
 * Serves as one adapter for many unrelated callbacks, all acting on the single target field. The
 * type that target must hold depends on the method called: a HashMap for buildApiUri, a
 * ProfileInstallReceiver for onProgress, a View for hideKeyboard, an Activity for openQuickAction,
 * a MainActivity for onLocationResult and a ValueSlot for obtainViewModel. A method called on a
 * handler whose target has another type throws ClassCastException. openQuickAction chains two
 * handlers: it builds a second handler with a parameter map as target and calls buildApiUri on it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.lorbevo.motomedialink.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.HashMap;
import java.util.Map;
import androidx.core.util.Pools;
import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.ViewModelStore;
import com.google.android.gms.common.ConnectionResult;
import kotlin.jvm.internal.ClassReference;
import java.util.Objects;

public class ActionHandler implements ProgressListener, ValueListener, ScrollListener, TaskCallback, LocationResultListener {
    public static final Pools.SimplePool pool = new Pools.SimplePool(12);
    /**
     * The one object every method reads; each method casts it to the type it expects, so it must
     * match the constructor or caller that set it.
     */
    public Object target;
    /**
     * Package that openQuickAction pins its intent to, so only that app can receive it.
     */
    public static String osmandPackage = "net.osmand";

    public ActionHandler() {
    }

    public ActionHandler(SideSheetBehavior sideSheetBehavior) {
        this.target = sideSheetBehavior;
        new RunnableTask(16, this);
    }

    public ActionHandler(BottomSheetBehavior bottomSheetBehavior) {
        this.target = bottomSheetBehavior;
        new DelayedRunnable(1, this);
    }

    /**
     * Wraps the store, the factory and the empty extras in a ValueSlot for obtainViewModel; each
     * getClass call throws NullPointerException at once if its object is null.
     */
    public ActionHandler(ViewModelStore dataSnapshot, ViewModelFactory factory) {
        dataSnapshot.getClass();
        EmptyKeyValueStore extras = EmptyKeyValueStore.INSTANCE;
        extras.getClass();
        ValueSlot valueSlot = new ValueSlot(dataSnapshot, factory, extras);
        this.target = valueSlot;
    }

    /**
     * With i equal to 9, target is a ComponentHost around m. Any other i nests a handler built
     * with 9, so target becomes an ActionHandler whose own target is that ComponentHost, which is
     * the shape wrapKeyListener and setEnabled cast through.
     */
    public ActionHandler(TextEditor m, int i) {
        super();
        switch (i) {
            case 9: {
                this.target = new ComponentHost(m);
                return;
            }
            default: {
                this.target = new ActionHandler(m, 9);
            }
        }
    }

    public ActionHandler(Object context) {
        super();
        this.target = context;
    }

    /**
     * Needs a String target. When the text from start to end equals it, bit 4 is set and the low
     * two bits are kept, e.g. checkState 9 becomes 9 & 3 | 4 = 5, and false is returned.
     */
    @Override
    public boolean checkSpan(CharSequence charSequence, int start, int end, EmojiMetadata emojiMetadata) {
        if(TextUtils.equals(charSequence.subSequence(start, end), ((String)this.target))) {
            emojiMetadata.checkState = emojiMetadata.checkState & 3 | 4;
            return false;
        }

        return true;
    }

    /**
     * Appends a query built from the HashMap target to the fixed scheme and path, e.g.
     * {quick_action_number=3} gives ?quick_action_number=3; a null or empty map adds no query.
     * Pairs come in HashMap iteration order, and keys and values are appended as they are.
     */
    public Uri buildApiUri() {
        HashMap params = (HashMap)this.target;
        StringBuilder sb = new StringBuilder("osmand.api://");
        sb.append("execute_quick_action");
        if(params != null && params.size() > 0) {
            sb.append("?");
            for(Object key: params.keySet()) {
                sb.append(((String)key));
                sb.append("=");
                sb.append(((String)params.get(((String)key))));
                sb.append("&");
            }

            // Drops the '&' the loop leaves after the last pair.
            sb.delete(sb.length() - 1, sb.length());
        }

        return Uri.parse(sb.toString());
    }

    @Override
    public void onComplete() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Logs the name of the result code and passes the code to the ProfileInstallReceiver target; a
     * code with no case, such as 9, logs an empty message.
     */
    @Override
    public void onProgress(int code, Object data) {
        String message;
        switch(code) {
            case 1: {
                message = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                message = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                message = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                message = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                message = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            default: {
                message = "";
            }
        }

        // Only the not-found, IO and parse results are logged as errors, with data cast to
        // Throwable, so data must then be a Throwable or null.
        if(code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, ((Throwable)data));
        }
        else {
            Log.d("ProfileInstaller", message);
        }

        (((ProfileInstallReceiver)this.target)).setResultCode(code);
    }

    @Override
    public void onStep(int step) {
    }

    /**
     * Does nothing when the View target is null; otherwise hides the soft keyboard for that view's
     * window.
     */
    public void hideKeyboard() {
        View view = (View)this.target;
        if(view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public void onError(int code) {
    }

    /**
     * Needs the client as target. Status 0 counts as success and passes null and client.w to
     * client.k. Any other status goes to the FailureListener inside client.o, and nothing happens
     * when that adapter is null.
     */
    @Override
    public void onResult(ConnectionResult connectionResult) {
        boolean success = connectionResult.statusCode == 0;
        com.google.android.gms.common.internal.a client = (com.google.android.gms.common.internal.a)this.target;
        if(success) {
            client.k(null, client.w);
            return;
        }

        ListenerAdapter adapter = client.o;
        if(adapter != null) {
            ((FailureListener)adapter.listener).onFailure(connectionResult);
        }
    }

    /**
     * Keys each ViewModel by a fixed prefix plus the class name and asks the ValueSlot target for
     * it, so the same class always yields the same key.
     */
    public ClosableViewModel obtainViewModel(Class modelClass) {
        ClassReference kClassImpl = KotlinReflection.createKClass(modelClass);
        ValueSlot valueSlot = (ValueSlot)this.target;
        Class<?> javaClass = kClassImpl.getJClass();
        String name;
        // Local and anonymous classes have no stable name to build a key from, so they reach
        // ErrorReporter.fail.
        if((javaClass.isAnonymousClass()) || (javaClass.isLocalClass())) {
            name = null;
        }
        else if(javaClass.isArray()) {
            Class<?> componentType = javaClass.getComponentType();
            String primitiveName;
            if(componentType.isPrimitive() && (primitiveName = ClassReference.Companion.getClassQualifiedName(componentType)) != null) {
                name = primitiveName + "Array";
            }
            else {
                name = null;
            }

            if(name == null) {
                name = "kotlin.Array";
            }
        }
        else {
            // When getClassQualifiedName returns null, the Java canonical name is used, e.g. a
            // class com.example.Foo gives a key ending in :com.example.Foo.
            name = ClassReference.Companion.getClassQualifiedName(javaClass);
            if(name == null) {
                name = javaClass.getCanonicalName();
            }
        }

        if(name != null) {
            return valueSlot.get(kClassImpl, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
        }
        ErrorReporter.fail("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Needs an Activity target. Builds the query close_after_command=false and
     * quick_action_number=n, then sends a VIEW intent for it to osmandPackage. Any exception's
     * message is shown in a long toast and is not rethrown.
     */
    public void openQuickAction(int actionNumber) {
        HashMap params = new HashMap();
        params.put("close_after_command", String.valueOf(false));
        params.put("quick_action_number", String.valueOf(actionNumber));
        ActionHandler actionHandler = new ActionHandler();
        actionHandler.target = params;
        Activity activity = (Activity)this.target;
        try {
            Uri uri = actionHandler.buildApiUri();
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(0);
            intent.setPackage(ActionHandler.osmandPackage);
            // When no activity handles the intent, nothing happens.
            if(activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                // Request code 1001 comes back to the activity's onActivityResult.
                activity.startActivityForResult(intent, 1001);
            }
        }
        catch(Exception exception) {
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpdate(int position, float offset) {
    }

    /**
     * NumberKeyListener and KeyListenerWrapper instances come back unchanged, and null stays null.
     * Any other listener is wrapped once. The cast chain needs the nested target built by the int
     * constructor.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if(!(keyListener instanceof NumberKeyListener)) {
            ((ComponentHost)((ActionHandler)this.target).target).getClass();
            if(!(keyListener instanceof KeyListenerWrapper)) {
                return keyListener == null ? null : (keyListener instanceof NumberKeyListener ? keyListener : new KeyListenerWrapper(keyListener));
            }

            return keyListener;
        }

        return keyListener;
    }

    /**
     * Needs the MainActivity target. The lookup task starts with no city and altitude 0 and gets
     * the location through BackgroundTask.
     */
    public void onLocationResult(Location location) {
        MainActivity activity = (MainActivity)this.target;
        if(location != null) {
            CityLookupTask task = new CityLookupTask();
            task.activity = activity;
            task.city = null;
            task.altitude = 0;
            // A non-null location goes to the background executor as task kind 6. A null location
            // clears the text, and View.GONE hides the panel.
            MainActivity.backgroundExecutor.submit(new BackgroundTask(task, 6, location));
            return;
        }
        activity.locationText.setText("");
        activity.locationDetailText.setText("");
        activity.locationPanel.setVisibility(View.GONE);
    }

    /**
     * Calls onPrevClick on the screen of the Holder target.
     */
    public void refresh() {
        ((Holder)this.target).screen.onPrevClick();
    }

    /**
     * Needs a MapViewDelegate target. Installs the new delegate, resets each pending CountedTask,
     * then empties the list and drops savedState, so every listed task is reset before the list is
     * cleared.
     */
    public void clearCallbacks(MapDelegate delegate) {
        MapViewDelegate viewDelegate = (MapViewDelegate)this.target;
        viewDelegate.mapDelegate = delegate;
        for(Object task : viewDelegate.tasks) {
            ((CountedTask)task).reset();
        }

        viewDelegate.tasks.clear();
        viewDelegate.savedState = null;
    }

    /**
     * Nothing happens when the watcher's enabled flag already equals enabled. Otherwise any
     * highlighter callback is removed from EmojiCompat and the flag is set. When enabling, the
     * selection is also restored using EmojiCompat's current load state; the highlighter field
     * itself stays set.
     */
    public void setEnabled(boolean enabled) {
        SelectionTextWatcher watcher = (SelectionTextWatcher)(((ComponentHost)((ActionHandler)this.target).target).textWatcher);
        if(watcher.enabled != enabled) {
            if(watcher.highlighter != null) {
                EmojiCompat emojiCompat = EmojiCompat.get();
                SpanHighlighter callback = watcher.highlighter;
                emojiCompat.getClass();
                Objects.requireNonNull(callback, "initCallback cannot be null");
                // EmojiCompat removes the callback under its init lock.
                emojiCompat.unregisterInitCallback(callback);
            }

            watcher.enabled = enabled;
            if(enabled) {
                SelectionTextWatcher.restoreSelection(watcher.owner, EmojiCompat.get().getLoadState());
            }
        }
    }
}
