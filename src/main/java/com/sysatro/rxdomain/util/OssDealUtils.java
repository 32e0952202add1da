package com.sysatro.rxdomain.util;

import org.apache.logging.log4j.util.Strings;

public class OssDealUtils {
    private static final String normalRootUrl = ".oss-cn-hangzhou.aliyuncs.com";

    /**
     * 从完整的文件路径中裁剪出".com"之后的文件路径
     */
    public static String cropFilePath(String origFilePath) {
        if (Strings.isBlank(origFilePath)) {
            return origFilePath;
        }
        String filePath = origFilePath;
        // Cuts at the first ".com", so "x.com/d/f.png" gives "/d/f.png", and a ".com" inside the
        // path itself also becomes the cut point; input without ".com" is returned unchanged.
        int comIdx = origFilePath.indexOf(".com");
        if (comIdx > -1) {
            filePath = origFilePath.substring(comIdx + 4);
        }
        return filePath;
    }

    /**
     * 根据文件路径和bucket名拼接完整的下载路径
     */
    public static String fillFilePath(String cropFilePath, String bucketName) {
        if (Strings.isBlank(cropFilePath)) {
            return cropFilePath;
        }
        String filePath = cropFilePath;
        String rootPath = "http://" + bucketName + normalRootUrl;
        // Cropping again lets a full URL and an already cropped path give the same result, e.g.
        // bucket b with "/d/f.png" gives the scheme, b, the suffix and /d/f.png.
        int comIdx = cropFilePath.indexOf(".com");
        if (comIdx > -1) {
            filePath = cropFilePath.substring(comIdx + 4);
        }
        return rootPath + filePath;
    }
}
