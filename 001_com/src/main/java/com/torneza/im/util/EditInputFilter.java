/*
 * Limits what can be typed into a text field to a non-negative decimal that is no larger than a
 * maximum and has at most a set number of digits after the point. filter accepts an edit by
 * returning the source range. It rejects an edit by returning "" or by handing back the replaced
 * part of dest. The checks run in turn: allowed characters, then the resulting value, then the
 * fraction length.
 */
package com.torneza.im.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.cydetec.nuwa.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    private Pattern mPattern;
    private double mMaxValue;
    private int mPointLength;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EditInputFilter(double maxValue, int pointLength) {
        mMaxValue = maxValue;
        mPointLength = pointLength;
        // 校验是否有符合的数字
        mPattern = Pattern.compile("[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {// source输入型 dest数据原型，系统 这两个参数 就会自动起作用
        String oldtext = dest.toString();// 获得 数据源字符串
        if ("".equals(source.toString())) {
            // 删除字符的情况，直接显示结果
            return "";
        } else {
            // 这里是主要要进行的校验，其目的就是正确的输入
            Matcher matcher = mPattern.matcher(source);

            // Once the text holds a point, only digits pass, so a second "." is refused.
            if (oldtext.contains(".")) {

                if (!matcher.matches()) {
                    return "";
                }
            } else {
                // 当出现 "." 的时候，进行 特殊处理，不进行过滤
                if (!matcher.matches() && !source.equals(".")) {
                    // 不符合正则规则的不显示
                    return "";
                }
            }
            if (!source.toString().equals("")) {
                double dold;
                try {
                    // Builds the text as it would be after the edit, a selection replaced. For
                    // example, old "12.3" with "4" at dstart 4 gives "12.34".
                    dold = Double.parseDouble(oldtext.subSequence(0, dstart)
                            + source.toString()
                            + oldtext.subSequence(dend, oldtext.length()));
                } catch (NumberFormatException e) {
                    // 只有 "." 时无法解析，按 0 处理
                    dold = 0;
                }
                // 判断之后的数字是否在目标范围之内
                if (dold > mMaxValue) {
                    // Returning the replaced range of dest leaves the old text as it was; with a
                    // max of 100, typing "9" after "99" gives 999 and is undone.
                    return dest.subSequence(dstart, dend);
                } else if (dold == mMaxValue
                        && source.toString().equals(".")) {
                    // 当数字处于 边缘的时候，不允许再出现 "."了
                    return dest.subSequence(dstart, dend);
                }
            }
            if (oldtext.contains(".")) {
                // 获取数据源 "." 的索引
                int index = oldtext.indexOf(".");
                // 当输入位置小于 "." 索引，则按照原来情况处理
                if (dstart > index) {
                    // 当 输入字符 大于最大长度，则不允许继续输入
                    int len = oldtext.length() - (dend - dstart) + source.length() - index - 1;
                    if (len > mPointLength) {
                        return dest.subSequence(dstart, dend);
                    }
                }

            }
            return source.subSequence(start, end);
        }

    }

}
