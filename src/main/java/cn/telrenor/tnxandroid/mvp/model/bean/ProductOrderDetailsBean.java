/*
 * Holds the details of one product order as a tree of mutable beans. Each field has a plain getter
 * and setter, and the classes contain no other logic. The top-level object carries the order's
 * contact, address, payment, status and timing fields. It also holds one GroupBean, one LeaseBean,
 * a list of ItemsBean and a list of refund entries whose type comes from UserOrderListBean. Each
 * ItemsBean points to its own GoodsBean and SkuBean, while GroupBean lists GoodsBean values that
 * in turn list SkusBean values. Every getter returns the stored reference rather than a copy, so a
 * caller that mutates a returned list or child object changes this order as well.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts as null, 0 or false and changes only through its setter. Setters do no
 * validation, trimming or defaulting, so each reader must handle values that were never set.
 */
public class ProductOrderDetailsBean extends BaseBean {

    /**
     * The address is split across separate String fields: country, province, city, district,
     * address and postcode. Nothing here joins them, so callers build any display text themselves
     * and must allow for any part being null.
     */
    private String address;
    /**
     * Money here and in price is kept as a String, so sums or comparisons need parsing first.
     * Nothing in this class checks that the text is numeric, so parsing a null or malformed value
     * fails in the caller, not here.
     */
    private String amount;
    private String city;
    private String comment;
    private String company;
    private String country;
    /**
     * Timestamps such as created, updated and time_paid are plain Strings with no parsing or
     * format check, so their layout is whatever the setter received.
     */
    private String created;
    /**
     * Declared as Object, like pay_type, rejected_time, reverse_time, send_time and time_refund,
     * so it can hold a value of any type or null. Readers need an instanceof check before casting,
     * because a cast to the wrong type throws ClassCastException.
     */
    private Object delivery_time;
    private String district;
    private String email;
    private String fax;
    /**
     * Name parts (prefix, firstname, middlename, lastname and suffix) are stored separately and
     * are never combined here, so a full name has to be assembled by the caller with null checks
     * on each part.
     */
    private String firstname;
    /**
     * A single nested group record that stays null until setGroup runs. Code reading group fields
     * must check for null first.
     */
    private GroupBean group;
    private String id;
    private String lastname;
    /**
     * The lease terms for the order. This is null when never set, so callers of getLease must
     * check it before reading time_from, time_to or the price estimate.
     */
    private LeaseBean lease;
    private String logistics;
    private String middlename;
    private String mobile;
    private String partner;
    private Object pay_type;
    private String payment_id;
    private String postcode;
    private String prefix;
    private String price;
    private String province;
    private Object rejected_time;
    private Object reverse_time;
    private Object send_time;
    private String sn;
    /**
     * A primitive int, so an order whose status was never set reads as 0. That cannot be told
     * apart from an explicit status of 0. No status codes are defined or checked in this class.
     */
    private int status;
    private String suffix;
    private String tel;
    private String third_code;
    private String time_paid;
    private Object time_refund;
    private String updated;
    private String waybill;
    /**
     * Typed with the refund entry class nested in UserOrderListBean, so any change to that class
     * also changes what this field holds. The list is null, not empty, until a setter runs.
     */
    private List<UserOrderListBean.ResultsBean.ReFundMEnt> refundment_set;//退款
    /**
     * The order lines, each an ItemsBean carrying its own goods and sku. The list is null until
     * setItems is called, so iterate only after a null check.
     */
    private List<ItemsBean> items;

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getCity() {
        return city;
    }

    public String getComment() {
        return comment;
    }

    public String getCompany() {
        return company;
    }

