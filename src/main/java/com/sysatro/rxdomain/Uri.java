package com.sysatro.rxdomain;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A request method and path; as a pattern, a path ending in "/*" matches everything under its
 * prefix.
 */
@Getter
@AllArgsConstructor
public class Uri {

    private final String method;
    private final String path;

    public boolean match(Uri uri) {
        if (!method.equalsIgnoreCase(uri.getMethod())) {
            return false;
        }
        if (path.endsWith("/*")) {
            return uri.getPath().startsWith(path.substring(0, path.length() - 1));
        }
        return path.equals(uri.getPath());
    }
}
