/*
 * Plain mutable item with public fields. The constructor gives the text fields empty strings
 * rather than null and clears level, flags and checked.
 */
package unnamed;

public final class SelectableItem
{
    public int count;
    public int flags;
    public int index;
    public int level;
    public String summary;
    public String title;
    public String url;
    
    public SelectableItem()
    {
        this.title = "";
        this.summary = "";
        this.url = "";
        this.level = 0;
        this.checked = false;
        this.flags = 0;
    }
    
    public boolean checked;
}
