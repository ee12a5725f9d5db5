/*
 * Lists the phone's bonded Bluetooth devices as rows and lets wheel and button events move a
 * highlighted choice through them. Confirming a row stores that device's address under "btMMLink"
 * and switches to the favorites screen. refresh rebuilds every row from the adapter and sets
 * selectedIndex from the stored address. moveSelection and setSelectedIndex restyle rows found by
 * their view id, which equals their position. The layout fields come from onCreateView and
 * preferences from onCreate, so both must run before refresh.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.Set;

public class BluetoothDevicesFragment extends BaseFragment {

    public SharedPreferences preferences;
    public ScrollView scrollView;
    public LinearLayout devicesLayout;
    /**
     * Position of the highlighted row, which is also that row's view id; -1 when no row is
     * highlighted.
     */
    public int selectedIndex = -1;
    /**
     * Number of device rows built by the last refresh; it stays zero when a message row is shown
     * instead, which turns moveSelection into a no-op.
     */
    public int deviceCount = 0;

    public BluetoothDevicesFragment() {
        screenId = 30;
    }

    @Override
    public final void onOkLongClick() {
        // getActivity returns null once the fragment is detached, and the screen switch is skipped
        // then.
        MainActivity context = (MainActivity) getActivity();
        if (context != null) {
            context.showFavoritesScreen();
        }
    }

    @Override
    public final void onViewClick(View view, float v) {
        // The row tag holds the device address set in refresh. The float argument is
        // ignored.
        AndroidUtils.savePreference(getContext(), "btMMLink", (String) view.getTag());
        // Leaving right after saving means one confirm both stores the device and closes this
        // screen.
        onOkLongClick();
    }

    @Override
    public final void onWheelRightClick() {
        // The right wheel click confirms the highlighted row, the same as OK.
        onOkClick();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_bt_devices, viewGroup, false);
        scrollView = view.findViewById(R.id.btDevicesScrollView);
        devicesLayout = view.findViewById(R.id.btDevicesLinearLayout);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        // packageName + "_preferences" is the file name of the app's default SharedPreferences.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public final void refresh() {
        selectedIndex = -1;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceCount = 0;
        selectedIndex = -1;
        devicesLayout.removeAllViews();
        if (bluetoothAdapter != null) {
            // Before Android 12 the bonded list needs no runtime permission. From Android 12 on it
            // needs BLUETOOTH_CONNECT, and without it the list stays empty with no message shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || AndroidUtils.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                Set<BluetoothDevice> bluetoothDevices = bluetoothAdapter.getBondedDevices();
                if (bluetoothDevices.isEmpty()) {
                    addMessage(getString(R.string.No_bluetooth_devices_paired));
                } else {
                    int i = 0;
                    // Falls back to an empty string when no address is stored yet, which makes the
                    // MMLINK name rule below apply.
                    String defaultDevice = preferences.getString("btMMLink", "");
                    for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                        DeviceItemView deviceItemView = new DeviceItemView(getContext());
                        String name = AndroidUtils.getDeviceName(getContext(), bluetoothDevice);
                        deviceItemView.setDeviceName(name);
                        // The row id is its position, so findViewById(index) later finds the row
                        // for a selection index; positions follow the set's iteration order.
                        deviceItemView.setId(i);
                        deviceItemView.setTag(bluetoothDevice.getAddress());
                        deviceItemView.setOnTouchListener(touchListener);
                        // With no stored address, only the first row named MMLINK is highlighted;
                        // otherwise the row whose address matches the stored one, ignoring case,
                        // is highlighted. Example: no stored address and devices [Phone, MMLINK,
                        // MMLINK] highlight index 1.
                        if (defaultDevice.isEmpty() && "MMLINK".equals(name) && selectedIndex == -1) {
                            deviceItemView.setBackgroundColor(deviceItemView.getContext().getColor(R.color.main_color1));
                            deviceItemView.nameView.setTextColor(deviceItemView.getContext().getColor(R.color.bg_color));
                            deviceItemView.requestFocus();
                            // The row has not been added to the layout or laid out at this point;
                            // the task posted below gets the row again once the current UI pass is
                            // over.
                            scrollView.scrollTo(0, deviceItemView.getTop());
                            selectedIndex = i;
                        } else if (bluetoothDevice.getAddress().equalsIgnoreCase(defaultDevice)) {
                            deviceItemView.setBackgroundColor(deviceItemView.getContext().getColor(R.color.main_color1));
                            deviceItemView.nameView.setTextColor(deviceItemView.getContext().getColor(R.color.bg_color));
                            deviceItemView.requestFocus();
                            scrollView.scrollTo(0, deviceItemView.getTop());
                            selectedIndex = i;
                        }
                        devicesLayout.addView(deviceItemView);
                        i++;
                    }
                    deviceCount = i;
                    if (selectedIndex >= 0) {
                        DeviceItemView deviceItemView = devicesLayout.findViewById(selectedIndex);
                        if (deviceItemView != null) {
                            // post queues the task on the UI thread's message queue, so it runs
                            // after refresh returns.
                            deviceItemView.post(new BackgroundTask(this, 0, deviceItemView));
                        }
                    }
                }
            }
        } else {
            // A null default adapter means the device has no Bluetooth support.
            addMessage(getString(R.string.Unable_to_retrieve_list_of_paried_bluetooth_devices));
        }
    }

    @Override
    public final void onWheelUpClick() {
        moveSelection(false);
    }

    @Override
    public final void onOkClick() {
        // Nothing happens when no row is highlighted; otherwise the row is looked up by its id
        // under rootView.
        if (selectedIndex != -1) {
            View view = rootView;
            if (view != null) {
                onViewClick(view.findViewById(selectedIndex), 0);
            }
        }
    }

    @Override
    public final void onWheelDownClick() {
        moveSelection(true);
    }
    @Override
    public final void onNextClick() {
        moveSelection(true);
    }
    @Override
    public final void onPrevClick() {
        moveSelection(false);
    }

    /**
     * Selection wraps at both ends. Example with 3 rows: next from 2 gives 0, previous from 0
     * gives 2, and from -1 next gives 0 while previous gives 2.
     */
    public final void moveSelection(boolean next) {
        int count = deviceCount;
        if (count != 0) {
            int index = selectedIndex;
            if (next) {
                setSelectedIndex((index + 1) % count);
            } else if (index <= 0) {
                setSelectedIndex(count - 1);
            } else {
                setSelectedIndex(index - 1);
            }
        }
    }

    public final void setSelectedIndex(int value) {
        View layout = devicesLayout;
        if (layout != null) {
            // The previous row goes back to the plain list style before the new one is
            // highlighted.
            int index = selectedIndex;
            if (index != -1) {
                DeviceItemView deviceItemView = layout.findViewById(index);
                if (deviceItemView != null) {
                    deviceItemView.setBackgroundResource(R.drawable.bg_item_list);
                    deviceItemView.nameView.setTextColor(deviceItemView.getContext().getColor(R.color.main_color2));
                }
            }
            selectedIndex = value;
            // Out-of-range values are still stored but highlight nothing; for example, -1 clears
            // the highlight.
            if (value >= 0 && value < deviceCount) {
                DeviceItemView deviceItemView = devicesLayout.findViewById(value);
                if (deviceItemView != null) {
                    deviceItemView.setBackgroundColor(deviceItemView.getContext().getColor(R.color.main_color1));
                    deviceItemView.nameView.setTextColor(deviceItemView.getContext().getColor(R.color.bg_color));
                    deviceItemView.requestFocus();
                    scrollView.scrollTo(0, deviceItemView.getTop());
                }
            }
        }
    }

    public final void addMessage(String message) {
        TextView text = new TextView(getContext());
        text.setText(message);
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling the
        // size twice.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.list_item_text_size));
        text.setTextColor(requireContext().getColor(R.color.main_color2));
        text.setBackgroundResource(R.color.bg_color);
        // 24dp left and right and 8dp top and bottom, converted to pixels for the screen's
        // density.
        int h = AndroidUtils.dpToPx(requireContext(), 24.0F);
        int v = AndroidUtils.dpToPx(requireContext(), 8.0F);
        text.setPadding(h, v, h, v);
        // Message rows get no id and deviceCount stays zero, so selection keys do nothing while a
        // message is shown.
        devicesLayout.addView(text);
    }
}
