/*
 * Scrolls the group member list to the first person whose name starts with the letter picked on
 * the side bar. The class also holds a 16-round decrypt of one 8-byte block under a 16-byte key,
 * built on big-endian int/byte conversion; onLetterChanged does not call it.
 */
package unnamed;

import com.ralnevio.ui.groupchat.GroupSelectPeople;
import com.ralnevio.ui.views.SideBar;

public final class LetterIndexListener implements SideBar.LetterChangeListener {

	private GroupSelectPeople people;

	public LetterIndexListener() {
	}

	/**
	 * Big-endian: b[0] holds the most significant byte.
	 */
	private static byte[] intToBytes(int value) {
		byte[] b = new byte[4];
		b[3] = (byte) (value & 0xff);
		b[2] = (byte) ((0xff00 & value) >> 8);
		b[1] = (byte) ((0xff0000 & value) >> 16);
		// ~0xffffff keeps the top byte, and the byte cast discards the sign bits left by >> 24.
		b[0] = (byte) ((~0xffffff & value) >> 24);
		return b;
	}

	private static int bytesToInt(byte[] b) {
		// Each shifted byte is masked so that the sign extension of a negative byte does not spill
		// into the other positions.
		return b[0] << 24 & ~0xffffff | b[1] << 16 & 0xff0000 | b[2] << 8 & 0xff00 | b[3] & 0xff;
	}

	// 用16轮TEA解密一个8字节块, key为16字节
	static void decryptBlock(byte[] in, byte[] key, byte[] out) {
		// in must hold at least 8 bytes and key 16; in gives the words a and b, key gives four
		// words, and out receives 8 bytes in the same order.
		int[] keys = new int[4];
		byte[] temp = new byte[4];
		for (int i = 0; i < 4; i++) {
			temp[i] = in[i];
		}
		int a = bytesToInt(temp);
		for (int i = 4; i < 8; i++) {
			temp[i - 4] = in[i];
		}
		int b = bytesToInt(temp);
		int k = 0;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				temp[j] = key[k];
				k++;
			}
			keys[i] = bytesToInt(temp);
		}
		// The starting sum, the step added each round and the 16-round count belong together;
		// changing one alone changes every output.
		int sum = -478700656;
		for (int n = 0; n < 16; n++) {
			// (x >> 5 & 0x7ffffff) is an unsigned right shift by 5, since the mask keeps exactly
			// the 27 low bits.
			b -= (a << 4) + keys[2] ^ a + sum ^ (a >> 5 & 0x7ffffff) + keys[3];
			a -= (b << 4) + keys[0] ^ b + sum ^ (b >> 5 & 0x7ffffff) + keys[1];
			sum += 1640531527;
		}
		byte[] first = intToBytes(a);
		for (int j = 0; j < 4; j++) {
			out[j] = first[j];
		}
		byte[] second = intToBytes(b);
		for (int j = 0; j < 4; j++) {
			out[j + 4] = second[j];
		}
	}

	public LetterIndexListener(GroupSelectPeople people) {
		this.people = people;
	}

	@Override
	public void onLetterChanged(String letter) {

		GroupSelectPeople.SelectPeopleAdapter adapter = people.adapter;
		// Only the first character of letter is compared, against the uppercased first character
		// of each entry's second field, so letter must be non-empty and upper case to match.
		char firstLetter = letter.charAt(0);
		int index = 0;
		while (true) {
			if (index >= adapter.getCount()) {
				// -1 marks no match and leaves the list where it is.
				index = -1;
				break;
			}
			if (((UserProfileBean) adapter.people.get(index)).second.toUpperCase().charAt(0) == firstLetter) {
				break;
			}
			index++;
		}
		if (index != -1) {
			people.listView.setSelection(index);
		}
	}
}
