/*
 * Keeps a list's load-more state as one of four int codes, which is set in the constructor or the
 * setter, and uses it to decide whether another page may be requested; it also carries a load URL.
 */
package com.selbemex.crafter.baichuan.beans;

/**
 * 列表加载更多实体类
 */
public class LoadMoreInfo {
	public static final int LOAD_STATUS_NORMAL = 0;
	public static final int LOAD_STATUS_LOADING = 1;
	public static final int LOAD_STATUS_LOAD_FAIL = 2;
	public static final int LOAD_STATUS_LOAD_OVER = 3;
	private String load_url;
	private int load_status;

	public LoadMoreInfo(int state) {
		this.load_status = state;
	}


	/**
	 * 是否能加载更多
	 */
	public boolean isEnableLoadMore() {
		// Only LOADING and LOAD_OVER return false; NORMAL, LOAD_FAIL and any other code return
		// true, so a failed load can be retried.
		switch (load_status) {
			case LOAD_STATUS_NORMAL:
			case LOAD_STATUS_LOAD_FAIL:
				return true;
			case LOAD_STATUS_LOADING:
			case LOAD_STATUS_LOAD_OVER:
				return false;
			default:
				return true;
		}
	}

	public String getLoad_url() {
		return load_url;
	}

	public void setLoad_url(String load_url) {
		this.load_url = load_url;
	}

	public int getLoad_status() {
		return load_status;
	}

	public void setLoad_status(int load_status) {
		this.load_status = load_status;
	}
}
