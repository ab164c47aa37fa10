package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's charge coupons. A coupon is usable while unused (stat 2) and not expired,
 * and applies to a payment that reaches its minimum spend (when).
 */
public class ChargeCouponBean extends BaseBean {
    public String next;
    public List<ChargeCoupon> results;

    public int useCount() {
        int count = 0;
        for (ChargeCoupon coupon : results) {
            if (usable(coupon)) count++;
        }
        return count;
    }

    /**
     * The usable coupons first, then the others, each in the server's order.
     */
    public List<ChargeCoupon> sortedList() {
        List<ChargeCoupon> list = new ArrayList<>();
        for (ChargeCoupon coupon : results) {
            if (usable(coupon)) list.add(coupon);
        }
        for (ChargeCoupon coupon : results) {
            if (!usable(coupon)) list.add(coupon);
        }
        return list;
    }

    /**
     * The usable coupons that apply to amount.
     */
    public List<ChargeCoupon> filterUsedCouponList(double amount) {
        List<ChargeCoupon> list = new ArrayList<>();
        for (ChargeCoupon coupon : results) {
            if (usable(coupon) && Double.parseDouble(coupon.when) <= amount) list.add(coupon);
        }
        return list;
    }

    /**
     * The coupon worth most of those that apply to amount, or null when none does.
     */
    public ChargeCoupon filterUsedCoupon(double amount) {
        ChargeCoupon best = null;
        for (ChargeCoupon coupon : filterUsedCouponList(amount)) {
            if (best == null || Double.parseDouble(coupon.given) > Double.parseDouble(best.given)) best = coupon;
        }
        return best;
    }

    private static boolean usable(ChargeCoupon coupon) {
        return coupon.stat == 2 && coupon.isNotExpire();
    }

    /**
     * The same record as an order's coupon.
     */
    public static class ChargeCoupon extends ChargeOrderBean.ChargeCoupon {
        public ChargeCoupon() {
            new ChargeOrderBean().super();
        }
    }
}
