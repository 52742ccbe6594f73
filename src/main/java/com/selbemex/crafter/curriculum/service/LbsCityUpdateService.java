/*
 * Downloads the city list each time the service is started, on the IntentService worker thread.
 * For each city it sets the pinyin of its name and writes it with insertOrReplace, then broadcasts
 * success. A failed request, an unparsable body or a status other than 1 uploads an error log, and
 * the last two also show a toast.
 */
package com.selbemex.crafter.curriculum.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanLbsCity;
import com.selbemex.crafter.curriculum.db.City;
import com.selbemex.crafter.curriculum.db.CityDao;
import com.selbemex.crafter.curriculum.db.DaoSession;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.HanYuPinYin;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 更新城市信息的服务
 */
public class LbsCityUpdateService extends IntentService {

    /**
     * Set in onCreate so the anonymous handler can use the service as its context.
     */
    private Context mContext;
    private static final String TAG = "LbsCityUpdateService";

    public LbsCityUpdateService() {
        super("LbsCityUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The synchronous client makes the callbacks run before onHandleIntent returns.
        // IntentService stops once onHandleIntent returns, so an asynchronous request could
        // outlive the work.
        AsyncHttpUtil.getSyncHttpClient(mContext).get(mContext, SgkRequestAPI.LBS_CITY_LIST, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String result, Throwable arg3) {
                GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.LBS_CITY_LIST, result, null);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String result) {
                BeanLbsCity lbsCity = JsonParseUtil.parseBean(result, BeanLbsCity.class);
                if (lbsCity == null) {
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.LBS_CITY_LIST, result, null);
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                } else {
                    if (1 == lbsCity.getStatus()) {
                        // A status of 1 with a null or empty list writes nothing, sends no
                        // broadcast and shows no toast.
                        if (lbsCity.getData()!=null&&lbsCity.getData().size()>0){
                            //成功 插入或替换数据
                            DaoSession daoSession = CrafterApplication.getDaoSession(getApplicationContext());
                            CityDao cityDao = daoSession.getCityDao();
                            for (int i = 0; i < lbsCity.getData().size(); i++) {
                                City city = lbsCity.getData().get(i);
                                // name_pinyin is recomputed from name for every city, replacing
                                // whatever value the parsed object carried.
                                city.setName_pinyin(HanYuPinYin.getPinYin(city.getName()));
                                // Because rows are replaced by entity key, re-running the update
                                // overwrites cities that are already stored instead of failing on
                                // them.
                                cityDao.insertOrReplace(city);
                            }
                            //发出广播
                            ManagerBroadCast.sendLbsCityUpdateSuccess(mContext);
                        }
                    } else {
                        GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.LBS_CITY_LIST, result, null);
                        // The server's own info text is the toast message here.
                        ToastUtil.show(mContext, lbsCity.getInfo());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG,"onDestroy");
    }
}
