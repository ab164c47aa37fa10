/*
 * Holds one entry of a station list as a flat, mutable record: identifiers, title, address, two
 * coordinate pairs as strings, a count, an int distance, station-type and star flags, and a nested
 * CsBrandBean. Every field is public and also has a getter and setter that only read or assign it,
 * so direct field access and the accessors are interchangeable. Unlike StationBean, it keeps id
 * and distance as int and implements no Serializable marker. Its CsBrandBean carries more brand
 * detail, including app, homepage and scheme URLs for Android and iOS.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

public class StationCollectionBean {

    /**
     * is_star defaults to false and, unlike in StationBean, has a getter and setter here.
     */
    public boolean is_star;
    /**
     * cs_brand is null until assigned, so a read such as getCs_brand().getName() needs a null
     * check.
     */
    public CsBrandBean cs_brand;
    public int id;
    public String title;
    public String nid;
    public int cs_total;
    /**
     * distance is an int, so a value such as 1234.7 must be rounded or truncated by whoever sets
     * it. Its default of 0 looks the same as a real zero distance.
     */
    public int distance;
    public String brand;
    public String chargers;
    public String address;
    public String baidu_lng;
    public String baidu_lat;
    /**
     * All four coordinates are strings with no parsing here, so null or non-numeric text reaches
     * callers unchanged.
     */
    public String latitude;
    public String longitude;
    /**
     * The four is_tesla_* flags are independent booleans defaulting to false; nothing here
     * requires exactly one of them to be set.
     */
    public boolean is_tesla_standard;
    public boolean is_tesla_supercharger;
    public boolean is_tesla_destination;
    public boolean is_tesla_v3;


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

    public int getCs_total() {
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

    public void setCs_total(int cs_total) {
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
     * CsBrandBean is static, so it can be built without an enclosing StationCollectionBean, and
     * unlike the outer class its fields are private. It is a separate type from
     * StationBean.CSBrand, and no values are shared or converted between the two.
     */
    public static class CsBrandBean {

        /**
         * accurate, cooperation and service_available default to false when never set, so a false
         * read looks the same as a value that was never supplied.
         */
        private boolean accurate;
        private String base_url;
        private String code;
        private boolean cooperation;
        private String created;
        private String name;
        private boolean service_available;
        private String updated;
        /**
         * The URL fields are plain strings with no validation or parsing, so callers that open
         * them must handle null or malformed text.
         */
        private String url_app_android;
        private String url_app_ios;
        private String url_homepage;
        private String url_schema_android;
        private String url_schema_ios;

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

        /**
         * Returns the stored string as is; nothing here checks that it holds a usable scheme.
         */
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
