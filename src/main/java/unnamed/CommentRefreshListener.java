/*
 * Holds two separate pieces of code: a pull-to-refresh listener for MoreCommentActivity and a
 * static AES-128 encryptor. onRefresh either steps the activity's comment id down and starts a new
 * LoadCommentsTask, or marks the list and shows a toast. encrypt sets the static blockColumns,
 * keyWords, rounds and roundKeys fields, and the private helpers read them, so encrypt must run
 * before encryptBlock. encryptBlock chains subBytes, shiftRows, the column mixing built on
 * multiply, and addRoundKey over the schedule that encrypt builds.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.ralnevio.ui.diary.MoreCommentActivity;
import com.ralnevio.ui.layout.PullLoadListView;

import java.lang.reflect.Array;

public final class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private static int blockColumns;
    private static int keyWords;
    private static int rounds;
    private static byte[][] roundKeys;
    private MoreCommentActivity activity;

    public CommentRefreshListener(MoreCommentActivity moreCommentActivity) {
        this.activity = moreCommentActivity;
    }

    @Override
    public final void onRefresh() {
        // Nothing happens until the activity reports its initial load as done.
        if (MoreCommentActivity.isInitialLoaded(this.activity)) {
            // The id is decremented before the task is built and run; for example, an id of 5
            // becomes 4. At 1 or below the else path runs instead.
            if (MoreCommentActivity.getLastCommentId(this.activity) > 1) {
                MoreCommentActivity.decrementLastCommentId(activity);
                MoreCommentActivity.setLoadTask(activity, activity.new LoadCommentsTask(MoreCommentActivity.getSelf(activity)));
                CommonUtils.executeTask(MoreCommentActivity.getLoadTask(activity));
                return;
            }
            // The list's state is set to 3 and its header redrawn before the no_more toast is
            // shown.
            PullLoadListView pullLoadListView = this.activity.commentList;
            pullLoadListView.state = 3;
            pullLoadListView.updateHeader();
            ToastUtil.makeToast(MoreCommentActivity.getSelf(this.activity), this.activity.getResources().getString(R.string.no_more), Toast.LENGTH_SHORT).show();
        }
    }

    public CommentRefreshListener() {
    }

    // Applies the S-box to every byte of a key word.
    private static byte[] subWord(byte[] word) {
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) AesSBox.table[word[i] & 0xff];
        }
        return result;
    }

    /**
     * Column c of the state is XORed with key word blockColumns * round + c, with byte r of that
     * word going to row r. Round 0 uses words 0 to 3 and round 10 uses words 40 to 43. A new array
     * is returned and the input is left unchanged.
     */
    private static byte[][] addRoundKey(byte[][] state, byte[][] schedule, int round) {
        int[] dimensions = {state.length, state[0].length};
        byte[][] result = (byte[][]) Array.newInstance(byte.class, dimensions);
        for (int column = 0; column < blockColumns; column++) {
            for (int row = 0; row < 4; row++) {
                result[row][column] = (byte) (state[row][column] ^ schedule[blockColumns * round + column][row]);
            }
        }
        return result;
    }

    private static byte[][] subBytes(byte[][] state) {
        int[] dimensions = {state.length, state[0].length};
        // A new state is built, and & 0xff maps negative Java bytes to table indexes 128 to 255.
        byte[][] result = (byte[][]) Array.newInstance(byte.class, dimensions);
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < blockColumns; column++) {
                result[row][column] = (byte) AesSBox.table[state[row][column] & 0xff];
            }
        }
        return result;
    }

    // Rotates row n of the state left by n positions, in place.
    private static byte[][] shiftRows(byte[][] state) {
        // The copy is needed because writing straight into the row would overwrite bytes that are
        // still to be read; row 1 [a,b,c,d] becomes [b,c,d,a].
        byte[] rowCopy = new byte[4];
        for (int row = 1; row < 4; row++) {
            for (int column = 0; column < blockColumns; column++) {
                rowCopy[column] = state[row][(column + row) % blockColumns];
            }
            for (int column = 0; column < blockColumns; column++) {
                state[row][column] = rowCopy[column];
            }
        }
        return state;
    }

    // Multiplication in GF(2^8) reduced by the AES polynomial.
    private static byte multiply(byte a, byte b) {
        byte product = 0;
        // a is shifted as an unsigned value, so even a negative byte reaches 0 within eight steps.
        for (; a != 0; a = (byte) ((a & 0xff) >> 1)) {
            if ((a & 1) != 0) {
                product ^= b;
            }
            // When b's top bit is shifted out, the XOR with 0x1b brings the value back into the
            // field; multiply(2, 0x80) gives 0x1b.
            byte highBit = (byte) (b & 0x80);
            b <<= 1;
            if (highBit != 0) {
                b ^= 0x1b;
            }
        }
        return product;
    }

    private static byte[] encryptBlock(byte[] block) {
        byte[] output = new byte[block.length];
        int[] dimensions = {4, blockColumns};
        byte[][] state = (byte[][]) Array.newInstance(byte.class, dimensions);
        for (int i = 0; i < block.length; i++) {
            // The state is loaded column by column: state[r][c] takes block[4c + r], so block[4]
            // lands in row 0, column 1.
            state[i / 4][i % 4] = block[(i % 4 << 2) + i / 4];
        }
        byte[][] current = addRoundKey(state, roundKeys, 0);
        // Rounds 1 to 9 are full rounds. The final round after the loop leaves out the column
        // mixing.
        for (int round = 1; round < rounds; round++) {
            byte[][] mixed = shiftRows(subBytes(current));
            int[] column = new int[4];
            // Each new byte depends on all four old bytes of the column, so the results go into
            // the int buffer first and are written back only after all four are computed.
            for (int c = 0; c < 4; c++) {
                column[0] = multiply((byte) 2, mixed[0][c]) ^ multiply((byte) 3, mixed[1][c]) ^ mixed[2][c] ^ mixed[3][c];
                column[1] = mixed[0][c] ^ multiply((byte) 2, mixed[1][c]) ^ multiply((byte) 3, mixed[2][c]) ^ mixed[3][c];
                column[2] = mixed[0][c] ^ mixed[1][c] ^ multiply((byte) 2, mixed[2][c]) ^ multiply((byte) 3, mixed[3][c]);
                column[3] = multiply((byte) 3, mixed[0][c]) ^ mixed[1][c] ^ mixed[2][c] ^ multiply((byte) 2, mixed[3][c]);
                for (int row = 0; row < 4; row++) {
                    mixed[row][c] = (byte) column[row];
                }
            }
            current = addRoundKey(mixed, roundKeys, round);
        }
        byte[][] last = addRoundKey(shiftRows(subBytes(current)), roundKeys, rounds);
        // The state is written back in the same column order that was used to load it.
        for (int i = 0; i < output.length; i++) {
            output[(i % 4 << 2) + i / 4] = last[i / 4][i % 4];
        }
        return output;
    }

    // AES-128 block by block; pads with 0x80 followed by zeros and always adds at least one padding byte.
    public static byte[] encrypt(byte[] data, byte[] key) {
        blockColumns = 4;
        keyWords = 4;
        rounds = 10;
        // The padding is 1 to 16 bytes long. For example, 20 data bytes give 12 padding bytes and
        // a 32-byte output, while 16 data bytes give a whole extra block made of 0x80 and 15
        // zeros.
        int paddingLength = 16 - data.length % 16;
        byte[] padding = new byte[paddingLength];
        padding[0] = -128;
        for (int i = 1; i < paddingLength; i++) {
            padding[i] = 0;
        }
        byte[] output = new byte[data.length + paddingLength];
        byte[] block = new byte[16];
        // The schedule holds 44 four-byte words, four for each of round keys 0 to 10.
        int[] dimensions = {blockColumns * (rounds + 1), 4};
        byte[][] schedule = (byte[][]) Array.newInstance(byte.class, dimensions);
        // The first four words are the key bytes taken four at a time, so key needs at least 16
        // bytes.
        for (int word = 0; word < keyWords; word++) {
            schedule[word][0] = key[word << 2];
            schedule[word][1] = key[(word << 2) + 1];
            schedule[word][2] = key[(word << 2) + 2];
            schedule[word][3] = key[(word << 2) + 3];
        }
        for (int word = keyWords; word < blockColumns * (rounds + 1); word++) {
            byte[] temp = new byte[4];
            for (int j = 0; j < 4; j++) {
                temp[j] = schedule[word - 1][j];
            }
            // Every fourth word rotates the previous word left by one byte, substitutes its bytes,
            // and XORs the first byte with AesRcon.table[word / 4]; for example, word 4 uses entry
            // 1.
            if (word % keyWords == 0) {
                temp = subWord(new byte[]{temp[1], temp[2], temp[3], temp[0]});
                temp[0] ^= AesRcon.table[word / keyWords] & 0xff;
            } else if (keyWords > 6 && word % keyWords == 4) {
                temp = subWord(temp);
            }
            // Each new word is the XOR of the word four places back and temp.
            byte[] previous = schedule[word - keyWords];
            byte[] next = new byte[previous.length];
            for (int j = 0; j < previous.length; j++) {
                next[j] = (byte) (previous[j] ^ temp[j]);
            }
            schedule[word] = next;
        }
        roundKeys = schedule;
        int paddingIndex = 0;
        int position;
        // Bytes are gathered into the block. At each 16-byte boundary the full block is first
        // encrypted and copied to output at position - 16, and only then is the next byte stored.
        for (position = 0; position < data.length + paddingLength; position++) {
            if (position > 0 && position % 16 == 0) {
                block = encryptBlock(block);
                System.arraycopy(block, 0, output, position - 16, block.length);
            }
            if (position < data.length) {
                block[position % 16] = data[position];
            } else {
                block[position % 16] = padding[paddingIndex % 16];
                paddingIndex++;
            }
        }
        // The loop fills the final block but does not encrypt it, so it is encrypted here and
        // written to the last 16 bytes of output.
        if (block.length == 16) {
            byte[] encrypted = encryptBlock(block);
            System.arraycopy(encrypted, 0, output, position - 16, encrypted.length);
        }
        return output;
    }
}
