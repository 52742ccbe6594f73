// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which no registry serves: the
// search asks the cloud-table service at the crafter.amapCloudHost setting and hands its rows back.
package com.amap.api.cloud.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.cloud.model.AMapCloudException;
import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.CloudItemDetail;
import com.amap.api.cloud.model.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public class CloudSearch {
    /** The code a search answers when the service can't be reached or answers an error. */
    private static final int ERROR_CODE = 27;

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail item, int rCode);
    }

    private OnCloudSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept: the AMap SDK reads the app's API key through it, but this stub
     * sends no key with its requests.
     */
    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    public void searchCloudAsyn(final Query query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CloudResult result = null;
                try {
                    result = query.fetch();
                } catch (Exception e) {
                    result = null;
                }
                final CloudResult answer = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onCloudSearched(answer, answer == null ? ERROR_CODE : 0);
                    }
                });
            }
        }).start();
    }

    public static class SearchBound {
        private final String bound;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            bound = "center=" + center.getLongitude() + "," + center.getLatitude() + "&radius=" + radiusInMeters;
        }

        public SearchBound(String city) {
            bound = "city=" + enc(city);
        }
    }

    public static class Sortingrules {
        private final String rule;

        public Sortingrules(String field, boolean ascending) {
            rule = field + ":" + (ascending ? 1 : 0);
        }
    }

    public static class Query {
        private final String tableId;
        private final String keyword;
        private final SearchBound bound;
        private final StringBuilder filter = new StringBuilder();
        private Sortingrules sorting;
        private int pageSize = 20;
        private int pageNum;

        public Query(String tableId, String keyword, SearchBound bound) throws AMapCloudException {
            if (tableId == null || tableId.isEmpty()) throw new AMapCloudException("tableId is empty");
            this.tableId = tableId;
            this.keyword = keyword;
            this.bound = bound;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void addFilterNum(String field, String from, String to) {
            addFilter(field + ":[" + from + "," + to + "]");
        }

        public void addFilterString(String field, String value) {
            addFilter(field + ":" + value);
        }

        public void setSortingrules(Sortingrules rules) {
            sorting = rules;
        }

        private void addFilter(String f) {
            if (filter.length() > 0) filter.append('+');
            filter.append(f);
        }

        /** One page of rows (pages counted from 0 here, from 1 by the service). */
        CloudResult fetch() throws Exception {
            String host = System.getProperty("crafter.amapCloudHost");
            if (host == null) throw new java.io.IOException("no cloud-table service");
            boolean around = bound != null && bound.bound.startsWith("center=");
            String url = host + "datasearch/" + (around ? "around" : "local") + "?tableid=" + enc(tableId)
                    + "&keywords=" + enc(keyword == null ? "" : keyword) + (bound == null ? "" : "&" + bound.bound)
                    + "&filter=" + enc(filter.toString()) + (sorting == null ? "" : "&sortrule=" + enc(sorting.rule))
                    + "&limit=" + pageSize + "&page=" + (pageNum + 1);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            if (json.optInt("status") != 1) throw new java.io.IOException(json.optString("info"));
            ArrayList<CloudItem> items = new ArrayList<>();
            JSONArray datas = json.optJSONArray("datas");
            for (int i = 0; datas != null && i < datas.length(); i++) {
                JSONObject d = datas.getJSONObject(i);
                String[] lonLat = d.optString("_location", "0,0").split(",");
                CloudItem item = new CloudItem(d.optString("_id"), new LatLonPoint(Double.parseDouble(lonLat[1]),
                        Double.parseDouble(lonLat[0])), d.optString("_name"), d.optString("_address"));
                if (d.has("_distance")) item.setDistance(d.optInt("_distance"));
                for (Iterator<String> keys = d.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    if (!k.startsWith("_")) item.getCustomfield().put(k, d.optString(k));
                }
                items.add(item);
            }
            int count = json.optInt("count");
            return new CloudResult(this, items, (count + pageSize - 1) / pageSize);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
