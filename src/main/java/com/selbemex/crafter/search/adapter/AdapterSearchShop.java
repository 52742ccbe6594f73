/*
 * Drives a two-column search result grid for shop goods, where one header row showing the result
 * count comes before one cell per product. Each new product list is copied into mixedData behind a
 * header marker, and every count, type and bind call reads mixedData, so setData must run whenever
 * listBeans changes. The class of each entry decides its view type, which in turn picks the
 * layout, the grid span and how the row is bound. Product cells are padded by their offset from
 * the first product to give wider outer margins, and tapping a product image opens a c2c or b2c
 * detail screen.
 */
package com.selbemex.crafter.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.search.bean.BeanShopSearchNum;
import com.selbemex.crafter.search.bean.SearchResultShop;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchShop extends BaseRecyclerViewAdapter<AdapterSearchShop.ViewHolder> {
    /**
     * Product list as last handed in; it may be null or empty, and then the grid holds only the
     * header row.
     */
    private List<SearchResultShop.DataBean.ListBean> listBeans;
    /**
     * Count text for the header row; only notifyData sets it.
     */
    private String info_num;
    private Context context;
    /**
     * Screen width is read once, here, and every product image later inherits the size derived
     * from it.
     */
    private int screenWidth;
    private int padding_10;
    private int padding_30;

    /**
     * Index 0 is always the BeanShopSearchNum header and products follow from index 1, in list
     * order.
     */
    private List<BaseSerializableBean> mixedData;

    /**
     * Index in mixedData of the first product; recomputed on each product bind and, with the
     * header in front, normally 1.
     */
    private int material_goods_start_position;
    private static final int ITEM_TYPE = 11;
    private static final int ITEM_TYPE_NUM = 22;
    /**
     * Forwarded only with b2c detail intents; it stays null unless setOps_request_misc is called.
     */
    private String ops_request_misc;


    public AdapterSearchShop(Context context, boolean showLoadMore, List<SearchResultShop.DataBean.ListBean> listBeans) {
        super(context, showLoadMore);
        this.context = context;
        this.listBeans = listBeans;
        this.screenWidth = DeviceUtil.getScreenWidth(context);
        // padding_10 holds 5dp in pixels and padding_30 three times that, so on a density of 3
        // they come to 15 and 45 pixels.
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_30 = padding_10 * 3;
        mixedData = new ArrayList<>();
        // Built here so the header row already counts before any notify call.
        setData();

    }

    private void setData() {
        // Clearing first keeps the header from doubling on each rebuild; the header goes in even
        // for an empty list, so the normal count is never below 1.
        mixedData.clear();
        mixedData.add(new BeanShopSearchNum());
        if (listBeans != null && listBeans.size() > 0) {
            mixedData.addAll(listBeans);
        }
    }

    public void setOps_request_misc(String ops_request_misc) {
        this.ops_request_misc = ops_request_misc;
    }

    public void notifyData(List<SearchResultShop.DataBean.ListBean> listBeans, String info_num) {
        this.listBeans = listBeans;
        this.info_num = info_num;
        setData();
        // A full redraw, since both the rows and the header text may have changed.
        notifyDataSetChanged();
    }

    /**
     * Rebuilds mixedData from the new list and reports the rows from position to its end as inserted.
     */
    public void notifyItemData(List<SearchResultShop.DataBean.ListBean> listBeans, int position) {
        this.listBeans = listBeans;
        setData();
        // Example: 10 products showed (size 11), the new list holds 20 (size 21), and a position
        // of 11 reports 21 - 11 = 10 inserted rows.
        notifyItemRangeInserted(position, mixedData.size() - position);
    }

    @Override
    public int getNormalItemCount() {
        return mixedData.size();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int loadMoreViewType) {
        return new ViewHolder(itemView, loadMoreViewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The type follows the class of the entry, not its index, so the header is recognised
        // wherever it sits.
        if (mixedData.get(position) instanceof SearchResultShop.DataBean.ListBean) {
            return ITEM_TYPE;
        } else {
            return ITEM_TYPE_NUM;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE) {
            final SearchResultShop.DataBean.ListBean listBean = (SearchResultShop.DataBean.ListBean) mixedData.get(position);
            if (listBeans != null && listBeans.size() > 0) {
                // Looks up where the first product sits so padding can use each cell's offset
                // within the products rather than its adapter position.
                material_goods_start_position = mixedData.indexOf(listBeans.get(0));
                setMaterial2GridItemPadding(listBeans, viewHolder.martial_goods_view, material_goods_start_position, position);
                if (listBean != null) {
                    GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, listBean.getPic(), 12), viewHolder.iv_shop_store_commodity);
                    viewHolder.tv_store_com_name.setText(listBean.getName());
                    viewHolder.tv_store_com_pay.setText(listBean.getSales_volume());

                    // A negative id hides the sales text; any other id shows it again, which
                    // matters because holders are recycled.
                    if (listBean.getId() < 0) {
                        viewHolder.tv_store_com_pay.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_store_com_pay.setVisibility(View.VISIBLE);
                    }
                    viewHolder.tv_store_com_price.setText(StringSpanUtils.getIntegralRelatedShop(context, listBean.getId(), viewHolder.tv_store_com_price, listBean.getExchangePrice(), listBean.getIntegrals(), listBean.getPrice(), 13, 15));
                    viewHolder.iv_shop_store_commodity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only "c2c" and "b2c" goods open a screen; a tap on any other
                            // goods_type does nothing.
                            if ("c2c".equals(listBean.getGoods_type())) {
                                ActivityC2CGoodsDetail.startC2CGoodDetail(context, String.valueOf(listBean.getId()), "商城搜索");
                            } else if ("b2c".equals(listBean.getGoods_type())) {
                                Intent intent = new Intent(context, ActivityShopDetail.class);
                                intent.putExtra("good_id", listBean.getId());
                                intent.putExtra("come_from", "商城搜索");
                                intent.putExtra("ops_request_misc", ops_request_misc);
                                // The cast requires the adapter's context to be an Activity, or
                                // this tap throws ClassCastException.
                                ActivityHandover.startActivity(((Activity) context), intent);
                            }
                        }
                    });
                }
            }
        } else {
            // Header row: the count text followed by a fixed suffix.
            viewHolder.tv_num.setText(info_num + "条结果");
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view;
        if (viewType == ITEM_TYPE) {
            view = View.inflate(context, R.layout.adapter_shop_store_all_com, null);
            viewHolder = new ViewHolder(view, ITEM_TYPE);
            viewHolder.iv_shop_store_commodity = (RoundedImageView) view.findViewById(R.id.iv_shop_store_commodity);
            ViewGroup.LayoutParams lp = viewHolder.iv_shop_store_commodity.getLayoutParams();
            // Square image, sized as half of the screen minus the outer and middle gaps. Example:
            // screen 1080, padding_10 = 15px, padding_30 = 45px gives 1080/2-45-15 = 480.
            lp.width = lp.height = screenWidth / 2 - padding_30 - padding_10;
            viewHolder.iv_shop_store_commodity.setLayoutParams(lp);

            viewHolder.tv_store_com_name = (TextView) view.findViewById(R.id.tv_store_com_name);
            viewHolder.tv_store_com_price = (TextView) view.findViewById(R.id.tv_store_com_price);
            viewHolder.tv_store_com_pay = (TextView) view.findViewById(R.id.tv_store_com_pay);
            // The root view is kept so setMaterial2GridItemPadding can pad the whole cell.
            viewHolder.martial_goods_view = view;
        } else {
            view = View.inflate(context, R.layout.adapter_search_shop_num, null);
            viewHolder = new ViewHolder(view, ITEM_TYPE_NUM);
            viewHolder.tv_num = (TextView) view.findViewById(R.id.tv_num);
        }
        return viewHolder;
    }

    /**
     * Only the fields for the holder's own type are filled in onBaseCreateViewHolder; the others
     * stay null.
     */
    public class ViewHolder extends BaseViewHolder {

        RoundedImageView iv_shop_store_commodity;
        TextView tv_store_com_name;
        TextView tv_store_com_pay;
        TextView tv_store_com_price;

        TextView tv_num;
        View martial_goods_view;


        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The 1-or-2 span rule assumes a grid of two spans, so two product cells share a row and
        // the header fills one; other layout managers keep their default sizing.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //商品项占用1格，其他的都占用一行（2格）
                    if (getItemViewType(position) == ITEM_TYPE) {
                        return 1;
                    }
                    return 2;
                }
            });
        }

    }


    /**
     * The offset (position - material_start_position) picks the padding: even offsets are the left
     * column, with the wide gap on the left, and odd ones the right column, with the wide gap on
     * the right. The first row gets no top padding and only the last row gets the wide bottom gap.
     */
    private void setMaterial2GridItemPadding(List listBeans, View martial_goods_view, int material_start_position, int position) {
        // One or two products form a single row, which is both first and last, so it takes the
        // wide bottom gap.
        if (listBeans.size() <= 2) {
            if (position == material_start_position) {
                martial_goods_view.setPadding(padding_30, 0, padding_10, padding_30);
            } else {
                if ((position - material_start_position) == 1) {
                    martial_goods_view.setPadding(padding_10, 0, padding_30, padding_30);
                }
            }
        } else if (2 < listBeans.size() && listBeans.size() <= 4) {
            if (position == material_start_position) {
                martial_goods_view.setPadding(padding_30, 0, padding_10, padding_10);
            } else {
                if ((position - material_start_position) == 1) {
                    martial_goods_view.setPadding(padding_10, 0, padding_30, padding_10);
                } else if ((position - material_start_position) == 2) {
                    martial_goods_view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else if ((position - material_start_position) == 3) {
                    martial_goods_view.setPadding(padding_10, padding_10, padding_30, padding_30);
                }
            }
        } else {
            if (position == material_start_position) {
                martial_goods_view.setPadding(padding_30, 0, padding_10, padding_10);
            } else {
                if ((position - material_start_position) == 1) {
                    martial_goods_view.setPadding(padding_10, 0, padding_30, padding_10);
                } else {
                    if ((position - material_start_position) % 2 == 0) {
                        // Example with 7 products (offsets 0 to 6): offset 6 is even and equals
                        // size - 1, so it alone in the last row gets the wide bottom gap.
                        if ((position - material_start_position) == listBeans.size() - 2) {
                            martial_goods_view.setPadding(padding_30, padding_10, padding_10, padding_30);
                        } else {
                            if ((position - material_start_position) == listBeans.size() - 1) {
                                martial_goods_view.setPadding(padding_30, padding_10, padding_10, padding_30);
                            } else {
                                martial_goods_view.setPadding(padding_30, padding_10, padding_10, padding_10);
                            }
                        }

                    } else if ((position - material_start_position) % 2 != 0) {
                        // In the same example, offset 5 is odd and equals size - 2 but sits in the
                        // row above, so its bottom stays at padding_10.
                        if ((position - material_start_position) == listBeans.size() - 2) {
                            martial_goods_view.setPadding(padding_10, padding_10, padding_30, padding_10);
                        } else {
                            if ((position - material_start_position) == listBeans.size() - 1) {
                                // An odd offset equal to size - 1 closes an even-sized list, so it
                                // takes the wide bottom gap.
                                martial_goods_view.setPadding(padding_10, padding_10, padding_30, padding_30);
                            } else {
                                martial_goods_view.setPadding(padding_10, padding_10, padding_30, padding_10);
                            }
                        }
                    }
                }
            }
        }

    }
}
