// Stand-in for the video effects frame processor, reached only through its Factory.Builder.
package androidx.media3.effect;

import media.FrameProcessorFactory;

public final class DefaultVideoFrameProcessor {
    public static final class Factory implements FrameProcessorFactory {
        public static final class Builder {
            public Factory build() {
                return new Factory();
            }
        }
    }
}
