/*
 * Checks under Robolectric what DispatchRunnable.run does to its payload for each int kind. Most
 * cases record effects by appending to calls, through step lambdas or payloads whose overridden
 * methods append, then compare the whole string, so the order and number of calls are checked as
 * well as whether they happened. Notification, camera and connectivity managers come from
 * Robolectric shadows, and work posted to the main looper runs only when the test idles it.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsCollector;
import camera.CameraSession;
import camera.CameraSessionHandler;
import camera.CameraSessionState;
import camera.CameraSessionWatcher;
import components.ComponentHolder;
import components.RunOnceRunnable;
import connections.ConnectionMap;
import connector.Connector;
import connector.SessionTokenHolder;
import connectivity.ConnectivityMapper;
import counting.ReferenceCounter;
import futures.Callback;
import futures.CancellableTask;
import jobs.QueuedTask;
import latch.CountdownLatch;
import network.NetworkCallbackHolder;
import playback.PlaybackController;
import playback.PlaybackHolder;
import player.PlaybackException;
import player.PlayerMessage;
import queue.TaskQueue;
import recording.Recorder;
import resources.ResourceEntry;
import resources.ResourceKey;
import resources.ResourceManager;
import resources.ResourceRegistry;
import session.InactivityTimer;
import session.SessionState;
import state.PendingState;
import streams.ListenerMap;
import streams.Stream;
import streams.Subscription;

import android.app.NotificationManager;
import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.t_2;

import androidx.lifecycle.I_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.ryanheise.audioservice.AudioService;

import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    // What the payloads were asked to do, in order.
    private final StringBuilder calls = new StringBuilder();

    /**
     * Builds and runs a one-shot runnable on the test thread, so effects show as soon as it
     * returns and exceptions reach the caller.
     */
    private static void run(int kind, Object payload) {
        new DispatchRunnable(kind, payload).run();
    }

    /**
     * A Runnable that appends name to calls with no separator.
     */
    private Runnable step(String name) {
        return () -> calls.append(name);
    }

    /**
     * Kind 0 posts notification 1124 only while AudioService.n0 is true; with it false nothing is
     * posted.
     */
    @Test
    public void kind0RepostsTheNotificationOnlyWhenShown() {
        AudioService service = Robolectric.setupService(AudioService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        AudioService.n0 = false;
        run(0, service);
        assertNull(shadowOf(manager).getNotification(1124));
        AudioService.n0 = true;
        run(0, service);
        assertNotNull(shadowOf(manager).getNotification(1124));
    }

    @Test
    public void plainKindsCallTheirPayload() throws Exception {
        PlaybackHolder holder = new PlaybackHolder();
        boolean[] active = {false};
        holder.controller = new PlaybackController() {
            public boolean isActive() {
                return active[0];
            }

            public void refresh() {
                calls.append("refresh ");
            }
        };
        // The first kind 1 run sees an inactive controller and must not refresh; once active is
        // true it refreshes once.
        run(1, holder);
        active[0] = true;
        run(1, holder);
        run(3, (Connector) () -> calls.append("connect "));
        run(7, (CancellableTask) interrupt -> calls.append("cancel " + interrupt + " "));
        // Kind 9 cancels a future scheduled an hour out, so its step never runs and adds nothing
        // to calls.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> future = executor.schedule(step("late"), 1, TimeUnit.HOURS);
        run(9, future);
        executor.shutdown();
        run(10, (Callback) result -> calls.append("result " + result + " "));
        run(14, (Stream) () -> calls.append("close"));
        // Kind 7 asks to interrupt, so cancel gets true, and kind 10 hands the callback a null
        // result; the string fixes the order of the five calls.
        assertEquals("refresh connect cancel true result null close", calls.toString());
        assertTrue(future.isCancelled());
        PendingState pending = new PendingState();
        pending.waiting = true;
        // Kind 11 clears the waiting flag.
        run(11, pending);
        assertFalse(pending.waiting);
        SessionTokenHolder tokenHolder = new SessionTokenHolder();
        tokenHolder.token = new t_2();
        // Kind 2 works with a token present but throws NullPointerException once the token is
        // null, as kind 24 does for a null payload.
        run(2, tokenHolder);
        tokenHolder.token = null;
        assertThrows(NullPointerException.class, () -> run(2, tokenHolder));
        assertThrows(NullPointerException.class, () -> run(24, null));
    }

    /**
     * Kind 4 runs head tasks in order, removing each after it returns, and stops once one sets
     * active: a runs, the second sets active to c without running it, and b stays queued, leaving
     * one item.
     */
    @Test
    public void kind4DrainsTheQueueUntilATaskIsActive() {
        TaskQueue queue = new TaskQueue();
        QueuedTask becomesActive = new QueuedTask(() -> queue.active = new QueuedTask(step("c")));
        queue.pending.addAll(List.of(new QueuedTask(step("a")), becomesActive, new QueuedTask(step("b"))));
        run(4, queue);
        assertEquals("a", calls.toString());
        assertEquals(1, queue.pending.size());
        queue.active = null;
        // A task that throws stays in the queue: with the thrower ahead of b, the run throws and
        // both remain.
        queue.pending.add(0, new QueuedTask(() -> {
            throw new IllegalStateException();
        }));
        assertThrows(IllegalStateException.class, () -> run(4, queue));
        assertEquals(2, queue.pending.size());
    }

    @Test
    public void cameraKindsActOnlyInTheirStatesAndOthersCloseTheDevice() throws Exception {
        CameraSession session = new CameraSession() {
            public void closeSession(boolean abortCaptures) {
                calls.append("close" + state + " ");
            }

            public void onOpened() {
                calls.append("opened ");
            }
        };
        // Across the three states the watcher and handler kinds together close the session in
        // PENDING_OPEN and OPENING_WITH_ERROR and call onOpened only in OPENED; each close sees
        // its state unchanged.
        for (CameraSessionState state : CameraSessionState.values()) {
            session.state = state;
            run(5, new CameraSessionWatcher(session));
            run(6, new CameraSessionHandler(session));
        }
        assertEquals("closePENDING_OPEN closeOPENING_WITH_ERROR opened ", calls.toString());

        // The shadow camera manager offers a device with id 0, and idling the main looper delivers
        // onOpened with it.
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraDevice[] device = new CameraDevice[1];
        cameras.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) {
                device[0] = camera;
            }

            public void onClosed(CameraDevice camera) {
                calls.append("device closed");
            }

            public void onDisconnected(CameraDevice camera) {
            }

            public void onError(CameraDevice camera, int error) {
            }
        }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        // Kind 99 closes the device it is given; onClosed arrives through the main looper, hence
        // the second idle.
        run(99, device[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.toString().endsWith("device closed"));
    }

    /**
     * The shadow manager reports wifi for the active network, so kind 8 sends exactly one map,
     * wifi to true, to the sink, and kind 20 calls notifyChanged once.
     */
    @Test
    public void connectivityKindsSendTheActiveNetworkAndNotify() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        ConnectivityMapper mapper = new ConnectivityMapper(manager) {
            public void notifyChanged() {
                calls.append("changed");
            }
        };
        List<Object> sent = new ArrayList<>();
        run(8, new NetworkCallbackHolder(sent::add, mapper));
        run(20, mapper);
        assertEquals(List.of(Map.of("wifi", true)), sent);
        // No capabilities map to none.
        assertEquals(Map.of("none", true), ConnectivityMapper.toMap(null));
        assertEquals("changed", calls.toString());
    }

    /**
     * Kind 12 passes type and argument to the target and then marks the message delivered.
     */
    @Test
    public void kind12DeliversAndAlwaysMarksDelivered() {
        PlayerMessage message = new PlayerMessage((type, arg) -> calls.append(type + " " + arg), 7, "arg");
        run(12, message);
        assertEquals("7 arg", calls.toString());
        assertTrue(message.delivered);
        // A PlaybackException from the target comes out wrapped in a RuntimeException, and the
        // message is still marked delivered.
        PlayerMessage failing = new PlayerMessage((type, arg) -> {
            throw new PlaybackException("no");
        }, 1, null);
        // This runnable is built with a null first argument instead of a kind.
        RuntimeException thrown = assertThrows(RuntimeException.class, new DispatchRunnable(null, failing)::run);
        assertTrue(thrown.getCause() instanceof PlaybackException);
        assertTrue(failing.delivered);
    }

    /**
     * Kind 13 sends one event with id 1028 and code 15 and then releases the listeners, so the
     * second run reaches no one.
     */
    @Test
    public void kind13SendsTheEventThenReleasesTheListeners() {
        AnalyticsCollector collector = new AnalyticsCollector();
        collector.listeners.add((AnalyticsCollector.Listener) (time, id, code) -> calls.append(id + " " + code.code + " "));
        run(13, collector);
        run(13, collector);
        assertEquals("1028 15 ", calls.toString());
    }

    /**
     * Kinds 15 and 18 set cancelled or stopped before calling dispose or flush, which both see
     * true.
     */
    @Test
    public void stateKindsSetTheirFlagBeforeTheAction() {
        run(15, new Subscription() {
            public void dispose() {
                calls.append("dispose " + cancelled + " ");
            }
        });
        run(18, new Recorder() {
            public void flush() {
                calls.append("flush " + stopped + " ");
            }
        });
        ListenerMap listeners = new ListenerMap();
        listeners.put("a", (streams.Listener) () -> calls.append("a"));
        listeners.put("b", (streams.Listener) () -> calls.append("b"));
        // Kind 16 does nothing while the token's W is null, then dispatches each listener in
        // insertion order; kind 19 does the same with ConnectionMap.listeners, together giving
        // abab.
        t_2 token = new t_2();
        run(16, token);
        token.W = listeners;
        run(16, token);
        ConnectionMap connections = new ConnectionMap();
        run(19, connections);
        connections.listeners = listeners;
        run(19, connections);
        assertEquals("dispose true flush true abab", calls.toString());

        SessionState state = new SessionState();
        InactivityTimer timer = new InactivityTimer(state);
        // Kind 17 marks the session idle only from 300000 elapsed: 299999 leaves it, while 300000
        // sets idle and resets elapsed to zero.
        timer.elapsedMillis = 299999L;
        run(17, timer);
        assertFalse(state.idle);
        timer.elapsedMillis = 300000L;
        run(17, timer);
        assertTrue(state.idle);
        assertEquals(0L, timer.elapsedMillis);
    }

    @Test
    public void kind21ReleasesOnlyRegisteredKeysOrEveryEntry() {
        ResourceRegistry registry = new ResourceRegistry();
        ResourceKey first = new ResourceKey();
        ResourceKey second = new ResourceKey();
        registry.entries.put(first, new ResourceEntry());
        registry.entries.put(second, new ResourceEntry());
        ResourceManager manager = new ResourceManager(registry) {
            public void flush() {
                calls.append("flush ");
            }
        };
        // With one registered and one unregistered key, kind 21 drops only the registered entry;
        // with null keys it drops every entry, and it flushes each time.
        manager.keys = Set.of(first, new ResourceKey());
        run(21, manager);
        assertEquals(Set.of(second), registry.entries.keySet());
        manager.keys = null;
        run(21, manager);
        assertTrue(registry.entries.isEmpty());
        assertEquals("flush flush ", calls.toString());
    }

    /**
     * A count of 1 reaches zero and signals, and a second run leaves it at zero; a latch starting
     * at zero isn't released and records an IllegalStateException instead.
     */
    @Test
    public void kind22SignalsOnceAtZeroAndRecordsCountingPastIt() {
        CountdownLatch latch = new CountdownLatch(1);
        run(22, latch);
        assertTrue(latch.released);
        run(22, latch);
        assertEquals(0L, latch.count);
        CountdownLatch empty = new CountdownLatch(0);
        run(22, empty);
        assertFalse(empty.released);
        assertTrue(empty.failure instanceof IllegalStateException);
    }

    @Test
    public void kind23PausesThenStopsTheProcessLifecycle() {
        I_2 owner = new I_2();
        owner.Y.setCurrentState(Lifecycle.State.RESUMED);
        List<Lifecycle.Event> events = new ArrayList<>();
        owner.Y.addObserver((LifecycleEventObserver) (source, event) -> events.add(event));
        // Adding an observer replays the events up to the current state, so the list is cleared to
        // keep only kind 23's, which must be ON_PAUSE then ON_STOP with V and W set.
        events.clear();
        run(23, owner);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events);
        assertTrue(owner.V && owner.W);
    }

    @Test
    public void componentKindsRunOnceResetCountAndHandOn() {
        RunOnceRunnable once = new RunOnceRunnable(() -> {
            throw new IllegalStateException();
        });
        // Kind 25 keeps a task that throws, runs a good one once and nulls it so the next run does
        // nothing.
        assertThrows(IllegalStateException.class, () -> run(25, once));
        assertNotNull(once.task);
        once.task = step("once");
        run(25, once);
        run(25, once);
        assertNull(once.task);
        ComponentHolder holder = new ComponentHolder();
        holder.component = "c";
        // Kind 26 clears the component.
        run(26, holder);
        assertNull(holder.component);
        // Kind 27 counts down from 2: the second run reaches zero and calls onReleased, and the
        // third throws IllegalStateException with -1 as its message.
        ReferenceCounter counter = new ReferenceCounter(2, () -> calls.append(" released"));
        run(27, counter);
        run(27, counter);
        assertEquals("-1", assertThrows(IllegalStateException.class, () -> run(27, counter)).getMessage());
        assertEquals("once released", calls.toString());
        PlatformViewsController controller = new PlatformViewsController();
        // Kind 28 calls into the controller exactly once, as its calls counter shows.
        run(28, controller);
        assertEquals(1, controller.calls);
    }
}
