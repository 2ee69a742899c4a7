/*
 * Overloaded null and emptiness checks. The overload is chosen by the argument's static type, so a
 * String declared as Object only gets the null test.
 */
package com.melbenia.utils.file.otherUtil;

import java.util.Collection;

/**
 * Name: ValidUtil
 * Des: 判断是否可用 <br>
 */
public class ValidUtil {

    /**
     * Trims first, so a whitespace-only string such as "   " counts as invalid.
     */
    public static boolean isValid(String src) {
        return src != null && !"".equals(src.trim());
    }

    public static boolean isValid(Object obj) {
        return obj != null;
    }

    public static boolean isValid(Collection col) {
        return col != null && !col.isEmpty();
    }

    public static boolean isValid(Object[] arr) {
        return arr != null && arr.length != 0;
    }

}
