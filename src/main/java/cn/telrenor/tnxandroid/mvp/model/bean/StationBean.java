/*
 * Describes one charging station as a mutable object: identifiers, title, address parts, two
 * coordinate pairs held as strings, station-type flags, facilities, a CSBrand record, an optional
 * LockBean and a distance. Most fields are private behind getters and setters that only return or
 * assign. is_tesla_v3, is_star, facilities and cs_brand are public fields, so callers may read or
 * write them directly, and for facilities and cs_brand the accessors see the same value. The
 * static nested FacilitieDto and CSBrand are Serializable value holders, whereas LockBean is an
 * inner class bound to a StationBean instance.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class StationBean extends BaseBean {

    private long id;
    private String nid;
    private String number;
    private String title;
    private String region;
    private String sub_region;
    private String city;
    private String address_line_1;
    private String address_line_2;
    private String address;
    /**
     * latitude/longitude and baidu_lat/baidu_lng are separate string pairs with no parsing or
     * conversion between them here. Callers parse them and must handle null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String geocode;
    private String baidu_lat;
    private String baidu_lng;
    private String province_state;
    private String location_id;
    private String brand;
    /**
     * chargers and hours are stored as strings rather than numbers, so any count or time they
     * carry is interpreted by callers.
     */
    private String chargers;
    private String hours;
    private boolean open_soon;
    private String mpoly;
    /**
     * The is_tesla_* flags are independent booleans defaulting to false. Nothing here makes them
     * exclusive, so a station can report several at once.
     */
    private boolean is_tesla_supercharger;
    private boolean is_tesla_standard;
    private boolean is_tesla_destination;
    /**
     * is_tesla_v3 and is_star have no getter or setter in this class, so they are read and written
     * as fields.
     */
    public boolean is_tesla_v3;
    public boolean is_star;
    /**
     * facilities stays null until assigned, so a missing list and an empty list are separate
     * states for callers to check.
     */
    public List<FacilitieDto> facilities;
    private String destination_website;
    private String directions_link;
    public CSBrand cs_brand;
    private int cs_total;
    private String created;
    private String updated;
    //充电站加密锁
    private LockBean locks;
    //距离
    private double distance;
    //备注
    private String address_notes;

    /**
     * FacilitieDto and CSBrand are static holders with public fields, marked Serializable. They
     * can be created on their own and carried through Java serialization without a StationBean.
     */
    public static class FacilitieDto implements Serializable {
        public String ftype;
        public String tips;
    }

    public static class CSBrand implements Serializable {
        public boolean cooperation;
        public String name;
        public String url_schema_android;
    }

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

    public CSBrand getCs_brand() {
        return cs_brand;
    }

    public int getCs_total() {
        return cs_total;
    }

    public String getDestination_website() {
        return destination_website;
    }

    public String getDirections_link() {
        return directions_link;
    }

    public List<FacilitieDto> getFacilities() {
        return facilities;
    }

    public long getId() {
        return id;
    }

    public String getGeocode() {
        return geocode;
    }

    public String getHours() {
        return hours;
    }

    public String getLatitude() {
        return latitude;
    }

    public LockBean getLocks() {
        return locks;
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

    public boolean isIs_tesla_destination() {
        return is_tesla_destination;
    }

    public boolean isIs_tesla_standard() {
        return is_tesla_standard;
    }

    public boolean isIs_tesla_supercharger() {
        return is_tesla_supercharger;
    }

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

    public void setCs_brand(CSBrand cs_brand) {
        this.cs_brand = cs_brand;
    }

    public void setCs_total(int cs_total) {
        this.cs_total = cs_total;
    }

    public void setDestination_website(String destination_website) {
        this.destination_website = destination_website;
    }

    public void setDirections_link(String directions_link) {
        this.directions_link = directions_link;
    }

    public void setFacilities(List<FacilitieDto> facilities) {
        this.facilities = facilities;
    }

    /**
     * id is a long, but setId takes an int that Java widens. An id above Integer.MAX_VALUE
     * (2147483647) therefore cannot be set through this method.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setGeocode(String geocode) {
        this.geocode = geocode;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocks(LockBean locks) {
        this.locks = locks;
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

    public void setIs_tesla_destination(boolean is_tesla_destination) {
        this.is_tesla_destination = is_tesla_destination;
    }

    public void setIs_tesla_standard(boolean is_tesla_standard) {
        this.is_tesla_standard = is_tesla_standard;
    }

    public void setIs_tesla_supercharger(boolean is_tesla_supercharger) {
        this.is_tesla_supercharger = is_tesla_supercharger;
    }

    /**
     * LockBean is a non-static inner class. Each instance keeps a hidden reference to its
     * enclosing StationBean, and outside this class it must be created as station.new LockBean().
     * Unlike the two static nested classes, it does not implement Serializable.
     */
    public class LockBean {
        private int cs;
        private int id;
        private String passcode;

        public int getCs() {
            return cs;
        }

        public int getId() {
            return id;
        }

        public String getPasscode() {
            return passcode;
        }

        public void setCs(int cs) {
            this.cs = cs;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPasscode(String passcode) {
            this.passcode = passcode;
        }
    }

    /**
     * setDistance takes an int and widens it into the double field, so setDistance(1500) makes
     * getDistance() return 1500.0. A fractional distance cannot be set through this setter.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
