/*
 * A marker interface that declares no methods of its own.
 */
package media;

public interface FrameProcessorFactory {
}
