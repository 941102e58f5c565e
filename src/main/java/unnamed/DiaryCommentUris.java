/*
 * Builds a fixed set of content Uris once, when the class initializes. For each one, decodeString
 * turns a run of stringTable into text, Uri.parse reads it, and onProvider swaps in
 * ChanceProvider's authority before the result goes into a public static final field. The static
 * block relies on stringTable and keyOffset already being assigned, which Java guarantees because
 * their declarations come before it in the source. diaryCommentUri is the field
 * BorderGuard.saveCommentIfNew uses for both its duplicate query and its insert.
 */
package unnamed;

import android.net.Uri;

import com.ralnevio.platform.common.database.ChanceProvider;

public final class DiaryCommentUris {
	/**
	 * Serves two roles: decodeString reads runs of it as successive differences between output
	 * bytes, and the static block reads single entries from it as len, size and sometimes offset
	 * arguments. Editing one entry can therefore change several decoded strings at once. Every
	 * call needs offset plus output length plus 2 to stay below the array length.
	 */
	private static final byte[] stringTable = new byte[]{7, -35, -50, -53, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7,
			-13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 29, -44, 7, 25, -33, -5, 11, 6, -2, 24, -38,
			12, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5,
			-1, -13, 67, -20, -28, 30, -51, 0, 40, -35, -7, 17, 24, -20, -17, 7, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52,
			-12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 24, -43, 3, -6, 5,
			45, -37, 7, -19, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2,
			3, -7, 13, 5, -1, -13, 67, -20, -28, 23, -33, -10, -1, 5, -3, -7, 26, 30, -35, 0, 30, -44, 9, -12, 1, -6,
			15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67,
			-20, -28, 11, -25, 44, -52, 1, 12, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11,
			-2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 29, -42, 11, -2, -8, -1, 3, -10, -1, -12, 1, -6, 15,
			-9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20,
			-28, 28, -6, 5, -27, 30, -53, 21, -19, 15, -13, 29, 3, 6, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2,
			63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 28, -37, 7, -19, 39, -24,
			-14, 0, 18, -6, 2, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2,
			3, -7, 13, 5, -1, -13, 67, -20, -28, 23, -33, -10, -1, 5, -3, -7, 26, 18, -24, 0, -15, 51, -51, 0, 15, -9,
			15, 18, -24, 0, -15, 40, -35, -7, 17, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13,
			11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 11, -25, 36, -37, 8, -9, -12, 1, -6, 15, -9, -6,
			58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 18,
			-24, 0, -15, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3,
			-7, 13, 5, -1, -13, 67, -20, -28, 10, -30, 14, -13, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53,
			-5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 25, -44, 9, 4, -9, 10, -12, 1, -6, 15,
			-9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20,
			-28, 11, -25, 42, -43, 2, 35, -37, 8, -9, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7,
			-13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 12, -18, -9, 10, 5, 27, -37, 8, -17, -7, -12,
			1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13,
			67, -20, -28, 18, -24, 0, -15, 39, -24, -8, -2, -3, -7, 26, 27, -43, -8, 9, 38, -33, -10, -1, 5, -3, -7,
			-12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1,
			-13, 67, -20, -28, 29, -44, 7, 8, 12, -18, -9, 10, 23, -38, 12, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12,
			2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 28, -37, 7, -19, 36, -21,
			-13, -1, 4, 1, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3,
			-7, 13, 5, -1, -13, 67, -20, -28, 17, -33, -5, 11, 6, -2, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2,
			63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 24, -43, 3, -6, 5, 17, 18,
			-24, -8, 11, -3, -13, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66,
			-2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 11, -25, 26, -18, -15, 43, -37, 8, -9, -12, 1, -6, 15, -9, -6, 58,
			11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 9, -19,
			-10, 10, -11, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3,
			-7, 13, 5, -1, -13, 67, -20, -28, 10, -30, 14, -13, 41, -37, 8, -9, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52,
			-12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 19, -22, -17, 20, 23,
			-33, -10, -1, 5, -3, -7, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55,
			-66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 11, -25, 42, -37, 7, -19, 40, -29, -10, -1, -12, 1, -6, 15,
			-9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20,
			-28, 11, -25, 32, -24, 0, -15, 38, -33, -5, 11, 6, -2, 28, -37, 8, -9, -12, 1, -6, 15, -9, -6, 58, 11, 0,
			-52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 18, -24, 0, -15,
			21, 18, -24, -8, -2, -3, -7, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2,
			55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 27, -37, 8, -17, -7, -12, 1, -6, 15, -9, -6, 58, 11, 0,
			-52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 10, -30, 14,
			-13, 19, 17, -19, -12, 8, 19, -19, -8, 12, -17, 7, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53,
			-5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 29, -48, 9, 4, -1, -12, 1, -6, 15, -9,
			-6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28,
			17, -33, -5, 36, -37, 2, 11, 39, -45, 10, 22, -33, -5, 34, -19, 4, -3, -12, 1, -6, 15, -9, -6, 58, 11, 0,
			-52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 12, -30, 5, 3,
			-11, 15, 6, 30, -51, 0, 2, 9, 7, -19, 1, 15, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7,
			-13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 27, -37, 8, -17, -7, 41, -34, 17, -8, -10,
			14, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5,
			-1, -13, 67, -20, -28, 13, -19, -14, 14, -9, 10, 5, 27, -37, 8, -17, -7, -12, 1, -6, 15, -9, -6, 58, 11, 0,
			-52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 11, -25, 42,
			-43, 2, 41, -42, -7, 38, -33, -5, 11, 6, -2, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7,
			-13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 11, -25, 42, -37, 7, -19, 39, -38, 12, -12,
			1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2, 63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13,
			67, -20, -28, 27, -37, 8, -17, -7, 54, -44, 2, 0, 8, -9, -6, -12, 1, -6, 15, -9, -6, 58, 11, 0, -52, -12, 2,
			63, -53, -5, 7, -13, 11, -2, 55, -66, -2, 3, -7, 13, 5, -1, -13, 67, -20, -28, 27, -37, 8, -17, -7, 39, -19,
			-11, 4, -13, 42, -35, 49, -51, 38, -33, -5, 11, 6, -2};
	/**
	 * Combined with offsets by bitwise OR, not addition; for each offset it meets here the bits do
	 * not overlap, so OR and sum agree. For example, 336 | 161 is 497, the same as 336 + 161. A
	 * different value, or one sharing bits with an offset, would move those reads to other table
	 * positions.
	 */
	private static int keyOffset = 161;
	/**
	 * Each Uri field is assigned exactly once in the static block, already pointed at the
	 * provider's authority, so callers can pass it directly to a ContentResolver.
	 */
	public static final Uri uri01;
	public static final Uri uri02;
	public static final Uri uri03;
	public static final Uri uri04;
	public static final Uri uri05;
	public static final Uri uri06;
	public static final Uri uri07;
	public static final Uri uri08;
	public static final Uri uri09;
	public static final Uri uri10;
	public static final Uri uri11;
	public static final Uri uri12;
	public static final Uri uri13;
	public static final Uri uri14;
	public static final Uri uri15;
	public static final Uri uri16;
	/**
	 * Used for both the query and the insert in BorderGuard.saveCommentIfNew, so its decoded path
	 * decides where diary comments are read and written.
	 */
	public static final Uri diaryCommentUri;
	public static final Uri uri18;
	public static final Uri uri19;
	public static final Uri uri20;
	public static final Uri uri21;
	public static final Uri uri22;
	public static final Uri uri23;
	public static final Uri uri24;
	public static final Uri uri25;
	public static final Uri uri26;
	public static final Uri uri27;
	public static final Uri uri28;
	public static final Uri uri29;
	public static final Uri uri30;
	public static final Uri uri31;
	public static final Uri uri32;
	public static final Uri uri33;

