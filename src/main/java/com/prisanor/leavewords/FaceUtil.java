/*
 * Renders chat emoticon tokens such as "[em_7]" as inline images inside text. When the class
 * loads, its static block resolves a drawable resource ID for each of the 108 tokens and stores it
 * in the emoticons map under a literal regex for that token. addSmiles scans a Spannable with
 * every pattern and attaches an ExpandeImageSpanUtil span over each match, changing the Spannable
 * in place; getSmiledText first wraps plain text in a new Spannable and then does the same.
 * containsKey uses the same map only to test whether any token appears. The map is written only
 * while the class loads and is only read after that.
 */
package com.prisanor.leavewords;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.s296267833.ybs.util.ExpandeImageSpanUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so the class keeps no per-instance state; the one piece of shared state
 * is the emoticons map filled by the static block.
 */
public class FaceUtil {
    /**
     * Each token is the text that appears in a raw message; the part inside the brackets, here
     * "em_1", is also the drawable name passed to the lookup in the static block.
     */
    public final static String em_1="[em_1]";
    public final static String em_2="[em_2]";
    public final static String em_3="[em_3]";
    public final static String em_4="[em_4]";
    public final static String em_5="[em_5]";
    public final static String em_6="[em_6]";
    public final static String em_7="[em_7]";
    public final static String em_8="[em_8]";
    public final static String em_9="[em_9]";
    public final static String em_10="[em_10]";
    public final static String em_11="[em_11]";
    public final static String em_12="[em_12]";
    public final static String em_13="[em_13]";
    public final static String em_14="[em_14]";
    public final static String em_15="[em_15]";
    public final static String em_16="[em_16]";
    public final static String em_17="[em_17]";
    public final static String em_18="[em_18]";
    public final static String em_19="[em_19]";
    public final static String em_20="[em_20]";
    public final static String em_21="[em_21]";
    public final static String em_22="[em_22]";
    public final static String em_23="[em_23]";
    public final static String em_24="[em_24]";
    public final static String em_25="[em_25]";
    public final static String em_26="[em_26]";
    public final static String em_27="[em_27]";
    public final static String em_28="[em_28]";
    public final static String em_29="[em_29]";
    public final static String em_30="[em_30]";
    public final static String em_31="[em_31]";
    public final static String em_32="[em_32]";
    public final static String em_33="[em_33]";
    public final static String em_34="[em_34]";
    public final static String em_35="[em_35]";
    public final static String em_36="[em_36]";
    public final static String em_37="[em_37]";
    public final static String em_38="[em_38]";
    public final static String em_39="[em_39]";
    public final static String em_40="[em_40]";
    public final static String em_41="[em_41]";
    public final static String em_42="[em_42]";
    public final static String em_43="[em_43]";
    public final static String em_44="[em_44]";
    public final static String em_45="[em_45]";
    public final static String em_46="[em_46]";
    public final static String em_47="[em_47]";
    public final static String em_48="[em_48]";
    public final static String em_49="[em_49]";
    public final static String em_50="[em_50]";
    public final static String em_51="[em_51]";
    public final static String em_52="[em_52]";
    public final static String em_53="[em_53]";
    public final static String em_54="[em_54]";
    public final static String em_55="[em_55]";
    public final static String em_56="[em_56]";
    public final static String em_57="[em_57]";
    public final static String em_58="[em_58]";
    public final static String em_59="[em_59]";
    public final static String em_60="[em_60]";
    public final static String em_61="[em_61]";
    public final static String em_62="[em_62]";
    public final static String em_63="[em_63]";
    public final static String em_64="[em_64]";
    public final static String em_65="[em_65]";
    public final static String em_66="[em_66]";
    public final static String em_67="[em_67]";
    public final static String em_68="[em_68]";
    public final static String em_69="[em_69]";
    public final static String em_70="[em_70]";
    public final static String em_71="[em_71]";
    public final static String em_72="[em_72]";
    public final static String em_73="[em_73]";
    public final static String em_74="[em_74]";
    public final static String em_75="[em_75]";
    public final static String em_76="[em_76]";
    public final static String em_77="[em_77]";
    public final static String em_78="[em_78]";
    public final static String em_79="[em_79]";
    public final static String em_80="[em_80]";
    public final static String em_81="[em_81]";
    public final static String em_82="[em_82]";
    public final static String em_83="[em_83]";
    public final static String em_84="[em_84]";
    public final static String em_85="[em_85]";
    public final static String em_86="[em_86]";
    public final static String em_87="[em_87]";
    public final static String em_88="[em_88]";
    public final static String em_89="[em_89]";
    public final static String em_90="[em_90]";
    public final static String em_91="[em_91]";
    public final static String em_92="[em_92]";
    public final static String em_93="[em_93]";
    public final static String em_94="[em_94]";
    public final static String em_95="[em_95]";
    public final static String em_96="[em_96]";
    public final static String em_97="[em_97]";
    public final static String em_98="[em_98]";
    public final static String em_99="[em_99]";
    public final static String em_100="[em_100]";
    public final static String em_101="[em_101]";
    public final static String em_102="[em_102]";
    public final static String em_103="[em_103]";
    public final static String em_104="[em_104]";
    public final static String em_105="[em_105]";
    public final static String em_106="[em_106]";
    public final static String em_107="[em_107]";
    /**
     * This is the last index; the static block covers exactly em_1 to em_108, so adding a token
     * takes a new constant, a new lookup and a new addPattern call, all with the same number.
     */
    public final static String em_108="[em_108]";

