/*
 * Turns a string of hexadecimal digit pairs into bytes using a lookup table filled once during
 * static initialisation. Three contiguous ranges of character codes receive the values 0–9 and
 * 10–15, and every other slot holds -1.
 */
package alrelio.android.consumer.util;

public class HexCodec {
    private static final char[] DIGITS;

    static {
        DIGITS = new char[]{};
    }

    private static final char[] HIGH_NIBBLE_CHARS = new char[256];
    private static final char[] LOW_NIBBLE_CHARS = new char[256];

    private static final byte[] HEX_DECODE_TABLE = new byte[103];

    static {
        for (int i = 0; i < 256; i++) {
            HIGH_NIBBLE_CHARS[i] = DIGITS[((i >> 4) & 0xf)];
            LOW_NIBBLE_CHARS[i] = DIGITS[(i & 0xf)];
        }

        for (int i = 0; i < HEX_DECODE_TABLE.length; i++) {
            HEX_DECODE_TABLE[i] = -1;
        }
        for (byte i = 0; i < 10; i = (byte) (i + 1)) {
            HEX_DECODE_TABLE[(i + 48)] = i;
        }
        for (byte i = 0; i < 6; i = (byte) (i + 1)) {
            HEX_DECODE_TABLE[(i + 65)] = ((byte) (i + 10));
            HEX_DECODE_TABLE[(i + 97)] = ((byte) (i + 10));
        }
    }

    public static byte[] decodeHex(String hexString) {
        int len = hexString.length();
        // Each byte needs two characters, so odd lengths are rejected before allocating; an empty
        // string returns an empty array.
        if ((len & 0x1) != 0) {
            throw new IllegalArgumentException("Odd number of characters: " + hexString);
        }
        byte[] raw = new byte[len >> 1];
        boolean invalid = false;
        for (int i = 0, j = 0; i < len; ) {
            char c = hexString.charAt(i++);
            // Characters above 'f' would index past the 103-entry table, so they are rejected
            // before lookup.
            if (c > 'f') {
                invalid = true;
                break;
            }
            int hi = HEX_DECODE_TABLE[c];
            if (hi == -1) {
                invalid = true;
                break;
            }
            c = hexString.charAt(i++);
            if (c > 'f') {
                invalid = true;
                break;
            }
            int lo = HEX_DECODE_TABLE[c];
            if (lo == -1) {
                invalid = true;
                break;
            }
            // High digit in the top four bits: values 1 and 15 give (1 << 4) | 15 = 31.
            raw[(j++)] = ((byte) (hi << 4 | lo));
        }
        // Any bad character stops the loop and the whole input is rejected; no partial array is
        // returned.
        if (invalid) {
            throw new IllegalArgumentException("Invalid hexadecimal digit: " + hexString);
        }
        return raw;
    }
}
