/*
 * Holds the details of one station as plain mutable state: scalar fields for identity, timestamps,
 * address parts, two coordinate pairs, opening hours, counts and flags, plus nested types for the
 * brand, each connector, each facility and a lock. Every method reads or writes exactly one field,
 * so no call order is needed and nothing is checked, converted or derived. Fields never set keep
 * Java defaults: null for strings, lists and objects, 0 or 0.0 for numbers, and false for flags.
 * Lists and nested objects are stored and returned by reference, so a caller that shares one with
 * the bean sees every later change to it.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * No constructor is declared, so the bean is built with the implicit no-argument one and then
 * filled through setters; whatever BaseBean adds is inherited unchanged.
 */
public class StationDetailsBean extends BaseBean {

    /**
     * An int id defaults to 0, so a bean whose id was never set cannot be told apart from one
     * holding id 0.
     */
    private int id;
    private String brand;
    private String title;
    /**
     * Created and updated times stay as raw text; nothing here parses them, so any ordering or age
     * check must parse them first and cope with null.
     */
    private String created;
    private String updated;
    /**
     * nid is kept as a String alongside the int id, and no code here keeps the two in step.
     */
    private String nid;
    /**
     * address_line_1, address_line_2 and address are three independent values: nothing builds
     * address from the two lines, so each must be set separately and they may disagree.
     */
    private String address_line_1;
    private String address_line_2;
    private String address;
    private String address_notes;
    /**
     * City, sub_region, region and province_state are stored as given, with no check that they
     * belong together.
     */
    private String city;
    private String sub_region;
    private String region;
    private String province_state;
    private String number;
    /**
     * The link is stored as text and is never checked as a URL here.
     */
    private String directions_link;
    /**
     * Latitude and longitude are Strings, not numbers, so any distance or map math must parse them
     * first; for example Double.parseDouble("31.2") gives 31.2, while null or non-numeric text
     * throws.
     */
    private String latitude;
    private String longitude;
    /**
     * A second coordinate pair, declared longitude first; it is independent of latitude and
     * longitude above, so setting one pair never updates the other.
     */
    private String baidu_lng;
    private String baidu_lat;
    /**
     * Opening hours are free text that no code here interprets.
     */
    private String hours;
    /**
     * chargers is a String and is not linked to cs_total or to the size of connectors; all three
     * can differ.
     */
    private String chargers;
    /**
     * cs_total defaults to 0 and is never derived from connectors, so a bean holding three
     * connectors still reports 0 until setCs_total is called.
     */
    private int cs_total;
    private String destination_website;
    /**
     * The four is_tesla flags and is_star default to false and are independent of each other:
     * nothing stops several being true at once, or all of them being false.
     */
    private boolean is_tesla_supercharger;
    private boolean is_tesla_v3;
    private boolean is_tesla_destination;
    private boolean is_tesla_standard;
    private boolean is_star;
    /**
     * distance is a double that defaults to 0.0; nothing here computes it from the coordinates, so
     * it only holds what a setter put in.
     */
    private double distance;
    /**
     * cs_brand stays null until setCs_brand is called, so code reading brand details must check
     * for null first.
     */
    private CsBrandBean cs_brand;
    /**
     * location_id is a further String identifier, kept apart from id and nid.
     */
    private String location_id;
    /**
     * connectors and facilities are null until set, not empty lists, so callers must handle an
     * unset list separately from an empty one.
     */
    private List<ConnectorsBean> connectors;
    private List<FacilitiesBean> facilities;
    /**
     * geocode is stored as text, and nothing ties it to the coordinate fields.
     */
    private String geocode;

    /**
     * The open_soon accessors sit above the field they use; Java resolves instance fields across
     * the whole class body, so this order has no effect.
     */
    public boolean isOpen_soon() {
        return open_soon;
    }

    public void setOpen_soon(boolean open_soon) {
        this.open_soon = open_soon;
    }

    /**
     * Defaults to false, so a bean that was never given this value reports that it is not opening
     * soon.
     */
    private boolean open_soon;

    /**
     * The lock accessors use StationBean.LockBean, a type from another class, and not the LockBean
     * nested at the end of this class. The compiler treats the two as unrelated, so an instance of
     * the nested one cannot be passed to setLocks.
     */
    public StationBean.LockBean getLocks() {
        return locks;
    }

    public void setLocks(StationBean.LockBean locks) {
        this.locks = locks;
    }

    /**
     * Holds the reference exactly as passed to setLocks, and stays null until then.
     */
    private StationBean.LockBean locks;
    /**
     * mpoly is plain text; its getter and setter sit with the other accessors further down.
     */
    private String mpoly;

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public String getNid() {
        return nid;
    }

    public String getAddress_line_1() {
        return address_line_1;
    }

