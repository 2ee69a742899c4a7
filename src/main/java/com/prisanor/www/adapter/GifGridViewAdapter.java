/*
 * Feeds a grid with GIF face entries, where each cell shows an entry's image resource and its
 * name. The layout and view IDs are looked up by resource name at run time. Cells are recycled
 * through a ViewHolder stored in the view's tag, so findViewById runs only when a new cell is
 * inflated.
 */
package com.prisanor.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.www.entity.GifFaceBean;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.List;

/**
 * 表情包适配器
 */
public class GifGridViewAdapter extends BaseAdapter {
	private List<GifFaceBean> mDatas;
	private LayoutInflater mLayoutInflater;
	private int mIndex;//第i页
	private int mPageSize;

	public GifGridViewAdapter(Context mContext, List<GifFaceBean> mDatas , int mIndex){
		this.mDatas = mDatas;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.mIndex = mIndex;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Offsets position by mIndex pages of mPageSize entries before indexing mDatas, and
		// getItemId returns that same offset index.
		return mDatas.get(mIndex * mPageSize + position);
	}

	@Override
	public long getItemId(int position) {
		return mIndex * mPageSize + position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled cell is available, so one is inflated without
		// attaching it to parent (the grid attaches it itself) and its holder is stored as the tag
		// that the else branch reads back.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(UZResourcesIDFinder
					.getResLayoutID("store_face_gif_gridview_item"), parent, false);
			holder = new ViewHolder();
			holder.ivImg = convertView.findViewById(UZResourcesIDFinder.getResIdID("iv_gif_img"));
			holder.tvName = convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_gif_name"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ivImg.setImageResource(mDatas.get(position).getGifRes());
		holder.tvName.setText(mDatas.get(position).getGifName());
		return convertView;
	}
	class ViewHolder {
		public ImageView ivImg;
		public TextView tvName;
	}
}
