// Stand-in for the media session's token holder; W is its ListenerMap, or null.
package android.support.v4.media.session;

public class t_2 {
    public Object W;
}
