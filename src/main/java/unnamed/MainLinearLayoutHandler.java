/*
 * Handler that applies the message's what value as the background style of every layout in
 * MainLinearLayout's static list, walking the list by index each time a message arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.layout.MainLinearLayout;

/**
 * 按消息改变各 MainLinearLayout 的背景
 *
 */
public final class MainLinearLayoutHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        for (int i = 0; i < MainLinearLayout.getLayouts().size(); i++) {
            MainLinearLayout.getLayouts().get(i);
            MainLinearLayout.setBackgroundStyle((MainLinearLayout) MainLinearLayout.getLayouts().get(i), msg.what);
        }
    }
}
