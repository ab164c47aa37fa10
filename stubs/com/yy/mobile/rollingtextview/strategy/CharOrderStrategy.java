// Stand-in for RollingText's CharOrderStrategy (io.github.yvescheung:RollingText, not served): the characters a column rolls through from one character to another.
package com.yy.mobile.rollingtextview.strategy;

import java.util.List;

public interface CharOrderStrategy {

    /** The characters shown in turn, from first to last; '\0' stands for no character. */
    List<Character> findPath(char from, char to, List<CharSequence> charOrders);
}
