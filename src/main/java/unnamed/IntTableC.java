package unnamed;

/**
 * The third of the tables that ChanceApplication shifts at start; its values are not in the
 * sources (the project keeps its hidden tables hidden), so it holds none.
 */
public class IntTableC {
}
