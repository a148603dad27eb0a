/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: an entity's table, named after its full class name with '.' as '_'.
 */
package com.lecloud.xutils.db.table;

import com.lecloud.xutils.db.sqlite.DbUtils;

public class Table {
    public final String tableName;

    private Table(String tableName) {
        this.tableName = tableName;
    }

    public static Table get(DbUtils db, Class<?> entityType) {
        // Always the class name in this stub; xUtils first takes a name given by a Table
        // annotation on the class.
        return new Table(entityType.getName().replace('.', '_'));
    }
}
