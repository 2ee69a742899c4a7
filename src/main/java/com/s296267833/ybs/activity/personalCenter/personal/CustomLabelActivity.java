/*
 * Lets the user type one new label, checks it against the existing labels passed in by the caller,
 * and returns it as an activity result. initData reads that list from the launching intent and
 * sets up a text watcher. The watcher keeps mInputLabel equal to the trimmed input, updates the
 * counter and recolors the "添加" button. The button's click handler reads mInputLabel, rejects an
 * empty or duplicate label, and otherwise sets the result and finishes.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;

public class CustomLabelActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;

    private Unbinder unBind;
    private String mInputLabel;
    public static final  int REQUEST_CUSTOM_LABEL = 1;
    /**
     * Extra key under which the caller must supply the existing labels as a string ArrayList;
     * isCurrentLabelAdded iterates that list, so it has to be present.
     */
    public static final String SPARSE_ARRAY = "sparse_array";
    private ArrayList<String> mAllLabels;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_setting_label_custom);
        unBind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mAllLabels = getIntent().getExtras().getStringArrayList(SPARSE_ARRAY);
        tvTitle.setText("自定义标签");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("添加");
        // Starts from whatever the field already holds, normally nothing, so the add button is
        // gray until something is typed.
        mInputLabel = etInput.getText().toString().trim();
        canCommit(mInputLabel);
        initListener();
    }

    /**
     * Gray for an empty label, orange otherwise; the returned flag just mirrors that test.
     */
    private boolean canCommit(String mInputLabel) {
        boolean canCommit = true;
        if (TextUtils.isEmpty(mInputLabel)) {
            canCommit = false;
            tvRight.setTextColor(Color.parseColor("#666666"));
        } else {
            tvRight.setTextColor(Color.parseColor("#ffa400"));
        }
       return  canCommit;
    }

    private void initListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInputLabel = s.toString().trim();
                // The counter uses the trimmed length, so "  ab " shows "2/5"; when it reaches
                // exactly 5 a hint toast appears on that change.
                tvInputNum.setText(mInputLabel.length()+"/5");
                if (mInputLabel.length() == 5) {
                    ToastUtils.show("标签最多5个字！");
                }
                canCommit(mInputLabel);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run against mInputLabel as last set by the watcher: emptiness first, then
                // exact String.equals against existing labels, so "Tag" and "tag" differ.
                if (TextUtils.isEmpty(mInputLabel)) {
                    ToastUtils.show("添加的标签不得为空！");
                }
                else if (isCurrentLabelAdded(mInputLabel)) {
                    ToastUtils.show("自定义的标签不得为已经存在的标签，请重新添加！");
                } else {
                    // Only the extra matters: setResult hands this intent back to the activity
                    // that called startActivityForResult and does not start PersonalLabelActivity.
                    Intent intent = new Intent(CustomLabelActivity.this, PersonalLabelActivity.class);
                    intent.putExtra("label name", mInputLabel);
                    setResult(PersonalLabelActivity.ADD_NEW_LABEL, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Linear scan that stops at the first equal entry; an empty list means no label is a
     * duplicate.
     */
    private boolean isCurrentLabelAdded(String label) {
        boolean isAdded = false;
        for (int i = 0; i < mAllLabels.size(); i++) {
            if (mAllLabels.get(i).equals(label)) {
                isAdded = true;
                return isAdded;
            }
        }
        return isAdded;
    }

    @Override
    protected void onDestroy() {
        unBind.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
