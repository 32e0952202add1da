/*
 * Template parameters for one SMS, given as a serializable name-to-value map.
 */
package com.sysatro.rxdomain.core.sms;

import java.io.Serializable;
import java.util.Map;

public interface SmsParam extends Serializable {

    Map<String, Object> toMap();

}
