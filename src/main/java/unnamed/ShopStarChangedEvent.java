package unnamed;

/**
 * Posted once the server has added or cancelled the shop's favourite; the presenter then flips its
 * own flag.
 */
public final class ShopStarChangedEvent {
}