    /**
     * Shared default factory; newSpannable on it produces the Spannable that getSmiledText
     * decorates and returns.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Maps each token's compiled literal pattern to its drawable ID. Pattern does not override
     * equals or hashCode, so keys compare by identity and every addPattern call adds its own
     * entry. HashMap iteration order is unspecified, but that does not change the result: each
     * pattern includes the closing bracket, so "[em_1]" cannot match inside "[em_10]" and matches
     * for different tokens never overlap.
     */
    private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

    static {

        // IDs are resolved by the bare name without brackets, once, while the class initializes;
        // every later call reuses these values instead of looking them up again.
        int resID1 = UZResourcesIDFinder.getResDrawableID("em_1");
        int resID2 = UZResourcesIDFinder.getResDrawableID("em_2");
        int resID3 = UZResourcesIDFinder.getResDrawableID("em_3");
        int resID4 = UZResourcesIDFinder.getResDrawableID("em_4");
        int resID5 = UZResourcesIDFinder.getResDrawableID("em_5");
        int resID6 = UZResourcesIDFinder.getResDrawableID("em_6");
        int resID7 = UZResourcesIDFinder.getResDrawableID("em_7");
        int resID8 = UZResourcesIDFinder.getResDrawableID("em_8");
        int resID9 = UZResourcesIDFinder.getResDrawableID("em_9");
        int resID10 = UZResourcesIDFinder.getResDrawableID("em_10");
        int resID11 = UZResourcesIDFinder.getResDrawableID("em_11");
        int resID12 = UZResourcesIDFinder.getResDrawableID("em_12");
        int resID13 = UZResourcesIDFinder.getResDrawableID("em_13");
        int resID14 = UZResourcesIDFinder.getResDrawableID("em_14");
        int resID15 = UZResourcesIDFinder.getResDrawableID("em_15");
        int resID16 = UZResourcesIDFinder.getResDrawableID("em_16");
        int resID17 = UZResourcesIDFinder.getResDrawableID("em_17");
        int resID18 = UZResourcesIDFinder.getResDrawableID("em_18");
        int resID19 = UZResourcesIDFinder.getResDrawableID("em_19");
        int resID20 = UZResourcesIDFinder.getResDrawableID("em_20");
        int resID21 = UZResourcesIDFinder.getResDrawableID("em_21");
        int resID22 = UZResourcesIDFinder.getResDrawableID("em_22");
        int resID23 = UZResourcesIDFinder.getResDrawableID("em_23");
        int resID24 = UZResourcesIDFinder.getResDrawableID("em_24");
        int resID25 = UZResourcesIDFinder.getResDrawableID("em_25");
        int resID26 = UZResourcesIDFinder.getResDrawableID("em_26");
        int resID27 = UZResourcesIDFinder.getResDrawableID("em_27");
        int resID28 = UZResourcesIDFinder.getResDrawableID("em_28");
        int resID29 = UZResourcesIDFinder.getResDrawableID("em_29");
        int resID30 = UZResourcesIDFinder.getResDrawableID("em_30");
        int resID31 = UZResourcesIDFinder.getResDrawableID("em_31");
        int resID32 = UZResourcesIDFinder.getResDrawableID("em_32");
        int resID33 = UZResourcesIDFinder.getResDrawableID("em_33");
        int resID34 = UZResourcesIDFinder.getResDrawableID("em_34");
        int resID35 = UZResourcesIDFinder.getResDrawableID("em_35");
        int resID36 = UZResourcesIDFinder.getResDrawableID("em_36");
        int resID37 = UZResourcesIDFinder.getResDrawableID("em_37");
        int resID38 = UZResourcesIDFinder.getResDrawableID("em_38");
        int resID39 = UZResourcesIDFinder.getResDrawableID("em_39");
        int resID40 = UZResourcesIDFinder.getResDrawableID("em_40");
        int resID41 = UZResourcesIDFinder.getResDrawableID("em_41");
        int resID42 = UZResourcesIDFinder.getResDrawableID("em_42");
        int resID43 = UZResourcesIDFinder.getResDrawableID("em_43");
        int resID44 = UZResourcesIDFinder.getResDrawableID("em_44");
        int resID45 = UZResourcesIDFinder.getResDrawableID("em_45");
        int resID46 = UZResourcesIDFinder.getResDrawableID("em_46");
        int resID47 = UZResourcesIDFinder.getResDrawableID("em_47");
        int resID48 = UZResourcesIDFinder.getResDrawableID("em_48");
        int resID49 = UZResourcesIDFinder.getResDrawableID("em_49");
        int resID50 = UZResourcesIDFinder.getResDrawableID("em_50");
        int resID51 = UZResourcesIDFinder.getResDrawableID("em_51");
        int resID52 = UZResourcesIDFinder.getResDrawableID("em_52");
        int resID53 = UZResourcesIDFinder.getResDrawableID("em_53");
        int resID54 = UZResourcesIDFinder.getResDrawableID("em_54");
        int resID55 = UZResourcesIDFinder.getResDrawableID("em_55");
        int resID56 = UZResourcesIDFinder.getResDrawableID("em_56");
        int resID57 = UZResourcesIDFinder.getResDrawableID("em_57");
        int resID58 = UZResourcesIDFinder.getResDrawableID("em_58");
        int resID59 = UZResourcesIDFinder.getResDrawableID("em_59");
        int resID60 = UZResourcesIDFinder.getResDrawableID("em_60");
        int resID61 = UZResourcesIDFinder.getResDrawableID("em_61");
        int resID62 = UZResourcesIDFinder.getResDrawableID("em_62");
        int resID63 = UZResourcesIDFinder.getResDrawableID("em_63");
        int resID64 = UZResourcesIDFinder.getResDrawableID("em_64");
        int resID65 = UZResourcesIDFinder.getResDrawableID("em_65");
        int resID66 = UZResourcesIDFinder.getResDrawableID("em_66");
        int resID67 = UZResourcesIDFinder.getResDrawableID("em_67");
        int resID68 = UZResourcesIDFinder.getResDrawableID("em_68");
        int resID69 = UZResourcesIDFinder.getResDrawableID("em_69");
        int resID70 = UZResourcesIDFinder.getResDrawableID("em_70");
        int resID71 = UZResourcesIDFinder.getResDrawableID("em_71");
        int resID72 = UZResourcesIDFinder.getResDrawableID("em_72");
        int resID73 = UZResourcesIDFinder.getResDrawableID("em_73");
        int resID74 = UZResourcesIDFinder.getResDrawableID("em_74");
        int resID75 = UZResourcesIDFinder.getResDrawableID("em_75");
        int resID76 = UZResourcesIDFinder.getResDrawableID("em_76");
        int resID77 = UZResourcesIDFinder.getResDrawableID("em_77");
        int resID78 = UZResourcesIDFinder.getResDrawableID("em_78");
        int resID79 = UZResourcesIDFinder.getResDrawableID("em_79");
        int resID80 = UZResourcesIDFinder.getResDrawableID("em_80");
        int resID81 = UZResourcesIDFinder.getResDrawableID("em_81");
        int resID82 = UZResourcesIDFinder.getResDrawableID("em_82");
        int resID83 = UZResourcesIDFinder.getResDrawableID("em_83");
        int resID84 = UZResourcesIDFinder.getResDrawableID("em_84");
        int resID85 = UZResourcesIDFinder.getResDrawableID("em_85");
        int resID86 = UZResourcesIDFinder.getResDrawableID("em_86");
        int resID87 = UZResourcesIDFinder.getResDrawableID("em_87");
        int resID88 = UZResourcesIDFinder.getResDrawableID("em_88");
        int resID89 = UZResourcesIDFinder.getResDrawableID("em_89");
        int resID90 = UZResourcesIDFinder.getResDrawableID("em_90");
        int resID91 = UZResourcesIDFinder.getResDrawableID("em_91");
        int resID92 = UZResourcesIDFinder.getResDrawableID("em_92");
        int resID93 = UZResourcesIDFinder.getResDrawableID("em_93");
        int resID94 = UZResourcesIDFinder.getResDrawableID("em_94");
        int resID95 = UZResourcesIDFinder.getResDrawableID("em_95");
        int resID96 = UZResourcesIDFinder.getResDrawableID("em_96");
        int resID97 = UZResourcesIDFinder.getResDrawableID("em_97");
        int resID98 = UZResourcesIDFinder.getResDrawableID("em_98");
        int resID99 = UZResourcesIDFinder.getResDrawableID("em_99");
        int resID100 = UZResourcesIDFinder.getResDrawableID("em_100");
        int resID101 = UZResourcesIDFinder.getResDrawableID("em_101");
        int resID102 = UZResourcesIDFinder.getResDrawableID("em_102");
        int resID103 = UZResourcesIDFinder.getResDrawableID("em_103");
        int resID104 = UZResourcesIDFinder.getResDrawableID("em_104");
        int resID105 = UZResourcesIDFinder.getResDrawableID("em_105");
        int resID106 = UZResourcesIDFinder.getResDrawableID("em_106");
        int resID107 = UZResourcesIDFinder.getResDrawableID("em_107");
        // The 108 lookups must finish before the addPattern calls below, because each call stores
        // the ID held in the matching resIDn variable.
        int resID108 = UZResourcesIDFinder.getResDrawableID("em_108");

        // Each call pairs a token with the ID of the same number, for example em_1 with resID1; a
        // mismatched pair would show the wrong image for that token.
        addPattern(emoticons, em_1,resID1);
        addPattern(emoticons, em_2,resID2);
        addPattern(emoticons, em_3,resID3);
        addPattern(emoticons, em_4,resID4);
        addPattern(emoticons, em_5,resID5);
        addPattern(emoticons, em_6,resID6);
        addPattern(emoticons, em_7,resID7);
        addPattern(emoticons, em_8,resID8);
        addPattern(emoticons, em_9,resID9);
        addPattern(emoticons, em_10,resID10);
        addPattern(emoticons, em_11,resID11);
        addPattern(emoticons, em_12,resID12);
        addPattern(emoticons, em_13,resID13);
        addPattern(emoticons, em_14,resID14);
        addPattern(emoticons, em_15,resID15);
        addPattern(emoticons, em_16,resID16);
        addPattern(emoticons, em_17,resID17);
        addPattern(emoticons, em_18,resID18);
        addPattern(emoticons, em_19,resID19);
        addPattern(emoticons, em_20,resID20);
        addPattern(emoticons, em_21,resID21);
        addPattern(emoticons, em_22,resID22);
        addPattern(emoticons, em_23,resID23);
        addPattern(emoticons, em_24,resID24);
        addPattern(emoticons, em_25,resID25);
        addPattern(emoticons, em_26,resID26);
        addPattern(emoticons, em_27,resID27);
        addPattern(emoticons, em_28,resID28);
        addPattern(emoticons, em_29,resID29);
        addPattern(emoticons, em_30,resID30);
        addPattern(emoticons, em_31,resID31);
        addPattern(emoticons, em_32,resID32);
        addPattern(emoticons, em_33,resID33);
        addPattern(emoticons, em_34,resID34);
        addPattern(emoticons, em_35,resID35);
        addPattern(emoticons, em_36,resID36);
        addPattern(emoticons, em_37,resID37);
        addPattern(emoticons, em_38,resID38);
        addPattern(emoticons, em_39,resID39);
        addPattern(emoticons, em_40,resID40);
        addPattern(emoticons, em_41,resID41);
        addPattern(emoticons, em_42,resID42);
        addPattern(emoticons, em_43,resID43);
        addPattern(emoticons, em_44,resID44);
        addPattern(emoticons, em_45,resID45);
        addPattern(emoticons, em_46,resID46);
        addPattern(emoticons, em_47,resID47);
        addPattern(emoticons, em_48,resID48);
        addPattern(emoticons, em_49,resID49);
        addPattern(emoticons, em_50,resID50);
        addPattern(emoticons, em_51,resID51);
        addPattern(emoticons, em_52,resID52);
        addPattern(emoticons, em_53,resID53);
        addPattern(emoticons, em_54,resID54);
        addPattern(emoticons, em_55,resID55);
        addPattern(emoticons, em_56,resID56);
        addPattern(emoticons, em_57,resID57);
        addPattern(emoticons, em_58,resID58);
        addPattern(emoticons, em_59,resID59);
        addPattern(emoticons, em_60,resID60);
        addPattern(emoticons, em_61,resID61);
        addPattern(emoticons, em_62,resID62);
        addPattern(emoticons, em_63,resID63);
        addPattern(emoticons, em_64,resID64);
        addPattern(emoticons, em_65,resID65);
        addPattern(emoticons, em_66,resID66);
        addPattern(emoticons, em_67,resID67);
        addPattern(emoticons, em_68,resID68);
        addPattern(emoticons, em_69,resID69);
        addPattern(emoticons, em_70,resID70);
        addPattern(emoticons, em_71,resID71);
        addPattern(emoticons, em_72,resID72);
        addPattern(emoticons, em_73,resID73);
        addPattern(emoticons, em_74,resID74);
        addPattern(emoticons, em_75,resID75);
        addPattern(emoticons, em_76,resID76);
        addPattern(emoticons, em_77,resID77);
        addPattern(emoticons, em_78,resID78);
        addPattern(emoticons, em_79,resID79);
        addPattern(emoticons, em_80,resID80);
        addPattern(emoticons, em_81,resID81);
        addPattern(emoticons, em_82,resID82);
        addPattern(emoticons, em_83,resID83);
        addPattern(emoticons, em_84,resID84);
        addPattern(emoticons, em_85,resID85);
        addPattern(emoticons, em_86,resID86);
        addPattern(emoticons, em_87,resID87);
        addPattern(emoticons, em_88,resID88);
        addPattern(emoticons, em_89,resID89);
        addPattern(emoticons, em_90,resID90);
        addPattern(emoticons, em_91,resID91);
        addPattern(emoticons, em_92,resID92);
        addPattern(emoticons, em_93,resID93);
        addPattern(emoticons, em_94,resID94);
        addPattern(emoticons, em_95,resID95);
        addPattern(emoticons, em_96,resID96);
        addPattern(emoticons, em_97,resID97);
        addPattern(emoticons, em_98,resID98);
        addPattern(emoticons, em_99,resID99);
        addPattern(emoticons, em_100,resID100);
        addPattern(emoticons, em_101,resID101);
        addPattern(emoticons, em_102,resID102);
        addPattern(emoticons, em_103,resID103);
        addPattern(emoticons, em_104,resID104);
        addPattern(emoticons, em_105,resID105);
        addPattern(emoticons, em_106,resID106);
        addPattern(emoticons, em_107,resID107);
        // After this last call the map holds 108 entries, one per token, and nothing in this class
        // adds to or removes from it afterward.
        addPattern(emoticons, em_108,resID108);
    }

