/*
 * Lets the user choose who can see an event: public, partly visible, or hidden from chosen people.
 * The choice and an optional array of friend ids come in as intent extras and go back the same
 * way. On start it reads the "permissions" and "friends" extras, keeps them as the previous choice
 * and checks the matching radio button. Choosing public returns a result at once. The other two
 * options open EventNeighborFriendsActivity for a result, and its extras replace the current
 * choice, the previous choice and the friend list. The confirm text returns the current choice,
 * and it attaches friends only when that choice still equals the previous one.
 */
package com.s296267833.ybs.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.NoAactivityBarBaseActivity;
import com.s296267833.ybs.util.http.HttpLogger;

import java.util.Arrays;

public class EventPermissionsActivity extends NoAactivityBarBaseActivity implements View.OnClickListener {

    /**
     * Request code for every friend-picker launch. onActivityResult only reads data for this code.
     */
    private static final int BACKNUMBER_FRIENDS = 0x00;

    /** 公开 0x01 部分可见 0x02 不给谁看 0x03*/
    private int currentlySelected;

    /** 当前使用的数据 */
    private String permissions;
    /** 上一次使用的数据 */
    private String defaultPermissions;
    /**
     * Friend ids that belong to defaultPermissions. They are forwarded or returned only when the
     * chosen mode matches that value, so a list chosen for one mode is not carried into the other.
     */
    private int[] friends;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    private LinearLayout mLlPublic;
    private TextView mTvPublic;
    private RadioButton mRbPublic;
    private LinearLayout mLlPortion;
    private TextView mTvPortion;
    private RadioButton mRbPortion;
    private LinearLayout mLlNoLook;
    private TextView mTvNoLook;
    private RadioButton mRbNoLook;

