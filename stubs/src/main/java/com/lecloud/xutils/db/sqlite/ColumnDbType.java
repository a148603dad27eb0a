/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: the SQLite column types.
 */
package com.lecloud.xutils.db.sqlite;

public enum ColumnDbType {
    /**
     * Only two column types here; xUtils also has REAL and BLOB.
     */
    INTEGER, TEXT
}
