package unnamed;

import java.util.regex.Pattern;

/**
 * Input Sanitizer : A class holding patterns and methods used to sanitize unsafe input.
 *
 */
public final class InputSanitizer {

  /**
   * The trailing hyphen is literal. The star means an empty string matches and is returned as is.
   */
  public static final Pattern SAFE_TEXT = Pattern.compile("[0-9a-zA-Z+-]*");
  public static final Pattern DEFAULT_SAFE_TEXT = SAFE_TEXT;
  public static final Pattern FALLBACK_SAFE_TEXT = SAFE_TEXT;
  /**
   * Exactly twelve uppercase letters or digits.
   */
  public static final Pattern CODE_PATTERN = Pattern.compile("[A-Z0-9]{12}");

  /**
   * Returns the input if it fully matches the pattern, else an empty string.
   */
  public static String sanitize(String input, Pattern pattern) {
    if (input == null) {
      return "";
    }

    // matches() needs the whole input to fit, so "AB 12" is cleared.
    if (!pattern.matcher(input).matches()) {
      // remove data that doesn't match the pattern
      return "";
    }
    return input;
  }
}
