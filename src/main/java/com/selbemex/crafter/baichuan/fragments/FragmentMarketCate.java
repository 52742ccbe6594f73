/*
 * Shows one market category page: it reads a category id from the fragment arguments, fetches that
 * category's page with an HTTP GET, parses the JSON reply into a MarketCatePager bean and hands
 * its data to an adapter shown in a three-column grid RecyclerView. A loading view stays visible
 * while the request is pending. On error a failure view takes its place, and tapping it shows the
 * loading view again and repeats the same request. Views are looked up in onInitView, and both the
 * request callbacks and the retry listener read those fields, so onInitView has to run before
 * onInitData and onSetListener. The layout id, context and findViewById come through BaseFragment.
 */
package com.selbemex.crafter.baichuan.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.AdapterMarketCatePager;
import com.selbemex.crafter.baichuan.beans.product.MarketCatePager;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;

import org.apache.http.Header;

/**
 * Fragment for one category; the category id must arrive in the arguments bundle under the key
 * "cate_id" before onInitData runs.
 */
public class FragmentMarketCate extends BaseFragment {
    /**
     * Grid list that shows the parsed page; it has no adapter until the first successful,
     * non-empty response arrives.
     */
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    /**
     * Replaced with a new instance on every successful response, so a retry discards the adapter
     * built by an earlier load.
     */
    private AdapterMarketCatePager mAdapter;
    /**
     * Shown while a request is in flight; each callback hides it, whether the request succeeded or
     * failed.
     */
    private View mLoadingView;
    /**
     * Shown only by onFailure, and also acts as the retry button wired up in onSetListener.
     */
    private View mNetworkRequestFailed;

