package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ImageView;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.ChanceApplication;

/**
 * Shows a team's icon by team id: the icon key comes from the team's info (kept per team), the
 * picture through the app's Picasso. The view's tag holds the team id, so a view recycled for
 * another team in the meantime is left alone.
 */
public final class PicassoImageLoader {

    private static PicassoImageLoader instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<String> iconKeys = new SparseArray<String>();

    private PicassoImageLoader() {
    }

    public static synchronized PicassoImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PicassoImageLoader();
        }
        return instance;
    }

    /**
     * With refresh the team's info is read again, so a changed icon shows.
     */
    public void bind(final int teamId, boolean refresh, final ImageView view) {
        view.setTag(Integer.valueOf(teamId));
        String key;
        synchronized (iconKeys) {
            key = refresh ? null : iconKeys.get(teamId);
        }
        if (key != null) {
            show(teamId, key, view);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String iconKey = null;
                try {
                    TmMode team = ChanceApplication.getAccountInfo().getTeamInfo(teamId);
                    if (team != null) {
                        iconKey = team.getTmIcon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (iconKey == null || iconKey.length() == 0) {
                    return;
                }
                synchronized (iconKeys) {
                    iconKeys.put(teamId, iconKey);
                }
                final String shownKey = iconKey;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(teamId, shownKey, view);
                    }
                });
            }
        }).start();
    }

    /**
     * Keeps a team's new icon key, so the next bind shows it without reading the team again.
     */
    public void cacheIcon(int teamId, String key) {
        synchronized (iconKeys) {
            iconKeys.put(teamId, key);
        }
    }

    private void show(int teamId, String key, ImageView view) {
        if (!Integer.valueOf(teamId).equals(view.getTag())) {
            return;
        }
        try {
            ChanceApplication.getEncryptor().loadAvatarImage(key).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
