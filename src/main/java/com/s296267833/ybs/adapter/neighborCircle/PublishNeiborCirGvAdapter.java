/*
 * Shows a grid of picked image files followed by one extra "plus" cell, and reports taps back to
 * the host through three optional listener interfaces. getItemCount adds one slot to the path
 * list, and getItemViewType gives that last slot the plus type, so onCreateViewHolder and
 * onBindViewHolder split work between the two holder classes. Image cells decode their file in two
 * passes, reading the bounds first and then a downsampled bitmap, so large photos are shrunk
 * before display. The adapter never edits mList; deletes and additions are only reported by
 * position.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.s296267833.ybs.R;

import java.util.ArrayList;

public class PublishNeiborCirGvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Held by reference from the constructor, so changes the caller makes to the list show up at
     * the next bind after a notify call.
     */
    private ArrayList<String> mList;
    private Activity context;
    /**
     * These values only tell the two cell kinds apart; getItemViewType returns one of them for
     * every position.
     */
    private static final int ITEM_TYPE_ONE = 9;
    private static final int ITEM_TYPE_TWO = 8;

    private OnDelImageListener mDelListener;
    private OnClickPlusListener mPlusListener;

    public void setmPlusListener(OnClickPlusListener listener) {
        this.mPlusListener = listener;
    }


    public void setmDelListener(OnDelImageListener mDelListener) {
        this.mDelListener = mDelListener;
    }

    public interface OnClickPlusListener {
        void plus(int position);
    }


    public interface OnDelImageListener {
        void delImg(int positon);
    }

    //声明 interface对象
    private ItemOnClickListener itemOnClickListener;

    //外面传进来赋值
    public void setItemOnClicListener(ItemOnClickListener itemOnClicListener) {
        this.itemOnClickListener = itemOnClicListener;
    }

    public interface ItemOnClickListener {
        void onClick(int position);
    }


    public PublishNeiborCirGvAdapter(Activity context, ArrayList<String> mlist) {
        Log.e("FTH","执行PublishNeiborCirGvAdapter()构造方法");
        this.context = context;
        this.mList = mlist;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Log.e("FTH","执行onCreateViewHolder");
        // Runs every time a holder is created and sets a 20px left and right padding on the
        // RecyclerView itself, not on the cell.
        parent.setPadding(20,0,20,0);
        // getItemViewType only ever returns these two types, so holder is never left null here.
        switch (viewType) {
            case ITEM_TYPE_TWO:
                holder = new MyTWOHolder(inflater.inflate(R.layout.item_gv_publish_img_two, parent, false));
                break;
            case ITEM_TYPE_ONE:
                holder = new MyHolder(inflater.inflate(R.layout.item_gv_publish_img_one, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("FTH","执行onBindViewHolder");
        if (holder instanceof MyHolder) {
            bindItemMyHolder((MyHolder) holder, position);
        } else if (holder instanceof MyTWOHolder) {
            bindItemTWOMyHolder((MyTWOHolder) holder, position);
        }
    }

    private void bindItemTWOMyHolder(MyTWOHolder holder, final int position) {
        // There are three states. With 9 or more paths the plus is hidden. With none it gets a
        // special image and keeps its current visibility. Otherwise it is made visible. For
        // example, 4 paths give 5 cells, and the plus shows at position 4.
        if (listSize() >= 9) {//如果大于等于9个，那么就不显示加号
            holder.ivPlus.setVisibility(View.GONE);
        } else if (listSize() == 0) {//如果是0个，那么显示特殊图片
            holder.ivPlus.setImageResource(R.mipmap.addimg_1x);
        } else {
            holder.ivPlus.setVisibility(View.VISIBLE);
        }
        // The position is captured when the cell is bound, so the listener receives the index the
        // cell had at bind time.
        holder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlusListener != null) {
                    mPlusListener.plus(position);
                }
            }
        });
    }

    private void bindItemMyHolder(MyHolder holder, final int position) {
        // If decoding runs out of memory, the cell keeps whatever bitmap it showed before, and the
        // click listeners below are still attached.
        try {
            Bitmap bitmap = adjustImage(mList.get(position));
            holder.imageview.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            //catch这个异常
            e.printStackTrace();//打印
        }
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null)//防止空指针
                    itemOnClickListener.onClick(position);
            }
        });
        // Only the index is passed on. Removing the path and refreshing the grid is left to the
        // listener.
        holder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelListener != null) {
                    mDelListener.delImg(position);
                }
            }
        });
    }

    private Bitmap adjustImage(String absolutePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating pixel memory, and
        // calculateInSampleSize needs both values.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absolutePath, opt);
        //用ARGB_4444格式存储图片，只占用ARGB_8888内存的一半
        opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
        // The target bounds are 480x800. The sample size is a power of two, so the decoder shrinks
        // each side by that factor.
        opt.inSampleSize = calculateInSampleSize(opt, 480, 800);
        opt.inJustDecodeBounds = false;
        //再重新读取图片
        return BitmapFactory.decodeFile(absolutePath, opt);
    }

    private int calculateInSampleSize(BitmapFactory.Options opt,
                                      int reqWidth, int reqHeight) {
        int inSampleSize = 1;//和要显示的View的宽高比进行压缩
        int picWidth = opt.outWidth;
        int picHeight = opt.outHeight;
        // Worked example: for a 4000x3000 photo, half is 2000x1500. Both are above 480x800, so the
        // size becomes 2. Next, 1000 > 480 but 750 is not above 800, so the loop stops at 2 and
        // the decode comes out near 2000x1500.
        if (picWidth > reqWidth || picHeight > reqHeight) {
            int halfWidth = picWidth / 2;
            int halfHeight = picHeight / 2;
            // The size only doubles while both halved sides stay above the target, so neither
            // decoded side drops below its requested size.
            while (halfWidth / inSampleSize > reqWidth
                    && halfHeight / inSampleSize > reqHeight) {
                inSampleSize *= 2;
            }

        }
        return inSampleSize;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the plus cell. Every earlier position maps directly to
        // mList.get(position).
        if (position + 1 == getItemCount()) { //最后一个显示加号按钮
            return ITEM_TYPE_TWO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the plus cell, so an empty list still shows one cell.
        return mList.size() + 1;
    }

    public int listSize() {
        return this.mList.size();
    }

    class MyTWOHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPlus;

        public MyTWOHolder(View itemView) {
            super(itemView);
            ivPlus = itemView.findViewById(R.id.iv_plus);
        }
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView imageview;
        private ImageView imgDel;

        public MyHolder(View itemView) {
            super(itemView);
            //通过id找到子控件
            imageview = itemView.findViewById(R.id.iv_img);
            imgDel = itemView.findViewById(R.id.iv_del);

        }
    }
}
