/*
 * Lists prepay choices as ChargeSelect rows, each a read-only double amount plus a select flag the
 * app can write.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * The prepay amounts offered before charging.
 */
public class ChargeSelectBean extends BaseBean {
    private List<ChargeSelect> results;

    public List<ChargeSelect> getResults() {
        return results;
    }

    /**
     * select is the app's own pick state.
     */
    public static class ChargeSelect extends BaseBean {
        private double amount;
        /**
         * A primitive false by default, so a row starts unpicked until setSelect(true) is called.
         */
        private boolean select;

        public double getAmount() {
            return amount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
