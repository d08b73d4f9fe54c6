// Stand-in for the Flutter engine's platform views controller: counts the calls it is handed.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public int calls;

    public static void b(PlatformViewsController controller) {
        controller.calls++;
    }
}
