/*
 * Turns emoticon markers such as "[em_7]" inside text into inline image spans, and tests whether a
 * string holds any marker. On first use of the class, the static block looks up 108 resource ids
 * by name among the app's mipmap resources. It then registers each marker text, compiled as a
 * literal pattern, against its id in the shared emoticons map. getSmiledText copies a CharSequence
 * into a new Spannable and hands it to addSmiles, which scans it once per registered pattern and
 * attaches one span per unblocked match; containsKey reuses the same map for a yes/no check. The
 * map is filled only during class initialisation and only read afterwards, so all three public
 * methods see the same 108 entries.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.text.Spannable;
import android.text.Spannable.Factory;
import android.text.style.ImageSpan;

import com.s296267833.ybs.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static and there is no instance state; callers use the class only through its
 * static methods.
 */
public class FaceUtil {
    /**
     * Shared factory used by getSmiledText to wrap the incoming text in a fresh Spannable, so the
     * spans are added to that new object and not to the caller's text.
     */
    private static final Factory spannableFactory = Factory.getInstance();
    /**
     * Maps each marker pattern to its resource id; it is written only through addPattern during
     * the static block and read by addSmiles and containsKey. Being a HashMap, its iteration order
     * is unrelated to marker numbering, so markers are visited in no fixed sequence.
     */
    private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();
    /**
     * Pattern.quote makes the brackets and underscore literal; unquoted, "[em_1]" would be a
     * character class matching one single character such as "e" or "1". Pattern keeps identity
     * equality, so registering the same text twice would add a second entry rather than replace
     * the first.
     */
    private static void addPattern(Map<Pattern, Integer> map, String smile, int resource) {
        map.put(Pattern.compile(Pattern.quote(smile)), resource);
    }

