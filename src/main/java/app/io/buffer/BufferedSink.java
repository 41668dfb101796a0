/*
 * Declares a Sink that also serves as a java.nio WritableByteChannel and exposes its Buffer2
 * through getBuffer. Each writing and emitting method returns BufferedSink, so calls can be
 * chained. writeAll differs: it takes a whole Source and returns a long.
 */
package app.io.buffer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    
    public abstract Buffer2 getBuffer();
    
    public BufferedSink write(final ByteString byteString) throws IOException;
    
    public BufferedSink write(final byte[] bArr) throws IOException;
    
    public BufferedSink write(final byte[] bArr, final int i, final int j) throws IOException;
    
    public long writeAll(final Source source) throws IOException;
    
    public BufferedSink writeUtf8(final String str) throws IOException;

    public BufferedSink writeDecimalLong(final long j) throws IOException;

    public BufferedSink writeHexadecimalUnsignedLong(final long j) throws IOException;

    public BufferedSink writeByte(final int i) throws IOException;

    public BufferedSink writeShort(final int i) throws IOException;

    public BufferedSink writeInt(final int i) throws IOException;

    public BufferedSink emit() throws IOException;

    public BufferedSink emitCompleteSegments() throws IOException;

    public OutputStream outputStream();

    /**
     * Redeclared with the same IOException signature already inherited from Sink, so the contract
     * is visible on this type as well.
     */
    @Override
    public void flush() throws IOException;
}
