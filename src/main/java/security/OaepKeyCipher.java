/*
 * Builds the key-generation spec for a keystore key pair usable for both encryption and
 * decryption, with SHA-256 digests and OAEP padding. The spec names the pair by keyAlias, so the
 * alias must be set before buildKeyGenSpec; context is kept for callers and unused here. setLocale
 * lets callers change the process default locale around generation.
 */
package security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.it_nomads.fluttersecurestorage.ciphers.a_2;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

// The secure-storage plugin's RSA key cipher with OAEP padding; its key pair lives under keyAlias.
public class OaepKeyCipher implements a_2 {
    public Context context;
    public String keyAlias;

    // Key generation reads the default locale, so callers switch it around generation.
    public void setLocale(Locale locale) {
        // Locale.setDefault changes the default for the whole process, not just this object, so
        // every thread sees it until it is set back.
        Locale.setDefault(locale);
    }

    public KeyGenParameterSpec buildKeyGenSpec(Calendar start, Calendar end) {
        // The certificate subject is CN= followed by the alias and its validity runs from start to
        // end; the serial number is always one, so every pair built here shares it.
        return new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setCertificateSubject(new X500Principal("CN=" + keyAlias))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setCertificateNotBefore(start.getTime())
                .setCertificateNotAfter(end.getTime())
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .build();
    }
}
