/*
 * Two-value choice of HTTP request method, either GET or POST.
 */
package com.selbemex.crafter.network;

public enum HttpType {
    GET,
    POST
}
