/*
 * A focusable dropdown popup that lists strings through AbstractSpinerAdapter. A row click closes
 * the popup first, then passes the clicked position to the optional listener. The constructor
 * builds the whole view at once, so setGravity can reach the adapter right away.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.convenienceStore.AbstractSpinerAdapter;

import java.util.List;

public class MyPopUpWindow extends PopupWindow implements AdapterView.OnItemClickListener{
	private Context context;
	private List<String>itemlist;
	private AbstractSpinerAdapter adapter;
	private ListView mlistview;
	private AbstractSpinerAdapter.IOnItemSelectListener listener;
	public MyPopUpWindow(Context context,List<String>itemlist) {
		super();
		this.context=context;
		this.itemlist=itemlist;
		init();
	}
	private void init(){
		View view=View.inflate(context, R.layout.myputlayout, null);
		setContentView(view);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take touch and key input and be closed by the back key.
		setFocusable(true);
		adapter=new AbstractSpinerAdapter(context, itemlist);
		mlistview=view.findViewById(R.id.znj_dropdown_mlist);
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(this);
	}
	/**
	 * 设置条目监听
	 * @param lis
	 */
	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener lis){
		this.listener=lis;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		dismiss();
		if(listener!=null){
			// Reports only the row position, so the caller maps it back to its own itemlist.
			listener.onItemClick(arg2);
		}
	}
	public void setGravity(int pos){
		adapter.setGravity(pos);
	}
	
}
