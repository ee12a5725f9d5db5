package unnamed;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.services.MainService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The open link to the handlebar controller. The thread reads the socket: each message ends with
 * char 19, as the app's own messages do, and goes out as ARDUINO_DATA_RECEIVED with CR/LF trimmed.
 * When the stream ends or fails the socket is closed and ARDUINO_DISCONNECTED is sent.
 */
public final class ArduinoConnection extends Thread {
    public final MainService service;
    public final BluetoothSocket socket;
    public final String address;
    public final InputStream inputStream;
    public final OutputStream outputStream;

    public ArduinoConnection(MainService service, BluetoothSocket socket, String address) throws IOException {
        this.service = service;
        this.socket = socket;
        this.address = address;
        this.inputStream = socket.getInputStream();
        this.outputStream = socket.getOutputStream();
    }

    @Override
    public final void run() {
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(service);
        broadcaster.sendBroadcast(new Intent("com.lorbevo.motomedialink.ARDUINO_CONNECTED"));
        StringBuilder message = new StringBuilder();
        try {
            int c;
            while ((c = inputStream.read()) != -1) {
                if (c != 19) {
                    // Bytes are ISO-8859-1, one char each.
                    message.append((char) c);
                    continue;
                }
                String data = message.toString().trim();
                message.setLength(0);
                if (!data.isEmpty()) {
                    Intent intent = new Intent("com.lorbevo.motomedialink.ARDUINO_DATA_RECEIVED");
                    intent.putExtra("data", data);
                    broadcaster.sendBroadcast(intent);
                }
            }
        } catch (IOException e) {
            Log.w(service.tag, "link to " + address + " lost: " + e.getMessage());
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(service.tag, "cannot close socket to " + address);
        }
        broadcaster.sendBroadcast(new Intent("com.lorbevo.motomedialink.ARDUINO_DISCONNECTED"));
    }
}
