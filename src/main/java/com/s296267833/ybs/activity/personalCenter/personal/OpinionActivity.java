/*
 * Collects a complaint or suggestion of up to 200 characters and posts it with the app version to
 * the server. The InputFilter chain set in initData blocks special characters, emoji, a lone space
 * or newline, and anything past 200 characters as they are typed. The activity's own TextWatcher
 * updates the "n/200" counter and the button color. Submitting trims and re-encodes the text into
 * mOpinion, refuses it if empty, and otherwise sends it. The success callback shows a thank-you
 * toast and closes the screen.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.VersionUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpinionActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_opinion)
    EditText tvOpinion;
    @BindView(R.id.tv_show_edit_num)
    TextView tvInputTextNum;
    /**
     * Captured in beforeTextChanged and read by afterTextChanged for the counter and the length
     * check.
     */
    private CharSequence temp;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private String mOpinion;
    private Unbinder unBind;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        tvInputTextNum.setText(temp.length() + "/200");
        if (temp.length() == 0) {
            tvRight.setTextColor(getResources().getColor(R.color.gray));
        } else {
            tvRight.setTextColor(getResources().getColor(R.color.login_button_bg));
        }

        // Truncating through setText runs this watcher again, but the new text is exactly 200
        // long, so this branch does not repeat.
        if(temp.length() > 200) {
            ToastUtils.show("最多输入200字");
            tvOpinion.setText(s.toString().substring(0, 200));
            tvOpinion.setSelection(200);
        }
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_setting_opinion);
        unBind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("投诉建议");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        tvOpinion.addTextChangedListener(this);

        // Filters run in array order and an earlier "" leaves later ones an empty source, so a
        // blocked insertion raises only one toast.
        InputFilter.LengthFilter mInputFilterLengh = new InputFilter.LengthFilter(200);
        // 设置输入过滤器
        tvOpinion.setFilters(new InputFilter[]{inputFileter(), EmojiFilter(), mInputFilterLengh});
    }

    @Override
    protected void onDestroy() {
        unBind.unbind();
        super.onDestroy();
    }

    /**
     * Trims, then reads the text's bytes in the platform default charset back as ISO-8859-1, one
     * char per byte. With UTF-8 as the default, one Chinese character becomes three chars. An
     * empty string stays empty, which the submit check relies on.
     */
    private void getUserInPutOpinion() {
        mOpinion = tvOpinion.getText().toString().trim();
        try {
            mOpinion = new String(mOpinion.getBytes(), "iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    // 自定义内容过滤器
    public static InputFilter inputFileter() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any of &, #, @ or % anywhere in the inserted text drops the whole insertion, so
                // pasting "a&b" inserts nothing.
                String speChat = "[&#@%]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                // A single typed space or newline is dropped silently, before the
                // special-character check.
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    if (matcher.find()) {
                        ToastUtils.show("不能输入&、#、@、%");
                        return "";
                    } else {
                        // Returning null keeps the inserted text unchanged.
                        return null;
                    }
                }
            }
        };
        return inputFilter;
    }

    // 自定义表情过滤器
    public static InputFilter EmojiFilter() {
        InputFilter emojiFilter = new InputFilter() {
            // Compiled once per filter instance and reused for every insertion. If any inserted
            // character falls in the two surrogate-pair ranges or the 2600–27FF range, the whole
            // insertion is dropped.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = pattern.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.show("不能输入表情");
                    return "";
                }
                return null;
            }
        };
        return emojiFilter;
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                getUserInPutOpinion();
                if (mOpinion.isEmpty()) {
                    ToastUtils.show("您还没有输入意见哦！");
                } else {
                    commitOpinion();
                }
                break;
        }
    }

    private void commitOpinion() {
        String versionName = VersionUtil.getCurrentVersionName(this);
        Map<String,String> linkedHashMap = new HashMap<>();
        linkedHashMap.put("version", versionName);
        linkedHashMap.put("yj", mOpinion);
        // The path is the base URL, then "1/2/", then the uid; the body carries "version" and the
        // opinion under "yj".
        HttpUtil.sendPostHttp(UrlConfig.commitOpinion + "1/2/" + MyApplication.getInstanse().getmUid(), linkedHashMap, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show("提交失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object result) {
                // The reply body is not inspected here; reaching onSuccess alone counts as
                // delivered.
                ToastUtils.show("反馈成功，我们已收到您的宝贵意见");
                finish();
            }
        });
    }

}
