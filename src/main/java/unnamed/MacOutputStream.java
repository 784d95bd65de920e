/*
 * Output stream that feeds each written byte both to a NativeMac and to the wrapped stream. On
 * close it appends the MAC result to the wrapped stream and then closes that stream.
 */
package unnamed;

import com.facebook.crypto.mac.NativeMac;

import java.io.IOException;
import java.io.OutputStream;

public class MacOutputStream extends OutputStream {
    private final NativeMac mac;
    private final OutputStream out;
    private boolean finished = false;

    public MacOutputStream(NativeMac mac, OutputStream out) {
        this.mac = mac;
        this.out = out;
    }

    private void finish() throws IOException {
        // The finished flag keeps the MAC from being written twice, and keeps the destroyed mac
        // from being used, when close is called more than once.
        if (finished) {
            return;
        }

        finished = true;
        try {
            byte[] result = mac.doFinal();
            out.write(result);
        } finally {
            mac.destroy();
        }
    }

    @Override
    public void close() throws IOException {
        try {
            finish();
        } finally {
            out.close();
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        mac.update(b, off, len);
        out.write(b, off, len);
    }

    @Override
    public void write(int b) throws IOException {
        // Only the low 8 bits of b are fed to the MAC, which matches what OutputStream.write(int)
        // writes.
        mac.update((byte) b);
        out.write(b);
    }
}
