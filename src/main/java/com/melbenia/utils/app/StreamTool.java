/*
 * Static input sanitisers: each method removes characters outside an allowed set with a regex,
 * trims, and cuts the result to a fixed maximum length. The fth methods also show a toast through
 * ToastUtils when input is truncated or characters were dropped, so those calls have a visible UI
 * side effect. No state is shared, and each call compiles its own Pattern.
 */
package com.melbenia.utils.app;

import com.s296267833.ybs.util.ToastUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StreamTool {
	//过滤非中文内容
	public static String stringFilter(String str) throws PatternSyntaxException {
		// Each match removes a run of up to 10 non-CJK characters, so repeated matches strip all
		// of them, e.g. "ab中c文" becomes "中文"; the result is then capped at 10.
		String regEx="[^\\u4E00-\\u9FFF]{0,10}";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		if(result.length()>10){
			result=result.substring(0, 10);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String stringFilterIdCard(String str) throws PatternSyntaxException {
		// Only digits and uppercase X survive, so a lowercase x is dropped: "11010x" gives
		// "11010". The cap is 18.
		String regEx="[^X0-9]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		if(result.length()>18){
			result=result.substring(0, 18);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String chineseAndnumberAndLetterFilter(String str) throws PatternSyntaxException {
		// Keeps ASCII letters, digits, the basic CJK range and hyphen, with no length cap.
		String regEx="[^a-zA-Z0-9\\u4E00-\\u9FFF\\-]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		return result;
	}


	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String pointFilter(String str) throws PatternSyntaxException {
		// Any number of dots is kept, so "1.2.3a" gives "1.2.3"; the result is not checked as a
		// valid number.
		String regEx="[^0-9\\.]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		if(result.length()>10){
			result=result.substring(0, 10);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String VINFilter(String str) throws PatternSyntaxException {
		// Uppercasing first lets lowercase letters pass the A-Z filter: "ab-12" gives "AB12". The
		// cap is 17.
		String s = str.toUpperCase();
		String regEx="[^0-9A-Z]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(s).replaceAll("").trim();
		if(result.length()>17){
			result=result.substring(0, 17);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String EngineFilter(String str) throws PatternSyntaxException {
		// Same as VINFilter, but capped at 16.
		String s = str.toUpperCase();
		String regEx="[^0-9A-Z]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(s).replaceAll("").trim();
		if(result.length()>16){
			result=result.substring(0, 16);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String bankCardFilter(String str) throws PatternSyntaxException {
		// Digits only, capped at 19.
		String regEx="[^0-9]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		if(result.length()>19){
			result=result.substring(0, 19);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String phoneNumberFilter(String str) throws PatternSyntaxException {
		String regEx="[^0-9]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		// Digits only, capped at 11, so "138-0000-0000-9" gives "13800000000".
		if(result.length()>11){
			result=result.substring(0, 11);
		}
		return result;
	}
	/* * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String verificationCodeFilter(String str) throws PatternSyntaxException {
		String regEx="[^0-9]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		// Digits only, capped at 6.
		if(result.length()>6){
			result=result.substring(0, 6);
		}
		return result;
	}
	/* * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String passwordFilter(String str) throws PatternSyntaxException {
		// No character filtering, only trimming and a cap of 16.
		String result=str.trim();
		if(result.length()>16){
			result=result.substring(0, 16);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String numberFilter(String str) throws PatternSyntaxException {
		String regEx="[^0-9]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		// Digits only, capped at 9.
		if(result.length()>9){
			result=result.substring(0, 9);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String fthSearch(String str) throws PatternSyntaxException {
		// Length is taken before filtering so the later comparison detects both removed characters
		// and truncation.
		int strlength=str.length();//实际输入的长度
		String regEx="[^a-zA-Z0-9\\u4E00-\\u9FFF\\-]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		if(result.length()>15){
			ToastUtils.show("超出内容长度，上限为15个字符！");
			result=result.substring(0, 15);
		}
		// Truncation also shortens the result, so 20 valid characters trigger both toasts: cut to
		// 15, then 20 > 15.
		if(strlength>result.length()){
			ToastUtils.show("输入内容不合法！");
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String fthDescribe(String str) throws PatternSyntaxException {
		String result=str.trim();
		// No character filtering; trims and caps at 200 with a toast.
		if(result.length()>200){
			ToastUtils.show("超出内容长度，上限为200个字符！");
			result=result.substring(0, 200);
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String fthTitle(String str) throws PatternSyntaxException {
		int strlength=str.length();//实际输入的长度
		String regEx="[^a-zA-Z0-9\\u4E00-\\u9FFF\\-]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		if(result.length()>10){
			ToastUtils.show("超出内容长度，上限为10个字符！");
			result=result.substring(0, 10);
		}else if(strlength>result.length()){
			ToastUtils.show("输入内容不合法！");
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String fthAddress(String str) throws PatternSyntaxException {
		int strlength=str.length();//实际输入的长度
		String regEx="[^a-zA-Z0-9\\u4E00-\\u9FFF\\-]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		if(result.length()>50){
			ToastUtils.show("超出内容长度，上限为50个字符！");
			result=result.substring(0, 50);
		}
		// As in fthSearch, input longer than 50 shows both the length and the invalid-content
		// toast.
		if(strlength>result.length()){
			ToastUtils.show("输入内容不合法！");
		}
		return result;
	}
	/*  * @param str 指定的字符串    * @return 过滤后的字符串    */
	public static String fthNumber(String str) throws PatternSyntaxException {
		int strlength=str.length();//实际输入的长度
		String regEx="[^0-9]";
		Pattern p=Pattern.compile(regEx);
		String result=p.matcher(str).replaceAll("").trim();
		// Digits only, capped at 5: "12a" gives "12", and the invalid-content toast is shown.
		if(result.length()>5){
			ToastUtils.show("超出内容长度，上限为5个字符！");
			result=result.substring(0, 5);
		}
		if(strlength>result.length()){
			ToastUtils.show("输入内容不合法！");
		}
		return result;
	}	
	
}