    //板块对应的页面数据
    String market_json = "{\"status\":200,\"info\":\"成功\",\"data\":{\"cateList\":[{\"cate_id\":\"303\",\"cate_name\":\"非遗馆\",\"cate_pic\":\"http:\\/\\/imgs.craftimages.example\\/goods\\/material_icon\\/category303.png\"},{\"cate_id\":\"302\",\"cate_name\":\"包包\",\"cate_pic\":\"http:\\/\\/imgs.craftimages.example\\/goods\\/material_icon\\/category302.png\"},{\"cate_id\":\"301\",\"cate_name\":\"服装饰品\",\"cate_pic\":\"http:\\/\\/imgs.craftimages.example\\/goods\\/material_icon\\/category301.png\"},{\"cate_id\":\"300\",\"cate_name\":\"海外馆\",\"cate_pic\":\"http:\\/\\/imgs.craftimages.example\\/goods\\/material_icon\\/category300.png\"},{\"cate_id\":\"299\",\"cate_name\":\"家具家居\",\"cate_pic\":\"http:\\/\\/imgs.craftimages.example\\/goods\\/material_icon\\/category299.png\"},{\"cate_id\":\"298\",\"cate_name\":\"手工护肤\",\"cate_pic\":\"http:\\/\\/imgs.craftimages.example\\/goods\\/material_icon\\/category298.png\"},{\"cate_id\":\"297\",\"cate_name\":\"手工美食\",\"cate_pic\":\"http:\\/\\/imgs.craftimages.example\\/goods\\/material_icon\\/category297.png\"},{\"cate_id\":\"296\",\"cate_name\":\"鞋靴\",\"cate_pic\":\"http:\\/\\/imgs.craftimages.example\\/goods\\/material_icon\\/category296.png\"}],\"advertising\":[{\"pic\":\"http:\\/\\/imgs.craftimages.example\\/Public\\/data\\/Advertinsing\\/1498447711_nefcbehpc3.png\",\"type\":\"shijiTopicInfo\",\"detail\":{\"url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1611&topic_type=shiji&funding_id=48\"}},{\"pic\":\"http:\\/\\/imgs.craftimages.example\\/Public\\/data\\/Advertinsing\\/1498447748_h5njtfhc67.png\",\"type\":\"shijiMaterialTopic\",\"detail\":{\"link_info\":\"77\"}},{\"pic\":\"http:\\/\\/imgs.craftimages.example\\/Public\\/data\\/Advertinsing\\/1498447798_isiwp3waea.png\",\"type\":\"store\",\"detail\":{\"url\":\"http:\\/\\/www.taobao.com\"}}],\"home_page_goods\":{\"baseInfo\":{\"title\":\"每日新品\"},\"goods\":[{\"num_iid\":\"41821885629\",\"open_iid\":\"41821885629\",\"title\":\"ORANGE皮具手工经典款原创文艺时尚真皮女包牛皮极简单肩斜挎女包\",\"picurl\":\"http:\\/\\/img3.tbcdn.cn\\/tfscom\\/i3\\/492063531\\/TB2SbZHvbJmpuFjSZFwXXaE4VXa_!!492063531.jpg\",\"sum\":\"116\",\"price\":\"165.00\",\"yh_price\":\"132.00\"},{\"num_iid\":\"27101056084\",\"open_iid\":\"27101056084\",\"title\":\"JOYDIVISION植鞣手工头层牛皮女包锥形单肩斜挎马鞍包女简约包包\",\"picurl\":\"http:\\/\\/img3.tbcdn.cn\\/tfscom\\/i1\\/381079337\\/TB2Pd_9XgJkpuFjSszcXXXfsFXa_!!381079337.jpg\",\"sum\":\"14\",\"price\":\"429.00\",\"yh_price\":\"429.00\"},{\"num_iid\":\"19805457341\",\"open_iid\":\"19805457341\",\"title\":\"JOYDIVISION真皮小方包女复古单肩简约小清新女包学生包包斜挎包\",\"picurl\":\"http:\\/\\/img3.tbcdn.cn\\/tfscom\\/i3\\/381079337\\/TB2rnVNgrlmpuFjSZFlXXbdQXXa_!!381079337.jpg\",\"sum\":\"21\",\"price\":\"460.00\",\"yh_price\":\"460.00\"},{\"num_iid\":\"549091221329\",\"open_iid\":\"549091221329\",\"title\":\"JOYDIVISION防水雾蜡皮牛皮复古经典简约手提包包单肩斜挎小方包\",\"picurl\":\"http:\\/\\/img3.tbcdn.cn\\/tfscom\\/i3\\/381079337\\/TB2zR5FiJhvOuFjSZFBXXcZgFXa_!!381079337.jpg\",\"sum\":\"9\",\"price\":\"399.00\",\"yh_price\":\"399.00\"},{\"num_iid\":\"549112654877\",\"open_iid\":\"549112654877\",\"title\":\"JOYDIVISION防水雾蜡皮真皮单肩简约tote斜跨手提托特包女大包\",\"picurl\":\"http:\\/\\/img2.tbcdn.cn\\/tfscom\\/i2\\/381079337\\/TB2zXOAo.hnpuFjSZFpXXcpuXXa_!!381079337.jpg\",\"sum\":\"11\",\"price\":\"449.00\",\"yh_price\":\"449.00\"},{\"num_iid\":\"42859917255\",\"open_iid\":\"42859917255\",\"title\":\"JOYDIVISION真皮单肩牛皮简约tote斜跨手提托特包女小清新大包\",\"picurl\":\"http:\\/\\/img1.tbcdn.cn\\/tfscom\\/i1\\/381079337\\/TB2ZfX3X4lmpuFjSZPfXXc9iXXa_!!381079337.jpg\",\"sum\":\"12\",\"price\":\"429.00\",\"yh_price\":\"429.00\"},{\"num_iid\":\"10560802404\",\"open_iid\":\"10560802404\",\"title\":\"JOYDIVISION真皮手工复古女包单肩迷你小方包女学生包包斜挎包\",\"picurl\":\"http:\\/\\/img1.tbcdn.cn\\/tfscom\\/i3\\/381079337\\/TB2JArmjHtlpuFjSspoXXbcDpXa_!!381079337.jpg\",\"sum\":\"15\",\"price\":\"349.00\",\"yh_price\":\"349.00\"}]},\"group_topic\":{\"baseInfo\":{\"title\":\"手作众筹\",\"link_type\":\"shijiMaterialTopic\",\"link_info\":\"77\"},\"topic\":[{\"subject\":\"EVA艺术造花特训营团购｜造花工具材料套装\",\"pic\":\"http:\\/\\/image.craftsite.example\\/topic\\/shiji\\/1603\\/main\\/1497927515_x8tri44x34.jpg@!home_page\",\"mob_h5_url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1603&topic_type=shiji&funding_id=47\"},{\"subject\":\"Anna（梨花）手作护肤特训营团购｜护肤工具材料包\",\"pic\":\"http:\\/\\/image.craftsite.example\\/topic\\/shiji\\/1602\\/main\\/1497927953_pdxe4wkye7.jpg@!home_page\",\"mob_h5_url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1602&topic_type=shiji&funding_id=46\"},{\"subject\":\"众筹｜青木书院周年庆，全网最低价邀你做手工\",\"pic\":\"http:\\/\\/image.craftsite.example\\/topic\\/shiji\\/1593\\/main\\/1497407891_jds4b4yaiw.jpg@!home_page\",\"mob_h5_url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1593&topic_type=shiji&funding_id=44\"},{\"subject\":\"众筹｜10000朵白玫瑰，为你做成这瓶化妆水\",\"pic\":\"http:\\/\\/image.craftsite.example\\/topic\\/main\\/1498316343_3rsy5fxz57.jpg@!home_page\",\"mob_h5_url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1611&topic_type=shiji&funding_id=48\"}]},\"fair_topic\":{\"baseInfo\":{\"title\":\"精选专题\",\"link_type\":\"shijiMaterialTopic\",\"link_info\":\"77\"},\"topic\":[{\"subject\":\"巧匠坊团购第四期｜进口油光牛皮\",\"pic\":\"http:\\/\\/image.craftsite.example\\/topic\\/shiji\\/1592\\/main\\/1497425186_rbk5zsxcak.jpg@!home_page\",\"mob_h5_url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1592&topic_type=shiji&funding_id=43\"},{\"subject\":\"Tessa手作护肤短训班|教你DIY媲美大牌的安心护肤品\",\"pic\":\"http:\\/\\/image.craftsite.example\\/topic\\/shiji\\/1531\\/main\\/1494575236_86ypyhkpxw.jpg@!home_page\",\"mob_h5_url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1531&topic_type=shiji&group_id=1655423359\"},{\"subject\":\"阿柚10门手工艺特训营 | 带你畅游手工世界\",\"pic\":\"http:\\/\\/image.craftsite.example\\/topic\\/shiji\\/1419\\/main\\/1492577637_wiyj65x2ie.jpg@!home_page\",\"mob_h5_url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1419&topic_type=shiji&group_id=1598372490\"},{\"subject\":\"阿梅羊毛湿毡特训营团购 | 材料工具套装\",\"pic\":\"http:\\/\\/image.craftsite.example\\/topic\\/shiji\\/1568\\/main\\/1495780198_yihs7ykced.jpg@!home_page\",\"mob_h5_url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1568&topic_type=shiji\"}]},\"center_advertising\":[{\"pic\":\"http:\\/\\/imgs.craftimages.example\\/Public\\/data\\/Advertinsing\\/1498448404_my5k366krm.jpg\",\"type\":\"shijiTopicInfo\",\"detail\":{\"url\":\"http:\\/\\/www.craftsite.example\\/index.php?m=Topic&a=topicDetail&topic_id=1611&topic_type=shiji&funding_id=48\"}},{\"pic\":\"http:\\/\\/imgs.craftimages.example\\/Public\\/data\\/Advertinsing\\/1498448458_zbjff543a5.jpg\",\"type\":\"store\",\"detail\":{\"url\":\"http:\\/\\/www.baidu.com\"}}],\"tips_selected\":{\"baseInfo\":{\"title\":\"小编精选\"},\"goods\":[{\"num_iid\":\"41821885629\",\"open_iid\":\"41821885629\",\"title\":\"ORANGE皮具手工经典款原创文艺时尚真皮女包牛皮极简单肩斜挎女包\",\"picurl\":\"http:\\/\\/img3.tbcdn.cn\\/tfscom\\/i3\\/492063531\\/TB2SbZHvbJmpuFjSZFwXXaE4VXa_!!492063531.jpg\",\"sum\":\"116\",\"price\":\"165.00\",\"yh_price\":\"132.00\"},{\"num_iid\":\"27101056084\",\"open_iid\":\"27101056084\",\"title\":\"JOYDIVISION植鞣手工头层牛皮女包锥形单肩斜挎马鞍包女简约包包\",\"picurl\":\"http:\\/\\/img3.tbcdn.cn\\/tfscom\\/i1\\/381079337\\/TB2Pd_9XgJkpuFjSszcXXXfsFXa_!!381079337.jpg\",\"sum\":\"14\",\"price\":\"429.00\",\"yh_price\":\"429.00\"},{\"num_iid\":\"19805457341\",\"open_iid\":\"19805457341\",\"title\":\"JOYDIVISION真皮小方包女复古单肩简约小清新女包学生包包斜挎包\",\"picurl\":\"http:\\/\\/img3.tbcdn.cn\\/tfscom\\/i3\\/381079337\\/TB2rnVNgrlmpuFjSZFlXXbdQXXa_!!381079337.jpg\",\"sum\":\"21\",\"price\":\"460.00\",\"yh_price\":\"460.00\"},{\"num_iid\":\"549091221329\",\"open_iid\":\"549091221329\",\"title\":\"JOYDIVISION防水雾蜡皮牛皮复古经典简约手提包包单肩斜挎小方包\",\"picurl\":\"http:\\/\\/img3.tbcdn.cn\\/tfscom\\/i3\\/381079337\\/TB2zR5FiJhvOuFjSZFBXXcZgFXa_!!381079337.jpg\",\"sum\":\"9\",\"price\":\"399.00\",\"yh_price\":\"399.00\"},{\"num_iid\":\"549112654877\",\"open_iid\":\"549112654877\",\"title\":\"JOYDIVISION防水雾蜡皮真皮单肩简约tote斜跨手提托特包女大包\",\"picurl\":\"http:\\/\\/img2.tbcdn.cn\\/tfscom\\/i2\\/381079337\\/TB2zXOAo.hnpuFjSZFpXXcpuXXa_!!381079337.jpg\",\"sum\":\"11\",\"price\":\"449.00\",\"yh_price\":\"449.00\"},{\"num_iid\":\"42859917255\",\"open_iid\":\"42859917255\",\"title\":\"JOYDIVISION真皮单肩牛皮简约tote斜跨手提托特包女小清新大包\",\"picurl\":\"http:\\/\\/img1.tbcdn.cn\\/tfscom\\/i1\\/381079337\\/TB2ZfX3X4lmpuFjSZPfXXc9iXXa_!!381079337.jpg\",\"sum\":\"12\",\"price\":\"429.00\",\"yh_price\":\"429.00\"},{\"num_iid\":\"10560802404\",\"open_iid\":\"10560802404\",\"title\":\"JOYDIVISION真皮手工复古女包单肩迷你小方包女学生包包斜挎包\",\"picurl\":\"http:\\/\\/img1.tbcdn.cn\\/tfscom\\/i3\\/381079337\\/TB2JArmjHtlpuFjSspoXXbcDpXa_!!381079337.jpg\",\"sum\":\"15\",\"price\":\"349.00\",\"yh_price\":\"349.00\"},{\"num_iid\":\"10488762502\",\"open_iid\":\"10488762502\",\"title\":\"JOYDIVISION简约牛皮小包单肩马鞍包女手工女包小清新包包斜挎包\",\"picurl\":\"http:\\/\\/img4.tbcdn.cn\\/tfscom\\/i1\\/381079337\\/TB2fnQFjuJ8puFjy1XbXXagqVXa_!!381079337.jpg\",\"sum\":\"41\",\"price\":\"379.00\",\"yh_price\":\"379.00\"},{\"num_iid\":\"548611112711\",\"open_iid\":\"548611112711\",\"title\":\"JOYDIVISION手工复古2017新款单肩信封包女手拿包休闲斜挎包包\",\"picurl\":\"http:\\/\\/img1.tbcdn.cn\\/tfscom\\/i3\\/381079337\\/TB2ctWHlKJ8puFjy1XbXXagqVXa_!!381079337.jpg\",\"sum\":\"36\",\"price\":\"349.00\",\"yh_price\":\"349.00\"},{\"num_iid\":\"549092649346\",\"open_iid\":\"549092649346\",\"title\":\"JOYDIVISION防水雾蜡皮真皮复古女包单肩小号小方包女包包斜挎包\",\"picurl\":\"http:\\/\\/img2.tbcdn.cn\\/tfscom\\/i1\\/381079337\\/TB20TZmnSJjpuFjy0FdXXXmoFXa_!!381079337.jpg\",\"sum\":\"11\",\"price\":\"399.00\",\"yh_price\":\"399.00\"}]}}}";

