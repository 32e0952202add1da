/*
 * Lists the file-storage backends, and S3 is its only constant.
 */
package com.sysatro.rxdomain.fsx;

public enum FsType {

    S3
}
