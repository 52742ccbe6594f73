/*
 * Turns the four LoadDataHandler callbacks into Messages posted to a Handler, so whichever thread
 * reports a result, the subclass hooks run on the thread whose Looper the callback was created on.
 * Each interface method maps to a what code through a send method. DataHandler receives the
 * Message and calls handleMsg, which dispatches by code to one of the abstract on... hooks.
 * Network failure and general load error both end in onLoadDataFailed.
 */
package com.selbemex.crafter.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selbemex.crafter.interfaces.LoadDataHandler;

/**
 * @ClassName: LoadDataCallBack
 * @Description: 负责处理数据
 */
public abstract class LoadDataCallBack implements LoadDataHandler {

    /**
     * 网络数据请求成功
     */
    private static final int DATA_FROM_NET_SUCCESS  = 0;
    /**
     * 网络请求出现错误
     */
    private static final int DATA_FROM_NET_FAILED   = 1;
    /**
     * 从数据读取数据，需要刷新
     */
    private static final int DATA_FROM_DB_NEED_REFRESH   = 2;

    /**
     * 从数据读取数据，从数据库读取的数据不需要刷新
     */
    private static final int DATA_FROM_DB_DOT_REFRESH   = 3;
    /**
     * 整个数据加载过程出现错误
     */
    private static final int DATA_LOAD_ERROR   = 4;
    /**
     * Created once in the constructor; its Looper decides which thread runs the abstract hooks.
     */
    private Handler handler;

    public LoadDataCallBack(){
        // A Handler built with no Looper argument binds to the current thread's Looper, so the
        // callback must be constructed on a thread that has one, such as the main thread, or the
        // Handler constructor throws.
        handler = new DataHandler(this);
        Looper.myLooper();

    }

    /**
     * 处理Message
     * @param msg
     */
    protected void handleMsg(Message msg) {
        // msg.obj is cast to String for every code; codes outside 0 to 4 fall through the switch
        // and are ignored.
        switch (msg.what){
            case DATA_FROM_NET_SUCCESS:
                onDataFromNetSuccess((String) msg.obj);
                break;
            case DATA_FROM_NET_FAILED:
                onLoadDataFailed((String) msg.obj);
                break;
            case DATA_FROM_DB_NEED_REFRESH:
                onDataFromDBNeedRefresh((String) msg.obj);
                break;
            case DATA_FROM_DB_DOT_REFRESH:
                onDataFromDBNotRefresh((String) msg.obj);
                break;
            case DATA_LOAD_ERROR:
                onLoadDataFailed((String) msg.obj);
                break;
        }
    }

    protected void sendMessage(Message message){
        handler.sendMessage(message);
    }

    protected Message obtainMessage(int what, String obj){
        Message message;
        if(handler == null){
            message = Message.obtain();
            if(message!=null){
                message.what = what;
                message.obj = obj;
            }
        }else {
            // Message.obtain with a handler sets the message's target, reusing a pooled Message
            // when one is free.
            message = Message.obtain(handler, what, obj);
        }
        return message;
    }

    /**
     * 发送获得网络数据成功
     * @param data
     */
    public final void sendNetSuccessMsg(String data){
        Message message = obtainMessage(DATA_FROM_NET_SUCCESS, data);
        sendMessage(message);
    }

    /**
     * 发送请求网络数据失败消息
     * @param data
     */
    public final void sendNetFailedSmg(String data){
        Message message = obtainMessage(DATA_FROM_NET_FAILED, data);
        sendMessage(message);
    }

    /**
     * 从DB获取的数据需要刷新
     * @param data
     */
    public final void sendDBNeedRefresh(String data){
        Message message = obtainMessage(DATA_FROM_DB_NEED_REFRESH, data);
        sendMessage(message);
    }
    /**
     * 从DB获取的数据不需要刷新
     * @param data
     */
    public final void sendDBDontRefresh(String data){
        Message message = obtainMessage(DATA_FROM_DB_DOT_REFRESH, data);
        sendMessage(message);
    }

    /**
     * 发送全局数据请求Error
     * @param data
     */
    public final void sendError(String data){
        Message message = obtainMessage(DATA_LOAD_ERROR, data);
        sendMessage(message);
    }

    /**
     * The four interface methods may be called from worker threads, and each only enqueues a
     * message; for example, loadDataFailed sends DATA_LOAD_ERROR, which later reaches
     * onLoadDataFailed on the Handler's thread.
     */
    @Override
    public void loadDataFromNetSuccess(String data) {
        sendNetSuccessMsg(data);
    }

    @Override
    public void loadDataFromDBNotRefresh(String data) {
        sendDBDontRefresh(data);
    }

    @Override
    public void loadDataFromDBNeedRefresh(String data) {
        sendDBNeedRefresh(data);
    }

    @Override
    public void loadDataFailed(String msg) {
        sendError(msg);
    }

    /**
     *  网络数据请求成功
     * @param data 网络返回的数据源
     */
    protected abstract void onDataFromNetSuccess(String data);

    /**
     * 从DB中加载数据，需要刷新
     * @param data 从DB读取的数据
     */
    protected abstract void onDataFromDBNeedRefresh(String data);

    /**
     * 从DB中加载数据，不需要刷新
     * @param data 从DB读取的数据
     */
    protected abstract void onDataFromDBNotRefresh(String data);

    /**
     * 加载数据失败
     * @param msg  错误信息
     */
    protected abstract void onLoadDataFailed(String msg);

    /**
     * Static nested class holding the callback in a field; handleMessage forwards every message to
     * handleMsg after the base Handler's own handling.
     */
    private static class DataHandler extends Handler{

        private LoadDataCallBack callBack;
        DataHandler(LoadDataCallBack callBack2){
            this.callBack = callBack2;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            callBack.handleMsg(msg);
        }
    }

}
