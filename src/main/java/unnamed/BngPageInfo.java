/*
 * Package-visible holder for a path, url, title, width and height, with no behavior.
 */
package unnamed;

public final class BngPageInfo {

	String path;
	String url;
	String title;
	int width;
	int height;

}