    public String getCountry() {
        return country;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Returns the raw Object with no conversion. Callers must test its runtime type before
     * casting.
     */
    public Object getDelivery_time() {
        return delivery_time;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirstname() {
        return firstname;
    }

    public GroupBean getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this order's items directly.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public String getLastname() {
        return lastname;
    }

    public LeaseBean getLease() {
        return lease;
    }

    public String getLogistics() {
        return logistics;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPartner() {
        return partner;
    }

    /**
     * The value comes back exactly as stored, with any runtime type. Callers that compare it must
     * handle each type they expect, and null.
     */
    public Object getPay_type() {
        return pay_type;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPrice() {
        return price;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Returns the same list reference held in the field. A null result means setRefundment_set was
     * never called or was called with null.
     */
    public List<UserOrderListBean.ResultsBean.ReFundMEnt> getRefundment_set() {
        return refundment_set;
    }

    public Object getRejected_time() {
        return rejected_time;
    }

    public Object getReverse_time() {
        return reverse_time;
    }

    public Object getSend_time() {
        return send_time;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Never null. It returns 0 when no status was set.
     */
    public int getStatus() {
        return status;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTel() {
        return tel;
    }

    public String getThird_code() {
        return third_code;
    }

    public String getTime_paid() {
        return time_paid;
    }

    public Object getTime_refund() {
        return time_refund;
    }

    public String getUpdated() {
        return updated;
    }

    public String getWaybill() {
        return waybill;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDelivery_time(Object delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list by reference. Later changes the caller makes to that list show up
     * through getItems, and the reverse holds too.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLease(LeaseBean lease) {
        this.lease = lease;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * Accepts any Object, so nothing stops different orders from holding values of different types
     * here. Code reading pay_type must cope with each type that callers store.
     */
    public void setPay_type(Object pay_type) {
        this.pay_type = pay_type;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Keeps the given list reference without copying it. Passing null clears the refunds back to
     * the unset state.
     */
    public void setRefundment_set(List<UserOrderListBean.ResultsBean.ReFundMEnt> refundment_set) {
        this.refundment_set = refundment_set;
    }

    public void setRejected_time(Object rejected_time) {
        this.rejected_time = rejected_time;
    }

    public void setReverse_time(Object reverse_time) {
        this.reverse_time = reverse_time;
    }

    public void setSend_time(Object send_time) {
        this.send_time = send_time;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Takes any int with no range check, so values outside whatever codes the callers use are
     * stored unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setThird_code(String third_code) {
        this.third_code = third_code;
    }

    public void setTime_paid(String time_paid) {
        this.time_paid = time_paid;
    }

    public void setTime_refund(Object time_refund) {
        this.time_refund = time_refund;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    /**
     * Describes the group linked to the order: an amount, catalog, cover, time window, count
     * limits and a list of goods. It implements Serializable, but its goods list is written along
     * with it only if the List implementation is itself serializable.
     */
    public static class GroupBean implements Serializable{

        private String amount;
        private String catalog;
        private String cover;
        private String created;
        private String erp_sku;
        private String id;
        /**
         * max_count and min_count are plain ints, and nothing checks that min_count is at most
         * max_count. Both read 0 when unset, for example min 0 and max 0.
         */
        private int max_count;
        private int min_count;
        /**
         * Like amount, must_amount is a money value held as text. It must be parsed before any
         * comparison with amount.
         */
        private String must_amount;
        /**
         * Primitive booleans default to false, so an absent need_visit or on_sale flag reads the
         * same as an explicit false.
         */
        private boolean need_visit;
        private boolean on_sale;
        /**
         * Reads 0 until setOrder_count runs. No code here increments it or ties it to the size of
         * any list.
         */
        private int order_count;
        private String subtitle;
        /**
         * time_start and time_end are Strings with no check that the start comes before the end.
         */
        private String time_end;
        private String time_start;
        private String title;
        private String updated;
        private String url;
        private String video;
        /**
         * A list of GroupBean.GoodsBean. That is a different type from ItemsBean.GoodsBean even
         * though the fields match, so entries cannot be moved between the two lists without
         * copying field by field.
         */
        private List<GoodsBean> goods;

        public String getAmount() {
            return amount;
        }

        public String getCatalog() {
            return catalog;
        }

        public String getCover() {
            return cover;
        }

        public String getCreated() {
            return created;
        }

        public String getErp_sku() {
            return erp_sku;
        }

        /**
         * Returns the live list, so edits through the result change this group's goods.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns 0 when never set. A caller that treats the result as a real limit would then
         * allow no orders, so check that the value was set before enforcing it.
         */
        public int getMax_count() {
            return max_count;
        }

        public int getMin_count() {
            return min_count;
        }

        public String getMust_amount() {
            return must_amount;
        }

        public int getOrder_count() {
            return order_count;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTime_end() {
            return time_end;
        }

        public String getTime_start() {
            return time_start;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated() {
            return updated;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo() {
            return video;
        }

        /**
         * Returns false when never set. The accessor keeps the underscore form of the field name.
         */
        public boolean isNeed_visit() {
            return need_visit;
        }

        /**
         * Returns false both for an item marked not on sale and for one whose flag was never set.
         */
        public boolean isOn_sale() {
            return on_sale;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCatalog(String catalog) {
            this.catalog = catalog;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setErp_sku(String erp_sku) {
            this.erp_sku = erp_sku;
        }

        /**
         * Stores the given list by reference without copying or null-checking it.
         */
        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMax_count(int max_count) {
            this.max_count = max_count;
        }

        public void setMin_count(int min_count) {
            this.min_count = min_count;
        }

        public void setMust_amount(String must_amount) {
            this.must_amount = must_amount;
        }

        public void setNeed_visit(boolean need_visit) {
            this.need_visit = need_visit;
        }

        public void setOn_sale(boolean on_sale) {
            this.on_sale = on_sale;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public void setTime_start(String time_start) {
            this.time_start = time_start;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        /**
         * One goods entry inside a group. It holds dispatch settings, picture fields, a price and
         * its own list of SkusBean. Its fields are identical to ItemsBean.GoodsBean, but it is a
         * separate type.
         */
        public static class GoodsBean implements Serializable{

            private String created;
            /**
             * A nested DispatchKwargsBean that is null until setDispatch_kwargs runs.
             */
            private DispatchKwargsBean dispatch_kwargs;
            private String dispatch_method;
            /**
             * id is an int while source_id is a long, so a source_id above 2147483647 fits but
             * would lose its value if cast to int.
             */
            private int id;
            private String long_pic;
            private String picture;
            /**
             * The price is held as a String, like the order-level price. Nothing links it to or
             * compares it with those other prices.
             */
            private String price;
            private int source;
            private long source_id;
            private String title;
            private String updated;
            private String url;
            /**
             * The goods' sku list, null until setSkus runs and returned without copying.
             */
            private List<SkusBean> skus;

            public String getCreated() {
                return created;
            }

            public DispatchKwargsBean getDispatch_kwargs() {
                return dispatch_kwargs;
            }

            public String getDispatch_method() {
                return dispatch_method;
            }

            public int getId() {
                return id;
            }

            public String getLong_pic() {
                return long_pic;
            }

            public String getPicture() {
                return picture;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Hands back the stored list itself. Changes made through it alter this goods entry.
             */
            public List<SkusBean> getSkus() {
                return skus;
            }

            public int getSource() {
                return source;
            }

            /**
             * Returns 0 when never set, which cannot be told apart from a stored 0.
             */
            public long getSource_id() {
                return source_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdated() {
                return updated;
            }

            public String getUrl() {
                return url;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setDispatch_kwargs(DispatchKwargsBean dispatch_kwargs) {
                this.dispatch_kwargs = dispatch_kwargs;
            }

            public void setDispatch_method(String dispatch_method) {
                this.dispatch_method = dispatch_method;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLong_pic(String long_pic) {
                this.long_pic = long_pic;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSkus(List<SkusBean> skus) {
                this.skus = skus;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setSource_id(long source_id) {
                this.source_id = source_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Holds one int field, a, which is 0 until setA is called. It implements Serializable,
             * so it is written along with its GoodsBean under Java serialization.
             */
            public static class DispatchKwargsBean implements Serializable{

                private int a;

                public int getA() {
                    return a;
                }

                public void setA(int a) {
                    this.a = a;
                }
            }

            /**
             * One sku of the goods. Its goods field is an int, not a GoodsBean object, so this
             * class holds no object link back to the entry that lists it.
             */
            public static class SkusBean implements Serializable{

                private String code;
                private String created;
                private int goods;
                private int id;
                /**
                 * Defaults to false. The getter is named isIs_sale because the is prefix is added
                 * before the field name.
                 */
                private boolean is_sale;
                private String name;
                private String updated;

                public String getCode() {
                    return code;
                }

                public String getCreated() {
                    return created;
                }

                public int getGoods() {
                    return goods;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getUpdated() {
                    return updated;
                }

                /**
                 * Returns false when unset, the same as an sku explicitly marked false.
                 */
                public boolean isIs_sale() {
                    return is_sale;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setCreated(String created) {
                    this.created = created;
                }

                public void setGoods(int goods) {
                    this.goods = goods;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_sale(boolean is_sale) {
                    this.is_sale = is_sale;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setUpdated(String updated) {
                    this.updated = updated;
                }
            }
        }
    }

    /**
     * One order line with its own timing, logistics, waybill, price and third_code, plus the goods
     * and sku it refers to. These per-line values sit beside the order-level fields of the same
     * names, and nothing here keeps the two in step.
     */
    public static class ItemsBean implements Serializable{

        private String created;
        /**
         * Declared as Object like the order-level delivery_time, so the same instanceof check is
         * needed before any cast.
         */
        private Object delivery_time;
        /**
         * An ItemsBean.GoodsBean, not a GroupBean.GoodsBean. Code written against one type does
         * not compile against the other.
         */
        private GoodsBean goods;
        private int id;
        private String logistics;
        /**
         * A String, like the order-level id, so the two can be compared with equals. No setter
         * here fills or checks it against that id.
         */
        private String order;
        /**
         * The line price as text. Summing line prices needs parsing, and a null entry must be
         * handled.
         */
        private String price;
        private Object rejected_time;
        private Object reverse_time;
        private Object send_time;
        /**
         * A single SkuBean for this line, separate from the skus list held by its goods.
         */
        private SkuBean sku;
        private String third_code;
        private String updated;
        private String waybill;

        public String getCreated() {
            return created;
        }

        public Object getDelivery_time() {
            return delivery_time;
        }

        /**
         * May be null when no goods were set on the line.
         */
        public GoodsBean getGoods() {
            return goods;
        }

        public int getId() {
            return id;
        }

        public String getLogistics() {
            return logistics;
        }

        public String getOrder() {
            return order;
        }

        public String getPrice() {
            return price;
        }

        public Object getRejected_time() {
            return rejected_time;
        }

        public Object getReverse_time() {
            return reverse_time;
        }

        public Object getSend_time() {
            return send_time;
        }

        /**
         * Returns null when no sku was set, so check for null before reading name or code.
         */
        public SkuBean getSku() {
            return sku;
        }

        public String getThird_code() {
            return third_code;
        }

        public String getUpdated() {
            return updated;
        }

        public String getWaybill() {
            return waybill;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setDelivery_time(Object delivery_time) {
            this.delivery_time = delivery_time;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogistics(String logistics) {
            this.logistics = logistics;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRejected_time(Object rejected_time) {
            this.rejected_time = rejected_time;
        }

        public void setReverse_time(Object reverse_time) {
            this.reverse_time = reverse_time;
        }

        public void setSend_time(Object send_time) {
            this.send_time = send_time;
        }

        public void setSku(SkuBean sku) {
            this.sku = sku;
        }

        public void setThird_code(String third_code) {
            this.third_code = third_code;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void setWaybill(String waybill) {
            this.waybill = waybill;
        }

        /**
         * Goods record for an order line. It has the same fields as GroupBean.GoodsBean, but it is
         * a separate type with its own nested DispatchKwargsBean and SkusBean.
         */
        public static class GoodsBean implements Serializable{

            private String created;
            private DispatchKwargsBean dispatch_kwargs;
            private String dispatch_method;
            private int id;
            private String long_pic;
            private String picture;
            private String price;
            private int source;
            /**
             * A long, wider than the int id, so source values beyond the int range are kept
             * intact.
             */
            private long source_id;
            private String title;
            private String updated;
            private String url;
            /**
             * This goods entry's sku list. It is null until set and is shared with callers by
             * reference.
             */
            private List<SkusBean> skus;

            public String getCreated() {
                return created;
            }

            public DispatchKwargsBean getDispatch_kwargs() {
                return dispatch_kwargs;
            }

            public String getDispatch_method() {
                return dispatch_method;
            }

            public int getId() {
                return id;
            }

            public String getLong_pic() {
                return long_pic;
            }

            public String getPicture() {
                return picture;
            }

            public String getPrice() {
                return price;
            }

            public List<SkusBean> getSkus() {
                return skus;
            }

            public int getSource() {
                return source;
            }

            public long getSource_id() {
                return source_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdated() {
                return updated;
            }

            public String getUrl() {
                return url;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setDispatch_kwargs(DispatchKwargsBean dispatch_kwargs) {
                this.dispatch_kwargs = dispatch_kwargs;
            }

            public void setDispatch_method(String dispatch_method) {
                this.dispatch_method = dispatch_method;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLong_pic(String long_pic) {
                this.long_pic = long_pic;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSkus(List<SkusBean> skus) {
                this.skus = skus;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setSource_id(long source_id) {
                this.source_id = source_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * A separate type from GroupBean.GoodsBean.DispatchKwargsBean even though both hold
             * only an int a, so an instance of one cannot be assigned to a field of the other.
             */
            public static class DispatchKwargsBean implements Serializable{

                private int a;

                public int getA() {
                    return a;
                }

                public void setA(int a) {
                    this.a = a;
                }
            }

            /**
             * It has the same fields as SkuBean and GroupBean.GoodsBean.SkusBean, but the three
             * are unrelated types, and converting between them means copying each field.
             */
            public static class SkusBean implements Serializable{

                private String code;
                private String created;
                private int goods;
                private int id;
                private boolean is_sale;
                private String name;
                private String updated;

                public String getCode() {
                    return code;
                }

                public String getCreated() {
                    return created;
                }

                public int getGoods() {
                    return goods;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getUpdated() {
                    return updated;
                }

                public boolean isIs_sale() {
                    return is_sale;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setCreated(String created) {
                    this.created = created;
                }

                public void setGoods(int goods) {
                    this.goods = goods;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_sale(boolean is_sale) {
                    this.is_sale = is_sale;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setUpdated(String updated) {
                    this.updated = updated;
                }
            }
        }

        /**
         * Same fields as GoodsBean.SkusBean, yet a separate type. A SkusBean taken from the goods
         * list cannot be passed to setSku without building a new SkuBean from its values.
         */
        public static class SkuBean implements Serializable{

            private String code;
            private String created;
            /**
             * An int, not a goods object, so the line's goods record is reached through getGoods
             * rather than through this value.
             */
            private int goods;
            private int id;
            private boolean is_sale;
            private String name;
            private String updated;

            public String getCode() {
                return code;
            }

            public String getCreated() {
                return created;
            }

            public int getGoods() {
                return goods;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUpdated() {
                return updated;
            }

            public boolean isIs_sale() {
                return is_sale;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setGoods(int goods) {
                this.goods = goods;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_sale(boolean is_sale) {
                this.is_sale = is_sale;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }
        }
    }

    /**
     * Lease terms: an accept_idle flag, an estimated price and a time_from to time_to window.
     * Everything except the flag is a String, and nothing checks that time_from precedes time_to.
     */
    public static class LeaseBean implements Serializable{

        /**
         * Defaults to false, so an unset flag reads as not accepting idle.
         */
        private boolean accept_idle;
        private String created;
        /**
         * The estimate is text, so any calculation with it requires parsing, and null must be
         * handled.
         */
        private String estimate_price;
        /**
         * A String with no check tying it to the enclosing order's id.
         */
        private String order;
        private String time_from;
        private String time_to;
        private String updated;

        public String getCreated() {
            return created;
        }

        public String getEstimate_price() {
            return estimate_price;
        }

        public String getOrder() {
            return order;
        }

        public String getTime_from() {
            return time_from;
        }

        public String getTime_to() {
            return time_to;
        }

        public String getUpdated() {
            return updated;
        }

        /**
         * Returns false both when the flag is cleared and when it was never set.
         */
        public boolean isAccept_idle() {
            return accept_idle;
        }

        public void setAccept_idle(boolean accept_idle) {
            this.accept_idle = accept_idle;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setEstimate_price(String estimate_price) {
            this.estimate_price = estimate_price;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setTime_from(String time_from) {
            this.time_from = time_from;
        }

        public void setTime_to(String time_to) {
            this.time_to = time_to;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }
    }

}
