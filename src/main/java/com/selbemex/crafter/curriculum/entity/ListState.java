/*
 * Keeps movie download progress in three static maps and mirrors it to three database tables
 * through one shared DbUtils instance. Download state is keyed by file name, while downloaded and
 * total byte counts are keyed by file URL. SaveDbDataToMap fills the maps from the tables, and
 * savaMapToDb writes each map entry back as a row. The single-row getters and deletes go straight
 * to the tables and never touch the maps. Every database call catches DbException and prints it,
 * so queries give null and getters give 0 on failure.
 */
package com.selbemex.crafter.curriculum.entity;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.curriculum.bean.MovieDownloadCompleteSizes;
import com.selbemex.crafter.curriculum.bean.MovieDownloadFileSize;
import com.selbemex.crafter.curriculum.bean.MovieDownloadState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @aim 记录播放列表状态
 */
public class ListState {

	/**
	 * Created once when the class loads and bound to the application context; every method here
	 * uses it.
	 */
	public static DbUtils db = DbUtils.create(CrafterApplication.getInstance());
	/**
	 * File name to download state; SaveDbDataToMap fills it and savaMapToDb writes it out.
	 */
	public static Map<String, Integer> state = new HashMap<>();
	/**
	 * File URL to bytes downloaded so far; fileSizes below maps file URL to total bytes.
	 */
	public static Map<String, Integer> completeSizes = new HashMap<>();
	public static Map<String, Integer> fileSizes = new HashMap<>();
	/**
	 * clearAllMap does not clear this list, so it keeps its entries across a map reset.
	 */
	public static List<String> downLoadQueue = new ArrayList<>();


	public static void clearAllMap() {
		state.clear();
		completeSizes.clear();
		fileSizes.clear();
	}

