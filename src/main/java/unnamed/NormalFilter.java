package unnamed;

/**
 * The picture as it is.
 */
public final class NormalFilter extends GlFilter {
}