    // 表情文本标识
    public static final String em_1 = "[em_1]";
    /**
     * Every marker has the form "[em_" + number + "]", and the closing bracket keeps a shorter
     * marker from matching inside a longer one. For example, "[em_1]" is never found in "[em_10]",
     * because the sixth character there is "0", not "]".
     */
    public static final String em_2 = "[em_2]";
    public static final String em_3 = "[em_3]";
    public static final String em_4 = "[em_4]";
    public static final String em_5 = "[em_5]";
    public static final String em_6 = "[em_6]";
    public static final String em_7 = "[em_7]";
    public static final String em_8 = "[em_8]";
    public static final String em_9 = "[em_9]";
    public static final String em_10 = "[em_10]";
    public static final String em_11 = "[em_11]";
    public static final String em_12 = "[em_12]";
    public static final String em_13 = "[em_13]";
    public static final String em_14 = "[em_14]";
    public static final String em_15 = "[em_15]";
    public static final String em_16 = "[em_16]";
    public static final String em_17 = "[em_17]";
    public static final String em_18 = "[em_18]";
    public static final String em_19 = "[em_19]";
    public static final String em_20 = "[em_20]";
    public static final String em_21 = "[em_21]";
    public static final String em_22 = "[em_22]";
    public static final String em_23 = "[em_23]";
    public static final String em_24 = "[em_24]";
    public static final String em_25 = "[em_25]";
    public static final String em_26 = "[em_26]";
    public static final String em_27 = "[em_27]";
    public static final String em_28 = "[em_28]";
    public static final String em_29 = "[em_29]";
    public static final String em_30 = "[em_30]";
    public static final String em_31 = "[em_31]";
    public static final String em_32 = "[em_32]";
    public static final String em_33 = "[em_33]";
    public static final String em_34 = "[em_34]";
    public static final String em_35 = "[em_35]";
    public static final String em_36 = "[em_36]";
    public static final String em_37 = "[em_37]";
    public static final String em_38 = "[em_38]";
    public static final String em_39 = "[em_39]";
    public static final String em_40 = "[em_40]";
    public static final String em_41 = "[em_41]";
    public static final String em_42 = "[em_42]";
    public static final String em_43 = "[em_43]";
    public static final String em_44 = "[em_44]";
    public static final String em_45 = "[em_45]";
    public static final String em_46 = "[em_46]";
    public static final String em_47 = "[em_47]";
    public static final String em_48 = "[em_48]";
    public static final String em_49 = "[em_49]";
    public static final String em_50 = "[em_50]";
    public static final String em_51 = "[em_51]";
    public static final String em_52 = "[em_52]";
    public static final String em_53 = "[em_53]";
    public static final String em_54 = "[em_54]";
    public static final String em_55 = "[em_55]";
    public static final String em_56 = "[em_56]";
    public static final String em_57 = "[em_57]";
    public static final String em_58 = "[em_58]";
    public static final String em_59 = "[em_59]";
    public static final String em_60 = "[em_60]";
    public static final String em_61 = "[em_61]";
    public static final String em_62 = "[em_62]";
    public static final String em_63 = "[em_63]";
    public static final String em_64 = "[em_64]";
    public static final String em_65 = "[em_65]";
    public static final String em_66 = "[em_66]";
    public static final String em_67 = "[em_67]";
    public static final String em_68 = "[em_68]";
    public static final String em_69 = "[em_69]";
    public static final String em_70 = "[em_70]";
    public static final String em_71 = "[em_71]";
    public static final String em_72 = "[em_72]";
    public static final String em_73 = "[em_73]";
    public static final String em_74 = "[em_74]";
    public static final String em_75 = "[em_75]";
    public static final String em_76 = "[em_76]";
    public static final String em_77 = "[em_77]";
    public static final String em_78 = "[em_78]";
    public static final String em_79 = "[em_79]";
    public static final String em_80 = "[em_80]";
    public static final String em_81 = "[em_81]";
    public static final String em_82 = "[em_82]";
    public static final String em_83 = "[em_83]";
    public static final String em_84 = "[em_84]";
    public static final String em_85 = "[em_85]";
    public static final String em_86 = "[em_86]";
    public static final String em_87 = "[em_87]";
    public static final String em_88 = "[em_88]";
    public static final String em_89 = "[em_89]";
    public static final String em_90 = "[em_90]";
    public static final String em_91 = "[em_91]";
    public static final String em_92 = "[em_92]";
    public static final String em_93 = "[em_93]";
    public static final String em_94 = "[em_94]";
    public static final String em_95 = "[em_95]";
    public static final String em_96 = "[em_96]";
    public static final String em_97 = "[em_97]";
    public static final String em_98 = "[em_98]";
    public static final String em_99 = "[em_99]";
    public static final String em_100 = "[em_100]";
    public static final String em_101 = "[em_101]";
    public static final String em_102 = "[em_102]";
    public static final String em_103 = "[em_103]";
    public static final String em_104 = "[em_104]";
    public static final String em_105 = "[em_105]";
    public static final String em_106 = "[em_106]";
    public static final String em_107 = "[em_107]";
    /**
     * This is the last marker registered, so text such as "[em_109]" or "[em_0]" has no pattern
     * and stays plain text in addSmiles.
     */
    public static final String em_108 = "[em_108]";


