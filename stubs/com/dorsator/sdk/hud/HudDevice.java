// Stands in for the HUD device that the navigation screen talks to over Bluetooth: it keeps what it receives.
package com.dorsator.sdk.hud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HudDevice {
    /** Time the Bluetooth link takes to come up, in ms. */
    public static final long HANDSHAKE_MS = 2000;

    public interface Listener {
        void onHudConnected();

        void onHudDisconnected();

        /** The road name the HUD now shows, echoed back after a "road" message. */
        void onRoadReply(String road);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Every message received while connected: kind first, then its values. */
    public final List<Object[]> received = new ArrayList<>();
    private final Map<String, Object[]> last = new HashMap<>();
    private Listener listener;
    private boolean powered = true, connected;

    private final Runnable link = new Runnable() {
        @Override
        public void run() {
            connected = true;
            listener.onHudConnected();
        }
    };

    /** Links when the device is on (after the handshake), or as soon as it is switched on. */
    public void connect(Listener l) {
        listener = l;
        if (powered && !connected) handler.postDelayed(link, HANDSHAKE_MS);
    }

    /** The driver switching the HUD off or on. */
    public void setPowered(boolean on) {
        powered = on;
        handler.removeCallbacks(link);
        if (!on && connected) {
            connected = false;
            if (listener != null) listener.onHudDisconnected();
        } else if (on && listener != null && !connected) {
            handler.postDelayed(link, HANDSHAKE_MS);
        }
    }

    public void close() {
        handler.removeCallbacks(link);
        listener = null;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Dropped unless linked, as a Bluetooth write would be. */
    public void send(String kind, Object... values) {
        if (!connected) return;
        Object[] message = new Object[values.length + 1];
        message[0] = kind;
        System.arraycopy(values, 0, message, 1, values.length);
        received.add(message);
        last.put(kind, values);
        if ("road".equals(kind) && listener != null) {
            final String road = (String) values[0];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRoadReply(road);
                }
            });
        }
    }

    /** The values of the last message of this kind, or null. */
    public Object[] last(String kind) {
        return last.get(kind);
    }
}
