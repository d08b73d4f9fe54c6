/*
 * Wraps an integer kind and an untyped payload in one Runnable, so a single class can carry many
 * small deferred actions. When run() executes, it switches on the kind, casts the payload to the
 * type that branch expects and performs one action on it. The actions include posting a
 * notification, draining a task queue, stepping a camera session, cancelling futures, counting
 * down a latch or reference count, dispatching listeners and sending lifecycle events. The
 * runnable holds no mutable state of its own, and each branch changes only what its payload
 * reaches. A payload of the wrong type is not caught at construction and fails with
 * ClassCastException only when run() executes.
 */
package app.tasks;

import player.PlayerInternal;
import player.PlayerMessage;
import player.PlaybackException;

import session.InactivityTimer;
import session.SessionState;

import playback.PlaybackHolder;
import playback.PlaybackController;

import connector.SessionTokenHolder;
import connector.Connector;

import queue.TaskQueue;
import jobs.QueuedTask;

import network.NetworkCallbackHolder;

import util.Log;
import util.ThreadHolder;

import state.PendingState;

import analytics.EventCode;
import analytics.AnalyticsCollector;

import streams.Subscription;
import streams.Listener;
import streams.Stream;
import streams.ListenerMap;

import recording.Recorder;

import resources.ResourceKey;
import resources.ResourceEntry;
import resources.ResourceManager;
import resources.ResourceRegistry;

import latch.CountdownLatch;

import futures.Callback;
import futures.CancellableTask;

import connections.ConnectionMap;

import connectivity.ConnectivityMapper;

import android.app.NotificationManager;
import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.net.ConnectivityManager;

import android.support.v4.media.session.t_2;

import androidx.lifecycle.I_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import components.RunOnceRunnable;
import components.ComponentHolder;

import counting.ReferenceCounter;

import camera.CameraSessionState;
import camera.CameraSessionWatcher;
import camera.CameraSessionHandler;

import com.ryanheise.audioservice.AudioService;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

