/*
 * Exposes GET /healthcheck, which returns the plain text OK whenever the web layer can serve a
 * request.
 */
package com.sysatro.rxdomain.healthcheck.api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HealthCheckApi {

    @GetMapping("/healthcheck")
    public String ok() {
        return "OK";
    }

}
