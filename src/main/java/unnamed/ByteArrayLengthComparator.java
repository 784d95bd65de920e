/*
 * Orders byte arrays by length alone, shortest first; contents are ignored.
 */
package unnamed;

import java.util.Comparator;

/**
 * 会比较byte数组的大小
 */
class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] lhs, byte[] rhs) {
        return lhs.length - rhs.length;
    }
}
