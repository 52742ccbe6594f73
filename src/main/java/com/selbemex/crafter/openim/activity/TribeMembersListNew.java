package com.selbemex.crafter.openim.activity;

/**
 * 群成员列表（新版群资料页进入，群 id 由 tribe_id 传入），与 TribeMembersActivity 相同
 */
public class TribeMembersListNew extends TribeMembersActivity {
}
