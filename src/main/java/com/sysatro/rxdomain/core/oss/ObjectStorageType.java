/*
 * Names the two storage backends, matching the Oss and Minio classes.
 */
package com.sysatro.rxdomain.core.oss;

public enum ObjectStorageType {

    OSS,
    MINIO
}
