/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The kit of one account: login, conversations, contacts and tribes. */
public class YWIMKit {
    /** Action of the SDK screen that lists the @-messages of a tribe. */
    public static final String ACTION_AT_MSG_LIST = "com.alibaba.mobileim.AT_MSG_LIST";

    private final String userId;
    private final String appKey;
    private final YWIMCore core;
    private boolean enableNotification = true;
    private String appName;
    private int resId;
    private IYWContactHeadClickListener headClickListener;
    private final Map<IYWConversationUnreadChangeListener, Runnable> unreadListeners = new HashMap<>();

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.core = new YWIMCore(this);
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    /**
     * Only stored in this stub and never read, so no message notification is shown or held back,
     * unlike the SDK.
     */
    public void setEnableNotification(boolean enable) {
        this.enableNotification = enable;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Intent getAtMsgListActivityIntent(Context context, YWConversation conversation) {
        Intent intent = new Intent(ACTION_AT_MSG_LIST);
        intent.putExtra("conversationId", conversation.getConversationId());
        return intent;
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam param, final IWxCallback callback) {
                final boolean ok = OpenImStore.login(param.getUserId(), param.getPassword(), appKey);
                OpenImStore.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (ok) {
                            callback.onSuccess();
                        } else {
                            callback.onError(1, "账号或密码错误");
                        }
                    }
                });
            }

            @Override
            public void logout(final IWxCallback callback) {
                OpenImStore.logout();
                if (callback != null) {
                    OpenImStore.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }
        };
    }

    public IYWConversationService getConversationService() {
        return new IYWConversationService() {
            @Override
            public void addTotalUnreadChangeListener(final IYWConversationUnreadChangeListener listener) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        listener.onUnreadChange();
                    }
                };
                synchronized (unreadListeners) {
                    unreadListeners.put(listener, r);
                }
                OpenImStore.addUnreadListener(r);
            }

            @Override
            public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
                Runnable r;
                synchronized (unreadListeners) {
                    r = unreadListeners.remove(listener);
                }
                if (r != null) {
                    OpenImStore.removeUnreadListener(r);
                }
            }

            @Override
            public int getAllUnreadCount() {
                return OpenImStore.unreadCount();
            }

            @Override
            public YWConversation getConversationByConversationId(String conversationId) {
                return OpenImStore.conversation(conversationId);
            }

            @Override
            public List<YWConversation> getConversationList() {
                return OpenImStore.conversations();
            }
        };
    }

    public IYWContactService getContactService() {
        return new IYWContactService() {
            @Override
            public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
                headClickListener = listener;
            }

            @Override
            public IYWContactHeadClickListener getContactHeadClickListener() {
                return headClickListener;
            }

            @Override
            public IYWContact getContactProfileInfo(final String uid, final String key) {
                return new IYWContact() {
                    @Override
                    public String getUserId() {
                        return uid;
                    }

                    @Override
                    public String getAppKey() {
                        return key;
                    }

                    @Override
                    public String getShowName() {
                        return uid;
                    }

                    @Override
                    public String getAvatarPath() {
                        return null;
                    }
                };
            }
        };
    }

    public IYWTribeService getTribeService() {
        return new TribeService();
    }
}
