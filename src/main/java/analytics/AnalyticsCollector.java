/*
 * Keeps event listeners in a raw list and hands each event to every one of them, with a
 * boot-relative time from generateEventTime when the caller uses it.
 */
package analytics;

import android.os.SystemClock;

import java.util.ArrayList;

public class AnalyticsCollector {
    public final Listeners listeners = new Listeners();

    public interface Listener {
        void onEvent(long eventTime, int eventId, EventCode code);
    }

    // The Listener items; release() drops them all, so they get nothing after it.
    public static final class Listeners extends ArrayList {
        public void release() {
            clear();
        }
    }

    // Milliseconds since boot.
    public long generateEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void notifyListeners(long eventTime, int eventId, EventCode code) {
        // Each item is cast to Listener here, so a non-Listener in the raw list throws
        // ClassCastException partway through and the listeners after it miss the event.
        for (Object listener : listeners) {
            ((Listener) listener).onEvent(eventTime, eventId, code);
        }
    }
}
