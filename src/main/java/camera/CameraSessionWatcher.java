/*
 * Keeps a final reference to one camera session, given at construction.
 */
package camera;

public class CameraSessionWatcher {
    public final CameraSession session;

    public CameraSessionWatcher(CameraSession session) {
        this.session = session;
    }
}
