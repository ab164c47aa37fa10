/*
 * Holds a price result for one connector: its ID, two int status codes, a period count, and a list
 * of PolicyInfo entries, each with an electricity price, a service price, an original service
 * price and a start time. Fields are public and also have getters and setters, so reading or
 * writing either way has the same effect.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import java.util.ArrayList;

public class StationPriceBean {
    public String ConnectorID;
    public int FailReason;
    public int SuccStat;
    /**
     * SumPeriod is stored on its own; nothing here checks it against the size of PolicyInfos.
     */
    public int SumPeriod;

    public ArrayList<PolicyInfo> getPolicyInfos() {
        return PolicyInfos;
    }

    public String getConnectorID() {
        return ConnectorID;
    }

    public int getFailReason() {
        return FailReason;
    }

    public int getSuccStat() {
        return SuccStat;
    }

    public int getSumPeriod() {
        return SumPeriod;
    }

    /**
     * No "this." is needed because the capitalized field name differs from the lowercase
     * parameter.
     */
    public void setConnectorID(String connectorID) {
        ConnectorID = connectorID;
    }

    public void setFailReason(int failReason) {
        FailReason = failReason;
    }

    public void setSuccStat(int succStat) {
        SuccStat = succStat;
    }

    public void setSumPeriod(int sumPeriod) {
        SumPeriod = sumPeriod;
    }

    public ArrayList<PolicyInfo> PolicyInfos;

    public void setPolicyInfos(ArrayList<PolicyInfo> policyInfos) {
        PolicyInfos = policyInfos;
    }


    /**
     * PolicyInfo is a non-static inner class, so creating one needs an enclosing StationPriceBean,
     * as in bean.new PolicyInfo().
     */
    public class PolicyInfo {
        public double ElecPrice;
        public double SevicePrice;
        public double SevicePriceOriginal;
        /**
         * StartTime is text; entries are neither parsed nor sorted by it here.
         */
        public String StartTime;

        public double getElecPrice() {
            return ElecPrice;
        }

        public double getSevicePrice() {
            return SevicePrice;
        }

        public double getSevicePriceOriginal() {
            return SevicePriceOriginal;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setElecPrice(double elecPrice) {
            ElecPrice = elecPrice;
        }

        public void setSevicePrice(double sevicePrice) {
            SevicePrice = sevicePrice;
        }

        public void setSevicePriceOriginal(double sevicePriceOriginal) {
            SevicePriceOriginal = sevicePriceOriginal;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }
    }
}
