/*
 * Shows one picture full-screen. Its address comes from the "look_img_big" intent extra, and Glide
 * loads it into the image view, cropped to a circle. Tapping anywhere on the root layout closes
 * the screen.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;

public class LookImgBigPicActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rlLookBigPic;

    private ImageView ivBigPic;

    private String bigPicAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_img_big_pic);

        ivBigPic = findViewById(R.id.iv_big_pic);
        rlLookBigPic = findViewById(R.id.rl_look_big_pic);
        rlLookBigPic.setOnClickListener(this);

        bigPicAddress = getIntent().getStringExtra("look_img_big");

        // The placeholder and error drawables are the same small icon, so a slow load and a failed
        // load look the same to the user.
        Glide.with(this).load(bigPicAddress).apply(new RequestOptions().placeholder(R.mipmap.icon_img_small).error(R.mipmap.icon_img_small).circleCrop()).into(ivBigPic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the root layout is registered with this listener, so every click that reaches
            // here finishes the activity.
            case R.id.rl_look_big_pic:
                finish();
                break;
        }
    }
}
