/*
 * Handler that applies the message's what value as the background style of every layout in
 * MainRelativeLayout's static list, walking the list by index each time a message arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.layout.MainRelativeLayout;

/**
 * 按消息改变各 MainRelativeLayout 的背景
 *
 */
public final class MainRelativeLayoutHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        for (int i = 0; i < MainRelativeLayout.getLayouts().size(); i++) {
            MainRelativeLayout.getLayouts().get(i);
            MainRelativeLayout.setBackgroundStyle((MainRelativeLayout) MainRelativeLayout.getLayouts().get(i), msg.what);
        }
    }
}
