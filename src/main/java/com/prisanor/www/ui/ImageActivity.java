/*
 * Shows a swipeable full-screen viewer for the image messages passed in the intent, and can save
 * the current image to external storage. onCreate filters the messages into two parallel lists,
 * PinchImageView pages and their URLs, so index i in imgList and imgUrlList refers to the same
 * image. The pager adapter serves imgList, and curPosition, kept current by the page listener,
 * picks the URL to download. Images load through Glide, and downloads run through OkHttp, whose
 * callbacks post their Toasts back with runOnUiThread.
 */
package com.prisanor.www.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prisanor.www.entity.FthMsg;
import com.prisanor.chatgroupmodule.util.NetUtil;
import com.s296267833.ybs.widget.PinchImageView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片浏览界面
 */
public class ImageActivity extends Activity {
	private ViewPager vpImg;
	private String imgUrl;
	private TextView downLoad;
	/**
	 * Index of the page on screen, kept in step with vpImg by onPageSelected and used to index
	 * imgUrlList when downloading.
	 */
	private int curPosition;
	private ArrayList<FthMsg> msgData;
	private List<View> imgList = new ArrayList<>();
	private List<String> imgUrlList = new ArrayList<>();
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = UZResourcesIDFinder.getResLayoutID("store_image_activity");
		setContentView(layoutId);

		imgUrl = getIntent().getStringExtra("imgPath");
		vpImg = findViewById(UZResourcesIDFinder.getResIdID("vp_img"));
		downLoad = findViewById(UZResourcesIDFinder.getResIdID("tv_download"));
		progressBar = findViewById(UZResourcesIDFinder
				.getResIdID("progressBar"));
		msgData = (ArrayList<FthMsg>) getIntent().getSerializableExtra(
				"msgData");

		// 添加图片控件
		for (int i = 0; i < msgData.size(); i++) {
			int type = msgData.get(i).getContent_type();
			int status = msgData.get(i).getStatus();
			// Only messages with content_type 2, status 1 and content not starting with "bq"
			// become pages; skipped messages leave no gap, so page indexes need not match msgData
			// indexes.
			if (type == 2 && status == 1) {
				String url = msgData.get(i).getContent();
				if (url!= null && !url.startsWith("bq")) {
					PinchImageView imgView = new PinchImageView(this);
					imgList.add(imgView);
					loadImg(url, imgView);
					imgUrlList.add(url);
				}
			}
		}

