/*
 * Builds the grid of share targets for a share popup from a BeanShareInfo and runs the matching
 * share when a cell is tapped. The constructor decides once which modules appear; binding shows
 * each module's icon and label, and a tap hands the module's drawable id to
 * setModuleOnClickListener, which acts as the dispatch key. Most targets go through startShare,
 * which fills ShareSDK parameters and picks the platform by a numeric id. Results come back
 * through platformActionListener, which shows toasts on the UI thread and reports success to the
 * ShareSuccessListener. The context passed in must be an Activity, since several paths cast it.
 */
package com.selbemex.crafter.sns;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;
import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.interfaces.OnClickPopDismissListener;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享的适配器
 */
public class AdapterShare extends BaseRecyclerViewAdapter<AdapterShare.ViewHolder> {

    /**
     * Called after every tap except on the blank placeholder, to close the popup.
     */
    private OnClickPopDismissListener listener;
    /**
     * Fixed cell height in pixels, 95 dp converted through DensityUtil once in the constructor.
     */
    private int module_h;
    private BeanShareInfo shareInfo;

    /**
     * Ordered modules shown in the grid, filled only by the constructor; its order is the display
     * order.
     */
    private List<BeanShareModule> moduleList = new ArrayList<>();
    private static final int TYPE_ITEM = 0;  //普通Item View

    /**
     * Text last built for a share target; the 手工圈 path reuses whatever a previous tap left here,
     * or "" if none.
     */
    private String shareContext = "";
    private ShareSuccessListener shareSuccessListener;

