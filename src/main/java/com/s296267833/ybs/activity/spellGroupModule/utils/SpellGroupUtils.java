/*
 * Static helpers that each pop up the spell_order_activity_rule dialog and make its close icon
 * dismiss that dialog.
 */
package com.s296267833.ybs.activity.spellGroupModule.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.basedialog.BaseDialog;

public class SpellGroupUtils {
    public static void lookActivityRule(Context context) {
        // Declared final so that the anonymous click listener below can capture it.
        final BaseDialog activityRuleDaiLog = new BaseDialog.Builder(context, R.style.dialog_scale_anim)
                .setContentView(R.layout.spell_order_activity_rule)
                .show();
        ImageView ivCloseActivityRule = activityRuleDaiLog.findViewById(R.id.iv_close_activity_rule_dialog);
        ivCloseActivityRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityRuleDaiLog.dismiss();
            }
        });
    }

    /**
     * Uses the same layout as lookActivityRule but replaces the image in R.id.imageView with
     * scor_rule_img before wiring the close icon.
     */
    public static void scorRule(Context context) {
        final BaseDialog activityRuleDaiLog = new BaseDialog.Builder(context, R.style.dialog_scale_anim)
                .setContentView(R.layout.spell_order_activity_rule)
                .show();
        ImageView imgIcon = activityRuleDaiLog.findViewById(R.id.imageView);
        imgIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.scor_rule_img));
        ImageView ivCloseActivityRule = activityRuleDaiLog.findViewById(R.id.iv_close_activity_rule_dialog);
        ivCloseActivityRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityRuleDaiLog.dismiss();
            }
        });
    }
}
