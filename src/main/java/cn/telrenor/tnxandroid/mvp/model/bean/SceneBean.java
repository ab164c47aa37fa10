/*
 * Holds one named scene's settings as a plain mutable object: a charging current, two temperature
 * strings, climate, steering-wheel and seat-heater settings, a mode flag, three optional public
 * flags, and an attached TaskBean that in turn carries a CrontabBean. No method computes anything:
 * each getter returns its field and each setter overwrites it. So no call order is needed, and
 * unset fields keep Java defaults (0, false, null). The outer class and both nested classes
 * implement Serializable, so a whole SceneBean with its task and crontab can go through Java
 * serialization as one object graph.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import java.io.Serializable;

public class SceneBean implements Serializable {

    private int id;
    private String name;
    /**
     * charging_amps is a plain int with no range check, so any value assigned, including zero or a
     * negative number, is kept as is.
     */
    private int charging_amps;
    /**
     * Both temperatures are kept as strings rather than numbers, so any parsing or unit handling
     * happens in callers, and either may be null if never set.
     */
    private String driver_temp;
    private String passenger_temp;
    private boolean auto_climate;
    private boolean steering_wheel_heater;
    /**
     * Seat heater levels are stored for indices 0, 1, 2 and 4 through 7. Each defaults to 0 when
     * never set, and the getters below box these into Integer.
     */
    private int seat_heater_0;
    private int seat_heater_1;
    private int seat_heater_2;
    private int seat_heater_4;
    private int seat_heater_5;
    private int seat_heater_6;
    private int seat_heater_7;
    private boolean bioweapon_mode;
    /**
     * task stays null until setTask assigns it, so a chained read such as
     * getTask().getCrontab().getHour() needs a null check at each step.
     */
    private TaskBean task;
    private int car;
    /**
     * created and updated are opaque strings; nothing here parses or compares them.
     */
    private String created;
    private String updated;
    /**
     * These three flags are public nullable Booleans with no accessors, giving three states: null
     * for not specified, TRUE or FALSE. Unboxing one while it is null, as in if (scene.sentry),
     * throws NullPointerException, so test for null first or use
     * Boolean.TRUE.equals(scene.sentry).
     */
    public Boolean sentry = null;
    public Boolean window = null;
    public Boolean charging = null;
    /**
     * viewType starts at 0 and is linked to no other field; it changes only through setViewType.
     */
    private int viewType = 0;

    public int getCar() {
        return car;
    }

    public int getCharging_amps() {
        return charging_amps;
    }

    public String getCreated() {
        return created;
    }

    public String getDriver_temp() {
        return driver_temp;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassenger_temp() {
        return passenger_temp;
    }

    /**
     * The seat heater getters return Integer although the fields are int, so the value is
     * autoboxed and is never null. An unset heater reads as Integer 0. Comparing two results with
     * == compares boxes, which matches by value only for the range Integer.valueOf caches, -128 to
     * 127.
     */
    public Integer getSeat_heater_0() {
        return seat_heater_0;
    }

    public Integer getSeat_heater_1() {
        return seat_heater_1;
    }

    public Integer getSeat_heater_2() {
        return seat_heater_2;
    }

    public Integer getSeat_heater_4() {
        return seat_heater_4;
    }

    public Integer getSeat_heater_5() {
        return seat_heater_5;
    }

    public Integer getSeat_heater_6() {
        return seat_heater_6;
    }

    public Integer getSeat_heater_7() {
        return seat_heater_7;
    }

    public TaskBean getTask() {
        return task;
    }

    public String getUpdated() {
        return updated;
    }

    public boolean isAuto_climate() {
        return auto_climate;
    }

    public boolean isBioweapon_mode() {
        return bioweapon_mode;
    }

    public boolean isSteering_wheel_heater() {
        return steering_wheel_heater;
    }

    public void setAuto_climate(boolean auto_climate) {
        this.auto_climate = auto_climate;
    }

    public void setBioweapon_mode(boolean bioweapon_mode) {
        this.bioweapon_mode = bioweapon_mode;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public void setCharging_amps(int charging_amps) {
        this.charging_amps = charging_amps;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDriver_temp(String driver_temp) {
        this.driver_temp = driver_temp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassenger_temp(String passenger_temp) {
        this.passenger_temp = passenger_temp;
    }

    /**
     * Seat heater setters take a primitive int, so passing a null Integer unboxes and throws
     * NullPointerException before the field is touched.
     */
    public void setSeat_heater_0(int seat_heater_0) {
        this.seat_heater_0 = seat_heater_0;
    }

    public void setSeat_heater_1(int seat_heater_1) {
        this.seat_heater_1 = seat_heater_1;
    }

    public void setSeat_heater_2(int seat_heater_2) {
        this.seat_heater_2 = seat_heater_2;
    }

    public void setSeat_heater_4(int seat_heater_4) {
        this.seat_heater_4 = seat_heater_4;
    }

    public void setSeat_heater_5(int seat_heater_5) {
        this.seat_heater_5 = seat_heater_5;
    }

    public void setSeat_heater_6(int seat_heater_6) {
        this.seat_heater_6 = seat_heater_6;
    }

    public void setSeat_heater_7(int seat_heater_7) {
        this.seat_heater_7 = seat_heater_7;
    }

    public void setSteering_wheel_heater(boolean steering_wheel_heater) {
        this.steering_wheel_heater = steering_wheel_heater;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * TaskBean is a static nested class, so it can be created without a SceneBean and holds no
     * hidden reference to one. Its Serializable marker is needed for a SceneBean whose task is set
     * to serialize.
     */
    public static class TaskBean implements Serializable {

        private int id;
        private String name;
        private String task;
        /**
         * kwargs, args and headers are held as raw strings; nothing here splits or parses them.
         */
        private String kwargs;
        private String args;
        private String description;
        /**
         * enabled and one_off default to false and total_run_count to 0 when never set; nothing
         * here changes total_run_count except its setter.
         */
        private boolean enabled;
        /**
         * Fields typed Object accept a value of any type, so readers must check with instanceof
         * before casting. For Java serialization to succeed, whatever is stored in them must
         * itself be serializable or null.
         */
        private Object interval;
        private CrontabBean crontab;
        private Object solar;
        private Object clocked;
        private Object expires;
        private boolean one_off;
        private Object start_time;
        private String date_changed;
        private Object last_run_at;
        private Object routing_key;
        private Object exchange;
        private int total_run_count;
        private Object queue;
        private Object priority;
        private String headers;

        public String getArgs() {
            return args;
        }

        public Object getClocked() {
            return clocked;
        }

        public CrontabBean getCrontab() {
            return crontab;
        }

        public String getDate_changed() {
            return date_changed;
        }

        public String getDescription() {
            return description;
        }

        public Object getExchange() {
            return exchange;
        }

        public Object getExpires() {
            return expires;
        }

        public String getHeaders() {
            return headers;
        }

        public int getId() {
            return id;
        }

        public Object getInterval() {
            return interval;
        }

        public String getKwargs() {
            return kwargs;
        }

        public Object getLast_run_at() {
            return last_run_at;
        }

        public String getName() {
            return name;
        }

        public Object getPriority() {
            return priority;
        }

        public Object getQueue() {
            return queue;
        }

        public Object getRouting_key() {
            return routing_key;
        }

        public Object getSolar() {
            return solar;
        }

        public Object getStart_time() {
            return start_time;
        }

        public String getTask() {
            return task;
        }

        public int getTotal_run_count() {
            return total_run_count;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isOne_off() {
            return one_off;
        }

        public void setArgs(String args) {
            this.args = args;
        }

        public void setClocked(Object clocked) {
            this.clocked = clocked;
        }

        public void setCrontab(CrontabBean crontab) {
            this.crontab = crontab;
        }

        public void setDate_changed(String date_changed) {
            this.date_changed = date_changed;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setExchange(Object exchange) {
            this.exchange = exchange;
        }

        public void setExpires(Object expires) {
            this.expires = expires;
        }

        public void setHeaders(String headers) {
            this.headers = headers;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInterval(Object interval) {
            this.interval = interval;
        }

        public void setKwargs(String kwargs) {
            this.kwargs = kwargs;
        }

        public void setLast_run_at(Object last_run_at) {
            this.last_run_at = last_run_at;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOne_off(boolean one_off) {
            this.one_off = one_off;
        }

        public void setPriority(Object priority) {
            this.priority = priority;
        }

        public void setQueue(Object queue) {
            this.queue = queue;
        }

        public void setRouting_key(Object routing_key) {
            this.routing_key = routing_key;
        }

        public void setSolar(Object solar) {
            this.solar = solar;
        }

        public void setStart_time(Object start_time) {
            this.start_time = start_time;
        }

        public void setTask(String task) {
            this.task = task;
        }

        public void setTotal_run_count(int total_run_count) {
            this.total_run_count = total_run_count;
        }

        /**
         * CrontabBean keeps each schedule part as a string, stored without parsing or validation,
         * and each part may be null on its own. Like TaskBean, it is static and Serializable, so
         * it can travel with its parent task.
         */
        public static class CrontabBean implements Serializable {

            private int id;
            private String minute;
            private String hour;
            private String day_of_week;
            private String day_of_month;
            private String month_of_year;

            public String getDay_of_month() {
                return day_of_month;
            }

            public String getDay_of_week() {
                return day_of_week;
            }

            public String getHour() {
                return hour;
            }

            public int getId() {
                return id;
            }

            public String getMinute() {
                return minute;
            }

            public String getMonth_of_year() {
                return month_of_year;
            }

            public void setDay_of_month(String day_of_month) {
                this.day_of_month = day_of_month;
            }

            public void setDay_of_week(String day_of_week) {
                this.day_of_week = day_of_week;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMinute(String minute) {
                this.minute = minute;
            }

            public void setMonth_of_year(String month_of_year) {
                this.month_of_year = month_of_year;
            }
        }
    }
}