    public AdapterShare(Context context, BeanShareInfo shareInfo, OnClickPopDismissListener listener, ShareSuccessListener shareSuccessListener) {
        super(context, false);
        this.listener = listener;
        this.shareInfo = shareInfo;
        this.shareSuccessListener = shareSuccessListener;
        module_h = DensityUtil.dip2px(context, 95);

        // Order matters: the optional 手工圈 entry goes first, then may be removed, then platform,
        // copy and placeholder entries are appended. Example: share_type "5", webUrl and short_url
        // set, controlShareShow null gives 手工圈, 微信, 朋友圈, QQ, QQ空间, 微博, 复制链接 and a blank cell, 8
        // items; with controlShareShow false the first is dropped, leaving 7.
        this.moduleList.clear();
        if(!TextUtils.isEmpty(shareInfo.share_type)&&!"circle".equals(shareInfo.share_type)&&!"article".equals(shareInfo.share_type)
                &&!"shopDetail".equals(shareInfo.share_type)&&!"platform_type_wxminiprogram".equals(shareInfo.share_type)&&!"group_booking".equals(shareInfo.share_type)){
            this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_sgq, "手工圈"));
        }
        // At this point the list can hold only the 手工圈 entry, so clearing it hides that entry when
        // controlShareShow is explicitly false; null leaves it shown.
        if(moduleList!=null&&moduleList.size()!=0&&shareInfo.getControlShareShow()!=null&&!shareInfo.getControlShareShow()){
            this.moduleList.clear();
        }
        if (!TextUtils.isEmpty(shareInfo.webUrl)) {
            // group_booking keeps only the two WeChat targets; every other type with a web address
            // also gets QQ, QQ空间 and 微博.
            if("group_booking".equals(shareInfo.share_type)){
                //分享拼团新增取消 QQ、QQ空间、微博
                this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_wchat, "微信"));
                this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_wxfc, "朋友圈"));
            }else{
                this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_wchat, "微信"));
                this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_wxfc, "朋友圈"));

                this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_qq, "QQ"));
                this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_qzone, "QQ空间"));
                this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_sina, "微博"));
            }
        }

        if (!TextUtils.isEmpty(shareInfo.short_url)) {
            this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_copy, "复制链接"));
        }
        if(!TextUtil.isEmpty(shareInfo.share_type)){
            if(shareInfo.share_type.equals("platform_type_wxminiprogram")){
                // A second "微信" cell, told apart from the normal one only by its drawable id,
                // which routes the tap to the mini-program share.
                this.moduleList.add(new BeanShareModule(R.drawable.sgk_share_module_wchat_miniprogram, "微信"));
            }
        }
        //末尾空白占位
        if (!TextUtils.isEmpty(shareInfo.share_type)&&!"circle".equals(shareInfo.share_type)) {
            // Blank cell with a transparent image and empty label; tapping it does nothing and
            // leaves the popup open.
            this.moduleList.add(new BeanShareModule(R.drawable.sgk_drawable_oval_transparent, ""));
        }
    }

    @Override
    public int getNormalItemCount() {
        // Item count for the base adapter, 0 if the list is null.
        return moduleList == null ? 0 : moduleList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Shared by every platform share started here; each callback hops to the UI thread through the
     * Activity before touching views.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {//回调信息，可以在这里获取详细的分享信息
            // The custom circle platform gets no success toast or success callback here; all other
            // platforms get both, and shareSuccessListener must be non-null for that.
            if(!Circle.NAME.equals(platform.getName())) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context, "分享成功");
                        shareSuccessListener.shareSuccess();
                    }
                });
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {//失败的回调，错误原因请参考Throwable
            // The platform's database is read before posting so the runnable only needs the name
            // it holds.
            final PlatformDb platformDb = platform.getDb();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For WeChat and Moments an error is reported as a likely missing WeChat
                    // client; other platforms get a generic failure toast.
                    if (Wechat.NAME.equals(platformDb.getPlatformNname()) || WechatMoments.NAME.equals(platformDb.getPlatformNname())) {
                        ToastUtil.show(context, "请确信您已安装微信客户端！");
                    } else {
                        ToastUtil.show(context, "分享失败");
                    }
                }
            });
        }

        // Cancelling shows nothing and does not notify the success listener.
        @Override
        public void onCancel(Platform platform, int i) {
        }
    };


    /**
     * Fills common web-page parameters, then shares by platformId: 1 Weibo, 2 QQ, 6 QZone, 3
     * WeChat, 8 Moments, 9 WeChat mini program; any other id only fills the parameters.
     */
    private void startShare(final Platform.ShareParams shareParams, final String shareContext, int platformId) {
        // Circle-type shares use a fixed title; all others use the subject.
        if (!TextUtils.isEmpty(shareInfo.share_type)&&"circle".equals(shareInfo.share_type)) {
            shareParams.setTitle("来自手工客");
        } else {
            shareParams.setTitle(shareInfo.subject);
        }
        shareParams.setText(shareContext);
        shareParams.setTitleUrl(shareInfo.webUrl);
        shareParams.setImageUrl(shareInfo.picUrl);
        shareParams.setUrl(shareInfo.webUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setSite("手工客");


        if (platformId == 1) {
            // Weibo waits for the picture to load at 300x300 before sharing, so the share happens
            // later in a loader callback.
            final Platform sinawb = ShareSDK.getPlatform(SinaWeibo.NAME);
            ImageSize targetSize = new ImageSize(300, 300);
            ImageLoadUtil.getImageLoader(context).loadImage(shareInfo.picUrl, targetSize, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // On success the bitmap is attached and the web address is appended to the
                    // text, e.g. text "abc" and url "u" become "abcu".
                    shareParams.setImageData(loadedImage);
                    shareParams.setText(shareContext + shareInfo.webUrl);
                    sinawb.setPlatformActionListener(platformActionListener);
                    sinawb.share(shareParams);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    // On cancel or failure the share still goes out, without image data and
                    // without the appended address.
                    super.onLoadingCancelled(imageUri, view);
                    sinawb.setPlatformActionListener(platformActionListener);
                    sinawb.share(shareParams);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    sinawb.setPlatformActionListener(platformActionListener);
                    sinawb.share(shareParams);
                }
            });
        } else if (platformId == 2) {
            Platform plat = ShareSDK.getPlatform(QQ.NAME);
            plat.setPlatformActionListener(platformActionListener);
            plat.share(shareParams);
        } else if (platformId == 6) {
            Platform plat = ShareSDK.getPlatform(QZone.NAME);
            plat.setPlatformActionListener(platformActionListener);
            plat.share(shareParams);
        } else if (platformId == 3) {
            final Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            plat.setPlatformActionListener(platformActionListener);
            plat.share(shareParams);
        } else if (platformId == 8) {
            final Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
            plat.setPlatformActionListener(platformActionListener);
            plat.share(shareParams);
        } else if (platformId == 9) {
            // The mini-program share builds its own parameter object, so the web-page values
            // filled above are not used on this path.
            final Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            final Platform.ShareParams miniDataProgram = new Platform.ShareParams();
            miniDataProgram.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");//微信小程序原始ID
            miniDataProgram.setWxPath(shareInfo.wx_min_procedure_path);//微信小程序页面路径
            miniDataProgram.setTitle(shareInfo.subject);//小程序标题
            miniDataProgram.setText(shareInfo.content);//小程序描述
            miniDataProgram.setImageUrl(shareInfo.picUrl);//分享网络图片URL
            miniDataProgram.setUrl(shareInfo.url);//不支持微信小程序的平台，如QQ，微信，微博，改成web页面地址
            miniDataProgram.setWxMiniProgramType(0);//微信小程序版本类型
            plat.setPlatformActionListener(platformActionListener);
            // The share type is set to 11 here instead of SHARE_WEBPAGE, as the mini-program share
            // needs.
            miniDataProgram.setShareType(11);//微信小程序分享类型
            plat.share(miniDataProgram);
        }
    }

    /**
     * 给分享到的平台添加点击事件
     *
     * @param module_image
     */
    private void setModuleOnClickListener(int module_image) {
        // The drawable id of the tapped module decides the action, so ids used as constructor
        // entries must match these cases.
        switch (module_image) {
            case R.drawable.sgk_share_module_sgq: //圈子的分享
                // The circle share builds its parameters inline and uses the title subject even
                // for circle-type info, unlike startShare.
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle(shareInfo.subject);
                shareParams.setText(shareContext);
                shareParams.setTitleUrl(shareInfo.webUrl);
                shareParams.setImageUrl(shareInfo.picUrl);
                shareParams.setUrl(shareInfo.webUrl);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setSite("手工客");
                // Circle is constructed with the context both as Context and cast to Activity.
                CustomPlatform platform = new Circle(context, shareInfo, (Activity) context);
                platform.setPlatformActionListener(platformActionListener);
                platform.share(shareParams);
                break;
            case R.drawable.sgk_share_module_sina://微博
                // Weibo text comes from a Weibo-specific builder; the other platforms share one
                // builder.
                shareContext = ShareContext.getShareToSinaContext(shareInfo.share_type, shareInfo.subject, shareInfo.content);
                startShare(new Platform.ShareParams(), shareContext, 1);
                break;
            case R.drawable.sgk_share_module_qq://QQ
                shareContext = ShareContext.getShareToQWContext(shareInfo.share_type, shareInfo.subject, shareInfo.content);
                startShare(new Platform.ShareParams(), shareContext, 2);
                break;
            case R.drawable.sgk_share_module_qzone://QQ空间
                shareContext = ShareContext.getShareToQWContext(shareInfo.share_type, shareInfo.subject, shareInfo.content);
                startShare(new Platform.ShareParams(), shareContext, 6);
                break;
            case R.drawable.sgk_share_module_wchat://微信好友
                shareContext = ShareContext.getShareToQWContext(shareInfo.share_type, shareInfo.subject, shareInfo.content);
                startShare(new Platform.ShareParams(), shareContext, 3);
                break;
            case R.drawable.sgk_share_module_wxfc://微信朋友圈
                shareContext = ShareContext.getShareToQWContext(shareInfo.share_type, shareInfo.subject, shareInfo.content);
                startShare(new Platform.ShareParams(), shareContext, 8);
                break;
            case R.drawable.sgk_share_module_copy:
                // Copy writes the short link as plain text with no label and confirms with a toast
                // shown for 2000 ms; an empty short link does nothing.
                if (!TextUtils.isEmpty(shareInfo.short_url)) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, shareInfo.short_url);
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.showBoundPhone(context, "已复制到剪切板", R.drawable.sgk_common_top_confirm_normal, 2000);
                }
                break;
            case R.drawable.sgk_share_module_wchat_miniprogram://微信小程序
                shareContext = ShareContext.getShareToQWContext(shareInfo.share_type, shareInfo.subject, shareInfo.content);
                startShare(new Platform.ShareParams(), shareContext, 9);
                break;
            default:
                break;
        }

        // Every real module closes the popup right after starting its action, even though platform
        // results arrive later.
        if (module_image != R.drawable.sgk_drawable_oval_transparent) {
            listener.onClickDismiss();
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The click listener captures this bean, so a rebound holder always acts on its current
        // module.
        final BeanShareModule bean = moduleList.get(position);
        if (bean != null) {
            setImageResource(bean.imageId, holder);
            holder.tv_module_name.setText(bean.module_name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setModuleOnClickListener(bean.imageId);
                }
            });
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set explicitly here to full width
        // and module_h height.
        View view = View.inflate(context, R.layout.sgk_adapter_share_module, null);
        ViewHolder viewHolder = new ViewHolder(view, TYPE_ITEM);
        viewHolder.iv_share_module = (ImageView) view.findViewById(R.id.iv_share_module);
        viewHolder.tv_module_name = (TextView) view.findViewById(R.id.tv_module_name);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, module_h));
        viewHolder.itemView = view;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        // Load-more rows reuse the same holder type but leave its image and text fields null.
        return new ViewHolder(loadMoreView, viewType);
    }

    /**
     * 设置平台图片
     */
    private void setImageResource(int imageId, ViewHolder holder) {
        // Each case sets the same drawable as its key; an id outside these cases leaves the
        // ImageView unchanged.
        if (imageId != R.drawable.sgk_drawable_oval_transparent) {
            switch (imageId) {

                case R.drawable.sgk_share_module_copy://复制链接
                    holder.iv_share_module.setImageResource(R.drawable.sgk_share_module_copy);
                    break;
                case R.drawable.sgk_share_module_qq://QQ
                    holder.iv_share_module.setImageResource(R.drawable.sgk_share_module_qq);
                    break;
                case R.drawable.sgk_share_module_qzone://QQ空间
                    holder.iv_share_module.setImageResource(R.drawable.sgk_share_module_qzone);
                    break;
                case R.drawable.sgk_share_module_sgq://手工圈
                    holder.iv_share_module.setImageResource(R.drawable.sgk_share_module_sgq);
                    break;
                case R.drawable.sgk_share_module_sina://新浪微博
                    holder.iv_share_module.setImageResource(R.drawable.sgk_share_module_sina);
                    break;
                case R.drawable.sgk_share_module_wchat://微信
                    holder.iv_share_module.setImageResource(R.drawable.sgk_share_module_wchat);
                    break;
                case R.drawable.sgk_share_module_wxfc://朋友圈
                    holder.iv_share_module.setImageResource(R.drawable.sgk_share_module_wxfc);
                    break;
                case R.drawable.sgk_share_module_wchat_miniprogram://微信小程序
                    holder.iv_share_module.setImageResource(R.drawable.sgk_share_module_wchat_miniprogram);
                    break;
                default:
                    break;
            }
        } else {
            holder.iv_share_module.setImageResource(R.drawable.sgk_drawable_oval_transparent);
        }
    }

    /**
     * Holds the icon and label views found once in onBaseCreateViewHolder for reuse on every bind.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView iv_share_module;
        TextView tv_module_name;
        /**
         * Set in onBaseCreateViewHolder and used by binding to attach the tap listener.
         */
        View itemView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
