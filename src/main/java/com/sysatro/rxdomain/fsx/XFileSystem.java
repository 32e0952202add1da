/*
 * Storage-neutral contract for putting, fetching and removing whole byte contents by a string key.
 */
package com.sysatro.rxdomain.fsx;

public interface XFileSystem {

    void uploadFile(String key, byte[] content);

    void deleteFile(String key);

    byte[] downloadFile(String key);
}
