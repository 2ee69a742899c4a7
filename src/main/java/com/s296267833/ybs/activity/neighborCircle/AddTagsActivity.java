/*
 * Edits a list of up to five tags for the release screen and returns their texts as the
 * "mLabelLists" extra. onCreate opens the tag database, then calls assignViews, initdata,
 * setAdapter and setEvent in that order: initdata loads the stored common tags and any tags passed
 * in, and the adapters built in setAdapter display them. strs is the selected list shared by the
 * add button, the common-tag grid and the delete handler of the selected-tag grid. The add button
 * and the common-tag grid check for duplicates by content and enforce the five-tag cap before
 * adding.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.event.ReleaseEventActivity;
import com.s296267833.ybs.adapter.neighborCircle.TagsAdapter;
import com.s296267833.ybs.bean.neighbourCircle.TagsBean;
import com.s296267833.ybs.database.neighborsCircle.TagsSQLiteOpenHelper;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.StreamTool;
import com.s296267833.ybs.util.SystemUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddTagsActivity extends AppCompatActivity {
    private ImageView mIvBack;

    private TextView mTvTitle,
                    mTvRight,
                    mTvEtNumber,
                    mTvEmpty;

    private EditText mEt;

    private GridView mGvTags;
    private GridView mGvCommonTags;

    private Button mBtnAdd;

    private TagsAdapter customTagsAdapter;
    /**
     * A writable database opened in onCreate and used both to query the common tags and to clear
     * them.
     */
    private SQLiteDatabase db;
    private TagsSQLiteOpenHelper openHelper;

    private List<TagsBean> tags;

    /**
     * The selected tags, in the order they are returned to the caller. customTagsAdapter shows
     * this same list, so any change here needs notifyDataSetChanged.
     */
    List<TagsBean> strs = new ArrayList<>();

    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvTitle.setText("添加标签");
        mTvRight.setText("完成");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the keyboard is showing, the back arrow only closes it; a second tap then
                // finishes the screen.
                boolean keyBoardShow = KeyBoardUtils.isSoftShowing(AddTagsActivity.this);
                if (keyBoardShow) {
                    KeyBoardUtils.closeKeybord(mEt, AddTagsActivity.this);
                } else {
                    finish();
                }
            }
        });

        mEt = findViewById(R.id.et);
        mTvEtNumber = findViewById(R.id.tv_et_number);
        mTvEmpty = findViewById(R.id.tv_empty);
        mBtnAdd = findViewById(R.id.btn_add);

        mGvTags = findViewById(R.id.gv_tags);
        mGvCommonTags = findViewById(R.id.gv_common_tags);
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = mEt.getText().toString();
                String s2;
                // The input goes through StreamTool.fthlabel; when the result differs, the field
                // is replaced with it and the cursor is moved to its end.
                s2 = StreamTool.fthlabel(s1);
                if (!s1.equals(s2)) {
                    mEt.setText(s2);
                    mEt.setSelection(s2.length());
                }
                // The counter shows the trimmed length of the input against five.
                mTvEtNumber.setText(mEt.getText().toString().trim().length() + "/5");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tags);
        openHelper = new TagsSQLiteOpenHelper(this);
        //创建数据库
        db = openHelper.getWritableDatabase();

        assignViews();
        initdata();
        setAdapter();
        setEvent();

    }

    private void setEvent() {
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input of only spaces is rejected; otherwise the trimmed text is compared with
                // the content of every selected tag before anything is added.
                if (mEt.getText().toString().trim().length() > 0) {
                    boolean repeat = false;
                    if (strs != null && strs.size() != 0) {
                        for (int i = 0; i < strs.size(); i++) {
                            if (strs.get(i).getContent().equals(mEt.getText().toString().trim())) {
                                repeat = true;
                            }
                        }
                    }
                    if (repeat) {
                        ToastUtils.show("标签已存在！");
                    } else {
                        // With four tags selected a fifth is still added; at five the add is
                        // refused with a toast and the input is left in place.
                        if (strs.size() < 5) {
                            mTvEtNumber.setText(strs.size() + "1/5");
                            strs.add(new TagsBean(mEt.getText().toString().trim()));
                            customTagsAdapter.notifyDataSetChanged();
                            mEt.setText("");
                        } else {
                            ToastUtils.show("最多添加5个标签！");
                        }
                        mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                    }
                } else {
                    ToastUtils.show("请输入标签！");
                }
            }
        });

        mTvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing deletes the stored common tags, queries again and installs a new
                // adapter on the common-tag grid.
                openHelper.delete(db);
                tags = openHelper.query(db);
                TagsAdapter tagsAdapter = new TagsAdapter(AddTagsActivity.this, tags, R.layout.item_tags);
                mGvCommonTags.setAdapter(tagsAdapter);
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtil.closeSoftKeyboard(AddTagsActivity.this);
                //返回标签给发布界面
                ArrayList<String> mLabelLists = new ArrayList<>();
                // Only the tag texts are returned; setResult delivers the Intent to the caller for
                // its extras.
                for (int i = 0; i < strs.size(); i++) {
                    mLabelLists.add(strs.get(i).getContent());
                }

                Intent intent = new Intent(AddTagsActivity.this, ReleaseEventActivity.class);
                intent.putExtra("mLabelLists", mLabelLists);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setAdapter() {
        mTvEtNumber.setText(strs.size() + "/5");
        TagsAdapter tagsAdapter = new TagsAdapter(this, tags, R.layout.item_tags);
        mGvCommonTags.setAdapter(tagsAdapter);

        // The four-argument form is used only for the selected-tag grid, whose delete state is
        // turned off with setDeleteFunction(false) when its last tag is removed.
        customTagsAdapter = new TagsAdapter(this, strs, R.layout.item_tags, true);
        mGvTags.setAdapter(customTagsAdapter);


        tagsAdapter.setiItem(new TagsAdapter.IItem() {
            @Override
            public void selected(TagsBean str) {
                boolean repeat = false;
                // Tapping a common tag adds that same TagsBean object to strs after the duplicate
                // and cap checks; when strs is empty the duplicate scan is skipped, because
                // nothing can match.
                if (strs != null && strs.size() != 0) {
                    for (int i = 0; i < strs.size(); i++) {
                        if (strs.get(i).getContent().equals(str.getContent())) {
                            repeat = true;
                        }
                    }
                    if (!repeat) {
                        if (strs.size() < 5) {
                            strs.add(str);
                        } else {
                            ToastUtils.show("最多添加5个标签！");
                        }
                    } else {
                        ToastUtils.show("标签已存在！");
                    }
                } else {
                    if (strs.size() < 5) {
                        strs.add(str);
                    } else {
                        ToastUtils.show("最多添加5个标签！");
                    }
                }
                mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                customTagsAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnClickListenerRedPoint(TagsBean i) {
            }
        });

        customTagsAdapter.setiItem(new TagsAdapter.IItem() {
            @Override
            public void selected(TagsBean str) {
            }

            @Override
            public void OnClickListenerRedPoint(TagsBean str) {
                //遍历原集合中所有对象；
                for (int i = 0; i < strs.size(); i++) {
                    if (strs.get(i).getContent().equals(str.getContent())) {
                        strs.remove(i);
                    }
                }

                if (strs.size() == 0) {
                    customTagsAdapter.setDeleteFunction(false);
                }

                customTagsAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initdata() {
        tags = openHelper.query(db);
        // Tags chosen earlier arrive as the "mLabelLists" extra and are loaded into strs, so
        // reopening the screen keeps the earlier selection; a missing or empty extra leaves strs
        // empty.
        ArrayList<String> mLabelLists = getIntent().getStringArrayListExtra("mLabelLists");

        if (mLabelLists != null && mLabelLists.size() > 0) {
            for (int i = 0; i < mLabelLists.size(); i++) {
                strs.add(new TagsBean(mLabelLists.get(i)));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            boolean keyBoardShow = KeyBoardUtils.isSoftShowing(this);
            if (keyBoardShow) {
                KeyBoardUtils.closeKeybord(mEt, this);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
