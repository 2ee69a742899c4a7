/*
 * Binds neighbour-friend rows in a letter-sidebar list in one of two modes chosen by select. In
 * picking mode a row shows a tick icon taken from the friend's permissions value; in plain list
 * mode it shows the friend's signature instead. When built with friend ids, getSelectContacts
 * marks matching friends with permissions 1 and collects them, and bindValues then draws those
 * rows as selected. A row tap changes no state here: it only reports the position, and whether
 * that row is currently selected, to the ItemRbI listener, which must update the data and refresh
 * the list itself.
 */
package com.s296267833.ybs.adapter.event.friend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.event.NeighborFriends;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortListViewAdapter;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseViewHolder;

/**
 * person ListView Adapter
 */
public class PersonListViewAdapter extends BaseSortListViewAdapter<NeighborFriends, PersonListViewAdapter.ViewHolder> {
    /**
     * Defaults to true, so rows show the pick icon rather than signatures until setSelect(false)
     * is called; bindValues reads it for every row, so set it before the list is redrawn.
     */
    private boolean select=true;//是选择好友，还是好友列表
    private List<NeighborFriends> datas;
    /**
     * Only the three-argument constructor creates this list; with the two-argument one it stays
     * null until setSelectContacts supplies one.
     */
    private List<NeighborFriends> selectContacts;
    /**
     * Ids of friends to pre-select, matched against NeighborFriends.getId() in getSelectContacts.
     */
    private int[] friendID;
    Context ctx;
    private ItemRbI itemRbI;
    /**
     * cancel is true when the tapped row already has permissions 1, so the listener can tell a
     * deselect from a select.
     */
    public interface ItemRbI{
        void itemOnclick(int postion, boolean cancel);
    }
    public PersonListViewAdapter(Context ctx, List<NeighborFriends> datas) {
        super(ctx, datas);
        this.ctx = ctx;
        this.datas = datas;
    }

    public PersonListViewAdapter(Context ctx, List<NeighborFriends> datas, int[] friendID) {
        super(ctx, datas);
        this.ctx = ctx;
        this.datas = datas;
        this.friendID=friendID;
        selectContacts = new ArrayList<>();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<NeighborFriends> getDatas() {
        return datas;
    }

    /**
     * Replaces only this field; bindValues reads the base adapter's mDatas, so rows keep coming
     * from the list given to the constructor.
     */
    public void setDatas(List<NeighborFriends> datas) {
        this.datas = datas;
    }

    /**
     * Rebuilds the result on every call: clears it, then adds each friend in datas once per
     * matching id and sets its permissions to 1 so its row draws as selected. Example: friendID
     * {3,7} with datas ids 1,3,7 yields the friends with ids 3 and 7. An id listed twice in
     * friendID adds the same friend twice, and friends already marked are never reset here.
     */
    public List<NeighborFriends> getSelectContacts() {
        if (friendID!=null&&friendID.length>0) {
            selectContacts.clear();
            for (int j= 0;j<datas.size();j++) {
                NeighborFriends c=datas.get(j);
                for(int i =0;i<friendID.length;i++){
                    if(c.getId()==friendID[i]){
                        selectContacts.add(c);
                        c.setPermissions(1);
                        // Writes back the same object that is already at index j.
                        datas.set(j,c);
                    }
                }
            }
            return selectContacts;
        }else {
            // With no ids this returns the list as it stands, which is null if the two-argument
            // constructor was used and no list was set.
            return selectContacts;
        }
    }

    public void setSelectContacts(List<NeighborFriends> selectContacts) {
        this.selectContacts = selectContacts;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_neighbour_friend;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.rl = view.findViewById(R.id.rl);
        viewHolder.tvName = view.findViewById(R.id.tv_name);
        viewHolder.tvUserSign=view.findViewById(R.id.tv_user_sign);
        viewHolder.imageView = view.findViewById(R.id.iv_header);
        viewHolder.ivRb = view.findViewById(R.id.iv_rb);
        return viewHolder;
    }

    @Override
    public void bindValues(ViewHolder viewHolder, final int position) {
        viewHolder.tvName.setText(mDatas.get(position).getName());
        // Only a non-empty icon URL is loaded and circle-cropped, falling back to default_img on
        // error; otherwise the default image is shown uncropped.
        if (mDatas.get(position).getIco()!=null&&!"".equals(mDatas.get(position).getIco())) {
            Glide.with(ctx).load(mDatas.get(position).getIco()).apply(new RequestOptions().error(R.mipmap.default_img).circleCrop()).into(viewHolder.imageView);
        }else {
            Glide.with(ctx).load(R.mipmap.default_img).into(viewHolder.imageView);
        }
        if (select){
            viewHolder.tvUserSign.setVisibility(View.GONE);
            // 0 hides the icon, 1 shows the selected circle, 2 the unchecked circle; any other
            // value leaves the icon as the recycled view had it.
            switch (mDatas.get(position).getPermissions()){
                case 0:
                    viewHolder.ivRb.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.ivRb.setVisibility(View.VISIBLE);
                    viewHolder.ivRb.setBackgroundResource(R.mipmap.fth_circle_selected);
                    break;
                case 2:
                    viewHolder.ivRb.setVisibility(View.VISIBLE);
                    viewHolder.ivRb.setBackgroundResource(R.mipmap.fth_circle_uncheck);
                    break;
                    default:
                        break;
            }
        }else{
            viewHolder.ivRb.setVisibility(View.GONE);
            //处理用户签名问题
            if (mDatas.get(position).getSignature()!=null&&!mDatas.get(position).getSignature().equals("")){
                viewHolder.tvUserSign.setVisibility(View.VISIBLE);
                viewHolder.tvUserSign.setText(mDatas.get(position).getSignature());
            }else{
                viewHolder.tvUserSign.setVisibility(View.VISIBLE);
                // A fixed placeholder text is shown when there is no signature, so the line is
                // never blank in list mode.
                viewHolder.tvUserSign.setText("这个人很懒什么都没有写");
            }
        }
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound; with no listener set, taps
                // do nothing.
                if (itemRbI!=null){
                    if (mDatas.get(position).getPermissions()==1){
                        itemRbI.itemOnclick(position,true);
                    }else{
                        itemRbI.itemOnclick(position,false);
                    }
                }
            }
        });
    }

    public ItemRbI getItemRbI() {
        return itemRbI;
    }

    public void setItemRbI(ItemRbI itemRbI) {
        this.itemRbI = itemRbI;
    }

    /**
     * Holds the row's views, looked up once in getViewHolder from item_my_neighbour_friend.
     */
    public static class ViewHolder extends BaseViewHolder {
        protected ImageView imageView;
        protected TextView tvName;
        protected RelativeLayout rl;
        protected TextView tvUserSign;
        protected ImageView ivRb;
    }
}