// Runs one of several small actions, selected by kind, on the given payload.
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(): values 0 to 28 each select one action, and any other value falls
     * to the default, which closes the payload as a CameraDevice.
     */
    public final int kind;
    /**
     * Target of the action; its runtime type must match the cast made by the branch that kind
     * selects.
     */
    public final Object payload;

    public DispatchRunnable(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final AudioService service = (AudioService) this.payload;
                // Notification 1124, built by g(), is posted only while the service's n0 flag is
                // true; otherwise the branch does nothing.
                if (service.n0) {
                    ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1124, service.g());
                }
                return;
            }
            case 1: {
                final PlaybackController controller = ((PlaybackHolder) this.payload).controller;
                if (controller.isActive()) {
                    controller.refresh();
                }
                return;
            }
            case 2: {
                // Only validates the holder's token: null throws NullPointerException and a value
                // of another type throws ClassCastException; nothing else is done.
                Objects.requireNonNull((t_2) ((SessionTokenHolder) this.payload).token);
                return;
            }
            case 3: {
                ((Connector) this.payload).connect();
                return;
            }
            case 4: {
                final TaskQueue taskQueue = (TaskQueue) this.payload;
                final ArrayList pending = taskQueue.pending;
                // Runs queued tasks head first and removes each one after it runs, stopping as
                // soon as active is non-null. Example: with tasks A, B, C and active null, A runs
                // and is removed; if A set active, the loop returns and B and C wait; if active
                // was already set, nothing runs.
                while (!pending.isEmpty()) {
                    if (taskQueue.active != null) {
                        return;
                    }
                    ((QueuedTask) pending.get(0)).action.run();
                    pending.remove(0);
                }
                return;
            }
            case 5: {
                final CameraSessionWatcher cameraSessionWatcher = (CameraSessionWatcher) this.payload;
                // The session is closed, with false passed to closeSession, only from the
                // pending-open or opening-with-error states; in any other state the branch does
                // nothing.
                if (cameraSessionWatcher.session.state == CameraSessionState.PENDING_OPEN || cameraSessionWatcher.session.state == CameraSessionState.OPENING_WITH_ERROR) {
                    cameraSessionWatcher.session.closeSession(false);
                }
                return;
            }
            case 6: {
                final CameraSessionHandler cameraSessionHandler = (CameraSessionHandler) this.payload;
                // State is read when run, so a session that is no longer OPENED by then does not
                // get onOpened.
                if (cameraSessionHandler.session.state == CameraSessionState.OPENED) {
                    cameraSessionHandler.session.onOpened();
                }
                return;
            }
            case 7: {
                ((CancellableTask) this.payload).cancel(true);
                return;
            }
            case 8: {
                final NetworkCallbackHolder networkCallbackHolder = (NetworkCallbackHolder) this.payload;
                final EventChannel.EventSink sink = networkCallbackHolder.sink;
                final ConnectivityManager connectivityManager = networkCallbackHolder.mapper.manager;
                // Looks up the active network and its capabilities afresh on each run and sends
                // them to the sink as the map built by ConnectivityMapper.toMap.
                sink.success(ConnectivityMapper.toMap(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            }
            case 9: {
                ((ScheduledFuture) this.payload).cancel(true);
                return;
            }
            case 10: {
                ((Callback) this.payload).onResult(null);
                return;
            }
            case 11: {
                ((PendingState) this.payload).waiting = false;
                return;
            }
            case 12: {
                final PlayerMessage playerMessage = (PlayerMessage) this.payload;
                try {
                    // acquires the message's lock before delivering it
                    synchronized (playerMessage) {}
                    // The finally flags the message delivered whether deliver returns normally or
                    // throws.
                    try {
                        playerMessage.target.deliver(playerMessage.type, playerMessage.arg);
                    } finally {
                        playerMessage.markDelivered(true);
                    }
                    return;
                }
                catch (PlaybackException ex) {
                    // run() cannot throw a checked exception, so PlaybackException is logged and
                    // rethrown wrapped in RuntimeException; unchecked exceptions from deliver pass
                    // through without this log.
                    Log.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", ex);
                    throw new RuntimeException(ex);
                }
            }
            case 13: {
                final AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.payload;
                // The event, id 1028 with EventCode 15, is sent through the listeners before they
                // are released.
                analyticsCollector.notifyListeners(analyticsCollector.generateEventTime(), 1028, new EventCode(15));
                analyticsCollector.listeners.release();
                return;
            }
            case 14: {
                ((Stream) this.payload).close();
                return;
            }
            case 15: {
                final Subscription subscription = (Subscription) this.payload;
                // The flag is set first, so it already reads true while dispose runs.
                subscription.cancelled = true;
                subscription.dispose();
                return;
            }
            case 16: {
                final ListenerMap listenerMap = (ListenerMap) ((t_2) this.payload).W;
                // A null map means no listeners; otherwise every listener in the map's values is
                // dispatched in iteration order.
                if (listenerMap != null) {
                    final Iterator iterator = listenerMap.values().iterator();
                    while (iterator.hasNext()) {
                        ((Listener)iterator.next()).dispatch();
                    }
                }
                return;
            }
            case 17: {
                final InactivityTimer inactivityTimer = (InactivityTimer) this.payload;
                // The threshold is 300000 ms, five minutes: at 299999 nothing changes, while at
                // 300000 or more the owner's value is marked idle and the count restarts from
                // zero.
                if (inactivityTimer.elapsedMillis >= 300000L) {
                    ((SessionState)inactivityTimer.owner.value).idle = true;
                    inactivityTimer.elapsedMillis = 0L;
                }
                return;
            }
            case 18: {
                final Recorder recorder = (Recorder) this.payload;
                // stopped is set before flush, so flush already sees the recorder as stopped.
                recorder.stopped = true;
                recorder.flush();
                return;
            }
            case 19: {
                final ListenerMap listenerMap = ((ConnectionMap) this.payload).listeners;
                // Same dispatch as kind 16, reading the map from the connection map's listeners
                // field instead.
                if (listenerMap != null) {
                    final Iterator iterator = listenerMap.values().iterator();
                    while (iterator.hasNext()) {
                        ((Listener)iterator.next()).dispatch();
                    }
                }
                return;
            }
            case 20: {
                ((ConnectivityMapper) this.payload).notifyChanged();
                return;
            }
            case 21: {
                final ResourceManager resourceManager = (ResourceManager) this.payload;
                resourceManager.flush();
                final ResourceRegistry registry = resourceManager.registry;
                final Set keys = resourceManager.keys;
                synchronized (registry.lock) {
                    Set set;
                    // A null key set means every key currently in the registry is released.
                    if (keys == null) {
                        set = registry.entries.keySet();
                    }
                    else {
                        set = keys;
                    }
                    final Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        final ResourceKey resourceKey = (ResourceKey)iterator.next();
                        // Keys not present in the registry are skipped, so only registered entries
                        // reach release.
                        if (registry.entries.containsKey(resourceKey)) {
                            registry.release((ResourceEntry)registry.entries.get(resourceKey));
                        }
                    }
                }
                return;
            }
            case 22: {
                final CountdownLatch countdownLatch = (CountdownLatch) this.payload;
                synchronized (countdownLatch.mutex) {
                    // Once released, further runs change nothing. Otherwise each run subtracts
                    // one: from 1 the count reaches 0 and signal() fires; from 0 it reaches -1 and
                    // a failure is recorded, and each later run goes lower and records a new one.
                    if (!countdownLatch.released) {
                        final long count = countdownLatch.count - 1L;
                        countdownLatch.count = count;
                        if (count <= 0L) {
                            // Counting past zero records an IllegalStateException as the failure
                            // instead of throwing.
                            if (count < 0L) {
                                countdownLatch.failure = new IllegalStateException();
                            }
                            else {
                                countdownLatch.signal();
                            }
                        }
                    }
                }
                return;
            }
            case 23: {
                final I_2 lifecycleCounter = (I_2) this.payload;
                final LifecycleRegistry lifecycleRegistry = lifecycleCounter.Y;
                // ON_PAUSE goes out whenever U is zero, and that also sets V.
                if (lifecycleCounter.U == 0) {
                    lifecycleCounter.V = true;
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP needs T zero and V set; with U and T both zero, one run sends ON_PAUSE
                // then ON_STOP and sets W.
                if (lifecycleCounter.T == 0 && lifecycleCounter.V) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleCounter.W = true;
                }
                return;
            }
            case 24: {
                Objects.requireNonNull((ThreadHolder) this.payload);
                return;
            }
            case 25: {
                final RunOnceRunnable runOnceRunnable = (RunOnceRunnable) this.payload;
                final Runnable task = runOnceRunnable.task;
                // The task is cleared only after it returns, so a later run skips it; a task that
                // throws is not cleared and would run again.
                if (task != null) {
                    task.run();
                    runOnceRunnable.task = null;
                }
                return;
            }
            case 26: {
                ComponentHolder.reset((ComponentHolder) this.payload);
                return;
            }
            case 27: {
                final ReferenceCounter referenceCounter = (ReferenceCounter) this.payload;
                final int refCount = referenceCounter.refCount - 1;
                referenceCounter.refCount = refCount;
                // Each run subtracts one: from 1 the count reaches 0 and onReleased is called;
                // from 0 it reaches -1 and throws.
                if (refCount <= 0) {
                    if (refCount < 0) {
                        // The field is already decremented, so the message is the negative count,
                        // such as -1, and that value stays stored.
                        throw new IllegalStateException(String.valueOf(referenceCounter.refCount));
                    }
                    referenceCounter.callback.onReleased();
                }
                return;
            }
            case 28: {
                PlatformViewsController.b((PlatformViewsController) this.payload);
                return;
            }
            // Reached by any kind outside 0 to 28, such as 29 or -1.
            default: {
                ((CameraDevice) this.payload).close();
            }
        }
    }

    // Delivers the given message when run; the owner is not kept.
    public DispatchRunnable(final PlayerInternal owner, final PlayerMessage message) {
        // Kind is fixed at 12, so run() takes the message-delivery branch.
        this.kind = 12;
        this.payload = message;
    }
}
