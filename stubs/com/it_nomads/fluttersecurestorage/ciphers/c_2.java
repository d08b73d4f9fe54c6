// Stand-in for the secure-storage plugin's key-cipher factory interface, which the plugin hands in.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

import config.CipherOptions;

public interface c_2 {
    a_2 a(Context context, CipherOptions options) throws Exception;
}
