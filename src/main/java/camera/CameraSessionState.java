/*
 * Names the three states a CameraSession's state field can hold.
 */
package camera;

public enum CameraSessionState {
    PENDING_OPEN,
    OPENING_WITH_ERROR,
    OPENED,
}
