/*
 * Shows saved delivery addresses in a list, marks one as the default with a radio button, and
 * passes taps on a row, its default toggle, its edit button and its delete button to a
 * caller-supplied AddressoOperation. Two parallel lists are held: the display items given to the
 * base adapter and the raw address beans in mList. Every click handler looks up the bean at the
 * holder's position, so both lists must keep the same length and order. The default row is tracked
 * as one index, selPosition. It is found once in the constructor by matching ids and changed
 * afterwards through setItemSel.
 */
package com.s296267833.ybs.adapter.convenienceStore.goodsaddress;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.GetAllGoodsAddressBean;
import com.s296267833.ybs.listitem.convenienceStore.GoodsAddressManagerRvIrem;

import java.util.List;

public class GoodsAddressManagerRvAdapter extends BaseQuickAdapter<GoodsAddressManagerRvIrem, BaseViewHolder> {
    /**
     * Index of the row whose radio button is checked; -1 means no row, and it stays -1 when no
     * bean's id matches the default id.
     */
    private int selPosition = -1;
    private List<GetAllGoodsAddressBean.DataBean.ListBean> mList;
    private AddressoOperation mAddressoOperation;

    public GoodsAddressManagerRvAdapter(int layoutResId, String defaultAddressId, @Nullable List<GoodsAddressManagerRvIrem> data, List<GetAllGoodsAddressBean.DataBean.ListBean> list, AddressoOperation addressoOperation) {
        super(layoutResId, data);
        mList = list;
        mAddressoOperation = addressoOperation;
        // The scan does not stop at a match, so if two beans had the default id the later index
        // would win; for example ids [a, b, c] with default b gives selPosition 1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(defaultAddressId)) {
                selPosition = i;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsAddressManagerRvIrem item) {
        helper.setText(R.id.tv_buyer_name, item.getBuyerName());
        helper.setText(R.id.tv_buyer_phone_num, item.getBuyerPhoneNum());
        helper.setText(R.id.tv_buyer_address, item.getBuyerAddress());
        helper.setOnClickListener(R.id.ll_set_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection moves locally before the caller is told, so the radio button
                // redraws at once whatever the caller then does with the new default id.
                setItemSel(helper.getPosition());
                mAddressoOperation.setDefaultAddress(mList.get(helper.getPosition()).getId());
            }
        });
        //标记默认地址
        RadioButton rbSelectItem = helper.getView(R.id.rb_default_address);
        // Both branches are needed because a reused holder may still show the check it had for
        // another row.
        if (selPosition == helper.getPosition()) {
            rbSelectItem.setChecked(true);
        } else {
            rbSelectItem.setChecked(false);
        }
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when the click happens, not when the row was bound, and the
                // five values passed come from the raw bean rather than the display item.
                mAddressoOperation.itemClick(mList.get(helper.getPosition()).getId(), mList.get(helper.getPosition()).getName(), mList.get(helper.getPosition()).getSex(), mList.get(helper.getPosition()).getPhone(), mList.get(helper.getPosition()).getAddress());
            }
        });
        //编辑地址
        helper.setOnClickListener(R.id.btn_edit_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressoOperation.editAddress(mList.get(helper.getPosition()).getId(), mList.get(helper.getPosition()).getName(), mList.get(helper.getPosition()).getSex(), mList.get(helper.getPosition()).getPhone(), mList.get(helper.getPosition()).getAddress());
            }
        });
        //删除地址
        helper.setOnClickListener(R.id.btn_delete_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is passed along with the id, so the caller has both the address
                // id and the list index.
                mAddressoOperation.deleteAddress(mList.get(helper.getPosition()).getId(), helper.getPosition());
            }
        });
    }

    /**
     * Rebinds every row so the previously checked radio button is cleared and only the new index
     * shows as checked.
     */
    public void setItemSel(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }

    /**
     * Callbacks the hosting screen implements; each receives values taken from the bean at the
     * clicked row.
     */
    public interface AddressoOperation {
        void setDefaultAddress(String addressId);

        void itemClick(String addressId, String name, String sex, String phone, String address);

        void editAddress(String addressId, String name, String sex, String phone, String address);

        void deleteAddress(String addressId, int position);
    }
}
