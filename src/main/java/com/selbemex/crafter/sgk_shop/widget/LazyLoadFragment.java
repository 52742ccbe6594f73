/*
 * A base fragment that inflates a subclass layout and runs the subclass setup hooks in a fixed
 * order. It calls lazyLoad only once the view exists and the fragment is marked visible to the
 * user. onCreateView and setUserVisibleHint both go through isCanLoadData, because the visibility
 * hint can arrive before or after the view is built. isInit and isLoad carry that state between
 * them and are reset in onDestroyView. Load results arrive as Handler messages, which are
 * dispatched to overridable hooks by their what value. onResume and onPause report page start and
 * end to MobclickAgent under the class's canonical name.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

/**
 * 懒加载Fragment
 */
public abstract class LazyLoadFragment extends RxFragment implements View.OnClickListener {

    /**
     * Taken from the runtime subclass. getCanonicalName returns null for anonymous or local
     * subclasses.
     */
    protected final String TAG = this.getClass().getCanonicalName();
    /**
     * Set from getActivity() in onCreateView. onSaveJson and getUriForDownloadedFile dereference
     * it, so both need the view to have been created.
     */
    protected Context context;
    protected View contentView;

    /**
     * isInit becomes true once the view is inflated and initialised and goes back to false in onDestroyView.
     * isCanLoadData does nothing until it is true.
     */
    protected boolean isInit = false;
    /**
     * True once lazyLoad has run for the current view. Its only effect is to decide whether
     * stopLoad runs when the fragment becomes hidden.
     */
    protected boolean isLoad = false;

    /**
     * 按消息的what分发:9002开始请求,9003请求完成,9001/9005服务器数据,9006更多数据,9000缓存数据,9111解析错误
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment is detached are dropped, so no hook runs
            // without an activity.
            if (isAdded()) {
                switch (msg.what) {
                    case LoadData.MSG_DATA_START:
                        onNetTaskStart();
                        break;
                    case LoadData.MSG_DATA_FINISH:
                        onNetTaskFinish();
                        break;
                    case LoadData.MSG_DATA_FROM_SERVER:
                    // A cache time-out message falls through and is handled exactly like fresh
                    // server data.
                    case LoadData.MSG_DATA_FROM_CACHE_TIME_OUT:
                        // For these cases the sender must put a Bean in msg.obj, or the cast
                        // throws.
                        onParseJsonDataFromServer((Bean) msg.obj);
                        break;
                    case LoadData.MSG_DATA_FROM_SERVER_LOAD_MORE:
                        onParseMoreDateFromServer((Bean) msg.obj);
                        break;
                    case LoadData.MSG_DATA_FROM_CACHE:
                        onParseJsonDataFromCache((Bean) msg.obj);
                        break;
                    case LoadData.MSG_DATA_ERROR:
                        onParseJsonError();
                        break;
                    default:
                        // Any what value not listed above goes to onReceiveHandlerMsg, so
                        // subclasses can define messages of their own.
                        onReceiveHandlerMsg(msg);
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract int getFragmentLayout();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        // With a null root, the layout's own root layout parameters are not applied from a parent.
        contentView = inflater.inflate(getFragmentLayout(), null);

        /**这里不一定非要return初始化的view,也可以onCreateView里面直接处理UI,不过这样需要
         * 使用懒加载的Fragment,需要在之后的生命周期中判断initView是否为空,为空则不处理**/
        if (isAdded()){
            // If the fragment is not attached, all five setup hooks are skipped, but isInit is
            // still set below.
            onInitView();
            onInitData();
            onAdapterLayout();
            onSetListener();
            onRegisterReceiver();
        }

        // Set only after onInitView, so lazyLoad never runs on views a subclass has not found yet.
        isInit = true;
        /**初始化的时候去加载数据**/
        isCanLoadData();