		// 下载点击事件
		downLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ImageActivity.this, "正在下载中~", Toast.LENGTH_SHORT)
						.show();
				String downUrl = imgUrlList.get(curPosition);
				downImg(downUrl);
			}
		});

		vpImg.setAdapter(pagerAdapter);
		// Opens on the page whose URL equals the passed imgPath; the loop keeps the last match and
		// stays at page 0 when none matches.
		int item = 0;
		for (int i = 0; i < imgUrlList.size(); i++) {
			if (imgUrl.equals(imgUrlList.get(i))) {
				item = i;
			}
		}
		vpImg.setCurrentItem(item);
		// The page listener is added only after setCurrentItem, so the starting page has to be
		// recorded here by hand.
		curPosition = item;

		vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ImageActivity.this.curPosition = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		for (int i = 0; i < imgList.size(); i++) {
			imgList.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * 加载图片并监听
	 * 
	 * @param url
	 * @param imgView
	 */
	private void loadImg(String url, PinchImageView imgView) {
		// Both listener callbacks return false, so Glide still handles the result itself and
		// places the drawable into imgView on success.
		Glide.with(ImageActivity.this).load(url)
				// 加载图片
				.listener(new RequestListener<Drawable>() {
					/**
					 * 图片加载失败
					 */
					@Override
					public boolean onLoadFailed(GlideException e, Object model,
							Target<Drawable> target, boolean isFirstResource) {
						Toast.makeText(ImageActivity.this, "网络连接错误，请检查网络设置！",
								Toast.LENGTH_SHORT).show();
						progressBar.setVisibility(View.INVISIBLE);
						downLoad.setVisibility(View.GONE);
						// A failure on any single page closes the whole viewer, not just that
						// page.
						ImageActivity.this.finish();
						return false;
					}

					/**
					 * 图片加载成功
					 */
					@Override
					public boolean onResourceReady(Drawable resource,
							Object model, Target<Drawable> target,
							DataSource dataSource, boolean isFirstResource) {
						progressBar.setVisibility(View.INVISIBLE);
						return false;
					}
				}).into(imgView);
	}

	/**
	 * 通过OkHttp访问网络图片并保存到sd卡中.
	 * 
	 * @param downUrl
	 */
	protected void downImg(final String downUrl) {
		// The download only proceeds when NetUtil.isNetNormal returns true for the two messages
		// passed.
		if (NetUtil.isNetNormal(ImageActivity.this, "当前正在使用数据流量下载图片！",
				"下载失败！当前无网络，请检查网络设置!")) {
			if (downUrl != null) {
				String path = Environment.getExternalStorageDirectory()
						+ "/fthImg/"; // 保存图片的路径
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}

				// The file name is the text after the last slash, e.g. "a/b/pic.jpg" saves as
				// fthImg/pic.jpg; with no slash lastIndexOf gives -1 and the whole URL is used.
				String name = downUrl
						.substring(downUrl.lastIndexOf("/") + 1);
				final String savePath = path + name;
				final File f = new File(savePath);
				// A file that already exists under that name counts as downloaded and is not
				// fetched again.
				if (f.exists()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ImageActivity.this,
									"你已经下载过！图片保存在" + f.getAbsolutePath(),
									Toast.LENGTH_LONG).show();
						}
					});
				} else {
					OkHttpClient mOkHttpClient = new OkHttpClient();
					Request request = new Request.Builder().url(downUrl)
							.build();
					Call call = mOkHttpClient.newCall(request);
					// enqueue runs the callbacks on an OkHttp worker thread, which is why each
					// Toast below goes through runOnUiThread.
					call.enqueue(new Callback() {
						// 下载失败的时候
						@Override
						public void onFailure(Call failedCall, IOException e) {
							e.printStackTrace();
							toastDownloadFailed();
						}

						@Override
						public void onResponse(Call responseCall, Response response)
								throws IOException {
							InputStream is = null;
							FileOutputStream fos = null;
							// A non-success response closes its body and reports failure before
							// any file is created.
							if (!response.isSuccessful()) {
								response.body().close();
								toastDownloadFailed();
								return;
							}
							is = response.body().byteStream();

							fos = new FileOutputStream(savePath);
							// ok turns true only after the whole stream is copied and flushed.
							boolean ok = false;
							try {
								byte[] buf = new byte[64];
								int len = -1;
								while ((len = is.read(buf)) != -1) {
									fos.write(buf, 0, len);
								}
								fos.flush();
								ok = true;
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (is != null)
									is.close();
								if (fos != null)
									fos.close();

								// This runs from finally; a copy that threw removes the partial file
								// and shows the failure Toast instead.
								if (!ok) {
									f.delete();
									toastDownloadFailed();
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(ImageActivity.this,
													"下载成功，图片保存路径" + f.getAbsolutePath(),
													Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Shows the generic failure Toast on the UI thread, so OkHttp callbacks can call it directly.
	 */
	private void toastDownloadFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ImageActivity.this,
						"下载失败，请稍后重试!", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * PagerAdapter
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		// Pages are the prebuilt views in imgList: instantiateItem adds the view at position and
		// returns that same view as the page key, isViewFromObject matches by identity, and
		// destroyItem removes it again, so views are reused rather than recreated.
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// An addView failure is only logged, and the view is still returned as this position's
			// key.
			try {
				((ViewPager) container).addView(imgList.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imgList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return imgList.size();
		}
	};
}
