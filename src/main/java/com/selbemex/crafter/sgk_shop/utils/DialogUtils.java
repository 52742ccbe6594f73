/*
 * Builds and shows four kinds of modal dialog over an Activity: a bottom sheet for choosing a
 * product spec and quantity, a bottom sheet holding a web page, a centred notice and a cancel-task
 * prompt. Each method inflates the caller's layout, shows the dialog, replaces the window content
 * with that view and then sizes the window. The layout passed in must therefore contain the view
 * ids the method looks up. Results reach the caller only through the listener interfaces when the
 * user confirms; closing or tapping outside just dismisses. The web-page dialog first copies one
 * cookie from the HTTP client's cookie store into the WebView cookie manager through setCookie.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.parttime.SkuAdapter;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualPartTimeBean;
import com.selbemex.crafter.sgk_shop.interfaces.BottomDialogListener;
import com.selbemex.crafter.sgk_shop.interfaces.CancelTaskListener;
import com.selbemex.crafter.sgk_shop.interfaces.DialogListener;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.List;

/**
 * Has only static methods and no fields; each dialog's changing state lives in local arrays
 * captured by its own listeners.
 */
public class DialogUtils {

    /**
     * 初始化弹窗
     */
    public static void initBottomDialog(Activity mActivity, String img,String price,String stock,ManualPartTimeBean manualPartTimeBeanCopy,
                                        List<ManualPartTimeBean.SkuDTO> skuList, String pid, BottomDialogListener listener, int mLayoutRes){
        // Single-element arrays let the lambdas and the anonymous listener below change these
        // values, which plain captured locals could not; isClick[0] gates the confirm button and
        // follows the stock of the last shown choice.
        boolean[] isClick = new boolean[]{true};  //是否可以下单
        int[] pos = new int[]{1}; //购买数量
        // Holds the chosen value name for each spec group, indexed by the group's position in
        // skuList; groups with no choice stay null and are skipped when the summary is joined.
        String[] array = new String[skuList.size()];
        // skustr[0] is the joined selection, e.g. "Red" in group 0 and "L" in group 1 give
        // "Red;L"; this string is what onSure receives.
        String[] skustr = new String[]{""};
        //弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View v = LayoutInflater.from(mActivity).inflate(mLayoutRes, null);
        final AlertDialog dialog = builder.create();
        // The window content is replaced only after show(), so the inflated view takes the place
        // of the AlertDialog's own layout, which is set up when the dialog is shown.
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        dialog.getWindow().setAttributes(params);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // A minimum width of the full screen width in pixels, together with the MATCH_PARENT
        // width, makes the sheet span edge to edge.
        dialog.getWindow().getDecorView().setMinimumWidth(screenWidth);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.GREEN);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Height is 600dp converted to pixels for this screen's density; the BOTTOM gravity set
        // below anchors the sheet to the screen's lower edge.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mActivity, 600));
        // This replaces the decor background colour set a few lines above, so only the layout's
        // own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ImageView img_img = v.findViewById(R.id.img_img);
        TextView tv_price = v.findViewById(R.id.tv_price);
        TextView tv_stock = v.findViewById(R.id.tv_stock);
        TextView tv_reduce = v.findViewById(R.id.tv_reduce);
        TextView tv_quantity = v.findViewById(R.id.tv_quantity);
        TextView tv_add = v.findViewById(R.id.tv_add);
        TextView tv_sure = v.findViewById(R.id.tv_sure);
        TextView tv_reward = v.findViewById(R.id.tv_reward);
        TextView tv_selected = v.findViewById(R.id.tv_selected);
        TextView tv_hint1 = v.findViewById(R.id.tv_hint1);
        TextView txt_close = v.findViewById(R.id.txt_close);
        RecyclerView recyclerSku = v.findViewById(R.id.recycler_sku);

