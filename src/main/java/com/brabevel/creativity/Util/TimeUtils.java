package com.brabevel.creativity.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeUtils {

    private static final AtomicInteger sCount = new AtomicInteger();

    /** The time to the millisecond and a running number, so two calls never give the same id. */
    public static String createID() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + sCount.incrementAndGet();
    }
}
