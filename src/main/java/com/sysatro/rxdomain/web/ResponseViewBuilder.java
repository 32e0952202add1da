/*
 * Produces a response view of type T; building it may fail with an IOException.
 */
package com.sysatro.rxdomain.web;

import java.io.IOException;

/**
 * 响应视图构建
 *
 */
public interface ResponseViewBuilder<T> {
    T build() throws IOException;
}
