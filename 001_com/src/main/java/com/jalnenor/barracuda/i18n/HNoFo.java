/*
 * Gives each thread its own US-locale number formatter, one plain and one that always shows at
 * least one fraction digit. Two shared templates are set up once when the class loads. On a
 * thread's first request, each ThreadLocal clones its template, and every later call on that
 * thread returns the same copy.
 */
package com.jalnenor.barracuda.i18n;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class utilize Thread local variables to solve the non thread safe problem of NumberFormat.
 */
public class HNoFo {

    private static NumberFormat numFoo = NumberFormat.getNumberInstance(Locale.US);
    private static NumberFormat numFooFracMin1 = NumberFormat.getNumberInstance(Locale.US);

    static {
        // This runs before any thread can ask for a copy, because the ThreadLocals clone only on
        // first get. Every clone therefore inherits the one-digit minimum.
        numFooFracMin1.setMinimumFractionDigits(1);
    }

    private static final ThreadLocal<NumberFormat> numFoo1 = new ThreadLocal<NumberFormat>() {
        @Override
        protected NumberFormat initialValue() {
            // Cloning gives each thread a private instance. A formatter shared between threads
            // without locking is not safe, since NumberFormat keeps mutable state.
            return (NumberFormat) numFoo.clone();
        }
    };

    private static final ThreadLocal<NumberFormat> numFooFracMin = new ThreadLocal<NumberFormat>() {
        @Override
        protected NumberFormat initialValue() {
            return (NumberFormat) numFooFracMin1.clone();
        }
    };
    
    public static NumberFormat getNumFoo() {
        return numFoo1.get();
    }

    public static NumberFormat getNumFooFracMin1() {
        return numFooFracMin.get();
    }

}
