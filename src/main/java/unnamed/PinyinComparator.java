/*
 * Prepares contact pairs for index sorting and orders them. assignSortLetters replaces each pair's
 * first with a one-letter sort key and its second with the upper-case display letter; compare then
 * orders by first, ignoring case. Chinese first characters take their pinyin initial from
 * PinyinHelper. Letters are lowercased, and anything else becomes '#', stored as '~' so it sorts
 * after a–z.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.List;

public class PinyinComparator implements Comparator {
  /**
   * Lazily created shared instance. Creation is not synchronized, and the context is only used for
   * the first call.
   */
  private static PinyinComparator instance = null;
  private final String tag = PinyinComparator.class.getSimpleName();

  private PinyinHelper pinyinHelper = null;

  private PinyinComparator(Context context) {
    pinyinHelper = PinyinHelper.getInstance(context);
  }

  public static PinyinComparator getInstance(Context context) {
    if (instance == null) {
      instance = new PinyinComparator(context);
    }
    return instance;
  }

  // PinyinComparator中的compare方法主要是用于实现排序的实现。
  // 实际上还是使有compareToIgnoreCase方法进行比较。。
  @Override
  public int compare(Object arg0, Object arg1) {
    StringPair sp0 = (StringPair) arg0;
    StringPair sp1 = (StringPair) arg1;
    String str1 = sp0.first;
    String str2 = sp1.first;
    int pinyin;
    // Meant to run after assignSortLetters, when first holds a single sort letter. A null first
    // here would throw.
    pinyin = str1.compareToIgnoreCase(str2);
    return pinyin;
  }

  /**
   * 返回一个代表汉字的拼音首字母的字符。
   *
   * @param pinyin 要转化的汉字字符串
   * @return 首字母
   */
  private char getSortLetter(String pinyin) {
    // Returned for null, empty or whitespace-trimmed-to-empty names, and for first characters that
    // are neither Chinese nor letters.
    char firstLetter = '#';
    if (!TextUtils.isEmpty(pinyin)) {
      char sl = pinyin.charAt(0);
      // Only the first character is converted, so s has length one and the loops below cover a
      // single character.
      String s = Character.toString(sl);

      if (ChineseDictionary.isChineseChar(sl)) {
        PinyinHelper helper = pinyinHelper;
        StringBuilder chineseRun = new StringBuilder();
        char[] letters = new char[s.length()];
        int length = s.length();
        for (int i = 0; i < length; i++) {
          char ch = s.charAt(i);
          if (!ChineseDictionary.isChineseChar(ch) && ch != '\u3007') {
            letters[i] = ch;
          } else {
            chineseRun.append(ch);
            // 连续的汉字一起转换成拼音
            for (int j = i + 1; j < length && (ChineseDictionary.isChineseChar(s.charAt(j)) || s.charAt(j) == '\u3007'); j++) {
              chineseRun.append(s.charAt(j));
            }
            // The collected run is converted with "#" as separator, then split. The first letter
            // of each syllable fills letters starting at position i.
            String[] parts = helper.toPinyin(chineseRun.toString(), "#", ToneStyle.WITHOUT_TONE).split("#");
            int partCount = parts.length;
            for (int j = 0; j < partCount; j++) {
              letters[i] = parts[j].charAt(0);
              i++;
            }
            // Undoes the last increment so that the outer loop's i++ moves past the converted run.
            i--;
            chineseRun.delete(0, chineseRun.toString().length());
            chineseRun.trimToSize();
          }
        }
        String initials = String.valueOf(letters);
        if (!TextUtils.isEmpty(initials)) {
          firstLetter = initials.charAt(0);
        }
      } else if (PinyinHelper.isLetter(sl)) {
        // A Latin first letter is lowercased, so "Mike" gives 'm'.
        firstLetter = s.toLowerCase().charAt(0);
      }
    }

    return firstLetter;
  }

  public final void assignSortLetters(List<? extends StringPair> contacts) {
    for (int i = 0; i < contacts.size(); i++) {
      StringPair sp = contacts.get(i);
      // 将联系人名字相应的设值排序用的排序键
      String name = sp.first;
      if (name != null) {
        name = name.trim();
      }
      // For example, "Anna" becomes first "a", second "A", while "123" becomes first "~", second
      // "#".
      char c = getSortLetter(name);
      name = Character.toString(c);
      if (name.equalsIgnoreCase("#")) {
        name = "~";
      }
      // 第一个键是排序键，'#' 换成 '~'
      sp.first = name;
      // 第二个键是大写的首字母
      sp.second = Character.toString(c).toUpperCase();
    }
  }
}
