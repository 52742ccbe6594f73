/*
 * Shows a sheet of share targets for the content passed in the intent extra and sends it to social
 * platforms through ShareSDK, to the system send intent, or to the clipboard. onCreate binds the
 * rows, reads the SnsShareInfo and fills in defaults, hides rows depending on whether a web URL
 * and a type are present, and preloads the picture. onClick builds the platform text with
 * SnsShareText.getAdvertisement and a platform tag, then hands it to startShare. startShare fills
 * ShareParams from snsData and dispatches to the matching ShareSDK platform, whose results come
 * back as toasts through the PlatformActionListener callbacks. The direct Tencent helpers post
 * codes 101 to 103 to mHander, which shows a toast and closes the sheet; the WeChat helper loads a
 * thumbnail, sends, and closes.
 */
package com.selbemex.crafter.sns;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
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
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

public class SnsShareActivity extends Activity implements View.OnClickListener, PlatformActionListener {

	/**
	 * Static, so it is shared by every instance of this activity; initQq and initQzone each
	 * replace it with a fresh instance.
	 */
	public static Tencent mTencent;
	private Context context;
	/** 分享到站内 */
	private LinearLayout share_sgq;
	/** 分享到新浪 */
	private LinearLayout share_sina;
	/** 分享到qq空间 */
	private LinearLayout share_qzone;
	/** 分享到微博 */
	private LinearLayout share_qqwb;
	private LinearLayout share_renren;
	/** 分享到微信群 */
	private LinearLayout share_weixin;
	/** 分享到微信朋友圈 */
	private LinearLayout share_wxf;
	/** 分享到qq好友 */
	private LinearLayout share_qq;
	/** 其他分享渠道 */
	private LinearLayout share_more;
	/** 空白区域 */
	private LinearLayout view_empty;
	/** 复制链接 */
	private LinearLayout share_copy_url;

	/**
	 * Outer containers of the clickable rows; onInitData changes the visibility of these, while
	 * clicks are handled on the inner views above.
	 */
	private LinearLayout ll_share_sgq;
	private LinearLayout ll_share_sina;
	private LinearLayout ll_share_qzone;
	private LinearLayout ll_share_weixin;
	private LinearLayout ll_share_wxf;
	private LinearLayout ll_share_qq;
	private LinearLayout ll_share_more;
	private LinearLayout ll_view_empty;
	private LinearLayout ll_share_copy_url;

	private QzoneShare mQzoneShare;
	/**
	 * Text most recently built in onClick; sendToWX reads it rather than taking a parameter, so
	 * onClick must set it first.
	 */
	private String shareContext = null;
	/**
	 * Created during activity construction on the main thread, so IUiListener callbacks raised on
	 * other threads reach the toast and close() on that thread.
	 */
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 101 means success, 102 failure and 103 cancel; each shows the matching string
				// resource and then closes the sheet.
				case 101:
					ToastUtil.show(context, R.string.weibosdk_demo_toast_share_success);
					close();
					break;
				case 102:
					ToastUtil.show(context, R.string.weibosdk_demo_toast_share_failed);
					close();
					break;
				case 103:
					ToastUtil.show(context, R.string.weibosdk_demo_toast_share_canceled);
					close();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Never null once setDefautShareData has run, because that method substitutes a default
	 * object.
	 */
	private SnsShareInfo snsData;

	private IWXAPI wxapi;

