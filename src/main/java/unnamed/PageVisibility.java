package unnamed;

/**
 * A page of a pager that its host tells when to reload or when it is shown or hidden:
 * RelationFragment calls refreshList on its pages, PlaceFragment onPageShown and onPageHidden.
 * A page overrides those that its host calls.
 */
public interface PageVisibility {

    default void refreshList() {
    }

    default void onPageShown() {
    }

    default void onPageHidden() {
    }
}
