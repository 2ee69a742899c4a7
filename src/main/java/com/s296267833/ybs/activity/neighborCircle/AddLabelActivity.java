/*
 * Lets the user type one label of at most five characters and returns it to the caller as the
 * "label" extra with RESULT_OK. The activity registers itself as a TextWatcher in initData; each
 * edit updates the counter, recolours the title's right button and truncates anything past five
 * characters. The right button checks the trimmed text and returns it. The left button, a back
 * press and the back key all close the soft keyboard when it is showing and finish.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.ToastUtils;

/**
 * 添加标签Activity
 */
public class AddLabelActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_input_label)
    EditText etInputLabel;//输入框
    @BindView(R.id.tv_show_label_text_num)
    TextView tvShowLabelTextNum;//显示输入的文字个数
    @BindView(R.id.tv_title_right)
    TextView mRightTextView;
    private CharSequence temp;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_label);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        etInputLabel.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the sequence passed in before the edit; afterTextChanged reads its length for the
        // counter and the limit check.
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        tvShowLabelTextNum.setText(temp.length() + "/5");
        if (temp.length() != 0) {
            mRightTextView.setTextColor(getResources().getColor(R.color.login_line_selected_color));
        } else {
            mRightTextView.setTextColor(getResources().getColor(R.color.tab_selected_color));
        }
        // Example: pasting text that brings the label to seven characters cuts it back to the
        // first five and puts the cursor at the end; the setText call runs this watcher again with
        // length 5, which passes this check.
        if (temp.length() > 5) {
            ToastUtils.show("最多输入5字");
            etInputLabel.setText(s.toString().substring(0, 5));
            etInputLabel.setSelection(5);
        }
    }

    @OnClick({R.id.tv_title_right, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                String inputContent = etInputLabel.getText().toString().trim();
                // The trimmed string is never null, so emptiness is the real test, and a label of
                // only spaces is rejected.
                if (inputContent != null && !inputContent.equals("")) {
                    closeKeyBoard();
                    Intent intent = new Intent();
                    intent.putExtra("label", inputContent);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show("您还没有输入");
                }
                break;
            case R.id.iv_title_left:
                finish();
                closeKeyBoard();
                break;
        }

    }

    /**
     * 关闭键盘逻辑
     */
    private void closeKeyBoard() {
        boolean softShowing = KeyBoardUtils.isSoftShowing(this);
        if (softShowing) {
            KeyBoardUtils.closeKeybord(etInputLabel, this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeKeyBoard();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back-key down events are consumed here and finish the screen, so the superclass never
        // receives them; the keyboard is closed only on the first, non-repeated event.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getRepeatCount() == 0) {
                closeKeyBoard();
            }
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
