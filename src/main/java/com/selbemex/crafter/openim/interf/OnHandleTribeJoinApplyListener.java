/*
 * Receives the adapter row position and the applicant's uid when agree or disagree is tapped on a
 * join application.
 */
package com.selbemex.crafter.openim.interf;

/**
 * 处理入群申请：同意或拒绝
 */
public interface OnHandleTribeJoinApplyListener {
    void agreeJoin(int position, String uid);

    void disAgreeJoin(int position, String uid);
}
