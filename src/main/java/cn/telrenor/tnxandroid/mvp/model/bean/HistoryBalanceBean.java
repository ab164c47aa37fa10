/*
 * Holds one page of the user's deposit records. next refers to the following page and results
 * holds the entries. Each entry has a creation time, payment id, price, numeric state and pay
 * type, and its refunds, which reuse ChargeOrderBean.Refund.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * A page of the user's deposits.
 */
public class HistoryBalanceBean extends BaseBean {
    private String next;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private String created;
        private String payment_id;
        /**
         * Price stays a string as received, so any sum or comparison has to parse it first.
         */
        private String price;
        private int state;
        private int pay_type;
        private List<ChargeOrderBean.Refund> refunds;

        public String getCreated() {
            return created;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public String getPrice() {
            return price;
        }

        public int getState() {
            return state;
        }

        public int getPay_type() {
            return pay_type;
        }

        public List<ChargeOrderBean.Refund> getRefunds() {
            return refunds;
        }
    }
}
