/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: a failed database operation.
 */
package com.lecloud.xutils.exception;

public class DbException extends BaseException {

    /**
     * Only the cause constructor in this stub; xUtils' DbException can also be built with a
     * message or with none.
     */
    public DbException(Throwable throwable) {
        super(throwable);
    }
}
