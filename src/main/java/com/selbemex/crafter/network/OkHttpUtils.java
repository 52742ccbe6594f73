/*
 * Declares an empty public class in the network package, with no members.
 */
package com.selbemex.crafter.network;

public class OkHttpUtils {
}
