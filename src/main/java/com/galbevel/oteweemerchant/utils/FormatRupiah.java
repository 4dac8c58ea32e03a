/*
 * Formats an amount with the Indonesian locale's currency format and no fraction digits, so
 * fractional amounts are rounded to whole rupiah before display.
 */
package com.galbevel.oteweemerchant.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Prices as Indonesian rupiah text.
 */
public class FormatRupiah {

    public static String useFormat(double amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
        format.setMaximumFractionDigits(0);
        return format.format(amount);
    }
}
