/*
 * Rewrites request URLs to a server given by a system property. Only the scheme and authority of
 * an absolute http or https URL are replaced; relative URLs and URLs with other schemes pass
 * through unchanged.
 */
package com.uq.utils.core.http;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务器地址设置：Java 系统属性 shop.server（如 http://127.0.0.1:8090）。
 * 未设置或为空时地址不变；设置后，http/https 绝对地址的 scheme://host[:port] 换成该值，路径和参数保留。
 */
public class ServerAddress {

    public static final String PROPERTY = "shop.server";

    /**
     * The pattern matches the scheme and everything up to the first '/', '?' or '#'.
     */
    private static final Pattern ORIGIN = Pattern.compile("^https?://[^/?#]*", Pattern.CASE_INSENSITIVE);

    public static String map(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Matcher matcher = ORIGIN.matcher(url);
        if (!matcher.find()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(matcher.end());
    }
}
