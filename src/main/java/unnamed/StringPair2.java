/*
 * Plain holder of a name string and a value string.
 */
package unnamed;

public final class StringPair2 {

  String name;

  String value;
}
