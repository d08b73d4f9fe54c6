/*
 * Holds one event's mutable target for whoever handles the event.
 */
package events;

public class EventHolder {
    // What the event is about; it must not be null.
    public Object target;
}
