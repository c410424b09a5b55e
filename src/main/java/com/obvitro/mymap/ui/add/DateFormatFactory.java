/*
 * A shared singleton factory that lazy calls once per activity. Each call returns a new yyyy-MM-dd
 * format, and the fixed US locale keeps the output independent of the device locale.
 */
package com.obvitro.mymap.ui.add;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DateFormatFactory extends Lambda implements Function0 {

    public static final DateFormatFactory INSTANCE = new DateFormatFactory();

    DateFormatFactory() {
        super(0);
    }

    public final Object invoke() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
