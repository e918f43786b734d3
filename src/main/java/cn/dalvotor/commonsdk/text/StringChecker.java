/*
 * Holds string checks and pattern texts; isEmpty treats null, and by default whitespace-only text,
 * as empty, while isEmpty(str, false) counts "  " as not empty.
 */
package cn.dalvotor.commonsdk.text;

public class StringChecker {

    private static final String[] encodings = {"UTF-8", "GB2312", "GBK", "ISO8859-1"};

    private static String lineSeparatorKey = "line.separator";
    private static String fileSeparatorKey = "file.separator";
    private static String pathSeparatorKey = "path.separator";

    /**
     * Accepts 6 to 20 ASCII letters or digits, and the lookahead rejects text made only of digits.
     */
    static String passwordPattern = "^(?![0-9]+$)[0-9A-Za-z]{6,20}$";
    static String chinesePattern = "[\u4e00-\u9fa5]";
    static String emailPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    static String phonePattern = "^1[34578]\\d{9}$";

    public static boolean isEmpty(String str) {
        return isEmpty(str, true);
    }

    public static boolean isEmpty(String str, boolean isTrim) {
        if (str == null) {
            return true;
        }
        if ("".equals(isTrim ? str.trim() : str)) {
            return true;
        }
        return false;
    }


}
