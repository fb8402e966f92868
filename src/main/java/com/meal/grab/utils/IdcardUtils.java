/*
 * Checks an ID number by its length. 18 characters need 17 digits, a listed two-digit prefix, a
 * real birth date and a matching weighted check character. 15 characters need all digits, a listed
 * prefix and a birth date read as 19yyMMdd. Input is trimmed and upper-cased, so a lowercase x as
 * the check character is accepted.
 */
package com.meal.grab.utils;

import java.util.Calendar;

/**
 * Mainland China resident ID numbers (GB 11643): 18 characters with ISO 7064 MOD 11-2 check character,
 * or the old 15-digit form.
 */
public class IdcardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43,
            44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91};

    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String card = idCard.trim().toUpperCase();
        if (card.length() == 18) {
            return validate18(card);
        }
        if (card.length() == 15) {
            return validate15(card);
        }
        return false;
    }

    private static boolean validate18(String card) {
        // Checked first so that the Integer.parseInt calls below only see digits.
        if (!isDigits(card.substring(0, 17))) {
            return false;
        }
        if (!isProvince(card.substring(0, 2)) || !isBirthday(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 picks the
        // expected last character: a sum of 200 gives index 2, which must match 'X'.
        return CHECK_CODES[sum % 11] == card.charAt(17);
    }

    private static boolean validate15(String card) {
        // The && order runs isDigits before any parsing; the six-digit birth field only covers the
        // years 1900 to 1999.
        return isDigits(card) && isProvince(card.substring(0, 2)) && isBirthday("19" + card.substring(6, 12));
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    private static boolean isProvince(String code) {
        int value = Integer.parseInt(code);
        for (int province : PROVINCES) {
            if (province == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * yyyyMMdd: a real date from 1900 up to today.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(year, month - 1, 1);
        // Day 1 is set first so the month's real length can be read; day 30 in February fails
        // here.
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        // A date later than now is rejected, while today passes.
        return !birthday.after(Calendar.getInstance());
    }
}
