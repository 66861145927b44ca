package com.talrezo.site1255174697.model;

/**
 * 超级大牌: name, description, image path under the image host and the page it opens.
 */
public class BigEntity {
    private String name;
    /**
     * All four fields stay null when the answer leaves them out.
     */
    private String type_msg;
    private String img;
    private String url;

    public String getName() {
        return name;
    }

    public String getType_msg() {
        return type_msg;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
