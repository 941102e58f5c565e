package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Texts of the diary lists: the writer's name, linked to the writer's profile, followed by the
 * people the diary was written with, each linked to theirs; and the HTML of a linked page.
 */
public final class TextFormatter {
    public static SpannableStringBuilder formatNickname(Activity activity, String nickName) {
        return new SpannableStringBuilder(nickName == null ? "" : nickName);
    }

    public static SpannableStringBuilder formatNickname(Activity activity, String nickName, int userId, List<AtMode> withList) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String name = nickName == null ? "" : nickName;
        text.append(name);
        text.setSpan(new ClickableLinkSpan(activity, userId, ChanceApplication.getLoginId()), 0, name.length(), 33);
        if (withList != null) {
            for (int i = 0; i < withList.size(); i++) {
                AtMode with = withList.get(i);
                text.append(i == 0 ? " with " : ", ");
                int start = text.length();
                text.append(with.getAtName() == null ? "" : with.getAtName());
                text.setSpan(new ClickableLinkSpan(activity, with.getAtCID(), ChanceApplication.getLoginId()), start, text.length(), 33);
            }
        }
        return text;
    }

    /** The page at url as text; empty when it can not be read. */
    public static String fetchHtml(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
