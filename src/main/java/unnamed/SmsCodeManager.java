/*
 * Holds the state of an SMS verification flow: the cached server list, a one-second countdown
 * timer and the LoginView callback that receives UI changes. SendCodeTask builds its query with
 * buildSignedParams and calls startCountdown on a 0 result. Each CountdownTask tick posts to the
 * UI thread, and that tick calls cancelCountdown once the count reaches zero. Static helpers
 * validate phone numbers and map verify and send status codes to message text.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ralnevio.ui.home.ChanceApplication;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsCodeManager {

  /**
   * The countdown now running, or null. startCountdown replaces it and cancelCountdown clears it.
   */
  public CountdownTask countdownTask = null;

  /**
   * One timer thread named "clock" is shared by every countdown of this manager. Cancelling a task
   * does not stop this thread.
   */
  Timer timer = new Timer("clock");
  public LoginView callback = null;
  Context context;

  /** highest index is 35 */
  static final char[] ALPHABET = new char[] {
      'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
      'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
  };

  /**
   * Filled lazily by SendCodeTask from the account's VfSrvMode, and null until then.
   */
  List<String> serverUrls;

  public SmsCodeManager(LoginView callback) {
    this.callback = callback;
    // Uses the application component's context, so the manager does not hold the LoginView as its
    // context.
    context = ChanceApplication.getAppComponent().context();
  }

  /** 验证手机号码是否合法 */
  public static boolean isValidPhone(String phone) {
    if (isBlank(phone)) {
      return false;
    }
    // Accepts exactly 11 digits starting with 1, for example "1" followed by ten digits. The
    // anchors make find() require the whole string to match, so 10 or 12 digits fail.
    Pattern p = Pattern.compile("^1[0-9]{10}$");
    Matcher m = p.matcher(phone);
    return m.find();
  }

  public static boolean isBlank(String str) {
    // Whitespace-only strings count as blank, so "  " is rejected before the pattern runs.
    return str == null || str.trim().equals("");
  }

  static String buildSignedParams(SmsCodeManager smsCodeManager,
      HashMap params) {
    // Builds a 16-byte key from random ALPHABET characters chosen with SecureRandom; nextInt(36)
    // covers indices 0 to 35.
    byte[] key = new byte[16];
    Random random = new SecureRandom();
    for (int i = 0; i < 16; ++i) {
      key[i] = (byte) ALPHABET[random.nextInt(36)];
    }
    // The last byte is then overwritten with 0, so only the first 15 bytes are random characters.
    key[15] = 0;

    String sessionid = UUID.randomUUID().toString();
    String installID = Settings.System.getString(smsCodeManager.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    int osVersionCode = Build.VERSION.SDK_INT;
    String brand = Build.BRAND;
    String device = Build.DEVICE;
    String id = Build.ID;
    String manufactor = Build.MANUFACTURER;
    String model = Build.MODEL;
    String deviceId = Build.SERIAL;
    long time = new Date().getTime();

    // Collects the device fields, each prefixed "&name=", so the text begins with "&install_id=".
    StringBuilder othersBuilder = new StringBuilder();
    othersBuilder
        .append("&install_id=").append(installID)
        .append("&osVersionCode=").append(osVersionCode)
        .append("&brand=").append(brand)
        .append("&device=").append(device)
        .append("&id=").append(id)
        .append("&manufactor=").append(manufactor)
        .append("&model=").append(model)
        .append("&uuid=").append(sessionid);
    StringBuilder sb = new StringBuilder();
    ByteEncoder b64 = ByteEncoder.INSTANCE;
    // Builds the plain query: time, then each params entry in HashMap iteration order, then
    // sessionid, the encoded serial as deviceid, and the app version. For example, {phone=P} gives
    // "time=T&phone=P&sessionid=U&deviceid=D&version=V".
    sb.append("time=").append(time);
    for (String k : (Set<String>) (params.keySet())) {
      // Each value is cast to String, so a non-String value throws ClassCastException.
      sb.append("&").append(k).append("=").append((String) (params.get(k)));
    }
    sb.append("&sessionid=").append(sessionid)
        .append("&deviceid=").append(b64.encode(deviceId.getBytes()))
        .append("&version=").append(JsonUtils2.getVersionCode(smsCodeManager.context));
    // A copy of the plain query is added to the device text after "&others:" before info is
    // appended, so the encrypted part repeats the visible parameters.
    othersBuilder.append("&others:").append(sb.toString());

    String base64Key = b64.encode(key);
    // info is the encoded key with its last two characters dropped, followed directly by the
    // encoded encryption of the device text under that same key.
    sb.append("&info=").append(base64Key.substring(0, base64Key.length() - 2))
        .append(b64.encode(CommentRefreshListener.encrypt(othersBuilder.toString().getBytes(), key)));
    return sb.toString();
  }

  /**
   * Cancels any previous task first, so only one countdown ticks at a time.
   */
  static void startCountdown(SmsCodeManager smsCodeManager) {
    if (smsCodeManager.countdownTask != null) {
      smsCodeManager.countdownTask.cancel();
      smsCodeManager.countdownTask = null;
    }
    // The callback receives false and then true within the same call, leaving registration enabled
    // while the countdown runs.
    smsCodeManager.callback.setRegisterEnabled(false);
    smsCodeManager.countdownTask = new CountdownTask(smsCodeManager);
    smsCodeManager.callback.setRegisterEnabled(true);
    // The first run is immediate, then one runs every 1000 ms. Starting from 100, it takes about
    // 100 seconds until a tick sees 0 and cancels.
    smsCodeManager.timer.schedule(smsCodeManager.countdownTask, new Date(), 1000);
  }

  /**
   * Stops the current countdown, if any, and disables registration. It is reached from the tick
   * that sees zero.
   */
  static void cancelCountdown(SmsCodeManager smsCodeManager) {
    if (smsCodeManager.countdownTask != null) {
      smsCodeManager.countdownTask.cancel();
      smsCodeManager.countdownTask = null;
    }
    smsCodeManager.callback.setRegisterEnabled(false);
  }

  static String getVerifyMessage(Integer code) {
    String message;
    // Switching on an Integer unboxes it, so a null code throws NullPointerException. Codes 10 and
    // 11 share a message, and any code not listed gets the default text.
    switch (code) {
      case 5:
        message = "\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u8fc7\u4e00\u6bb5\u65f6\u95f4\u5c1d\u8bd5";
        break;
      case 7:
        message = "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6";
        break;
      case 8:
        message = "\u6b63\u5728\u9a8c\u8bc1\uff0c\u91cd\u8bd5\u4e00\u4e0b";
        break;
      case 10:
      case 11:
        message = "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e";
        break;
      case 12:
        message = "\u624b\u673a\u53f7\u7801\u5df2\u4f7f\u7528";
        break;
      case 14:
        message = "\u624b\u673a\u53f7\u7801\u672a\u4f7f\u7528";
        break;
      case -2:
        message = "\u9519\u8bef";
        break;
      default:
        message = "\u9a8c\u8bc1\u5931\u8d25";
        break;
    }
    return message;
  }

  /**
   * Maps send results to message text, including the local codes from SendCodeTask. -100 and -102
   * share a message, and -101 has its own.
   */
  static String getSendCodeMessage(int code) {
    String message = null;
    switch (code) {
      case 0:
        message = "\u9a8c\u8bc1\u7801\u5df2\u6210\u529f\u53d1\u9001";
        break;
      case 10:
      case 11:
        /* 手机号码格式不正确 */
        message = "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e";
        break;
      case 12:
        /**手机号码已使用*/
        message = "\u624b\u673a\u53f7\u7801\u5df2\u4f7f\u7528";
        break;
      case 14:
        /***手机号码未使用*/
        message = "\u624b\u673a\u53f7\u7801\u672a\u4f7f\u7528";
        break;
      case 1100:
        /**验证码正在发送，请稍后重试*/
        message = "\u9a8c\u8bc1\u7801\u6b63\u5728\u53d1\u9001\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
        break;
      case 1000:
        /**请求太快，请稍后重试*/
        message = "\u8bf7\u6c42\u592a\u5feb\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
        break;
      case 1600:
        /**验证码已经发送，请过一段时间重试*/
        message = "\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\uff0c\u8bf7\u8fc7\u4e00\u6bb5\u65f6\u95f4\u91cd\u8bd5";
        break;
      case -2:
        message = "\u9519\u8bef";
        break;
      case -100:
      case -102:
        message = "\u8bf7\u68c0\u67e5\u7f51\u7edc";
        break;
      case -101:
        message = "\u670d\u52a1\u5668\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
        break;
      // 1101 leaves message null, so the callback receives null text for that code.
      case 1101:
        // no message for this code
        break;
      case 1003:
      case 1005:
      case 1700:
        message = "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25";
        break;
      case 1001:
      case 1002:
        message = "\u53d1\u9001\u77ed\u4fe1\u5931\u8d25";
        break;
      case 1004:
        message = "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25";
        break;
      // Unknown codes get the same text as 1003, 1004, 1005 and 1700.
      default:
        message = "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25";
    }
    return message;
  }

}
