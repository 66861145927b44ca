package com.alibaba.baichuan.android.trade.c.a.a.a;

import android.net.Uri;

import com.alibaba.baichuan.android.trade.c.a.a.c_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the parameter map b as key to list of values, and rebuilds the url from it when h is
 * called after a change.
 */
public class c extends c_2 {
    /**
     * Set by any call that changes the parameters, and cleared only at the end of h, so h rebuilds
     * the url only after a change.
     */
    private boolean d_3 = false;
    /**
     * Url length limit in characters; above it h drops the keys in f and builds the url again.
     */
    private final int e = 10240;
    private final Set f = new HashSet<>();
    /**
     * Values of these keys go into the query as they are, without encoding.
     */
    private String[] g = new String[]{"ttid"};

    public c(int type, String url, Map params) {
        super(type, url, params);
        g();
    }

    // mode 1 leaves out the keys collected in f
    private String a(int j) {
        // With no parameter map there is no query, and h then leaves the "?" part off the url.
        if (this.b == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int size;
        int i;
        boolean appended = false;
        for (Map.Entry entry : (Set<Map.Entry>) this.b.entrySet()) {
            // In mode 1 the keys in f and all their values are left out, which shortens the url.
            if (1 == j && this.f.contains(entry.getKey())) {
                continue;
            }
            List list = (List) entry.getValue();
            size = list.size();
            for (i = 0; i < size; i++) {
                // The first pair gets no "&" in front of it, and every later pair does.
                if (appended) {
                    stringBuilder.append("&");
                } else {
                    appended = true;
                }
                // Keys are always encoded, and the value is left raw only for keys listed in g.
                if (f((String) entry.getKey())) {
                    stringBuilder.append(Uri.encode((String) entry.getKey())).append("=").append((String) list.get(i));
                } else {
                    stringBuilder.append(Uri.encode((String) entry.getKey())).append("=").append(Uri.encode((String) list.get(i)));
                }
            }
        }
        return stringBuilder.toString();
    }

    // keys whose values are appended without encoding
    private boolean f(String str) {
        for (String key : this.g) {
            if (key.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the value of a key to a single new value and returns the old first value, or null if
     * the key had none.
     */
    public String b(String str, String str2) {
        String str3 = null;
        List list = (List) this.b.get(str);
        if (list == null) {
            list = new ArrayList(2);
            this.b.put(str, list);
        }
        if (list.size() > 0) {
            // Only the first slot is replaced, so any later values of a key with more than one
            // value stay.
            str3 = (String) list.set(0, str2);
        } else {
            list.add(str2);
        }
        // The url is marked for a rebuild only when the value really changes.
        if (!com.alibaba.baichuan.android.trade.utils.d.a(str3, str2)) {
            this.d_3 = true;
        }
        return str3;
    }

    /**
     * Adds a value to a key unless the same value is already there, so a duplicate does not
     * trigger a rebuild.
     */
    public void c(String str, String str2) {
        List list = (List) this.b.get(str);
        if (list == null) {
            list = new ArrayList(2);
            this.b.put(str, list);
        }
        for (String value : (List<String>) list) {
            if (value.equals(str2)) {
                return;
            }
        }
        list.add(str2);
        this.d_3 = true;
    }

    /**
     * Removes the key and returns its values, or null if it had none; only a removal that drops
     * values marks a rebuild.
     */
    public String[] e(String str) {
        String[] strArr = null;
        List list = (List) this.b.remove(str);
        if (list != null && list.size() > 0) {
            this.d_3 = true;
            strArr = (String[]) list.toArray(new String[0]);
        }
        return strArr;
    }

    public void g() {
        this.f.add("ybhpss");
    }

    // rebuilds the url from the parameters; if it is too long, tries once more without the keys in f
    public void h() {
        if (this.d_3) {
            int i = 0;
            // Runs at most twice: mode 0 with every key, then mode 1 without the keys in f.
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
                String query = a(i);
                if (query != null) {
                    stringBuilder.append("?").append(query);
                }
                if (this.c != null) {
                    stringBuilder.append("#").append(this.c);
                }
                super.d(stringBuilder.toString());
                // The second pass is kept even if it is still over the limit.
                if (d().length() <= e || i == 1) {
                    break;
                }
                i++;
            }
            this.d_3 = false;
        }
    }
}
