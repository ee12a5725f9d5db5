package unnamed;

import android.os.RemoteException;

/**
 * An OsmAnd menu key as its AIDL call: close_app exits OsmAnd, clear_route stops the navigation,
 * mute and unmute switch its voice guidance.
 */
public final class OsmAndCommand implements ItemFilter {
    public final String key;

    public OsmAndCommand(String key) {
        this.key = key;
    }

    @Override
    public boolean accept(CallbackHolder holder) {
        AidlService service = (AidlService) holder.service;
        if (service == null) return false;
        try {
            switch (key) {
                case "close_app":
                    return service.exitApp(new RestartState(1));
                case "clear_route":
                    return service.stopNavigation(new GroupUpdateRequest(1));
                case "mute":
                    return service.muteNavigation(new ParcelableValue(1));
                default:
                    return service.unmuteNavigation(new GroupDeleteRequest(1));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
