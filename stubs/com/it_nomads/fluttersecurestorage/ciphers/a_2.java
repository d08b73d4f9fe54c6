// Stand-in for the secure-storage plugin's key-cipher interface.
package com.it_nomads.fluttersecurestorage.ciphers;

public interface a_2 {
}
