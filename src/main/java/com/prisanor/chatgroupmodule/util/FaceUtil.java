/*
 * Turns bracketed emoticon tokens such as "[em_5]" in chat text into inline images. When the class
 * is loaded, each of the 108 tokens has its brackets stripped to form a drawable name.
 * UZResourcesIDFinder resolves that name to an ID, and the token is stored as a literal regex
 * keyed to the ID in one shared map. getSmiledText wraps a CharSequence in a Spannable and hands
 * it to addSmiles, which scans it with every pattern and attaches an ExpandeImageSpanUtil over
 * each match. containsKey reuses the same map to tell whether a string holds any token.
 */
package com.prisanor.chatgroupmodule.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.s296267833.ybs.util.ExpandeImageSpanUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static and the class keeps no per-instance state. Its only mutable shared state
 * is the emoticons map, which is filled once.
 */
public class FaceUtil {
	/**
	 * Each constant is an emoticon token as it appears in message text: a name inside square
	 * brackets. The static initializer strips the brackets to get the drawable name. A new token
	 * must therefore keep the "[name]" shape and have its own lookup and addPattern line below, or
	 * it is never drawn. These are compile-time constants, so code elsewhere that reads them gets
	 * the value inlined and does not, by that alone, trigger the static initializer.
	 */
	public static final String em_1 = "[em_1]";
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

	/**
	 * Tokens from em_91 on follow the same rule. The numbering runs without gaps to em_108, and
	 * every one of them is registered in the static block.
	 */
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
	public static final String em_108 = "[em_108]";

	/**
	 * One shared factory, used only by getSmiledText to wrap plain text so that spans can be set
	 * on it.
	 */
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * Maps a compiled literal pattern for each token to its drawable ID. Pattern does not override
	 * equals or hashCode, so keys compare by identity. The map is only ever iterated, never looked
	 * up by key, and HashMap iteration order is unspecified, so the order in which tokens are
	 * scanned is not fixed. It is written only in the static block and read afterwards.
	 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

