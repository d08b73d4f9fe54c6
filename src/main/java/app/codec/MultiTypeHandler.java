/*
 * Groups several unrelated callbacks in one class, and the kind given at construction picks which
 * branch each method runs. apply maps values for list mapping, and kind 2 builds a nested kind-8
 * handler to pull out each entry's value. The cipher factory method and getConstructor load keys
 * or classes at call time. get ignores kind and builds a frame-processor factory by reflection.
 * decodeBitmap is static and needs no instance.
 */
package app.codec;

import callback.Receiver;
import collect.FrozenList;
import collect.ListMapping;
import config.CipherOptions;
import data.Pair;
import decoding.ImageDecodeException;
import events.EventHolder;
import extract.ContainerExtractor;
import function.ConstructorProvider;
import function.Provider;
import imaging.BitmapDecoding;
import mapping.Mapper;
import media.FrameProcessorFactory;
import media.MalformedDataException;
import media.TrackEntry;
import model.Item;
import player.PlayerImpl;
import security.OaepKeyCipher;
import streams.StreamInfo;
import tasks.Completion;
import tasks.Results;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public final class MultiTypeHandler implements Provider, Receiver, Mapper,
        com.it_nomads.fluttersecurestorage.ciphers.c_2, ConstructorProvider {

    // Selects which of the grouped behaviours this instance performs.
    public final int kind;

    /**
     * Any int is accepted; a kind with no matching case falls to the default branch of each
     * switch.
     */
    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Both failure types become ImageDecodeException; for malformed data the message records both
     * sizes, e.g. "data.length = 100, input length = 80".
     */
    public static Bitmap decodeBitmap(byte[] data, int length) throws ImageDecodeException {
        try {
            return BitmapDecoding.decode(data, length);
        } catch (MalformedDataException malformedDataException) {
            throw new ImageDecodeException("Could not decode image data with BitmapFactory. (data.length = " + data.length
                    + ", input length = " + length + ")", malformedDataException);
        } catch (IOException e) {
            throw new ImageDecodeException(e);
        }
    }

    @Override
    public com.it_nomads.fluttersecurestorage.ciphers.a_2 a(Context context, CipherOptions options) throws Exception {
        // Kind 11 builds an RSA-OAEP cipher backed by AndroidKeyStore; every other kind builds the
        // other cipher class from the same context and options.
        switch (kind) {
            case 11:
                {
                    OaepKeyCipher cipher = new OaepKeyCipher();
                    cipher.context = context;
                    // The alias combines the package name, a fixed tag and the options' suffix, so
                    // each suffix gets its own key entry.
                    String alias = context.getPackageName() + ".FlutterSecureStoragePluginKeyOAEP" + options.getAliasSuffix();
                    cipher.keyAlias = alias;
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // The AndroidKeyStore must be loaded, with a null parameter, before entries
                    // can be read.
                    keyStore.load(null);
                    Key key = keyStore.getKey(alias, null);
                    Certificate certificate = keyStore.getCertificate(alias);
                    // A new pair is generated only when the key or its certificate is missing;
                    // otherwise the stored pair is reused.
                    if (key == null || certificate == null) {
                        // The default locale is saved so the finally block can restore it even if
                        // generation throws.
                        Locale locale = Locale.getDefault();
                        try {
                            cipher.setLocale(Locale.ENGLISH);
                            Calendar start = Calendar.getInstance();
                            Calendar end = Calendar.getInstance();
                            // Key pair stays valid for 25 years.
                            end.add(Calendar.YEAR, 25);
                            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                            generator.initialize(cipher.buildKeyGenSpec(start, end));
                            // The returned pair is not kept; AndroidKeyStore holds the generated
                            // key itself.
                            generator.generateKeyPair();
                        } finally {
                            cipher.setLocale(locale);
                        }
                    }
                    return cipher;
                }
            default:
                return new com.it_nomads.fluttersecurestorage.ciphers.d_2(context, options);
        }
    }

    @Override
    public void accept(Object value) {
        // Only checks that target is non-null, throwing NullPointerException if not; a value that
        // is not an EventHolder throws ClassCastException.
        Objects.requireNonNull(((EventHolder) value).target);
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return FrozenList.of(((StreamInfo) value).entry);
            case 2:
                {
                    PlayerImpl player = (PlayerImpl) value;
                    // Checks the calling thread before the player's state is read.
                    player.verifyThread();
                    return FrozenList.copyOf(ListMapping.map(player.state.entries, new MultiTypeHandler(8)));
                }
            case 4:
                return Results.DONE;
            case 6:
                return ((ContainerExtractor) value).getImplementation().getClass().getSimpleName();
            case 8:
                return ((TrackEntry) value).value;
            case 9:
                return ((Pair) value).first;
            case 10:
                return ((Pair) value).second;
            case 22:
                return null;
            default:
                // Returns the value unchanged, but a non-Item value throws ClassCastException.
                return (Item) value;
        }
    }

    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        switch (kind) {
            case 14:
                // Boolean.TRUE.equals treats a null result from isAvailable as unavailable.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null))) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor.class)
                            .getConstructor(int.class);
                }
                // Callers must handle null here, because the FLAC library is not available.
                return null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class)
                        .getConstructor();
        }
    }

    @Override
    public Object get() {
        try {
            // Any reflection failure, such as a missing class, is rethrown as
            // IllegalStateException.
            Class<?> builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            Object builder = builderClass.getConstructor().newInstance();
            Object factory = builderClass.getMethod("build").invoke(builder);
            Objects.requireNonNull(factory);
            return (FrameProcessorFactory) factory;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The completion argument is ignored; kind 4 makes apply always return Results.DONE.
     */
    public MultiTypeHandler(Completion completion) {
        kind = 4;
    }
}
