/*
 * Holds app-wide storage paths, site addresses, intent extra keys and mode numbers as static
 * fields, all filled once by the static initializer when the class is first used.
 */
package unnamed;

import android.os.Environment;

public final class AppConstants
{
  /**
   * Read once when the class loads; every directory below is built from this path, so the folders
   * follow whatever external storage path the platform reports at that moment.
   */
  private static String externalRoot = Environment.getExternalStorageDirectory().getPath();
  public static String thumbDir;
  public static String siteUrl;
  public static int photoPickLimit;
  public static String imgDir;
  public static String diaryImgDir;
  public static int cropMode;
  public static int fromAlbumMode;
  public static String chatAudioDir;
  public static String bangbangDir;
  public static int fromCameraMode;
  public static String dcimDir;
  public static String fromDiaryKey;
  public static String mapImgDir;
  public static String siteRootUrl;
  public static String supportEmail;
  public static String cacheDir;
  public static String activityDir;
  public static String themeGsDir;
  public static String imgToViewKey;
  public static String groupPicDir;
  public static String chatImgDir;
  public static int tabCount;
  public static String downloadShareUrl;
  public static String logoDir;
  public static int fromGalleryMode;
  public static String themeOriginDir;
  public static String avatarDir;
  public static int modeTwo;
  public static int modeOne;
  public static final int[] modeValues;
  public static String typeKey;
  public static int viewMode;
  public static String protocolUrl;
  public static String shareShowUrl;
  public static int defaultMode;
  public static String imgTypeKey;
  public static String passwordRecoverUrl;
  public static String helpUrl;
  public static String viewFromKey;
  public static String imgToCropKey;
  /** The extra naming which privacy list ShowToOtherActivity edits (166 not shown to, 167 only shown to). */
  public static final String KEY_PRIVACY_TYPE = "privacyType";

  static
  {
    Environment.getDataDirectory().getPath();
    // Each directory string ends with a slash, so callers append a file name directly, as in
    // cacheDir + fileName.
    avatarDir = externalRoot + "/chance/img/avatar/";
    imgDir = externalRoot + "/chance/img/";
    diaryImgDir = externalRoot + "/chance/img/diary/";
    cacheDir = externalRoot + "/chance/img/cache/";
    chatImgDir = externalRoot + "/chance/img/chat/";
    mapImgDir = externalRoot + "/chance/img/map/";
    chatAudioDir = externalRoot + "/chance/audio/chat/";
    // DCIM is the platform's standard camera folder name, placed directly under the external root
    // rather than under the app's own chance folder.
    dcimDir = externalRoot + "/" + Environment.DIRECTORY_DCIM + "/";
    groupPicDir = externalRoot + "/chance/img/groupPic/";
    logoDir = externalRoot + "/chance/img/logo/";
    bangbangDir = externalRoot + "/chance/img/bangbang/";
    thumbDir = externalRoot + "/chance/img/thumb/";
    activityDir = externalRoot + "/chance/img/activity/";
    themeOriginDir = externalRoot + "/chance/img/theme/origin/";
    themeGsDir = externalRoot + "/chance/img/theme/gs/";
    shareShowUrl = "http://www.diary-site.example/share/show.jsp";
    siteUrl = "http://www.diary-site.example";
    protocolUrl = "http://www.diary-site.example/mprotocol.html";
    passwordRecoverUrl = "http://www.diary-site.example/mPasswordRecover.html";
    siteRootUrl = "http://www.diary-site.example";
    downloadShareUrl = "http://www.diary-site.example/downloadshare.html";
    supportEmail = "service@diary-site.example";
    helpUrl = "http://www.diary-site.example/mhelp.html";
    photoPickLimit = 9;
    // cropMode through fromGalleryMode take the distinct values 1 to 5, so any two of them can be
    // told apart by value.
    cropMode = 1;
    viewMode = 2;
    fromCameraMode = 3;
    fromAlbumMode = 4;
    fromGalleryMode = 5;
    imgTypeKey = "imgType";
    imgToCropKey = "imgToCrop";
    imgToViewKey = "imgToView";
    viewFromKey = "viewFrom";
    fromDiaryKey = "fromDiary";
    tabCount = 4;
    // defaultMode, modeOne and modeTwo reuse 0, 1 and 2, which overlap cropMode (1) and viewMode
    // (2), so a value of 1 alone does not say which group it came from.
    defaultMode = 0;
    modeOne = 1;
    modeTwo = 2;
    typeKey = "type";
    // modeValues ends up holding 0, 1, 2, 3 and 4; the field is final but its elements can still
    // be changed by any caller.
    int[] arrayOfInt = new int[5];
    arrayOfInt[0] = 0;
    arrayOfInt[1] = 1;
    arrayOfInt[2] = 2;
    arrayOfInt[3] = 3;
    arrayOfInt[4] = 4;
    modeValues = arrayOfInt;
  }
}
