/*
 * Plain holder for one album row: a name, an image count, a cover path and a badge flag.
 */
package unnamed;

public final class AlbumInfo {
	public String name;

	public int count;

	public String cover;

	public boolean hasBadge;

	public AlbumInfo() {
	}

	public AlbumInfo(String name, String cover) {
		this.name = name;
		this.count = 1;
		this.cover = cover;
	}

	/**
	 * The byte parameter only selects this overload, which builds an empty badged entry with a
	 * count of 0.
	 */
	public AlbumInfo(String name, String cover, byte fake) {
		this.name = name;
		this.count = 0;
		this.cover = cover;
		this.hasBadge = true;
	}
}