        return contentView;
    }

    /**
     * 注册接收广播与EventBus消息
     */
    protected void onRegisterReceiver() {

    }

    /**
     * 解除接收广播与EventBus消息
     */
    protected void onUnRegisterReceiver() {

    }

    protected abstract void onInitView();

    protected abstract void onInitData();

    protected abstract void onAdapterLayout();

    protected abstract void onSetListener();

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Under a ViewPager this can be called before onCreateView. isCanLoadData then returns
        // early, and onCreateView repeats the check once the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        /**这里需要判断initView是否初始化，不初始化就会报空**/
        isCanLoadData();
    }

    private void isCanLoadData() {
        /**不能加载数据,直接返回**/
        if (!isInit) {
            return;
        }
        /**1、isVisibleToUser 判断是否可见,可见的时候才去加载相关的数据
         *
         * **/

        if (getUserVisibleHint()) {
            // lazyLoad runs every time the check passes while visible, not only the first time.
            // The sequence is visible then load, hidden then stopLoad, visible again then load
            // again.
            lazyLoad();
            isLoad = true;
        } else {
            // stopLoad only follows a load, so hiding a fragment that never loaded does nothing.
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * 稍微进行一些限制，只有对用户可见时加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 停止加载数据时调用
     */
    protected void stopLoad() {
    }

    /**
     * findViewById
     *
     * @param id R.id.xxx
     * @return View
     */
    protected View findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    /**
     * 根据id获取view转换类型
     *
     * @param clazz 转换的类
     * @param id    id
     * @param <T>   转换的类
     * @return aClass
     */
    protected <T> T getView(Class<T> clazz, int id) {
        // clazz only fixes T. The cast is unchecked, so a wrong type fails with ClassCastException
        // where the result is assigned.
        return contentView != null ? (T) contentView.findViewById(id) : null;
    }

    /**
     * 请求网络数据
     *
     * @param context
     * @param url
     * @param type
     * @param params
     * @param callBack
     * @return
     */
    protected LoadDataRequest getAsyncRequest(Context context, String url, HttpType type, RequestParams params, LoadDataCallBack callBack) {
        return new LoadDataRequest(context, url, type, params, callBack);
    }

    protected void onLoadData() {

    }

    protected void onRefreshData() {

    }

    protected void onLoadMoreData() {

    }

    /**
     * 获取网络数据_ 开始网络请求
     */
    protected void onNetTaskStart() {

    }

    /**
     * 获取网络数据_ 网络请求完成了
     */
    protected void onNetTaskFinish() {
    }

    /**
     * 解析服务器端数据_ 更新UI,在这里正确的给UI赋值
     *
     * @param bean
     */
    protected void onParseJsonDataFromServer(Bean bean) {

    }

    /**
     * 解析刷新的数据
     *
     * @param Bean
     */
    protected void onParseMoreDateFromServer(Bean Bean) {

    }

    /**
     * 解析本地缓存数据_ 更新UI,给UI赋值,跟onParseJsonDataFromServer 对应,加载顺序不定
     *
     * @param bean
     */
    protected void onParseJsonDataFromCache(Bean bean) {

    }

    /**
     * Json的解析发生错误时,一般不会轻易的走,一般在bean在formJsonObject 解析错误
     */
    protected void onParseJsonError() {
    }

    /**
     * 接收到handler的内容
     */
    protected void onReceiveHandlerMsg(Message msg) {
    }

    /**
     * 保存Json数据_缓存json啦
     *
     * @param bean
     */
    protected void onSaveJson(Bean bean) {
        ((CrafterApplication) context.getApplicationContext()).getManagerCache().onUpdate(bean);
        return;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end pairs with onPageStart in onResume, and both use the same canonical name as the
        // key.
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
        LogUtil.i("UM", "onPause" + getClass().getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getCanonicalName());
        LogUtil.i("UM", "onResume" + getClass().getCanonicalName());
    }

    @Override
    public void onDestroyView() {
        try {
            if (handler != null) {
                // Pending messages are cleared so that no parse or progress hook runs against a
                // destroyed view.
                handler.removeCallbacksAndMessages(null);
            }
            onUnRegisterReceiver();
            // Resetting both flags makes a recreated view run its setup again and load afresh the
            // next time it is visible.
            isInit = false;
            isLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept outside the try, so it runs even if onUnRegisterReceiver throws.
        super.onDestroyView();
    }

    /**
     * Returns the local file path recorded for the download id. It returns null when the query
     * gives no cursor, no row, or a status other than successful.
     */
    public String getUriForDownloadedFile(long id) {
        String filename = null;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            c = manager.query(query);
            if (c == null) {
                return filename;
            }
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    filename = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_FILENAME));
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return and any exception
            // from getColumnIndexOrThrow.
            if (c != null) {
                c.close();
            }
        }
        return filename;
    }
}
