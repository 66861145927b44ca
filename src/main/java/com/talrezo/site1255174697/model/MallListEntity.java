/*
 * Data holder pairing a goods id with an action URL, using plain getters and setters with no
 * checks; both fields are null until set.
 */
package com.talrezo.site1255174697.model;

public class MallListEntity {
    private String action_url;
    private String goods_id;

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
