package com.alibaba.baichuan.android.trade.c.a.a;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the trade SDK (written here, the SDK is not served): the url model that the app's class
 * c.a.a.a.c builds on. Holds the page type a, the url (d() reads it, d(String) sets it),
 * the parameters b, key to the list of its values in the order of the url's query, and the
 * fragment c after '#'.
 */
public class c {
    protected int a;
    protected Map b;
    protected String c;
    private String d;

    /**
     * @param params parameters (key to a list of values) that the url's own come after; null for
     *               none
     */
    public c(int type, String url, Map params) {
        this.a = type;
        this.b = params != null ? params : new LinkedHashMap();
        this.d = url;
        Uri uri = Uri.parse(url);
        this.c = uri.getEncodedFragment();
        String query = uri.getEncodedQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int index = pair.indexOf('=');
                String key = Uri.decode(index < 0 ? pair : pair.substring(0, index));
                List list = (List) this.b.get(key);
                if (list == null) {
                    list = new ArrayList(2);
                    this.b.put(key, list);
                }
                list.add(index < 0 ? "" : Uri.decode(pair.substring(index + 1)));
            }
        }
    }

    public String d() {
        return d;
    }

    public void d(String url) {
        this.d = url;
    }
}
