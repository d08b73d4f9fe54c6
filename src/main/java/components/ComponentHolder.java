/*
 * Holds one mutable component reference that reset clears to null.
 */
package components;

public class ComponentHolder {
    public Object component;

    public static void reset(ComponentHolder holder) {
        holder.component = null;
    }
}
