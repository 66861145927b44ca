package com.talrezo.site1255174697.model;

/**
 * A banner: its image path under the image host and the page it opens.
 */
public class BannerEntity {
    /**
     * Both fields stay null when the answer leaves them out.
     */
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
