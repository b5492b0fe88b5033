package app.hex;

/**
 * Tabelle di lookup per la codifica e decodifica hex
 */
public abstract class HexTables {

    public static final int[] hexPairs; // es: 0x72 -> ('7' << 8) | '2'

    static {
        // Codifica (lowercase) in coppie di char
        int[] lowerTable = new int[256];
        final String digits = "0123456789abcdef";
        for (int i = 0; i < 256; i++) {
            // Packs two chars into one int, high-nibble digit in bits 8-15 and low-nibble digit in
            // bits 0-7. For example, 0x3c gives ('3' << 8) | 'c'.
            int hi = (digits.charAt((i >> 4) & 0xf)) << 8;
            int lo = digits.charAt(i & 0xf);
            lowerTable[i] = hi | lo;
        }
        hexPairs = lowerTable;

        // Codifica (uppercase) in coppie di char
        int[] upperTable = new int[256];
        final String digitsUpper = "0123456789ABCDEF";
        for (int i = 0; i < 256; i++) {
            // Same packing as the lowercase table, with 'A'-'F' for nibbles 10-15.
            int hi = (digitsUpper.charAt((i >> 4) & 0xf)) << 8;
            int lo = digitsUpper.charAt(i & 0xf);
            upperTable[i] = hi | lo;
        }

        // Tabelle di decodifica: rappresentazione con -1 per caratteri non validi
        final String lower = "0123456789abcdef";
        final String upper = "0123456789ABCDEF";

        // Decodifica tabella char -> 0..15 (int)
        int[] digitValues = new int[256];
        // -1 marks every byte value that is not a hex digit, so lookups never return a false 0.
        for (int i = 0; i < 256; i++) digitValues[i] = -1;
        for (int i = 0; i < lower.length(); i++) {
            char ch = lower.charAt(i);
            // A char can index the array directly because every hex digit is below 256.
            digitValues[ch] = i;
        }
        for (int i = 0; i < upper.length(); i++) {
            char ch = upper.charAt(i);
            // Upper- and lowercase letters map to the same value, so decoding ignores case.
            digitValues[ch] = i;
        }

        // Decodifica tabella char -> 0..15 (long)
        long[] longDigitValues = new long[256];
        // Same -1 sentinel as the int table, widened to long.
        for (int i = 0; i < longDigitValues.length; i++) longDigitValues[i] = -1;

        for (int i = 0; i < lower.length(); i++) {
            char ch = lower.charAt(i);
            longDigitValues[ch] = i;
        }
        for (int i = 0; i < upper.length(); i++) {
            char ch = upper.charAt(i);
            longDigitValues[ch] = i;
        }
    }
}
