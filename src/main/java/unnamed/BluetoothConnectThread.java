/*
 * Background thread that opens an RFCOMM serial-port socket to one Bluetooth device for the
 * service. On success it hands the connected socket to a new ArduinoConnection, which is stored on
 * the service and started. A "connecting" notification is posted first. Every failure, including
 * missing permissions, sends the same local connection-failed broadcast and closes the socket if
 * one was created.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.MainService;

import java.io.IOException;
import java.util.UUID;

public final class BluetoothConnectThread extends Thread {

	public final MainService service;
	/**
	 * Standard Serial Port Profile UUID, the service record the RFCOMM socket is created against.
	 */
	public final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public final BluetoothDevice device;
	public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Stays null until createRfcommSocketToServiceRecord succeeds, which is why both error paths
	 * check it before closing.
	 */
	public BluetoothSocket socket;

	public BluetoothConnectThread(MainService service, BluetoothDevice device) {
		this.service = service;
		this.device = device;
	}

	@Override
	public final void run() {
		final String tag = service.tag;
		try {
			// Notification id 1 is reused, so this replaces any earlier notification the service
			// posted with that id.
			service.notificationManager.notify(1, service.buildNotification(service.getString(R.string.Connecting_with_MMLink_Controller___)));
			try {
				// From Android 12 both runtime permissions are required. If either is missing the
				// thread ends with the failure broadcast, as a failed connect does.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
					&& (AndroidUtils.checkSelfPermission(service, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
					|| AndroidUtils.checkSelfPermission(service, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
					LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("com.lorbevo.motomedialink.ARDUINO_CONNECTION_FAILED"));
					return;
				}
				socket = device.createRfcommSocketToServiceRecord(sppUuid);
				// Discovery is stopped before connecting, because an active scan interferes with
				// the connect attempt.
				bluetoothAdapter.cancelDiscovery();
				// Blocks until the link is up or throws. A throw here is handled by the inner
				// catch, which broadcasts the failure and returns.
				socket.connect();
			} catch (Exception e) {
				LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("com.lorbevo.motomedialink.ARDUINO_CONNECTION_FAILED"));
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException se) {
						Log.e(tag, "Error cerrando socket BT tras fallo de conexión", se);
					}
				}
				return;
			}
			final BluetoothSocket s = socket;
			Log.d(tag, "connection established.");
			final String deviceAddress = device.getAddress();
			service.arduinoConnection = new ArduinoConnection(service, s, deviceAddress);
			service.arduinoConnection.start();
		} catch (Exception e) {
			LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("com.lorbevo.motomedialink.ARDUINO_CONNECTION_FAILED"));
			Log.e(tag, "Error inesperado en hilo de conexión BT", e);
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException se) {
					Log.e(tag, "Error cerrando socket BT tras excepción", se);
				}
			}
		}
	}
}