	// each character is the previous one minus the next table entry
	/** The app's tables are answered by ChanceProvider, under the authority it registers. */
	private static Uri onProvider(Uri uri) {
		// buildUpon copies the parsed Uri into a builder, and authority replaces only that
		// component, so the scheme, path, query and fragment from the decoded string are kept.
		return uri.buildUpon().authority(ChanceProvider.AUTHORITY).build();
	}

	/**
	 * Returns an interned string of 58 - len characters. The first byte is 99 - 2 * size, and each
	 * following byte subtracts a table entry read four places past the current offset. len must
	 * stay below 58: len 58 gives an empty array whose first write throws, and anything larger
	 * gives a negative array size.
	 */
	private static String decodeString(short offset, byte len, short size) {
		int value;
		byte[] table = stringTable;
		// For example, len 50 gives an 8-byte output, and len 16, as passed in two calls below,
		// gives 42 bytes.
		byte[] out = new byte[58 - len];
		int index = -1;
		int last = out.length - 1;
		// The first byte depends only on size, not on the table; size 10 would give 79. Only the
		// low 8 bits survive the byte cast, so values outside -128..127 wrap.
		value = 99 - (size * 2);
		while (true) {
			++index;
			out[index] = ((byte) value);
			// Breaking right after the last write means only out.length - 1 differences are read,
			// at table indices offset + 4 up to offset + out.length + 2.
			if (index == last) {
				break;
			}
			// The +4 shifts every read four entries past the offset passed in, and incrementing
			// offset walks the run one entry per output byte.
			value -= table[offset + 4];
			++offset;
		}

		// The String(byte[], int hibyte) constructor with hibyte 0 maps each byte b to the char b
		// & 0xFF, so results are limited to codes 0 to 255 with no charset lookup. intern makes
		// repeated equal results share one instance.
		return new String(out, 0).intern();
	}

