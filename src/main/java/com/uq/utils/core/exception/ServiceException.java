/*
 * BaseException subtype for server-reported failures, carrying only a message.
 */
package com.uq.utils.core.exception;

/**
 * 服务器异常
 */
public class ServiceException extends BaseException {

    public ServiceException(String message) {
        super(message);
    }
}