    private RelativeLayout mRlPublic;
    private RelativeLayout mRlPortion;
    private RelativeLayout mRlNoLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_permissions);
        assignViews();
    }

    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
        mTvTitle.setText("谁可以看");
        mTvRight.setText("确定");

        mLlPublic = findViewById(R.id.ll_public);
        mTvPublic = findViewById(R.id.tv_public);
        mRbPublic = findViewById(R.id.rb_public);
        mLlPortion = findViewById(R.id.ll_portion);
        mTvPortion = findViewById(R.id.tv_portion);
        mRbPortion = findViewById(R.id.rb_portion);
        mLlNoLook = findViewById(R.id.ll_no_look);
        mTvNoLook = findViewById(R.id.tv_no_look);
        mRbNoLook = findViewById(R.id.rb_no_look);

        mLlPublic.setOnClickListener(this);
        mLlPortion.setOnClickListener(this);
        mLlNoLook.setOnClickListener(this);

        mTvRight.setOnClickListener(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tapping a radio button runs the same steps as tapping its row in onClick, so the two
        // paths must stay in step.
        mRbPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uncheckRb(0x01);
                permissions = "公开";
                Intent intent = new Intent(EventPermissionsActivity.this, ReleaseEventActivity.class);
                intent.putExtra("permissions", "公开");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRbPortion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uncheckRb(0x02);
                permissions = "部分可见";
                Intent intent = new Intent(EventPermissionsActivity.this, EventNeighborFriendsActivity.class);
                intent.putExtra("permissions", "部分可见");
                // The picker is pre-filled only when the previous mode was also partial. For
                // example, a previous "不给谁看" with ids [3,5] opens this picker empty.
                if("部分可见".equals(defaultPermissions) && friends != null) {
                    intent.putExtra("friends", friends);
                }
                startActivityForResult(intent, BACKNUMBER_FRIENDS);
            }
        });
        mRbNoLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uncheckRb(0x03);
                permissions = "不给谁看";
                Intent intent = new Intent(EventPermissionsActivity.this, EventNeighborFriendsActivity.class);
                intent.putExtra("permissions", "不给谁看");
                if("不给谁看".equals(defaultPermissions) && friends != null) {
                    intent.putExtra("friends", friends);
                }
                startActivityForResult(intent, BACKNUMBER_FRIENDS);
            }
        });
        // These extras are read after the listeners are set, and either one may be null.
        permissions = getIntent().getStringExtra("permissions");
        defaultPermissions = permissions;
        friends = getIntent().getIntArrayExtra("friends");
        // Null is mapped to "" because a switch on a null String throws NullPointerException. Both
        // null and "" default to public. Any other unknown value leaves all buttons unchecked
        // while permissions keeps that value.
        switch (permissions==null?"":permissions) {
            case "公开": {
                uncheckRb(0x01);
                break;
            }
            case "部分可见": {
                uncheckRb(0x02);
                break;
            }
            case "不给谁看": {
                uncheckRb(0x03);
                break;
            }
            case "": {
                uncheckRb(0x01);
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * All three buttons are cleared first, then the one for check is set. Any code other than 1, 2
     * or 3 leaves none checked.
     */
    public void uncheckRb(int check) { //1公开2部分3不
        mRbPublic.setChecked(false);
        mRbPortion.setChecked(false);
        mRbNoLook.setChecked(false);
        currentlySelected = check;
        switch (check) {
            case 0x01: {
                mRbPublic.setChecked(true);mRbPortion.setChecked(false);mRbNoLook.setChecked(false);
                break;
            }
            case 0x02: {
                mRbPublic.setChecked(false);mRbPortion.setChecked(true);mRbNoLook.setChecked(false);
                break;
            }
            case 0x03: {
                mRbPublic.setChecked(false);mRbPortion.setChecked(false);mRbNoLook.setChecked(true);
                break;
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_public: {
                uncheckRb(0x01);
                permissions = "公开";
                Intent intent = new Intent(EventPermissionsActivity.this, ReleaseEventActivity.class);
                intent.putExtra("permissions", "公开");
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.ll_portion: {
                uncheckRb(0x02);
                permissions = "部分可见";
                Intent intent = new Intent(EventPermissionsActivity.this, EventNeighborFriendsActivity.class);
                intent.putExtra("permissions", "部分可见");
                if("部分可见".equals(defaultPermissions) && friends != null) {
                    intent.putExtra("friends", friends);
                }
                startActivityForResult(intent, BACKNUMBER_FRIENDS);
                break;
            }
            case R.id.ll_no_look: {
                uncheckRb(0x03);
                permissions = "不给谁看";
                Intent intent = new Intent(EventPermissionsActivity.this, EventNeighborFriendsActivity.class);
                intent.putExtra("permissions", "不给谁看");
                if("不给谁看".equals(defaultPermissions) && friends != null) {
                    intent.putExtra("friends", friends);
                }
                startActivityForResult(intent, BACKNUMBER_FRIENDS);
                break;
            }
            // Confirm sends back whatever is current. For example, if the previous mode was "公开"
            // and the user taps partial and then backs out of the picker, permissions is "部分可见"
            // but defaultPermissions is still "公开", so no friends extra is attached.
            case R.id.tv_right: {
                Intent intent = new Intent(EventPermissionsActivity.this, ReleaseEventActivity.class);
                intent.putExtra("permissions", permissions);
                if(defaultPermissions != null && defaultPermissions.equals(permissions)) {
                    intent.putExtra("friends", friends);
                }
                // Logs the friend array. Arrays.toString prints "null" when there is none.
                HttpLogger.i(Arrays.toString(friends));
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the picker closes without returning an intent, data is null and getExtras throws. The
        // catch prints the error, and the state set by the click stays in place.
        try {
            Bundle b = data.getExtras();
            switch (requestCode) {
                case BACKNUMBER_FRIENDS: {
                    permissions = b.getString("permissions");
                    // The picker's answer becomes the new baseline, so a later confirm or reopen
                    // uses the returned friend list.
                    defaultPermissions = permissions;
                    // getIntArray gives null when the picker sent no "friends" extra, which clears
                    // the earlier list.
                    friends = b.getIntArray("friends");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
