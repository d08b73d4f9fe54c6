/*
 * Holds one mutable session token reference that callers may replace or clear.
 */
package connector;

public class SessionTokenHolder {
    // The session token, a t_2.
    public Object token;
}
