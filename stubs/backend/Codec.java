package backend;

/** The backend's side of the packet codec: the client's own codec class, unnamed.ｲ. */
final class Codec {

    private Codec() {
    }

    static int encodedSize(int n) {
        return unnamed.ｲ.ˋ(n);
    }

    static int encode(byte[] plain, byte[] key, byte[] out) throws Exception {
        return unnamed.ｲ.ˊ(plain, plain.length, key, out, out.length);
    }

    static int decode(byte[] in, byte[] key, byte[] out) throws Exception {
        return unnamed.ｲ.ˋ(in, in.length, key, out, out.length);
    }
}
