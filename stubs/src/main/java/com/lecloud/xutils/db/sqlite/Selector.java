/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: a query for all rows of an entity's table.
 */
package com.lecloud.xutils.db.sqlite;

public class Selector {
    final Class<?> entityType;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    /**
     * Selects the whole table; xUtils' Selector also takes where, orderBy, limit and offset, which
     * this stub lacks.
     */
    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }
}
