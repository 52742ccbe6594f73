/*
 * Gives every fragment in the app a shared lifecycle: onCreateView sets the context, inflates the
 * subclass layout and runs the setup hooks in a fixed order. Data-loading results arrive as
 * Handler messages and are routed by their what code to overridable parse and progress hooks. Page
 * start and end are reported to MobclickAgent analytics. When the view is destroyed, pending
 * messages are cleared and receivers are unregistered. A helper looks up the local file of a
 * finished DownloadManager download.
 */
package com.selbemex.crafter.fragments.base;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.constants.Parameters.LoadData;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.rxlife.fragment.RxFragment;
import com.selbemex.crafter.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends RxFragment implements View.OnClickListener{
    protected final String TAG = getClass().getCanonicalName();
    /**
     * Assigned from getActivity in onCreateView, so onSaveJson and getUriForDownloadedFile only
     * work after the view has been created.
     */
    protected Context context;
    protected View contentView;


    //初始化视图
    protected abstract void onInitView();
    //在onInitData中加载本地数据
    protected abstract void onInitData();
    protected abstract void onAdapterLayout();
    protected abstract void onSetListener();
    protected abstract int getFragmentLayout();
    //是否需要下拉刷新数据
    protected void onRefreshData() {}
    //是否需要上拉加载更多数据
    protected void onLoadMoreData() {}
    //判断是否有必要加载网络数据
    protected void onLoadData() {}
    //对服务器返回的json数据进行解析
    protected void onParseJsonDataFromServer(Bean bean){}
    //对数据库缓存的json数据进行解析
    protected void onParseJsonDataFromCache(Bean bean){}
    //对更多数据进行解析
    protected void onParseMoreDateFromServer(Bean bean){}
    //对数据进行解析错误后的操作
    protected void onParseJsonError(){}
    //服务器请求开始
    protected void onNetTaskStart() {}
    //服务器请求结束
    protected void onNetTaskFinish(){}
    //处理需要重写的其他handler消息
    protected void onReceiveHandlerMsg(Message msg){};
    //注册BroadCast
    protected void onRegisterReceiver() {};
    //注销BroadCast
    protected void onUnRegisterReceiver() {};

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment.
     */
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment is detached are dropped, so no hook runs
            // without a host activity.
            if(!isAdded()) return;
            switch (msg.what) {
                case LoadData.MSG_DATA_FROM_CACHE:
                    onParseJsonDataFromCache((Bean)msg.obj);
                    break;
                case LoadData.MSG_DATA_FROM_SERVER:
                // A cache time-out is handled exactly like fresh server data and goes to the same
                // hook.
                case LoadData.MSG_DATA_FROM_CACHE_TIME_OUT:
                    onParseJsonDataFromServer((Bean)msg.obj);
                    break;
                case LoadData.MSG_DATA_FROM_SERVER_LOAD_MORE:
                    onParseMoreDateFromServer((Bean)msg.obj);
                    break;
                case LoadData.MSG_DATA_ERROR:
                    onParseJsonError();
                    break;
                case LoadData.MSG_DATA_START:
                    onNetTaskStart();
                    break;
                case LoadData.MSG_DATA_FINISH:
                    onNetTaskFinish();
                    break;
                default:
                    // Any other what code reaches onReceiveHandlerMsg, so subclass codes must not
                    // collide with the LoadData constants.
                    onReceiveHandlerMsg(msg);
                    break;
            }
        }

        ;
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        contentView = inflater.inflate(getFragmentLayout(),null);
        // The hooks run in this order so onInitData can use views found in onInitView, and
        // listeners and receivers are attached last.
        if(isAdded()){
            onInitView();    //布局实例化
            onInitData();    //数据初始化
            onAdapterLayout();
            onSetListener();
            onRegisterReceiver();
        }
        return contentView;
    }

    protected View findViewById(int id){
        // Returns null when called before onCreateView has inflated the layout.
        return contentView != null ? contentView.findViewById(id) : null;
    }

    @SuppressWarnings("unchecked")
    protected <T>T getView(Class<T>clz, int id){
        T t = null;
        if(contentView != null){
            // The cast is unchecked, so a wrong type only fails when the caller assigns the
            // result.
            t = (T) contentView.findViewById(id);
        }
        return t;
    }

    protected LoadDataRequest getAsyncRequest(Context context, String url, HttpType httpType, RequestParams params, LoadDataCallBack callback){
        return new LoadDataRequest(context,url,httpType,params,callback);
    }

    protected void onSaveJson(Bean bean){
        ((CrafterApplication) context.getApplicationContext()).getManagerCache().onUpdate(bean);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same canonical-name key as onPageStart in onResume, so each start/end pair
        // matches.
        MobclickAgent.onPageEnd(getClass().getCanonicalName()); //页面统计 必须调用onPageEnd在onPause()方法中
        LogUtil.i("UM", "onPause"+getClass().getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getCanonicalName()); //页面统计 统计页面
        LogUtil.i("UM", "onResume"+getClass().getCanonicalName());
    }



    @Override
    public void onDestroyView() {
    	// An exception from clearing the handler or unregistering is printed and swallowed, so
    	// super.onDestroyView still runs.
    	try {
    		if(handler != null){
                // A null token removes every pending message and callback, so no queued load
                // result reaches a hook after the view is gone.
                handler.removeCallbacksAndMessages(null);
            }
            onUnRegisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	super.onDestroyView();
    }

    /**
     * Returns the local filename only for a successful download; it returns null when the cursor
     * is null, when no row matches, or for any other status, e.g. STATUS_RUNNING.
     */
    public String getUriForDownloadedFile(long downloadId) {
    // only return Uris for finished downloads
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        DownloadManager mDownloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = null;
        String fileString = null;
        try {
        	cursor = mDownloadManager.query(query);
        	if (cursor == null) {
        		return null;
        	}
        	if (cursor.moveToFirst()) {
        		int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
        		if (DownloadManager.STATUS_SUCCESSFUL == status) {
        			fileString = cursor
        					.getString(cursor
        							.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_FILENAME));
        			return fileString;
        		}
        	}
        	return null;
        	
        } finally {
        	// The finally block closes the cursor on every return path, including the early null
        	// returns.
        	if (cursor != null) {
                cursor.close();
                
            }
        }
    }
}