    /**
     * 加载表情图片资源并注册对应的匹配规则
     */
    static {
        // A static initialiser receives no arguments, so resources are reached through the
        // application instance. Class loading therefore depends on MyApplication.getInstanse()
        // returning a usable context at the moment FaceUtil is first touched.
        Context con = MyApplication.getInstanse();
        // getIdentifier finds a mipmap resource by name in the app's own package and returns 0
        // when no resource of that name exists. In that case the marker is still registered below,
        // with id 0. These locals reuse the constant names, so inside this block a bare em_1 means
        // the int id, not the marker text.
        int em_1 = con.getResources().getIdentifier("em_1", "mipmap", con.getPackageName());
        int em_2 = con.getResources().getIdentifier("em_2", "mipmap", con.getPackageName());
        int em_3 = con.getResources().getIdentifier("em_3", "mipmap", con.getPackageName());
        int em_4 = con.getResources().getIdentifier("em_4", "mipmap", con.getPackageName());
        int em_5 = con.getResources().getIdentifier("em_5", "mipmap", con.getPackageName());
        int em_6 = con.getResources().getIdentifier("em_6", "mipmap", con.getPackageName());
        int em_7 = con.getResources().getIdentifier("em_7", "mipmap", con.getPackageName());
        int em_8 = con.getResources().getIdentifier("em_8", "mipmap", con.getPackageName());
        int em_9 = con.getResources().getIdentifier("em_9", "mipmap", con.getPackageName());
        int em_10 = con.getResources().getIdentifier("em_10", "mipmap", con.getPackageName());
        int em_11 = con.getResources().getIdentifier("em_11", "mipmap", con.getPackageName());
        int em_12 = con.getResources().getIdentifier("em_12", "mipmap", con.getPackageName());
        int em_13 = con.getResources().getIdentifier("em_13", "mipmap", con.getPackageName());
        int em_14 = con.getResources().getIdentifier("em_14", "mipmap", con.getPackageName());
        int em_15 = con.getResources().getIdentifier("em_15", "mipmap", con.getPackageName());
        int em_16 = con.getResources().getIdentifier("em_16", "mipmap", con.getPackageName());
        int em_17 = con.getResources().getIdentifier("em_17", "mipmap", con.getPackageName());
        int em_18 = con.getResources().getIdentifier("em_18", "mipmap", con.getPackageName());
        int em_19 = con.getResources().getIdentifier("em_19", "mipmap", con.getPackageName());
        int em_20 = con.getResources().getIdentifier("em_20", "mipmap", con.getPackageName());
        int em_21 = con.getResources().getIdentifier("em_21", "mipmap", con.getPackageName());
        int em_22 = con.getResources().getIdentifier("em_22", "mipmap", con.getPackageName());
        int em_23 = con.getResources().getIdentifier("em_23", "mipmap", con.getPackageName());
        int em_24 = con.getResources().getIdentifier("em_24", "mipmap", con.getPackageName());
        int em_25 = con.getResources().getIdentifier("em_25", "mipmap", con.getPackageName());
        int em_26 = con.getResources().getIdentifier("em_26", "mipmap", con.getPackageName());
        int em_27 = con.getResources().getIdentifier("em_27", "mipmap", con.getPackageName());
        int em_28 = con.getResources().getIdentifier("em_28", "mipmap", con.getPackageName());
        int em_29 = con.getResources().getIdentifier("em_29", "mipmap", con.getPackageName());
        int em_30 = con.getResources().getIdentifier("em_30", "mipmap", con.getPackageName());
        int em_31 = con.getResources().getIdentifier("em_31", "mipmap", con.getPackageName());
        int em_32 = con.getResources().getIdentifier("em_32", "mipmap", con.getPackageName());
        int em_33 = con.getResources().getIdentifier("em_33", "mipmap", con.getPackageName());
        int em_34 = con.getResources().getIdentifier("em_34", "mipmap", con.getPackageName());
        int em_35 = con.getResources().getIdentifier("em_35", "mipmap", con.getPackageName());
        int em_36 = con.getResources().getIdentifier("em_36", "mipmap", con.getPackageName());
        int em_37 = con.getResources().getIdentifier("em_37", "mipmap", con.getPackageName());
        int em_38 = con.getResources().getIdentifier("em_38", "mipmap", con.getPackageName());
        int em_39 = con.getResources().getIdentifier("em_39", "mipmap", con.getPackageName());
        int em_40 = con.getResources().getIdentifier("em_40", "mipmap", con.getPackageName());
        int em_41 = con.getResources().getIdentifier("em_41", "mipmap", con.getPackageName());
        int em_42 = con.getResources().getIdentifier("em_42", "mipmap", con.getPackageName());
        int em_43 = con.getResources().getIdentifier("em_43", "mipmap", con.getPackageName());
        int em_44 = con.getResources().getIdentifier("em_44", "mipmap", con.getPackageName());
        int em_45 = con.getResources().getIdentifier("em_45", "mipmap", con.getPackageName());
        int em_46 = con.getResources().getIdentifier("em_46", "mipmap", con.getPackageName());
        int em_47 = con.getResources().getIdentifier("em_47", "mipmap", con.getPackageName());
        int em_48 = con.getResources().getIdentifier("em_48", "mipmap", con.getPackageName());
        int em_49 = con.getResources().getIdentifier("em_49", "mipmap", con.getPackageName());
        int em_50 = con.getResources().getIdentifier("em_50", "mipmap", con.getPackageName());
        int em_51 = con.getResources().getIdentifier("em_51", "mipmap", con.getPackageName());
        int em_52 = con.getResources().getIdentifier("em_52", "mipmap", con.getPackageName());
        int em_53 = con.getResources().getIdentifier("em_53", "mipmap", con.getPackageName());
        int em_54 = con.getResources().getIdentifier("em_54", "mipmap", con.getPackageName());
        int em_55 = con.getResources().getIdentifier("em_55", "mipmap", con.getPackageName());
        int em_56 = con.getResources().getIdentifier("em_56", "mipmap", con.getPackageName());
        int em_57 = con.getResources().getIdentifier("em_57", "mipmap", con.getPackageName());
        int em_58 = con.getResources().getIdentifier("em_58", "mipmap", con.getPackageName());
        int em_59 = con.getResources().getIdentifier("em_59", "mipmap", con.getPackageName());
        int em_60 = con.getResources().getIdentifier("em_60", "mipmap", con.getPackageName());
        int em_61 = con.getResources().getIdentifier("em_61", "mipmap", con.getPackageName());
        int em_62 = con.getResources().getIdentifier("em_62", "mipmap", con.getPackageName());
        int em_63 = con.getResources().getIdentifier("em_63", "mipmap", con.getPackageName());
        int em_64 = con.getResources().getIdentifier("em_64", "mipmap", con.getPackageName());
        int em_65 = con.getResources().getIdentifier("em_65", "mipmap", con.getPackageName());
        int em_66 = con.getResources().getIdentifier("em_66", "mipmap", con.getPackageName());
        int em_67 = con.getResources().getIdentifier("em_67", "mipmap", con.getPackageName());
        int em_68 = con.getResources().getIdentifier("em_68", "mipmap", con.getPackageName());
        int em_69 = con.getResources().getIdentifier("em_69", "mipmap", con.getPackageName());
        int em_70 = con.getResources().getIdentifier("em_70", "mipmap", con.getPackageName());
        int em_71 = con.getResources().getIdentifier("em_71", "mipmap", con.getPackageName());
        int em_72 = con.getResources().getIdentifier("em_72", "mipmap", con.getPackageName());
        int em_73 = con.getResources().getIdentifier("em_73", "mipmap", con.getPackageName());
        int em_74 = con.getResources().getIdentifier("em_74", "mipmap", con.getPackageName());
        int em_75 = con.getResources().getIdentifier("em_75", "mipmap", con.getPackageName());
        int em_76 = con.getResources().getIdentifier("em_76", "mipmap", con.getPackageName());
        int em_77 = con.getResources().getIdentifier("em_77", "mipmap", con.getPackageName());
        int em_78 = con.getResources().getIdentifier("em_78", "mipmap", con.getPackageName());
        int em_79 = con.getResources().getIdentifier("em_79", "mipmap", con.getPackageName());
        int em_80 = con.getResources().getIdentifier("em_80", "mipmap", con.getPackageName());
        int em_81 = con.getResources().getIdentifier("em_81", "mipmap", con.getPackageName());
        int em_82 = con.getResources().getIdentifier("em_82", "mipmap", con.getPackageName());
        int em_83 = con.getResources().getIdentifier("em_83", "mipmap", con.getPackageName());
        int em_84 = con.getResources().getIdentifier("em_84", "mipmap", con.getPackageName());
        int em_85 = con.getResources().getIdentifier("em_85", "mipmap", con.getPackageName());
        int em_86 = con.getResources().getIdentifier("em_86", "mipmap", con.getPackageName());
        int em_87 = con.getResources().getIdentifier("em_87", "mipmap", con.getPackageName());
        int em_88 = con.getResources().getIdentifier("em_88", "mipmap", con.getPackageName());
        int em_89 = con.getResources().getIdentifier("em_89", "mipmap", con.getPackageName());
        int em_90 = con.getResources().getIdentifier("em_90", "mipmap", con.getPackageName());
        int em_91 = con.getResources().getIdentifier("em_91", "mipmap", con.getPackageName());
        int em_92 = con.getResources().getIdentifier("em_92", "mipmap", con.getPackageName());
        int em_93 = con.getResources().getIdentifier("em_93", "mipmap", con.getPackageName());
        int em_94 = con.getResources().getIdentifier("em_94", "mipmap", con.getPackageName());
        int em_95 = con.getResources().getIdentifier("em_95", "mipmap", con.getPackageName());
        int em_96 = con.getResources().getIdentifier("em_96", "mipmap", con.getPackageName());
        int em_97 = con.getResources().getIdentifier("em_97", "mipmap", con.getPackageName());
        int em_98 = con.getResources().getIdentifier("em_98", "mipmap", con.getPackageName());
        int em_99 = con.getResources().getIdentifier("em_99", "mipmap", con.getPackageName());
        int em_100 = con.getResources().getIdentifier("em_100", "mipmap", con.getPackageName());
        int em_101 = con.getResources().getIdentifier("em_101", "mipmap", con.getPackageName());
        int em_102 = con.getResources().getIdentifier("em_102", "mipmap", con.getPackageName());
        int em_103 = con.getResources().getIdentifier("em_103", "mipmap", con.getPackageName());
        int em_104 = con.getResources().getIdentifier("em_104", "mipmap", con.getPackageName());
        int em_105 = con.getResources().getIdentifier("em_105", "mipmap", con.getPackageName());
        int em_106 = con.getResources().getIdentifier("em_106", "mipmap", con.getPackageName());
        int em_107 = con.getResources().getIdentifier("em_107", "mipmap", con.getPackageName());
        // The name passed to each lookup carries the same number as its marker, so image em_N
        // pairs with marker "[em_N]". Adding a marker needs a new constant, a lookup here and an
        // addPattern call below, all with the same number.
        int em_108 = con.getResources().getIdentifier("em_108", "mipmap", con.getPackageName());

        // Writing FaceUtil.em_1 reaches the String constant past the shadowing local, while the
        // unqualified em_1 argument is the int id from above. Each call adds one pattern and id
        // pair to emoticons.
        addPattern(emoticons, FaceUtil.em_1, em_1);
        addPattern(emoticons, FaceUtil.em_2, em_2);
        addPattern(emoticons, FaceUtil.em_3, em_3);
        addPattern(emoticons, FaceUtil.em_4, em_4);
        addPattern(emoticons, FaceUtil.em_5, em_5);
        addPattern(emoticons, FaceUtil.em_6, em_6);
        addPattern(emoticons, FaceUtil.em_7, em_7);
        addPattern(emoticons, FaceUtil.em_8, em_8);
        addPattern(emoticons, FaceUtil.em_9, em_9);
        addPattern(emoticons, FaceUtil.em_10, em_10);
        addPattern(emoticons, FaceUtil.em_11, em_11);
        addPattern(emoticons, FaceUtil.em_12, em_12);
        addPattern(emoticons, FaceUtil.em_13, em_13);
        addPattern(emoticons, FaceUtil.em_14, em_14);
        addPattern(emoticons, FaceUtil.em_15, em_15);
        addPattern(emoticons, FaceUtil.em_16, em_16);
        addPattern(emoticons, FaceUtil.em_17, em_17);
        addPattern(emoticons, FaceUtil.em_18, em_18);
        addPattern(emoticons, FaceUtil.em_19, em_19);
        addPattern(emoticons, FaceUtil.em_20, em_20);
        addPattern(emoticons, FaceUtil.em_21, em_21);
        addPattern(emoticons, FaceUtil.em_22, em_22);
        addPattern(emoticons, FaceUtil.em_23, em_23);
        addPattern(emoticons, FaceUtil.em_24, em_24);
        addPattern(emoticons, FaceUtil.em_25, em_25);
        addPattern(emoticons, FaceUtil.em_26, em_26);
        addPattern(emoticons, FaceUtil.em_27, em_27);
        addPattern(emoticons, FaceUtil.em_28, em_28);
        addPattern(emoticons, FaceUtil.em_29, em_29);
        addPattern(emoticons, FaceUtil.em_30, em_30);
        addPattern(emoticons, FaceUtil.em_31, em_31);
        addPattern(emoticons, FaceUtil.em_32, em_32);
        addPattern(emoticons, FaceUtil.em_33, em_33);
        addPattern(emoticons, FaceUtil.em_34, em_34);
        addPattern(emoticons, FaceUtil.em_35, em_35);
        addPattern(emoticons, FaceUtil.em_36, em_36);
        addPattern(emoticons, FaceUtil.em_37, em_37);
        addPattern(emoticons, FaceUtil.em_38, em_38);
        addPattern(emoticons, FaceUtil.em_39, em_39);
        addPattern(emoticons, FaceUtil.em_40, em_40);
        addPattern(emoticons, FaceUtil.em_41, em_41);
        addPattern(emoticons, FaceUtil.em_42, em_42);
        addPattern(emoticons, FaceUtil.em_43, em_43);
        addPattern(emoticons, FaceUtil.em_44, em_44);
        addPattern(emoticons, FaceUtil.em_45, em_45);
        addPattern(emoticons, FaceUtil.em_46, em_46);
        addPattern(emoticons, FaceUtil.em_47, em_47);
        addPattern(emoticons, FaceUtil.em_48, em_48);
        addPattern(emoticons, FaceUtil.em_49, em_49);
        addPattern(emoticons, FaceUtil.em_50, em_50);
        addPattern(emoticons, FaceUtil.em_51, em_51);
        addPattern(emoticons, FaceUtil.em_52, em_52);
        addPattern(emoticons, FaceUtil.em_53, em_53);
        addPattern(emoticons, FaceUtil.em_54, em_54);
        addPattern(emoticons, FaceUtil.em_55, em_55);
        addPattern(emoticons, FaceUtil.em_56, em_56);
        addPattern(emoticons, FaceUtil.em_57, em_57);
        addPattern(emoticons, FaceUtil.em_58, em_58);
        addPattern(emoticons, FaceUtil.em_59, em_59);
        addPattern(emoticons, FaceUtil.em_60, em_60);
        addPattern(emoticons, FaceUtil.em_61, em_61);
        addPattern(emoticons, FaceUtil.em_62, em_62);
        addPattern(emoticons, FaceUtil.em_63, em_63);
        addPattern(emoticons, FaceUtil.em_64, em_64);
        addPattern(emoticons, FaceUtil.em_65, em_65);
        addPattern(emoticons, FaceUtil.em_66, em_66);
        addPattern(emoticons, FaceUtil.em_67, em_67);
        addPattern(emoticons, FaceUtil.em_68, em_68);
        addPattern(emoticons, FaceUtil.em_69, em_69);
        addPattern(emoticons, FaceUtil.em_70, em_70);
        addPattern(emoticons, FaceUtil.em_71, em_71);
        addPattern(emoticons, FaceUtil.em_72, em_72);
        addPattern(emoticons, FaceUtil.em_73, em_73);
        addPattern(emoticons, FaceUtil.em_74, em_74);
        addPattern(emoticons, FaceUtil.em_75, em_75);
        addPattern(emoticons, FaceUtil.em_76, em_76);
        addPattern(emoticons, FaceUtil.em_77, em_77);
        addPattern(emoticons, FaceUtil.em_78, em_78);
        addPattern(emoticons, FaceUtil.em_79, em_79);
        addPattern(emoticons, FaceUtil.em_80, em_80);
        addPattern(emoticons, FaceUtil.em_81, em_81);
        addPattern(emoticons, FaceUtil.em_82, em_82);
        addPattern(emoticons, FaceUtil.em_83, em_83);
        addPattern(emoticons, FaceUtil.em_84, em_84);
        addPattern(emoticons, FaceUtil.em_85, em_85);
        addPattern(emoticons, FaceUtil.em_86, em_86);
        addPattern(emoticons, FaceUtil.em_87, em_87);
        addPattern(emoticons, FaceUtil.em_88, em_88);
        addPattern(emoticons, FaceUtil.em_89, em_89);
        addPattern(emoticons, FaceUtil.em_90, em_90);
        addPattern(emoticons, FaceUtil.em_91, em_91);
        addPattern(emoticons, FaceUtil.em_92, em_92);
        addPattern(emoticons, FaceUtil.em_93, em_93);
        addPattern(emoticons, FaceUtil.em_94, em_94);
        addPattern(emoticons, FaceUtil.em_95, em_95);
        addPattern(emoticons, FaceUtil.em_96, em_96);
        addPattern(emoticons, FaceUtil.em_97, em_97);
        addPattern(emoticons, FaceUtil.em_98, em_98);
        addPattern(emoticons, FaceUtil.em_99, em_99);
        addPattern(emoticons, FaceUtil.em_100, em_100);
        addPattern(emoticons, FaceUtil.em_101, em_101);
        addPattern(emoticons, FaceUtil.em_102, em_102);
        addPattern(emoticons, FaceUtil.em_103, em_103);
        addPattern(emoticons, FaceUtil.em_104, em_104);
        addPattern(emoticons, FaceUtil.em_105, em_105);
        addPattern(emoticons, FaceUtil.em_106, em_106);
        addPattern(emoticons, FaceUtil.em_107, em_107);
        // After the last call, emoticons holds 108 entries, and nothing in this class changes it
        // afterwards.
        addPattern(emoticons, FaceUtil.em_108, em_108);
    }

