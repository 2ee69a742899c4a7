/*
 * Shows groups of personal labels as a list of sections, each with a title and a nested grid of
 * label chips backed by LabelContentRvAdapter. Tapping a chip appends it to a shared selection
 * list supplied through setNewestLabelList, up to eight distinct labels, and passes the updated
 * list to the change listener. On each bind, chips whose text is already in that list are marked
 * checked. The section at position 2 also shows a plus image whose click goes to
 * OnPlusImgClickListener, and its grid is hidden when that section has no labels.
 * setNewestLabelList must be called before any chip is tapped, because the click handler adds to
 * that list directly.
 */
package com.s296267833.ybs.adapter.personalCenter.personalInfo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.util.ToastUtils;

import java.util.List;

public class PersonalLabelRvAdapter extends RecyclerView.Adapter<PersonalLabelRvAdapter.MyViewHolder> {
    private Context mContext;
    //标签数据
    private SparseArray<List<String>> mLabels;
    /**
     * Titles are read by the same position as mLabels, and getItemCount uses the size of mLabels,
     * so this list needs at least that many entries.
     */
    private List<String> mTitles;
    /**
     * Holds the content adapter built by the most recent bind, and the checked-state marking at
     * the end of onBindViewHolder uses it. Binding must therefore create it before that marking
     * runs.
     */
    private LabelContentRvAdapter labelContentRvAdapter;
    //存储已经添加的标签
    private List<String> newestLabelList;
    private OnChoosedLabelChangedListener mLabelChangeListener;
    private OnPlusImgClickListener mPlusListener;

    public void setmLabelChangeListener(OnChoosedLabelChangedListener mLabelChangeListener) {
        this.mLabelChangeListener = mLabelChangeListener;
    }

    public void setmPlusListener(OnPlusImgClickListener mPlusListener) {
        this.mPlusListener = mPlusListener;
    }

    /**
     * The list is kept by reference and chip clicks add to it in place, so the caller's own list
     * sees every addition.
     */
    public void setNewestLabelList(List<String> newestLabelList) {
        this.newestLabelList = newestLabelList;
    }

    /**
     * Receives the whole selection list after each successful addition, not just the label that
     * was added.
     */
    public interface OnChoosedLabelChangedListener {
        void callback(List<String> newestLabels);
    }

    public PersonalLabelRvAdapter(Context mContext, SparseArray<List<String>> mLabels, List<String> mTitles) {
        this.mContext = mContext;
        this.mLabels = mLabels;
        this.mTitles = mTitles;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.rv_item_personal_label, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        holder.title = itemView.findViewById(R.id.tv_title);
        holder.content = itemView.findViewById(R.id.rv_content);
        holder.ivPlus = itemView.findViewById(R.id.iv_plus);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //置标签标题
        holder.title.setText(mTitles.get(position));
        // The plus image is hidden first, so a holder recycled from section 2 does not keep
        // showing it in another section.
        holder.ivPlus.setVisibility(View.GONE);
        RecyclerView.LayoutManager manager = null;
        // Sections 0 and 1 lay out chips in three horizontal rows that scroll sideways, and
        // section 2 uses three vertical columns. Only positions 0 to 2 get a layout manager.
        switch (position) {
            case 0:
                manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
                break;
            case 1:
                manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
                break;
            case 2:
                manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                break;
        }
        if (position == 2) {
            //展示+号
            holder.ivPlus.setVisibility(View.VISIBLE);
            // SparseArray.get returns null for a missing key, so section 2 may have no entry when
            // the user has no custom labels.
            if (mLabels.get(position) != null) {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setLayoutManager(manager);
                final List<String> data = mLabels.get(position);
                labelContentRvAdapter = new LabelContentRvAdapter(R.layout.gv_item_personal_label, data);
                holder.content.setAdapter(labelContentRvAdapter);
                // 标签点击事件
                setListener(labelContentRvAdapter, data);
            } else {
                //没有自定义标签
                holder.content.setVisibility(View.GONE);
            }
            holder.ivPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPlusListener != null) {
                        mPlusListener.onClick();
                    }
                }
            });
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setLayoutManager(manager);
            // Sections other than 2 expect mLabels to hold a list at their position.
            final List<String> data = mLabels.get(position);
            labelContentRvAdapter = new LabelContentRvAdapter(R.layout.gv_item_personal_label, data);
            holder.content.setAdapter(labelContentRvAdapter);
            // 标签点击事件
            setListener(labelContentRvAdapter, data);
        }
        // 已选择的标签设置选中状态
        List<String> allLabel = mLabels.get(position);
        // A nested scan compares each selected label with each label in this section. For example,
        // with selection [a, c] and section [a, b, c], items 0 and 2 are checked. If section 2 has
        // no list, allLabel is null and the scan is skipped.
        if (allLabel != null && newestLabelList != null) {
            for (int i = 0; i < newestLabelList.size(); i++) {
                for (int j = 0; j < allLabel.size(); j++) {
                    if (newestLabelList.get(i).equals(allLabel.get(j))) {
                        labelContentRvAdapter.setItemChecked(j, true);
                    }
                }
            }
        }
    }

    private void setListener(final LabelContentRvAdapter labelContentRvAdapter, final List<String> data) {
        labelContentRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选择了不超过8个，并且之前没有选过这个标签
                if (newestLabelList.size() < 8 && !isAddBefore(data.get(position))) {
                    newestLabelList.add(data.get(position));
                    if (mLabelChangeListener != null) {
                        mLabelChangeListener.callback(newestLabelList);
                    }
                    //标记条目为选中
                    if (!labelContentRvAdapter.isItemChecked(position)) {
                        labelContentRvAdapter.setItemChecked(position, true);
                    }
                    // The tapped view is styled directly as well as recorded in the adapter's
                    // checked state, so the chip changes at once without a rebind. The cast
                    // requires each chip's root view to be a TextView.
                    view.setSelected(true);
                    ((TextView) view).setTextColor(Color.WHITE);
                } else if (isAddBefore(data.get(position))) {
                    if (newestLabelList.size() < 8) {
                        ToastUtils.show("请选择其他标签");
                    } else {
                        ToastUtils.show("最多添加8个标签");
                    }
                } else {
                    ToastUtils.show("最多添加8个标签");
                }
            }
        });
    }

    /**
     * Searches the current selection in order using string equality. It returns true at the first
     * match, and false for an empty list.
     */
    private boolean isAddBefore(String s) {
        boolean b = false;
        for (String str : newestLabelList) {
            if (str.equals(s)) {
                b = true;
                return b;
            }
        }
        return b;
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView content;
        private ImageView ivPlus;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
    //加号被点击接口
    public interface OnPlusImgClickListener {
        public void onClick();
    }

}
