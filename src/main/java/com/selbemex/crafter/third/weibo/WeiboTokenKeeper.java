/*
 * Declares a Weibo token class that has no members.
 */
package com.selbemex.crafter.third.weibo;

public class WeiboTokenKeeper {
}
