/*
 * Converts packets between a typed form (a TextContent with a type name and data) and wire form. A
 * text packet is one type digit followed by the data, which can be UTF-8 encoded on the way out or
 * decoded through Utf8 on the way in. A binary packet is a type byte followed by the raw bytes.
 * Type names map to 0–6 in both directions through two static tables built once, and the shared
 * errorPacket is returned for bad text input.
 */
package app.parser;

import app.encoding.DecodeException;
import app.encoding.Utf8;

import java.util.HashMap;
import java.util.Map;

public class EngineIoParser {
    public static final int maxLengthDigits;
    public static final Map<String, Integer> packetTypes;
    public static final Map<Integer, String> packetTypesReverse;
    public static TextContent<String> errorPacket;
    public static Utf8.Options defaultOptions = new Utf8.Options();

    public interface Callback<T> {
        void call(T data);
    }

    static {
        // This is the digit count of 2147483647, which is 10.
        maxLengthDigits = String.valueOf(Integer.MAX_VALUE).length();
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>() {
            {
                put("open", 0);
                put("close", 1);
                put("ping", 2);
                put("pong", 3);
                put("message", 4);
                put("upgrade", 5);
                put("noop", 6);
            }
        };
        packetTypes = hashMap;
        HashMap<Integer, String> map = new HashMap<>();
        packetTypesReverse = map;
        // The reverse table is derived from the forward one so the two always agree, and its size
        // (7) bounds valid type digits in decodePacket.
        for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
            map.put(entry.getValue(), entry.getKey());
        }
        errorPacket = new TextContent<>("error", "parser error");
        // Utf8 decoding and the encoder's scalar-value check both run in non-strict mode.
        defaultOptions.strict = false;
    }

    public static TextContent<String> decodePacket(String str, boolean utf8Decode) {
        if (str == null) {
            return errorPacket;
        }
        // An empty string makes charAt throw, which leaves -1 and leads to errorPacket.
        int typeIndex = -1;
        try {
            typeIndex = Character.getNumericValue(str.charAt(0));
        } catch (IndexOutOfBoundsException ignored) {
        }
        // The type digit is read from the raw first char, before any UTF-8 decoding.
        if (utf8Decode) {
            try {
                str = Utf8.decode(str, defaultOptions);
            } catch (DecodeException ignored) {
                return errorPacket;
            }
        }
        // A non-digit first char gives -1 or a value of 10 or more, and both fail this bound. For
        // example, "4hi" gives ("message", "hi"), "2" gives a ping with no data, and "a" (value
        // 10) gives errorPacket.
        return (typeIndex < 0 || typeIndex >= packetTypesReverse.size()) ? errorPacket : str.length() > 1 ? new TextContent<>(packetTypesReverse.get(Integer.valueOf(typeIndex)), str.substring(1)) : new TextContent<>(packetTypesReverse.get(Integer.valueOf(typeIndex)));
    }

    /**
     * Requires at least one byte. A byte with no entry in the table gives a null type name.
     */
    public static TextContent<byte[]> decodeBuffer(byte[] bytes) {
        byte type = bytes[0];
        byte[] data = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, data, 0, data.length);
        return new TextContent<>(packetTypesReverse.get(Integer.valueOf(type)), data);
    }

    public static void encodePacket(TextContent textContent, boolean utf8Encode, Callback callback) throws DecodeException {
        Object obj = textContent.data;
        if (obj instanceof byte[]) {
            byte[] data = (byte[]) obj;
            byte[] packet = new byte[data.length + 1];
            // For example, a "message" packet with data {1, 2} becomes {4, 1, 2}.
            packet[0] = packetTypes.get(textContent.type).byteValue();
            System.arraycopy(data, 0, packet, 1, data.length);
            callback.call(packet);
            return;
        }
        String encoded = String.valueOf(packetTypes.get(textContent.type));
        // A null data value yields only the type digit, such as "2" for ping.
        if (textContent.data != null) {
            StringBuilder builder = new StringBuilder(encoded);
            String data = String.valueOf(textContent.data);
            if (utf8Encode) {
                // UTF-8 encode the code points, one char per encoded byte
                boolean strict = defaultOptions.strict;
                int[] codePoints = Utf8.toCodePoints(data);
                StringBuilder utf8 = new StringBuilder();
                for (int i = 0; i < codePoints.length; i++) {
                    int codePoint = codePoints[i];
                    StringBuilder symbol = new StringBuilder();
                    String symbolBytes;
                    // Code points below 0x80 are emitted as a single unchanged char.
                    if ((codePoint & ~0x7f) == 0) {
                        symbolBytes = symbol.append(Character.toChars(codePoint)).toString();
                    } else {
                        // The two-byte form uses a 110xxxxx lead, followed by the final
                        // continuation byte appended below.
                        if ((codePoint & ~0x7ff) == 0) {
                            symbol.append(Character.toChars(codePoint >> 6 & 0x1f | 0xc0));
                        } else if ((~0xffff & codePoint) == 0) {
                            // Surrogate code points are not scalar values and are replaced with
                            // U+FFFD (65533).
                            if (!Utf8.isScalarValue(codePoint, strict)) {
                                codePoint = 65533;
                            }
                            symbol.append(Character.toChars(codePoint >> 12 & 0xf | 0xe0));
                            symbol.append(Utf8.continuationByte(codePoint, 6));
                        } else if ((~0x1fffff & codePoint) == 0) {
                            // The four-byte form uses a 11110xxx lead and two middle continuation
                            // bytes before the last one.
                            symbol.append(Character.toChars(codePoint >> 18 & 7 | 0xf0));
                            symbol.append(Utf8.continuationByte(codePoint, 12));
                            symbol.append(Utf8.continuationByte(codePoint, 6));
                        }
                        // Every multi-byte form ends with 10xxxxxx carrying the low 6 bits. For
                        // example, U+00E9 becomes the chars 0xC3 then 0xA9.
                        symbolBytes = symbol.append(Character.toChars(codePoint & 0x3f | 0x80)).toString();
                    }
                    utf8.append(symbolBytes);
                }
                data = utf8.toString();
            }
            encoded = builder.append(data).toString();
        }
        callback.call(encoded);
    }
}
