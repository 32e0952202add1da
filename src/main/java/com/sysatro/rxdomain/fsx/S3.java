/*
 * Stores, reads and deletes byte contents as objects in one fixed bucket through a synchronous AWS
 * SDK client. The constructor builds the client once with static credentials, an explicit endpoint
 * and a region. Each later call reuses that client and uses the given path as the object key.
 */
package com.sysatro.rxdomain.fsx;

import java.net.URI;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.core.sync.RequestBody;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;

public class S3 implements XFileSystem {

    private final String bucketName;

    private final S3Client s3Client;

    /**
     * The endpoint must be a well-formed URI string, since URI.create throws
     * IllegalArgumentException otherwise. The override points the client at that address instead
     * of the default endpoint for the region.
     */
    public S3(String bucketName, String endpoint, String accessKey, String secretKey, String region) {
        this.bucketName = bucketName;
        AwsBasicCredentials credentials = AwsBasicCredentials.create(accessKey, secretKey);
        this.s3Client = S3Client.builder()
                .endpointOverride(URI.create(endpoint))
                .credentialsProvider(StaticCredentialsProvider.create(credentials))
                .region(Region.of(region))
                .build();
    }

    @Override
    public void uploadFile(String filePath, byte[] content) {
        // Sends the whole byte array in one put request, and an existing object under the same key
        // is replaced.
        s3Client.putObject(
                builder -> builder
                        .bucket(bucketName)
                        .key(filePath)
                        .build(),
                RequestBody.fromBytes(content)
        );
    }

    @Override
    public void deleteFile(String filePath) {
        s3Client.deleteObject(
                builder -> builder
                        .bucket(bucketName)
                        .key(filePath)
                        .build()
        );
    }

    @Override
    public byte[] downloadFile(String filePath) {
        // Loads the entire object into memory before returning it as an array, so the heap must
        // hold the object's full size.
        return s3Client.getObjectAsBytes(
                builder -> builder
                        .bucket(bucketName)
                        .key(filePath)
                        .build()
        ).asByteArray();
    }
}
