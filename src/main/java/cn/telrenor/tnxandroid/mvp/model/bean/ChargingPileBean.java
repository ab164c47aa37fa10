/*
 * Holds the chargers as ResultsBean rows, each with a string id and brand; every field is
 * read-only and the list stays null if never filled.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * The user's home chargers.
 */
public class ChargingPileBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private String id;
        private String brand;

        public String getId() {
            return id;
        }

        public String getBrand() {
            return brand;
        }
    }
}
