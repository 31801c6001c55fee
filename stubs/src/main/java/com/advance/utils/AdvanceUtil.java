/*
 * Stand-in for the strategy SDK's tracking helper: fills the placeholders __TIME__, __REQ_TIME__,
 * __REQ_ID__, __PRICE__ and __REASON__ of each URL from its arguments, and reports URLs as HTTP
 * GETs off the main thread.
 */
package com.advance.utils;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AdvanceUtil {

    public AdvanceUtil(Context context) {
    }

    private static ArrayList<String> replace(ArrayList<String> urls, String... pairs) {
        ArrayList<String> result = new ArrayList<>();
        if (urls == null) {
            return result;
        }
        for (String url : urls) {
            String u = url.replace("__TIME__", String.valueOf(System.currentTimeMillis()));
            for (int i = 0; i < pairs.length; i += 2) {
                u = u.replace(pairs[i], String.valueOf(pairs[i + 1]));
            }
            result.add(u);
        }
        return result;
    }

    public static ArrayList<String> getReplacedTime(ArrayList<String> urls, String reqId) {
        return replace(urls, "__REQ_ID__", reqId);
    }

    public static ArrayList<String> getReplacedLoaded(ArrayList<String> urls, long reqTime, String reqId) {
        return replace(urls, "__REQ_TIME__", String.valueOf(reqTime), "__REQ_ID__", reqId);
    }

    public static ArrayList<String> getReplacedImp(ArrayList<String> urls, long reqTime, String reqId) {
        return getReplacedLoaded(urls, reqTime, reqId);
    }

    public static ArrayList<String> getBidReplacedImp(ArrayList<String> urls, long reqTime, String reqId, double price) {
        return replace(urls, "__REQ_TIME__", String.valueOf(reqTime), "__REQ_ID__", reqId, "__PRICE__", String.valueOf(price));
    }

    public static ArrayList<String> getReplacedBidding(ArrayList<String> urls, String reqId, double price) {
        return replace(urls, "__REQ_ID__", reqId, "__PRICE__", String.valueOf(price));
    }

    public static ArrayList<String> recordForReport(ArrayList<String> urls, String reason, String reqId) {
        return replace(urls, "__REQ_ID__", reqId, "__REASON__", reason);
    }

    public void reportToUrls(final ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        LogUtil.simple("report " + url + " -> " + conn.getResponseCode());
                        conn.disconnect();
                    } catch (Throwable e) {
                        LogUtil.e("report failed " + url + " : " + e);
                    }
                }
            }
        }).start();
    }
}
