/*
 * Bundles an object's content stream with its metadata so callers need not know the backend. One
 * factory reads an Aliyun OSSObject and copies user metadata, type, length, MD5, ETag and a name.
 * The other takes a MinIO stream plus its ObjectStat and fills only length, ETag, type and name.
 * The holder keeps the stream open, so callers read it and then call close.
 */
package com.sysatro.rxdomain.core.oss;

import com.aliyun.oss.model.OSSObject;
import com.sysatro.rxdomain.util.ObjectStorageUtils;

import io.minio.ObjectStat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ObjectStates {
    private InputStream content;
    private Metadata metadata;

    /**
     * Name is the key text after the last '/', e.g. "docs/a.png" gives "a.png"; a key with no '/'
     * gives an empty name.
     */
    public static ObjectStates from(OSSObject ossObject) {
        return ObjectStates.builder()
                .content(ossObject.getObjectContent())
                .metadata(Metadata.builder()
                        .userMetadata(ossObject.getObjectMetadata().getUserMetadata())
                        .contentType(ossObject.getObjectMetadata().getContentType())
                        .contentLength(ossObject.getObjectMetadata().getContentLength())
                        .md5(ossObject.getObjectMetadata().getContentMD5())
                        .eTag(ossObject.getObjectMetadata().getETag())
                        .name(StringUtils.substringAfterLast(ossObject.getKey(), "/"))
                        .build())
                .build();
    }

    /**
     * Returning null for a null stream lets Minio.get map it to an empty Optional; userMetadata
     * and md5 stay null on this path.
     */
    public static ObjectStates from(InputStream object, ObjectStat objectStat) {
        if (Objects.isNull(object))
            return null;
        return ObjectStates.builder()
                .content(object)
                .metadata(Metadata.builder()
                        .contentLength(objectStat.length())
                        .eTag(objectStat.etag())
                        .contentType(objectStat.contentType())
                        .name(ObjectStorageUtils.getFileName(objectStat.name()))
                        .build())
                .build();

    }

    /**
     * Closes the held content stream; whoever receives this object should call it once reading is
     * done.
     */
    public void close() throws IOException {
        this.content.close();
    }

    @Getter
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Metadata {
        private Map<String, String> userMetadata;
        private String contentType;
        private long contentLength;
        private String md5;
        private String eTag;
        private String name;
    }
}
