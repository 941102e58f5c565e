/*
 * Shares an activity item to WeChat when the app is installed. The image URL is the activity
 * directory plus the first URL; the page is the second detail URL and the text is the first
 * description. The item is queued in WXEntryActivity.pendingShares before WechatShareHelper is
 * called. Without WeChat, a toast is shown and the dialog closed.
 */
package unnamed;

import android.view.View;

import android.widget.Toast;
import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

final class ShareToWeChatListener implements View.OnClickListener {
    private ActivityItemAdapter host;
    private ConfirmDialog dialog;
    private ActivityItemMode item;

    ShareToWeChatListener(ActivityItemAdapter adapter, ConfirmDialog dialog, ActivityItemMode item) {
        this.host = adapter;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (WXAPIFactory.createWXAPI(this.host.activity, "YOUR_WX_APP_ID").isWXAppInstalled()) {
            // Any exception while reading the item's lists, such as fewer than two detail URLs,
            // returns at once with the dialog left open.
            try {
                String imageUrl = AppConstants.activityDir + ((String) this.item.getUrls().get(0));
                String webpageUrl = (String) this.item.getDetlUrls().get(1);
                String text = (String) this.item.getDetlDescs().get(0);
                this.dialog.dismiss();
                Map intent = new HashMap<>();
                intent.put("activity", this.item);
                // The item is queued before the share call. If that call throws, the whole queue
                // is cleared.
                WXEntryActivity.pendingShares.add(intent);
                try {
                    WechatShareHelper.shareWebpage(this.host.activity, imageUrl, webpageUrl, text);
                    return;
                } catch (Exception e) {
                    if (WXEntryActivity.pendingShares != null && WXEntryActivity.pendingShares.size() > 0) {
                        WXEntryActivity.pendingShares.clear();
                        return;
                    }
                    return;
                }
            } catch (Exception e2) {
                return;
            }
        }
        CustomToast.makeToast(this.host.activity, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
