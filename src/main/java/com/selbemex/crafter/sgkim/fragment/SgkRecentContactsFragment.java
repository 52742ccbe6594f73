/*
 * Shows recent IM sessions with fixed system rows on top. On view creation it builds placeholder
 * system contacts, wires the adapter, registers SDK observers and queries recent contacts. The
 * load callback stores the result in loadedRecents and sets msgLoaded, then onRecentContactsLoaded
 * merges it in. Every later change or deletion goes through putRecent or a removal and then
 * refreshMessages, which sorts, redraws and totals the unread counts. Observers are unregistered
 * in onDestroyView.
 */
package com.selbemex.crafter.sgkim.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.sgkim.adapter.SgkRecentContactAdapter;
import com.selbemex.crafter.sgkim.common.ImCustomHelper;
import com.selbemex.crafter.sgkim.common.SgkSystemRecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最近会话列表：上方是互动、交易、系统三个系统会话，下面是单聊和群聊会话，按置顶和时间排序，显示未读数
 */
public class SgkRecentContactsFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView emptyBg;

    /**
     * Regular sessions shown below the system rows, kept sorted by comp in refreshMessages.
     */
    private final List<RecentContact> items = new ArrayList<>();
    /**
     * Holds one entry per system session id from ImCustomHelper; putRecent replaces these
     * placeholders with real contacts.
     */
    private final List<RecentContact> systemItems = new ArrayList<>();
    private SgkRecentContactAdapter adapter;
    private RecentContactsCallback callback;

    // 由加载回调 RecentContactsLoadCallback 写入
    List<RecentContact> loadedRecents;
    /**
     * Set by the load callback. Until then, messageObserver drops updates and the empty background
     * stays hidden.
     */
    boolean msgLoaded = false;

    /**
     * Example: a pinned session (tag bit 0 set) sorts before an unpinned one whatever their times.
     * Two unpinned sessions with times 200 and 100 sort the 200 one first.
     */
    private static final Comparator<RecentContact> comp = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // 置顶（tag 第 0 位）在前，其余按时间倒序
            long sticky = (o2.getTag() & 1) - (o1.getTag() & 1);
            if (sticky != 0) {
                return sticky > 0 ? 1 : -1;
            }
            return Long.compare(o2.getTime(), o1.getTime());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sgk_fragment_recent_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyBg = (TextView) view.findViewById(R.id.emptyBg);
        // System items are built before the adapter receives them. Observers are registered before
        // the query, and updates that arrive before the load completes are dropped by
        // messageObserver because msgLoaded is still false.
        initSystemItems();
        initAdapter();
        registerObservers(true);
        requestMessages();
    }

    private void initSystemItems() {
        systemItems.clear();
        for (String id : ImCustomHelper.buildDefaultSystemIm()) {
            systemItems.add(new SgkSystemRecentContact(id));
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SgkRecentContactAdapter(recyclerView, items, systemItems);
        adapter.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                openSession(recent);
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
        // When no outside callback is set, a tap opens the session directly; position is used as
        // an index into items.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (callback != null) {
                    callback.onItemClick(items.get(position));
                } else {
                    openSession(items.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // 把角标拖开即清除该会话的未读数
        DropManager.getInstance().setCompletedListener(new DropManager.IDropCompletedListener() {
            @Override
            public void onCompleted(Object id, boolean explosive) {
                // Only an explosive drop of a RecentContact clears its unread count through
                // MsgService; other drops change nothing.
                if (explosive && id instanceof RecentContact) {
                    RecentContact r = (RecentContact) id;
                    NIMClient.getService(MsgService.class).clearUnreadCount(r.getContactId(), r.getSessionType());
                }
            }
        });
    }

    private void openSession(RecentContact recent) {
        // Team sessions open the team chat; every other session type opens as a one-to-one chat.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            SgkImHandover.startTeamSession(getActivity(), recent.getContactId());
        } else {
            SgkImHandover.startP2PSession(getActivity(), recent.getContactId());
        }
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    private void requestMessages() {
        // Reset so that updates are ignored until this new query finishes.
        msgLoaded = false;
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsLoadCallback(this));
    }

    /**
     * 离线期间收到的群消息若 @ 了我，给会话打上 @ 标记
     */
    void updateOfflineContactAited(RecentContact recent) {
        // Only team sessions with unread messages are checked, and only their latest message is
        // examined.
        if (recent == null || recent.getSessionType() != SessionTypeEnum.Team || recent.getUnreadCount() <= 0) {
            return;
        }
        List<String> uuids = new ArrayList<>(1);
        uuids.add(recent.getRecentMessageId());
        // The Block variant returns the messages directly rather than through a callback.
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (messages != null && !messages.isEmpty() && TeamMemberAitHelper.isAitMessage(messages.get(0))) {
            TeamMemberAitHelper.setRecentContactAited(recent);
        }
    }

    void onRecentContactsLoaded() {
        // items is cleared and refilled from the load result; system rows keep whatever putRecent
        // puts into them.
        items.clear();
        if (loadedRecents != null) {
            for (RecentContact r : loadedRecents) {
                putRecent(r);
            }
            // Cleared after merging so the same result is not applied twice.
            loadedRecents = null;
        }
        refreshMessages();
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    /**
     * 系统会话替换上方的占位项，其余会话进入列表（同一会话只留一项）
     */
    private void putRecent(RecentContact r) {
        // System rows match on contact id alone. Regular rows need both id and session type to
        // match, so a team and a person that share an id stay separate.
        for (int i = 0; i < systemItems.size(); i++) {
            if (systemItems.get(i).getContactId().equals(r.getContactId())) {
                systemItems.set(i, r);
                return;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            RecentContact old = items.get(i);
            if (old.getContactId().equals(r.getContactId()) && old.getSessionType() == r.getSessionType()) {
                items.set(i, r);
                return;
            }
        }
        // New sessions are appended; their order is set by the sort in refreshMessages.
        items.add(r);
    }

    private void refreshMessages() {
        // Sorted before notifying so the adapter draws the new order; notifyHeadData refreshes the
        // system rows.
        Collections.sort(items, comp);
        adapter.notifyDataSetChanged();
        adapter.notifyHeadData();
        // Shown only when loading has finished and there are no regular sessions; system rows
        // don't count toward this.
        emptyBg.setVisibility(items.isEmpty() && msgLoaded ? View.VISIBLE : View.GONE);
        // The unread total sums regular and system rows, for example 3 + 2 + 0 = 5. It goes to the
        // outside callback, not to the adapter's.
        int unread = 0;
        for (RecentContact r : items) {
            unread += r.getUnreadCount();
        }
        for (RecentContact r : systemItems) {
            unread += r.getUnreadCount();
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    private final Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // Updates that arrive before the initial load finishes are dropped rather than merged
            // into an empty list.
            if (!msgLoaded) {
                return;
            }
            for (RecentContact r : recentContacts) {
                putRecent(r);
            }
            refreshMessages();
        }
    };

    private final Observer<RecentContact> deleteObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            // Walks backwards so that removing an entry doesn't skip the next one; system rows are
            // left untouched.
            for (int i = items.size() - 1; i >= 0; i--) {
                RecentContact r = items.get(i);
                if (r.getContactId().equals(recentContact.getContactId()) && r.getSessionType() == recentContact.getSessionType()) {
                    items.remove(i);
                }
            }
            refreshMessages();
        }
    };

    /**
     * The same observer instances are used to register and to unregister, so these fields must
     * keep the same objects.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(messageObserver, register);
        service.observeRecentContactDeleted(deleteObserver, register);
    }

    @Override
    public void onDestroyView() {
        // Observers are unregistered before the view goes away, so no later update reaches the
        // destroyed list.
        registerObservers(false);
        super.onDestroyView();
    }

    /**
     * 最近会话加载回调
     */
    static class RecentContactsLoadCallback extends RequestCallbackWrapper<List<RecentContact>> {

        /**
         * Held strongly, so the fragment stays reachable until the query answers.
         */
        final SgkRecentContactsFragment fragment;

        RecentContactsLoadCallback(SgkRecentContactsFragment fragment) {
            super();
            this.fragment = fragment;
        }


        /**
         * Anything but code 200 or a null list leaves loadedRecents and msgLoaded unchanged.
         */
        @Override
        public void onResult(int code, List<RecentContact> recents, Throwable exception) {
            if (code != 200 || recents == null)
                return;
            // Stored first. The team checks then run on the same RecentContact objects that
            // onRecentContactsLoaded later merges.
            fragment.loadedRecents = recents;

            for (RecentContact recentContact : recents) {
                // Only team sessions are checked for @-mentions received offline.
                if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                    fragment.updateOfflineContactAited(recentContact);
                }
            }
            // The flag is set even when the fragment is detached, so loading can be finished once it
            // is attached; the UI callback runs only while added.
            fragment.msgLoaded = true;
            if (fragment.isAdded())
                fragment.onRecentContactsLoaded();
        }
    }
}
