/*
 * Builds the emoji picker pages for a chat input box and handles taps on them. getFaceNameList
 * makes the names em_1 to em_sum, getAllFacesPages works out how many pages of a given size they
 * fill, and getAllPageFaceViewsList inflates one grid per page with a delete key at the end. A tap
 * on a face looks up the FaceUtil field of that name by reflection and inserts the resulting
 * spannable at the cursor. A tap on the delete key removes a whole bracketed face code or one
 * character before the cursor.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.im.ExpressionAdapter;
import com.s296267833.ybs.util.FaceUtil;
import com.s296267833.ybs.widget.ExpandGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FaceManager {
    private LayoutInflater mInflater;
    private Context mContext;

    public FaceManager(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Example: sum 3 gives em_1, em_2, em_3; a sum of 0 or less gives an empty list.
     */
    public ArrayList<String> getFaceNameList(int sum) {
        ArrayList<String> reslist = new ArrayList();
        for (int x = 1; x <= sum; x++) {
            String filename = "em_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    public List<View> getAllPageFaceViewsList(List<String> mFaceNameList, int eachPageNum, int pages, EditText etSendMsg) {
        List<View> views = new ArrayList();
        if (pages > 0)
            for (int i = 0; i < pages; i++) {
                try {
                    View view = View.inflate(mContext, R.layout.gv_item_faces, null);
                    ExpandGridView gv = view.findViewById(R.id.gridview);
                    List<String> eachPageFaceNameList = new ArrayList();
                    // Example: 50 names, 20 per page, 3 pages. Pages 0 and 1 take indices 0-19 and
                    // 20-39, and the last page takes 40-49; each page then gets a "del" entry
                    // after its faces.
                    if ((i + 1) == pages) {
                        eachPageFaceNameList.addAll(mFaceNameList.subList(i * eachPageNum, mFaceNameList.size()));
                        eachPageFaceNameList.add("del");
                    } else {
                        eachPageFaceNameList.addAll(mFaceNameList.subList(i * eachPageNum, (i + 1) * eachPageNum));
                        eachPageFaceNameList.add("del");
                    }
                    ExpressionAdapter expressionAdapter = new ExpressionAdapter(mContext, 1, eachPageFaceNameList);
                    gv.setAdapter(expressionAdapter);
                    gv.setOnItemClickListener(new MyOnItemClickListner(expressionAdapter, etSendMsg));
                    views.add(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        return views;
    }

    public int getAllFacesPages(List<String> mFaceNameList, int eachPageNum) {
        int pages;
        // Example: 40 names at 20 per page divide evenly into 2 pages; 41 names leave a remainder
        // and give 3.
        if (mFaceNameList.size() > eachPageNum && (mFaceNameList.size() % eachPageNum) == 0) {
            pages = mFaceNameList.size() / eachPageNum;
        } else if (mFaceNameList.size() > eachPageNum && (mFaceNameList.size() % eachPageNum) > 0) {
            pages = (mFaceNameList.size() / eachPageNum) + 1;
        } else {
            pages = 0;//不多于eachPageNum个时返回0
        }
        return pages;
    }

    class MyOnItemClickListner implements AdapterView.OnItemClickListener {
        private ExpressionAdapter expressionAdapter;
        private EditText etSendMsg;

        public MyOnItemClickListner(ExpressionAdapter expressionAdapter, EditText etSendMsg) {
            this.expressionAdapter = expressionAdapter;
            this.etSendMsg = etSendMsg;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String filename = expressionAdapter.getItem(position);
            if (filename != "del") {//显示表情
                // 这里用的反射，所以混淆的时候不要混淆FaceUtil这个类
                try {
                    // Each tapped name must match a public static String field on FaceUtil; if
                    // none matches, getField throws and the catch below swallows the tap.
                    Class<?> clz = Class.forName("com.s296267833.ybs.util.FaceUtil");
                    Field field = clz.getField(filename);
                    Spannable insertFace = FaceUtil.getSmiledText(mContext, (String) field.get(null));
                    // A cursor at the end (index equal to the length) or no cursor (-1) falls
                    // through to append.
                    int index = etSendMsg.getSelectionStart();
                    Editable edit = etSendMsg.getEditableText();//获取EditText的文字
                    //如果当前输入大于0，没有超出edit长度
                    if (index >= 0 && index < edit.length()) {
                        edit.insert(index, insertFace);
                    } else {
                        edit.append(insertFace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {//删除文字或者表情
                if (!TextUtils.isEmpty(etSendMsg.getText())) {
                    int selectionStart = etSendMsg.getSelectionStart();
                    // With the cursor at 0 there is nothing before it, so nothing is deleted.
                    if (selectionStart > 0) {
                        String tempStr = etSendMsg.getText().toString().substring(0, selectionStart);
                        // Example: the text is "hi[abc]" and the cursor is at 7. The last "[" is
                        // at 2, so "[abc]" is removed whole if FaceUtil.containsKey knows it;
                        // otherwise only the "]" before the cursor goes.
                        int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                        if (i != -1) {
                            CharSequence cs = tempStr.substring(i, selectionStart);
                            if (FaceUtil.containsKey(cs.toString()))
                                etSendMsg.getEditableText().delete(i, selectionStart);
                            else
                                etSendMsg.getEditableText().delete(selectionStart - 1, selectionStart);
                        } else {
                            etSendMsg.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                    return;
                }

            }
        }
    }


}
