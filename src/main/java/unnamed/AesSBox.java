package unnamed;

/**
 * The AES substitution box, worked out at load time: each byte's inverse in GF(2^8) (0 for 0),
 * then the standard affine transform with the constant 0x63.
 */
public final class AesSBox {
    public static final int[] table = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int inverse = 0;
            for (int j = 1; j < 256 && i != 0; j++) {
                if (AesRcon.multiply(i, j) == 1) {
                    inverse = j;
                    break;
                }
            }
            int s = inverse;
            for (int shift = 1; shift <= 4; shift++) {
                s ^= ((inverse << shift) | (inverse >>> (8 - shift))) & 0xff;
            }
            table[i] = s ^ 0x63;
        }
    }

    private AesSBox() {
    }
}
