// Stand-in for the process lifecycle owner: T counts started and U resumed activities, V says
// pause was sent and W stop was sent; Y is its real LifecycleRegistry.
package androidx.lifecycle;

public class I_2 implements LifecycleOwner {
    public int T;
    public int U;
    public boolean V;
    public boolean W;
    public final LifecycleRegistry Y = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return Y;
    }
}