	static {
		// Worked example: em_1 is "[em_1]", six characters long, so subSequence(1, 5) yields
		// "em_1", the name passed to the resource lookup. All 108 lookups run once, during class
		// initialization. The first use of any non-constant member of FaceUtil therefore pays for
		// them and needs UZResourcesIDFinder to be usable at that moment. An exception thrown here
		// fails the class initialization itself.
		int resDrawableID1 = UZResourcesIDFinder.getResDrawableID(em_1.subSequence(1, em_1.length()-1).toString());
		int resDrawableID2 = UZResourcesIDFinder.getResDrawableID(em_2.subSequence(1, em_2.length()-1).toString());
		int resDrawableID3 = UZResourcesIDFinder.getResDrawableID(em_3.subSequence(1, em_3.length()-1).toString());
		int resDrawableID4 = UZResourcesIDFinder.getResDrawableID(em_4.subSequence(1, em_4.length()-1).toString());
		int resDrawableID5 = UZResourcesIDFinder.getResDrawableID(em_5.subSequence(1, em_5.length()-1).toString());
		int resDrawableID6 = UZResourcesIDFinder.getResDrawableID(em_6.subSequence(1, em_6.length()-1).toString());
		int resDrawableID7 = UZResourcesIDFinder.getResDrawableID(em_7.subSequence(1, em_7.length()-1).toString());
		int resDrawableID8 = UZResourcesIDFinder.getResDrawableID(em_8.subSequence(1, em_8.length()-1).toString());
		int resDrawableID9 = UZResourcesIDFinder.getResDrawableID(em_9.subSequence(1, em_9.length()-1).toString());
		int resDrawableID10 = UZResourcesIDFinder.getResDrawableID(em_10.subSequence(1, em_10.length()-1).toString());
		int resDrawableID11 = UZResourcesIDFinder.getResDrawableID(em_11.subSequence(1, em_11.length()-1).toString());
		
		int resDrawableID12 = UZResourcesIDFinder.getResDrawableID(em_12.subSequence(1, em_12.length()-1).toString());
		int resDrawableID13 = UZResourcesIDFinder.getResDrawableID(em_13.subSequence(1, em_13.length()-1).toString());
		int resDrawableID14 = UZResourcesIDFinder.getResDrawableID(em_14.subSequence(1, em_14.length()-1).toString());
		int resDrawableID15 = UZResourcesIDFinder.getResDrawableID(em_15.subSequence(1, em_15.length()-1).toString());
		int resDrawableID16 = UZResourcesIDFinder.getResDrawableID(em_16.subSequence(1, em_16.length()-1).toString());
		int resDrawableID17 = UZResourcesIDFinder.getResDrawableID(em_17.subSequence(1, em_17.length()-1).toString());
		int resDrawableID18 = UZResourcesIDFinder.getResDrawableID(em_18.subSequence(1, em_18.length()-1).toString());
		int resDrawableID19 = UZResourcesIDFinder.getResDrawableID(em_19.subSequence(1, em_19.length()-1).toString());
		int resDrawableID20 = UZResourcesIDFinder.getResDrawableID(em_20.subSequence(1, em_20.length()-1).toString());
		int resDrawableID21 = UZResourcesIDFinder.getResDrawableID(em_21.subSequence(1, em_21.length()-1).toString());
		int resDrawableID22 = UZResourcesIDFinder.getResDrawableID(em_22.subSequence(1, em_22.length()-1).toString());
			
		int resDrawableID23 = UZResourcesIDFinder.getResDrawableID(em_23.subSequence(1, em_23.length()-1).toString());
		int resDrawableID24 = UZResourcesIDFinder.getResDrawableID(em_24.subSequence(1, em_24.length()-1).toString());
		int resDrawableID25 = UZResourcesIDFinder.getResDrawableID(em_25.subSequence(1, em_25.length()-1).toString());
		int resDrawableID26 = UZResourcesIDFinder.getResDrawableID(em_26.subSequence(1, em_26.length()-1).toString());
		int resDrawableID27 = UZResourcesIDFinder.getResDrawableID(em_27.subSequence(1, em_27.length()-1).toString());
		int resDrawableID28 = UZResourcesIDFinder.getResDrawableID(em_28.subSequence(1, em_28.length()-1).toString());
		int resDrawableID29 = UZResourcesIDFinder.getResDrawableID(em_29.subSequence(1, em_29.length()-1).toString());
		int resDrawableID30 = UZResourcesIDFinder.getResDrawableID(em_30.subSequence(1, em_30.length()-1).toString());
		int resDrawableID31 = UZResourcesIDFinder.getResDrawableID(em_31.subSequence(1, em_31.length()-1).toString());
		int resDrawableID32 = UZResourcesIDFinder.getResDrawableID(em_32.subSequence(1, em_32.length()-1).toString());
		int resDrawableID33 = UZResourcesIDFinder.getResDrawableID(em_33.subSequence(1, em_33.length()-1).toString());
		int resDrawableID34 = UZResourcesIDFinder.getResDrawableID(em_34.subSequence(1, em_34.length()-1).toString());
		int resDrawableID35 = UZResourcesIDFinder.getResDrawableID(em_35.subSequence(1, em_35.length()-1).toString());
		int resDrawableID36 = UZResourcesIDFinder.getResDrawableID(em_36.subSequence(1, em_36.length()-1).toString());
		int resDrawableID37 = UZResourcesIDFinder.getResDrawableID(em_37.subSequence(1, em_37.length()-1).toString());
		int resDrawableID38 = UZResourcesIDFinder.getResDrawableID(em_38.subSequence(1, em_38.length()-1).toString());
		int resDrawableID39 = UZResourcesIDFinder.getResDrawableID(em_39.subSequence(1, em_39.length()-1).toString());
		int resDrawableID40 = UZResourcesIDFinder.getResDrawableID(em_40.subSequence(1, em_40.length()-1).toString());
		int resDrawableID41 = UZResourcesIDFinder.getResDrawableID(em_41.subSequence(1, em_41.length()-1).toString());
		int resDrawableID42 = UZResourcesIDFinder.getResDrawableID(em_42.subSequence(1, em_42.length()-1).toString());
		int resDrawableID43 = UZResourcesIDFinder.getResDrawableID(em_43.subSequence(1, em_43.length()-1).toString());
		int resDrawableID44 = UZResourcesIDFinder.getResDrawableID(em_44.subSequence(1, em_44.length()-1).toString());
		int resDrawableID45 = UZResourcesIDFinder.getResDrawableID(em_45.subSequence(1, em_45.length()-1).toString());
		int resDrawableID46 = UZResourcesIDFinder.getResDrawableID(em_46.subSequence(1, em_46.length()-1).toString());
		int resDrawableID47 = UZResourcesIDFinder.getResDrawableID(em_47.subSequence(1, em_47.length()-1).toString());
		int resDrawableID48 = UZResourcesIDFinder.getResDrawableID(em_48.subSequence(1, em_48.length()-1).toString());
		int resDrawableID49 = UZResourcesIDFinder.getResDrawableID(em_49.subSequence(1, em_49.length()-1).toString());
		int resDrawableID50 = UZResourcesIDFinder.getResDrawableID(em_50.subSequence(1, em_50.length()-1).toString());
		int resDrawableID51 = UZResourcesIDFinder.getResDrawableID(em_51.subSequence(1, em_51.length()-1).toString());
		int resDrawableID52 = UZResourcesIDFinder.getResDrawableID(em_52.subSequence(1, em_52.length()-1).toString());
		int resDrawableID53 = UZResourcesIDFinder.getResDrawableID(em_53.subSequence(1, em_53.length()-1).toString());
		int resDrawableID54 = UZResourcesIDFinder.getResDrawableID(em_54.subSequence(1, em_54.length()-1).toString());
		int resDrawableID55 = UZResourcesIDFinder.getResDrawableID(em_55.subSequence(1, em_55.length()-1).toString());
		int resDrawableID56 = UZResourcesIDFinder.getResDrawableID(em_56.subSequence(1, em_56.length()-1).toString());
		int resDrawableID57 = UZResourcesIDFinder.getResDrawableID(em_57.subSequence(1, em_57.length()-1).toString());
		int resDrawableID58 = UZResourcesIDFinder.getResDrawableID(em_58.subSequence(1, em_58.length()-1).toString());
		int resDrawableID59 = UZResourcesIDFinder.getResDrawableID(em_59.subSequence(1, em_59.length()-1).toString());
		int resDrawableID60 = UZResourcesIDFinder.getResDrawableID(em_60.subSequence(1, em_60.length()-1).toString());
		int resDrawableID61 = UZResourcesIDFinder.getResDrawableID(em_61.subSequence(1, em_61.length()-1).toString());
		int resDrawableID62 = UZResourcesIDFinder.getResDrawableID(em_62.subSequence(1, em_62.length()-1).toString());
		int resDrawableID63 = UZResourcesIDFinder.getResDrawableID(em_63.subSequence(1, em_63.length()-1).toString());
		int resDrawableID64 = UZResourcesIDFinder.getResDrawableID(em_64.subSequence(1, em_64.length()-1).toString());
		int resDrawableID65 = UZResourcesIDFinder.getResDrawableID(em_65.subSequence(1, em_65.length()-1).toString());
		int resDrawableID66 = UZResourcesIDFinder.getResDrawableID(em_66.subSequence(1, em_66.length()-1).toString());
		int resDrawableID67 = UZResourcesIDFinder.getResDrawableID(em_67.subSequence(1, em_67.length()-1).toString());
		int resDrawableID68 = UZResourcesIDFinder.getResDrawableID(em_68.subSequence(1, em_68.length()-1).toString());
		int resDrawableID69 = UZResourcesIDFinder.getResDrawableID(em_69.subSequence(1, em_69.length()-1).toString());
		int resDrawableID70 = UZResourcesIDFinder.getResDrawableID(em_70.subSequence(1, em_70.length()-1).toString());
		int resDrawableID71 = UZResourcesIDFinder.getResDrawableID(em_71.subSequence(1, em_71.length()-1).toString());
		int resDrawableID72 = UZResourcesIDFinder.getResDrawableID(em_72.subSequence(1, em_72.length()-1).toString());
		int resDrawableID73 = UZResourcesIDFinder.getResDrawableID(em_73.subSequence(1, em_73.length()-1).toString());
		int resDrawableID74 = UZResourcesIDFinder.getResDrawableID(em_74.subSequence(1, em_74.length()-1).toString());
		int resDrawableID75 = UZResourcesIDFinder.getResDrawableID(em_75.subSequence(1, em_75.length()-1).toString());
		int resDrawableID76 = UZResourcesIDFinder.getResDrawableID(em_76.subSequence(1, em_76.length()-1).toString());
		int resDrawableID77 = UZResourcesIDFinder.getResDrawableID(em_77.subSequence(1, em_77.length()-1).toString());
		int resDrawableID78 = UZResourcesIDFinder.getResDrawableID(em_78.subSequence(1, em_78.length()-1).toString());
		int resDrawableID79 = UZResourcesIDFinder.getResDrawableID(em_79.subSequence(1, em_79.length()-1).toString());
		int resDrawableID80 = UZResourcesIDFinder.getResDrawableID(em_80.subSequence(1, em_80.length()-1).toString());
		int resDrawableID81 = UZResourcesIDFinder.getResDrawableID(em_81.subSequence(1, em_81.length()-1).toString());
		int resDrawableID82 = UZResourcesIDFinder.getResDrawableID(em_82.subSequence(1, em_82.length()-1).toString());
		int resDrawableID83 = UZResourcesIDFinder.getResDrawableID(em_83.subSequence(1, em_83.length()-1).toString());
		int resDrawableID84 = UZResourcesIDFinder.getResDrawableID(em_84.subSequence(1, em_84.length()-1).toString());
		int resDrawableID85 = UZResourcesIDFinder.getResDrawableID(em_85.subSequence(1, em_85.length()-1).toString());
		int resDrawableID86 = UZResourcesIDFinder.getResDrawableID(em_86.subSequence(1, em_86.length()-1).toString());
		int resDrawableID87 = UZResourcesIDFinder.getResDrawableID(em_87.subSequence(1, em_87.length()-1).toString());
		int resDrawableID88 = UZResourcesIDFinder.getResDrawableID(em_88.subSequence(1, em_88.length()-1).toString());
		int resDrawableID89 = UZResourcesIDFinder.getResDrawableID(em_89.subSequence(1, em_89.length()-1).toString());
		
		
		int resDrawableID90 = UZResourcesIDFinder.getResDrawableID(em_90.subSequence(1, em_90.length()-1).toString());
		int resDrawableID91 = UZResourcesIDFinder.getResDrawableID(em_91.subSequence(1, em_91.length()-1).toString());
		int resDrawableID92 = UZResourcesIDFinder.getResDrawableID(em_92.subSequence(1, em_92.length()-1).toString());
		int resDrawableID93 = UZResourcesIDFinder.getResDrawableID(em_93.subSequence(1, em_93.length()-1).toString());
		int resDrawableID94 = UZResourcesIDFinder.getResDrawableID(em_94.subSequence(1, em_94.length()-1).toString());
		int resDrawableID95 = UZResourcesIDFinder.getResDrawableID(em_95.subSequence(1, em_95.length()-1).toString());
		int resDrawableID96 = UZResourcesIDFinder.getResDrawableID(em_96.subSequence(1, em_96.length()-1).toString());
		int resDrawableID97 = UZResourcesIDFinder.getResDrawableID(em_97.subSequence(1, em_97.length()-1).toString());
		int resDrawableID98 = UZResourcesIDFinder.getResDrawableID(em_98.subSequence(1, em_98.length()-1).toString());
		int resDrawableID99 = UZResourcesIDFinder.getResDrawableID(em_99.subSequence(1, em_99.length()-1).toString());
		
		// Three-digit tokens go through the same stripping: "[em_100]" has length 8, so
		// subSequence(1, 7) gives "em_100". The brackets sit at index 0 and length-1 whatever the
		// number of digits.
		int resDrawableID100 = UZResourcesIDFinder.getResDrawableID(em_100.subSequence(1, em_100.length()-1).toString());
		int resDrawableID101 = UZResourcesIDFinder.getResDrawableID(em_101.subSequence(1, em_101.length()-1).toString());
		int resDrawableID102 = UZResourcesIDFinder.getResDrawableID(em_102.subSequence(1, em_102.length()-1).toString());
		int resDrawableID103 = UZResourcesIDFinder.getResDrawableID(em_103.subSequence(1, em_103.length()-1).toString());
		int resDrawableID104 = UZResourcesIDFinder.getResDrawableID(em_104.subSequence(1, em_104.length()-1).toString());
		int resDrawableID105 = UZResourcesIDFinder.getResDrawableID(em_105.subSequence(1, em_105.length()-1).toString());
		int resDrawableID106 = UZResourcesIDFinder.getResDrawableID(em_106.subSequence(1, em_106.length()-1).toString());
		int resDrawableID107 = UZResourcesIDFinder.getResDrawableID(em_107.subSequence(1, em_107.length()-1).toString());
		int resDrawableID108 = UZResourcesIDFinder.getResDrawableID(em_108.subSequence(1, em_108.length()-1).toString());
		
		// Each token is paired with the ID looked up for it above. Matching the number in the
		// token to the number in the variable is what ties a text code to its image, since nothing
		// else checks the pairing.
		addPattern(emoticons, em_1, resDrawableID1);
		addPattern(emoticons, em_2, resDrawableID2);
		addPattern(emoticons, em_3, resDrawableID3);
		addPattern(emoticons, em_4, resDrawableID4);
		addPattern(emoticons, em_5, resDrawableID5);
		addPattern(emoticons, em_6, resDrawableID6);
		addPattern(emoticons, em_7, resDrawableID7);
		addPattern(emoticons, em_8, resDrawableID8);
		addPattern(emoticons, em_9, resDrawableID9);
		addPattern(emoticons, em_10, resDrawableID10);
		addPattern(emoticons, em_11, resDrawableID11);
		addPattern(emoticons, em_12, resDrawableID12);
		addPattern(emoticons, em_13, resDrawableID13);
		addPattern(emoticons, em_14, resDrawableID14);
		addPattern(emoticons, em_15, resDrawableID15);
		addPattern(emoticons, em_16, resDrawableID16);
		addPattern(emoticons, em_17, resDrawableID17);
		addPattern(emoticons, em_18, resDrawableID18);
		addPattern(emoticons, em_19, resDrawableID19);
		addPattern(emoticons, em_20, resDrawableID20);
		addPattern(emoticons, em_21, resDrawableID21);
		addPattern(emoticons, em_22, resDrawableID22);
		addPattern(emoticons, em_23, resDrawableID23);
		addPattern(emoticons, em_24, resDrawableID24);
		addPattern(emoticons, em_25, resDrawableID25);
		addPattern(emoticons, em_26, resDrawableID26);
		addPattern(emoticons, em_27, resDrawableID27);
		addPattern(emoticons, em_28, resDrawableID28);
		addPattern(emoticons, em_29, resDrawableID29);
		addPattern(emoticons, em_30, resDrawableID30);
		addPattern(emoticons, em_31, resDrawableID31);
		addPattern(emoticons, em_32, resDrawableID32);
		addPattern(emoticons, em_33, resDrawableID33);
		addPattern(emoticons, em_34, resDrawableID34);
		addPattern(emoticons, em_35, resDrawableID35);
		addPattern(emoticons, em_36, resDrawableID36);
		addPattern(emoticons, em_37, resDrawableID37);
		addPattern(emoticons, em_38, resDrawableID38);
		addPattern(emoticons, em_39, resDrawableID39);
		addPattern(emoticons, em_40, resDrawableID40);
		addPattern(emoticons, em_41, resDrawableID41);
		addPattern(emoticons, em_42, resDrawableID42);
		addPattern(emoticons, em_43, resDrawableID43);
		addPattern(emoticons, em_44, resDrawableID44);
		addPattern(emoticons, em_45, resDrawableID45);
		addPattern(emoticons, em_46, resDrawableID46);
		addPattern(emoticons, em_47, resDrawableID47);
		addPattern(emoticons, em_48, resDrawableID48);
		addPattern(emoticons, em_49, resDrawableID49);
		addPattern(emoticons, em_50, resDrawableID50);
		addPattern(emoticons, em_51, resDrawableID51);
		addPattern(emoticons, em_52, resDrawableID52);
		addPattern(emoticons, em_53, resDrawableID53);
		addPattern(emoticons, em_54, resDrawableID54);
		addPattern(emoticons, em_55, resDrawableID55);
		addPattern(emoticons, em_56, resDrawableID56);
		addPattern(emoticons, em_57, resDrawableID57);
		addPattern(emoticons, em_58, resDrawableID58);
		addPattern(emoticons, em_59, resDrawableID59);
		addPattern(emoticons, em_60, resDrawableID60);
		addPattern(emoticons, em_61, resDrawableID61);
		addPattern(emoticons, em_62, resDrawableID62);
		addPattern(emoticons, em_63, resDrawableID63);
		addPattern(emoticons, em_64, resDrawableID64);
		addPattern(emoticons, em_65, resDrawableID65);
		addPattern(emoticons, em_66, resDrawableID66);
		addPattern(emoticons, em_67, resDrawableID67);
		addPattern(emoticons, em_68, resDrawableID68);
		addPattern(emoticons, em_69, resDrawableID69);
		addPattern(emoticons, em_70, resDrawableID70);
		addPattern(emoticons, em_71, resDrawableID71);
		addPattern(emoticons, em_72, resDrawableID72);
		addPattern(emoticons, em_73, resDrawableID73);
		addPattern(emoticons, em_74, resDrawableID74);
		addPattern(emoticons, em_75, resDrawableID75);
		addPattern(emoticons, em_76, resDrawableID76);
		addPattern(emoticons, em_77, resDrawableID77);
		addPattern(emoticons, em_78, resDrawableID78);
		addPattern(emoticons, em_79, resDrawableID79);
		addPattern(emoticons, em_80, resDrawableID80);
		addPattern(emoticons, em_81, resDrawableID81);
		addPattern(emoticons, em_82, resDrawableID82);
		addPattern(emoticons, em_83, resDrawableID83);
		addPattern(emoticons, em_84, resDrawableID84);
		addPattern(emoticons, em_85, resDrawableID85);
		addPattern(emoticons, em_86, resDrawableID86);
		addPattern(emoticons, em_87, resDrawableID87);
		addPattern(emoticons, em_88, resDrawableID88);
		addPattern(emoticons, em_89, resDrawableID89);
		addPattern(emoticons, em_90, resDrawableID90);
		
		// The entries for em_91 to em_100 and then em_101 to em_108 follow. Adding a token means
		// adding both a lookup line and an addPattern line, with the addPattern call placed after
		// its lookup.
		addPattern(emoticons, em_91, resDrawableID91);
		addPattern(emoticons, em_92, resDrawableID92);
		addPattern(emoticons, em_93, resDrawableID93);
		addPattern(emoticons, em_94, resDrawableID94);
		addPattern(emoticons, em_95, resDrawableID95);
		addPattern(emoticons, em_96, resDrawableID96);
		addPattern(emoticons, em_97, resDrawableID97);
		addPattern(emoticons, em_98, resDrawableID98);
		addPattern(emoticons, em_99, resDrawableID99);
		addPattern(emoticons, em_100, resDrawableID100);
		
		addPattern(emoticons, em_101, resDrawableID101);
		addPattern(emoticons, em_102, resDrawableID102);
		addPattern(emoticons, em_103, resDrawableID103);
		addPattern(emoticons, em_104, resDrawableID104);
		addPattern(emoticons, em_105, resDrawableID105);
		addPattern(emoticons, em_106, resDrawableID106);
		addPattern(emoticons, em_107, resDrawableID107);
		// Last registration. After this the map holds 108 entries, one per token.
		addPattern(emoticons, em_108, resDrawableID108);

	}

