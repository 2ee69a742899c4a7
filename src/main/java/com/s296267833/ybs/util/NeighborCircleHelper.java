/*
 * Reads and trims a local LitePal cache of neighbour-circle feed items, keyed by the current user
 * and tribe. Pages are read newest-first by dynamicId, ten at a time. deleteBd cuts the cache back
 * once it grows past 100 matching rows.
 */
package com.s296267833.ybs.util;

import android.app.Activity;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.activity.newNeighbourCircle.DynamicFirstPageRvItem;

import java.util.List;

import org.litepal.crud.DataSupport;

public class NeighborCircleHelper {
	/**
	 * @Description 判断是否有动态相关联的表
	 * @param mActivity
	 * @return
	 */
	public static boolean judgeIfHaveTable(Activity mActivity){
		boolean sqlTableNameIsExist=false;
		try {
			sqlTableNameIsExist=ComonUtils.sqlTableIsExist("dynamicfirstpagervitem",mActivity);
		}catch (Exception e){
			e.printStackTrace();
		}
		return sqlTableNameIsExist;
	}

	/**
	 * @Description 获取缓存中dynamicId小于maxId的10条数据（maxId为"0"时从最新开始）
	 * @param maxId
	 * @return
	 */
	public static List<DynamicFirstPageRvItem> getTenSavedData(String maxId,int mTribeId){
		// Paging works by passing the smallest dynamicId of the last page. If "0" returns ids 50
		// down to 41, the next call with "41" returns 40 down to 31.
		List<DynamicFirstPageRvItem> dynamicFirstPageRvItemList;
		if ("0".equals(maxId)){
			dynamicFirstPageRvItemList=DataSupport.where("meUserId = ? and tribeId = ?", MyApplication.getInstanse().getmUid()+"",mTribeId+"").order("dynamicId desc").limit(10).find(DynamicFirstPageRvItem.class);
		}else {
			dynamicFirstPageRvItemList=DataSupport.where("meUserId = ? and tribeId = ? and dynamicId < ?", MyApplication.getInstanse().getmUid()+"",mTribeId+"",maxId).order("dynamicId desc").limit(10).find(DynamicFirstPageRvItem.class);
		}
		return dynamicFirstPageRvItemList;
	}
	/*
	** @Description 将多余的缓存删除掉
	*/
	public static void deleteBd(int mTribeId){
		try {
			int meUserId=MyApplication.getInstanse().getmUid();
			List<DynamicFirstPageRvItem> dynamicFirstPageRvItemList=DataSupport.where("meUserId = ? and tribeId = ?",meUserId+"",mTribeId+"").find(DynamicFirstPageRvItem.class);
			if (dynamicFirstPageRvItemList!=null){
				int dataDiffer=dynamicFirstPageRvItemList.size()-100;
				// Runs only when more than 100 rows match, e.g. 130 rows gives dataDiffer 30. The
				// cutoff is then the dynamicId of the row at index 100 of that query, and every
				// row with an id up to it is deleted.
				if (dataDiffer>0){
					DataSupport.deleteAll(DynamicFirstPageRvItem.class,"dynamicId<=?",dynamicFirstPageRvItemList.get(100).getDynamicId());
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
