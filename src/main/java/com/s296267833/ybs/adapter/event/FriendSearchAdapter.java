/*
 * Binds neighbour friends into a quick-adapter list used to pick and search friends. The select
 * flag decides for each row between a selection icon drawn from the contact's permission (0
 * hidden, 1 checked, 2 unchecked) and the user's signature. When the adapter has preset friend
 * IDs, getSelectContacts marks the matching contacts in the shared data list as selected, and
 * later convert calls show that state. Taps on the whole row and on the icon go to two separate
 * ItemRbI callbacks, and each is told whether the contact was already selected.
 */
package com.s296267833.ybs.adapter.event;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.event.NeighborFriends;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友的界面的适配器
 *
 */

public class FriendSearchAdapter extends BaseQuickAdapter<NeighborFriends, BaseViewHolder> {
    /**
     * Defaults to true. Set it to false to show signatures instead of the selection icon;
     * setSelect does not redraw, so rows change only when they are bound again.
     */
    private boolean select = true; //默认显示选择按键
    private List<NeighborFriends> contacts;
    /**
     * Created only by the constructor that takes friend IDs; the other constructor leaves it unset
     * until setSelectContacts is called.
     */
    private List<NeighborFriends> selectContacts;
    public Activity activity;
    // 已经被-选择的好友的列表
    private int friendID[];

    public FriendSearchAdapter(Activity activity, int layoutResId, List<NeighborFriends> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.contacts = data;
    }

    public FriendSearchAdapter(Activity activity, int layoutResId, List<NeighborFriends> data, int[] friendID) {
        super(layoutResId, data);
        this.friendID = friendID;
        this.activity = activity;
        this.contacts = data;
        selectContacts = new ArrayList<>();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Rebuilds the selection from friendID and sets the permission of each matched contact to 1 in
     * the shared data list. Example: friendID {7, 9} with contacts of IDs 3, 7, 9 gives contacts 7
     * and 9, both now permission 1, while contact 3 keeps its value. A repeated ID adds the same
     * contact again.
     */
    public List<NeighborFriends> getSelectContacts() {

        if (friendID == null || friendID.length <= 0) {
            return selectContacts;
        } else {
            selectContacts.clear();
            for (int j = 0; j < contacts.size(); j++) {
                NeighborFriends c = contacts.get(j);
                for (int i = 0; i < friendID.length; i++) {
                    if (c.getId() == friendID[i]) {
                        selectContacts.add(c);
                        c.setPermissions(1);
                        contacts.set(j, c);
                    }
                }
            }

            return selectContacts;
        }
    }

    public void setSelectContacts(List<NeighborFriends> selectContacts) {
        this.selectContacts = selectContacts;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NeighborFriends item) {
        //加载头像
        if (item.getIco() != null && !"".equals(item.getIco())) {

            // A null or empty icon URL falls back to the launcher icon, without the circle crop; a
            // URL that fails to load shows the default image instead.
            Glide.with(activity)
                    .load(item.getIco())
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_img)
                            .circleCrop())
                    .into((ImageView) helper.getView(R.id.iv_header));
        } else {
            Glide.with(activity)
                    .load(R.mipmap.ic_launcher)
                    .into((ImageView) helper.getView(R.id.iv_header));
        }

        helper.setText(R.id.tv_name, item.getName());
        // The letter header is hidden on every row of this list.
        helper.getView(R.id.tv_letter).setVisibility(View.GONE);

        //判断显示用户签名还是选择按键
        if (select) {
            helper.getView(R.id.tv_user_sign).setVisibility(View.GONE);
            //判断按键选择状态
            switch (item.getPermissions()) {
                case 0:
                    helper.getView(R.id.iv_rb).setVisibility(View.GONE); //不显示
                    break;
                case 1:
                    helper.getView(R.id.iv_rb).setVisibility(View.VISIBLE); //显示
                    helper.getView(R.id.iv_rb).setBackgroundResource(R.mipmap.fth_circle_selected); //显示选中图片
                    break;
                case 2:
                    helper.getView(R.id.iv_rb).setVisibility(View.VISIBLE); //显示
                    helper.getView(R.id.iv_rb).setBackgroundResource(R.mipmap.fth_circle_uncheck); //显示未选中图片
                    break;
                default:
                    break;
            }
        } else {
            helper.getView(R.id.iv_rb).setVisibility(View.GONE);//不显示
            // A null or empty signature shows fixed placeholder text instead, so the signature
            // line is never blank in this mode.
            if (item.getSignature() == null || item.getSignature().equals("")) {
                helper.getView(R.id.tv_user_sign).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_user_sign)).setText("这个人很懒什么都没有写");
            } else {
                helper.getView(R.id.tv_user_sign).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_user_sign)).setText(item.getSignature());
            }
        }

        //RelativeLayout 的点击事件
        helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRbI != null) {
                    if (item.getPermissions() == 1) {
                        itemRbI.itemOnclick(helper.getAdapterPosition(), true);
                    } else {
                        itemRbI.itemOnclick(helper.getAdapterPosition(), false);
                    }
                }

            }
        });

        //RadioBotton 的点击事件
        helper.getView(R.id.iv_rb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRbI != null) {
                    if (item.getPermissions() == 1) {
                        itemRbI.rbOnclick(helper.getAdapterPosition(), true);
                    } else {
                        itemRbI.rbOnclick(helper.getAdapterPosition(), false);
                    }
                }
            }
        });
    }

    private ItemRbI itemRbI;
    //点击回调接口
    public static interface ItemRbI {
        void itemOnclick(int position, boolean select); //点击整个Item

        void rbOnclick(int position, boolean select); //点击单选按键
    }

    public ItemRbI getItemRbI() {
        return itemRbI;
    }

    public void setItemRbI(ItemRbI itemRbI) {
        this.itemRbI = itemRbI;
    }
}
