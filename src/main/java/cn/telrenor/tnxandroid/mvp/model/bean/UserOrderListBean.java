/*
 * Holds one page of a user's orders as plain data: a count, a next value, a previous value and a
 * list of ResultsBean records. Each record carries its contact and address strings, payment and
 * status codes, a GroupBean with goods and SKUs, its line items and its refund records. Every
 * method in these classes reads or writes exactly one field, with no validation, copying or
 * derived value. Whatever a caller or binder stores is what the matching getter hands back, and
 * anything never set stays null, 0 or false.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top level of the page: paging values plus the result records. Extends BaseBean, whose members
 * are not declared here, so anything it adds comes along with every instance.
 */
public class UserOrderListBean extends BaseBean{

    /**
     * Plain int, so a page whose count was never set reads 0, the same as an explicit zero.
     */
    private int count;
    /**
     * Held as a String reference; it stays null until setNext runs, so readers must handle null.
     */
    private String next;
    /**
     * Typed Object, so nothing here fixes its runtime type; a reader has to check the type before
     * casting, or a wrong cast throws ClassCastException.
     */
    private Object previous;
    /**
     * Null until setResults runs; an empty page and an unset page differ only in null versus an
     * empty list.
     */
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public Object getPrevious() {
        return previous;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this bean's results directly.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Stores any int without a range check; negative values are kept as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(Object previous) {
        this.previous = previous;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getResults.
     */
    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One order record in the page. Being Serializable, writing it out walks every non-null field
     * it reaches, including group, lease, items and refundment_set, so each of those objects'
     * classes must be serializable too or writing fails with NotSerializableException. It declares
     * no serialVersionUID, so the JVM derives one from the class shape, and adding or removing a
     * field makes instances written before the change unreadable afterwards.
     */
    public static class ResultsBean implements Serializable {

        /**
         * The address is split across separate strings (address, city, country, district,
         * province, postcode); nothing here joins them, so building a full address is left to the
         * reader.
         */
        private String address;
        /**
         * Amount is kept as text, not a number, so any arithmetic needs parsing first, and that
         * parse can fail on a null or non-numeric value.
         */
        private String amount;
        private String city;
        private String comment;
        private String company;
        private String country;
        /**
         * Created and updated timestamps are plain strings; no format is checked or parsed in this
         * class.
         */
        private String created;
        /**
         * The four time fields typed Object (delivery_time, rejected_time, reverse_time,
         * send_time) can hold any value type; readers must test for null and for the actual type
         * before use.
         */
        private Object delivery_time;
        private String district;
        private String email;
        private String fax;
        private String firstname;
        /**
         * The single group this order belongs to, with its own goods list; null until setGroup
         * runs.
         */
        private GroupBean group;
        /**
         * The order id is a String here, while item and goods ids below are int, so comparing them
         * needs a conversion.
         */
        private String id;
        private String lastname;
        /**
         * Uses the LeaseBean nested in ProductOrderDetailsBean, so this order record and that
         * class share one lease type and changes to it affect both.
         */
        private ProductOrderDetailsBean.LeaseBean lease;
        /**
         * Typed Object here, while ReFundMEnt declares its logistics as String, so the two values
         * cannot be handled by the same typed code without a cast.
         */
        private Object logistics;
        private String middlename;
        private String mobile;
        /**
         * Primitive int, so a missing pay_type reads 0 and cannot be told apart from a stored 0.
         */
        private int pay_type;
        private String payment_id;
        private String postcode;
        private String prefix;
        private String price;
        private String province;
        private Object rejected_time;
        private Object reverse_time;
        private Object send_time;
        /**
         * Held as a String; no format or uniqueness is enforced by this class.
         */
        private String sn;
        /**
         * Primitive int status; like pay_type, an unset value reads 0.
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
         * The order's line items, each an ItemsBean with its own goods and sku; null until set.
         */
        private List<ItemsBean> items;
        /**
         * The refund records tied to this order; a null list and an empty list mean different
         * things to a reader that checks only one of them.
         */
        private List<ReFundMEnt> refundment_set;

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
         * Returns the stored Object as is; callers cast to whatever type they expect and get
         * ClassCastException if it differs.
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

        public String getLastname() {
            return lastname;
        }

        /**
         * Returns the shared LeaseBean reference, so changes made through it are visible to every
         * holder of the same object.
         */
        public ProductOrderDetailsBean.LeaseBean getLease() {
            return lease;
        }

        public Object getLogistics() {
            return logistics;
        }

        public String getMiddlename() {
            return middlename;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Returns the raw int code; this class attaches no meaning to any value.
         */
        public int getPay_type() {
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
         * Returns the raw status int, 0 when it was never set.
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

        /**
         * Returns the live list, not a copy, so edits by the caller change this record's items.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Returns the live refund list; it may be null if setRefundment_set was never called.
         */
        public List<ReFundMEnt> getRefundment_set() {
            return refundment_set;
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

        /**
         * Accepts any object, including null; no type check is made.
         */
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

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        /**
         * Stores the given lease reference without copying it.
         */
        public void setLease(ProductOrderDetailsBean.LeaseBean lease) {
            this.lease = lease;
        }

        public void setLogistics(Object logistics) {
            this.logistics = logistics;
        }

        public void setMiddlename(String middlename) {
            this.middlename = middlename;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPay_type(int pay_type) {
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
         * Keeps the caller's list reference; later changes to that list are seen through getItems.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Keeps the caller's list reference as is, with no null or duplicate check.
         */
        public void setRefundment_set(List<ReFundMEnt> refundment_set) {
            this.refundment_set = refundment_set;
        }

        /**
         * Group data attached to one order, with paging-free fields for amounts, counts, sale
         * flags, a time window and a goods list. Serializable, so its goods and their nested
         * objects are written along with it.
         */
        public static class GroupBean implements Serializable {

            /**
             * Amount and must_amount are both text; this class does not relate or compare them.
             */
            private String amount;
            private String catalog;
            private String cover;
            private String created;
            private String erp_sku;
            private String id;
            /**
             * Nothing here ties min_count to max_count; each setter stores its own value, so a
             * reader comparing them sees exactly what was set, or 0 for either when unset.
             */
            private int max_count;
            private int min_count;
            private String must_amount;
            /**
             * Both flags are primitive booleans, so an unset flag reads false, the same as an
             * explicit false.
             */
            private boolean need_visit;
            private boolean on_sale;
            /**
             * Plain int, 0 when unset; no relation to min_count or max_count is checked.
             */
            private int order_count;
            private String subtitle;
            /**
             * The start and end times are strings with no parsing, so nothing ensures time_start
             * comes before time_end.
             */
            private String time_end;
            private String time_start;
            private String title;
            private String updated;
            private String url;
            private String video;
            /**
             * The group's goods, each a GroupBean.GoodsBean; null until setGoods runs.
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

            public String getId() {
                return id;
            }

            public int getMax_count() {
                return max_count;
            }

            public int getMin_count() {
                return min_count;
            }

            public String getMust_amount() {
                return must_amount;
            }

            /**
             * Boolean getters use the is prefix followed by the field name, giving isNeed_visit
             * and isOn_sale.
             */
            public boolean isNeed_visit() {
                return need_visit;
            }

            public boolean isOn_sale() {
                return on_sale;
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

            public List<GoodsBean> getGoods() {
                return goods;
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

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Stores any int, including a value below min_count or a negative one.
             */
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

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * One product in a group. It has the same fields as ItemsBean.GoodsBean but is a
             * separate class, so an instance of one cannot be assigned to the other; moving data
             * between them means copying field by field.
             */
            public static class GoodsBean implements Serializable {

                private String created;
                /**
                 * A DispatchKwargsBean nested in this class, not the one nested in
                 * ItemsBean.GoodsBean; the two are separate types.
                 */
                private DispatchKwargsBean dispatch_kwargs;
                private String dispatch_method;
                /**
                 * The goods id is an int here, while source_id is a long, so a source_id above
                 * 2147483647 fits only in that field.
                 */
                private int id;
                private String long_pic;
                private String picture;
                private String price;
                /**
                 * Plain int, 0 when unset; this class gives no meaning to its values.
                 */
                private int source;
                private long source_id;
                private String title;
                private String updated;
                private String url;
                /**
                 * The goods' SKU list, each a SkusBean nested in this class; null until setSkus
                 * runs.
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

                public int getSource() {
                    return source;
                }

                /**
                 * Returns the stored long as is; narrowing it to int would lose values beyond the
                 * int range.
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

                public List<SkusBean> getSkus() {
                    return skus;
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

                public void setSkus(List<SkusBean> skus) {
                    this.skus = skus;
                }

                /**
                 * Holds a single int together with its getter and setter; an unset value reads 0.
                 */
                public static class DispatchKwargsBean implements Serializable {

                    // field name is the JSON key
                    private int a;

                    /**
                     * Returns the stored int, 0 if setA was never called.
                     */
                    public int getA() {
                        return a;
                    }

                    public void setA(int a) {
                        this.a = a;
                    }
                }

                /**
                 * One SKU of a group's goods. It matches SkuBean and ItemsBean.GoodsBean.SkusBean
                 * field for field but is a separate class.
                 */
                public static class SkusBean implements Serializable {

                    private String code;
                    private String created;
                    /**
                     * Held as a plain int rather than a GoodsBean, so no goods object is reached
                     * through it.
                     */
                    private int goods;
                    private int id;
                    /**
                     * Primitive boolean, false when unset; its getter is isIs_sale because the is
                     * prefix is added to a field name that already starts with is.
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

                    /**
                     * Returns the stored flag, false if setIs_sale was never called.
                     */
                    public boolean isIs_sale() {
                        return is_sale;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUpdated() {
                        return updated;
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
         * One line item of an order. It repeats the order's logistics, time and waybill fields at
         * item level, so each item can carry its own values apart from the order's; nothing here
         * keeps the two levels in step.
         */
        public static class ItemsBean implements Serializable {

            private String created;
            private Object delivery_time;
            /**
             * A single goods object per item, unlike the group, which holds a list of goods.
             */
            private GoodsBean goods;
            private int id;
            private Object logistics;
            /**
             * The order reference as a String; nothing here checks it against the enclosing
             * ResultsBean's id.
             */
            private String order;
            private String price;
            private Object rejected_time;
            private Object reverse_time;
            private Object send_time;
            /**
             * A single SkuBean per item, while the nested GoodsBean holds a list of SkusBean; the
             * two are different classes.
             */
            private SkuBean sku;
            private String third_code;
            private String updated;
            /**
             * Item-level waybill, stored separately from the order-level waybill field.
             */
            private String waybill;

            public String getCreated() {
                return created;
            }

            public Object getDelivery_time() {
                return delivery_time;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public int getId() {
                return id;
            }

            public Object getLogistics() {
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

            public void setLogistics(Object logistics) {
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
             * Goods attached to one item, the same fields as GroupBean.GoodsBean but its own type,
             * with its own nested DispatchKwargsBean and SkusBean.
             */
            public static class GoodsBean implements Serializable {

                private String created;
                private DispatchKwargsBean dispatch_kwargs;
                private String dispatch_method;
                private int id;
                private String long_pic;
                private String picture;
                private String price;
                private int source;
                private long source_id;
                private String title;
                private String updated;
                private String url;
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

                public List<SkusBean> getSkus() {
                    return skus;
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

                public void setSkus(List<SkusBean> skus) {
                    this.skus = skus;
                }

                /**
                 * Single-int holder matching the one in GroupBean.GoodsBean, but a separate class,
                 * so values must be copied across rather than assigned.
                 */
                public static class DispatchKwargsBean implements Serializable {

                    // field name is the JSON key
                    private int a;

                    public int getA() {
                        return a;
                    }

                    public void setA(int a) {
                        this.a = a;
                    }
                }

                /**
                 * SKU entry inside an item's goods list, with the same fields as SkuBean; its
                 * goods field is an int, not an object.
                 */
                public static class SkusBean implements Serializable {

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

                    public boolean isIs_sale() {
                        return is_sale;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUpdated() {
                        return updated;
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
             * The chosen SKU of a line item, field for field the same as the SkusBean classes but
             * a separate type.
             */
            public static class SkuBean implements Serializable {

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

                public boolean isIs_sale() {
                    return is_sale;
                }

                public String getName() {
                    return name;
                }

                public String getUpdated() {
                    return updated;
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
         * One refund record. It extends BaseBean and declares no Serializable of its own, so
         * whether it can be written out with a ResultsBean depends on BaseBean's declaration.
         */
        public static class ReFundMEnt extends BaseBean {
            private String address;
            private String amount;
            private String city;
            private String company;
            private String country;
            private String created;
            private Object delivery_time;
            private String district;
            private String email;
            private String fax;
            private String firstname;
            /**
             * Refund id as a String, like the order id; its order field holds a String reference
             * to the order.
             */
            private String id;
            private String lastname;
            /**
             * Logistics is a String here, unlike the Object-typed field on ResultsBean and
             * ItemsBean.
             */
            private String logistics;
            private String middlename;
            private String mobile;
            /**
             * Mode and state are primitive ints, so either reads 0 when unset and cannot be told
             * from a stored 0.
             */
            private int mode;
            private String order;
            private String payment_id;
            private String postcode;
            private String prefix;
            private String price;
            private String province;
            /**
             * Free text; no length or null check is made.
             */
            private String reason;
            private Object rejected_time;
            private Object reverse_time;
            private Object send_time;
            private int state;
            private String suffix;
            private String tel;
            private String third_code;
            private String updated;
            private String waybill;

            public String getAddress() {
                return address;
            }

            public String getAmount() {
                return amount;
            }

            public String getCity() {
                return city;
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

            public String getId() {
                return id;
            }

            public String getLastname() {
                return lastname;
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

            public int getMode() {
                return mode;
            }

            public String getOrder() {
                return order;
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

            public String getReason() {
                return reason;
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
             * Returns the raw state int; this class assigns no meaning to its values.
             */
            public int getState() {
                return state;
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

            public void setId(String id) {
                this.id = id;
            }

            public void setLastname(String lastname) {
                this.lastname = lastname;
            }

            /**
             * Takes only a String, so a value of another type must be converted before it is
             * stored.
             */
            public void setLogistics(String logistics) {
                this.logistics = logistics;
            }

            public void setMiddlename(String middlename) {
                this.middlename = middlename;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setOrder(String order) {
                this.order = order;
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

            public void setReason(String reason) {
                this.reason = reason;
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

            /**
             * Stores any int without a range check.
             */
            public void setState(int state) {
                this.state = state;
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

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            /**
             * Refund-level waybill, stored apart from the order and item waybills; nothing links
             * them.
             */
            public void setWaybill(String waybill) {
                this.waybill = waybill;
            }
        }
    }
}
