/*
 * Base for a camera session whose volatile state other threads can read.
 */
package camera;

public abstract class CameraSession {
    public volatile CameraSessionState state;

    public abstract void closeSession(boolean abortCaptures);

    public abstract void onOpened();
}
