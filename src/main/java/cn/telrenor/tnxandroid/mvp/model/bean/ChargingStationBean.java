/*
 * Holds the full record of one charging station: identity, title, several address fields, city and
 * region, two coordinate pairs as strings, brand and chargers text, a count and a distance as
 * ints, hours, status flags, a list of facility entries and a nested brand record. Each field is
 * public and also has a getter and setter, so both routes read and write the same storage.
 * ChargeOrderBean refers to a station through a field of this type. The nested CsBrandBean and
 * FacilitiesBean are static and Serializable, so they can be created without an enclosing station.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseBean. The class does not declare Serializable itself, while both of its nested
 * classes do.
 */
public class ChargingStationBean extends BaseBean {
    /**
     * id is an int that defaults to 0 when never set, and that default cannot be told apart from a
     * real 0.
     */
    public int id;
    public String nid;
    public String title;
    public String address;
    public String city;
    public String province_state;
    /**
     * latitude/longitude and baidu_lat/baidu_lng are separate string pairs. Parsing them into
     * numbers is left to callers and fails on null or non-numeric text.
     */
    public String latitude;
    public String longitude;
    public String baidu_lng;
    public String baidu_lat;
    public String brand;
    public String chargers;
    /**
     * open_soon, is_star and the is_tesla_* flags are primitives that default to false when never
     * set.
     */
    public boolean open_soon;
    public String address_line_1;
    public String address_line_2;
    public String location_id;
    public String number;
    /**
     * cs_total is an int here, whereas ChargeStationBean declares it as Object.
     */
    public int cs_total;
    public String created;
    public String updated;
    public boolean is_star;
    public boolean is_tesla_destination;
    public boolean is_tesla_standard;
    public boolean is_tesla_supercharger;
    public boolean is_tesla_v3;
    public String destination_website;
    public String region;
    public String sub_region;
    /**
     * distance is an int, so a fractional distance has to be rounded or truncated before it is
     * stored. ChargeStationBean keeps distance as a double.
     */
    public int distance;
    public String directions_link;
    public String address_notes;
    public String hours;
    /**
     * Stays null until assigned, and iterating it before then throws NullPointerException.
     */
    public List<FacilitiesBean> facilities;
    /**
     * Typed as the nested ChargingStationBean.CsBrandBean, not ChargeStationBean.CsBrandBean; the
     * two are unrelated types.
     */
    public CsBrandBean cs_brand;
    /**
     * geocode and mpoly are held as plain strings, and this class does not parse them.
     */
    public String geocode;
    public String mpoly;

    public String getAddress() {
        return address;
    }

    public String getAddress_line_1() {
        return address_line_1;
    }

    public String getAddress_line_2() {
        return address_line_2;
    }

    public String getAddress_notes() {
        return address_notes;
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

    public String getCity() {
        return city;
    }

    public String getCreated() {
        return created;
    }

    public CsBrandBean getCs_brand() {
        return cs_brand;
    }

    /**
     * Returns the primitive, so a count that was never set reads as 0.
     */
    public int getCs_total() {
        return cs_total;
    }

    public String getDestination_website() {
        return destination_website;
    }

    public String getDirections_link() {
        return directions_link;
    }

    /**
     * Returns a whole number; this class fixes no unit for it.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * station.
     */
    public List<FacilitiesBean> getFacilities() {
        return facilities;
    }

    public String getGeocode() {
        return geocode;
    }

    public String getHours() {
        return hours;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMpoly() {
        return mpoly;
    }

    public String getNid() {
        return nid;
    }

    public String getNumber() {
        return number;
    }

    public String getProvince_state() {
        return province_state;
    }

    public String getRegion() {
        return region;
    }

    public String getSub_region() {
        return sub_region;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated() {
        return updated;
    }

    /**
     * Named isIs_star because the field already starts with is_, and the is_tesla_* getters follow
     * the same pattern.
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

    /**
     * Uses the plain is prefix because the field name open_soon has none.
     */
    public boolean isOpen_soon() {
        return open_soon;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_line_1(String address_line_1) {
        this.address_line_1 = address_line_1;
    }

    public void setAddress_line_2(String address_line_2) {
        this.address_line_2 = address_line_2;
    }

    public void setAddress_notes(String address_notes) {
        this.address_notes = address_notes;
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCs_brand(CsBrandBean cs_brand) {
        this.cs_brand = cs_brand;
    }

    /**
     * Stores the value as given; a negative count is not rejected.
     */
    public void setCs_total(int cs_total) {
        this.cs_total = cs_total;
    }

    public void setDestination_website(String destination_website) {
        this.destination_website = destination_website;
    }

    public void setDirections_link(String directions_link) {
        this.directions_link = directions_link;
    }

    /**
     * Takes an int, so a caller holding a double must narrow it first; for example, (int) 2.9
     * gives 2.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here, and passing
     * null clears the facilities.
     */
    public void setFacilities(List<FacilitiesBean> facilities) {
        this.facilities = facilities;
    }

    public void setGeocode(String geocode) {
        this.geocode = geocode;
    }

    public void setHours(String hours) {
        this.hours = hours;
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

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMpoly(String mpoly) {
        this.mpoly = mpoly;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOpen_soon(boolean open_soon) {
        this.open_soon = open_soon;
    }

    public void setProvince_state(String province_state) {
        this.province_state = province_state;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSub_region(String sub_region) {
        this.sub_region = sub_region;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Static, Serializable brand record whose public fields are also reachable through getters and
     * setters.
     */
    public static class CsBrandBean implements Serializable {
        public String code;
        public String name;
        public String url_app_android;
        public String url_app_ios;
        public String url_schema_android;
        public String url_schema_ios;
        public String url_homepage;
        public String base_url;
        public String created;
        public String updated;
        /**
         * These three flags default to false when never set.
         */
        public boolean accurate;
        public boolean cooperation;
        public boolean service_available;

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

        /**
         * The setters here only store values; none of them validates or normalises its argument.
         */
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

    /**
     * Static, Serializable entry for one facility of the station, with a type string, tips text,
     * two timestamp strings and a validity flag.
     */
    public static class FacilitiesBean implements Serializable {
        public int id;
        /**
         * ftype is free text, and no set of allowed values is enforced here.
         */
        public String ftype;
        public String tips;
        public String created;
        public String updated;
        public int cs;
        /**
         * Defaults to false, so an entry whose flag was never set reads as not valid.
         */
        public boolean valid;

        public String getCreated() {
            return created;
        }

        public int getCs() {
            return cs;
        }

        public String getFtype() {
            return ftype;
        }

        public int getId() {
            return id;
        }

        public String getTips() {
            return tips;
        }

        public String getUpdated() {
            return updated;
        }

        /**
         * Returns the primitive flag directly, so it never returns null.
         */
        public boolean isValid() {
            return valid;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setCs(int cs) {
            this.cs = cs;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        /**
         * Stores the flag with no side effects, like every other setter in this record.
         */
        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }
}
