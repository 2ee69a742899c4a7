/*
 * Downloads a URL over HTTP on a background thread into external storage, reporting the byte
 * total, whole-number percentage progress and completion to a caller's listener, then asks the
 * media scanner to index the file. The download method stores the URL, target path and listener in
 * instance fields and starts a thread running the shared runnable, which reads those fields. The
 * send method runs one GET or POST on a new client and turns status 400 and above into an
 * IOException.
 */
package com.s296267833.ybs.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.s296267833.ybs.util.http.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载视频帮助类
 */
public class DownloadVideoturesUtil {
	/**
	 * Method selectors accepted by send.
	 */
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;
	private DownloadI downloadI;
	private Thread downLoadThread;
	private String uri, fileName, saveFileName;

	/**
	 * 封装了下载进度情况
	 */
	public interface DownloadI {
		// 下载完成
		void finishDownload();

		// 下载进度更新
		void scheduleMonitoring(double progress);

		// 下载开始
		void startDownload(long total);
	}

	// 默认保存路径
	public static String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fth/video";

	// 下载线程
	private Runnable downloadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// 创建保存目录
				File dir = new File(savePath);
				// mkdir creates only the last directory level; the later mkdirs call creates any
				// missing parents of the target file.
				if (!dir.exists())
					dir.mkdir();
				String filePath = saveFileName;
				File videoFile = new File(filePath);
				// 发起请求并获取输入流
				HttpEntity entity = send(METHOD_GET, uri, null);
				// HttpEntity reports -1 when the server gives no length, and that value reaches
				// startDownload and the progress division.
				long total = entity.getContentLength();
				downloadI.startDownload(total);
				InputStream is = entity.getContent();
				// A 100 KB buffer, so progress is reported once per read of up to that size.
				byte[] buf = new byte[100 * 1024];
				long currentLength = 0;
				double progress;
				int length = 0;

				if (!videoFile.getParentFile().exists()) {
					videoFile.getParentFile().mkdirs();
				}
				// 输出流
				FileOutputStream fos = new FileOutputStream(videoFile);
				// 开始循环下载
				while ((length = is.read(buf)) != -1) {
					fos.write(buf, 0, length);
					currentLength += length;
					// For example, 51200 of 204800 bytes gives 25.0.
					progress = Math.floor(currentLength * 1.0 / total * 100);
					downloadI.scheduleMonitoring(progress);
				}
				downloadI.finishDownload();
				//通知图库更新
				HttpUtils.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveFileName))));
	            fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Failures also call finishDownload, so listeners cannot tell a failed download
				// from a finished one; the partial file is deleted first.
				new File(saveFileName).delete();
				downloadI.finishDownload();
			} catch (Exception e) {
				// Runtime failures, such as a missing response entity, get the same cleanup and
				// completion call.
				e.printStackTrace();
				new File(saveFileName).delete();
				downloadI.finishDownload();
			}
		}
	};

	// 开始下载
	public void download(String uri, String fileName, DownloadI downloadI) {
		this.uri = uri;
		this.fileName = savePath + fileName;
		// For fileName "clip.mp4" this yields savePath + "/clip.mp4"; a name with subfolders has
		// them created before writing.
		this.saveFileName = savePath + "/" + fileName;
		this.downloadI = downloadI;
		// Each call starts a new thread.
		downLoadThread = new Thread(downloadRunnable);
		downLoadThread.start();
	}

	// 封装了网络文件下载过程
	public static HttpEntity send(int method, String url, List<NameValuePair> post) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		// Only these two values send a request; any other leaves the response null, so the status
		// check throws NullPointerException.
		switch (method) {
		case METHOD_GET:
			HttpGet httpGet = new HttpGet(url);
			httpResponse = httpClient.execute(httpGet);
			break;
		case METHOD_POST:
			HttpPost httpPost = new HttpPost(url);
			// The post pairs are form-encoded as UTF-8.
			HttpEntity requestEntity = new UrlEncodedFormEntity(post, "utf-8");
			httpPost.setEntity(requestEntity);
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			httpResponse = httpClient.execute(httpPost);
			break;
		}
		// Statuses below 400, redirects included, return their body as the download content.
		if (httpResponse.getStatusLine().getStatusCode() >= 400) {
			throw new IOException("HTTP status " + httpResponse.getStatusLine().getStatusCode());
		}
		return httpResponse.getEntity();
	}

	// 按照"/"分割url，返回长度为2的String数组,第0条是URL的地址部分,第1条是URL的文件名部分
	public static String[] splitFileName(String url) {
		int pos;
		String address = url;
		String fileName = "";
		pos = url.lastIndexOf("/");
		if (pos != -1) {
			address = url.substring(0, pos);
			fileName = url.substring(pos);
		}
		String[] result = { address, fileName };
		return result;
	}
}
