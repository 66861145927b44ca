/*
 * Holds one parsed response as nested classes, one per JSON level: the public code and msg at the
 * top, then data, items and a list of item records. Every level below the top is reached only
 * through getters, and each getter returns its field as stored.
 */
package com.talrezo.site1255174697.model;

import java.util.List;

/**
 * Answer of the goods details (tae.items.list) for several ids: a list of items.
 */
public class MallTuiEntity {
    public int code;
    public String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ItemsBean items;

        public ItemsBean getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * No method of the class sets this list, so it stays null unless something outside
             * fills the field, and callers must handle a null list.
             */
            private List<XItemBean> x_item;

            public List<XItemBean> getX_item() {
                return x_item;
            }

            public static class XItemBean {
                private String open_id;
                private String title;
                private String pic_url;
                /**
                 * The price is kept as the text it arrived in rather than as a number, so any
                 * arithmetic needs a parse first.
                 */
                private String price;

                public String getOpen_id() {
                    return open_id;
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
            }
        }
    }
}
