/*
 * Mirrors the JSON answer for a single item's details, nested as data, then items, then x_item.
 * GoodsFactory.getGoodsOneInfo parses the reply into it.
 */
package com.talrezo.site1255174697.model;

/**
 * Answer of the goods details (tae.items.list) for one id: a single item with its page.
 */
public class MallObjectEntity {
    /**
     * code and msg are read directly, while the item sits three levels down under
     * getData().getItems().getX_item().
     */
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
            private XItemBean x_item;

            public XItemBean getX_item() {
                return x_item;
            }

            public static class XItemBean {
                private String title;
                private String pic_url;
                private String price;
                /**
                 * The page the item opens, kept as a string.
                 */
                private String action_url;

                public String getTitle() {
                    return title;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public String getPrice() {
                    return price;
                }

                public String getAction_url() {
                    return action_url;
                }
            }
        }
    }
}
