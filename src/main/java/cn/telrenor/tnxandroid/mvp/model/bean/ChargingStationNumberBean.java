/*
 * Models a chargers response as a tree of plain beans. A top-level wrapper holds one ResponseBean,
 * which carries a timestamp, a congestion sync time and two lists: superchargers and destination
 * charging sites. Each site has a name, a type string, a distance_miles double and a LocationBean
 * with lat and long as doubles. Supercharger entries also have available and total stall counts
 * and a site_closed flag. Gson's SerializedName annotation maps the key "long" onto longX, because
 * long is a Java keyword and cannot name a field.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outermost level only; getResponse() returns null when no response was set.
 */
public class ChargingStationNumberBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Static nested, so an instance can be created without a wrapper instance.
     */
    public static class ResponseBean {

        /**
         * timestamp is a long while congestion_sync_time_utc_secs is an int, and this class does
         * not convert between them.
         */
        private long timestamp;
        private int congestion_sync_time_utc_secs;
        /**
         * Both lists stay null until assigned, which is not the same as an empty list. Iterating a
         * null list throws NullPointerException.
         */
        private List<SuperchargersBean> superchargers;
        private List<DestinationChargingBean> destination_charging;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getCongestion_sync_time_utc_secs() {
            return congestion_sync_time_utc_secs;
        }

        public void setCongestion_sync_time_utc_secs(int congestion_sync_time_utc_secs) {
            this.congestion_sync_time_utc_secs = congestion_sync_time_utc_secs;
        }

        public List<SuperchargersBean> getSuperchargers() {
            return superchargers;
        }

        public void setSuperchargers(List<SuperchargersBean> superchargers) {
            this.superchargers = superchargers;
        }

        public List<DestinationChargingBean> getDestination_charging() {
            return destination_charging;
        }

        public void setDestination_charging(List<DestinationChargingBean> destination_charging) {
            this.destination_charging = destination_charging;
        }

        /**
         * Supercharger entry with the same name, location, distance_miles and type fields as
         * DestinationChargingBean, plus stall counts and site_closed.
         */
        public static class SuperchargersBean {

            private String name;
            private LocationBean location;
            private double distance_miles;
            /**
             * available_stalls and total_stalls are separate ints that read 0 when unset, and no
             * relation between them is checked here.
             */
            private int available_stalls;
            private int total_stalls;
            /**
             * Defaults to false when the value was never set.
             */
            private boolean site_closed;
            private String type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public LocationBean getLocation() {
                return location;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            public double getDistance_miles() {
                return distance_miles;
            }

            public void setDistance_miles(double distance_miles) {
                this.distance_miles = distance_miles;
            }

            public int getAvailable_stalls() {
                return available_stalls;
            }

            public void setAvailable_stalls(int available_stalls) {
                this.available_stalls = available_stalls;
            }

            public int getTotal_stalls() {
                return total_stalls;
            }

            public void setTotal_stalls(int total_stalls) {
                this.total_stalls = total_stalls;
            }

            public boolean isSite_closed() {
                return site_closed;
            }

            public void setSite_closed(boolean site_closed) {
                this.site_closed = site_closed;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * This LocationBean is a distinct type from DestinationChargingBean.LocationBean even
             * though the fields match, so values cannot be assigned from one to the other.
             */
            public static class LocationBean {

                /**
                 * The annotation binds the JSON key "long" to longX. longX can be renamed without
                 * breaking the mapping as long as the annotation stays.
                 */
                @SerializedName("long")
                private double longX;
                /**
                 * lat has no annotation, so under Gson's default naming it is matched by its field
                 * name.
                 */
                private double lat;

                public double getLongX() {
                    return longX;
                }

                public void setLongX(double longX) {
                    this.longX = longX;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }
            }
        }

        /**
         * Destination charging entry with only name, location, distance_miles and type, and no
         * stall counts or closed flag.
         */
        public static class DestinationChargingBean {

            private String name;
            private LocationBean location;
            /**
             * Reads 0.0 when never set, which cannot be told apart from a real zero distance.
             */
            private double distance_miles;
            private String type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public LocationBean getLocation() {
                return location;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            public double getDistance_miles() {
                return distance_miles;
            }

            public void setDistance_miles(double distance_miles) {
                this.distance_miles = distance_miles;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public static class LocationBean {

                /**
                 * Same key mapping as the supercharger LocationBean: the JSON key "long" goes to
                 * longX.
                 */
                @SerializedName("long")
                private double longX;
                private double lat;

                public double getLongX() {
                    return longX;
                }

                public void setLongX(double longX) {
                    this.longX = longX;
                }

                public double getLat() {
                    return lat;
                }

                /**
                 * Stores the value as given, with no range check.
                 */
                public void setLat(double lat) {
                    this.lat = lat;
                }
            }
        }
    }
}
