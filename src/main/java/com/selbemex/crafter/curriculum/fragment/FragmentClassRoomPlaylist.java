/*
 * Shows a course's playlist fetched from the server, with per-file download progress built from
 * stored segment records, and starts movie downloads when a broadcast arrives. onInitView builds
 * the progress list from Dao, then loads ListState's maps from its tables and empties them.
 * onInitData registers two receivers, creates the adapter and requests the list, and onDestroy
 * unregisters them and writes the maps back. UpdateReceiver passes "updateUI" broadcasts to
 * mHandler, which rebuilds progress and refreshes the adapter. DownloadMovieReceive starts
 * DownloadMovieService for the URL at the end of ListState.downLoadQueue.
 */
package com.selbemex.crafter.curriculum.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.ActivityCurriculumClassRoomVitamio;
import com.selbemex.crafter.curriculum.adapter.AdapterCurriclumClassRoomPalylist;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfo;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfoData;
import com.selbemex.crafter.curriculum.dao.Dao;
import com.selbemex.crafter.curriculum.entity.DownloadInfo;
import com.selbemex.crafter.curriculum.entity.FileState;
import com.selbemex.crafter.curriculum.entity.ListState;
import com.selbemex.crafter.curriculum.service.DownloadMovieService;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentClassRoomPlaylist extends BaseFragment {

	private Request getRequest;
	// 是否正在请求数据
	private boolean isRefreshing = false;
	private ListView lv_palylist;
	private TextView tv_status;
	// 课程id
	private String curriclum_id;

	private AdapterCurriclumClassRoomPalylist mAdapter;
	private List<BeanCurriclumMediasInfoData> mediasInfo;
	//下载信息
	private UpdateReceiver receiver;
	private DownloadMovieReceive downloadMovieReceive;
	private List<DownloadInfo> infos;
	/**
	 * The adapter receives this same list instance; getDataFromDB only appends to it, so it must
	 * be cleared before a rebuild, as mHandler does.
	 */
	private List<FileState> filelistStates=null;
	private  Dao dao=null;
	/**
	 * Passed to playMyMedia on each item click and set back to false afterwards; nothing in this
	 * class sets it to true.
	 */
	private boolean isLocalMovie = false;
	/**
	 * Used only in the log line of UpdateReceiver.
	 */
	private int receiveNum = 0;

	@Override
	protected int getFragmentLayout() {
		return R.layout.sgk_fragment_curriculum_playlist;
	}

	@Override
	protected void onInitView() {
		lv_palylist = (ListView) findViewById(R.id.lv_playlist);
		lv_palylist.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
		tv_status = (TextView) findViewById(R.id.tv_status);
		//获取数据库存储信息
		dao = new Dao(context);
		filelistStates = new ArrayList<FileState>();
		//获取数据库存储的下载信息
		getDataFromDB();

		//init多线程分块下载
		ListState.SaveDbDataToMap();
		// The order matters: the rows are copied into memory before the tables are emptied, and
		// they reach the database again only through savaMapToDb in onDestroy.
		ListState.clearAllDb();
	}

	/**
	 * 获取数据库存储的下载信息
	 */
	private void getDataFromDB() {
		// Each URL's segment records are summed. For example, segments 0–499 and 500–999 with 200
		// and 100 bytes done give size 1000 and completeSize 300.
		List<String> urls = dao.url();
		for (String url : urls) {
			infos = dao.getInfos(url);
			int size = 0;
			int completeSize = 0;
			for (DownloadInfo info : infos) {
				completeSize += info.getCompeleteSize();
				size += info.getEndPos() - info.getStartPos() + 1;
			}
			// The URL's hashCode becomes the file name, the same value DownloadMovieReceive sends
			// as the fileName extra.
			String musicName = String.valueOf(url.hashCode());
			FileState filelistState = new FileState(musicName, url, completeSize, size);
			filelistStates.add(filelistState);
		}
	}

	@Override
	protected void onInitData() {
		//多线程分块下载
		receiver = new UpdateReceiver(getActivity());
		receiver.registerAction("updateUI");
		downloadMovieReceive = new DownloadMovieReceive(getActivity());
		downloadMovieReceive.registerAction("download_movie_service");

		mediasInfo = new ArrayList<>();
		// The host activity must be ActivityCurriculumClassRoomVitamio, or this cast throws
		// ClassCastException.
		curriclum_id = ((ActivityCurriculumClassRoomVitamio) getActivity()).curriclum_id;
		mAdapter = new AdapterCurriclumClassRoomPalylist(context, mediasInfo,filelistStates,dao,mAdapter);
		lv_palylist.setAdapter(mAdapter);
		refreshData();
	}

	/**
	 * 请求数据
	 */
	private void refreshData() {
		if (!isRefreshing) {
			RequestParams params = new RequestParams();
			params.put("cid", curriclum_id);
			getRequest = Request.getPostRequest(context,
					SgkRequestAPI.CURRICULUM_CLASSROOM_PLAYLIST, params, handler, true);
			DataLogic.onLoadData(getRequest);
		}
	}

	@Override
	protected void onParseJsonDataFromServer(Bean result) {
		if (null != result) {
			BeanCurriclumMediasInfo beanCurriclumMediasInfo = JsonParseUtil.getBean(result.getJson(),
					BeanCurriclumMediasInfo.class);
			if (null != beanCurriclumMediasInfo) {
				// Only status 1 with non-null data, and status -300002, return early; a null
				// result, a failed parse, null data or any other status ends on the retry text at
				// the bottom.
				if (1 == beanCurriclumMediasInfo.getStatus()) {
					List<BeanCurriclumMediasInfoData> responseItems = beanCurriclumMediasInfo.getData();
					if (null != responseItems) {
						tv_status.setVisibility(View.INVISIBLE);
						mediasInfo.clear();
						mediasInfo.addAll(responseItems);
						mAdapter.notifyDataSetChanged(mediasInfo,0);
						((ActivityCurriculumClassRoomVitamio) getActivity()).setPlayListData(mediasInfo);
						return;
					}
				} else if (-300002 == beanCurriclumMediasInfo.getStatus()) {
					tv_status.setVisibility(View.VISIBLE);
					tv_status.setText("老师还没上传视频！！！");
					return;
				} else {
					tv_status.setVisibility(View.VISIBLE);
					tv_status.setText(beanCurriclumMediasInfo.getInfo());
				}
			}
		}
		tv_status.setVisibility(View.VISIBLE);
		tv_status.setText("服务器偷懒了，点击重试");
	}

	@Override
	protected void onParseJsonError() {
		tv_status.setVisibility(View.VISIBLE);
		tv_status.setText("加载失败，点击重试");
	}

	@Override
	protected void onNetTaskStart() {
		tv_status.setVisibility(View.VISIBLE);
		tv_status.setText("正在加载。。。");
		isRefreshing = true;
		super.onNetTaskStart();
	}

	@Override
	protected void onNetTaskFinish() {
		isRefreshing = false;
		super.onNetTaskFinish();
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onSetListener() {
		tv_status.setOnClickListener(this);
		lv_palylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes mediasInfo directly, which matches the adapter's rows
				// because the list has no headers.
				BeanCurriclumMediasInfoData beanCurriclumMediasInfoData = mediasInfo.get(position);
				if (null != beanCurriclumMediasInfoData){
					String url = beanCurriclumMediasInfoData.getUrl();
					LogUtil.e(TAG, "url=" + url);

					if(!TextUtils.isEmpty(url)){
						((ActivityCurriculumClassRoomVitamio) getActivity()).playTime = 0;
						((ActivityCurriculumClassRoomVitamio) getActivity()).playMyMedia(url, isLocalMovie);
						isLocalMovie = false;
						// The clicked position goes to the adapter; after a load the same call is
						// made with 0.
						mAdapter.notifyDataSetChanged(mediasInfo,position);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_status:
			refreshData();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(receiver);
		context.unregisterReceiver(downloadMovieReceive);

		// Writes the in-memory maps back, pairing with clearAllDb in onInitView.
		ListState.savaMapToDb();
	}


	//==========多线程====================================================
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					Intent intent = (Intent) msg.obj;
					if (intent.getAction().equals("updateUI")) {
						String url = intent.getStringExtra("url");
						int completeSize = intent.getIntExtra("completeSize", 0);
						// Clearing first is required because getDataFromDB appends; otherwise each
						// broadcast would add a second copy of every entry.
						filelistStates.clear();
						getDataFromDB();
						for (int i = 0; i < filelistStates.size(); i++) {
							FileState fileState = filelistStates.get(i);
							if (fileState.getUrl().equals(url)) {
								// The broadcast's value replaces the database sum only for the
								// matching URL; every other entry keeps the summed value.
								fileState.setCompleteSize(completeSize);
								filelistStates.set(i, fileState);
								break;
							}
						}
						mAdapter.changeFileState(filelistStates);
					}
					break;
			}
		}
	};

	class UpdateReceiver extends BroadcastReceiver {
		private Context context;
		public UpdateReceiver(Context context) {
			this.context = context;
		}
		public void registerAction(String action) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(action);
			// Registers on the Context given to the constructor, the fragment's activity.
			this.context.registerReceiver(this, intentFilter);
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e(TAG, "接收到广播的次数="+receiveNum++);
			Message message = new Message();
			message.what = 2;
			message.obj = intent;
			// The intent is forwarded unchanged, so mHandler reads the action and extras itself.
			mHandler.sendMessage(message);
		}
	}

	class DownloadMovieReceive extends BroadcastReceiver {
		private Context context;

		public DownloadMovieReceive(Context context) {
			this.context = context;
		}
		public void registerAction(String action) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(action);
			this.context.registerReceiver(this, intentFilter);
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			String fileUrl = intent.getStringExtra("fileUrl");
			// The queue must be non-empty, or get(-1) throws IndexOutOfBoundsException; a non-null
			// last element replaces the URL from the intent.
			if(ListState.downLoadQueue.get(ListState.downLoadQueue.size()-1) != null ){
				fileUrl = ListState.downLoadQueue.get(ListState.downLoadQueue.size()-1);
			}
			//开始下载
			Intent intent2 = new Intent();
			intent2.setClass(context, DownloadMovieService.class);
			intent2.putExtra("fileUrl", fileUrl);
			// The name is derived the same way as in getDataFromDB, so both sides refer to a file
			// by the same string.
			intent2.putExtra("fileName", String.valueOf(fileUrl.hashCode()));
			intent2.putExtra("flag", "startDownload");
			context.startService(intent2);
		}
	}
}
