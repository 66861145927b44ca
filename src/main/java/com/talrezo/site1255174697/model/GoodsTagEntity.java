/*
 * Holds one goods tag as parsed from the backend: its name, its icon and the goods under it.
 */
package com.talrezo.site1255174697.model;

import java.util.List;

/**
 * A goods tag (flash sale, brands) with its icon and goods.
 */
public class GoodsTagEntity {
    private String name;
    private String icon;
    private List<GoodsListBean> goods_list;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * One goods of the tag: its picture and the action_url that a tap on it opens.
     */
    public static class GoodsListBean {
        private String img;
        private String action_url;

        public String getImg() {
            return img;
        }

        public String getAction_url() {
            return action_url;
        }
    }
}
