/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: the failure of an HTTP transfer, with its HTTP status as code. It is
 * 003's copy of the library's exception, moved here.
 */
package com.lecloud.xutils.exception;

/**
 * Description:什么都不做的异常<br>; the code is the HTTP status, or 0 without a response.
 */
public class HttpException extends BaseException {

	/**
	 * Stays 0 when the exception is built by a constructor that takes no code.
	 */
	private int exceptionCode;

    public HttpException() {
        ;
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public HttpException(int exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, Throwable throwable) {
        super(throwable);
        this.exceptionCode = exceptionCode;
    }

    /**
     * Returns 0 for exceptions built without a code, so that case looks the same as an explicit
     * code of 0.
     */
    public int getExceptionCode() {
        return exceptionCode;
    }

}
