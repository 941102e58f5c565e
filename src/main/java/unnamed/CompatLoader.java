/*
 * Empty package-private final class with no members; RemoteInputCompat's static initializer
 * creates one instance.
 */
package unnamed;

final class CompatLoader {
}