    /**
     * Layout inflated by BaseFragment; it must contain the loading view, the failure view and the
     * RecyclerView ids looked up in onInitView.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_layout_market_cate;
    }

    /**
     * Left empty; this fragment does no extra layout work here.
     */
    @Override
    protected void onAdapterLayout() {

    }

    /**
     * Looks up the views that the other callbacks rely on; each later method uses these fields, so
     * they are null until this has run.
     */
    @Override
    protected void onInitView() {
        mLoadingView = findViewById(R.id.loading_view);
        mNetworkRequestFailed = findViewById(R.id.load_failed_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_market_cate_pager);
        // Three columns per row; each adapter item takes one cell unless the adapter or layout
        // manager sets other span sizes.
        mLayoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Builds the request URL from the category argument and starts an asynchronous GET; the result
     * only changes views inside the callbacks below.
     */
    @Override
    protected void onInitData() {
        // getArguments() returns null when the fragment was created without a bundle, which would
        // throw here; a missing key gives a null id instead.
        String cate_id = getArguments().getString("cate_id");
        // Plain string concatenation, so id "303" yields the API prefix followed by 303, and a
        // null id appends the text "null".
        String url = SgkRequestAPI.MARKET_CATE_PAGER + cate_id;

        // The handler receives the reply body as text; its callbacks change views directly, so
        // they depend on the handler delivering them on the UI thread.
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            // Called for a successful HTTP status; the status code and headers are ignored, and
            // only the body string is used.
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Turns the JSON body into the page bean; a null result covers a body that could
                // not be parsed into MarketCatePager.
                MarketCatePager bean = JsonParseUtil.parseBean(s, MarketCatePager.class);
                // When the bean or its data is null, no adapter is set and the failure view stays
                // hidden, so the grid stays empty with no retry offered.
                if (bean != null && bean.getData() != null) {
                    // The adapter takes the whole data object and builds its rows from it; an
                    // earlier adapter is dropped at this point.
                    mAdapter = new AdapterMarketCatePager(context, bean.getData());
                    mRecyclerView.setAdapter(mAdapter);
                }
                // Runs on every success path, parsed or not, so the spinner never stays up after a
                // 2xx reply.
                mLoadingView.setVisibility(View.GONE);
            }

            // Called for network errors and non-2xx replies; the partial body and the throwable
            // are not inspected.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The loading view is hidden before the failure view is shown, so only one of the
                // two is visible at a time.
                mLoadingView.setVisibility(View.GONE);
                mNetworkRequestFailed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Registers the retry click on the failure view; it needs mNetworkRequestFailed from
     * onInitView, or this throws.
     */
    @Override
    protected void onSetListener() {
        mNetworkRequestFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are swapped back to the loading state before the new request starts, so
                // the callbacks of that request find the spinner visible and hide it again.
                mNetworkRequestFailed.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                // Reissues the request with the same "cate_id" argument; a retry that succeeds
                // replaces any adapter built by an earlier load.
                onInitData();
            }
        });
    }

    /**
     * Only delegates to BaseFragment; this fragment registers no receivers of its own.
     */
    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
    }

    /**
     * Only delegates to BaseFragment, matching onRegisterReceiver.
     */
    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
    }

    /**
     * Empty click handler required by the base type; the retry click is handled by the listener
     * set in onSetListener, not here.
     */
    @Override
    public void onClick(View v) {

    }
}
