/*
 * Declares a Source that also serves as a java.nio ReadableByteChannel and exposes its Buffer2. It
 * adds typed reads of bytes, numbers, lines, strings, byte arrays and ByteStrings. It also covers
 * searching, range matching, Options selection, skipping, an InputStream view and peek. Several
 * reads come in pairs, one with no argument and one taking a long.
 */
package app.io.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;

public interface BufferedSource extends Source, ReadableByteChannel {
    public byte readByte() throws IOException;
    
    public abstract Buffer2 getBuffer();
    
    /**
     * Sits alongside getBuffer but is flagged by Kotlin's Deprecated annotation at WARNING level,
     * whose replacement points Kotlin callers to the buffer property. Implementers must still
     * provide both methods.
     */
    @kotlin.Deprecated(level = DeprecationLevel.WARNING, message = "moved to val: use getBuffer() instead", replaceWith = @ReplaceWith(expression = "buffer", imports = {}))
    public abstract Buffer2 buffer();
    
    public long indexOfByteString(final ByteString byteString) throws IOException;
    
    public boolean rangeEquals(final long j, final ByteString byteString) throws IOException;
    
    public boolean request(final long j) throws IOException;
    
    /**
     * Declared void, unlike request, which returns a boolean, so require can report an unmet
     * condition only by throwing.
     */
    public void require(final long j) throws IOException;
    
    public void readFully(final byte[] bArr) throws IOException;
    
    public int select(final Options options) throws IOException;
    
    public byte[] readByteArray() throws IOException;
    
    public byte[] readByteArray(final long j) throws IOException;
    
    public long readAll(final Sink sink) throws IOException;
    
    public void readTo(final Buffer2 buffer, final long j) throws IOException;
    
    public ByteString readByteString() throws IOException;
    
    public ByteString readByteString(final long j) throws IOException;
    
    public String readUtf8Line() throws IOException;
    
    public int readInt() throws IOException;
    
    public long readDecimalLong() throws IOException;
    
    public long readHexadecimalUnsignedLong() throws IOException;
    
    public short readShort() throws IOException;
    
    public String readString(final Charset charset) throws IOException;
    
    public boolean exhausted() throws IOException;
        
    public long readLong() throws IOException;
    
    public String readUtf8(final long length) throws IOException;
    
    public void skip(final long j) throws IOException;
    
    public InputStream inputStream();

    public BufferedSource peek();
}
