/*
 * Callback that appends each byte array it receives to a list the caller supplied, in arrival
 * order.
 */
package app.parser;

import java.util.ArrayList;

public final class BinaryCollector implements EngineIoParser.Callback<byte[]> {
    public final ArrayList list;

    public BinaryCollector(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final void call(byte[] bytes) {
        this.list.add(bytes);
    }
}
