/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: the converters registered for field types beyond the built-in ones.
 */
package com.lecloud.xutils.db.converter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {

    private static final Map<Class<?>, ColumnConverter<?>> CONVERTERS = new ConcurrentHashMap<Class<?>, ColumnConverter<?>>();

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> columnConverter) {
        CONVERTERS.put(columnType, columnConverter);
    }

    /** The converter registered for the type, or null. */
    public static ColumnConverter<?> getColumnConverter(Class<?> columnType) {
        // Null for String, Integer and the other types xUtils converts itself unless a converter
        // is registered; xUtils' own factory comes with converters for them built in.
        return CONVERTERS.get(columnType);
    }
}
