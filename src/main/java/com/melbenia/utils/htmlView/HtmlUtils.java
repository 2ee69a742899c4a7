/*
 * Builds HTML fragments by wrapping the given text in fixed tags through plain string
 * concatenation. Text and attribute values are inserted verbatim, with no escaping, so callers
 * nest calls such as setB(setI(s)) to combine styles.
 */
package com.melbenia.utils.htmlView;

public class HtmlUtils {
    public static String setH1(String text) {
        return "<h1>" + text + "</h1>";
    }

    public static String setH2(String text) {
        return "<h2>" + text + "</h2>";
    }

    public static String setH3(String text) {
        return "<h3 >"
                + text + "</h3>";
    }

    public static String setH4(String text) {
        return "<h4>" + text + "</h4>";
    }

    public static String setH5(String text) {
        return "<h5>" + text
                + "</h5>";
    }

    public static String setH6(String text) {
        return "<h6>" + text + "</h6>";
    }

    /**
     * The color is a hex value without the leading #, which is added here; "ff0000" yields color:
     * #ff0000. The paragraph is also right-aligned.
     */
    public static String setP(String text, String color) {
        return "<p style=\"text-align:right;color: #" + color
                + ";\">"
                + text + "</p>";
    }

    public static String setP(String text) {
        return "<p >"
                + text + "</p>";
    }

    public static String setUL(String text) {
        return "<ul><li>这是ul里面的li1</li>"
                + text + "</li></ul>";
    }

    public static String sethref(String text, String href) {
        return "<a  href=\"" + href + "\">"
                + text
                + "</a>";
    }

    public static String setFramentHref(String text, String href) {
        return "<a  href=\"http://" + href + "\">"
                + text//注意前缀
                + "</a>";
    }

    /**
     * Builds an img tag that carries only the src attribute.
     */
    public static String setimge(String uri) {
        return "<img src=\"" + uri + "\"" + ">";
    }

    public static String setI(String text) {
        return "<i>" + text
                + "</i>";
    }

    public static String setU(String text) {
        return "<u>" + text
                + "</u>";
    }

    public static String setB(String text) {
        return "<b>" + text
                + "</b>";
    }

    public static String setStrike(String text) {
        return "<strike>" +
                text +
                "</strike>";
    }

    public static String setStrong(String text) {
        return "<strong>" +
                text +
                "</strong>";
    }

    public static String setCode(String text) {
        return "<code>" +
                text +
                "</code>";
    }

    public static String setPre(String text) {
        return "<pre>" +
                text +
                "</pre>";
    }

    /**
     * setBR and setHR take no text and return self-closing XHTML-style tags.
     */
    public static String setBR() {
        return "<br/>";
    }

    public static String setHR() {
        return "<hr/>";
    }
}