	/**
	 * Compiles one token into a pattern and stores it with its drawable ID. The only map ever
	 * passed in is the shared emoticons map.
	 */
	private static void addPattern(Map<Pattern, Integer> map, String smile,
			int resource) {
		// Pattern.quote makes the brackets literal. Unquoted, "[em_1]" would be a character class
		// matching any single one of 'e', 'm', '_' or '1', so ordinary letters in a message would
		// match. Because the closing bracket is part of the literal, "[em_1]" does not match
		// inside "[em_10]".
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * Scans the spannable with every registered pattern and places an image span over each match,
	 * working in place on the object passed in. Returns true if at least one span was set. It can
	 * be called again on text it has already processed: the earlier image spans lie inside the
	 * same match ranges, so they are removed and replaced, and the result is true again.
	 */
	public static boolean addSmiles(Context context, Spannable spannable) {
		boolean hasChanges = false;
		// The outer loop runs over tokens and the inner loop over occurrences of one token. A text
		// with "[em_2][em_2]" yields two matches for the em_2 pattern, and each is handled
		// separately.
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			// Matching runs over the spannable's characters, which never change here. Only spans
			// are added or removed, so match offsets stay valid while spans are edited.
			Matcher matcher = entry.getKey().matcher(spannable);
			// find resumes after the end of the previous match, so occurrences are visited left to
			// right and never overlap each other.
			while (matcher.find()) {
				// Records whether this occurrence may receive a new span. It stays true unless an
				// overlapping image span reaches outside the match.
				boolean set = true;
				// Looks at the image spans that overlap the match. A span lying wholly inside the
				// match range, such as one set on an earlier pass, is removed so the new image
				// replaces it. A span that starts before or ends after the match is left in place,
				// and this occurrence is skipped. Example: for a match at 4 to 10, an old span at
				// 4 to 10 is replaced, but with a span at 2 to 10 nothing is set.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class))
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end())
						spannable.removeSpan(span);
					else {
						// Breaking here leaves any remaining overlapping spans unexamined, and the
						// occurrence gets no new image.
						set = false;
						break;
					}
				if (set) {
					// Set on the first successful placement and never cleared, so one image
					// anywhere makes the whole call return true.
					hasChanges = true;
					// The span is built from the drawable ID in the map entry and the caller's
					// context. A new one is made for every occurrence rather than shared.
					ExpandeImageSpanUtil ispan = new ExpandeImageSpanUtil(context, entry.getValue());
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the token
					// out of the span. Typing next to an emoticon in an editable field therefore
					// does not stretch the image over the new characters.
					spannable.setSpan(ispan,
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// False when the text held no token, or when every occurrence found was blocked by a wider
		// overlapping image span.
		return hasChanges;
	}

	/**
	 * Wraps any CharSequence in a Spannable from the shared factory, runs addSmiles on it and
	 * returns it whether or not any token was found. The change flag from addSmiles is dropped.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// If the result already carries image spans inside a token's range, addSmiles replaces
		// them. Image spans that extend past a token stop that token from being drawn.
		Spannable spannable = spannableFactory.newSpannable(text);
		addSmiles(context, spannable);
		return spannable;
	}
	
	/**
	 * Tells whether the string holds any registered token anywhere, using find rather than a full
	 * match. So "hi [em_3]!" gives true, while "em_3" without brackets gives false. The scan stops
	 * at the first pattern that finds a hit; the map's order decides which pattern that is, but
	 * not the result.
	 */
	public static boolean containsKey(String key){
		boolean b = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			// find succeeds on the first occurrence anywhere in key, and no match position is
			// kept.
			if(matcher.find()){
				b=true;
				break;
			}
				
		}
		
		// Stays false for an empty string, since no token can be found in it.
		return b;
	}
}
