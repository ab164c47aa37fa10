/*
 * Holds one charging station's listing data: title, address, brand, chargers text, two coordinate
 * pairs kept as strings, a distance, a star flag and four is_tesla_* flags, plus a nested brand
 * record. It has no logic, and every field is private and reached only through its getter and
 * setter. ChargingStationBean in the same package has an overlapping field set, but it types
 * distance and cs_total as int, makes its fields public and has its own CsBrandBean, so the two
 * classes are not interchangeable.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

/**
 * Unlike ChargingStationBean, it neither extends BaseBean nor implements Serializable.
 */
public class ChargeStationBean {

    private String address;
    /**
     * baidu_lat and baidu_lng form a second coordinate pair beside latitude and longitude. All
     * four are strings, so turning them into numbers is left to callers, and a parse fails on null
     * or non-numeric text.
     */
    private String baidu_lat;
    private String baidu_lng;
    private String brand;
    private String chargers;
    private CsBrandBean cs_brand;
    /**
     * Declared as Object, so it can hold a value of any type, and a reader has to check its
     * runtime type before casting.
     */
    private Object cs_total;
    /**
     * Kept as a double here but as an int in ChargingStationBean, so a value narrowed into that
     * field loses its fraction.
     */
    private double distance;
    private int id;
    /**
     * Primitive flags default to false when never set, so a missing value and an explicit false
     * look the same.
     */
    private boolean is_star;
    private boolean is_tesla_destination;
    private boolean is_tesla_standard;
    private boolean is_tesla_supercharger;
    private boolean is_tesla_v3;
    private String latitude;
    private String longitude;
    private String nid;
    private String title;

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

    /**
     * Returns the stored Object unchanged; nothing in this class turns it into a number.
     */
    public Object getCs_total() {
        return cs_total;
    }

    /**
     * Returns the double as stored; this class fixes no unit for it.
     */
    public double getDistance() {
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
     * The boolean getters are named isIs_... because the field names already begin with is_.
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

    /**
     * Accepts any object, including null, and no type is enforced.
     */
    public void setCs_total(Object cs_total) {
        this.cs_total = cs_total;
    }

    /**
     * Stores the value with no range check, so a negative or NaN distance is kept as given.
     */
    public void setDistance(double distance) {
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
     * Static nested brand record, separate from ChargingStationBean.CsBrandBean. The two share
     * field names, but this one has private fields and no Serializable, and an instance of one
     * cannot be assigned to a variable of the other.
     */
    public static class CsBrandBean {

        private String code;
        private String name;
        private String url_app_android;
        private String url_app_ios;
        private String url_schema_android;
        private String url_schema_ios;
        private String url_homepage;
        private String base_url;
        /**
         * created and updated are kept as raw strings, and no date parsing happens in this class.
         */
        private String created;
        private String updated;
        /**
         * accurate, cooperation and service_available default to false when never set.
         */
        private boolean accurate;
        private boolean cooperation;
        private boolean service_available;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getUrl_app_android() {
            return url_app_android;
        }

        public String getUrl_app_ios() {
            return url_app_ios;
        }

        public String getUrl_schema_android() {
            return url_schema_android;
        }

        public String getUrl_schema_ios() {
            return url_schema_ios;
        }

        public String getUrl_homepage() {
            return url_homepage;
        }

        public String getBase_url() {
            return base_url;
        }

        public String getCreated() {
            return created;
        }

        public String getUpdated() {
            return updated;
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

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl_app_android(String url_app_android) {
            this.url_app_android = url_app_android;
        }

        public void setUrl_app_ios(String url_app_ios) {
            this.url_app_ios = url_app_ios;
        }

        public void setUrl_schema_android(String url_schema_android) {
            this.url_schema_android = url_schema_android;
        }

        public void setUrl_schema_ios(String url_schema_ios) {
            this.url_schema_ios = url_schema_ios;
        }

        public void setUrl_homepage(String url_homepage) {
            this.url_homepage = url_homepage;
        }

        public void setBase_url(String base_url) {
            this.base_url = base_url;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void setAccurate(boolean accurate) {
            this.accurate = accurate;
        }

        public void setCooperation(boolean cooperation) {
            this.cooperation = cooperation;
        }

        /**
         * Like every setter in this record, it only stores the value, with no validation or side
         * effects.
         */
        public void setService_available(boolean service_available) {
            this.service_available = service_available;
        }
    }
}
