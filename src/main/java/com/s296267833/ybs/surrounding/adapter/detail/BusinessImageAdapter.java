/*
 * A RecyclerView adapter for a business's image and video grid. It can hold an "add" tile and has
 * an edit mode for choosing items to delete. Each row's position is stored in its view's tag
 * during binding, and the click handler reads it back. In edit mode a click toggles the item's
 * selected flag, and every click is reported to the callback. To delete, call getSelectedid first
 * and then deleteSelectedid: the first builds the list of selected items, and the second removes
 * exactly that list from the data.
 */
package com.s296267833.ybs.surrounding.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.bean.detail.BusinessImageAndVideoBean;
import com.melbenia.view.widget.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class BusinessImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BusinessImageAdapterI businessImageAdapterI;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private XCRoundRectImageView xrivPic;
        private ImageView ivSelect;
        private TextView tvPay;
        private View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            xrivPic = view.findViewById(R.id.xriv_pic);
            ivSelect = view.findViewById(R.id.iv_select);
            // The click handler is attached only if the callback is already set when this holder
            // is created, so setOnItemClickListener must be called before the grid first creates
            // its views.
            if (businessImageAdapterI != null)
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the tag set in onBindViewHolder, not from the
                        // holder. It therefore reflects the last bind of this view.
                        int position = (int) v.getTag();
                        BusinessImageAndVideoBean businessImageAndVideoBean = dataList.get(position);
                        // The add tile can never be selected. Outside edit mode nothing is toggled
                        // and the click only goes to the callback.
                        if (isEditor && !businessImageAndVideoBean.isShowAdd()) {

                            if (businessImageAndVideoBean.isSelected()) {
                                businessImageAndVideoBean.setSelected(false);
                            } else {
                                businessImageAndVideoBean.setSelected(true);
                            }
                            dataList.set(position, businessImageAndVideoBean);
                            notifyDataSetChanged();
                        }

                        // Called for every click, including the add tile and clicks outside edit
                        // mode, after any selection change. The callback therefore sees the item's
                        // new selected state.
                        businessImageAdapterI.onItemclick(businessImageAndVideoBean, position);
                    }
                });
        }
    }

    private Context context;
    private List<BusinessImageAndVideoBean> dataList;
    private int layout;
    private boolean isEditor = false;
    /**
     * A cache of the comma-joined id string from the last getSelectedid call. It is cleared by
     * deleteSelectedid.
     */
    private StringBuffer selectedid;
    /**
     * The items found selected by the last getSelectedid call. deleteSelectedid removes exactly
     * these items, so any selection made after that call is ignored until getSelectedid runs
     * again.
     */
    private List<BusinessImageAndVideoBean> selectedItems;

    public boolean isEditor() {
        return isEditor;
    }

    /**
     * Switching mode in either direction clears every selection, so each edit session starts with
     * nothing chosen.
     */
    public void setEditor(boolean editor) {
        isEditor = editor;
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                BusinessImageAndVideoBean businessImageAndVideoBean = dataList.get(i);
                businessImageAndVideoBean.setSelected(false);
                dataList.set(i, businessImageAndVideoBean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the list in order and joins the ids of selected items with commas, then drops the
     * trailing comma. For example, with ids 3 and 7 selected, the buffer "3,7," becomes "3,7".
     * With none selected the result is "". As a side effect this also rebuilds selectedItems for
     * deleteSelectedid.
     */
    public String getSelectedid() {
        selectedid = new StringBuffer();
        selectedItems = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                BusinessImageAndVideoBean businessImageAndVideoBean = dataList.get(i);
                if (businessImageAndVideoBean.isSelected()) {
                    selectedid.append(businessImageAndVideoBean.getId() + ",");
                    selectedItems.add(businessImageAndVideoBean);
                }
            }
        }
        return selectedid.toString().length() > 0 ? selectedid.deleteCharAt(selectedid.toString().length() - 1).toString() : "";

    }

    /**
     * Removes each item found by the last getSelectedid from dataList, using List.remove(Object),
     * so the bean's equals decides which entry goes. It then clears both caches, so a second call
     * without a new getSelectedid does nothing.
     */
    public void deleteSelectedid() {

        if (selectedItems != null && selectedItems != null) {

            if (selectedItems != null && selectedItems.size() > 0) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    dataList.remove(selectedItems.get(i));
                }

            }

            selectedItems = null;
            selectedid = null;
            notifyDataSetChanged();
        }


    }


    public BusinessImageAdapter(Context context, List<BusinessImageAndVideoBean> datas, int layout) {
        this.context = context;
        this.dataList = datas;
        this.layout = layout;
    }

    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for its own position.
        return position;
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        BusinessImageAndVideoBean businessImageAndVideoBean = this.dataList.get(position);
        // The click handler in MyViewHolder reads this tag, so the tag has to be refreshed on
        // every bind.
        myViewHolder.view.setTag(position);

        // This applies only to the add tile in the first slot. Within that branch isShowAdd is
        // true, so the pay label, if the layout has one, is hidden.
        if (businessImageAndVideoBean.isShowAdd() && position == 0) {
            myViewHolder.tvPay = myViewHolder.view.findViewById(R.id.tv_pay);

            if (myViewHolder.tvPay != null) {
                if (businessImageAndVideoBean.isShowAdd()) {
                    myViewHolder.tvPay.setVisibility(View.GONE);
                } else {
                    myViewHolder.tvPay.setVisibility(View.VISIBLE);
                }
            }

        }

        // The selection mark is shown only in edit mode and never on the add tile. Its icon
        // follows the item's selected flag.
        if (isEditor) {
            if (businessImageAndVideoBean.isShowAdd()) {
                myViewHolder.ivSelect.setVisibility(View.GONE);
            } else {
                myViewHolder.ivSelect.setVisibility(View.VISIBLE);
                if (businessImageAndVideoBean.isSelected()) {
                    myViewHolder.ivSelect.setImageResource(R.mipmap.select_media_on_gp);
                } else {
                    myViewHolder.ivSelect.setImageResource(R.mipmap.select_media_off_gp);
                }
            }
        } else {
            myViewHolder.ivSelect.setVisibility(View.GONE);
        }

        if (!businessImageAndVideoBean.isShowAdd()) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.goods_default_gp)
                    .error(R.mipmap.goods_default_gp);

            // An item with an image URI loads that image. Otherwise the video URI with a frame
            // query suffix is loaded as a bitmap to serve as the thumbnail.
            if (businessImageAndVideoBean.getImageUri() != null) {
                Glide.with(context)
                        .asBitmap()
                        .apply(options)
                        .load(businessImageAndVideoBean.getImageUri())
                        .into(myViewHolder.xrivPic);

            } else {
                Glide.with(context)
                        .asBitmap()
                        .apply(options)
                        .load(businessImageAndVideoBean.getVideoUri() + "?vframe/jpg/offset/0")
                        .into(myViewHolder.xrivPic);
            }
        } else {
            // For the add tile the loaded image is cleared and the add icon is set as the
            // background.
            myViewHolder.xrivPic.setImageResource(0);
            myViewHolder.xrivPic.setBackgroundResource(R.mipmap.ico_add_media_gp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = View.inflate(this.context, this.layout, null);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(BusinessImageAdapterI callBack) {
        this.businessImageAdapterI = callBack;
    }

    public static interface BusinessImageAdapterI {
        public abstract void onItemclick(BusinessImageAndVideoBean businessImageAndVideoBean, int position);
    }
}