	/**
	 * The three deletes share one try, so if an earlier delete throws, the later tables are left
	 * as they were.
	 */
	public static void clearAllDb(){
		try {
			db.deleteAll(MovieDownloadCompleteSizes.class);
			db.deleteAll(MovieDownloadFileSize.class);
			db.deleteAll(MovieDownloadState.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry is saved as a row through SavaObject, with flag 1, 2 or 3 choosing the table;
	 * rows already in the tables are not removed here.
	 */
	public static void savaMapToDb() {
		for(Map.Entry<String, Integer> entry : state.entrySet()){
			SavaObject(new MovieDownloadState(entry.getKey(), entry.getValue()), 1);
		}
		for(Map.Entry<String, Integer> entry : completeSizes.entrySet()){
			SavaObject(new MovieDownloadCompleteSizes(entry.getKey(), entry.getValue()), 2);
		}
		for(Map.Entry<String, Integer> entry : fileSizes.entrySet()){
			SavaObject(new MovieDownloadFileSize(entry.getKey(), entry.getValue()), 3);
		}
	}

	/**
	 * Each query returns rows newest first, so each loop walks from the end toward index 0 and
	 * puts the newest row last, which wins when a key repeats. For example, rows for one file at
	 * time 5 and time 9 arrive as [9, 5]; the loop puts 5 then 9, leaving the time-9 value in the
	 * map. A null list from a failed query leaves that map unchanged.
	 */
	public static void SaveDbDataToMap() {
		//加载已下载的视频状态数据
		List<MovieDownloadState> movieDownloadStates = ListState.queryMovieDownloadState();
		if(null != movieDownloadStates){
			for(int i=movieDownloadStates.size()-1; i>=0; i--){
				state.put(movieDownloadStates.get(i).fileName, movieDownloadStates.get(i).state);
			}
		}
		//加载文件已下载长度
		List<MovieDownloadCompleteSizes> movieDownloadCompleteSizes = ListState.queryMovieDownloadCompleteSize();
		if(null != movieDownloadCompleteSizes){
			for(int i=movieDownloadCompleteSizes.size()-1; i>=0; i--){
				completeSizes.put(movieDownloadCompleteSizes.get(i).fileUrl, movieDownloadCompleteSizes.get(i).completeSize);
			}
		}
		//加载文件总长度
		List<MovieDownloadFileSize> movieDownloadFileSizes = ListState.queryMovieDownloadFileSize();
		if(null != movieDownloadFileSizes){
			for(int i=movieDownloadFileSizes.size()-1; i>=0; i--){
				fileSizes.put(movieDownloadFileSizes.get(i).fileUrl, movieDownloadFileSizes.get(i).fileSize);
			}
		}
	}

	//=====================================================================
	/**
	 * 查询表中所有视频下载状态数据
	 */
	public static List<MovieDownloadState> queryMovieDownloadState(){
		List<MovieDownloadState> list = null;
		try {
			// orderBy with true sorts time descending; list stays null if the query throws.
			list = db.findAll(Selector.from(MovieDownloadState.class).orderBy("time",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询表中所有已经下载的长度数据
	 */
	public static List<MovieDownloadCompleteSizes> queryMovieDownloadCompleteSize(){
		List<MovieDownloadCompleteSizes> list = null;
		try {
			list = db.findAll(Selector.from(MovieDownloadCompleteSizes.class).orderBy("time",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询表中所有文件总长度数据
	 */
	public static List<MovieDownloadFileSize> queryMovieDownloadFileSize(){
		List<MovieDownloadFileSize> list = null;
		try {
			list = db.findAll(Selector.from(MovieDownloadFileSize.class).orderBy("time",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据URL查单条文件总长度数据
	 */
	public static MovieDownloadFileSize getMovieDownloadFileSize(String urlstr){
		MovieDownloadFileSize f = null;
		try {
			// Ascending time with limit 1, so for a URL with several rows this returns the oldest
			// one; null when no row matches or the query fails.
			f =  db.findFirst(Selector.from(MovieDownloadFileSize.class).where("fileUrl","=", urlstr).orderBy("time").limit(1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return f;
	}

	public static int getFileSize(String urlstr){
		MovieDownloadFileSize rtnMovieDownloadFileSize = getMovieDownloadFileSize(urlstr);
		// 0 covers both a missing row and a failed query.
		return rtnMovieDownloadFileSize == null ? 0 : rtnMovieDownloadFileSize.fileSize;
	}
	/**
	 * 根据视频名称获取该视频状态
	 */
	public static long getFileState(String fileName){
		MovieDownloadState movieDownloadState = getMovieDownloadState(fileName);
		// The stored int state is widened to long; 0 when no row is found.
		return movieDownloadState == null ? 0 : movieDownloadState.state;
	}
	/**
	 * 根据视频路径获得文件当前下载进度
	 */
	public static int getFileCompleteSize(String urlstr){
		MovieDownloadCompleteSizes movieDownloadCompleteSizes = getMovieDownloadFileCompleteSize(urlstr);
		return movieDownloadCompleteSizes == null ? 0 : movieDownloadCompleteSizes.completeSize;
	}

	/**
	 * 根据视频名称查单条视频下载状态
	 */
	public static MovieDownloadState getMovieDownloadState(String fileName){
		MovieDownloadState f = null;
		try {
			// orderBy with false is ascending, so this also picks the earliest row for the name.
			f = db.findFirst(Selector.from(MovieDownloadState.class).where("fileName","=", fileName).orderBy("time",false).limit(1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * 根据URL查单条文件已下载长度数据
	 */
	public static MovieDownloadCompleteSizes getMovieDownloadFileCompleteSize(String urlstr){
		MovieDownloadCompleteSizes f = null;
		try {
			f = db.findFirst(Selector.from(MovieDownloadCompleteSizes.class).where("fileUrl", "=", urlstr).orderBy("time", false).limit(1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return f;
	}
	//=====================================================================
	/**
	 * 删除单条文件已下载大小记录
	 * @param fileUrl  文件路径
	 */
	public static void deleteMovieDownloadCompleteSize(String fileUrl){
		try {
			// Removes every row with this URL, not just one.
			db.delete(MovieDownloadCompleteSizes.class, WhereBuilder.b("fileUrl", "=", fileUrl));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 删除单条文件总大小记录
	 * @param fileUrl  文件路径
	 */
	public static void deleteMovieDownloadFileSize(String fileUrl){
		try {
			db.delete(MovieDownloadFileSize.class,WhereBuilder.b("fileUrl","=", fileUrl));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除单条下载状态记录
	 * @param fileName  文件名
	 */
	public static void deleteMovieDownloadMovieDownloadState(String fileName){
		try {
			db.delete(MovieDownloadState.class,WhereBuilder.b("fileName","=", fileName));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存下载文件各种状态
	 */
	public static void SavaObject(Object object, int flag){
		// Flags 1, 2 and 3 save a state, downloaded-size or total-size row; any other flag saves
		// nothing. Each cast runs before its try, so an object that does not match its flag throws
		// ClassCastException to the caller.
		switch (flag){
			case 1:
				MovieDownloadState movieDownloadState = (MovieDownloadState)object;
				try {
					db.save(movieDownloadState);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				MovieDownloadCompleteSizes movieDownloadFileCompleteSize = (MovieDownloadCompleteSizes)object;
				try {
					db.save(movieDownloadFileCompleteSize);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				MovieDownloadFileSize movieDownloadFileSize = (MovieDownloadFileSize)object;
				try {
					db.save(movieDownloadFileSize);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
