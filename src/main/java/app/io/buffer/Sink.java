/*
 * Declares the basic closeable, flushable byte consumer: write takes a Buffer2 and a long, and
 * every sink exposes a Timeout.
 */
package app.io.buffer;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    public void write(Buffer2 buffer2, long l) throws IOException;
    
    @Override
    public void flush() throws IOException;
    
    public Timeout timeout();
    
    @Override
    public void close() throws IOException;
}
