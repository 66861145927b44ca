package com.alibaba.baichuan.android.trade.c.a.a.a;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the parameter map b as key to list of values, and rebuilds the url from it when h is
 * called after a change.
 */
public class c extends com.alibaba.baichuan.android.trade.c.a.a.c {
    /**
     * Set by any call that changes the parameters, and cleared only at the end of h, so h rebuilds
     * the url only after a change.
     */
    private boolean changed = false;
    /**
     * Url length limit in characters; above it h drops the keys in droppableKeys and builds the url
     * again.
     */
    private final int maxUrlLength = 10240;
    private final Set droppableKeys = new HashSet<>();
    /**
     * Values of these keys go into the query as they are, without encoding.
     */
    private String[] rawValueKeys = new String[]{"ttid"};

    public c(int type, String url, Map params) {
        super(type, url, params);
        g();
    }

    // mode 1 leaves out the keys collected in droppableKeys
    private String buildQuery(int mode) {
        // With no parameter map there is no query, and h then leaves the "?" part off the url.
        if (this.b == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean appended = false;
        for (Map.Entry entry : (Set<Map.Entry>) this.b.entrySet()) {
            // In mode 1 the keys in droppableKeys and all their values are left out, which
            // shortens the url.
            if (1 == mode && this.droppableKeys.contains(entry.getKey())) {
                continue;
            }
            List list = (List) entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                // The first pair gets no "&" in front of it, and every later pair does.
                if (appended) {
                    stringBuilder.append("&");
                } else {
                    appended = true;
                }
                // Keys are always encoded, and the value is left raw only for keys listed in
                // rawValueKeys.
                if (isRawValueKey((String) entry.getKey())) {
                    stringBuilder.append(Uri.encode((String) entry.getKey())).append("=").append(list.get(i));
                } else {
                    stringBuilder.append(Uri.encode((String) entry.getKey())).append("=").append(Uri.encode((String) list.get(i)));
                }
            }
        }
        return stringBuilder.toString();
    }

    // keys whose values are appended without encoding
    private boolean isRawValueKey(String name) {
        for (String key : this.rawValueKeys) {
            if (key.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the value of a key to a single new value and returns the old first value, or null if
     * the key had none.
     */
    public String b(String key, String value) {
        String old = null;
        List list = (List) this.b.get(key);
        if (list == null) {
            list = new ArrayList(2);
            this.b.put(key, list);
        }
        if (list.size() > 0) {
            // Only the first slot is replaced, so any later values of a key with more than one
            // value stay.
            old = (String) list.set(0, value);
        } else {
            list.add(value);
        }
        // The url is marked for a rebuild only when the value really changes.
        if (!com.alibaba.baichuan.android.trade.utils.d.a(old, value)) {
            this.changed = true;
        }
        return old;
    }

    /**
     * Adds a value to a key unless the same value is already there, so a duplicate does not
     * trigger a rebuild.
     */
    public void c(String key, String value) {
        List list = (List) this.b.get(key);
        if (list == null) {
            list = new ArrayList(2);
            this.b.put(key, list);
        }
        for (String existing : (List<String>) list) {
            if (existing.equals(value)) {
                return;
            }
        }
        list.add(value);
        this.changed = true;
    }

    /**
     * Removes the key and returns its values, or null if it had none; only a removal that drops
     * values marks a rebuild.
     */
    public String[] e(String key) {
        String[] values = null;
        List list = (List) this.b.remove(key);
        if (list != null && list.size() > 0) {
            this.changed = true;
            values = (String[]) list.toArray(new String[0]);
        }
        return values;
    }

    public void g() {
        this.droppableKeys.add("ybhpss");
    }

    // rebuilds the url from the parameters; if it is too long, tries once more without the keys in
    // droppableKeys
    public void h() {
        if (this.changed) {
            int i = 0;
            // Runs at most twice: mode 0 with every key, then mode 1 without the keys in
            // droppableKeys.
            while (true) {
                String url = d();
                int indexOf = url.indexOf("?");
                StringBuilder stringBuilder = new StringBuilder();
                // The url is cut at "?" if there is one, else at "#", so the old query and
                // fragment are replaced by the rebuilt ones.
                if (indexOf != -1) {
                    stringBuilder.append(url.substring(0, indexOf));
                } else {
                    indexOf = url.indexOf("#");
                    if (indexOf != -1) {
                        stringBuilder.append(url.subSequence(0, indexOf));
                    } else {
                        stringBuilder.append(url);
                    }
                }
                String query = buildQuery(i);
                if (query != null) {
                    stringBuilder.append("?").append(query);
                }
                if (this.c != null) {
                    stringBuilder.append("#").append(this.c);
                }
                super.d(stringBuilder.toString());
                // The second pass is kept even if it is still over the limit.
                if (d().length() <= maxUrlLength || i == 1) {
                    break;
                }
                i++;
            }
            this.changed = false;
        }
    }
}
