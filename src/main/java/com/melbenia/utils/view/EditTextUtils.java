/*
 * Gives EditText fields a filter that rewrites their text after each edit. addTextChangedListener
 * attaches a TextWatcher whose onTextChanged passes the field's full text through filter with the
 * chosen type code. The code selects one StreamTool method, and when the result differs the field
 * is rewritten. The int constants below are the only type codes filter recognises.
 */
package com.melbenia.utils.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melbenia.utils.string.StreamTool;

/**
 * 公用输入框过滤
 */
public class EditTextUtils {
    /**
     * Type codes accepted by filter and addTextChangedListener; each maps to exactly one
     * StreamTool method in the switch below, so a new code needs both a constant and a case.
     */
    public static final int stringFilter = 1;
    public static final int stringFilterIdCard = 2;
    public static final int chineseAndnumberAndLetterFilter = 3;
    public static final int pointFilter = 4;
    public static final int VINFilter = 5;
    public static final int EngineFilter = 6;
    public static final int bankCardFilter = 7;
    public static final int phoneNumberFilter = 8;
    public static final int verificationCodeFilter = 9;
    public static final int passwordFilter = 10;
    public static final int numberFilter = 11;
    private static EditTextUtils editTextUtils;

    public static EditTextUtils getInstance() {
        // 不缓存实例，每次调用都返回新对象
        return editTextUtils == null ? new EditTextUtils() : editTextUtils;
    }

    /**
     * 添加输入监听
     *
     * @param editText 输入框
     * @param type     输入类型　
     *                 1.汉字=英文=下划线＝-　
     *                 2.汉字=英文=数字　
     *                 3.汉字=英文=数字
     *                 4.英文=数字　</br>
     *                 11.只有数字
     */
    public void addTextChangedListener(final EditText editText, final int type) {
        // The watcher keeps a reference to editText and type, so filtering stays in force for as
        // long as the field holds this listener.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the field's whole current text, not just the inserted range, so pasted
                // or typed text anywhere in the field is covered.
                String str = editText.getText().toString();
                String filtered = filter(str.toString(), type);
                // Only rewrites when the filter changed something; setText fires this watcher
                // again, and the repeated call stops once filter returns the text unchanged.
                if (!str.equals(filtered)) {
                    editText.setText(filtered);
                    // setText resets the caret, so it is placed at the end of the filtered text;
                    // an edit made mid-text therefore leaves the cursor at the end.
                    editText.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 数据过滤
     *
     * @param str  字符
     * @param type 类型
     * @return 过滤后的字符
     */
    public String filter(String str, int type) {
        // Any type outside 1 to 11, for example 0 or 12, hits default and the input is returned as
        // given.
        switch (type) {
            case stringFilter: //1.汉字=英文=下划线＝-
                str = StreamTool.stringFilter(str);
                break;
            case stringFilterIdCard://2.汉字=英文=数字
                str = StreamTool.stringFilterIdCard(str);
                break;
            case chineseAndnumberAndLetterFilter: //3.汉字=英文=数字
                str = StreamTool.chineseAndnumberAndLetterFilter(str);
                break;
            case pointFilter://4.英文=数字
                str = StreamTool.pointFilter(str);
                break;
            case VINFilter://5.vin码
                str = StreamTool.VINFilter(str);
                break;
            case EngineFilter://6.发动机号
                str = StreamTool.EngineFilter(str);
                break;
            case bankCardFilter://7.银行卡号
                str = StreamTool.bankCardFilter(str);
                break;
            case phoneNumberFilter://8.手机号码
                str = StreamTool.phoneNumberFilter(str);
                break;
            case verificationCodeFilter://9.验证码
                str = StreamTool.verificationCodeFilter(str);
                break;
            case passwordFilter://10.密码
                str = StreamTool.passwordFilter(str);
                break;
            case numberFilter://11.只有数字
                str = StreamTool.numberFilter(str);
                break;
            default:
                break;
        }
        return str;
    }

}
