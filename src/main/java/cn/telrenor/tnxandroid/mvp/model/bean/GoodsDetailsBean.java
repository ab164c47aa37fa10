/*
 * Holds one page of shop groups: next plus ResultsBean rows, each with display text and media,
 * price strings, sale flags, an optional lease and a list of goods that each offer skus. Prices
 * arrive as strings (amount, must_amount, price, adjust_price and the lease prices), so any sum
 * must parse them first. Few fields are writable: diff and buyPrice on a group, and skuString,
 * skuCode and position on a good.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * A page of shop groups (products).
 */
public class GoodsDetailsBean extends BaseBean {
    private String next;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * A shop group with its goods. diff is set only on the extra row the app adds for a catalog's
     * banner; buyPrice is the app's price for the chosen skus.
     */
    public static class ResultsBean extends BaseBean {
        /**
         * A String here, while GoodsBean's id is an int, so the two ids aren't interchangeable.
         */
        private String id;
        private String title;
        private String subtitle;
        private String cover;
        private String amount;
        private String must_amount;
        /**
         * order_count is an int that reads 0 when absent.
         */
        private int order_count;
        private String catalog;
        /**
         * time_end stays a raw string; nothing here parses it into a time.
         */
        private String time_end;
        private String url;
        private String video_url;
        /**
         * The three flags are primitives, so each reads false when the response omits it.
         */
        private boolean need_visit;
        private boolean on_sale;
        private boolean is_compat;
        private GoodsTypeBean.DiffBean diff;
        /**
         * getLease returns it with no null check, so a group without lease data gives null.
         */
        private LeaseBean lease;
        private List<GoodsBean> goods;
        private String buyPrice;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getCover() {
            return cover;
        }

        public String getAmount() {
            return amount;
        }

        public String getMust_amount() {
            return must_amount;
        }

        public int getOrder_count() {
            return order_count;
        }

        public String getCatalog() {
            return catalog;
        }

        public String getTime_end() {
            return time_end;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isNeed_visit() {
            return need_visit;
        }

        public boolean isOn_sale() {
            return on_sale;
        }

        public boolean isIs_compat() {
            return is_compat;
        }

        public GoodsTypeBean.DiffBean getDiff() {
            return diff;
        }

        /**
         * setDiff touches nothing else, so a row built with new ResultsBean() and setDiff still
         * has a null title, goods, lease and every other server field.
         */
        public void setDiff(GoodsTypeBean.DiffBean diff) {
            this.diff = diff;
        }

        public LeaseBean getLease() {
            return lease;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getBuyPrice() {
            return buyPrice;
        }

        /**
         * buyPrice is a String like the server prices and stays null until set.
         */
        public void setBuyPrice(String buyPrice) {
            this.buyPrice = buyPrice;
        }

        /**
         * skuString, skuCode and position hold the sku the user picked.
         */
        public static class GoodsBean extends BaseBean {
            private int id;
            private String title;
            private String picture;
            /**
             * price is a string; each sku's adjust_price is a separate string, and nothing here
             * combines them.
             */
            private String price;
            private String url;
            private String long_pic;
            private String dispatch_method;
            /**
             * A nested pair of ints, given and count, both 0 when absent; nothing here reads them
             * against dispatch_method.
             */
            private DispatchKwargsBean dispatch_kwargs;
            private List<SkusBean> skus;
            private String skuString;
            private String skuCode;
            /**
             * position defaults to 0, so it can't by itself show whether a sku was picked;
             * skuString and skuCode stay null until set.
             */
            private int position;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getPrice() {
                return price;
            }

            public String getUrl() {
                return url;
            }

            public String getLong_pic() {
                return long_pic;
            }

            public String getDispatch_method() {
                return dispatch_method;
            }

            public DispatchKwargsBean getDispatch_kwargs() {
                return dispatch_kwargs;
            }

            public List<SkusBean> getSkus() {
                return skus;
            }

            public String getSkuString() {
                return skuString;
            }

            public void setSkuString(String skuString) {
                this.skuString = skuString;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public static class DispatchKwargsBean extends BaseBean {
                private int given;
                private int count;

                public int getGiven() {
                    return given;
                }

                public int getCount() {
                    return count;
                }
            }

            public static class SkusBean extends BaseBean {
                private String code;
                private String name;
                private String adjust_price;
                /**
                 * is_sale is per sku and separate from the group's on_sale; neither is checked
                 * against the other here.
                 */
                private boolean is_sale;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public String getAdjust_price() {
                    return adjust_price;
                }

                public boolean isIs_sale() {
                    return is_sale;
                }
            }
        }

        /**
         * Lease terms: a per-day price string, an int max_day, two deposit strings, the allow_new
         * and accept_idle flags and a list of dated prices. All are read-only; max_day limits
         * nothing in this class, and nothing links each deposit to its flag.
         */
        public static class LeaseBean extends BaseBean {
            private String price_perday;
            private int max_day;
            private String deposit_new;
            private String deposit_idle;
            private boolean allow_new;
            private boolean accept_idle;
            /**
             * The list comes in the order given and stays null if absent; each PriceBean pairs a
             * date string with a price string, neither parsed here.
             */
            private List<PriceBean> prices;

            public String getPrice_perday() {
                return price_perday;
            }

            public int getMax_day() {
                return max_day;
            }

            public String getDeposit_new() {
                return deposit_new;
            }

            public String getDeposit_idle() {
                return deposit_idle;
            }

            public boolean isAllow_new() {
                return allow_new;
            }

            public boolean isAccept_idle() {
                return accept_idle;
            }

            public List<PriceBean> getPrices() {
                return prices;
            }

            public static class PriceBean extends BaseBean {
                private String date;
                private String price;

                public String getDate() {
                    return date;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
