/*
 * Contract for an error that carries a numeric value and a message template that can be filled
 * with arguments.
 */
package com.sysatro.rxdomain.error;

public interface ErrorCode {

    int getValue();

    String getMessage();

    /**
     * With null or no arguments the raw message is returned without going through String.format,
     * while a template of "Limit %s" with argument 5 gives "Limit 5".
     */
    default String getFullMessage(Object... args) {
        return args == null || args.length == 0 ? getMessage() : String.format(this.getMessage(), args);
    }

}
