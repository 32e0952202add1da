/*
 * Shared names for the account headers that carry a caller's identity between services, plus
 * method-and-path lists that decide which requests skip authentication or may pass anonymously.
 * The feign filter reads these header names to rebuild a token from an incoming call. That
 * filter's ignore and allowAnonymous checks match each request's method and URI against the two
 * BASE lists. All lists are filled once, in the static block, when the class loads.
 */
package com.sysatro.rxdomain.web.auth;

import com.sysatro.rxdomain.Uri;
import com.sysatro.rxdomain.lang.Lists2;

import java.util.List;

import org.springframework.http.HttpMethod;

public class AuthConstants {

    /**
     * The feign filter parses this header with UUID.fromString, so a value that is not in UUID
     * form fails the request with an exception.
     */
    public static final String RXDOMAIN_ACCOUNT_ID_HEADER = "X-RxDomain-Account-Id";

    public static final String RXDOMAIN_ACCOUNT_NAME_HEADER = "X-RxDomain-Account-Name";

    /**
     * Read with getIntHeader. A blank value on an anonymous-allowed path sends the feign filter
     * down its anonymous branch instead of the header checks.
     */
    public static final String RXDOMAIN_SOURCE_TYPE_HEADER = "X-RxDomain-Source-Type";

    public static final String RXDOMAIN_ACCOUNT_TYPE_HEADER = "X-RxDomain-Account-Type";

    /**
     * May appear more than once, and each occurrence is parsed as one integer role value.
     */
    public static final String RXDOMAIN_ROLE_TYPES_HEADER = "X-RxDomain-Role-Types";

    /**
     * Parsed with Long.parseLong and not covered by the missing-header check, so a request without
     * it ends in a NumberFormatException.
     */
    public static final String RXDOMAIN_TOKEN_EXPIRED_HEADER = "X-RxDomain-Token-Expired";

    public static final String RXDOMAIN_ENCRYPTED_PASSWORD_HEADER = "X-RxDomain-Encrypted-Password";

    public static final List<Uri> IGNORE_AUTH_BIZ_URI;

    public static final List<Uri> ANONYMOUS_ALLOWED_BIZ_URI;

    public static final List<Uri> IGNORE_AUTH_BASE_URI;

    public static final List<Uri> ANONYMOUS_ALLOWED_BASE_URI;

    static {
        IGNORE_AUTH_BIZ_URI = List.of(
                new Uri(HttpMethod.POST.name(), "/api/v1/accounts/consumer/login"),
                new Uri(HttpMethod.POST.name(), "/api/v1/accounts/consumer/authorize"),
                new Uri(HttpMethod.GET.name(), "/api/v1/system/*"),
                new Uri(HttpMethod.GET.name(), "/vega/*"),
                new Uri(HttpMethod.POST.name(), "/vega/*"),
                new Uri(HttpMethod.GET.name(), "/api/v1/invoice/test/*"),
                new Uri(HttpMethod.POST.name(), "/api/v1/invoice/test/*")
        );
        ANONYMOUS_ALLOWED_BIZ_URI = List.of(
                new Uri(HttpMethod.GET.name(), "/api/v1/stations/infos-by-dimension"),
                new Uri(HttpMethod.GET.name(), "/api/v1/stations/*")
        );
        IGNORE_AUTH_BASE_URI = Lists2.of(
                new Uri(HttpMethod.POST.name(), "/base/accounts/consumer/*"),
                new Uri(HttpMethod.POST.name(), "/base/wallet/*"),
                new Uri(HttpMethod.GET.name(), "/base/wallet/*"),
                new Uri(HttpMethod.GET.name(), "/base/accounts/consumer/*"),
                new Uri(HttpMethod.POST.name(), "/base/transactions/*"),
                new Uri(HttpMethod.GET.name(), "/base/transactions/*"),
                new Uri(HttpMethod.POST.name(), "/vega/devices/*"),
                new Uri(HttpMethod.GET.name(), "/vega/devices/*"),
                new Uri(HttpMethod.POST.name(), "/vega/order/*"),
                new Uri(HttpMethod.GET.name(), "/vega/order/*"),
                new Uri(HttpMethod.GET.name(), "/vega/orders/*"),
                new Uri(HttpMethod.POST.name(), "/vega/orders/*"),
                new Uri(HttpMethod.POST.name(), "/vega/*"),
                new Uri(HttpMethod.GET.name(), "/vega/*"),
                new Uri(HttpMethod.POST.name(), "/vega/stations/*"),
                new Uri(HttpMethod.GET.name(), "/vega/stations/*"),
                new Uri(HttpMethod.POST.name(), "/vega/station-spaces/*"),
                new Uri(HttpMethod.GET.name(), "/vega/station-spaces/*")
        );
        // Built with no entries, so the feign filter's allowAnonymous check finds no match for any
        // request.
        ANONYMOUS_ALLOWED_BASE_URI = Lists2.of();
    }

}
