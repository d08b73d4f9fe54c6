/*
 * Checks under Robolectric what MultiTypeHandler does for each int kind through its apply, a,
 * accept, get and getConstructor methods, and also checks OutOfSpaceException messages,
 * BitmapCache sizing and FrozenList. Each case builds a new handler for its kind, so nothing
 * carries between calls except process-wide settings: the default locale, the registered keystore
 * provider and FlacLibrary.available, which the tests set explicitly or put back.
 */
package app.codec;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.media3.decoder.flac.FlacExtractor;
import androidx.media3.decoder.flac.FlacLibrary;
import androidx.media3.effect.DefaultVideoFrameProcessor;

import app.tasks.BitmapCache;

import com.it_nomads.fluttersecurestorage.ciphers.d_2;

import collect.FrozenList;
import config.CipherOptions;
import data.Pair;
import decoding.ImageDecodeException;
import events.EventHolder;
import keystore.AndroidKeyStoreProvider;
import media.TrackEntry;
import model.Item;
import player.PlayerImpl;
import security.OaepKeyCipher;
import streams.StreamInfo;
import tasks.Completion;
import tasks.Results;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.security.Key;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeHandlerTest {
    /**
     * Makes a one-use handler for kind and returns what apply gives for value.
     */
    private static Object apply(int kind, Object value) {
        return new MultiTypeHandler(kind).apply(value);
    }

    /**
     * Native graphics mode lets Robolectric really encode and decode the PNG, so a 3 by 2 bitmap
     * must come back with the same width and height.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decodeBitmapDecodesImagesAndNamesLengthsOfOthers() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap = MultiTypeHandler.decodeBitmap(png.toByteArray(), png.size());
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        try {
            // Four bytes read with a length of three aren't an image; the message must end with
            // both the array length and the length passed in.
            MultiTypeHandler.decodeBitmap(new byte[] {1, 2, 3, 4}, 3);
            fail();
        } catch (ImageDecodeException e) {
            assertTrue(e.getMessage().endsWith("(data.length = 4, input length = 3)"));
        }
    }

    /**
     * Registers the keystore provider so AndroidKeyStore works here, then expects the alias to be
     * the package name, the fixed OAEP key name and the options suffix, and the cipher to keep the
     * very context it was given.
     */
    @Test
    public void keyCipherMakesTheKeyPairOnceUnderEnglishAndOtherKindsGiveD2() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        Context context = RuntimeEnvironment.getApplication();
        CipherOptions options = new CipherOptions();
        options.aliasSuffix = "_x";
        Locale.setDefault(Locale.GERMAN);
        OaepKeyCipher cipher = (OaepKeyCipher) new MultiTypeHandler(11).a(context, options);
        String alias = context.getPackageName() + ".FlutterSecureStoragePluginKeyOAEP_x";
        assertEquals(alias, cipher.keyAlias);
        assertSame(context, cipher.context);
        // German was the default before the call and must still be after it, so any locale switch
        // around key generation is undone.
        assertEquals(Locale.GERMAN, Locale.getDefault());
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        Key key = store.getKey(alias, null);
        assertNotNull(store.getCertificate(alias));
        // A second call with the same alias must reuse the stored key pair rather than replace it,
        // so the key object stays the same.
        new MultiTypeHandler(11).a(context, options);
        assertSame(key, store.getKey(alias, null));
        // Kind 3 with the same arguments gives a d_2 instead of an OaepKeyCipher.
        assertTrue(new MultiTypeHandler(3).a(context, options) instanceof d_2);
    }

    @Test
    public void applyReadsTheValueForEachKind() throws Exception {
        StreamInfo info = new StreamInfo();
        info.entry = "e";
        // Kind 0 wraps a StreamInfo's entry in a one-item list.
        assertEquals(List.of("e"), apply(0, info));
        PlayerImpl player = new PlayerImpl();
        player.state.entries.addAll(List.of(new TrackEntry("a"), new TrackEntry("b")));
        // Kind 2 maps the player's TrackEntry items to their values, keeping their order.
        assertEquals(List.of("a", "b"), apply(2, player));
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The same call from another thread must fail with the player's IllegalStateException;
        // join makes the captured error visible before the assert.
        Thread other = new Thread(() -> {
            try {
                apply(2, player);
            } catch (Throwable e) {
                error.set(e);
            }
        });
        other.start();
        other.join();
        assertTrue(error.get() instanceof IllegalStateException);
        // The Completion-taking constructor gives DONE whatever the input.
        assertEquals(Results.DONE, new MultiTypeHandler((Completion) null).apply("x"));
        Pair pair = new Pair("first", "second");
        // Kinds 9 and 10 pick a Pair's first and second slot; kind 22 gives null for the same
        // Pair.
        assertEquals("first", apply(9, pair));
        assertEquals("second", apply(10, pair));
        assertNull(apply(22, pair));
        Item item = new Item() {};
        // Kind 5 returns the same Item object, and casting a Pair fails with ClassCastException.
        assertSame(item, apply(5, item));
        try {
            apply(5, pair);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    /**
     * Kind 1's accept needs the holder's target, so a fresh holder's null target must throw
     * NullPointerException.
     */
    @Test(expected = NullPointerException.class)
    public void acceptRejectsANullTarget() {
        new MultiTypeHandler(1).accept(new EventHolder());
    }

    /**
     * Kind 14 finds a FlacExtractor constructor taking one int, and kind 1 a no-argument one whose
     * result kind 6 names MidiExtractor.
     */
    @Test
    public void getConstructorFindsTheExtractorsByReflection() throws Exception {
        Constructor flac = new MultiTypeHandler(14).getConstructor();
        assertEquals("FlacExtractor", apply(6, flac.newInstance(0)));
        assertEquals("MidiExtractor", apply(6, new MultiTypeHandler(1).getConstructor().newInstance()));
        // With the FLAC library reported unavailable, kind 14 gives null; finally restores the
        // flag so later tests in the same process see it true.
        FlacLibrary.available = false;
        try {
            assertNull(new MultiTypeHandler(14).getConstructor());
        } finally {
            FlacLibrary.available = true;
        }
    }

    /**
     * Kind 0's get builds a DefaultVideoFrameProcessor.Factory.
     */
    @Test
    public void getBuildsTheFrameProcessorFactory() {
        assertTrue(new MultiTypeHandler(0).get() instanceof DefaultVideoFrameProcessor.Factory);
    }

    /**
     * Messages read source, an arrow, destination, a colon and the reason; a null destination
     * drops the arrow part, a null source throws NullPointerException, and the string form ends
     * with its fixed text and the reason.
     */
    @Test
    public void outOfSpaceMessagesNameTheFiles() {
        assertEquals("a.bin -> b.bin: full", new OutOfSpaceException(new File("a.bin"), new File("b.bin"), "full").getMessage());
        assertEquals("a.bin: full", new OutOfSpaceException(new File("a.bin"), null, "full").getMessage());
        assertTrue(new OutOfSpaceException("x", null).getMessage().endsWith("ran out of space.: x"));
        assertThrows(NullPointerException.class, () -> new OutOfSpaceException(null, new File("b.bin"), "full"));
    }

    /**
     * Sizes are whole kilobytes rounded down: 750 ARGB_8888 pixels are 3000 bytes, so 2, and 255
     * pixels are 1020 bytes, so 0. Two entries of 2 exceed the limit of 3, so putting b evicts the
     * older a.
     */
    @Test
    public void bitmapCacheCountsWholeKilobytesAndEvictsByThem() {
        BitmapCache cache = new BitmapCache(3);
        Bitmap big = Bitmap.createBitmap(750, 1, Bitmap.Config.ARGB_8888);
        assertEquals(2, cache.sizeOf("k", big));
        assertEquals(0, cache.sizeOf("k", Bitmap.createBitmap(255, 1, Bitmap.Config.ARGB_8888)));
        cache.put("a", big);
        cache.put("b", big);
        assertNull(cache.get("a"));
        assertSame(big, cache.get("b"));
    }

    /**
     * Adding to the source after copyOf leaves the copy with one item, and both add and set throw
     * UnsupportedOperationException.
     */
    @Test
    public void frozenListCanNotChangeAndCopiesItsSource() {
        List source = new ArrayList(Arrays.asList("a"));
        FrozenList copy = FrozenList.copyOf(source);
        source.add("b");
        assertEquals(List.of("a"), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.add("c"));
        assertThrows(UnsupportedOperationException.class, () -> FrozenList.of("a").set(0, "c"));
    }
}
