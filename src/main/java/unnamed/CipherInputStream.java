package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class CipherInputStream extends FilterInputStream {

    private final byte[] buffer;
    private final Cipher cipher;

    private static final int BLOCK_SIZE = (256);

    public CipherInputStream(InputStream in, Cipher cipher) {
        super(in);
        this.cipher = cipher;
        buffer = new byte[BLOCK_SIZE];

    }

    /**
     * Transforms the bytes just read in place, through the scratch buffer in BLOCK_SIZE chunks. It
     * returns the cipher's output count, which can differ from the bytes read and may be 0. A chunk
     * whose output does not fit the scratch buffer fails the read.
     */
    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int readCount = in.read(buf, off, len);
        if (readCount == -1) {
            return -1;
        }

        // For example, 600 bytes read gives two 256-byte chunks and then 88 left over.
        int blocks = readCount / BLOCK_SIZE;
        int leftOver = readCount % BLOCK_SIZE;
        int processed = off;
        int savedOff = off;
        try {
            for (int i = 0; i < blocks; i++) {
                int n = cipher.update(buf, processed, BLOCK_SIZE, buffer);
                System.arraycopy(buffer, 0, buf, savedOff, n);
                savedOff += n;
                processed += BLOCK_SIZE;
            }
            if (leftOver > 0) {
                int res = cipher.update(buf, processed, leftOver, buffer);
                System.arraycopy(buffer, 0, buf, savedOff, res);
                savedOff += res;
            }
        } catch (ShortBufferException e) {
            throw new IOException(e);
        }
        return savedOff - off;
    }
}
