/*
 * Fixed numeric work identifiers, one per work area, kept as boxed Long constants numbered 1 to 6.
 */
package com.sysatro.rxdomain.core.work;

public class WorkIdConstants {

    public static final Long NTY_WORK_ID = 1L;

    public static final Long ORDER_WORK_ID = 2L;

    public static final Long DISPATCH_WORK_ID = 3L;

    public static final Long DEVICE_WORK_ID = 4L;

    public static final Long TICKET_WORK_ID = 5L;

    public static final Long TICKET_TASK_WORK_ID = 6L;

}