    /**
     * Attaches an image span over each marker found in spannable, editing it in place, and returns
     * true when at least one span was set. An ImageSpan lying wholly inside a match is removed
     * before the new span goes on. A match covered by an ImageSpan reaching past either end is
     * left without a new span.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        // Turns true on the first span set and stays true; it remains false for empty text or for
        // text with no markers.
        boolean hasChanges = false;
        // Makes one full pass over the text per registered pattern, so the work is about 108 times
        // the text length. Matches of different markers never overlap, because each marker holds
        // "[" only as its first character, so each pass works on its own ranges.
        for (Entry<Pattern, Integer> entry : emoticons.entrySet()) {
            // Matching runs over the characters only, so spans already on spannable do not change
            // what the pattern finds.
            Matcher matcher = entry.getKey().matcher(spannable);
            // find() resumes after the previous match, so "[em_3][em_3]" yields two matches, at 0
            // to 6 and at 6 to 12.
            while (matcher.find()) {
                // The match gets a new span unless some ImageSpan on it reaches outside the match
                // range.
                boolean set = true;
                // Only ImageSpan instances on the matched range are examined; spans of other types
                // are neither removed nor able to block the match.
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                    // Example: for a match at 4 to 10, an ImageSpan at 4 to 10 or at 5 to 8 lies
                    // inside and is removed. One at 2 to 10 or at 4 to 12 extends past the match
                    // and stops the new span.
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
                        // Spans are removed while the loop runs, so inside spans met before a
                        // blocking one are already gone when the break happens.
                        spannable.removeSpan(span);
                    } else {
                        // Breaking here leaves the wider ImageSpan covering this text and skips
                        // the new span for this match only; later matches are still handled.
                        set = false;
                        break;
                    }
                }

                if (set) {
                    hasChanges = true;
                    // A new span object is built for each match from the caller's context and the
                    // id registered for this pattern. An id of 0 from a failed lookup is passed on
                    // unchanged.
                    ExpandeImageSpanUtil ispan = new ExpandeImageSpanUtil(context, entry.getValue());
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span, so
                    // only the marker characters stay covered; for "hi[em_2]" the span runs from 2
                    // to 8.
                    spannable.setSpan(ispan, matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // False means no span was added, which includes text in which every match was blocked by a
        // wider ImageSpan.
        return hasChanges;
    }

    /**
     * Builds a new Spannable from text and decorates it. The boolean from addSmiles is dropped, so
     * callers always get the Spannable back, plain when no marker was found.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

    // 判断是否存在表情
    public static boolean containsKey(String key) {
        // Returns true as soon as any registered marker occurs anywhere in key, not only when key
        // is exactly a marker. For example, "hello[em_5]" gives true, while "[em_109]" and "em_5"
        // give false.
        boolean b = false;

        // Scans the same HashMap as addSmiles; which marker is hit first does not matter, because
        // only a yes/no result comes back.
        for (Entry<Pattern, Integer> entry : emoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(key);
            // find() looks for the marker at any position, unlike matches(), which would need the
            // whole key to equal the marker.
            if (matcher.find()) {
                b = true;
                // Stopping at the first hit skips testing the remaining patterns.
                break;
            }
        }

        // Stays false for an empty key, since no marker fits in zero characters.
        return b;
    }



}
