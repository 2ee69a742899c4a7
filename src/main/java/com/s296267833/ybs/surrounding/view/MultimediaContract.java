package com.s296267833.ybs.surrounding.view;

import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.event.business.VideoInfo;

import java.util.List;

/**
 * Groups the model, view and presenter roles for a store's media page.
 */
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
        void selectelectronics(int storeId);
        //获取商店视频
        void getVideo(int storeId, List<VideoInfo> storeInfo);

    }


    interface Presenter {
        /**
         * Here the argument is a page number, whereas the view method of the same name takes a
         * store id.
         */
        void selectelectronics(int page);
        void getIdStore(int storeId);
        /**
         * The page comes before the store id, unlike in the view's getVideo.
         */
        void getVideo(int page, int storeId);
    }
}
