/*
 * Plain data holder with public title, count and text fields and no logic.
 */
package unnamed;

public final class ImageEntry2
{

    public String title;
    public int count;
    public String text;

    public ImageEntry2()
    {
        super();
    }
}
