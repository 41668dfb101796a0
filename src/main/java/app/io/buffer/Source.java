/*
 * Declares a closeable producer whose read takes a Buffer2 and a long and returns a long, and
 * which exposes a Timeout.
 */
package app.io.buffer;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    public long read(Buffer2 buffer2, long l) throws IOException;

    public Timeout timeout();

    @Override
    public void close() throws IOException;
}