	private QQShare mQQShare = null;


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onInitView must run before onInitData, because onInitData changes the visibility of
		// views that onInitView looks up.
		setContentView(R.layout.sgk_sns_share);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this;
		onInitView();
		onInitData();
		onSetLinstener();
	}

	protected void onInitView() {
		share_sgq = (LinearLayout) findViewById(R.id.view_share_sgq);
		share_sina = (LinearLayout) findViewById(R.id.view_share_sina);
		share_qzone = (LinearLayout) findViewById(R.id.view_share_qzone);
		share_qqwb = (LinearLayout) findViewById(R.id.view_share_qqwb);
		share_renren = (LinearLayout) findViewById(R.id.view_share_renren);
		share_weixin = (LinearLayout) findViewById(R.id.view_share_weixin);
		share_wxf = (LinearLayout) findViewById(R.id.view_share_wxf);
		share_qq = (LinearLayout) findViewById(R.id.view_share_qq);
		share_more = (LinearLayout) findViewById(R.id.view_share_more);
		view_empty = (LinearLayout) findViewById(R.id.view_empty);
		share_copy_url = (LinearLayout)findViewById(R.id.view_share_copy_url);

		ll_share_sgq = (LinearLayout) findViewById(R.id.ll_share_space_sgq);
		ll_share_sina= (LinearLayout) findViewById(R.id.ll_share_space_sina);
		ll_share_qzone = (LinearLayout) findViewById(R.id.ll_share_space_qqz);
		ll_share_weixin= (LinearLayout) findViewById(R.id.ll_share_space_weixin);
		ll_share_wxf = (LinearLayout) findViewById(R.id.ll_share_space_wxf);
		ll_share_qq= (LinearLayout) findViewById(R.id.ll_share_space_qq);
		ll_share_more = (LinearLayout) findViewById(R.id.ll_share_space_more);
		ll_view_empty = (LinearLayout) findViewById(R.id.ll_share_space_empty);
		ll_share_copy_url = (LinearLayout)findViewById(R.id.ll_share_copy_url);
	}

	/**
	 * Only nine rows get this listener; share_qqwb and share_renren are looked up but get none, so
	 * taps on them do nothing.
	 */
	protected void onSetLinstener() {
		share_sgq.setOnClickListener(this);
		share_sina.setOnClickListener(this);
		share_qq.setOnClickListener(this);
		share_qzone.setOnClickListener(this);
		share_weixin.setOnClickListener(this);
		share_wxf.setOnClickListener(this);
		share_more.setOnClickListener(this);
		view_empty.setOnClickListener(this);
		share_copy_url.setOnClickListener(this);
	}

	protected void onInitData() {
		context = this;
		/*传过来的参数数据*/
		snsData = (SnsShareInfo) getIntent().getSerializableExtra("INTENT_KEY_SNS_INFO");
		setDefautShareData();
        /*更改活动样式*/
		if(TextUtils.isEmpty(snsData.getShareWebUrl())) {
			ll_share_copy_url.setVisibility(View.GONE);
			ll_share_sina.setVisibility(View.GONE);
			ll_share_qzone.setVisibility(View.GONE);
			ll_share_more.setVisibility(View.GONE);
			ll_view_empty.setVisibility(View.GONE);
			ll_share_weixin.setVisibility(View.INVISIBLE);
			ll_share_wxf.setVisibility(View.INVISIBLE);
			ll_share_qq.setVisibility(View.INVISIBLE);
		} else if(TextUtils.isEmpty(snsData.getType())){
			ll_share_sgq.setVisibility(View.GONE);
			ll_view_empty.setVisibility(View.GONE);
			ll_share_more.setVisibility(View.GONE);
		}
        /*图片下载完整，加快分享时加载出图片复杂*/
		if (!TextUtils.isEmpty(snsData.getSharePicUrl())) {
			// Warms the image cache, so the later cache check in sendToWX can find this picture
			// instead of falling back to the default drawable.
			ImageLoadUtil.loadImage(this, snsData.getSharePicUrl());
		}
    }

	/**
	 * A null info becomes a complete default object; otherwise an empty description and an empty
	 * title each receive a default value.
	 */
	private void setDefautShareData() {
		if (snsData == null) {
			snsData = new SnsShareInfo("巧艺坊", "https://www.craftapp.example/", "巧艺坊",
									   "巧艺坊是一款手工学习神器，手工爱好者必备应用，巧艺坊网倾力打造。聚集了国内众多的手工艺人和手工爱好者，是一个学习手工和分享手工作品的互动社区", 7, false, "", "");
		} else {
			if (TextUtils.isEmpty(snsData.getCourseQaName())) {
				snsData.setCourseQaName("巧艺坊是一款手工学习神器，手工爱好者必备应用，巧艺坊网倾力打造。" + "聚集了国内众多的手工艺人和手工爱好者，是一个学习手工和分享手工作品的互动社区");
			}
			if (TextUtils.isEmpty(snsData.getShareTitle())) {
				snsData.setShareTitle("巧艺坊");
			}
			if (TextUtils.isEmpty(snsData.getShareWebUrl())) {
				snsData.setCourseQaName("https://www.craftapp.example/");
			}
		}
	}

	/**
	 * Cancel gives the user no feedback and leaves the sheet open.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		// Platforms whose name equals Circle.NAME get no toast; runOnUiThread keeps the toast on
		// the main thread whichever thread ShareSDK calls back on.
		if (Circle.NAME.equals(platform.getName())) {
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.show(context, "分享成功");
				}
			});
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The platform name is read from its PlatformDb; the two WeChat names get an install hint
		// instead of the generic failure text.
		final PlatformDb platDB = platform.getDb();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ("Wechat".equals(platDB.getPlatformNname()) || "WechatMoments".equals(platDB.getPlatformNname())) {
					ToastUtil.show(context, "请确信您已安装微信客户端！");
				} else {
					ToastUtil.show(context, "分享失败");
				}
			}
		});
	}


	/**
	 * 具体的分享
	 *
	 * @param shareParams
	 * @param shareContext 分享的文字内容
	 * @param platTag      shareSDK 中不同platform 对应的标记
	 */
	private void startShare(final ShareParams shareParams, final String shareContext, final int platTag) {
		// These fields are common to every target; the Sina branch may replace the text after its
		// image loads.
		shareParams.setTitle(snsData.getShareTitle());
		shareParams.setText(shareContext);
		shareParams.setTitleUrl(snsData.getShareWebUrl());
		shareParams.setImageUrl(snsData.getSharePicUrl());
		shareParams.setUrl(snsData.getShareWebUrl());
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		shareParams.setSite("巧艺坊");
		// Tags are 1 Sina, 2 QQ, 6 Qzone, 3 WeChat and 8 Moments, matching the tags onClick passes
		// to getAdvertisement; any other tag sends nothing.
		if (platTag == 1) {
			final Platform sinawb = ShareSDK.getPlatform(SinaWeibo.NAME);
			// The Sina share is sent only from an image-loader callback, so it waits for a 300x300
			// load of the picture URL to finish, fail or be cancelled.
			ImageSize imageSize = new ImageSize(300,300);
			ImageLoadUtil.getImageLoader(context).
					loadImage(snsData.getSharePicUrl(), imageSize, new SimpleImageLoadingListener(){
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							shareParams.setImageData(loadedImage);
							shareParams.setText(shareContext + snsData.getShareWebUrl());
							sinawb.setPlatformActionListener(SnsShareActivity.this);
							sinawb.share(shareParams);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							// On cancel or failure the share still goes out, with no image data
							// and the text left as built.
							super.onLoadingCancelled(imageUri, view);
							sinawb.setPlatformActionListener(SnsShareActivity.this);
							sinawb.share(shareParams);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							sinawb.setPlatformActionListener(SnsShareActivity.this);
							sinawb.share(shareParams);
						}

					});
		} else if (platTag == 2) {
			final Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(shareParams);
		} else if (platTag == 6){
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(shareParams);
		} else if (platTag == 3) {
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(shareParams);
		} else if (platTag == 8) {
			Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
			wechatmoments.setPlatformActionListener(this);
			wechatmoments.share(shareParams);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_share_sgq:
				ShareParams sgqPars = new ShareParams();
				sgqPars.setTitle(snsData.getShareTitle());
				sgqPars.setText(shareContext);
				sgqPars.setTitleUrl(snsData.getShareWebUrl());
				sgqPars.setImageUrl(snsData.getSharePicUrl());
				sgqPars.setUrl(snsData.getShareWebUrl());
				sgqPars.setShareType(Platform.SHARE_WEBPAGE);
				sgqPars.setSite("巧艺坊");
				break;
			case R.id.view_share_sina:
				// For share type 21 the plain title is the Sina text; every other type gets the
				// text generated with tag 1.
				if (21 == snsData.getShareType()) {
					shareContext = snsData.getShareTitle();
				} else {
					shareContext = SnsShareText.getAdvertisement(1, snsData.getCourseQaName(), snsData.getShareType(), snsData.getSubject(), snsData.getContent());
				}
				ShareParams sinaPars = new ShareParams();
				startShare(sinaPars, shareContext, 1);
				break;
			case R.id.view_share_qzone:
				shareContext = SnsShareText.getAdvertisement(6, snsData.getCourseQaName(), snsData.getShareType(), snsData.getSubject(), snsData.getContent());
				ShareParams qzonePars = new ShareParams();
				startShare(qzonePars, shareContext, 6);
				break;
			case R.id.view_share_weixin:
				shareContext = SnsShareText.getAdvertisement(3, snsData.getCourseQaName(), snsData.getShareType(), snsData.getSubject(), snsData.getContent());
				ShareParams weixinPars = new ShareParams();
				startShare(weixinPars, shareContext, 3);
				break;
			case R.id.view_share_wxf:
				shareContext = SnsShareText.getAdvertisement(8, snsData.getCourseQaName(), snsData.getShareType(), snsData.getSubject(), snsData.getContent());
				ShareParams weixinpyqPars = new ShareParams();
				startShare(weixinpyqPars, shareContext, 8);
				break;
			case R.id.view_share_qq:
				shareContext = SnsShareText.getAdvertisement(2, snsData.getCourseQaName(), snsData.getShareType(), snsData.getSubject(), snsData.getContent());
				ShareParams qqPars = new ShareParams();
				startShare(qqPars, shareContext, 2);
				break;
			case R.id.view_share_more:
				// Tag 0 builds the text for the generic send intent, which is started directly;
				// the sheet closes right after launching it, not after the user picks an app.
				shareContext = SnsShareText.getAdvertisement(0, snsData.getCourseQaName(), snsData.getShareType(), snsData.getSubject(), snsData.getContent());
				Intent it = new Intent(Intent.ACTION_SEND);
				it.setType("text/plain");
				it.putExtra("android.intent.extra.TITLE", snsData.getShareTitle()); // 选择框的标题
				it.putExtra(Intent.EXTRA_TEXT, shareContext);
				startActivity(it);
				close();
				break;
			// Tapping the blank area dismisses the sheet.
			case R.id.view_empty:
				close();
				break;
			case R.id.view_share_copy_url: // 复制url
				// With an empty URL the tap does nothing and the sheet stays open; otherwise the
				// URL is copied as an unlabeled plain-text clip and the sheet closes.
				if (!TextUtils.isEmpty(snsData.getShareWebUrl())) {
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setPrimaryClip(ClipData.newPlainText(null, snsData.getShareWebUrl()));
					ToastUtil.show(context, "已复制到剪切板");
					close();
				}
				break;
			default:
				break;
		}
	}


	/**
	 * doShareToQQ dereferences mQQShare, so this must run before it.
	 */
	private void initQq() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		mQQShare = new QQShare(this, mTencent.getQQToken());
	}

	private void initQzone() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		mQzoneShare = new QzoneShare(this, mTencent.getQQToken());
	}

	/**
	 * Each listener outcome is turned into a handler code, so the toast and close run on the
	 * handler's thread and not in the SDK callback.
	 */
	private void doShareToQQ(Bundle params) {
		mQQShare.shareToQQ(SnsShareActivity.this, params, new IUiListener() {

			@Override
			public void onCancel() {
				mHander.sendEmptyMessage(103);
			}

			@Override
			public void onComplete(Object arg0) {
				mHander.sendEmptyMessage(101);
			}

			@Override
			public void onError(UiError arg0) {
				mHander.sendEmptyMessage(102);
			}
		});
	}

	/**
	 * Creates its own QzoneShare first, then starts the share on a new thread; results return
	 * through mHander.
	 */
	private void doShareToQzone(final Bundle params) {

		initQzone();
		final Activity activity = this;

		new Thread(new Runnable() {

			@Override
			public void run() {
				mQzoneShare.shareToQzone(activity, params, new IUiListener() {

					@Override
					public void onCancel() {
						mHander.sendEmptyMessage(103);
					}

					@Override
					public void onError(UiError arg0) {
						mHander.sendEmptyMessage(102);
					}

					@Override
					public void onComplete(Object arg0) {
						mHander.sendEmptyMessage(101);
					}
				});
			}
		}).start();

	}

	/**
	 * 注册微信
	 *
	 * @param context
	 */
	private void regToWx(Context context) {
		// The API object is created with a null app id, and the id is supplied afterwards through
		// registerApp.
		wxapi = WXAPIFactory.createWXAPI(context, null);
		// 将应用的appId注册到微信
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * 发送到微信
	 *
	 * @param flag ，0分享到朋友，1，分享到朋友圈
	 */
	private void sendToWX(final int flag) {
		// Registers again on every call, then checks for an installed WeChat client; without one,
		// only a toast is shown and the sheet stays open.
		regToWx(context);
		boolean isWXInstall = wxapi.isWXAppInstalled();
		if (isWXInstall) {
			final WXMediaMessage wxMsg = new WXMediaMessage();
			// Flag 0 sends the title with shareContext as description; flag 1 sends shareContext
			// as the title and sets no description.
			if (flag == 0) {
				wxMsg.title = snsData.getShareTitle();
				wxMsg.description = shareContext;
			} else if (flag == 1) {
				wxMsg.title = shareContext;
			}

			// 图片为空或未缓存时使用默认图片
			String shareByteImgUrl = snsData.getSharePicUrl();
			// The default drawable replaces the picture when the URL is empty or the picture is
			// not already in the cache, as onInitData may have left it.
			if (TextUtils.isEmpty(shareByteImgUrl) || !TextUtils.isEmpty(shareByteImgUrl) && !ImageLoadUtil.isImgCache(shareByteImgUrl, context)) {
				shareByteImgUrl = "drawable://"+ R.drawable.share_img_default;
			}
			// Each callback sends the message and then closes the sheet; failure and cancel send
			// it without a thumbnail.
			ImageSize imageSize = new ImageSize(150, 150);
			ImageLoadUtil.getImageLoader(context).loadImage(shareByteImgUrl, imageSize, new SimpleImageLoadingListener(){

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					wxMsg.setThumbImage(loadedImage);
					sendToWx(wxMsg, flag);
					close();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					super.onLoadingCancelled(imageUri, view);
					sendToWx(wxMsg, flag);
					close();
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					sendToWx(wxMsg, flag);
					close();
				}
			});
		} else {
			ToastUtil.show(getApplicationContext(), R.string.text_install_wx);
		}

	}

	/**
	 * Wraps the share URL as a webpage object; flag becomes the scene, 0 for a chat and 1 for the
	 * timeline in the WeChat SDK's constants.
	 */
	private void sendToWx(WXMediaMessage wxMsg, int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = snsData.getShareWebUrl();
		wxMsg.mediaObject = webpage;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = wxMsg;
		req.scene = flag;
		wxapi.sendReq(req);
	}

	/**
	 * Releases the QQShare resources when present and clears the field, then releases
	 * SnsShareUtil.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mQQShare != null) {
			mQQShare.releaseResource();
			mQQShare = null;
		}
		SnsShareUtil.release();
	}

	/**
	 * The transition override comes right after finish so that it applies to this activity's exit.
	 */
	private void close() {
		finish();
		overridePendingTransition(R.anim.sgk_slide_in_transparent_open, R.anim.sgk_slide_out_bottom_close);

	}
}
