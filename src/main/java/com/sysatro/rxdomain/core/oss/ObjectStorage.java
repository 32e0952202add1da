/*
 * Contract shared by the Oss and Minio backends: upload a sized stream, read an object, report the
 * bucket, plus optional URL and public-upload operations.
 */
package com.sysatro.rxdomain.core.oss;

import java.io.InputStream;
import java.util.Optional;

public interface ObjectStorage {
    void put(String key, InputStream stream, long size);

    Optional<ObjectStates> get(String key);

    String bucketName();



    /**
     * These defaults return an empty string, and putPublicRead does nothing, so a backend that
     * doesn't override them yields no URL.
     */
    default String getFilePermanentUrl(String fileName) {
        return "";
    }

    default String getFileTimeLimitUrl(String fileName) {
        return "";
    }

    default void putPublicRead(String key, InputStream stream, long size) {

    }
}
