package unnamed;

/**
 * The AES key schedule's round constants: entry i is x^(i-1) in GF(2^8), entry 0 unused.
 */
public final class AesRcon {
    public static final int[] table = new int[15];

    static {
        table[1] = 1;
        for (int i = 2; i < table.length; i++) {
            table[i] = multiply(table[i - 1], 2);
        }
    }

    /** Multiplies in GF(2^8) modulo the AES polynomial x^8 + x^4 + x^3 + x + 1. */
    static int multiply(int a, int b) {
        int product = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                product ^= a;
            }
            a = (a << 1) ^ ((a & 0x80) != 0 ? 0x11b : 0);
            b >>>= 1;
        }
        return product;
    }

    private AesRcon() {
    }
}
