/*
 * Holds the parsed reply for the user's cars: a list of car records, each with identity fields and
 * a nested snapshot of vehicle data. The snapshot nests by section, from CardataBean to DataBean
 * to the charge, climate, drive, GUI, config and vehicle state beans. Any level can be null when
 * the reply lacks it, so a chain such as getCardata().getData().getCharge_state() needs a null
 * check at each step. Fields are only read after parsing, except type and charging_state, which
 * have setters.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * The user's cars from car/, each with the vehicle data the backend last fetched. type is set by
 * the app, not sent by the server.
 */
public class CarDetailsBean extends BaseBean {
    private String type;
    /**
     * Null, not empty, when the reply has no results key, since nothing initializes the list.
     */
    private List<ResultsBean> results;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One car. The id is an int, so a missing id reads as 0 rather than failing.
     */
    public static class ResultsBean extends BaseBean {
        private int id;
        /**
         * display_name, state and picture are strings passed through unchanged; none has a
         * default, so each is null when missing.
         */
        private String display_name;
        private String state;
        private String picture;
        /**
         * vin and access_type are plain strings with no format check in this class.
         */
        private String vin;
        private String access_type;
        /**
         * A primitive boolean, so a reply without this key leaves it false.
         */
        private boolean hide_coordinate;
        /**
         * Null when the reply carries no vehicle data for this car.
         */
        private CardataBean cardata;

