// Stand-in for the secure-storage plugin's default key cipher: holds what it is made with.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

import config.CipherOptions;

public class d_2 implements a_2 {
    public final Context context;
    public final CipherOptions options;

    public d_2(Context context, CipherOptions options) {
        this.context = context;
        this.options = options;
    }
}
