/*
 * Fills a ListView of group-buy participants, one row per SpellOrderPerpleLvBean, and reuses row
 * views through a tagged ViewHolder. Each row gets an avatar, a name, a join button whose look and
 * enabled state follow the bean's spell state, and a live countdown. Timers are kept in a
 * SparseArray keyed by the hash code of the row's countdown TextView, so a recycled row cancels
 * its old timer before starting one for its new position. Join clicks and expiries go to the
 * EnterSpellGroupI callback by position, and cancelAllTimers stops every stored timer.
 */
package com.s296267833.ybs.activity.spellGroupModule.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.bean.SpellOrderPerpleLvBean;
import com.s296267833.ybs.activity.spellGroupModule.utils.TimeUtils;
import com.s296267833.ybs.util.DensityUtil;

import java.util.List;

public class SpellOrderPeopleLvAdapter extends BaseAdapter {
    private Context mContext;
    private Activity activity;
    private List<SpellOrderPerpleLvBean> mPeopleLists;
    /**
     * Maps the hash code of each row's countdown TextView to the timer driving it, so there is one
     * entry per inflated row because recycled rows reuse their key.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    public EnterSpellGroupI enterSpellGroupI;


    public SpellOrderPeopleLvAdapter(Context mContext, Activity activity, List<SpellOrderPerpleLvBean> mPeopleLists, EnterSpellGroupI enterSpellGroupI) {
        this.mContext = mContext;
        this.activity = activity;
        this.mPeopleLists = mPeopleLists;
        this.enterSpellGroupI = enterSpellGroupI;
        countDownCounters = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mPeopleLists == null ? 0 : mPeopleLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mPeopleLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spell_order_people_lv_item, parent, false);
            holder = new ViewHolder();
            holder.cvSpellUserImg = convertView.findViewById(R.id.cv_spell_user_img);
            holder.tvSpellUserName = convertView.findViewById(R.id.tv_spell_user_name);
            holder.tvSurplusPeopleNum = convertView.findViewById(R.id.tv_surplus_people_num);
            holder.tvTimeDown = convertView.findViewById(R.id.tv_time_down);
            holder.btnEnterGroup = convertView.findViewById(R.id.btn_enter_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpellOrderPerpleLvBean spellOrderPerpleLvBean = mPeopleLists.get(position);
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .override(DensityUtil.dip2px(mContext, 36), DensityUtil.dip2px(mContext, 36))
                .error(R.mipmap.icon_default_img_circle);
        Glide.with(mContext).load(spellOrderPerpleLvBean.getUserImg()).apply(requestOptions).into(holder.cvSpellUserImg);
        holder.tvSpellUserName.setText(spellOrderPerpleLvBean.getUserName());
        // The remaining-people text is fixed and is not taken from the bean.
        holder.tvSurplusPeopleNum.setText("还差1人");
        // A spell state of 0 gives a grey, disabled waiting button, and any other value gives a
        // red, enabled join button.
        if (spellOrderPerpleLvBean.getSpellState() == 0) {
            holder.btnEnterGroup.setBackground(mContext.getResources().getDrawable(R.drawable.conner_5_color_d2d2d2));
            holder.btnEnterGroup.setText("等待成团");
            holder.btnEnterGroup.setEnabled(false);
        } else {
            holder.btnEnterGroup.setBackground(mContext.getResources().getDrawable(R.drawable.conner_5_color_ff3939));
            holder.btnEnterGroup.setText("参与拼团");
            holder.btnEnterGroup.setEnabled(true);
        }
        // The listener is set again on each bind so that the captured position matches the bean
        // now shown in a recycled row.
        holder.btnEnterGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSpellGroupI.enterSpellGroup(position);
            }
        });
        // Final copy of the holder so the anonymous timer can reach it.
        final ViewHolder timerHolder = holder;
        // Cancels the timer left from this view's previous binding; otherwise two timers would
        // write into the same TextView.
        CountDownTimer countDownTimer = countDownCounters.get(holder.tvTimeDown.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Multiplying by 1000L does the product in long arithmetic, so 90 seconds becomes 90000 ms
        // without int overflow.
        long timer = spellOrderPerpleLvBean.getCountDownSeconds() * 1000L;
        if (timer > 0) {
            // Ticks once per second, and onTick receives the remaining milliseconds, which
            // TimeUtils formats for display.
            countDownTimer = new CountDownTimer(timer, 1000) {
                public void onTick(long millisUntilFinished) {
                    timerHolder.tvTimeDown.setText(TimeUtils.getCountTimeByLong(millisUntilFinished));
                }

                public void onFinish() {
                    timerHolder.tvTimeDown.setText("00:00:00");
                    // Reports the position once this row's countdown runs out.
                    enterSpellGroupI.timeDownToZero(position);
                }
            }.start();
            countDownCounters.put(holder.tvTimeDown.hashCode(), countDownTimer);
        } else {
            // A zero or negative count shows zeros at once and reports the position on every bind,
            // since getView runs again whenever the row is redrawn.
            holder.tvTimeDown.setText("00:00:00");
            enterSpellGroupI.timeDownToZero(position);
        }
        return convertView;
    }

    /**
     * Cancels each stored timer, but the entries stay in the map, so a later bind for the same
     * view finds and cancels an already stopped timer.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int length = countDownCounters.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    private class ViewHolder {
        // 用户名
        TextView tvSpellUserName;
        // 用户头像
        ImageView cvSpellUserImg;
        // 剩余人数
        TextView tvSurplusPeopleNum;
        // 倒计时
        TextView tvTimeDown;
        // 参与拼团
        Button btnEnterGroup;
    }

    /**
     * Implemented by the host to react to a join click and to a countdown reaching zero, both
     * identified by list position.
     */
    public interface EnterSpellGroupI {
        /**
         * 参与拼团
         *
         * @param position
         */
        void enterSpellGroup(int position);

        /**
         * 时间计数减到0
         */
        void timeDownToZero(int position);
    }
}
