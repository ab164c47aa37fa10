/*
 * Holds one charging order: start and stop times, a local order number with a state index, energy
 * and money totals, an original service fee, a coupon, a debt, refunds and the station. duration()
 * and durationStr() build display text from the two dates. stateStr() maps the state index to a
 * label. ChargeCoupon.couponText() builds its text from the coupon's string amounts.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ChargeOrderBean extends BaseBean implements Serializable {
    public String id;
    public Date startTime; //启动时间
    public Date endTime; //停止时间
    public String startChargeSeq; //本地充电单单号
    public int startChargeSeqStat; //本地充电单状态，对应 stateStr() 中的下标
    public String connectorID; //充电设备接口编码
    public double totalPower; //总电量
    public double elecMoney; //总电费
    public double serviceMoney; //总服务费
    public double totalMoney;//总金额
    public double serviceMoneyOriginal;//原始服务费
    public ChargeCoupon coupon;
    public double debt; //负债
    public ArrayList<Refund> refunds;
    public ChargingStationBean cs; //充电站

    /**
     * Formats endTime minus startTime as zero-padded HH:mm, and both dates must be non-null. Whole
     * days are split off and not printed, so hours run from 0 to 23. For example, 90 minutes gives
     * diff 5,400,000 ms, day 0, hour 1 and min 30, so the result is "01:30".
     */
    public String duration(){
        long diff = endTime.getTime() - startTime.getTime(); //计算时间差
        long day = diff / (24 * 60 * 60 * 1000); //天数
        long hour = (diff / (60 * 60 * 1000)) - day * 24;//小时数
        long min = ((diff / (60 * 1000)) - (day * 24 * 60) - (hour * 60));//分钟数
        String newHour = hour + "";
        if (hour < 10)
            newHour = "0" + hour;
        String newMin = min + "";
        if (min < 10)
            newMin = "0" + min;

        return newHour + ":" + newMin;
    }

    /**
     * Uses the same split as duration() but adds Chinese unit labels. Under one hour it returns
     * only the unpadded minutes, so 45 minutes gives "45分钟" while 90 minutes gives "01小时:30分钟".
     */
    public String durationStr(){
        long diff = endTime.getTime() - startTime.getTime(); //计算时间差
        long day = diff / (24 * 60 * 60 * 1000); //天数
        long hour = (diff / (60 * 60 * 1000)) - day * 24;//小时数
        long min = ((diff / (60 * 1000)) - (day * 24 * 60) - (hour * 60));//分钟数
        String newHour = hour + "";
        if (hour < 10)
            newHour = "0" + hour;
        String newMin = min + "";
        if (min < 10)
            newMin = "0" + min;

        if (hour == 0) {
            return "" + min + "分钟";
        }

        return newHour + "小时:" + newMin + "分钟";
    }

    public ChargeCoupon getCoupon() {
        return coupon;
    }

    public double getDebt() {
        return debt;
    }

    public ArrayList<Refund> getRefunds() {
        return refunds;
    }

    public void setCoupon(ChargeCoupon coupon) {
        this.coupon = coupon;
    }

    public void setDebt(double debt) {
        this.debt = debt;
    }

    public void setRefunds(ArrayList<Refund> refunds) {
        this.refunds = refunds;
    }

    public String stateStr() {
        String[] stateStr = {"新建", "启动中", "充电中", "停止中", "已结束", "未知"};
        // startChargeSeqStat must be between 0 and 5, because any other value makes this array
        // lookup throw ArrayIndexOutOfBoundsException.
        return stateStr[startChargeSeqStat];
    }

    /**
     * Inner (non-static) class, so each coupon instance holds a reference to its enclosing order.
     */
    public class ChargeCoupon implements Serializable {
        public String id;
        public int stat;
        public String given;
        public Date time_expire;
        public String when;
        public int ctype;
        public long user;

        /**
         * Returns true only while time_expire is strictly after the current time; a null
         * time_expire throws.
         */
        public boolean isNotExpire() {
            if (time_expire.compareTo(new Date()) > 0) {
                return true;
            }
            return false;
        }

        /**
         * Passes the when threshold and the given amount through subZeroAndDot, so for example
         * "100.00" becomes "100" and "20.50" becomes "20.5".
         */
        public String couponText() {
            return "已使用满" + subZeroAndDot(when) + "元送" + subZeroAndDot(given) + "元充电优惠券";
        }

        // 去掉小数末尾多余的 0 和小数点
        public String subZeroAndDot(String s) {
            // The dot check keeps integer strings such as "100" from losing their zeros. The
            // reluctant 0+?$ then strips trailing zeros ("20.00" becomes "20."), and [.]$ drops
            // the bare dot ("20"). A string that starts with the dot is left unchanged.
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "");
                s = s.replaceAll("[.]$", "");
            }
            return s;
        }
    }

    /**
     * Inner class that holds one refund amount as text and, like the coupon, is tied to an
     * enclosing order.
     */
    public class Refund implements Serializable {
        public String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
