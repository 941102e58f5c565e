/*
 * Plain holder for an item's id, name and type; the no-argument constructor leaves id and type at
 * 0 and name null.
 */
package unnamed;

public final class ItemInfo
{
    String name;
    int id;
    int type;
    
    public ItemInfo(final int id, final String name, final int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
    
    public ItemInfo() {
    }
}
