/*
 * Lets the user pick up to five related-content tags for an event and hands them back to
 * ReleaseEventActivity. It starts from the tags passed in the "selectedFriendslist" extra and
 * shows them in a grid. Below the grid, a list shows either expandable categories (community
 * activities, city activities, shop labels) or, while the search field has text, matches from the
 * local SQLite helper. Data arrives through view callbacks: onCreate asks ConvenienceBiz for shop
 * data, getshopStatus sets isShowShop and asks NeighbourhoodBiz for activities, and
 * getAdvertisement re-runs initData to rebuild the category adapter. Tapping the right-hand text
 * returns the selected tags with RESULT_OK.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.event.ReleaseEventActivity;
import com.s296267833.ybs.adapter.neighborCircle.RelatedContentAdapter;
import com.s296267833.ybs.adapter.neighborCircle.TagsrReresonContentAdapter;
import com.s296267833.ybs.adapter.neighborCircle.grouping.ChildCategoryAdapter;
import com.s296267833.ybs.adapter.neighborCircle.grouping.RelatedContentBaseAdapter;
import com.s296267833.ybs.adapter.neighborCircle.grouping.ViewHolder;
import com.s296267833.ybs.bean.conFirmAnOrder.ShopMessageBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.bean.neighbourCircle.RelatedContentBean;
import com.s296267833.ybs.bean.neighbourCircle.TagsReresonContentBean;
import com.s296267833.ybs.biz.ConvenienceBiz;
import com.s296267833.ybs.biz.NeighbourhoodBiz;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.database.neighborsCircle.RelatedContentSQLiteOpenHelper;
import com.s296267833.ybs.implementation.event.ConvenienceViewImp;
import com.s296267833.ybs.implementation.neighourhood.NeighourhoodViewImp;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.SPUtils;
import com.melbenia.utils.app.StreamTool;
import com.s296267833.ybs.util.SystemUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 相关内容
 */
public class RelatedContentActivity extends AppCompatActivity implements NeighourhoodViewImp, ConvenienceViewImp {

    private ImageView mIvBack;
    private EditText mEd;
    private TextView mTvRight;
    private GridView mGvTags;
    private ListView mLvActivity;
    /**
     * Selected tags shared with the grid adapter; addTags keeps it at five or fewer, with no
     * repeated titles, and the red-point handler and the confirm button read it.
     */
    List<TagsReresonContentBean> tagss = new ArrayList<>();
    private TagsrReresonContentAdapter tagsAdapter;
    private CustomDialog customDialog;
    /**
     * Read once in onCreate and passed to both biz requests.
     */
    private int tribeId;
    /**
     * Comes from the "User_Id" preference and is -1 when that preference is absent.
     */
    private int uid;
    private RelatedContentSQLiteOpenHelper openHelper;
    private NeighbourhoodBiz neighbourhoodBiz;
    /**
     * Writable database from openHelper; the search query, initData and the activity request all
     * use this one handle.
     */
    private SQLiteDatabase db;

    /**
     * Filled by getCommunityActivityList; category 0 in the list and in the click handlers.
     */
    private List<RelatedContentBean> communityList = new ArrayList<>();
    /**
     * Filled by getCityActivityList; category 1 in the list and in the click handlers.
     */
    private List<RelatedContentBean> cityList = new ArrayList<>();
    /**
     * Filled by getAdvertisement; the shown code never reads it.
     */
    private List<RelatedContentBean> mMobileList = new ArrayList<>();

    private ChildCategoryAdapter mAdapter = null;
    private Context mContext = null;
    /**
     * Stays false until getshopStatus runs, so the first initData call from onCreate builds only
     * the two activity categories.
     */
    private boolean isShowShop = false;