        public int getId() {
            return id;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public String getState() {
            return state;
        }

        public String getPicture() {
            return picture;
        }

        public String getVin() {
            return vin;
        }

        public String getAccess_type() {
            return access_type;
        }

        public boolean isHide_coordinate() {
            return hide_coordinate;
        }

        public CardataBean getCardata() {
            return cardata;
        }

        /**
         * Wraps the vehicle data with two status strings; data is the part that holds all the
         * sections.
         */
        public static class CardataBean extends BaseBean {
            /**
             * fsd_status and weather are free-form strings, null when absent.
             */
            private String fsd_status;
            private String weather;
            private DataBean data;

            public String getFsd_status() {
                return fsd_status;
            }

            public String getWeather() {
                return weather;
            }

            public DataBean getData() {
                return data;
            }

            /**
             * Six sections of the vehicle reply. Each is a separate object, so a missing section
             * leaves just that getter null.
             */
            public static class DataBean extends BaseBean {
                private ChargeStateBean charge_state;
                private ClimateStateBean climate_state;
                private DriveStateBean drive_state;
                private GuiSettingsBean gui_settings;
                private VehicleConfigBean vehicle_config;
                private VehicleStateBean vehicle_state;

                public ChargeStateBean getCharge_state() {
                    return charge_state;
                }

                public ClimateStateBean getClimate_state() {
                    return climate_state;
                }

                public DriveStateBean getDrive_state() {
                    return drive_state;
                }

                public GuiSettingsBean getGui_settings() {
                    return gui_settings;
                }

                public VehicleConfigBean getVehicle_config() {
                    return vehicle_config;
                }

                public VehicleStateBean getVehicle_state() {
                    return vehicle_state;
                }

                /**
                 * Charging figures as parsed. Numeric fields are primitives, so absent values read
                 * as 0 and cannot be told apart from a real zero.
                 */
                public static class ChargeStateBean extends BaseBean {
                    private int battery_level;
                    private String charging_state;
                    /**
                     * charge_rate and ideal_battery_range are doubles, so fractional values such
                     * as 11.5 are kept.
                     */
                    private double charge_rate;
                    private double ideal_battery_range;
                    /**
                     * Reads 0 when the key is missing, the same as a real 0.
                     */
                    private int minutes_to_full_charge;
                    /**
                     * Requested current and its maximum are ints. With a request of 16 and a max
                     * of 32, a ratio taken in int arithmetic gives 16 / 32 = 0, so cast to double
                     * first.
                     */
                    private int charge_current_request;
                    private int charge_current_request_max;
                    private double charge_energy_added;
                    private double charge_miles_added_ideal;
                    /**
                     * The limit and its max are ints, so comparing them, e.g. 90 against 100,
                     * works on whole numbers only.
                     */
                    private int charge_limit_soc;
                    private int charge_limit_soc_max;
                    /**
                     * Cable, charger brand and port latch are raw strings, null when the reply
                     * lacks them.
                     */
                    private String conn_charge_cable;
                    private String fast_charger_brand;
                    private String charge_port_latch;
                    /**
                     * Epoch seconds; 0 when no charge is scheduled.
                     */
                    private long scheduled_charging_start_time;
                    private boolean battery_heater_on;

                    public int getBattery_level() {
                        return battery_level;
                    }

                    public String getCharging_state() {
                        return charging_state;
                    }

                    /**
                     * The only setter in this section, letting code overwrite the parsed state
                     * afterwards.
                     */
                    public void setCharging_state(String charging_state) {
                        this.charging_state = charging_state;
                    }

                    public double getCharge_rate() {
                        return charge_rate;
                    }

                    public double getIdeal_battery_range() {
                        return ideal_battery_range;
                    }

                    public int getMinutes_to_full_charge() {
                        return minutes_to_full_charge;
                    }

                    public int getCharge_current_request() {
                        return charge_current_request;
                    }

                    public int getCharge_current_request_max() {
                        return charge_current_request_max;
                    }

                    public double getCharge_energy_added() {
                        return charge_energy_added;
                    }

                    public double getCharge_miles_added_ideal() {
                        return charge_miles_added_ideal;
                    }

                    public int getCharge_limit_soc() {
                        return charge_limit_soc;
                    }

                    public int getCharge_limit_soc_max() {
                        return charge_limit_soc_max;
                    }

                    public String getConn_charge_cable() {
                        return conn_charge_cable;
                    }

                    public String getFast_charger_brand() {
                        return fast_charger_brand;
                    }

                    public String getCharge_port_latch() {
                        return charge_port_latch;
                    }

                    public long getScheduled_charging_start_time() {
                        return scheduled_charging_start_time;
                    }

                    public boolean isBattery_heater_on() {
                        return battery_heater_on;
                    }
                }

                /**
                 * Seat heater levels are 0 to 3 and null for seats the car lacks.
                 */
                public static class ClimateStateBean extends BaseBean {
                    /**
                     * Temperatures are doubles, so settings such as 21.5 survive parsing.
                     */
                    private boolean is_climate_on;
                    private double inside_temp;
                    private double outside_temp;
                    private double driver_temp_setting;
                    private double passenger_temp_setting;
                    private String climate_keeper_mode;
                    /**
                     * Boolean objects here and below can be null. Using one directly in an if
                     * unboxes it and throws a NullPointerException, so compare with Boolean.TRUE.
                     */
                    private Boolean bioweapon_mode;
                    private Boolean steering_wheel_heater;
                    /**
                     * Unlike the heater above, this is a primitive, so missing reads as false.
                     */
                    private boolean wiper_blade_heater;
                    /**
                     * Boxed levels: calling intValue on a null seat throws, so check for null
                     * before using the level.
                     */
                    private Integer seat_heater_left;
                    private Integer seat_heater_right;
                    private Integer seat_heater_rear_left;
                    /**
                     * The one seat heater held as a plain int. It can never be null, and a missing
                     * value reads as 0, the same as level 0.
                     */
                    private int seat_heater_rear_center;
                    private Integer seat_heater_rear_right;
                    private Integer seat_heater_third_row_left;
                    private Integer seat_heater_third_row_right;

                    /**
                     * The getter keeps the is_ prefix of the field, so the method reads
                     * isIs_climate_on.
                     */
                    public boolean isIs_climate_on() {
                        return is_climate_on;
                    }

                    public double getInside_temp() {
                        return inside_temp;
                    }

                    public double getOutside_temp() {
                        return outside_temp;
                    }

                    public double getDriver_temp_setting() {
                        return driver_temp_setting;
                    }

                    public double getPassenger_temp_setting() {
                        return passenger_temp_setting;
                    }

                    public String getClimate_keeper_mode() {
                        return climate_keeper_mode;
                    }

                    /**
                     * Returns the Boolean as is, so null passes through to the caller.
                     */
                    public Boolean getBioweapon_mode() {
                        return bioweapon_mode;
                    }

                    public Boolean getSteering_wheel_heater() {
                        return steering_wheel_heater;
                    }

                    public boolean isWiper_blade_heater() {
                        return wiper_blade_heater;
                    }

                    public Integer getSeat_heater_left() {
                        return seat_heater_left;
                    }

                    public Integer getSeat_heater_right() {
                        return seat_heater_right;
                    }

                    public Integer getSeat_heater_rear_left() {
                        return seat_heater_rear_left;
                    }

                    public int getSeat_heater_rear_center() {
                        return seat_heater_rear_center;
                    }

                    public Integer getSeat_heater_rear_right() {
                        return seat_heater_rear_right;
                    }

                    public Integer getSeat_heater_third_row_left() {
                        return seat_heater_third_row_left;
                    }

                    public Integer getSeat_heater_third_row_right() {
                        return seat_heater_third_row_right;
                    }
                }

                /**
                 * Missing coordinates read as 0.0, 0.0, which is a real point, so a zero pair does
                 * not prove absence.
                 */
                public static class DriveStateBean extends BaseBean {
                    private double native_latitude;
                    private double native_longitude;
                    private int heading;

                    public double getNative_latitude() {
                        return native_latitude;
                    }

                    public double getNative_longitude() {
                        return native_longitude;
                    }

                    public int getHeading() {
                        return heading;
                    }
                }

                /**
                 * Unit names kept as raw strings, with no conversion in this class.
                 */
                public static class GuiSettingsBean extends BaseBean {
                    private String gui_distance_units;
                    private String gui_temperature_units;

                    public String getGui_distance_units() {
                        return gui_distance_units;
                    }

                    public String getGui_temperature_units() {
                        return gui_temperature_units;
                    }
                }

                /**
                 * rear_seat_heaters is an int and third_row_seats a string, so callers compare
                 * these raw values themselves.
                 */
                public static class VehicleConfigBean extends BaseBean {
                    private String car_type;
                    private int rear_seat_heaters;
                    private String third_row_seats;

                    public String getCar_type() {
                        return car_type;
                    }

                    public int getRear_seat_heaters() {
                        return rear_seat_heaters;
                    }

                    public String getThird_row_seats() {
                        return third_row_seats;
                    }
                }

                /**
                 * Windows are 0 when closed and null when the car doesn't report them.
                 */
                public static class VehicleStateBean extends BaseBean {
                    private boolean locked;
                    private int ft;
                    private int rt;
                    private Integer fd_window;
                    private Integer fp_window;
                    private Integer rd_window;
                    private Integer rp_window;
                    /**
                     * A double, so fractional values are kept.
                     */
                    private double odometer;
                    /**
                     * A long, so a value beyond the int range parses without overflow.
                     */
                    private long timestamp;
                    /**
                     * The sentry and valet flags are primitive booleans, false when missing.
                     */
                    private boolean sentry_mode;
                    private boolean valet_mode;
                    private boolean valet_pin_needed;
                    /**
                     * Raw version text; loadOTAText derives the display form from it.
                     */
                    private String car_version;
                    /**
                     * Null when the reply has no speed limit section.
                     */
                    private SpeedLimitModeBean speed_limit_mode;

                    /**
                     * A primitive, so a missing lock state reads as false.
                     */
                    public boolean isLocked() {
                        return locked;
                    }

                    public int getFt() {
                        return ft;
                    }

                    public int getRt() {
                        return rt;
                    }

                    /**
                     * Window getters return the boxed value. Comparing one to 0 with == unboxes it
                     * and throws when the value is null.
                     */
                    public Integer getFd_window() {
                        return fd_window;
                    }

                    public Integer getFp_window() {
                        return fp_window;
                    }

                    public Integer getRd_window() {
                        return rd_window;
                    }

                    public Integer getRp_window() {
                        return rp_window;
                    }

                    public double getOdometer() {
                        return odometer;
                    }

                    public long getTimestamp() {
                        return timestamp;
                    }

                    public boolean isSentry_mode() {
                        return sentry_mode;
                    }

                    public boolean isValet_mode() {
                        return valet_mode;
                    }

                    public boolean isValet_pin_needed() {
                        return valet_pin_needed;
                    }

                    /**
                     * The software version without the build hash that follows it, e.g.
                     * "2021.4.15.1 7cc2c5f" gives "2021.4.15.1".
                     */
                    public String loadOTAText() {
                        // A null version gives an empty string instead of throwing, and text
                        // without a space comes back whole. A leading space gives an empty first
                        // token, so " 2021.4.15.1" yields "".
                        return car_version == null ? "" : car_version.split(" ")[0];
                    }

                    public SpeedLimitModeBean getSpeed_limit_mode() {
                        return speed_limit_mode;
                    }

                    /**
                     * The limit is a double read straight from the reply, with no unit conversion
                     * in this class.
                     */
                    public static class SpeedLimitModeBean extends BaseBean {
                        private boolean active;
                        private double current_limit_mph;

                        public boolean isActive() {
                            return active;
                        }

                        public double getCurrent_limit_mph() {
                            return current_limit_mph;
                        }
                    }
                }
            }
        }
    }
}
