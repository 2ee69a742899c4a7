/*
 * Gson-filled, paged order list. data carries totalPage and one page of entries; each entry has a
 * store name and image, a time string, the order summary and its goods rows. Every class is
 * read-only after parsing, and absent keys leave fields null, or 0 for ints.
 */
package com.s296267833.ybs.bean.convenienceStore;

import java.util.List;

/**
 * 便利店订单列表（旧版订单页，Gson）
 */
public class QuerryOrderListBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * totalPage is the page count as sent; a missing key reads as 0, so a loop over pages must
         * not assume there is at least one.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String store_img;
            private String store_name;
            private String time;
            private OrderBean order;
            /**
             * order_detail rows keep only the count and the goods name, fewer fields than
             * OrderDecBean's rows, so this list cannot show a price per row.
             */
            private List<OrderDetailBean> order_detail;

            public String getStore_img() {
                return store_img;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getTime() {
                return time;
            }

            public OrderBean getOrder() {
                return order;
            }

            public List<OrderDetailBean> getOrder_detail() {
                return order_detail;
            }

            public static class OrderBean {
                /**
                 * id is a String here, unlike the int ids in other beans.
                 */
                private String id;
                /** "0" 或空为未付款 */
                private String payment;
                /**
                 * status and total are kept as strings as sent, so total needs parsing before
                 * arithmetic.
                 */
                private String status;
                private String total;
                /** 1 表示用户申请了退款 */
                private int hedging;
                /**
                 * ordersTime is a raw string that is never parsed here.
                 */
                private String ordersTime;

                public String getId() {
                    return id;
                }

                public String getPayment() {
                    return payment;
                }

                public String getStatus() {
                    return status;
                }

                public String getTotal() {
                    return total;
                }

                public int getHedging() {
                    return hedging;
                }

                public String getOrdersTime() {
                    return ordersTime;
                }
            }

            public static class OrderDetailBean {
                private DetailsBean details;
                private EshopLibBean eshopLib;

                public DetailsBean getDetails() {
                    return details;
                }

                public EshopLibBean getEshopLib() {
                    return eshopLib;
                }

                public static class DetailsBean {
                    /**
                     * count is an int, so a row without it reads as 0.
                     */
                    private int count;

                    public int getCount() {
                        return count;
                    }
                }

                public static class EshopLibBean {
                    /**
                     * name is the only goods field kept for list rows.
                     */
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
