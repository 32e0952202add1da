package com.sysatro.rxdomain.web;

/**
 * Marks a request model as one to be validated.
 */
public interface Validate {
}
