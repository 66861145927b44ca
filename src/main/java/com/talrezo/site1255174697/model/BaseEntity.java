package com.talrezo.site1255174697.model;

/**
 * A category, a grid cell or a tag: class_or_url "1" marks a category, any other value a link in
 * urls.
 */
public class BaseEntity {
    /**
     * key_id and name are what KindsFragment hands to RecomFragment for a kind.
     */
    private String key_id;
    private String name;
    private String pname;
    private String icon;
    private String class_or_url;
    private String urls;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getPname() {
        return pname;
    }

    public String getIcon() {
        return icon;
    }

    public String getClass_or_url() {
        return class_or_url;
    }

    public String getUrls() {
        return urls;
    }
}
