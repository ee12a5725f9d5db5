package unnamed;

import com.lorbevo.motomedialink.services.MainService;

/**
 * MainService's delayed steps: kind 0 the accessibility watchdog (runs when no
 * ACCESIBILITY_SERVICE_ALIVE came for 15 s), 1 the next demo route step, 2 a Bluetooth connect.
 */
public final class DelayedServiceTask implements Runnable {
    public final MainService service;
    public final int kind;

    public DelayedServiceTask(MainService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DebugLog.log("Accessibility service not responding");
                return;
            case 1:
                service.advanceDemoRoute();
                return;
            default:
                service.connectBluetooth();
        }
    }
}
