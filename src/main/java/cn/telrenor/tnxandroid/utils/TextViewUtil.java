/*
 * Builds SpannableStrings that color every occurrence of given substrings, using ClickableSpans
 * whose onClick does nothing and whose drawing sets the color and drops the underline. All three
 * overloads walk the text the same way: find the next match in the remaining text, offset it by
 * how much was already cut off, span it, then cut past it. They differ only in taking one string
 * or a list, and one color or a color per list entry.
 */
package cn.telrenor.tnxandroid.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

public class TextViewUtil {

    /**
     * 将制定字符串的字体变色
     */
    public static SpannableString setSpanColorStr(String text, final String str, final int color) {
        // Spans are placed on the full original text, while text itself is cut down as matches are
        // consumed.
        SpannableString spannableString = new SpannableString(text);
        // Counts the characters already cut from the front, which turns indexes in the shortened
        // text into indexes in the original.
        int length = 0;
        while (text.contains(str)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            };
            // Example: text abXabX with str X gives a span from 2 to 3, then length becomes 3 and
            // text becomes abX, so the second match at 2 maps to 5 to 6.
            spannableString.setSpan(clickableSpan, text.indexOf(str) + length, text.indexOf(str) + length + str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            length += (text.indexOf(str) + str.length());
            text = text.substring(text.indexOf(str) + str.length());
        }
        return spannableString;
    }

    /**
     * 将指定字符串数组中的字符串字体变色
     *
     * @param text     文字
     * @param strList  字符数组
     * @param color    颜色
     */
    public static SpannableString setSpanColorStr(String text, final List<String> strList, final int color) {
        SpannableString spannableString = new SpannableString(text);
        String str;
        for (int j = 0; j < strList.size(); j++) {
            str = strList.get(j);
            // Each list entry starts again from the full text with length reset, so entries are
            // searched independently and their spans may overlap.
            if (text.contains(str)) {
                int length = 0;
                String rest = text;
                while (rest.contains(str)) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                        }
                    };
                    spannableString.setSpan(clickableSpan, rest.indexOf(str) + length, rest.indexOf(str)
                                    + length + str.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    length += (rest.indexOf(str) + str.length());
                    rest = rest.substring(rest.indexOf(str) + str.length());
                }
            }
        }
        return spannableString;
    }


    /**
     * 将制定多组字符串设置各自对应的颜色
     * @param text   文本
     * @param strList     字符数组
     * @param colors  颜色数组
     */
    public static SpannableString setSpanColorStr(String text, final List<String> strList, final List<Integer> colors) {
        SpannableString spannableString = new SpannableString(text);
        String str;
        for (int j = 0; j < strList.size(); j++) {
            str = strList.get(j);
            // Copied to a final local so the anonymous span can capture this entry's index.
            final int finalJ = j;
            if (text.contains(str)) {
                int length = 0;
                String rest = text;
                while (rest.contains(str)) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // The color is looked up when the span is drawn, so colors needs an
                            // entry at every index of strList or drawing throws.
                            ds.setColor(colors.get(finalJ));
                            ds.setUnderlineText(false);
                        }
                    };
                    spannableString.setSpan(clickableSpan, rest.indexOf(str) + length, rest.indexOf(str)
                                    + length + str.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    length += (rest.indexOf(str) + str.length());
                    rest = rest.substring(rest.indexOf(str) + str.length());
                }
            }
        }
        return spannableString;
    }


}