    /**
     * The click handlers index categories as 0 for community, 1 for city and 2 to 4 for the shop
     * labels, matching the order in convertTitleView.
     */
    private ChildCategoryAdapter.CategoryListClickListener mOnItemClickListener = new ChildCategoryAdapter.CategoryListClickListener() {
        @Override
        public void onTitleClick(AdapterView<?> parent, View view, int categoryIndex) {

            ImageView iv = view.findViewById(R.id.iv);
            // Flips the expanded state and swaps the arrow, so a second tap on the same title
            // collapses it again.
            if (mAdapter.isExpand(categoryIndex)) {
                // 折叠
                iv.setImageResource(R.mipmap.bottom_arrows);
                mAdapter.setExpand(categoryIndex, false);
            } else {
                // 展开
                iv.setImageResource(R.mipmap.top_arrows);
                mAdapter.setExpand(categoryIndex, true);
            }

            // The toast only tells the user the category is empty; the expand state has already
            // been toggled above.
            switch (categoryIndex) {

                case 0:
                    if (communityList.size() == 0) {
                        ToastUtils.show(" 暂无社区活动！");
                    }
                    break;
                case 1:
                    if (cityList.size() == 0) {
                        ToastUtils.show(" 暂无城市活动！");
                    }
                    break;
            }

            // Shop categories have no child rows, so tapping the title itself adds a tag, picked
            // by the title text that convertTitleView wrote.
            if (categoryIndex == 2 || categoryIndex == 3 || categoryIndex == 4) {
                TextView tv = view.findViewById(R.id.tv);
                switch (tv.getText().toString().trim()){
                    case "便利店":
                        addTags(new RelatedContentBean("便利店","便利店",0));
                        break;
                    case "管家小店":
                        addTags(new RelatedContentBean("管家小店","管家小店",0));
                        break;
                    case "周边商家":

                        addTags(new RelatedContentBean("周边商家","周边商家",0));
                        break;
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int categoryIndex, int position) {

            // Only the two activity categories have child rows; position indexes straight into the
            // matching list.
            switch (categoryIndex) {
                case 0:
                    addTags(communityList.get(position));
                    break;
                case 1:
                    addTags(cityList.get(position));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the helper and db must exist, and mContext and the views must be set,
        // before initData uses them. neighbourhoodBiz must also be set before getShopData can lead
        // to getshopStatus.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_content);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        tribeId = RequestField.getTribeId(this);
        uid = (int) SPUtils.get(this, "User_Id", -1);
        openHelper = new RelatedContentSQLiteOpenHelper(this);
        // Kept open for the activity's life and released through openHelper.close in onDestroy.
        db = openHelper.getWritableDatabase();
        mContext=this;
        assignViews();
        initData();
        assignViews();
        ConvenienceBiz convenienceBiz = new ConvenienceBiz(this, this);
        neighbourhoodBiz = new NeighbourhoodBiz(this, this);
        // The response arrives through the ConvenienceViewImp callbacks, mainly getshopStatus.
        convenienceBiz.getShopData(tribeId, false, true);
        // The right-hand text is set to the highlight colour here and again after each tag change.
        mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
    }

    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mEd = findViewById(R.id.ed);
        mTvRight = findViewById(R.id.tv_right);
        mGvTags = findViewById(R.id.gv_tags);
        mLvActivity = findViewById(R.id.lv_activity);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean softInputShow = KeyBoardUtils.isSoftShowing(RelatedContentActivity.this);
                if (softInputShow) {
                    KeyBoardUtils.closeKeybord(mEd, RelatedContentActivity.this);
                } else {
                    finish();
                }
            }
        });

        /**
         * 传递过来的已选标签
         */
        List<TagsReresonContentBean> mRelatedContentLists = (List<TagsReresonContentBean>) getIntent().getExtras().getSerializable("selectedFriendslist");

        // Clearing first means this method rebuilds the selection from the intent each time it
        // runs.
        tagss.clear();
        if (mRelatedContentLists != null && mRelatedContentLists.size() > 0) {

            for (int i = 0; i < mRelatedContentLists.size(); i++) {
                TagsReresonContentBean tagsReresonContentBean = mRelatedContentLists.get(i);
                LogUtils.i("Title=" + tagsReresonContentBean.getTitle());
                LogUtils.i("type=" + tagsReresonContentBean.getType());
                tagss.add(new TagsReresonContentBean(mRelatedContentLists.get(i).getId(), mRelatedContentLists.get(i).getTitle(), mRelatedContentLists.get(i).getType()));
            }
        }

        tagsAdapter = new TagsrReresonContentAdapter(this, tagss, R.layout.item_tags, true);
        mGvTags.setAdapter(tagsAdapter);

        tagsAdapter.setiItem(new TagsrReresonContentAdapter.IItem() {
            @Override
            public void selected(TagsReresonContentBean tagsReresonContentBean) {

            }

            @Override
            public void OnClickListenerRedPoint(TagsReresonContentBean tag) {
                for (int i = 0; i < tagss.size(); i++) {
                    if (tagss.get(i).getTitle().equals(tag.getTitle())) {
                        tagss.remove(i);
                    }
                }

                if (tagss.size() == 0) {
                    tagsAdapter.setDeleteFunction(false);
                }
                mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                tagsAdapter.notifyDataSetChanged();
            }
        });

        mEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs the whole field through StreamTool.fthSearch; if the result differs, the
                // field is replaced and the cursor moved to the end, so typing goes on after the
                // filtered text.
                String editable = mEd.getText().toString();
                String str = StreamTool.fthSearch(editable);
                if (!editable.equals(str)) {
                    mEd.setText(str);
                    //设置新的光标所在位置
                    mEd.setSelection(str.length());
                }

                // An empty or whitespace-only query restores the category list. Anything else
                // builds a fresh adapter from openHelper.query on the trimmed text, and picking a
                // result adds it as a tag.
                if (mEd.getText().toString().trim().length() == 0) {
                    mLvActivity.setAdapter(mAdapter);
                } else {
                    List<RelatedContentBean> relatedContentBeans = openHelper.query(db, mEd.getText().toString().trim());
                    RelatedContentAdapter relatedContentAdapter = new RelatedContentAdapter(mContext, relatedContentBeans, R.layout.item_content);
                    mLvActivity.setAdapter(relatedContentAdapter);
                    relatedContentAdapter.setiItem(new RelatedContentAdapter.IItem() {
                        @Override
                        public void selected(RelatedContentBean relatedContentBean) {
                            addTags(relatedContentBean);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtil.closeSoftKeyboard(RelatedContentActivity.this);
                // Copied into an ArrayList because putSerializable needs a Serializable value; the
                // result goes back under the same key it arrived with.
                ArrayList<TagsReresonContentBean> mRelatedContentLists = new ArrayList<TagsReresonContentBean>();
                for (int i = 0; i < tagss.size(); i++) {

                    mRelatedContentLists.add(tagss.get(i));
                }
                Intent intent = new Intent(RelatedContentActivity.this, ReleaseEventActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedFriendslist", mRelatedContentLists);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Passes the three fixed shop labels to the helper on every initData call, which happens
        // once from onCreate and again after each getAdvertisement.
        openHelper.tagsNumberCumulativ(db, new RelatedContentBean("便利店","便利店",0));
        openHelper.tagsNumberCumulativ(db, new RelatedContentBean("管家小店","管家小店",0));
        openHelper.tagsNumberCumulativ(db, new RelatedContentBean("周边商家","周边商家",0));
        // Each child adapter shows a bean's content in R.id.tv; the community and city adapters
        // get the activity lists themselves rather than copies.
        RelatedContentBaseAdapter<RelatedContentBean> communityAdapter = new RelatedContentBaseAdapter<RelatedContentBean>(mContext, R.layout.item_content, communityList) {
            @Override
            public void convert(ViewHolder holder, RelatedContentBean item) {
                holder.setText(R.id.tv, item.getContent());
                holder.getView(R.id.tv).setSelected(true);
            }
        };
        RelatedContentBaseAdapter<RelatedContentBean> cityAdapter = new RelatedContentBaseAdapter<RelatedContentBean>(mContext, R.layout.item_content, cityList) {
            @Override
            public void convert(ViewHolder holder, RelatedContentBean item) {
                holder.setText(R.id.tv, item.getContent());
                holder.getView(R.id.tv).setSelected(true);
            }
        };

        // Has no items, since the shop category has no child rows; it is added only when
        // isShowShop is true.
        RelatedContentBaseAdapter<RelatedContentBean> qitaDeviceAdapter = new RelatedContentBaseAdapter<RelatedContentBean>(mContext, R.layout.item_content, new ArrayList<RelatedContentBean>()) {
            @Override
            public void convert(ViewHolder holder, RelatedContentBean item) {
                holder.setText(R.id.tv, item.getContent());
                holder.getView(R.id.tv).setSelected(true);
            }
        };
        mAdapter = new ChildCategoryAdapter(mContext, R.layout.item_related_content) {
            @Override
            protected void convertTitleView(View convertView, ViewHolder holder, int position) {
                // The arrow shows only for an activity category that has entries; the shop
                // categories never show one, because they have no children.
                switch (position) {
                    case 0:
                        if (communityList == null || communityList.size() == 0) {
                            holder.getView(R.id.iv).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.iv).setVisibility(View.VISIBLE);
                        }
                        holder.setText(R.id.tv, "社区活动");
                        break;
                    case 1:
                        if (cityList == null || cityList.size() == 0) {
                            holder.getView(R.id.iv).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.iv).setVisibility(View.VISIBLE);
                        }
                        holder.setText(R.id.tv, "城市活动");
                        break;

                    case 2:
                        holder.getView(R.id.iv).setVisibility(View.GONE);
                        holder.setText(R.id.tv, "便利店");
                        break;
                    case 3:
                        holder.getView(R.id.iv).setVisibility(View.GONE);
                        holder.setText(R.id.tv, "管家小店");
                        break;

                    case 4:
                        holder.getView(R.id.iv).setVisibility(View.GONE);
                        holder.setText(R.id.tv, "周边商家");
                        break;
                }
            }
        };
        // Category indexes follow the order added here: community is 0, city is 1, and the shop
        // adapter, when added, is 2.
        mAdapter.addCategory(communityAdapter);
        mAdapter.addCategory(cityAdapter);
        if (isShowShop) {
            mAdapter.addCategory(qitaDeviceAdapter);
        }

        // Both activity categories start collapsed, so onTitleClick's first tap expands them.
        mAdapter.setExpand(0, false);
        mAdapter.setExpand(1, false);
        // The listener is given the adapter before it is attached to the list view.
        mOnItemClickListener.setAdapter(mAdapter);
        mLvActivity.setAdapter(mAdapter);
        mLvActivity.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * 添加标签
     */
    private void addTags(RelatedContentBean relatedContentBean) {
        // Duplicates are found by comparing each tag's title with the bean's content, which is
        // what the new tag stores as its title.
        boolean isExist = false;
        if(tagss !=null &&tagss.size()!=0){
            for (int i = 0; i < tagss.size(); i++) {
                if (tagss.get(i).getTitle().equals(relatedContentBean.getContent())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                // The cap is five. For example, with four tags a new one becomes the fifth, and
                // with five tags the request only shows "最多添加5个标签！".
                if (tagss.size() < 5) {
                    tagss.add(new TagsReresonContentBean(relatedContentBean.getIdentifying(), relatedContentBean.getContent(), relatedContentBean.getTitle()));
                } else {
                    ToastUtils.show("最多添加5个标签！");
                }
            } else {
                ToastUtils.show("标签已存在！");
            }
        }else{
            // With no tags yet there is nothing to compare against, so only the size cap is
            // checked.
            if (tagss.size() < 5) {
                tagss.add(new TagsReresonContentBean(relatedContentBean.getIdentifying(), relatedContentBean.getContent(), relatedContentBean.getTitle()));
            } else {
                ToastUtils.show("最多添加5个标签！");
            }
        }

        // Runs whether or not a tag was added, so the grid and colour refresh even after a
        // rejected add.
        mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
        tagsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommunityActivityList(List<RelatedContentBean> activitylist) {
        // A null or empty result leaves the earlier entries in place instead of clearing the
        // category.
        if (activitylist != null && activitylist.size() > 0) {
            communityList.clear();
            communityList.addAll(activitylist);
        }
    }

    @Override
    public void getCityActivityList(List<RelatedContentBean> activitylist) {
        if (activitylist != null && activitylist.size() > 0) {
            cityList.clear();
            cityList.addAll(activitylist);
        }
    }

    /**
     * 获取广告
     */
    @Override
    public void getAdvertisement(List<RelatedContentBean> activitylist) {

        if (activitylist != null && activitylist.size() > 0) {
            mMobileList.clear();
            mMobileList.addAll(activitylist);
        }
        // Rebuilds all categories with the current lists and isShowShop, so shop labels appear
        // only after getshopStatus has returned a nonzero status.
        initData();
    }

    /**
     * 获取小店状态
     *
     * @param shopStatus
     */
    @Override
    public void getshopStatus(int shopStatus) {
        // Any nonzero status shows the shop category: 0 gives false, while 1 or 2 give true.
        isShowShop = shopStatus == 0 ? false : true;
        // Chained here so the activity request is sent only after the shop status is known; it is
        // passed the helper and db the activity opened.
        neighbourhoodBiz.getCommunityActivityList(openHelper, db, tribeId, uid);
    }

    @Override
    public void getshopMessage(ShopMessageBean shopMessageBean) {

    }

    @Override
    public void getGoods(List<RecommendBean> recommendBeans) {

    }

    @Override
    public void getStorePlabelArr(JSONArray jsonArr) {

    }

    @Override
    public void showDialog() {
        customDialog.show();
    }

    @Override
    public void dissmissDialog() {
        customDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {


        // Matches the back icon's behaviour: the first back press closes an open keyboard,
        // otherwise the activity finishes. The event is still passed to super in both cases.
        if (KeyEvent.KEYCODE_BACK == key && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean softInputShow = KeyBoardUtils.isSoftShowing(this);
            if (softInputShow) {
                KeyBoardUtils.closeKeybord(mEd, this);
            } else {
                finish();
            }
        }
        return super.onKeyDown(key, event);
    }

    public void setKeyBoardHide() {
        // Only hides an open keyboard; unlike the back handlers, it never finishes the activity.
        boolean softInputShow = KeyBoardUtils.isSoftShowing(this);
        if (softInputShow) {
            KeyBoardUtils.closeKeybord(mEd, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper that onCreate opened; the db handle came from it.
        openHelper.close();
    }
}
