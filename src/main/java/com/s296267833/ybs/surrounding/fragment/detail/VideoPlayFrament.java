/*
 * Builds a black frame holding a VideoView with playback controls and loads the path passed in the
 * arguments. Playback follows the visibility hint: setUserVisibleHint starts or pauses the video
 * once the view exists, onCreateView starts it only if the page is already visible, and
 * onDestroyView stops the player and drops it.
 */
package com.s296267833.ybs.surrounding.fragment.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放一个视频的页面（WatchTheVideoActivity 里每个视频一页），只有当前显示的一页在播放。
 */
public class VideoPlayFrament extends Fragment {

    private static final String KEY_URI = "uri";
    private VideoView mVideoView;

    public VideoPlayFrament() {
    }

    /**
     * The path goes into the arguments bundle rather than a field, so it is still there when the
     * system re-creates the fragment through the empty constructor.
     */
    public VideoPlayFrament(String uri) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URI, uri);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(getContext());
        root.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mVideoView.setMediaController(new MediaController(getContext()));
        mVideoView.setVideoPath(getArguments().getString(KEY_URI));
        if (getUserVisibleHint()) {
            mVideoView.start();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView or after onDestroyView, when there is no view;
        // onCreateView then applies the stored hint itself.
        if (mVideoView != null) {
            if (isVisibleToUser) {
                mVideoView.start();
            } else {
                mVideoView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoView.stopPlayback();
        mVideoView = null;
    }
}
