/*
 * Implements ObjectStorage on Aliyun OSS for one bucket, with a client built from the endpoint and
 * keys at construction. Reads turn a NoSuchKey error into an empty Optional and wrap other errors.
 * Both URL methods presign the key for MAX_TIME from now. The permanent variant then strips the
 * signature query, while the time-limited one returns it whole. putPublicRead uploads and then
 * sets a public-read ACL.
 */
package com.sysatro.rxdomain.core.oss;

import com.aliyun.oss.ClientException;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.model.CannedAccessControlList;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Oss implements ObjectStorage {
    private static final Logger log = LoggerFactory.getLogger(Oss.class);
    /**
     * Thirty days in milliseconds: 30*24*3600 = 2,592,000 fits in an int, and the trailing 1000L
     * makes the product the long 2,592,000,000.
     */
    private static final long MAX_TIME = 30 * 24 * 3600 * 1000L;
    private final OSS inner;
    private final String bucketName;

    public Oss(String endpoint, String accessKeyId, String accessKeySecret, String bucketName) {
        this.inner = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        this.bucketName = bucketName;
    }

    @Override
    public void put(String key, InputStream stream, long size) {
        inner.putObject(bucketName, key, stream);
    }

    @Override
    public Optional<ObjectStates> get(String key) {
        try {
            // A failed lookup arrives as an exception, so on success the Optional is filled from
            // the returned object.
            return Optional.ofNullable(ObjectStates.from(inner.getObject(bucketName, key)));
        } catch (OSSException e) {
            // NoSuchKey is the OSS code for a missing object and is the only error reported as
            // empty.
            if (StringUtils.equals("NoSuchKey", e.getErrorCode())) {
                return Optional.empty();
            }
            throw new RuntimeException(e);
        } catch (ClientException e) {
            // Client-side errors are checked for the same code, so a missing key maps to empty on
            // either path.
            if (StringUtils.equals("NoSuchKey", e.getErrorCode())) {
                return Optional.empty();
            }
            throw new RuntimeException(e);
        }
    }

    @Override
    public String bucketName() {
        return bucketName;
    }

    @Override
    public String getFilePermanentUrl(String key) {
        // Expiry is now plus 30 days; it only matters if the signature query survives the cut
        // below.
        Date expiration = new Date(new Date().getTime() + MAX_TIME);
        URL url = inner.generatePresignedUrl(bucketName, key, expiration);

        String path = url.toString();

        // the signed URL carries credentials, so only the key is logged
        log.info("file:" + key);

        // drop the signature query so the URL does not expire
        int startIdx = path.indexOf('?');
        if (startIdx >= 0 && path.indexOf("Expires", startIdx) >= 0) {
            // Cuts at the "?" that starts the signature query, e.g. ".../a.png?Expires=..." becomes
            // ".../a.png"; the key itself may hold "Expires".
            return path.substring(0, startIdx);
        }


        // With no '?' followed by "Expires", the signed URL is returned unchanged and still
        // expires.
        return path;
    }

    @Override
    public String getFileTimeLimitUrl(String key) {
        // Same 30-day window as the permanent URL, but the signature is kept, so the link stops
        // working at expiry.
        Date expiration = new Date(new Date().getTime() + MAX_TIME);
        URL url = inner.generatePresignedUrl(bucketName, key, expiration);

        String path = url.toString();

        // the signed URL carries credentials, so only the key is logged
        log.info("file:" + key);

        return path;
    }

    @Override
    public void putPublicRead(String key, InputStream stream, long size) {
        inner.putObject(bucketName, key, stream);
        // The ACL is set in a second request after the upload; if it fails, the object stays
        // stored without the public-read setting.
        inner.setObjectAcl(bucketName, key, CannedAccessControlList.PublicRead);
    }
}
