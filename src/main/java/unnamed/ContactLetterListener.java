/*
 * Moves the member-picker list to the first contact whose sort name begins with the letter picked
 * on the SideBar, and leaves the list where it is when no contact matches. It also carries two
 * static helpers. compressString encodes text with a named charset and hands the bytes to deflate,
 * which compresses them with a Deflater into a single zlib byte array.
 */
package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.groupchat.GroupMemberAddActivity;
import com.ralnevio.ui.views.SideBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public final class ContactLetterListener implements SideBar.LetterChangeListener
{
    private GroupMemberAddActivity activity;
    
    public ContactLetterListener(final GroupMemberAddActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLetterChanged(final String letter) {
        final GroupMemberAddActivity.GroupMemberAdapter adapter = this.activity.adapter;
        // Only the first character of the letter is used; an empty string throws
        // StringIndexOutOfBoundsException here.
        final char first = letter.charAt(0);
        // find the first entry whose sort name starts with the letter
        int position = 0;
        while (true) {
            // Linear scan over the adapter's data; running past the end marks no match with -1.
            if (position >= adapter.getCount()) {
                position = -1;
                break;
            }
            // Compares with the upper-cased sort letter, so the side bar must send
            // upper-case letters.
            if (((UserProfileBean)adapter.data.get(position)).second.toUpperCase().charAt(0) == first) {
                break;
            }
            position++;
        }
        if (position != -1) {
            this.activity.listView.setSelection(position);
        }
    }
    
    public ContactLetterListener() {}
    
    public static byte[] compressString(final String text, final String charsetName) throws IOException {
        // Empty input returns null, not an empty array; charsetName names the charset used to encode.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // An unknown charset name makes getBytes throw UnsupportedEncodingException, which is an
        // IOException.
        return deflate(text.getBytes(charsetName));
    }
    
    public static byte[] deflate(final byte[] input) throws IOException {
        if (input == null || input.length <= 0) {
            return null;
        }
        final Deflater deflater = new Deflater();
        deflater.setInput(input);
        deflater.finish();
        final byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Each deflate call fills up to 8192 bytes, so a 20000-byte output arrives as writes
            // of 8192, 8192 and 3616.
            while (!deflater.finished()) {
                byteArrayOutputStream.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
        }
        catch (Throwable e) {
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
            throw e;
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
        // collected bytes.
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
