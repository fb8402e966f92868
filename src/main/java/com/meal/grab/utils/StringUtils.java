package com.meal.grab.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A mainland China mobile number: 11 digits starting with 13..19.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * A count for display: below 10000 as is, from 10000 on in units of 万 with one decimal (12345 gives "1.2万").
     */
    public static CharSequence toNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        BigDecimal value = BigDecimal.valueOf(number).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + "万";
    }
}
