package unnamed;

/**
 * Holds the app's listener interface that the shrinker folded into the support library's
 * FragmentManager (callers that hold a fragment manager use android.support.v4.app.FragmentManager).
 */
public final class FragmentManagerCompat {

    private FragmentManagerCompat() {
    }

    /** Set on the layouts that report keyboard and corpus changes; they only hold it. */
    public interface OnCorpusSelectedListener {
    }
}
