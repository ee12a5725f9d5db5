package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the handlebar controller, the Bluetooth device at the far end of the app's serial
 * link. Under Robolectric it is the device end of the socket the app opens: it writes into the
 * app's input only the tokens a test or the launcher gives it, each ended by char 19, and keeps
 * every message the app writes to it.
 */
public final class HandlebarController {
    public final String address;
    private OutputStream toApp;
    private final StringBuilder fromAppText = new StringBuilder();

    public HandlebarController(String address) {
        this.address = address;
    }

    /** Takes the device end of an open link: the app reads what goes to toApp and writes to fromApp. */
    public void attach(OutputStream toApp, InputStream fromApp) {
        this.toApp = toApp;
        Thread keeper = new Thread(() -> {
            try {
                int c;
                while ((c = fromApp.read()) != -1) {
                    synchronized (fromAppText) {
                        fromAppText.append((char) c);
                    }
                }
            } catch (IOException e) {
                // The app closed its end.
            }
        }, "controller-" + address);
        keeper.setDaemon(true);
        keeper.start();
    }

    public void send(String token) throws IOException {
        toApp.write((token + (char) 19).getBytes(StandardCharsets.ISO_8859_1));
        toApp.flush();
    }

    /** The complete messages the app has written, oldest first, without their end mark. */
    public List<String> received() {
        List<String> messages = new ArrayList<>();
        synchronized (fromAppText) {
            int start = 0;
            for (int end; (end = fromAppText.indexOf("\u0013", start)) >= 0; start = end + 1) {
                messages.add(fromAppText.substring(start, end));
            }
        }
        return messages;
    }

    /** Ends the link from the device side, as when the controller is switched off. */
    public void drop() throws IOException {
        toApp.close();
    }
}
