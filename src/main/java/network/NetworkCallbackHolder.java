/*
 * Pairs a Flutter event sink with the connectivity mapper whose maps are sent to it; both are
 * fixed at construction.
 */
package network;

import connectivity.ConnectivityMapper;

import io.flutter.plugin.common.EventChannel;

public class NetworkCallbackHolder {
    public final EventChannel.EventSink sink;
    public final ConnectivityMapper mapper;

    public NetworkCallbackHolder(EventChannel.EventSink sink, ConnectivityMapper mapper) {
        this.sink = sink;
        this.mapper = mapper;
    }
}