    /**
     * Pattern.quote makes the brackets literal. Unquoted, "[em_1]" would be a character class that
     * matches any single one of 'e', 'm', '_' or '1', so the "m" in "hi mom" would be treated as
     * an emoticon.
     */
    private static void addPattern(Map<Pattern, Integer> map, String smile, int resource) {
        map.put(Pattern.compile(Pattern.quote(smile)), resource);
    }

    /**
     * Scans the text once per token pattern and turns every valid match into an image span,
     * working directly on the Spannable passed in rather than on a new object. It returns true if
     * at least one span was set, so empty text or text with no tokens returns false and leaves the
     * Spannable unchanged.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Integer> entry : emoticons
                .entrySet()) {
            // The matcher reads the Spannable as a CharSequence. Adding or removing spans does not
            // change the characters, so the match positions stay valid while spans are changed
            // inside the loop.
            Matcher matcher = entry.getKey().matcher(
                    spannable);
            // Visits every occurrence of this token in turn. For "a[em_3]b[em_3]" the loop runs
            // twice, with match ranges 1 to 7 and 8 to 14.
            while (matcher.find()) {
                // A match gets an image unless an existing ImageSpan overlapping it reaches beyond
                // its range.
                boolean set = true;
                // Looks at every ImageSpan overlapping the match. A span lying wholly inside the
                // match, such as one left by an earlier call over the same text, is removed so
                // that the new span replaces it instead of being stacked on top of it.
                for (ImageSpan span : spannable.getSpans(
                        matcher.start(), matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) < matcher
                            .start()
                            || spannable.getSpanEnd(span) > matcher
                            .end()) {
                        // For a match at 2 to 8, an ImageSpan from 0 to 8 starts before the match,
                        // so that span is kept and this occurrence gets no image.
                        set = false;
                        break;
                    } else
                        spannable.removeSpan(span);
                // Reaching this point with set still true means no overlapping ImageSpan extended
                // beyond the match, so the whole token can be covered.
                if (set) {
                    hasChanges = true;
                    // Each match gets a new span object built from the context and the drawable ID
                    // of the token that matched.
                    ExpandeImageSpanUtil ispan = new ExpandeImageSpanUtil(
                            context, entry.getValue());
                    // SPAN_EXCLUSIVE_EXCLUSIVE means text typed directly before or after the token
                    // is not pulled into the image span, so the span keeps covering only the
                    // token's characters.
                    spannable
                            .setSpan(ispan, matcher.start(),
                                    matcher.end(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // The result reports whether any span was set across all patterns, not only for the last
        // pattern checked.
        return hasChanges;
    }

    /**
     * Convenience wrapper for plain CharSequence input: it builds a Spannable from the text with
     * the shared factory, adds image spans to it, and returns it.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        // The boolean is ignored, so text with no tokens still comes back as a Spannable, just
        // without image spans.
        addSmiles(context, spannable);
        return spannable;
    }

    /**
     * 检索内容中是否包含有表情关键字,包含的话返回true
     * @param key 需要检索的String
     */
    public static boolean containsKey(String key) {
        // Finding any single token is enough for a true result, so the answer does not depend on
        // the order in which the map is walked.
        boolean b = false;
        for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(key);
            // The loop stops at the first pattern that finds a match. An empty string matches no
            // pattern, so it returns false after trying all 108 patterns.
            if (matcher.find()) {
                b = true;
                break;
            }
        }
        return b;
    }

}
