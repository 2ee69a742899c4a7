/*
 * Turns bracketed emoticon codes inside text into inline images. The class keeps 108 literal
 * codes, from [em_1] to [em_108], and a static map from one compiled pattern per code to a
 * drawable id. The static block fills this map once, when the class loads, and it is only read
 * after that. getSmiledText wraps a CharSequence in a Spannable and passes it to addSmiles.
 * addSmiles scans the text once for each pattern and puts an image span over each match.
 * containsKey uses the same map to test whether a string holds any code.
 */
package com.prisanor.www.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.s296267833.ybs.util.ExpandeImageSpanUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtil {
	/**
	 * One shared factory, used only by getSmiledText to build a Spannable from text that may not
	 * already be one.
	 */
	private static final Spannable.Factory spannableFactory = Spannable.Factory
			.getInstance();

	/**
	 * Each constant is the exact text that stands for one emoticon, and each is registered in the
	 * static block. To add a code, you need both a constant here and a matching addPattern line
	 * below; a constant with no addPattern line is never matched.
	 */
	public final static String em_1 =  "[em_1]";
	public final static String em_2 =  "[em_2]";
	public final static String em_3 =  "[em_3]";
	public final static String em_4 =  "[em_4]";
	public final static String em_5 =  "[em_5]";
	public final static String em_6 =  "[em_6]";
	public final static String em_7 =  "[em_7]";
	public final static String em_8 =  "[em_8]";
	public final static String em_9 =  "[em_9]";
	public final static String em_10 =  "[em_10]";
	
	public final static String em_11 =  "[em_11]";
	public final static String em_12 =  "[em_12]";
	public final static String em_13 =  "[em_13]";
	public final static String em_14 =  "[em_14]";
	public final static String em_15 =  "[em_15]";
	public final static String em_16 =  "[em_16]";
	public final static String em_17 =  "[em_17]";
	public final static String em_18 =  "[em_18]";
	public final static String em_19 =  "[em_19]";
	public final static String em_20 =  "[em_20]";
	
	public final static String em_21 =  "[em_21]";
	public final static String em_22 =  "[em_22]";
	public final static String em_23 =  "[em_23]";
	public final static String em_24 =  "[em_24]";
	public final static String em_25 =  "[em_25]";
	public final static String em_26 =  "[em_26]";
	public final static String em_27 =  "[em_27]";
	public final static String em_28 =  "[em_28]";
	public final static String em_29 =  "[em_29]";
	public final static String em_30 =  "[em_30]";

	public final static String em_31 =  "[em_31]";
	public final static String em_32 =  "[em_32]";
	public final static String em_33 =  "[em_33]";
	public final static String em_34 =  "[em_34]";
	public final static String em_35 =  "[em_35]";
	public final static String em_36 =  "[em_36]";
	public final static String em_37 =  "[em_37]";
	public final static String em_38 =  "[em_38]";
	public final static String em_39 =  "[em_39]";
	public final static String em_40 =  "[em_40]";
	
	public final static String em_41 =  "[em_41]";
	public final static String em_42 =  "[em_42]";
	public final static String em_43 =  "[em_43]";
	public final static String em_44 =  "[em_44]";
	public final static String em_45 =  "[em_45]";
	public final static String em_46 =  "[em_46]";
	public final static String em_47 =  "[em_47]";
	public final static String em_48 =  "[em_48]";
	public final static String em_49 =  "[em_49]";
	public final static String em_50 =  "[em_50]";
	
	public final static String em_51 =  "[em_51]";
	public final static String em_52 =  "[em_52]";
	public final static String em_53 =  "[em_53]";
	public final static String em_54 =  "[em_54]";
	public final static String em_55 =  "[em_55]";
	public final static String em_56 =  "[em_56]";
	public final static String em_57 =  "[em_57]";
	public final static String em_58 =  "[em_58]";
	public final static String em_59 =  "[em_59]";
	public final static String em_60 =  "[em_60]";
	
	public final static String em_61 =  "[em_61]";
	public final static String em_62 =  "[em_62]";
	public final static String em_63 =  "[em_63]";
	public final static String em_64 =  "[em_64]";
	public final static String em_65 =  "[em_65]";
	public final static String em_66 =  "[em_66]";
	public final static String em_67 =  "[em_67]";
	public final static String em_68 =  "[em_68]";
	public final static String em_69 =  "[em_69]";
	public final static String em_70 =  "[em_70]";
	
	public final static String em_71 =  "[em_71]";
	public final static String em_72 =  "[em_72]";
	public final static String em_73 =  "[em_73]";
	public final static String em_74 =  "[em_74]";
	public final static String em_75 =  "[em_75]";
	public final static String em_76 =  "[em_76]";
	public final static String em_77 =  "[em_77]";
	public final static String em_78 =  "[em_78]";
	public final static String em_79 =  "[em_79]";
	public final static String em_80 =  "[em_80]";
	
	public final static String em_81 =  "[em_81]";
	public final static String em_82 =  "[em_82]";
	public final static String em_83 =  "[em_83]";
	public final static String em_84 =  "[em_84]";
	public final static String em_85 =  "[em_85]";
	public final static String em_86 =  "[em_86]";
	public final static String em_87 =  "[em_87]";
	public final static String em_88 =  "[em_88]";
	public final static String em_89 =  "[em_89]";
	public final static String em_90 =  "[em_90]";
	
	public final static String em_91 =  "[em_91]";
	public final static String em_92 =  "[em_92]";
	public final static String em_93 =  "[em_93]";
	public final static String em_94 =  "[em_94]";
	public final static String em_95 =  "[em_95]";
	public final static String em_96 =  "[em_96]";
	public final static String em_97 =  "[em_97]";
	public final static String em_98 =  "[em_98]";
	public final static String em_99 =  "[em_99]";
	public final static String em_100 =  "[em_100]";
	
	public final static String em_101 =  "[em_101]";
	public final static String em_102 =  "[em_102]";
	public final static String em_103 =  "[em_103]";
	public final static String em_104 =  "[em_104]";
	public final static String em_105 =  "[em_105]";
	public final static String em_106 =  "[em_106]";
	public final static String em_107 =  "[em_107]";
	public final static String em_108 =  "[em_108]";

	/**
	 * The key is the quoted pattern for one code and the value is the drawable id resolved for it.
	 * Iteration order is not fixed because this is a HashMap. Order does not change which text
	 * gets matched: every code starts with "[" and ends with "]" and has no bracket inside, so
	 * "[em_1]" is not found inside "[em_10]" or "[em_11]", and matches of two codes cannot partly
	 * overlap.
	 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

	static {
		// These calls run once, when the class loads. Each drawable id is looked up by a name
		// equal to the code without its brackets, so a resource must exist under that name for
		// every code.
		addPattern(emoticons, em_1, UZResourcesIDFinder.getResDrawableID("em_1"));
		addPattern(emoticons, em_2, UZResourcesIDFinder.getResDrawableID("em_2"));
		addPattern(emoticons, em_3, UZResourcesIDFinder.getResDrawableID("em_3"));
		addPattern(emoticons, em_4, UZResourcesIDFinder.getResDrawableID("em_4"));
		addPattern(emoticons, em_5, UZResourcesIDFinder.getResDrawableID("em_5"));
		addPattern(emoticons, em_6, UZResourcesIDFinder.getResDrawableID("em_6"));
		addPattern(emoticons, em_7, UZResourcesIDFinder.getResDrawableID("em_7"));
		addPattern(emoticons, em_8, UZResourcesIDFinder.getResDrawableID("em_8"));
		addPattern(emoticons, em_9, UZResourcesIDFinder.getResDrawableID("em_9"));
		addPattern(emoticons, em_10, UZResourcesIDFinder.getResDrawableID("em_10"));
		
		addPattern(emoticons, em_11, UZResourcesIDFinder.getResDrawableID("em_11"));
		addPattern(emoticons, em_12, UZResourcesIDFinder.getResDrawableID("em_12"));
		addPattern(emoticons, em_13, UZResourcesIDFinder.getResDrawableID("em_13"));
		addPattern(emoticons, em_14, UZResourcesIDFinder.getResDrawableID("em_14"));
		addPattern(emoticons, em_15, UZResourcesIDFinder.getResDrawableID("em_15"));
		addPattern(emoticons, em_16, UZResourcesIDFinder.getResDrawableID("em_16"));
		addPattern(emoticons, em_17, UZResourcesIDFinder.getResDrawableID("em_17"));
		addPattern(emoticons, em_18, UZResourcesIDFinder.getResDrawableID("em_18"));
		addPattern(emoticons, em_19, UZResourcesIDFinder.getResDrawableID("em_19"));
		addPattern(emoticons, em_20, UZResourcesIDFinder.getResDrawableID("em_20"));
		
		addPattern(emoticons, em_21, UZResourcesIDFinder.getResDrawableID("em_21"));
		addPattern(emoticons, em_22, UZResourcesIDFinder.getResDrawableID("em_22"));
		addPattern(emoticons, em_23, UZResourcesIDFinder.getResDrawableID("em_23"));
		addPattern(emoticons, em_24, UZResourcesIDFinder.getResDrawableID("em_24"));
		addPattern(emoticons, em_25, UZResourcesIDFinder.getResDrawableID("em_25"));
		addPattern(emoticons, em_26, UZResourcesIDFinder.getResDrawableID("em_26"));
		addPattern(emoticons, em_27, UZResourcesIDFinder.getResDrawableID("em_27"));
		addPattern(emoticons, em_28, UZResourcesIDFinder.getResDrawableID("em_28"));
		addPattern(emoticons, em_29, UZResourcesIDFinder.getResDrawableID("em_29"));
		addPattern(emoticons, em_30, UZResourcesIDFinder.getResDrawableID("em_30"));
		
		addPattern(emoticons, em_31, UZResourcesIDFinder.getResDrawableID("em_31"));
		addPattern(emoticons, em_32, UZResourcesIDFinder.getResDrawableID("em_32"));
		addPattern(emoticons, em_33, UZResourcesIDFinder.getResDrawableID("em_33"));
		addPattern(emoticons, em_34, UZResourcesIDFinder.getResDrawableID("em_34"));
		addPattern(emoticons, em_35, UZResourcesIDFinder.getResDrawableID("em_35"));
		addPattern(emoticons, em_36, UZResourcesIDFinder.getResDrawableID("em_36"));
		addPattern(emoticons, em_37, UZResourcesIDFinder.getResDrawableID("em_37"));
		addPattern(emoticons, em_38, UZResourcesIDFinder.getResDrawableID("em_38"));
		addPattern(emoticons, em_39, UZResourcesIDFinder.getResDrawableID("em_39"));
		addPattern(emoticons, em_40, UZResourcesIDFinder.getResDrawableID("em_40"));
		
		addPattern(emoticons, em_41, UZResourcesIDFinder.getResDrawableID("em_41"));
		addPattern(emoticons, em_42, UZResourcesIDFinder.getResDrawableID("em_42"));
		addPattern(emoticons, em_43, UZResourcesIDFinder.getResDrawableID("em_43"));
		addPattern(emoticons, em_44, UZResourcesIDFinder.getResDrawableID("em_44"));
		addPattern(emoticons, em_45, UZResourcesIDFinder.getResDrawableID("em_45"));
		addPattern(emoticons, em_46, UZResourcesIDFinder.getResDrawableID("em_46"));
		addPattern(emoticons, em_47, UZResourcesIDFinder.getResDrawableID("em_47"));
		addPattern(emoticons, em_48, UZResourcesIDFinder.getResDrawableID("em_48"));
		addPattern(emoticons, em_49, UZResourcesIDFinder.getResDrawableID("em_49"));
		addPattern(emoticons, em_50, UZResourcesIDFinder.getResDrawableID("em_50"));
		
		addPattern(emoticons, em_51, UZResourcesIDFinder.getResDrawableID("em_51"));
		addPattern(emoticons, em_52, UZResourcesIDFinder.getResDrawableID("em_52"));
		addPattern(emoticons, em_53, UZResourcesIDFinder.getResDrawableID("em_53"));
		addPattern(emoticons, em_54, UZResourcesIDFinder.getResDrawableID("em_54"));
		addPattern(emoticons, em_55, UZResourcesIDFinder.getResDrawableID("em_55"));
		addPattern(emoticons, em_56, UZResourcesIDFinder.getResDrawableID("em_56"));
		addPattern(emoticons, em_57, UZResourcesIDFinder.getResDrawableID("em_57"));
		addPattern(emoticons, em_58, UZResourcesIDFinder.getResDrawableID("em_58"));
		addPattern(emoticons, em_59, UZResourcesIDFinder.getResDrawableID("em_59"));
		addPattern(emoticons, em_60, UZResourcesIDFinder.getResDrawableID("em_60"));
		
		addPattern(emoticons, em_61, UZResourcesIDFinder.getResDrawableID("em_61"));
		addPattern(emoticons, em_62, UZResourcesIDFinder.getResDrawableID("em_62"));
		addPattern(emoticons, em_63, UZResourcesIDFinder.getResDrawableID("em_63"));
		addPattern(emoticons, em_64, UZResourcesIDFinder.getResDrawableID("em_64"));
		addPattern(emoticons, em_65, UZResourcesIDFinder.getResDrawableID("em_65"));
		addPattern(emoticons, em_66, UZResourcesIDFinder.getResDrawableID("em_66"));
		addPattern(emoticons, em_67, UZResourcesIDFinder.getResDrawableID("em_67"));
		addPattern(emoticons, em_68, UZResourcesIDFinder.getResDrawableID("em_68"));
		addPattern(emoticons, em_69, UZResourcesIDFinder.getResDrawableID("em_69"));
		addPattern(emoticons, em_70, UZResourcesIDFinder.getResDrawableID("em_70"));
		
		addPattern(emoticons, em_71, UZResourcesIDFinder.getResDrawableID("em_71"));
		addPattern(emoticons, em_72, UZResourcesIDFinder.getResDrawableID("em_72"));
		addPattern(emoticons, em_73, UZResourcesIDFinder.getResDrawableID("em_73"));
		addPattern(emoticons, em_74, UZResourcesIDFinder.getResDrawableID("em_74"));
		addPattern(emoticons, em_75, UZResourcesIDFinder.getResDrawableID("em_75"));
		addPattern(emoticons, em_76, UZResourcesIDFinder.getResDrawableID("em_76"));
		addPattern(emoticons, em_77, UZResourcesIDFinder.getResDrawableID("em_77"));
		addPattern(emoticons, em_78, UZResourcesIDFinder.getResDrawableID("em_78"));
		addPattern(emoticons, em_79, UZResourcesIDFinder.getResDrawableID("em_79"));
		addPattern(emoticons, em_80, UZResourcesIDFinder.getResDrawableID("em_80"));
		
		addPattern(emoticons, em_81, UZResourcesIDFinder.getResDrawableID("em_81"));
		addPattern(emoticons, em_82, UZResourcesIDFinder.getResDrawableID("em_82"));
		addPattern(emoticons, em_83, UZResourcesIDFinder.getResDrawableID("em_83"));
		addPattern(emoticons, em_84, UZResourcesIDFinder.getResDrawableID("em_84"));
		addPattern(emoticons, em_85, UZResourcesIDFinder.getResDrawableID("em_85"));
		addPattern(emoticons, em_86, UZResourcesIDFinder.getResDrawableID("em_86"));
		addPattern(emoticons, em_87, UZResourcesIDFinder.getResDrawableID("em_87"));
		addPattern(emoticons, em_88, UZResourcesIDFinder.getResDrawableID("em_88"));
		addPattern(emoticons, em_89, UZResourcesIDFinder.getResDrawableID("em_89"));
		addPattern(emoticons, em_90, UZResourcesIDFinder.getResDrawableID("em_90"));
		
		addPattern(emoticons, em_91, UZResourcesIDFinder.getResDrawableID("em_91"));
		addPattern(emoticons, em_92, UZResourcesIDFinder.getResDrawableID("em_92"));
		addPattern(emoticons, em_93, UZResourcesIDFinder.getResDrawableID("em_93"));
		addPattern(emoticons, em_94, UZResourcesIDFinder.getResDrawableID("em_94"));
		addPattern(emoticons, em_95, UZResourcesIDFinder.getResDrawableID("em_95"));
		addPattern(emoticons, em_96, UZResourcesIDFinder.getResDrawableID("em_96"));
		addPattern(emoticons, em_97, UZResourcesIDFinder.getResDrawableID("em_97"));
		addPattern(emoticons, em_98, UZResourcesIDFinder.getResDrawableID("em_98"));
		addPattern(emoticons, em_99, UZResourcesIDFinder.getResDrawableID("em_99"));
		addPattern(emoticons, em_100, UZResourcesIDFinder.getResDrawableID("em_100"));
		
		addPattern(emoticons, em_101, UZResourcesIDFinder.getResDrawableID("em_101"));
		addPattern(emoticons, em_102, UZResourcesIDFinder.getResDrawableID("em_102"));
		addPattern(emoticons, em_103, UZResourcesIDFinder.getResDrawableID("em_103"));
		addPattern(emoticons, em_104, UZResourcesIDFinder.getResDrawableID("em_104"));
		addPattern(emoticons, em_105, UZResourcesIDFinder.getResDrawableID("em_105"));
		addPattern(emoticons, em_106, UZResourcesIDFinder.getResDrawableID("em_106"));
		addPattern(emoticons, em_107, UZResourcesIDFinder.getResDrawableID("em_107"));
		addPattern(emoticons, em_108, UZResourcesIDFinder.getResDrawableID("em_108"));
	}

	/**
	 * Compiles the code as a literal pattern and stores it with its drawable id. A second call
	 * with the same code text makes a new Pattern object, which is not equal to the first one, so
	 * the map would hold two entries for it.
	 */
	private static void addPattern(Map<Pattern, Integer> map, String smile,
			int resource) {
		// Pattern.quote is needed because, unquoted, "[em_1]" would be read as a character class
		// and match any single one of the characters e, m, _ or 1.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}
	
	/**
	 * Replaces every emoticon code in the text with its image span.
	 * 
	 */
	public static boolean addSmiles(Context context,
			Spannable spannable) {
		// Set only when at least one new image span is attached, so callers can tell whether the
		// text had any code.
		boolean hasChanges = false;
		// The whole text is scanned once for each of the 108 patterns, so the work grows with both
		// the text length and the number of codes.
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			// The matcher reads the Spannable as plain characters. Adding or removing spans does
			// not change those characters, so the match positions stay valid while spans are
			// changed in the loop.
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				// Whether this match may get a new span; it turns false when an existing image
				// span reaches outside the match.
				boolean set = true;
				// getSpans returns the ImageSpans that touch the matched range. Spans are handled
				// in the order returned. A span that lies entirely inside the match is removed, so
				// running addSmiles twice on the same text replaces images instead of stacking
				// them. The first span that starts before or ends after the match stops the loop
				// and leaves this match as it is. For example, in "a[em_2]b" the match covers 1 to
				// 7: an old span over 1 to 7 is replaced, but a span over 0 to 8 stops the loop.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class)) {
					if (spannable.getSpanStart(span) < matcher.start()
							|| spannable.getSpanEnd(span) > matcher.end()) {
						// A wider image span already covers this code, so it is left in place and
						// no span is added on top of it.
						set = false;
						break;
					} else {
						spannable.removeSpan(span);
					}
				}
				if (set) {
					hasChanges = true;
					// The image comes from the drawable id stored for the pattern that matched,
					// built with the caller's context.
					ExpandeImageSpanUtil ispan = new ExpandeImageSpanUtil(context, entry.getValue());
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or right after the
					// code outside the image span.
					spannable.setSpan(
							ispan, matcher.start(),
							matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// False means no match got a span: either there were no codes, or every match was blocked
		// by a wider span.
		return hasChanges;
	}

	/**
	 * Accepts any CharSequence, because the factory builds a Spannable that addSmiles can change.
	 * The boolean from addSmiles is dropped, so the caller gets the Spannable whether or not any
	 * image was added.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
		addSmiles(context, spannable);
		return spannable;
	}
	
	
	
	/**
	 * Returns true when any code appears anywhere in key, not only when key is exactly a code. For
	 * example, "hi[em_5]" gives true, while "[em_0]" and "[em_109]" give false because no pattern
	 * exists for them. The loop stops at the first pattern found.
	 */
	public static boolean containsKey(String key){
		boolean b = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if (matcher.find()) {
				b = true;
				break;
			}
		}
		return b;
		
	}
}
