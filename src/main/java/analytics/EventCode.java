/*
 * An immutable int code that travels with each analytics event.
 */
package analytics;

public final class EventCode {
    public final int code;

    public EventCode(int code) {
        this.code = code;
    }
}
