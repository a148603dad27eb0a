package com.lecloud.sdk.download.exception;

/**
 * Description:什么都不做的异常<br>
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