	static {
		// Runs once, when the class is first initialized. An exception from any decode or parse
		// here makes initialization fail, so every field of the class becomes unusable, not only
		// the one being built.
		Uri.parse(decodeString((short) 907, stringTable[334], (short) stringTable[12]));
		// 336 | keyOffset is 497. Here len comes from the table entry at index 984, and size for
		// every call in this block comes from the entry at index 12.
		uri01 = onProvider(Uri.parse(decodeString((short) (336 | keyOffset), stringTable[984], (short) stringTable[12])));
		uri02 = onProvider(Uri.parse(decodeString((short) 207, stringTable[84], (short) stringTable[12])));
		// The offset here is itself a table entry, widened from byte to short with its sign kept,
		// so the start position depends on that entry's value.
		uri03 = onProvider(Uri.parse(decodeString((short) stringTable[871], stringTable[7], (short) stringTable[12])));
		uri04 = onProvider(Uri.parse(decodeString((short) 871, stringTable[288], (short) stringTable[12])));
		uri05 = onProvider(Uri.parse(decodeString((short) (keyOffset | 266), stringTable[1281], (short) stringTable[12])));
		uri06 = onProvider(Uri.parse(decodeString((short) 462, stringTable[1281], (short) stringTable[12])));
		uri07 = onProvider(Uri.parse(decodeString((short) 1118, stringTable[288], (short) stringTable[12])));
		uri08 = onProvider(Uri.parse(decodeString((short) 1501, stringTable[499], (short) stringTable[12])));
		uri09 = onProvider(Uri.parse(decodeString((short) 1331, stringTable[7], (short) stringTable[12])));
		uri10 = onProvider(Uri.parse(decodeString((short) 1200, stringTable[288], (short) stringTable[12])));
		uri11 = onProvider(Uri.parse(decodeString((short) 125, stringTable[46], (short) stringTable[12])));
		Uri.parse(decodeString((short) 333, stringTable[12], (short) stringTable[12]));
		uri12 = onProvider(Uri.parse(decodeString((short) 291, stringTable[7], (short) stringTable[12])));
		// Subtracting one from the len entry makes this string one byte longer than the others
		// decoded with the unmodified entry at index 84.
		uri13 = onProvider(Uri.parse(decodeString((short) 710, (byte) (stringTable[84] - 1), (short) stringTable[12])));
		Uri.parse(decodeString((short) 946, stringTable[7], (short) stringTable[12]));
		uri14 = onProvider(Uri.parse(decodeString((short) 1236, stringTable[173], (short) stringTable[12])));
		uri15 = onProvider(Uri.parse(decodeString((short) (86 | keyOffset), stringTable[28], (short) stringTable[12])));
		uri16 = onProvider(Uri.parse(decodeString((short) 85, stringTable[84], (short) stringTable[12])));
		diaryCommentUri = onProvider(Uri.parse(decodeString((short) 1544, stringTable[42], (short) stringTable[12])));
		uri18 = onProvider(Uri.parse(decodeString((short) 1154, stringTable[11], (short) stringTable[12])));
		uri19 = onProvider(Uri.parse(decodeString((short) 1284, stringTable[497], (short) stringTable[12])));
		uri20 = onProvider(Uri.parse(decodeString((short) 1076, stringTable[7], (short) stringTable[12])));
		Uri.parse(decodeString((short) 1373, stringTable[499], (short) stringTable[12]));
		uri21 = onProvider(Uri.parse(decodeString((short) (590 | keyOffset), stringTable[984], (short) stringTable[12])));
		// A literal len of 16 gives a 42-byte string, since 58 - 16 is 42.
		uri22 = onProvider(Uri.parse(decodeString((short) 574, (byte) 16, (short) stringTable[12])));
		uri23 = onProvider(Uri.parse(decodeString((short) 788, stringTable[499], (short) stringTable[12])));
		Uri.parse(decodeString((short) 615, stringTable[535], (short) stringTable[12]));
		// 1300 | 161 is 1461. With no shared bits, OR and sum match, as they do for the other
		// keyOffset calls (266 gives 427, 86 gives 247 and 590 gives 751).
		uri24 = onProvider(Uri.parse(decodeString((short) (1300 | keyOffset), stringTable[84], (short) stringTable[12])));
		uri25 = onProvider(Uri.parse(decodeString((short) 390, stringTable[984], (short) stringTable[12])));
		uri26 = onProvider(Uri.parse(decodeString((short) 170, stringTable[984], (short) stringTable[12])));
		uri27 = onProvider(Uri.parse(decodeString((short) 988, (byte) 16, (short) stringTable[12])));
		uri28 = onProvider(Uri.parse(decodeString((short) 668, stringTable[7], (short) stringTable[12])));
		// The offset and size both come from the same entry at index 12.
		uri29 = onProvider(Uri.parse(decodeString((short) stringTable[12], stringTable[499], (short) stringTable[12])));
		uri30 = onProvider(Uri.parse(decodeString((short) 1416, stringTable[46], (short) stringTable[12])));
		uri31 = onProvider(Uri.parse(decodeString((short) 1029, stringTable[497], (short) stringTable[12])));
		uri32 = onProvider(Uri.parse(decodeString((short) 534, stringTable[84], (short) stringTable[12])));
		uri33 = onProvider(Uri.parse(decodeString((short) 831, stringTable[84], (short) stringTable[12])));
	}
}
