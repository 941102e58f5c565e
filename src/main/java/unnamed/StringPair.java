/*
 * Holds two public, mutable strings, first and second; both start out null.
 */
package unnamed;

public class StringPair {
    public String first;
    public String second;
}
