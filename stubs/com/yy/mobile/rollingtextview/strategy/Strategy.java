// Stand-in for RollingText's Strategy (io.github.yvescheung:RollingText, not served): the ready-made ways a column rolls.
package com.yy.mobile.rollingtextview.strategy;

import java.util.ArrayList;
import java.util.List;

public class Strategy {

    /** Rolls through the characters between the two in the char order that holds both; otherwise goes straight from one to the other. */
    public static CharOrderStrategy NormalAnimation() {
        return (from, to, charOrders) -> {
            List<Character> path = new ArrayList<>();
            for (CharSequence order : charOrders) {
                int start = indexOf(order, from);
                int end = indexOf(order, to);
                if (start >= 0 && end >= 0) {
                    int step = end >= start ? 1 : -1;
                    for (int i = start; i != end + step; i += step) {
                        path.add(order.charAt(i));
                    }
                    return path;
                }
            }
            path.add(from);
            path.add(to);
            return path;
        };
    }

    private static int indexOf(CharSequence order, char c) {
        for (int i = 0; i < order.length(); i++) {
            if (order.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
