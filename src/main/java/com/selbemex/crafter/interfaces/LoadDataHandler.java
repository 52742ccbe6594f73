/*
 * Receives loaded JSON from the database, with or without a needed refresh, or from the network,
 * or else a failure message.
 */
package com.selbemex.crafter.interfaces;

public interface LoadDataHandler {
    void loadDataFromDBNotRefresh(String json);
    void loadDataFromDBNeedRefresh(String json);
    void loadDataFromNetSuccess(String json);
    void loadDataFailed(String msg);
}
