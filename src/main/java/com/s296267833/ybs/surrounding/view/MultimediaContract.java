/*
 * Groups the Model, View and Presenter interfaces of a store multimedia screen. Presenter methods
 * take a store id. View methods receive dialog toggles, store info, a state code, and video lists.
 * Model declares no methods.
 */
package com.s296267833.ybs.surrounding.view;

import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.event.business.VideoInfo;

import java.util.List;

public interface MultimediaContract {

    interface Model {
    }

    interface View {

        //显示和隐藏对话框
        void showDialog();
        void concealDialog();
        //获取商店信息
        void getIdStore(StoreInfo storeInfo);
        //获取商店电子产品
        void selectelectronics(int state);
        //获取商店视频
        void getVideo(int state, List<VideoInfo> videoInfos);

    }


    interface Presenter {
        void selectelectronics(int storeId);
        void getIdStore(int storeId);
        void getVideo(int storeId, int type);
    }
}
