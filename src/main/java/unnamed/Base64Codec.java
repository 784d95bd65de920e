/*
 * Converts byte arrays to and from standard padded Base64 text with two lookup tables that the
 * static initializer builds once. ENCODE_TABLE maps a 6-bit value to a character, and DECODE_TABLE
 * maps an ASCII code to a 6-bit value or -1. encode takes the input three bytes at a time and
 * writes four characters per group, then pads a one- or two-byte tail with '='. decode strips
 * whitespace from a copy of the input and requires a multiple of four characters. It decodes every
 * full group, then handles the last group separately so that padding can shorten the result.
 */
package unnamed;

public final class Base64Codec {
    private static final int BASE64_SIZE = 64;

    private static final char PAD_CHAR = '=';

    /**
     * Indexed by ASCII code 0-127, so any char at or above 128 must be rejected before a lookup.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final char[] ENCODE_TABLE = new char[BASE64_SIZE];

    private static final int BITS_PER_CHUNK = 24, BITS_PER_BYTE = 8, ASCII_LIMIT = 128;
    private static final int TWO_BYTE_BITS = 16, CHARS_PER_QUADRUPLE = 4, SIGN_MASK = -128;

    static {
        // Marks every code invalid first, so that only the letters, digits, '+' and '/' set below
        // decode; isBase64Char depends on this -1.
        for (int i = ASCII_LIMIT - 1; i >= 0; i--) {
            DECODE_TABLE[i] = (byte) (-1);
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns null for null input and an empty string for an empty array.
     */
    public static String encode(byte[] bytes) {
        if (null == bytes) {
            return null;
        }
        int totalBits = bytes.length * BITS_PER_BYTE;
        if (totalBits == 0) {
            return "";
        }
        // leftoverBits is 0, 8 or 16, meaning a tail of 0, 1 or 2 bytes, and any tail still takes
        // a full four-character group. Example: 5 bytes give 40 bits, one triplet, 16 leftover
        // bits and 8 output chars.
        int leftoverBits = totalBits % BITS_PER_CHUNK;
        int numberTriplets = totalBits / BITS_PER_CHUNK;
        int resultLength = CHARS_PER_QUADRUPLE * ((leftoverBits != 0) ? (numberTriplets + 1) : numberTriplets);
        char[] resultChars = new char[resultLength];

        int outIndex = 0;
        int byteIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            byte b1 = bytes[byteIndex++];
            byte b2 = bytes[byteIndex++];
            byte b3 = bytes[byteIndex++];

            byte b2LowBits = (byte) (b2 & 0x0f);
            byte b1LowBits = (byte) (b1 & 0x03);

            // Java bytes are signed, so shifting a negative byte copies the sign bit into the high
            // bits, and the XOR clears them. Example: 0x80 (-128) >> 2 is -32, and XOR 0xc0 leaves
            // 0x20 = 32.
            byte val1 = ((b1 & SIGN_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & SIGN_MASK) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & SIGN_MASK) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            // The four indexes are the top 6 bits of b1; the low 2 of b1 with the top 4 of b2; the
            // low 4 of b2 with the top 2 of b3; and the low 6 of b3. Example: "Man" (77, 97, 110)
            // gives 19, 22, 5, 46, which is "TWFu".
            resultChars[outIndex++] = ENCODE_TABLE[val1];
            resultChars[outIndex++] = ENCODE_TABLE[val2 | (b1LowBits << 4)];
            resultChars[outIndex++] = ENCODE_TABLE[(b2LowBits << 2) | val3];
            resultChars[outIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // 处理给定的剩余字节。
        if (leftoverBits == BITS_PER_BYTE) {
            // A one-byte tail fills one index and the top of a second, and two '=' pad the group.
            // Example: "M" (77) encodes as "TQ==".
            byte b1 = bytes[byteIndex];
            byte b1LowBits = (byte) (b1 & 0x03);

            byte val1 = ((b1 & SIGN_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            resultChars[outIndex++] = ENCODE_TABLE[val1];
            resultChars[outIndex++] = ENCODE_TABLE[b1LowBits << 4];
            resultChars[outIndex++] = PAD_CHAR;
            resultChars[outIndex] = PAD_CHAR;
        } else if (leftoverBits == TWO_BYTE_BITS) {
            // A two-byte tail gives three indexes, the last with its low 2 bits zero, and one '='
            // pads the group.
            byte b1 = bytes[byteIndex];
            byte b2 = bytes[byteIndex + 1];
            byte b2LowBits = (byte) (b2 & 0x0f);
            byte b1LowBits = (byte) (b1 & 0x03);

            byte val1 = ((b1 & SIGN_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & SIGN_MASK) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            resultChars[outIndex++] = ENCODE_TABLE[val1];
            resultChars[outIndex++] = ENCODE_TABLE[val2 | (b1LowBits << 4)];
            resultChars[outIndex++] = ENCODE_TABLE[b2LowBits << 2];
            resultChars[outIndex] = PAD_CHAR;
        }

        return new String(resultChars);
    }

    private static boolean isBase64Char(char c) {
        return c < ASCII_LIMIT && DECODE_TABLE[c] != -1;
    }


    /**
     * Returns null for null input, for a length after whitespace removal that is not a multiple of
     * four, and for the malformed endings checked below.
     */
    public static byte[] decode(String s) {
        if (null == s) {
            return null;
        }
        char[] chars = s.toCharArray();
        // The compaction works on the toCharArray copy, so the caller's string is untouched; only
        // the first len chars count afterwards.
        int len = removeWhitespace(chars);
        if (len % CHARS_PER_QUADRUPLE != 0) {
            return null;
        }
        int numberQuadruple = (len / CHARS_PER_QUADRUPLE);
        // Empty or whitespace-only input decodes to an empty array.
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        byte[] result = new byte[numberQuadruple * 3];
        int outIndex = 0;
        int charIndex = 0;
        // Every group except the last must hold four alphabet characters, so an '=' here fails
        // isBase64Char and decode returns null.
        for (int i = 0; i < numberQuadruple - 1; i++) {
            char c0 = chars[charIndex++];
            char c1 = chars[charIndex++];
            char c2 = chars[charIndex++];
            char c3 = chars[charIndex++];

            if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3)) {
                return null;
            }

            byte l0 = DECODE_TABLE[c0];
            byte l1 = DECODE_TABLE[c1];
            byte l2 = DECODE_TABLE[c2];
            byte l3 = DECODE_TABLE[c3];

            // This reverses encode by joining 6+2, 4+4 and 2+6 bits; the byte casts drop anything
            // shifted above bit 7.
            result[outIndex++] = (byte) ((l0 << 2) | (l1 >> 4));
            result[outIndex++] = (byte) (((l1 & 0xf) << 4) | ((l2 >> 2) & 0xf));
            result[outIndex++] = (byte) ((l2 << 6) | l3);
        }
        // In the final group the first two chars must be data, and the last two choose among the
        // three cases below.
        char d0 = chars[charIndex++];
        char d1 = chars[charIndex++];
        if (isBase64Char(d0) && isBase64Char(d1)) {
            byte l0 = DECODE_TABLE[d0];
            byte l1 = DECODE_TABLE[d1];

            char d2 = chars[charIndex++];
            char d3 = chars[charIndex];

            // 情况A: XX==
            if (isPadding(d2) && isPadding(d3)) {
                if ((l1 & 0xf) != 0)
                    //最后四位应该是空的
                {
                    return null;
                }
                // Appends one byte after those already decoded. Example: "TQ==" gives l0 = 19 and
                // l1 = 16, and (19 << 2) | (16 >> 4) = 77.
                byte[] tmp = new byte[outIndex + 1];
                System.arraycopy(result, 0, tmp, 0, outIndex);
                tmp[outIndex] = (byte) ((l0 << 2) | (l1 >> 4));
                return tmp;
            }

            // 情况B: XXX=
            if (!isPadding(d2) && isPadding(d3)) {
                byte l2 = DECODE_TABLE[d2];
                if ((l2 & 0x03) != 0)
                    //最后的两位必须是空的
                {
                    return null;
                }
                // Appends two bytes. Example: "TWE=" gives 19, 22 and 4, which decode to 77 and
                // 97.
                byte[] tmp = new byte[outIndex + 2];
                System.arraycopy(result, 0, tmp, 0, outIndex);
                tmp[outIndex++] = (byte) ((l0 << 2) | (l1 >> 4));
                tmp[outIndex] = (byte) (((l1 & 0xf) << 4) | ((l2 >> 2) & 0xf));
                return tmp;
            }

            // 情况C: XXXX
            if (isBase64Char(d2) && isBase64Char(d3)) {
                // Without padding the three bytes fill the preallocated array exactly, so it is
                // returned without copying.
                byte l2 = DECODE_TABLE[d2];
                byte l3 = DECODE_TABLE[d3];
                result[outIndex++] = (byte) ((l0 << 2) | (l1 >> 4));
                result[outIndex++] = (byte) (((l1 & 0xf) << 4) | ((l2 >> 2) & 0xf));
                result[outIndex] = (byte) ((l2 << 6) | l3);
                return result;
            }
        }

        // Reached when d0 or d1 is outside the alphabet, or when the last two chars match no case,
        // such as '=' followed by data.
        return null;
    }


    /**
     * Shifts each kept char left over the removed ones and returns the new logical length; entries
     * past it keep stale values.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }


    /**
     * Only these four chars are skipped; others, such as form feed, stay in the text.
     */
    private static boolean isWhitespace(char c) {
        return c == '\u0020' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return c == PAD_CHAR;
    }
}
