package unnamed;

/**
 * A label offered when writing a help request: its colour (ARGB) and its text.
 */
public final class ColorItem {
	public int kind;
	public String value;

	public ColorItem(int kind, String value) {
		this.kind = kind;
		this.value = value;
	}
}
