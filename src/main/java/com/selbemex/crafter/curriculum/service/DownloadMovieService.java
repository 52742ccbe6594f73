/*
 * Runs video downloads as a started Android service, driven by intents whose "flag" extra selects
 * start, pause or resume, or delete for a "fileUrl". Starting or restarting first resolves the
 * file's byte segments, either by reloading them through Dao or by a GET on a helper thread, which
 * the caller waits for, that reads the length and presizes a .mp4 file. The segments then go to a
 * Downloader kept per URL in the static downloaders map. mHandler, handed to each Downloader,
 * turns DOWNLOADING messages into completion records and throttled "updateUI" broadcasts, reading
 * sizes and state from the shared ListState maps.
 */
package com.selbemex.crafter.curriculum.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.selbemex.crafter.curriculum.dao.Dao;
import com.selbemex.crafter.curriculum.downloader.Downloader;
import com.selbemex.crafter.curriculum.entity.DownloadInfo;
import com.selbemex.crafter.curriculum.entity.FileState;
import com.selbemex.crafter.curriculum.entity.ListState;
import com.selbemex.crafter.curriculum.entity.LoadInfo;
import com.selbemex.crafter.utils.LogUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadMovieService extends Service {
	
	private static final String TAG="DownloadService";
	
	/**
	 * Download state codes kept in ListState.state under the URL's hashCode string; onStartCommand
	 * and setState write a literal 0, which equals INIT.
	 */
	public static final int INIT = 0;
    public static final int DOWNLOADING = 1;
    public static final int PAUSE = 2;
    public static final int COMPLETE = 3;
    public static final int WAIT = 4;
    
    /* 下载器集合 */  
    public static Map<String, Downloader> downloaders = new HashMap<String, Downloader>();

	
	/**
	 * Created in onCreate, so every Dao call below assumes the service has already been created.
	 */
	public Dao dao = null;
	private Downloader downloader;//每个下载任务对应一个downlaoder
	/**
	 * With a count of 1, getDownloaderInfors builds a single segment covering the whole file.
	 */
	private int threadCount =1;//线程数
	/**
	 * Written by getDownloaderInfors as a side effect and then handed to Downloader.download by
	 * its callers, so it must be read right after that call.
	 */
	private List<DownloadInfo> infos ;//封装下载的文件数据信息
	private LoadInfo loadInfo = null;
	private int fileSize;//文件总长度
	private int completeSize = 0;//文件已下载好的长度
	private int range;//分段下载的长度
	private int brocastNum = 0;//发送广播的次数
	/**
	 * Time of the last progress broadcast; since it starts at construction, the first throttled
	 * broadcast waits until 3 s after the service object was created.
	 */
	private long time = System.currentTimeMillis();
	private Boolean getFileSize = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
    public void onCreate() {
    	super.onCreate();
    	dao = new Dao(this);
    }
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	LogUtil.e(TAG, "Thread name=" + Thread.currentThread().getName()
                + "  currentTime=" + System.currentTimeMillis());
        // With these empty defaults, no flag branch below matches when the intent is null or
        // either extra is missing, and the call does nothing but log.
        String fileUrl = new String();
        String flag = new String();
        String fileName = new String();
        if(intent != null){
        	if(intent.getStringExtra("fileUrl")!= null && intent.getStringExtra("flag")!= null ){
        		fileUrl = intent.getStringExtra("fileUrl");
        		flag = intent.getStringExtra("flag");
        		fileName = String.valueOf(fileUrl.hashCode());
        	}
        }
        
        // Seeds the state with 0 only when it is absent, so a repeated start keeps an existing
        // DOWNLOADING or PAUSE entry.
        if(flag.equals("startDownload")){
        	//保存下载的初识状态
        	if(ListState.state.get(fileName) == null){
        		ListState.state.put(fileName, 0);
        	}
        	// The size request waits on the network, so the start runs on its own thread.
        	final String downUrl = fileUrl;
        	new Thread(new Runnable() {
        		@Override
        		public void run() {
        			startDownload(downUrl);
        		}
        	}).start();
        }
        
        // setState runs on this calling thread, so any restart it triggers waits here for the size
        // request joined in getDownloaderInfors.
        if(flag.equals("setState")){
        	setState(fileUrl);
        }
        
        if(flag.equals("delete")){
        	String url = ""+fileUrl;
        	deleteData(url);
        }
        
        return super.onStartCommand(intent, flags, startId);
    }
    
    
    /**
     * 开始下载文件，
     */
    public void startDownload(final String fileUrl){
    	String downPath = "" + fileUrl;
		String savePath = "/mnt/sdcard/localDown/";
		//如果文件已在下载列表中则不重复下载该文件
		if(!dao.isHasFile(fileUrl)){
        	// The toast is posted through mHandler because this method runs on the thread started
        	// in onStartCommand, while mHandler was created with the service on the main thread
        	// and runs there.
        	mHandler.post(new Runnable() {
        		@Override
        		public void run() {
        			Toast.makeText(getApplicationContext(), "文件已经存在下载列表！", Toast.LENGTH_SHORT).show();
        		}
        	});
        	return;
        }
		LoadInfo loadInfo = getDownloaderInfors(downPath);//获取下载文件信息

    	if(loadInfo != null){
	        if (loadInfo.fileSize <= 0) {
                mHandler.post(new Runnable() {
                	@Override
                	public void run() {
                		Toast.makeText(getApplicationContext(), "无法获取下载文件", Toast.LENGTH_SHORT).show();
                	}
                });
                return;
            }
	        // Stores the segment list through Dao; the else branch of getDownloaderInfors reloads
	        // it with dao.getInfos on a later start.
	        dao.saveInfos(infos, this);
	        // The downloaders map is static, so a Downloader created for a URL is reused by any
	        // later start in the same process.
	        downloader = downloaders.get(downPath);  
	        if (downloader == null) {  
	        	ListState.fileSizes.put(downPath, 0);
	        	ListState.completeSizes.put(downPath, 0);
	            downloader = new Downloader(downPath, savePath, String.valueOf(fileUrl.hashCode()),
	                    threadCount, this, mHandler);  
	            downloaders.put(downPath, downloader);  
	        }//如果下载任务存在则继续下载 
	        
	        ListState.completeSizes.put(downPath, loadInfo.getComplete());
			ListState.fileSizes.put(downPath, loadInfo.getFileSize());
	        downloader.download(infos);//开始新任务的下载
    	}
    	LogUtil.e(TAG, "endCurrentTime=" +System.currentTimeMillis());
    }
    
    /**
     * 获取下载文件信息
     */
    public LoadInfo getDownloaderInfors(final String downPath) {
    	// When isHasInfors returns true the length comes from the network; otherwise the segments
    	// saved earlier are read back from Dao.
    	if (dao.isHasInfors(downPath)) {
            try {  
            	final String fileName = String.valueOf(downPath.hashCode());
            	Thread thread = new Thread(new Runnable() {
        			@Override
        			public void run() {
        				try {
        					URL url = new URL(downPath); 
        	 
        					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        					//获取连接超时
        					conn.setConnectTimeout(5000);
        					//设置连接的请求方法
        					conn.setRequestMethod("GET");
        					LogUtil.e("conn.getResponseCode=="
        							+ conn.getResponseCode());
        					// Both a full (200) and a partial-content (206) response are accepted
        					// before the length is read.
        					if (conn.getResponseCode() == 200 || conn.getResponseCode() == 206) {
        						// getContentLength returns -1 when the server sends no length,
        						// which falls into the branch below.
        						fileSize = conn.getContentLength();// 根据响应获取文件大小
        						getFileSize = true;
        						if (fileSize <= 0) {
        							getFileSize = false;
        							Toast.makeText(getApplicationContext(),"网络故障,无法获取文件大小.",
        									Toast.LENGTH_SHORT).show();
        							return;
        						}
        						File dir = new File("/mnt/sdcard/localDown/");
        	                    if (!dir.exists()) // 判断文件目录是否存在
        	                    {
        	                        if (dir.mkdirs()) {
        	                            System.out.println("mkdirs success.");
        	                        }
        	                    }
        	                    final File file = new File("/mnt/sdcard/localDown/",
        	                            fileName + ".mp4");
        	                    RandomAccessFile randomFile = new RandomAccessFile(file,
        	                              "rwd");
        	                    randomFile.setLength(fileSize);
        	                    randomFile.close();
        	                    conn.disconnect();
        	                }
        					if(fileSize > 0){
        		            	// range is the integer share per thread. With fileSize 1000 and 3
        		            	// threads it is 333, so the loop makes segments 0–332 and 333–665
        		            	// and the last segment runs from 666 to fileSize, taking the
        		            	// remainder. With threadCount 1 the loop is skipped and a single
        		            	// segment 0–1000 is made.
        		            	int range = fileSize / threadCount;
        		            	LogUtil.e(TAG, "range is:" + range);
        		            	infos = new ArrayList<DownloadInfo>();
        		            	for (int i = 0; i < threadCount - 1; i++) {  
        		                    DownloadInfo info = new DownloadInfo(i, i * range, (i + 1) * range - 1, 0, downPath);  
        		                    LogUtil.e(TAG, "set threaid："+info.getThreadId()+"startPos:"+info.getStartPos()+"endPos:"+info.getEndPos()+
              		                    		"CompeleteSize:"+info.getCompeleteSize()+"url:"+info.getUrl());
        		                    infos.add(info);  
        		                }
        		            	//如果多线程下载平均下载不够则再启动一个线程下载剩下的
        		            	DownloadInfo info = new DownloadInfo(threadCount - 1, (threadCount - 1) * range, fileSize, 0, downPath);
        		            	LogUtil.e(TAG, "set threaid："+info.getThreadId()+"startPos:"+info.getStartPos()+"endPos:"+info.getEndPos()+
        		                		"CompeleteSize:"+info.getCompeleteSize()+"url:"+info.getUrl());
        		                infos.add(info);
        		                // Sets the field, and the method returns that field, so a failed
        		                // request returns null.
        		                loadInfo = new LoadInfo(fileSize, 0, downPath);
        		            }
        					
        				} catch (Exception e) {
        					e.printStackTrace();
        					
        				}
        			}
        		});
            	
        		// Clears the results of any earlier call before the worker starts. If the request
        		// then fails, the method returns null and fileSize stays 0, so no earlier values
        		// are reused.
        		loadInfo = null;
        		fileSize = 0;
        		thread.start();  
        		// join blocks the caller until the request finishes. It also makes the worker's
        		// writes to loadInfo, infos and fileSize visible when loadInfo is returned.
        		thread.join();
        		LogUtil.e(TAG, "thread state=" +Thread.currentThread().getName());
            } catch (Exception e) {  
                e.printStackTrace();  
            }
            return loadInfo;
        }else{
        	infos = dao.getInfos(downPath);  
        	int size = 0;
        	int comleteSize = 0;
            for (DownloadInfo info : infos) {  
            	comleteSize += info.getCompeleteSize();
            	// Segment lengths count both ends. The single segment 0–1000 of a 1000-byte file
            	// therefore sums to 1001, one more than the length the server reported.
            	size = size + (info.getEndPos() - info.getStartPos() + 1);  
            }
            return new LoadInfo(size, comleteSize, downPath);
        }  
    }  
    
	/**
	 * Performs the same length request and file presizing as getDownloaderInfors, but without
	 * joining the thread, building segments or setting loadInfo.
	 */
	private void init(final String downPath) {
		try{
			final String fileName = String.valueOf(downPath.hashCode());
			Thread thread = new Thread(new Runnable() {
	        	@Override
	        	public void run() {
	        		try {
	        			URL url = new URL(downPath); 
	         
	        			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        			//获取连接超时
	        			conn.setConnectTimeout(5000);

	        			//设置连接的请求方法
	        			conn.setRequestMethod("GET");
	        			LogUtil.e("conn.getResponseCode=="
	        					+ conn.getResponseCode());
	        			if (conn.getResponseCode() == 200 || conn.getResponseCode() == 206) {
	        				fileSize = conn.getContentLength();// 根据响应获取文件大小
	        				if (fileSize <= 0) {
	        					Toast.makeText(getApplicationContext(),"网络故障,无法获取文件大小.",
	        							Toast.LENGTH_SHORT).show();
	        				}else{//create down file(space)
	        					File dir = new File("/mnt/sdcard/localDown/");
		                        if (!dir.exists()) // 判断文件目录是否存在
		                        {
		                            if (dir.mkdirs()) {
		                                System.out.println("mkdirs success.");
		                            }
		                        } 
		                        final File file = new File("/mnt/sdcard/localDown/",
		                        		fileName + ".mp4");
		                        RandomAccessFile randomFile = new RandomAccessFile(file,
		                                      "rwd");
		                        randomFile.setLength(fileSize);
		                        randomFile.close();
		                        conn.disconnect();
	        				}
	        			}

	        		} catch (Exception e) {
	        		}
	        	}
	        });

	        thread.start(); 

			}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
	 * 重新开始下载
	 */
    public void reStartDownload(String fileUrl){
    	String downPath = "" + fileUrl;
		String savePath = "/mnt/sdcard/localDown/";
		
		// The Downloader is looked up or created before the size is resolved, so it stays in
		// downloaders even when the method returns early below.
		downloader = downloaders.get(downPath);  
        if (downloader == null) {  
            downloader = new Downloader(downPath, savePath, String.valueOf(fileUrl.hashCode()),
                    threadCount, this, mHandler);  
            downloaders.put(downPath, downloader);  
        }//如果下载任务存在则继续下载
        
        // getDownloaderInfors returns null when the file size cannot be fetched.
        LoadInfo loadInfo = getDownloaderInfors(downPath);
        if (loadInfo == null) {
        	return;
        }
        ListState.completeSizes.put(downPath, loadInfo.getComplete());
		ListState.fileSizes.put(downPath, loadInfo.getFileSize());
        // infos is the list just set by getDownloaderInfors, either freshly split or reloaded with
        // its stored progress.
        downloader.download(infos);//新任务的下载
    }
    
	/**
	 * 处理运行过程中的几种突发状态
	 */
	public void setState(String fileUrl){
		 //设置下载属性，如暂停等
		 String url = ""+fileUrl;
		 Downloader downloader = downloaders.get(url);
		 if(downloader != null){
			 int state = ListState.state.get(String.valueOf(fileUrl.hashCode()));
	        	// Toggles the task: DOWNLOADING becomes PAUSE in ListState.state and PAUSE
	        	// restarts it, while INIT, COMPLETE or WAIT leave it unchanged.
	        	if(state == DOWNLOADING){
	        		state = PAUSE;
	        		ListState.state.put(String.valueOf(fileUrl.hashCode()),state);
	        		 System.out.println(fileUrl+"暂停");
	        	}else if(state ==PAUSE){
	        		reStartDownload(fileUrl);
	        		print(fileUrl+"继续下载");
	        	}
		 }else{
			 // downloader not started, restart the download
			 ListState.state.put(String.valueOf(fileUrl.hashCode()), 0);
			 reStartDownload(fileUrl);
		  }
	}	

	
	/**
	 * 删除已下载对象数据包括列表已下载长度信息、视屏文件信息
	 * 内存的下载任务集合信息、
	 */
	private void deleteData(String url){
		// Clears the download's Dao records and drops its Downloader, but leaves its
		// ListState.state entry in place.
		LogUtil.e("刪除"+ url+"--------------");
		dao.delete(url);
		if(downloaders.get(url) != null){
			LogUtil.e("刪除"+ url+"数据库信息");
			downloaders.remove(url);
		}
		
		// Existing size entries are set to 0 rather than removed, so from then on mHandler reads 0
		// for this URL instead of keeping an older value.
		if(ListState.completeSizes.get(url) != null){	
			ListState.completeSizes.remove(url);
			ListState.completeSizes.put(url, 0);
			LogUtil.e(TAG, "清空"+ url+"已下载长度");
		}
		if(ListState.fileSizes.get(url) != null){
			ListState.fileSizes.remove(url);
			ListState.fileSizes.put(url, 0);
			LogUtil.e(TAG, "清空"+ url+"总长度");
		}
	}

	
    @Override
    public void onDestroy() {
    	LogUtil.e(TAG, "Service----------------退出");
    	super.onDestroy();
    }
    


	/**
	 * Runs on the main thread, where this field initializer creates it. Only messages with what ==
	 * DOWNLOADING are handled, and they carry the URL in msg.obj.
	 */
	private Handler mHandler = new Handler(){  
        public void handleMessage(android.os.Message msg) {
            if (msg.what == DOWNLOADING) {  
                String url = (String) msg.obj;
                int length = msg.arg1;
                
                // When a URL has no ListState entry, the fields keep the value from the previous
                // message, which may belong to another URL.
                if(ListState.completeSizes.get(url)!= null){
                	completeSize = ListState.completeSizes.get(url);	
                }
                LogUtil.e(TAG, "downloadMovieService completeSize="+completeSize);
                if(ListState.fileSizes.get(url)!= null){
                	fileSize = ListState.fileSizes.get(url);	
                }
                LogUtil.e(TAG, "downloadMovieService fileSize="+fileSize);
               
                String fileName = String.valueOf(url.hashCode());
                // Sizes within one of each other count as complete, so the 1001-against-1000 case
                // from the summed segments qualifies. Each message that passes this check inserts
                // a FileState and shows a toast.
                if(completeSize == fileSize || completeSize == fileSize+1 
                		|| (completeSize+1 == fileSize)){
                	FileState fileState = new FileState(fileName,url,fileSize);
                    dao.insertFileState(fileState,  getApplicationContext());
                    LogUtil.e(TAG, "下載完成"+"---------"+"插入一條文件信息"+fileName);
                    Toast.makeText(getApplicationContext(), fileName+"已下载", Toast.LENGTH_SHORT).show();
                }
                // Broadcasts only for URLs with a state entry, at most once per 3000 ms unless the
                // file is complete or marked COMPLETE. For example, with time at 10000, a message
                // at 12000 sends nothing, while one at 13500 sends and sets time to 13500.
                if(ListState.state.get(fileName)!= null){
                	  /* not update the progress every time ,only 3s ui-update*/
                    if((System.currentTimeMillis()-time > 3000 || completeSize == fileSize 
                    		|| completeSize == fileSize+1 || (completeSize+1 == fileSize)
                    		|| ListState.state.get(fileName) == COMPLETE)){
                    	LogUtil.e(TAG, "发送广播次数="+brocastNum++);
                    	  Intent intent = new Intent();
                          intent.setAction("updateUI");
                          intent.putExtra("completeSize", completeSize);
                          intent.putExtra("url", url);
                          sendBroadcast(intent);
                          time = System.currentTimeMillis();
                    }   
              }
            }
            
        };


    };
    
    private void print(String msg){
    	LogUtil.e(TAG, msg);
    }

}