    public String getAddress_line_2() {
        return address_line_2;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_notes() {
        return address_notes;
    }

    public String getCity() {
        return city;
    }

    public String getSub_region() {
        return sub_region;
    }

    public String getRegion() {
        return region;
    }

    public String getProvince_state() {
        return province_state;
    }

    public String getNumber() {
        return number;
    }

    public String getDirections_link() {
        return directions_link;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getBaidu_lng() {
        return baidu_lng;
    }

    public String getBaidu_lat() {
        return baidu_lat;
    }

    public String getHours() {
        return hours;
    }

    public String getChargers() {
        return chargers;
    }

    public int getCs_total() {
        return cs_total;
    }

    public String getDestination_website() {
        return destination_website;
    }

    public boolean isIs_tesla_supercharger() {
        return is_tesla_supercharger;
    }

    public boolean isIs_tesla_v3() {
        return is_tesla_v3;
    }

    public boolean isIs_tesla_destination() {
        return is_tesla_destination;
    }

    public boolean isIs_tesla_standard() {
        return is_tesla_standard;
    }

    public boolean isIs_star() {
        return is_star;
    }

    public double getDistance() {
        return distance;
    }

    public CsBrandBean getCs_brand() {
        return cs_brand;
    }

    public String getLocation_id() {
        return location_id;
    }

    /**
     * Returns the stored list itself, not a copy: adding or removing items through the result
     * changes the bean, and the result is null if setConnectors was never called.
     */
    public List<ConnectorsBean> getConnectors() {
        return connectors;
    }

    public List<FacilitiesBean> getFacilities() {
        return facilities;
    }

    public String getGeocode() {
        return geocode;
    }

    public String getMpoly() {
        return mpoly;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setAddress_line_1(String address_line_1) {
        this.address_line_1 = address_line_1;
    }

    public void setAddress_line_2(String address_line_2) {
        this.address_line_2 = address_line_2;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_notes(String address_notes) {
        this.address_notes = address_notes;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSub_region(String sub_region) {
        this.sub_region = sub_region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setProvince_state(String province_state) {
        this.province_state = province_state;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDirections_link(String directions_link) {
        this.directions_link = directions_link;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setBaidu_lng(String baidu_lng) {
        this.baidu_lng = baidu_lng;
    }

    public void setBaidu_lat(String baidu_lat) {
        this.baidu_lat = baidu_lat;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setChargers(String chargers) {
        this.chargers = chargers;
    }

    public void setCs_total(int cs_total) {
        this.cs_total = cs_total;
    }

    public void setDestination_website(String destination_website) {
        this.destination_website = destination_website;
    }

    public void setIs_tesla_supercharger(boolean is_tesla_supercharger) {
        this.is_tesla_supercharger = is_tesla_supercharger;
    }

    public void setIs_tesla_v3(boolean is_tesla_v3) {
        this.is_tesla_v3 = is_tesla_v3;
    }

    public void setIs_tesla_destination(boolean is_tesla_destination) {
        this.is_tesla_destination = is_tesla_destination;
    }

    public void setIs_tesla_standard(boolean is_tesla_standard) {
        this.is_tesla_standard = is_tesla_standard;
    }

    public void setIs_star(boolean is_star) {
        this.is_star = is_star;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setCs_brand(CsBrandBean cs_brand) {
        this.cs_brand = cs_brand;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up through
     * getConnectors.
     */
    public void setConnectors(List<ConnectorsBean> connectors) {
        this.connectors = connectors;
    }

    /**
     * Like setConnectors, this stores the list reference without copying it.
     */
    public void setFacilities(List<FacilitiesBean> facilities) {
        this.facilities = facilities;
    }

    public void setGeocode(String geocode) {
        this.geocode = geocode;
    }

    public void setMpoly(String mpoly) {
        this.mpoly = mpoly;
    }

    /**
     * A static nested type, so a connector can be created on its own without an enclosing
     * StationDetailsBean, and it holds no link back to the parent.
     */
    public static class ConnectorsBean {

        private int id;
        /**
         * station is a plain int; nothing here relates it to any field of the enclosing bean.
         */
        private int station;
        /**
         * status, nationalStandard and connectorType are int codes passed through unchanged; this
         * class gives them no meaning and accepts any value.
         */
        private int status;
        private String created;
        private String updated;
        /**
         * connectorID is a String stored independently of the int id.
         */
        private String connectorID;
        private int nationalStandard;
        private int connectorType;
        private String connectorName;
        /**
         * The voltage bounds are ints with no check that the lower limit is at most the upper one,
         * so a lower limit of 500 with an upper limit of 200 is stored as given.
         */
        private int voltageLowerLimits;
        private int voltageUpperLimits;
        /**
         * current is an int but power is a String, so any arithmetic with power must parse it
         * first.
         */
        private int current;
        private String power;
        private String parkNo;

        public int getId() {
            return id;
        }

        public int getStation() {
            return station;
        }

        public int getStatus() {
            return status;
        }

        public String getCreated() {
            return created;
        }

        public String getUpdated() {
            return updated;
        }

        public String getConnectorID() {
            return connectorID;
        }

        public int getNationalStandard() {
            return nationalStandard;
        }

        public int getConnectorType() {
            return connectorType;
        }

        public String getConnectorName() {
            return connectorName;
        }

        public int getVoltageLowerLimits() {
            return voltageLowerLimits;
        }

        public int getVoltageUpperLimits() {
            return voltageUpperLimits;
        }

        public int getCurrent() {
            return current;
        }

        public String getPower() {
            return power;
        }

        public String getParkNo() {
            return parkNo;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStation(int station) {
            this.station = station;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void setConnectorID(String connectorID) {
            this.connectorID = connectorID;
        }

        public void setNationalStandard(int nationalStandard) {
            this.nationalStandard = nationalStandard;
        }

        public void setConnectorType(int connectorType) {
            this.connectorType = connectorType;
        }

        public void setConnectorName(String connectorName) {
            this.connectorName = connectorName;
        }

        public void setVoltageLowerLimits(int voltageLowerLimits) {
            this.voltageLowerLimits = voltageLowerLimits;
        }

        public void setVoltageUpperLimits(int voltageUpperLimits) {
            this.voltageUpperLimits = voltageUpperLimits;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setParkNo(String parkNo) {
            this.parkNo = parkNo;
        }
    }

    /**
     * A static nested holder for brand data; the URL fields are plain Strings that nothing here
     * validates or combines with base_url.
     */
    public static class CsBrandBean {

        /**
         * accurate, service_available and cooperation default to false when never set.
         */
        private boolean accurate;
        private String created;
        private String updated;
        private String code;
        private String name;
        private String base_url;
        private String url_app_ios;
        private String url_app_android;
        private String url_homepage;
        private String url_schema_ios;
        private String url_schema_android;
        private boolean service_available;
        private boolean cooperation;

        public boolean isAccurate() {
            return accurate;
        }

        public String getCreated() {
            return created;
        }

        public String getUpdated() {
            return updated;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getBase_url() {
            return base_url;
        }

        public String getUrl_app_ios() {
            return url_app_ios;
        }

        public String getUrl_app_android() {
            return url_app_android;
        }

        public String getUrl_homepage() {
            return url_homepage;
        }

        public String getUrl_schema_ios() {
            return url_schema_ios;
        }

        public String getUrl_schema_android() {
            return url_schema_android;
        }

        public boolean isService_available() {
            return service_available;
        }

        public boolean isCooperation() {
            return cooperation;
        }

        public void setAccurate(boolean accurate) {
            this.accurate = accurate;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBase_url(String base_url) {
            this.base_url = base_url;
        }

        public void setUrl_app_ios(String url_app_ios) {
            this.url_app_ios = url_app_ios;
        }

        public void setUrl_app_android(String url_app_android) {
            this.url_app_android = url_app_android;
        }

        public void setUrl_homepage(String url_homepage) {
            this.url_homepage = url_homepage;
        }

        public void setUrl_schema_ios(String url_schema_ios) {
            this.url_schema_ios = url_schema_ios;
        }

        public void setUrl_schema_android(String url_schema_android) {
            this.url_schema_android = url_schema_android;
        }

        public void setService_available(boolean service_available) {
            this.service_available = service_available;
        }

        public void setCooperation(boolean cooperation) {
            this.cooperation = cooperation;
        }
    }

    /**
     * Unlike the other nested types this one is not static, so creating it needs an enclosing
     * instance, as in outer.new LockBean(), and each instance keeps a hidden reference to that
     * outer bean. The locks field does not use this type.
     */
    public class LockBean {

        private int id;
        /**
         * The passcode is kept and returned as plain text.
         */
        private String passcode;
        private int cs;

        public int getId() {
            return id;
        }

        public String getPasscode() {
            return passcode;
        }

        public int getCs() {
            return cs;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPasscode(String passcode) {
            this.passcode = passcode;
        }

        public void setCs(int cs) {
            this.cs = cs;
        }

    }

    /**
     * A static nested holder for one facility entry; valid defaults to false, so an entry whose
     * flag was never set reads as not valid.
     */
    public static class FacilitiesBean {
        private String created;
        private int cs;
        /**
         * ftype and tips are free text stored as given.
         */
        private String ftype;
        private int id;
        private String tips;
        private String updated;
        private boolean valid;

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

        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }
}
