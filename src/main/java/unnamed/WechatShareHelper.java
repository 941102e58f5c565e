/*
 * Sends content to WeChat through its SDK. shareText sends a plain text message; shareWebpage
 * sends a link with an 80×80 thumbnail made from a local image file. Both use scene 1 and a
 * transaction id formed from a type prefix plus the current time in milliseconds. The static
 * methods never read the instance fields set by the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class WechatShareHelper {
	int kind;
	String value;

	public WechatShareHelper(int kind, String value) {
		this.kind = kind;
		this.value = value;
	}
	
	public WechatShareHelper() {
		
	}
	
	public static void shareText(Context con, String text) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(con, "YOUR_WECHAT_APP_ID");
		
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObject;
		msg.description = text;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond suffix keeps ids distinct between requests sent at different times.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		req.scene = 1;

		Bundle bundle = new Bundle();
		bundle.putString("key", "12346");
		req.toBundle(bundle);
		
		wxApi.sendReq(req);
	}

	public static boolean shareWebpage(Context con, String shareImage, String surl, String description) {
		//step1
		IWXAPI wxApi = WXAPIFactory.createWXAPI(con, "YOUR_WECHAT_APP_ID");

		//先判断是否存在该分享文件
		File f = new File(shareImage);
		// A missing image file returns false before any message is built or sent.
		if(!f.exists()){
			return false;
		}

		//step2
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = surl;

		//step3
		WXMediaMessage msg = new WXMediaMessage(webPage);

		//设置标题
		if (description != null && !description.equals("")) {
			msg.title = description;
		} else {
			msg.title = con.getResources().getString(R.string.app_name);
		}
		//设置描述
		msg.description = description;

		//设置缩略图片
		FileInputStream imageStream = null;
		try {
			imageStream = new FileInputStream(shareImage);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		Bitmap originalPic = BitmapFactory.decodeStream(imageStream);
		try {
			imageStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Scales to exactly 80×80 with filtering, ignoring the aspect ratio. The original bitmap
		// is recycled because only the thumbnail is kept.
		Bitmap resizePic = Bitmap.createScaledBitmap(originalPic,80, 80, true);
		originalPic.recycle();

		msg.thumbData = BngHpRecdAdapter.BngHpViewHolder.bitmapToBytes(resizePic);

		//step4
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = 1;

		// Returns whatever sendReq reports; a missing or unopenable file returns false earlier.
		return wxApi.sendReq(req);
	}
}
