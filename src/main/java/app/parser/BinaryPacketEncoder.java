/*
 * Wraps each packet in a length-prefixed binary frame and hands the frame to the wrapped callback.
 * A frame is a kind byte (0 for a string, 1 for bytes), then one byte per decimal digit of the
 * body length, then a -1 (0xFF) terminator, then the body.
 */
package app.parser;

import app.network.GsonProvider;

public final class BinaryPacketEncoder implements EngineIoParser.Callback {
    public final EngineIoParser.Callback callback;

    public BinaryPacketEncoder(EngineIoParser.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        if (obj instanceof String) {
            String str = (String) obj;
            String length = String.valueOf(str.length());
            // The two extra bytes hold the kind byte and the terminator. For example, "hello" gets
            // the header {0, 5, -1} and a 5-byte body.
            byte[] header = new byte[length.length() + 2];
            header[0] = 0;
            for (int i = 0; i < length.length(); i++) {
                // Each digit is stored as its numeric value, not as a character, so a length of 12
                // becomes the bytes 1 and 2.
                header[i + 1] = (byte) Character.getNumericValue(length.charAt(i));
            }
            header[header.length - 1] = -1;
            EngineIoParser.Callback callback = this.callback;
            byte[] body = new byte[str.length()];
            for (int i = 0; i < body.length; i++) {
                // Each char is cast to a byte, which keeps only its low 8 bits.
                body[i] = (byte) Character.codePointAt(str, i);
            }
            callback.call(GsonProvider.concat(new byte[][]{header, body}));
            return;
        }
        // Anything that is not a String is treated as a byte array.
        byte[] body = (byte[]) obj;
        String length = String.valueOf(body.length);
        byte[] header = new byte[length.length() + 2];
        header[0] = 1;
        for (int i = 0; i < length.length(); i++) {
            header[i + 1] = (byte) Character.getNumericValue(length.charAt(i));
        }
        header[header.length - 1] = -1;
        this.callback.call(GsonProvider.concat(new byte[][]{header, body}));
    }
}
