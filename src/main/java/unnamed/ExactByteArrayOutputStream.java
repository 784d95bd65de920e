/*
 * A byte stream whose internal buffer is returned without copying. This only happens when the
 * writes have filled the buffer exactly; any other count throws IOException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExactByteArrayOutputStream extends ByteArrayOutputStream {

    public ExactByteArrayOutputStream(int size) {
        super(size);
    }

    public byte[] toExactByteArray() throws IOException {
        byte[] buffer = this.buf;
        if (buffer.length != this.count){
            throw new IOException("Size supplied is too small");
        }
        return buffer;
    }
}
