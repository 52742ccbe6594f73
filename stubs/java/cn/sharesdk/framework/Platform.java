// Stand-in for ShareSDK (not served; share and sign-in service): a share target. share() hands the content
// to the platform's client (recorded in ShareSDK.getSentShares()) and reports completion to the listener on
// the main thread; sign-in (authorize) can't reach a platform here and reports an error.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void set(String key, Object value) {
            params.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String key, Class<T> type) {
            Object v = params.get(key);
            return type.isInstance(v) ? (T) v : null;
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }

        public void setTitle(String title) { set("title", title); }
        public String getTitle() { return get("title", String.class); }
        public void setText(String text) { set("text", text); }
        public String getText() { return get("text", String.class); }
        public void setUrl(String url) { set("url", url); }
        public String getUrl() { return get("url", String.class); }
        public void setTitleUrl(String titleUrl) { set("titleUrl", titleUrl); }
        public void setImageUrl(String imageUrl) { set("imageUrl", imageUrl); }
        public String getImageUrl() { return get("imageUrl", String.class); }
        public void setImageData(Bitmap bitmap) { set("imageData", bitmap); }
        public void setSite(String site) { set("site", site); }
        public void setShareType(int shareType) { set("shareType", shareType); }
        public int getShareType() { Integer t = get("shareType", Integer.class); return t == null ? 0 : t; }
        public void setWxUserName(String name) { set("wxUserName", name); }
        public void setWxPath(String path) { set("wxPath", path); }
        public void setWxMiniProgramType(int type) { set("wxMiniProgramType", type); }
    }

    protected final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
        this.db = new PlatformDb(getName());
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void share(final ShareParams params) {
        doShare(params);
    }

    protected void doShare(final ShareParams params) {
        ShareSDK.record(getName(), params);
        // Always reports completion with a copy of the params, though no client received anything.
        // The real platform can also end a share with onError or onCancel.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(Platform.this, ACTION_SHARE, params.toMap());
            }
        });
    }

    public void authorize() {
        // Sign-in always fails here with an IllegalStateException posted to the main thread, while
        // the real authorize opens the platform's client or web login.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, ACTION_AUTHORIZING,
                            new IllegalStateException(getName() + " sign-in is not available"));
                }
            }
        });
    }

    public void showUser(String account) {
        // This goes through authorize, so it only ever reports an ACTION_AUTHORIZING error. It
        // never reports ACTION_USER_INFOR with user data as the real call does.
        authorize();
    }

    protected static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
