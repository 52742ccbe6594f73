/*
 * Lists the device's image albums in a grid and hands the chosen album to PhotoActivity. onCreate
 * reads the selection options from the launching intent and starts a background task that queries
 * MediaStore, groups images by bucket into PhotoAibum entries and stores them in aibumList. On
 * success the task posts a message to MyHandler, which binds the list to the grid and attaches the
 * click listener. A tap forwards the options and album to PhotoActivity, and any result carrying
 * data is passed back to this activity's caller before it finishes.
 */
package com.selbemex.photoaibum;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.selbemex.photoaibum.adapter.PhotoAibumAdapter;
import com.selbemex.photoaibum.entities.PhotoAibum;
import com.selbemex.photoaibum.utils.FileUtils;
import com.selbemex.photoaibum.utils.PromptManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoAlbumActivity extends Activity {
	private static final String TAG = "PhotoAlbumActivity";
	/**
	 * Column order matters: getPhotoAlbum reads path, image ID, bucket ID and bucket name by index
	 * 0 to 3, so reordering this array changes which value lands in each field.
	 */
	private static final String[] STORE_IMAGES = {
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
	};
	private static final String[] STORE_IMAGES_THUMB = {
			MediaStore.Images.Thumbnails._ID,
			MediaStore.Images.Thumbnails.DATA,
			MediaStore.Images.Thumbnails.IMAGE_ID,
	};
	/**
	 * Created during field initialisation on the thread that builds the activity, so messages sent
	 * from onPostExecute are handled there.
	 */
	private Handler myHandler = new MyHandler( this);
	public static final int DEFAULT_MULTIPLECHOICE_MAX = 9;
	public static final int DEFAULT_MULTIPLECHOICE_MAX_THREE = 3;
	private int chooseMaxNum = 0;
	private Button bt_back;
	private GridView aibumGV;

	private AsyncTask<String, Void, Boolean> runningTask;
	private boolean isSingle;
	private int pic_use;
	/**
	 * Written by the background task and read by the handler and click listener; it stays null
	 * until a query succeeds.
	 */
	private List<PhotoAibum> aibumList;
	private boolean showChooseIndex;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crafter_photoalbum);
		// These extras are kept only so the click listener can forward them; isSingle,
		// showChooseIndex and pic_use default to false, false and 0, and chooseMaxNum to 9.
		isSingle = getIntent().getBooleanExtra( "isSingle" ,false);
		showChooseIndex = getIntent().getBooleanExtra("showChooseIndex", false);
		chooseMaxNum = getIntent().getIntExtra( "chooseMaxNum",DEFAULT_MULTIPLECHOICE_MAX);
		pic_use = getIntent().getIntExtra( "pic_use" ,0);
		bt_back = (Button) findViewById( R.id.bt_album_list_back );
		aibumGV = (GridView) findViewById( R.id.album_gridview );
		PromptManager.showProgressDialog( this, "获取相册...", runningTask );
		AsynFillData();
		bt_back.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoAlbumActivity.this.finish();
			}
		} );
	}

	private void AsynFillData() {
		// The query runs off the UI thread; onPostExecute runs on the UI thread and closes the
		// progress dialog on both success and failure.
		runningTask = new AsyncTask<String, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				// An exception leaves aibumList unchanged, so on the first run it stays null and
				// the task reports failure with a toast.
				try {
					aibumList=getPhotoAlbum();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// getPhotoAlbum returns a list even when no rows pass, so a device with no images
				// yields an empty grid rather than the failure toast.
				if (aibumList != null) {
					return true;
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean aBoolean) {
				if (aBoolean) {
					myHandler.sendEmptyMessage( 0 );
				} else {
					PromptManager.showToastReal( PhotoAlbumActivity.this, "获取失败" , Toast.LENGTH_SHORT);
				}
				PromptManager.closeProgressDialog();
				super.onPostExecute( aBoolean );
			}
		};
		runningTask.execute();
	}

	/**
	 * Builds one PhotoAibum per bucket ID: the first image seen creates the entry with count 1,
	 * and each later one adds 1 and overwrites thumbPath. Rows arrive by ascending _ID, so for a
	 * bucket holding images 5, 9 and 12 the result is count 3 with the path of image 12.
	 */
	private List<PhotoAibum> getPhotoAlbum() {
			ContentResolver mContentResolver = getContentResolver();
			List<PhotoAibum> aibumList = new ArrayList<PhotoAibum>();
			Cursor cursor = MediaStore.Images.Media.query(mContentResolver,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
					null, MediaStore.Images.Media._ID + " asc");
			// 利用HashMap按相册ID保存每个相册的信息和图片总数
			HashMap<String, PhotoAibum> aibumMap = new HashMap<String, PhotoAibum>();
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor
						.getColumnIndex(STORE_IMAGES[0]));//路径
				// Rows for which FileUtils.checkFileNull returns true are skipped and counted in
				// no album.
				if(FileUtils.checkFileNull( path )) continue;//过滤掉无效图片
				String id = cursor.getString(cursor
						.getColumnIndex(STORE_IMAGES[1]));//ID
				String galleryId = cursor.getString(cursor
						.getColumnIndex(STORE_IMAGES[2]));//相册ID
				String galleryName = cursor.getString(cursor
						.getColumnIndex(STORE_IMAGES[3]));//相册名称
				PhotoAibum photoalbum = null;
				if (!aibumMap.containsKey(galleryId)) {
					photoalbum = new PhotoAibum();
					photoalbum.setName(galleryName);
					photoalbum.setId(galleryId);
					photoalbum.setCount(1);
					photoalbum.setThumbPath(path);
					aibumMap.put(galleryId, photoalbum);
				} else {
					photoalbum = aibumMap.get(galleryId);
					photoalbum.setCount(photoalbum.getCount() + 1);
					photoalbum.setThumbPath(path);
				}
			}
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The list follows HashMap iteration order, so albums are not sorted by name, size or
			// query order.
			Iterator<String> pIterator = aibumMap.keySet().iterator();
			while (pIterator.hasNext()) {
				String key = pIterator.next();
				PhotoAibum photoall = aibumMap.get(key);
				aibumList.add(photoall);
			}
			return aibumList;
		}
	/**
	 * Static, so it keeps no implicit reference to the activity; the weak reference lets a
	 * destroyed activity be collected, and a later message is then ignored. The message code is
	 * not checked.
	 */
	static class MyHandler extends Handler{
		WeakReference<PhotoAlbumActivity> mActivity;
		MyHandler(PhotoAlbumActivity activity){
			mActivity = new WeakReference( activity);
		}
		@Override
		public void handleMessage(Message msg) {
			PhotoAlbumActivity theActivity = mActivity.get();
			if(theActivity!=null){
				PhotoAibumAdapter adapter = new PhotoAibumAdapter(theActivity.aibumList, theActivity);
				theActivity.aibumGV.setAdapter( adapter );
				theActivity.aibumGV.setOnItemClickListener( theActivity.aibumClickListener );
			}

		}
	}
	/**
	 * Position indexes aibumList directly, which lines up because the adapter was built from that
	 * same list.
	 */
	AdapterView.OnItemClickListener aibumClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Any failure while building or starting the intent is only printed, leaving this
			// screen as it was.
			try {
				Intent intent = new Intent(PhotoAlbumActivity.this, PhotoActivity.class);
				intent.putExtra( "showChooseIndex" ,showChooseIndex);
				intent.putExtra( "isSingle", isSingle);
				intent.putExtra( "pic_use", pic_use );
				intent.putExtra( "chooseMaxNum", chooseMaxNum);
				intent.putExtra("aibum", (Serializable) aibumList.get(position));
				intent.putExtra("aibumName", aibumList.get(position).getName());
				PhotoAlbumActivity.this.startActivityForResult(intent, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data );
		// Only results carrying data close this screen and are relayed with PhotoActivity's result
		// code; the request code is not checked, and a null intent keeps the album list open.
		if(data!=null){
			setResult(resultCode,data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
