/*
 * Backs a list of neighbour friends, showing for each one an avatar, a name, a letter header and a
 * selection icon, and reports row taps through ItemRbI. When it is built with an array of friend
 * IDs, getSelectContacts marks the matching contacts as selected (permission 1) in the shared
 * contacts list, and getView then reads that value to pick the icon. Section numbers are the
 * character code of each contact's initial. getView combines getSectionForPosition and
 * getPositionForSection so the letter appears only on the first row of each initial.
 */
package com.s296267833.ybs.adapter.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.event.NeighborFriends;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里好友列表的适配器
 *
 */

public class EventNeighborFriendAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    // 数据源
    private List<NeighborFriends> contacts;
    // item的资源
    private int resource;
    private int uid;
    // 已经被-选择的好友的列表
    private int friendID[];
    /**
     * Only the four-argument constructor creates this as an empty list; the three-argument one
     * leaves it unset until setSelectContacts is called.
     */
    private List<NeighborFriends> selectContacts;

    // 点击选择好友的接口
    public static interface ItemRbI {
        /**
         * Receives the tapped position and whether that contact's permission was 1 (selected) at
         * tap time; the adapter itself never changes the permission on a tap.
         */
        public void itemOnclick(int position, boolean select);
    }

    private ItemRbI itemRbI;

    public EventNeighborFriendAdapter(Context context, int resource, List<NeighborFriends> contacts, int[] friendID) {
        this.context = context;
        this.contacts = contacts;
        this.resource = resource;
        this.friendID = friendID;
        selectContacts = new ArrayList<>();
    }

    public EventNeighborFriendAdapter(Context context, int resource, List<NeighborFriends> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.resource = resource;
    }

    /**
     * With no preset IDs this returns the stored list unchanged. Otherwise it rebuilds the list
     * from scratch: each contact whose ID appears in friendID is added and its permission set to 1
     * in place, so later getView calls draw it as checked. A duplicated ID in friendID adds the
     * same contact twice, and unmatched contacts keep their current permission.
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
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View views, ViewGroup parent) {
        // A new row is inflated on every call and the passed-in view is not used, so each row is
        // built entirely from the contact's current state.
        RelativeLayout view = (RelativeLayout) View.inflate(context, resource, null);
        ImageView imageView = view.findViewById(R.id.iv_header);
        final ImageView ivRb = view.findViewById(R.id.iv_rb);

        TextView nameTV = view.findViewById(R.id.tv_name);
        TextView keyTV = view.findViewById(R.id.tv_letter);

        final NeighborFriends c = contacts.get(position);
        // A null or empty icon URL shows the default image without the circle crop; a URL that
        // fails to load also ends on the default image.
        if (c.getIco() != null && !"".equals(c.getIco())) {
            Glide.with(context)
                    .load(c.getIco())
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_img)
                            .circleCrop()
                    ).into(imageView);

        } else {
            Glide.with(context)
                    .load(R.mipmap.default_img)
                    .into(imageView);
        }

        nameTV.setText(c.getName());
        keyTV.setText(c.getNameInitial());

        // Permission 0 hides the selection icon, 1 shows it checked and 2 shows it unchecked; any
        // other value leaves the icon as it was inflated.
        switch (c.getPermissions()) {
            case 0:
                ivRb.setVisibility(View.GONE);
                break;
            case 1:
                ivRb.setVisibility(View.VISIBLE);
                ivRb.setBackgroundResource(R.mipmap.fth_circle_selected);
                break;
            case 2:
                ivRb.setVisibility(View.VISIBLE);
                ivRb.setBackgroundResource(R.mipmap.fth_circle_uncheck);
                break;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRbI != null) {
                    if (c.getPermissions() == 1) {
                        itemRbI.itemOnclick(position, true);
                    } else {
                        itemRbI.itemOnclick(position, false);
                    }
                }
            }
        });

        // Example: initials A, A, B give sections 65, 65, 66; positions 0 and 2 are each the first
        // of their section, so only those rows show the letter.
        int sec = getSectionForPosition(position);
        if (position == getPositionForSection(sec)) {
            keyTV.setVisibility(View.VISIBLE);
        } else {
            keyTV.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the mapping between positions and sections is
        // implemented.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row in the given section. 0 is returned when no row matches,
        // the same value a real match at position 0 gives.
        for (int i = 0; i < contacts.size(); i++) {
            int sec = getSectionForPosition(i);
            if (sec == section) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the code of the initial's first character, e.g. 'C' gives 67; an
        // empty initial makes charAt throw.
        return contacts.get(position).getNameInitial().charAt(0);
    }

    public ItemRbI getItemRbI() {
        return itemRbI;
    }

    public void setItemRbI(ItemRbI itemRbI) {
        this.itemRbI = itemRbI;
    }

}
