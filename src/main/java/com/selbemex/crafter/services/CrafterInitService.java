/*
 * Runs up to four independent startup jobs and stops itself once every job has reported back. The
 * jobs are a device-info upload, a remote-versus-saved MD5 check that may chain into a course
 * resource download, a local course database correction, and a user-info refresh when the user is
 * logged in. mOpenCounter holds the number of jobs still outstanding; each job's completion path
 * calls onTaskComplete, and the decrement that reaches zero calls stopSelf. newResourseMd5 carries
 * the freshly fetched MD5 from the check step to the download step, which saves it only after a
 * successful load.
 */
package com.selbemex.crafter.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.bean.receive.BeanSimpleInfo;
import com.selbemex.crafter.bean.receive.UserInfoBean;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.method.ResourseLoadHelper;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

public class CrafterInitService extends Service {

	protected static final String TAG = "CrafterInitService";
	private Context mContext;
	/**
	 * Number of startup jobs not yet finished; onTaskComplete decrements it.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();
	/**
	 * Written by JudgeCourseResourse on a successful MD5 fetch and read later by
	 * initCourseResourse when the download finishes.
	 */
	private String newResourseMd5;

	@Override
	public void onCreate() {
		this.mContext = this;
		super.onCreate();
		LogUtil.e("CrafterInitService onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// All counts are added before any job starts. resetLocalCourseData calls onTaskComplete
		// right away, so counting lazily could let the counter hit zero and stop the service while
		// network jobs are still pending.
		mOpenCounter.incrementAndGet();// 手机信息统计任务
		mOpenCounter.incrementAndGet();// 课程资源下载任务
		mOpenCounter.incrementAndGet();// 创建数据库检查修正任务
		// The user-info job is counted only when it is actually launched, so the counter matches
		// the number of onTaskComplete calls to come.
		if (SgkUserInfoUtil.userHasLogin(mContext)) {
			//用户信息更新
			mOpenCounter.incrementAndGet();
			initUserLatestInfo(SgkRequestAPI.USERINFO_UPDATE);
		}
		//创建数据库检查修正
		resetLocalCourseData();
		//资源状态判断
		JudgeCourseResourse(SgkRequestAPI.COURSEMAKE_RESOURSE_MD5);
		//手机基本信息
		initDeviceInfo(SgkRequestAPI.APP_DEVICEINFO);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 手机信息统计
	 */
	private void initDeviceInfo(String url) {
		RequestParams params = new RequestParams();
		// Any exception while filling the parameters is caught, and the request is still posted
		// with whatever was added before it.
		try {
			params.put("token", DeviceUtil.getDeviceIMEI(mContext));//设备号
			params.put("device_name", DeviceUtil.getDeviceModel());//设备名称
			params.put("platform", "Android");
			params.put("channel",
					PackageUtil.getChannel(getApplicationContext()));
			// Height comes first, for example "1920*1080" for a 1080-wide, 1920-tall screen.
			params.put("resolution", DeviceUtil.getScreenHeight(mContext) + "*"
					+ DeviceUtil.getScreenWidth(mContext));
			params.put("sys_version", DeviceUtil.getDeviceOSVersionCode() + "_"
					+ DeviceUtil.getDeviceOSVersionName());//系统
			params.put("app_version", PackageUtil.getVersionCode(mContext)
					+ "_" + PackageUtil.getVersion(mContext));//软件版本
			params.put("add_time", System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
		AsyncHttpUtil.doPost(mContext, url, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						LogUtil.e(TAG, "手机信息统计上传开始");
					}

					@Override
					public void onFinish() {
						LogUtil.e(TAG, "手机信息统计上传结束");
						// onFinish follows both success and failure, so this job is counted down
						// exactly once either way.
						onTaskComplete();
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {

					}
				});
	}

	/**
	 * 资源包初始化，下载
	 */
	private void initCourseResourse(String url) {
		ResourseLoadHelper.onCourseResourseLoad(mContext, url, true, false,
				new ResourseLoadHelper.onResourseLoadListener() {
					@Override
					public void onResourseLoadStart() {
						LogUtil.e(TAG, "资源初始化开始");
					}

					@Override
					public void onResourseLoadFinish(BeanCourseMake make) {
						// The MD5 is saved only after a load that reports status 1. A failed
						// download keeps the old value, so the next start sees a mismatch and
						// downloads again.
						if (make != null && 1 == make.getStatus()) {// if解析为成功解析
							SharedPreferences extra = mContext
									.getSharedPreferences(
											ResourseExtra.resourse_extra,
											Context.MODE_PRIVATE);
							if (extra != null
									&& !TextUtils.isEmpty(newResourseMd5)) {
								LogUtil.e(TAG, "保存最新资源md5值＝＝" + newResourseMd5);
								extra.edit()
										.putString(
												ResourseExtra.resourse_md5,
												newResourseMd5).commit();
							}
						}
						LogUtil.e(TAG, "资源初始化结束");
						onTaskComplete();
					}
				});
	}

	/**
	 * 判断资源是否需要更新
	 */
	private void JudgeCourseResourse(String url) {
		AsyncHttpUtil.doGet(this, url, new TextHttpResponseHandler() {
			// 是否需要进行资源更新（default：需要）
			boolean latestResourseMd5 = true;

			@Override
			public void onStart() {
				LogUtil.e(TAG, "分类信息MD5摘要获取");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				BeanSimpleInfo simInfo = JsonParseUtil.getBean(responseString,
						BeanSimpleInfo.class);
				if (simInfo != null && 1 == simInfo.getStatus()) {
					String resourseMd5 = simInfo.getData();
					if (!TextUtils.isEmpty(resourseMd5)) {
						newResourseMd5 = resourseMd5;
						LogUtil.e(TAG, "最新资源md5值＝＝" + newResourseMd5);
						SharedPreferences extra = mContext
								.getSharedPreferences(
										ResourseExtra.resourse_extra,
										Context.MODE_PRIVATE);
						if (extra != null) {
							String last = extra.getString(
									ResourseExtra.resourse_md5, null);
							LogUtil.e(TAG, "最近一次更新资源md5值＝＝" + last);
							// Example: remote "abc" with nothing saved gives true, so it
							// downloads; remote "abc" with saved "abc" gives false, so it skips.
							latestResourseMd5 = newResourseMd5.equals(last) ? false
									: true;// 都有的情况下,相同：不需要更新；不同：需要更新
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {

			}

			@Override
			public void onFinish() {
				LogUtil.e(TAG, "分类信息MD5摘要获取结束");
				// This job either hands its completion to the download job, which calls
				// onTaskComplete when it finishes, or completes here. Either way the single count
				// for the resource job is released once.
				if (latestResourseMd5) {// 需要更新资源包
					LogUtil.e(TAG, "分类信息MD5摘要获取结束－－分类需要更新");
					initCourseResourse(SgkRequestAPI.COURSEMAKE_RESOURSE);
				} else {
					LogUtil.e(TAG, "分类信息MD5摘要获取结束－－分类不需要更新");
					onTaskComplete();
				}
			}
		});
	}

	/**
	 * 用户信息初始化
	 */
	private void initUserLatestInfo(String url) {
		AsyncHttpUtil.doGet(this, url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				LogUtil.e(TAG, "用户最新信息更新开始");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				UserInfoBean bean = JsonParseUtil.getBean(responseString,
						UserInfoBean.class);
				if (bean != null && 1 == bean.getStatus()) {
					UserInfoBeanData data = bean.getData();
					// Results are saved only when the status is 1 and a non-empty uid is present;
					// otherwise the stored user info stays as it was.
					if (data != null && !TextUtils.isEmpty(data.getUid())) {
						SgkUserInfoUtil.saveUserInfo(mContext, data, true);
						SgkUserInfoUtil.saveCircleCate(mContext, data);
						SgkUserInfoUtil.saveUserSginInInfo(mContext,
								data.getSign_info());
					}
				}
			}

			@Override
			public void onFinish() {
				LogUtil.e(TAG, "用户最新信息获取结束");
				onTaskComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {

			}
		});
	}

	/**
	 * 创建数据库检查修正
	 */
	private void resetLocalCourseData() {
		LogUtil.e(TAG, "创建教程数据库检查矫正开始");
		// Counted done as soon as this call returns.
		CourseDao.getInstance(getApplicationContext()).initCourseMakeDBstatus();
		LogUtil.e(TAG, "创建教程数据库检查矫正结束");
		onTaskComplete();
	}

	private void onTaskComplete() {
		LogUtil.e(TAG, "CrafterInitService--task--> -1");
		// decrementAndGet is atomic, so only the call that takes the count to zero stops the
		// service.
		if (mOpenCounter.decrementAndGet() == 0) {
			stopSelf();
			LogUtil.e(TAG, "开机服务CrafterInitService结束");
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.e("CrafterInitService onDestroy");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * CourseMake/Resourse-解压资源包以免重复收取
	 */
	private interface ResourseExtra {
		String resourse_extra = "resourse_extra";
		String resourse_md5 = "resourse_md5";
	}
}
