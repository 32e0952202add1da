/*
 * Stores and reads objects in one fixed bucket through a MinIO client. put uploads a stream of
 * known size. get opens the object's stream, then fetches its stat, and combines both into
 * ObjectStates. Checked client errors are rethrown as RuntimeException. The URL and public-read
 * defaults of ObjectStorage are not overridden, so they keep their empty results here.
 */
package com.sysatro.rxdomain.core.oss;

import io.minio.GetObjectArgs;
import io.minio.MinioClient;
import io.minio.ObjectStat;
import io.minio.PutObjectArgs;
import io.minio.StatObjectArgs;
import io.minio.errors.MinioException;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Optional;

public class Minio implements ObjectStorage {
    private final String bucketName;
    private final MinioClient minioClient;

    public Minio(String bucketName, MinioClient minioClient) {
        this.bucketName = bucketName;
        this.minioClient = minioClient;
    }

    @Override
    public void put(String key, InputStream stream, long size) {
        try {
            // A part size of -1 lets the client pick the part size from the given object size.
            minioClient.putObject(PutObjectArgs.builder()
                    .bucket(bucketName)
                    .object(key)
                    .stream(stream, size, -1L)
                    .build());
        } catch (MinioException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            // Checked MinIO, I/O and crypto errors are wrapped with the original as cause, so
            // callers deal only with unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Optional<ObjectStates> get(String key) {
        try {
            InputStream object = minioClient.getObject(GetObjectArgs.builder()
                    .bucket(bucketName)
                    .object(key)
                    .build());
            // The stat is a second request made after the stream is opened; a failure in either
            // call, including a missing key, surfaces through the catch below.
            ObjectStat objectStat = minioClient.statObject(StatObjectArgs.builder().bucket(bucketName).object(key).build());
            // from returns null only for a null stream, which becomes an empty Optional.
            return Optional.ofNullable(ObjectStates.from(object, objectStat));
        } catch (MinioException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String bucketName() {
        return bucketName;
    }
}
