/*
 * Holds a fixed reference to one camera session, set at construction.
 */
package camera;

public class CameraSessionHandler {
    public final CameraSession session;

    public CameraSessionHandler(CameraSession session) {
        this.session = session;
    }
}
