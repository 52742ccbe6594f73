/*
 * Downloads a file in two ways: through the app's async HTTP client, writing the bytes under a
 * fixed folder on external storage and announcing the saved path by broadcast, or through the
 * system DownloadManager, limited to Wi-Fi.
 */
package com.selbemex.crafter.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.selbemex.crafter.network.AsyncHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

public class DownLoadFile {
	public static String getDownLoadDirPath(Context c) {
	// The path is fixed on external storage; the Context argument is not used.
	return Environment.getExternalStorageDirectory() + "/crafter/downLoad";
}
	public static void downLoadFile(String url, final String name, final Context context) {
		// The handler accepts only the listed content types (JPEG, PNG, octet-stream, APK).
		AsyncHttpUtil.doGet(context, url, new BinaryHttpResponseHandler(new String[] {"image/jpeg",
				"image/png", "application/octet-stream", 
				"application/vnd.android.package-archive" }
		) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] data) {
				if (data != null && context != null) {
					File folder = new File(getDownLoadDirPath(context));
					if (!folder.exists()) {
						folder.mkdirs();
					}
					// name is appended to the folder path as given, with no separator added.
					String localfileName = getDownLoadDirPath(context) + name;
					FileOutputStream fout = null;
					try {
						fout = new FileOutputStream(localfileName);
						fout.write(data, 0, data.length);
						fout.flush();
						// The broadcast is sent only after the bytes are written and flushed,
						// carrying the full local path in "download_file_path".
						Intent intent = new Intent("com.selbemex.crafter.download_file_success");
						intent.putExtra("download_file_path", localfileName);
						context.sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (fout != null) {
							try {
								fout.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] data,
								  Throwable throwable) {
				String message;
				try {
					// When data is null the String constructor throws and the fixed "load file
					// error" message is logged instead.
					message = new String(data, "utf-8");
				} catch (Exception e) {
					message = "load file error";
					e.printStackTrace();
				}
				LogUtil.e(message);
			}
		});
	}

	public static void onDownLoadFile(Context context, String url, String tittle){
		if(TextUtils.isEmpty(url)){
			return;
		}
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// Restricted to Wi-Fi with roaming off, so the download waits until Wi-Fi is available.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		// Saves under the app's external files directory in a "downLoad" subfolder, named by
		// tittle.
		request.setDestinationInExternalFilesDir(context, "downLoad", tittle);

		try {
			// A failing enqueue, e.g. on a device without the download service, is shown to the
			// user as a toast instead of crashing.
			downloadManager.enqueue(request);
		}catch (Exception e){
			ToastUtil.show(context, "亲，您的设备不支持此操作！");
		}
	}
}
