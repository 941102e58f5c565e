/*
 * Decides whether a locale is written right to left, returning 1 for yes and 0 otherwise. It
 * checks the script code first and, when no script is found, the first character of the display
 * name.
 */
package unnamed;

import java.util.Locale;

 public class RtlUtil {
  public static final Locale EMPTY_LOCALE = new Locale("", "");
  private static String arabicScript = "Arab";
  private static String hebrewScript = "Hebr";

  public static int isRtlLocale(Locale paramLocale) {
      // A null locale and the empty locale give 0.
      if (paramLocale != null && !paramLocale.equals(EMPTY_LOCALE)) {
          String str = IcuHelper.getScript(IcuHelper.addLikelySubtags(paramLocale.toString()));
          if (str == null) {
              return isRtlByDirectionality(paramLocale);
          }
          // Only the Arabic ("Arab") and Hebrew ("Hebr") scripts count; any other script, such as
          // "Latn", gives 0.
          if (str.equalsIgnoreCase(arabicScript) || str.equalsIgnoreCase(hebrewScript)) {
              return 1;
          }
      }
      return 0;
  }

  private static int isRtlByDirectionality(Locale paramLocale) {
      String displayName = paramLocale.getDisplayName(paramLocale);
      switch (Character.getDirectionality(displayName.charAt(0))) {
      // 1 and 2 are Character.DIRECTIONALITY_RIGHT_TO_LEFT and
      // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC.
      case 1:
      case 2:
          return 1;
      default:
          return 0;
      }
  }
}
