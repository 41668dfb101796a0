/*
 * Pools fixed-size byte arrays on top of ProgressDefaults. fill runs the base setup, then creates
 * maxCount arrays of the pool's size. recycle takes back an array only when it is marked as in the
 * pool and has exactly that size. The constructor sets mode to 0, so both paths hand the arrays to
 * the owner.
 */
package app.pool;

import java.util.concurrent.LinkedBlockingQueue;

import app.callback.PoolCallback;
import app.engine.BufferConsumer;
import app.params.PoolParams;

public class ByteArrayPool extends ProgressDefaults<byte []> {

    public interface Owner {

    }

    public final int mode;
    public LinkedBlockingQueue<byte []> freeBuffers;

    /**
     * Cast to BufferConsumer in fill and recycle, so any other Owner throws ClassCastException
     * there.
     */
    public Owner owner;


    public ByteArrayPool(int capacity, Owner owner) {
        super(capacity, byte [].class);
        this.owner = owner;
        mode = 0;
    }

    @Override
    public void recycle(Object obj, boolean isInPool) {
        final byte[] bytes = (byte[]) obj;
        // An array not marked as in the pool, or whose length differs from size, is not handed
        // anywhere.
        if (isInPool && bytes.length == size) {
            switch (mode) {
                case 0:
                    ((BufferConsumer) owner).addBuffer(bytes);
                    break;
                case 1:
                    freeBuffers.offer(bytes);
                    break;
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (mode == 1) freeBuffers.clear();
    }

    @Override
    public void fill(int poolSize,
                     PoolParams params,
                     PoolCallback callback) {
        super.fill(poolSize, params, callback);
        int bufferSize = size;
        for (int i = 0; i < maxCount; i++) {
            byte[] bytes;
            switch (mode) {
                case 0:
                    bytes = new byte[bufferSize];
                    ((BufferConsumer) owner).addBuffer(bytes);
                    break;
                case 1:
                    freeBuffers.offer(new byte[bufferSize]);
                    break;
            }
        }
    }

}
