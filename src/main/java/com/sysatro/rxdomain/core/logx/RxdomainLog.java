/*
 * Plain holder for one log entry: timestamp, caller, content and an SLF4J Level. It is built
 * through the builder or the constructors and read through getters, and has no custom toString.
 */
package com.sysatro.rxdomain.core.logx;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.slf4j.event.Level;

@Getter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RxdomainLog {

    private LocalDateTime timestamp;

    private String caller;

    private String content;

    private Level level;

}
