// Stand-in for the Flutter engine's event channel; the engine hands the sink in.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);
    }
}
