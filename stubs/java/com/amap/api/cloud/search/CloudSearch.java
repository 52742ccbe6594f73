// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which Maven Central does not serve: a remote
// service with no tables here, so every search answers, asynchronously, with no items.
package com.amap.api.cloud.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.cloud.model.AMapCloudException;
import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.CloudItemDetail;
import com.amap.api.cloud.model.LatLonPoint;

import java.util.ArrayList;

public class CloudSearch {
    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail item, int rCode);
    }

    private OnCloudSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    public void searchCloudAsyn(final Query query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onCloudSearched(new CloudResult(query, new ArrayList<CloudItem>(), 0), 0);
            }
        });
    }

    public static class SearchBound {
        public SearchBound(LatLonPoint center, int radiusInMeters) {
        }

        public SearchBound(String city) {
        }
    }

    public static class Sortingrules {
        public Sortingrules(String field, boolean ascending) {
        }
    }

    public static class Query {
        private final String tableId;
        private int pageSize = 20;
        private int pageNum;

        public Query(String tableId, String keyword, SearchBound bound) throws AMapCloudException {
            if (tableId == null || tableId.isEmpty()) throw new AMapCloudException("tableId is empty");
            this.tableId = tableId;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void addFilterNum(String field, String from, String to) {
        }

        public void addFilterString(String field, String value) {
        }

        public void setSortingrules(Sortingrules rules) {
        }
    }
}
