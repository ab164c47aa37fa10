/*
 * Holds one page of plate rows as read-only data: next plus a list of ResultsBean, each with an
 * int id, the plate number and a nested CarBean giving the car's vin and display name. Nothing
 * here writes any field, so each getter returns whatever the object was filled with, or null if
 * that value was absent.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * A page of the user's licence plates, each with the car it is on.
 */
public class CarManageBean extends BaseBean {
    private String next;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private int id;
        private String number;
        private CarBean car;

        public int getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public CarBean getCar() {
            return car;
        }

        public static class CarBean extends BaseBean {
            private String vin;
            private String display_name;

            public String getVin() {
                return vin;
            }

            public String getDisplay_name() {
                return display_name;
            }
        }
    }
}
