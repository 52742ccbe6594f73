/*
 * Runs a keyword search screen where the typed text is submitted by the keyboard's search action
 * or by the search button, and both paths go through onSearch. onSearch trims the text, skips
 * empty input, swaps the search button for a progress bar, hides the keyboard and posts the
 * keyword to the search endpoint. A parsed response with status 1 goes to onResult, which hides
 * the tip view, reveals the list and hands the rows and keyword to the adapter; any other outcome
 * shows a toast. Shake feedback is registered while the screen is resumed and removed when it
 * pauses.
 */
package com.selbemex.crafter.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterActSearch;
import com.selbemex.crafter.bean.receive.BeanSearchParent;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import org.apache.http.Header;

/**
 * Description：搜索页
 */
public class ActivitySearch extends BaseActivity {

    /**
     * Source of the keyword; onInitView sets its keyboard to offer a search action.
     */
    private EditText editText = null;

    private View search = null;
    private View clear = null;
    private View emptyView = null;
    private ImageView iv_voice;
    private ListView listview = null;
    private AdapterActSearch adapter=null;
    /**
     * Shown before any result; onResult hides it once a search succeeds.
     */
    private View tipView=null;
    private ProgressBar progressBar=null;
    /**
     * Container of the result list, kept GONE until the first successful search reaches onResult.
     */
    private View contentView=null;
    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_search;
    }

    @Override
    protected void onInitView() {
        contentView=findViewById(R.id.fl_activity_search_list);
        contentView.setVisibility(View.GONE);
        progressBar=(ProgressBar) findViewById(R.id.progress_search);
        tipView=findViewById(R.id.ll_search_tip_view);
        iv_voice = (ImageView)findViewById(R.id.img_search_icon);
        editText = (EditText) findViewById(R.id.edit_search_input);
        // Makes the keyboard offer a search key, whose action the editor listener in onSetListener
        // forwards to onSearch.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search = findViewById(R.id.text_search_search);
        clear = findViewById(R.id.img_search_cancel);

        emptyView = findViewById(R.id.text_search_list_empty);
        listview = (ListView) findViewById(R.id.list_search);
        // Starts with no data; rows arrive later through onUpdate in onResult.
        adapter=new AdapterActSearch(this,null);
        listview.setAdapter(adapter);
        // The ListView shows emptyView whenever the adapter reports no rows, such as after a
        // search that matched nothing.
        listview.setEmptyView(emptyView);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {
        clear.setOnClickListener(this);
        search.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(EditorInfo.IME_ACTION_SEARCH==actionId){
                    onSearch();
                }
                // Returns true for every action id, so the editor consumes all of them, not just
                // the search one.
                return true;
            }
        });

    }
    /**
     * 进行搜索
     */
    private void onSearch(){
        // Captured as final so the callback hands onResult the keyword that was sent, even if the
        // field changes while the request is in flight.
        final String keyword=editText.getText().toString().trim();
        // Empty or whitespace-only input, such as two spaces, trims to empty and sends nothing, so
        // the button stays visible.
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        onShowProgrss(true);
        InputManagerUtil.collapseSoftInputMethod(mContext,editText);
        RequestParams params=new RequestParams();
        params.put("keyword",keyword);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.SEARCH, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG,responseString);
                // Progress is reset before parsing so every return path below leaves the search
                // button visible again.
                onShowProgrss(false);
                BeanSearchParent searchParent=JsonParseUtil.parseBean(responseString, BeanSearchParent.class);
                if(searchParent==null){
                    ToastUtil.showDataParseFailed(mContext);
                    return;
                }
                // Only status 1 counts as success; any other status shows the server's info text
                // instead.
                if(searchParent.getStatus()!=1){
                    ToastUtil.show(mContext, searchParent.getInfo());
                    return;
                }
                onResult(searchParent,keyword);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                onShowProgrss(false);
                ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
            }
        });
    }
    private void onResult(BeanSearchParent parent,String keyword){
        // The tip and the list swap only on success, so a failed search leaves the screen as it
        // was.
        tipView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // With no data the adapter just redraws what it already holds, so earlier results stay on
        // screen.
        if(parent.getData()==null){
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.onUpdate(parent.getData(),keyword);
    }

    /**
     * 控制搜索框中的图标展示 搜索和 progressbar
     * @param isShowProgress true 显示progressbar false显示图标
     */
    private void onShowProgrss(boolean isShowProgress){
        if(isShowProgress) {
            // INVISIBLE rather than GONE keeps each view's space, so the input row does not shift
            // while the two trade places.
            search.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }else {
            search.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_search_cancel) {
            // Clearing the text does not touch the results already shown.
            editText.setText("");

        } else if (id == R.id.text_search_search) {
            onSearch();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(ActivitySearch.this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
