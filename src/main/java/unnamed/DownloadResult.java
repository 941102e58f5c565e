/*
 * Holder pairing a downloaded input stream with its content type and length.
 */
package unnamed;

import java.io.InputStream;

public final class DownloadResult {
	public InputStream stream;
	public String contentType;
	public long length;
}
