/*
 * Mutable pair of an integer index and a text label, filled through setters.
 */
package unnamed;

public final class ImageTagHolder {

    int index;
    String label;

    
    public final void setIndex(int value) {
        index = value;
    }

    public final void setLabel(String value) {
        label = value;
    }

}
