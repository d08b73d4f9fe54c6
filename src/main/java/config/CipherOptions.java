/*
 * Carries the alias suffix option, readable directly or through its getter.
 */
package config;

public class CipherOptions {
    // Appended to the key alias, so that several keys can live side by side.
    public String aliasSuffix = "";

    public String getAliasSuffix() {
        return aliasSuffix;
    }
}