        String priceStr = "￥" + price;
        // The span passed to changTvSize starts at index 1, after the currency sign, and runs to
        // the end, with 14 as the size argument; e.g. "￥12.5" covers "12.5".
        tv_price.setText(Utils.changTvSize(priceStr,1,priceStr.length(),14));
        tv_stock.setText(mActivity.getString(R.string.part_time_in_stock,stock));
        // Integer.valueOf throws NumberFormatException for null or non-numeric stock, so callers
        // must pass a whole number; a positive count enables confirm, while zero or less disables
        // it and switches the button to the out-of-stock label and the bbb colour.
        if(Integer.valueOf(stock) > 0){
            isClick[0] = true;
            tv_sure.setText("确定");
            tv_sure.setBackgroundColor(mActivity.getResources().getColor(R.color.colorEE));
        }else{
            isClick[0] = false;
            tv_sure.setText("库存不足");
            tv_sure.setBackgroundColor(mActivity.getResources().getColor(R.color.bbb));
        }
        //网络照片
        Integer imgRes = 0;
        Boolean isUrl = true;
        Boolean isCircle = false;
        int radious = 0;
        // The product image is loaded as a URL through the rounded-corner path with radius 0.
        GlideUtil.loadImgCircularOrRoundedCorners(mActivity,img,imgRes,
                isUrl,isCircle,radious,img_img);
        SkuAdapter adapter = new SkuAdapter(skuList);
        recyclerSku.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerSku.setAdapter(adapter);
        // Runs on each tap of a spec value, where parentPosition is the spec group and
        // childPosition the value inside it. It makes that value the only selected one in its
        // group, rebuilds the summary, and once the ";"-split parts match the group count, looks
        // up the matching SKU entry to show its price, stock and reward.
        SkuAdapter.OnItemClickListener itemClickListener = new SkuAdapter.OnItemClickListener() {
            @Override
            public void onitemClickListener(View v, int parentPosition, int childPosition, int position) {
                // Single choice per group: the tapped index is marked selected and its name stored
                // for the group, and every other value in that group is cleared.
                for(int i = 0; i < skuList.get(parentPosition).getSkuList().size(); i++){
                    if(i == childPosition){
                        array[parentPosition] = "";
                        skuList.get(parentPosition).getSkuList().get(childPosition).setSelected(true);
                        array[parentPosition] = skuList.get(parentPosition).getSkuList().get(childPosition).getName();
                    }else {
                        skuList.get(parentPosition).getSkuList().get(i).setSelected(false);
                    }
                }
                // Pushes the changed selection flags back to the adapter so the list redraws.
                adapter.setNewData(skuList);
                skustr[0] = "";
                // Joins chosen names in group order, skipping null groups. The ";" separator is
                // added only when group 0 holds a non-empty name, so with group 0 unchosen, names
                // for groups 1 and 2 of "A" and "B" give "AB". That string splits into one part,
                // so with several groups the lookup below does not run.
                for(int i = 0; i < array.length; i++){
                    if(array[i] != null){
                        if(i == 0){
                            skustr[0] = skustr[0]  + array[i];
                        }else {
                            if(!TextUtils.isEmpty(array[0])){
                                skustr[0] = skustr[0] +";"+ array[i];
                            }else {
                                skustr[0] = skustr[0] + array[i];
                            }
                        }
                    }
                }
                tv_selected.setText(mActivity.getString(R.string.part_time_selected,skustr[0]));
                tv_hint1.setText("");
                // getSku().size() is taken as the number of spec groups; the price, stock and
                // reward refresh only when the ";"-split count equals it, otherwise only the
                // summary and hint change.
                if(manualPartTimeBeanCopy.getSku().size() == skustr[0].split(";").length){
                    // No separator means one group: the chosen name is matched against every
                    // sku_info entry's v_name across all sku_list entries.
                    if(!skustr[0].contains(";")){ //只有一组规格
                        String skuId = "";
                        for(int i = 0;i < manualPartTimeBeanCopy.getSku_list().size(); i++){
                            for(int j = 0; j < manualPartTimeBeanCopy.getSku_list().get(i).getSku_info().size(); j++){
                                if(skustr[0].equals(manualPartTimeBeanCopy.getSku_list().get(i).getSku_info().get(j).getV_name())){
                                    // += concatenates, so a name that occurs in several entries
                                    // joins all their v_ids into one string.
                                    skuId += manualPartTimeBeanCopy.getSku_list().get(i).getSku_info().get(j).getV_id();
                                }
                            }
                        }
                        String pirce = "";
                        int stock = 0;
                        String reward = "";
                        // Takes the first sku_list entry whose v_id equals the built id; if none
                        // matches, price stays empty and stock stays 0, which disables confirm
                        // below.
                        for(int i = 0; i < manualPartTimeBeanCopy.getSku_list().size(); i++){
                            if(skuId.equals(manualPartTimeBeanCopy.getSku_list().get(i).getV_id())){
                                pirce = manualPartTimeBeanCopy.getSku_list().get(i).getPrice();
                                stock = manualPartTimeBeanCopy.getSku_list().get(i).getStock();
                                reward = manualPartTimeBeanCopy.getSku_list().get(i).getReward();
                                break;
                            }
                        }
                        String priceStr = "￥" + pirce;
                        tv_reward.setText(mActivity.getString(R.string.part_time_recovery_price,reward));
                        tv_price.setText(Utils.changTvSize(priceStr,1,priceStr.length(),14));
                        tv_stock.setText(mActivity.getString(R.string.part_time_in_stock,String.valueOf(stock)));
                        // Same stock gate as the initial check, now using the chosen SKU's stock.
                        if(stock > 0){
                            isClick[0] = true;
                            tv_sure.setText("确定");
                            tv_sure.setBackgroundColor(mActivity.getResources().getColor(R.color.colorEE));
                        }else{
                            isClick[0] = false;
                            tv_sure.setText("库存不足");
                            tv_sure.setBackgroundColor(mActivity.getResources().getColor(R.color.bbb));
                        }
                    }else {
                        //多组规格
                        String[] str = skustr[0].split(";");
                        if(str.length == manualPartTimeBeanCopy.getSku().size()){
                            String skuId = "";
                            // Builds skuId from each chosen name's v_id in group order, joined by
                            // "_": e.g. "Red" with id 3 and "L" with id 7 give "3_7", which is
                            // then compared with each sku_list entry's v_id.
                            for(int i = 0; i < str.length; i++){
                                for(int j = 0; j < manualPartTimeBeanCopy.getSku_list().size(); j++){
                                    for(int k = 0; k < manualPartTimeBeanCopy.getSku_list().get(j).getSku_info().size(); k++){
                                        if(str[i].equals(manualPartTimeBeanCopy.getSku_list().get(j).getSku_info().get(k).getV_name())){
                                            // The separator goes before every id except the first
                                            // group's.
                                            if(i == 0){
                                                skuId += manualPartTimeBeanCopy.getSku_list().get(j).getSku_info().get(k).getV_id();
                                            }else {
                                                skuId += "_"+manualPartTimeBeanCopy.getSku_list().get(j).getSku_info().get(k).getV_id();
                                            }
                                            // Blanking the name after its first match stops later
                                            // sku_info entries with the same non-empty name from
                                            // adding a second id for this group.
                                            str[i] = "";
                                        }
                                    }
                                }
                            }
                            String pirce = "";
                            int stock = 0;
                            String reward = "";
                            // Same first-match lookup as the single-group branch; with no match,
                            // stock 0 disables confirm.
                            for(int i = 0; i < manualPartTimeBeanCopy.getSku_list().size(); i++){
                                if(skuId.equals(manualPartTimeBeanCopy.getSku_list().get(i).getV_id())){
                                    pirce = manualPartTimeBeanCopy.getSku_list().get(i).getPrice();
                                    stock = manualPartTimeBeanCopy.getSku_list().get(i).getStock();
                                    reward = manualPartTimeBeanCopy.getSku_list().get(i).getReward();
                                    break;
                                }
                            }
                            String priceStr = "￥" + pirce;
                            tv_reward.setText(mActivity.getString(R.string.part_time_recovery_price,reward));
                            tv_price.setText(Utils.changTvSize(priceStr,1,priceStr.length(),14));
                            tv_stock.setText(mActivity.getString(R.string.part_time_in_stock,String.valueOf(stock)));

                            if(stock > 0){
                                isClick[0] = true;
                                tv_sure.setText("确定");
                                tv_sure.setBackgroundColor(mActivity.getResources().getColor(R.color.colorEE));
                            }else{
                                isClick[0] = false;
                                tv_sure.setText("库存不足");
                                tv_sure.setBackgroundColor(mActivity.getResources().getColor(R.color.bbb));
                            }
                        }
                    }
                }
            }
        };
        adapter.setOnItemClickLIistener(itemClickListener);
        txt_close.setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        // Quantity starts at 1 each time the dialog opens.
        String quantity = String.valueOf(pos[0]);
        tv_quantity.setText(quantity);
        tv_add.setOnClickListener(v1 -> {
            pos[0] ++;
            tv_quantity.setText(String.valueOf(pos[0]));
        });
        tv_reduce.setOnClickListener(v1 -> {
            // The count never drops below 1; a tap at 1 is ignored.
            if(pos[0] > 1){
                pos[0] --;
                tv_quantity.setText(String.valueOf(pos[0]));
            }
        });
        // isClick[0] holds the result of the most recent stock check, from the initial stock or
        // from the last complete selection.
        tv_sure.setOnClickListener(v1 -> {
            if(isClick[0]){
                // Same group-count test as the click handler, plus a non-empty spec: the order goes
                // through only when a spec is chosen and the number of ";"-split parts equals the
                // number of spec groups; otherwise a hint toast is shown.
                if(!TextUtils.isEmpty(skustr[0]) && manualPartTimeBeanCopy.getSku().size() == skustr[0].split(";").length){
                    // The listener gets the quantity and the ";"-joined value names, not the built
                    // SKU id.
                    listener.onSure(pos[0],skustr[0]);
                    dialog.dismiss();
                }else {
                    ToastUtil.showAtCenter(mActivity,mActivity.getString(R.string.hint4));
                }
            }else {
                ToastUtil.show(mActivity,"库存不足");
            }
        });
    }

    /**
     * 初始化协作声明弹窗
     */
    public static void initCooperationAgreementDialog(Activity activity, String url,int mLayoutRes){

        //弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Uses the same full-width, 600dp bottom-sheet setup as initBottomDialog, but holds a
        // WebView that loads url; its only button dismisses without a callback.
        View v = LayoutInflater.from(activity).inflate(mLayoutRes, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        dialog.getWindow().setAttributes(params);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        dialog.getWindow().getDecorView().setMinimumWidth(screenWidth);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.GREEN);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 600));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        WebView wv_cooperation = v.findViewById(R.id.wv_cooperation);
        TextView tv_sure = v.findViewById(R.id.tv_sure);

        tv_sure.setOnClickListener(v1 -> {
            dialog.dismiss();
        });

        // setMixedContentMode exists from API 21; NEVER_ALLOW stops an https page from loading
        // http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            wv_cooperation.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        WebSettings webSettings = wv_cooperation.getSettings();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //是否显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //启用或禁用数据库
        webSettings.setDatabaseEnabled(true);
        //设置启用或禁用DOM存储 API
        webSettings.setDomStorageEnabled(true);
        //获得焦点
        wv_cooperation.requestFocus();
        // The cookie is copied before the loadUrl at the end of the method, so the first page
        // request can carry it.
        setCookie(url,activity);
        wv_cooperation.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel(); // 证书无效时停止加载
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView; returning true marks the navigation as
                // handled here.
                view.loadUrl(url);
                return true;
            }

        });

        // The page loads only when url passes the non-empty check; otherwise the WebView stays
        // blank.
        if (!TextUtil.isEmpty(url)) {
            wv_cooperation.loadUrl(url);
        }
    }

    /**
     * Copies at most one cookie, the first one named sgkv3_uid, from the shared HTTP client cookie
     * store into the WebView CookieManager for url as a "name=value" string. With an empty store
     * nothing is set and no sync runs.
     */
    public static void setCookie(String url,Activity activity) {
        List<org.apache.http.cookie.Cookie> cookies = AsyncHttpUtil.getCookieStore().getCookies();
        if (!cookies.isEmpty()) {
            // createInstance must run before the CookieSyncManager.getInstance() call used for the
            // sync at the end, since getInstance throws if no instance exists.
            CookieSyncManager.createInstance(activity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (int i = 0; i < cookies.size(); i++) {
                org.apache.http.cookie.Cookie cookie = cookies.get(i);
                String cookieName = cookie.getName();
                if(cookie.getName().equals("sgkv3_uid")){
                    String cookieValue = cookie.getValue();
                    String cookieString = cookieName + "=" + cookieValue;
                    cookieManager.setCookie(url, cookieString);
                    // Only the cookie name is logged, not its value.
                    LogUtil.i("cookieString",cookieName);
                    // Stops at the first matching cookie, so any later one with the same name is
                    // ignored.
                    break;
                }

            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 初始化弹窗
     */
    public static void initDialog(Activity mActivity, String title, String hint, String btntxt, DialogListener listener, int mLayoutRes){
        //弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Shows a centred notice whose single button returns hint to the listener and then closes.
        View v = LayoutInflater.from(mActivity).inflate(mLayoutRes, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        dialog.getWindow().setAttributes(params);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        dialog.getWindow().getDecorView().setMinimumWidth(screenWidth);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Unlike the bottom sheets, this one is 280dp wide, wraps its content in height and sits
        // in the screen centre.
        dialog.getWindow().setLayout(DensityUtil.dp2px(mActivity, 280), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_hint = v.findViewById(R.id.tv_hint);
        TextView tv_sure = v.findViewById(R.id.tv_sure);
        tv_title.setText(title);
        tv_hint.setText(hint);
        tv_sure.setText(btntxt);
        tv_sure.setOnClickListener(v1 -> {
            // The hint text, not the title, is what the listener receives.
            listener.onSure(hint);
            dialog.dismiss();
        });
    }

    /**
     * 取消任务提醒
     * 点击请求退款时回调 1
     */
    public static void initCancelTask(Activity mActivity, CancelTaskListener listener, int mLayoutRes){
        //弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Shows a centred 280dp prompt with two buttons; only the refund button reports back.
        View v = LayoutInflater.from(mActivity).inflate(mLayoutRes, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        dialog.getWindow().setAttributes(params);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        dialog.getWindow().getDecorView().setMinimumWidth(screenWidth);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(DensityUtil.dp2px(mActivity, 280), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        TextView tv_request_refund = v.findViewById(R.id.tv_request_refund);
        TextView tv_continue = v.findViewById(R.id.tv_continue);
        tv_request_refund.setOnClickListener(v1->{
            // 1 is the only value sent; the continue button dismisses without calling the
            // listener.
            listener.onClick(1);
            dialog.dismiss();
        });
        tv_continue.setOnClickListener(v1 -> {
            dialog.dismiss();
        });
    }
}
