/*
 * Builds the standard 64-character Base64 alphabet once, when the class loads, and exposes its
 * bytes through a shared public array.
 */
package app.io.buffer;

public final class Base642 {
    public static final byte[] BASE64_ALPHABET;

    static {
        BASE64_ALPHABET = ByteString.factory.buildAlphabet("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet; built but not kept
        ByteString.factory.buildAlphabet("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

}
