/*
 * Mirrors the JSON answer of the goods search, nested as data, then items, then aitaobao_item.
 * code and msg are public for the check in GoodsFactory.getGoods, which shows msg when code is not
 * 0; the rest is read through getters.
 */
package com.talrezo.site1255174697.model;

import java.util.List;

/**
 * Answer of the coupon goods search (atb.items.coupon.get): one page of goods and the number of
 * all results.
 */
public class MallEntity {
    public int code;
    public String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Count of all matching goods, not just this page; getGoods divides it by the page size to
         * get totalPages.
         */
        private int total_results;
        private ItemsBean items;

        public int getTotal_results() {
            return total_results;
        }

        public ItemsBean getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * Only this page's goods; the size of this list becomes the size of the XPage.
             */
            private List<AitaobaoItemBean> aitaobao_item;

            public List<AitaobaoItemBean> getAitaobao_item() {
                return aitaobao_item;
            }

            public static class AitaobaoItemBean {
                private String open_iid;
                private String title;
                private String pic_url;
                private String price;
                /**
                 * Prices and volume are kept as strings, so a caller must parse them before doing
                 * any arithmetic.
                 */
                private String coupon_price;
                private String volume;

                public String getOpen_iid() {
                    return open_iid;
                }

                public String getTitle() {
                    return title;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public String getPrice() {
                    return price;
                }

                public String getCoupon_price() {
                    return coupon_price;
                }

                public String getVolume() {
                    return volume;
                }
            }
        }
    }
}
