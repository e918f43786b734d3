/*
 * Renders a Throwable's full stack trace, causes included, as a string by printing it into a
 * StringWriter.
 */
package cn.dalvotor.commonsdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

    /**
     * 异常的堆栈文本, 无异常时为 ""
     */
    public static String describe(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
