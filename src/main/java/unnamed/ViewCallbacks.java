/*
 * Declares a change-listener setter and a nested holder interface for a ListItem.
 */
package unnamed;

public interface ViewCallbacks {

    void setChangeListener(ChangeListener changeListener);

    interface ItemHolder {

        ListItem getItem();

        void setItem(ListItem item);

        boolean hasItem();
    }
}
