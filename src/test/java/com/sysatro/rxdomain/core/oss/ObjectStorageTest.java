/*
 * Exercises three object-storage clients end to end. S3 and Minio talk to a local S3-compatible
 * server on port 9000, while Oss talks to an OssStandIn HTTP server started inside its own test. A
 * shared MinioClient makes sure the bucket exists before any test runs. Each test then writes,
 * reads back, and deletes or shares objects through the XFileSystem or ObjectStorage interface.
 */
package com.sysatro.rxdomain.core.oss;

import com.sysatro.rxdomain.fsx.S3;
import com.sysatro.rxdomain.fsx.XFileSystem;
import com.sysatro.rxdomain.stubs.OssStandIn;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.minio.BucketExistsArgs;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * S3 and MinIO against S3Proxy on 127.0.0.1:9000 (src/test/resources/s3proxy.conf), started by
 * .ci/test; Oss against the OSS stand-in in stubs/.
 */
class ObjectStorageTest {

    static final String ENDPOINT = "http://127.0.0.1:9000";
    static final String BUCKET = "rxdomain-test";
    /**
     * One client serves both the bucket setup and the Minio test, using the same credentials the
     * S3 test passes.
     */
    static final MinioClient MINIO = MinioClient.builder().endpoint(ENDPOINT)
            .credentials("local-identity", "local-credential").build();

    @BeforeAll
    static void bucket() throws Exception {
        // Creating the bucket only when it is absent lets reruns against the same server reuse it
        // instead of failing on an existing bucket.
        if (!MINIO.bucketExists(BucketExistsArgs.builder().bucket(BUCKET).build())) {
            MINIO.makeBucket(MakeBucketArgs.builder().bucket(BUCKET).build());
        }
    }

    @Test
    void s3UploadsDownloadsAndDeletes() {
        XFileSystem fs = new S3(BUCKET, ENDPOINT, "local-identity", "local-credential", "us-east-1");
        byte[] content = "hello s3".getBytes(StandardCharsets.UTF_8);

        fs.uploadFile("docs/a.txt", content);
        assertThat(fs.downloadFile("docs/a.txt")).isEqualTo(content);

        fs.deleteFile("docs/a.txt");
        // After deletion, a download throws rather than returning empty bytes; the test only pins
        // that the message mentions the key.
        assertThatThrownBy(() -> fs.downloadFile("docs/a.txt")).hasMessageContaining("key");
    }

    @Test
    void minioPutsAndGetsWithMetadata() throws Exception {
        ObjectStorage storage = new Minio(BUCKET, MINIO);
        byte[] content = "hello minio".getBytes(StandardCharsets.UTF_8);
        // The random segment keeps reruns from colliding, and the last path segment becomes the
        // metadata name.
        String key = "images/" + UUID.randomUUID() + "/logo.png";

        storage.put(key, new ByteArrayInputStream(content), content.length);
        ObjectStates states = storage.get(key).orElseThrow();
        // The content is an open stream, so closing it in finally releases it even when an
        // assertion fails.
        try {
            assertThat(states.getContent().readAllBytes()).isEqualTo(content);
            assertThat(states.getMetadata().getName()).isEqualTo("logo.png");
            assertThat(states.getMetadata().getContentLength()).isEqualTo(content.length);
            assertThat(states.getMetadata().getContentType()).isNotBlank();
            assertThat(states.getMetadata().getETag()).isNotBlank();
        } finally {
            states.close();
        }
        // Minio throws for a missing key, unlike Oss below, which returns an empty Optional.
        assertThatThrownBy(() -> storage.get("missing/none.png")).isInstanceOf(RuntimeException.class);
        // Minio offers no permanent URL and answers with an empty string.
        assertThat(storage.getFilePermanentUrl(key)).isEmpty();
    }

    /**
     * A fresh client is built per call and the body is decoded as a String, so fetches share no
     * connection state.
     */
    static HttpResponse<String> fetch(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void ossStoresReadsAndSharesObjects() throws Exception {
        OssStandIn standIn = new OssStandIn("oss-id");
        try {
            ObjectStorage oss = new Oss(standIn.endpoint(), "oss-id", "oss-secret", "rx-bucket");
            byte[] content = "hello oss".getBytes(StandardCharsets.UTF_8);

            oss.put("docs/a.txt", new ByteArrayInputStream(content), content.length);
            ObjectStates states = oss.get("docs/a.txt").orElseThrow();
            assertThat(states.getContent().readAllBytes()).isEqualTo(content);
            assertThat(states.getMetadata().getName()).isEqualTo("a.txt");
            assertThat(states.getMetadata().getContentLength()).isEqualTo(content.length);
            assertThat(states.getMetadata().getETag()).isNotBlank();
            states.close();
            // Here a missing key yields an empty Optional rather than an exception.
            assertThat(oss.get("docs/none.txt")).isEmpty();

            // Only objects put with public read are reachable through the permanent URL, which is
            // the endpoint, then the bucket, then the key. The privately stored docs/a.txt gets
            // 403 at the same form of URL.
            oss.putPublicRead("docs/Expires-pub.txt", new ByteArrayInputStream(content), content.length);
            String permanent = oss.getFilePermanentUrl("docs/Expires-pub.txt");
            assertThat(permanent).isEqualTo(standIn.endpoint() + "/rx-bucket/docs/Expires-pub.txt");
            assertThat(fetch(permanent).body()).isEqualTo("hello oss");
            assertThat(fetch(oss.getFilePermanentUrl("docs/a.txt")).statusCode()).isEqualTo(403);

            // The time-limited URL carries Expires and Signature query parameters, which let a
            // plain unauthenticated fetch read the private object.
            String limited = oss.getFileTimeLimitUrl("docs/a.txt");
            assertThat(limited).contains("Expires=", "Signature=");
            assertThat(fetch(limited).body()).isEqualTo("hello oss");
        } finally {
            // Stopping in finally frees the server's port even when an assertion fails.
            standIn.stop();
        }
    }
}
