/*
 * Lists the user's neighbour circles with avatar, name, address and introduction, marks the first
 * row as the current circle, and shows per-row radio buttons when rbShow is set. The chosen row
 * index is kept in selPosition; every bind appends that row's circle id to mCircleIdList and
 * reports the id at selPosition through LookOneCircleDec. exitCircle sends that id to the server;
 * on success it removes the matching row and moves the selection back to the first row.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.neighbourCircle.NeighbourCircleListBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.neighborCiecle.ChooseNeighborCircleRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseNeighborCircleRvAdapter extends BaseQuickAdapter<ChooseNeighborCircleRvItem, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is checked until the user picks another.
     */
    private int selPosition = 0;
    /**
     * Read in convert, so a change takes effect only after the rows are bound again.
     */
    public boolean rbShow = false;
    /**
     * Receives one id per convert call, rebinds included; both the callback and exitCircle index
     * it with selPosition.
     */
    private List<String> mCircleIdList = new ArrayList<>();
    private LookOneCircleDec mLookOneCircleDec;
    /**
     * The same list handed to the base adapter, so removing from it changes the rows shown.
     */
    private List<ChooseNeighborCircleRvItem> mDatas;
    public ChooseNeighborCircleRvAdapter(int layoutResId, @Nullable List<ChooseNeighborCircleRvItem> data, LookOneCircleDec lookOneCircleDec) {
        super(layoutResId, data);
        mLookOneCircleDec = lookOneCircleDec;
        mDatas = data;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ChooseNeighborCircleRvItem item) {
        RadioButton rbSelectItem = helper.getView(R.id.rb_select_circle);
        LinearLayout llCircleDecBg = helper.getView(R.id.ll_circle_dec_bg);
        mCircleIdList.add(item.getCircleId());
        // Row 0 is treated as the current circle: highlighted background and visible tag; other
        // rows reset both because views are recycled.
        if (helper.getAdapterPosition() == 0){
            //默认首条设置为当前邻居圈
            llCircleDecBg.setBackgroundColor(mContext.getResources().getColor(R.color.store_detail_bg_seletcted));
            helper.getView(R.id.tv_show_is_now_circle).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_show_is_now_circle).setVisibility(View.GONE);
            llCircleDecBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        Glide.with(mContext)
                .load(item.getCircleImg())
                .apply(new RequestOptions()
                .placeholder(R.mipmap.icon_img_small)
                .error(R.mipmap.icon_img_small)
                .circleCrop()
                ).into((ImageView) helper.getView(R.id.iv_circle_img));
        helper.setText(R.id.tv_neighbor_circle_name, item.getCircleName());
        helper.setText(R.id.tv_neighbor_circle_address, item.getCircleAddress());
        // An empty introduction is replaced with a fixed notice that the circle has no
        // introduction yet.
        if (item.getCircleIntroduce().equals("")){
            helper.setText(R.id.tv_neighbor_circle_introduce, "该邻居圈暂无简介");
        }else {
            helper.setText(R.id.tv_neighbor_circle_introduce, item.getCircleIntroduce());
        }
        if (rbShow){
            rbSelectItem.setVisibility(View.VISIBLE);
        }else {
            rbSelectItem.setVisibility(View.GONE);
        }
        // Reinstalled on every bind; the holder's position is read at click time, not at bind
        // time.
        rbSelectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSel(helper.getPosition());
            }
        });
        if (selPosition == helper.getPosition()){
            rbSelectItem.setChecked(true);
        }else {
            rbSelectItem.setChecked(false);
        }
        // Fires on every bind, so the listener receives the selected id repeatedly, not just when
        // the selection changes.
        mLookOneCircleDec.getCircleId(mCircleIdList.get(selPosition));


    }

    /**
     * Rebinds every row, so only the row at the new position ends up checked.
     */
    public void setItemSel(int selPosition){
        this.selPosition = selPosition;

        notifyDataSetChanged();
    }

    public void exitCircle(Button btnAddNewNeighborCircle){
        // The request path is exitCircle + "1/" + logged-in uid + "/" + selected circle id.
        HttpUtil.sendGetHttp(UrlConfig.exitCircle + "1/" + MyApplication.getInstanse().getmUid() + "/"+ mCircleIdList.get(selPosition) , new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show("邻居圈退出失败，请稍后重试！");
            }

            @Override
            public void onSuccess(Object response) {
                NeighbourCircleListBean neighbourCircleListBean = JsonUtil.fastBean(response.toString(), NeighbourCircleListBean.class);
                // 200 removes the circle; 201 means it is the only circle left; 202 means it is
                // still under review; any other code shows a generic failure message.
                if (neighbourCircleListBean.getCode().equals("200")){
                    // Removes the first row whose id matches the selected id, drops that id from
                    // mCircleIdList and resets the selection to 0.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getCircleId().equals(mCircleIdList.get(selPosition))){
                            mDatas.remove(i);
                            mCircleIdList.remove(selPosition);
                            setItemSel(0);
                            notifyDataSetChanged();


                            break;
                        }
                    }
                }else if (neighbourCircleListBean.getCode().equals("201")){
                    ToastUtils.show("邻居圈仅剩一条，禁止删除！");
                }else if (neighbourCircleListBean.getCode().equals("202")){
                    ToastUtils.show("该部落正在审核中，请耐心等待！");
                }else {
                    ToastUtils.show("删除失败，请稍后重试");
                }
            }
        });
    }
    /**
     * Receives the id of the currently selected circle each time a row is bound.
     */
    public interface LookOneCircleDec{
        void getCircleId(String circleId);
    }
}
