/*
 * Gson-filled order detail response, nested in layers: code and msg sit at the top, and data holds
 * the order, the store, the refund info and the goods rows. Each goods row splits into three
 * objects: details with count and unit price, eshopLib with name and image, and eshopGoods with
 * the comment. Fields have getters only, so the object is read-only after parsing. A key missing
 * from the response leaves its field null, or 0 for ints and doubles.
 */
package com.s296267833.ybs.bean.convenienceStore;

import java.util.List;

/**
 * 便利店订单详情（旧版订单页，Gson）
 */
public class OrderDecBean {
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
         * now_time and time are kept as strings, like the order times, so any time comparison must
         * parse them first.
         */
        private String now_time;
        private String time;
        private OrderBean order;
        private StoreBean store;
        /**
         * tuikuan holds the refund details and is null when the response has no such object, so
         * check it before reading its fields.
         */
        private TuikuanBean tuikuan;
        /**
         * detailList is null when its key is absent, and each entry's three sub-objects can be
         * null independently.
         */
        private List<DetailListBean> detailList;

        public String getNow_time() {
            return now_time;
        }

        public String getTime() {
            return time;
        }

        public OrderBean getOrder() {
            return order;
        }

        public StoreBean getStore() {
            return store;
        }

        public TuikuanBean getTuikuan() {
            return tuikuan;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public static class OrderBean {
            private String code;
            private String comment;
            /**
             * hedging is an int while most other order fields are strings, so a missing key reads
             * as 0 rather than null.
             */
            private int hedging;
            private String payType;
            private String payment;
            private String phone;
            private String status;
            /**
             * total and payment are kept as strings exactly as sent, so amounts need parsing
             * before any arithmetic.
             */
            private String total;
            private String ordersTime;
            private String receivingTime;

            public String getCode() {
                return code;
            }

            public String getComment() {
                return comment;
            }

            public int getHedging() {
                return hedging;
            }

            public String getPayType() {
                return payType;
            }

            public String getPayment() {
                return payment;
            }

            public String getPhone() {
                return phone;
            }

            public String getStatus() {
                return status;
            }

            public String getTotal() {
                return total;
            }

            public String getOrdersTime() {
                return ordersTime;
            }

            public String getReceivingTime() {
                return receivingTime;
            }
        }

        public static class StoreBean {
            /**
             * buluoId is an int here, unlike the string ids used in the order.
             */
            private int buluoId;
            private String image;
            private String name;

            public int getBuluoId() {
                return buluoId;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }

        public static class TuikuanBean {
            private String content;
            private String detail;
            /**
             * tuikuan_price and tuikuan_time are raw strings, like the order's amounts and times.
             */
            private String tuikuan_price;
            private String tuikuan_time;

            public String getContent() {
                return content;
            }

            public String getDetail() {
                return detail;
            }

            public String getTuikuan_price() {
                return tuikuan_price;
            }

            public String getTuikuan_time() {
                return tuikuan_time;
            }
        }

        public static class DetailListBean {
            private DetailsBean details;
            private EshopLibBean eshopLib;
            private EshopGoodsBean eshopGoods;

            public DetailsBean getDetails() {
                return details;
            }

            public EshopLibBean getEshopLib() {
                return eshopLib;
            }

            public EshopGoodsBean getEshopGoods() {
                return eshopGoods;
            }

            public static class DetailsBean {
                /**
                 * count is an int and price a double, so a key missing from details reads as 0
                 * rather than null.
                 */
                private int count;
                private double price;

                public int getCount() {
                    return count;
                }

                public double getPrice() {
                    return price;
                }
            }

            public static class EshopLibBean {
                private String thumbnail;
                private String name;

                public String getThumbnail() {
                    return thumbnail;
                }

                public String getName() {
                    return name;
                }
            }

            public static class EshopGoodsBean {
                private String comment;

                public String getComment() {
                    return comment;
                }
            }
        }
    }
}
