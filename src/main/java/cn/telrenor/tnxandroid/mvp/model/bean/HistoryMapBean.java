/*
 * Holds one page of records as plain mutable data: a top-level object with a count, next and
 * previous strings, a beyond_percent value and a list of ResultsBean entries. Each ResultsBean
 * nests a CsBean, which in turn nests a CsBrandBean. Every method is a direct getter or setter
 * with no checks or conversions, so whatever is set, including null, is exactly what is read back.
 * The three nested types implement Serializable, so Java serialization of a ResultsBean carries
 * its CsBean and CsBrandBean along with it.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HistoryMapBean extends BaseBean {
    /**
     * Primitive fields default to 0.0, 0 and false when never set, so a missing value reads the
     * same as a real zero; beyond_percent is stored as given, with no range check or scaling.
     */
    private double beyond_percent;
    /**
     * count is stored independently of results, and nothing here keeps it equal to results.size(),
     * so a page can report a count larger than the list it carries.
     */
    private int count;
    /**
     * next and previous are kept as raw strings and are never parsed or followed by this class;
     * either may be null.
     */
    private String next;
    private String previous;
    private List<ResultsBean> results;

    public double getBeyond_percent() {
        return beyond_percent;
    }

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; it
     * is null until setResults is called.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setBeyond_percent(double beyond_percent) {
        this.beyond_percent = beyond_percent;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    /**
     * Keeps the caller's list by reference, so a later change to that list shows through
     * getResults.
     */
    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One record of the page: a nested CsBean plus numeric car and id, and string fields for vin,
     * dates and charge_rate, all stored exactly as given.
     */
    public static class ResultsBean implements Serializable {
        private CsBean cs;
        /**
         * car is an int rather than a nested object, so only a number is held here, and 0 is also
         * what it reads when never set.
         */
        private int car;
        /**
         * created, updated and date are plain strings; no date parsing or ordering happens in this
         * class, so any comparison between them is left to callers.
         */
        private String created;
        private String vin;
        private String date;
        /**
         * charge_rate is a String, not a number, so callers that compute with it must parse it and
         * handle null or non-numeric text themselves.
         */
        private String charge_rate;
        private int id;
        private String updated;

        public int getCar() {
            return car;
        }

        public String getCharge_rate() {
            return charge_rate;
        }

        public String getCreated() {
            return created;
        }

        public CsBean getCs() {
            return cs;
        }

        public String getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        public String getUpdated() {
            return updated;
        }

        public String getVin() {
            return vin;
        }

        public void setCar(int car) {
            this.car = car;
        }

        public void setCharge_rate(String charge_rate) {
            this.charge_rate = charge_rate;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setCs(CsBean cs) {
            this.cs = cs;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Held in ResultsBean.cs and, like its parent, Serializable, so every non-transient field
         * it holds must also be serializable when a ResultsBean is written out.
         */
        public static class CsBean implements Serializable {
            private String chargers;
            private String title;
            /**
             * baidu_lat and baidu_lng form a second coordinate pair held as strings beside
             * latitude and longitude; no conversion between the two pairs happens here.
             */
            private String baidu_lng;
            private CsBrandBean cs_brand;
            /**
             * distance is an int with no unit conversion here and reads 0 when unset.
             */
            private int distance;
            /**
             * cs_total is typed Object, so any value can be stored; readers must check its runtime
             * type before casting, and during Java serialization of the enclosing ResultsBean a
             * value that is not Serializable makes writing fail with NotSerializableException.
             */
            private Object cs_total;
            private String address;
            private String nid;
            private int id;
            private String brand;
            private String baidu_lat;
            /**
             * is_star and the four flags after it are independent booleans; nothing here stops
             * several from being true at once, and each reads false when unset.
             */
            private boolean is_star;
            private boolean is_tesla_destination;
            private boolean is_tesla_standard;
            private boolean is_tesla_supercharger;
            private boolean is_tesla_v3;
            /**
             * latitude and longitude are strings, so callers that need numbers must parse them and
             * handle null.
             */
            private String latitude;
            private String longitude;

            public String getAddress() {
                return address;
            }

            public String getBaidu_lat() {
                return baidu_lat;
            }

            public String getBaidu_lng() {
                return baidu_lng;
            }

            public String getBrand() {
                return brand;
            }

            public String getChargers() {
                return chargers;
            }

            public CsBrandBean getCs_brand() {
                return cs_brand;
            }

            public Object getCs_total() {
                return cs_total;
            }

            public int getDistance() {
                return distance;
            }

            public int getId() {
                return id;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getNid() {
                return nid;
            }

            public String getTitle() {
                return title;
            }

            /**
             * The boolean accessors are named isIs_... because the is prefix is joined to field
             * names that already start with is; a tool that derives property names from accessors
             * would see Is_star and similar names, not the field names.
             */
            public boolean isIs_star() {
                return is_star;
            }

            public boolean isIs_tesla_destination() {
                return is_tesla_destination;
            }

            public boolean isIs_tesla_standard() {
                return is_tesla_standard;
            }

            public boolean isIs_tesla_supercharger() {
                return is_tesla_supercharger;
            }

            public boolean isIs_tesla_v3() {
                return is_tesla_v3;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBaidu_lat(String baidu_lat) {
                this.baidu_lat = baidu_lat;
            }

            public void setBaidu_lng(String baidu_lng) {
                this.baidu_lng = baidu_lng;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setChargers(String chargers) {
                this.chargers = chargers;
            }

            public void setCs_brand(CsBrandBean cs_brand) {
                this.cs_brand = cs_brand;
            }

            public void setCs_total(Object cs_total) {
                this.cs_total = cs_total;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_star(boolean is_star) {
                this.is_star = is_star;
            }

            public void setIs_tesla_destination(boolean is_tesla_destination) {
                this.is_tesla_destination = is_tesla_destination;
            }

            public void setIs_tesla_standard(boolean is_tesla_standard) {
                this.is_tesla_standard = is_tesla_standard;
            }

            public void setIs_tesla_supercharger(boolean is_tesla_supercharger) {
                this.is_tesla_supercharger = is_tesla_supercharger;
            }

            public void setIs_tesla_v3(boolean is_tesla_v3) {
                this.is_tesla_v3 = is_tesla_v3;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setNid(String nid) {
                this.nid = nid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Held in CsBean.cs_brand and Serializable, so serializing a ResultsBean reaches it
             * through cs and cs_brand.
             */
            public static class CsBrandBean implements Serializable {
                private String base_url;
                private String code;
                private String created;
                private String name;
                private String updated;
                /**
                 * The url_app and url_schema fields come in Android and iOS pairs and are stored
                 * unvalidated; no accessor checks that they are well-formed URIs.
                 */
                private String url_app_android;
                private String url_app_ios;
                private String url_homepage;
                private String url_schema_android;
                private String url_schema_ios;
                /**
                 * accurate, cooperation and service_available are independent flags that default
                 * to false, so an unset value cannot be told apart from an explicit false.
                 */
                private boolean accurate;
                private boolean cooperation;
                private boolean service_available;

                public String getBase_url() {
                    return base_url;
                }

                public String getCode() {
                    return code;
                }

                public String getCreated() {
                    return created;
                }

                public String getName() {
                    return name;
                }

                public String getUpdated() {
                    return updated;
                }

                public String getUrl_app_android() {
                    return url_app_android;
                }

                public String getUrl_app_ios() {
                    return url_app_ios;
                }

                public String getUrl_homepage() {
                    return url_homepage;
                }

                public String getUrl_schema_android() {
                    return url_schema_android;
                }

                public String getUrl_schema_ios() {
                    return url_schema_ios;
                }

                public boolean isAccurate() {
                    return accurate;
                }

                public boolean isCooperation() {
                    return cooperation;
                }

                public boolean isService_available() {
                    return service_available;
                }

                public void setAccurate(boolean accurate) {
                    this.accurate = accurate;
                }

                public void setBase_url(String base_url) {
                    this.base_url = base_url;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setCooperation(boolean cooperation) {
                    this.cooperation = cooperation;
                }

                public void setCreated(String created) {
                    this.created = created;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setService_available(boolean service_available) {
                    this.service_available = service_available;
                }

                public void setUpdated(String updated) {
                    this.updated = updated;
                }

                public void setUrl_app_android(String url_app_android) {
                    this.url_app_android = url_app_android;
                }

                public void setUrl_app_ios(String url_app_ios) {
                    this.url_app_ios = url_app_ios;
                }

                public void setUrl_homepage(String url_homepage) {
                    this.url_homepage = url_homepage;
                }

                public void setUrl_schema_android(String url_schema_android) {
                    this.url_schema_android = url_schema_android;
                }

                public void setUrl_schema_ios(String url_schema_ios) {
                    this.url_schema_ios = url_schema_ios;
                }
            }
        }
    }
}
