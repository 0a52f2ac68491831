/*
 * Builds a multipart/form-data body in memory. Each add call appends one part, with its header,
 * content and CRLF, to mOut in call order under a boundary that is random for each entity.
 * getContentType() advertises that same boundary. toByteArray() adds the closing line only to a
 * copy, so parts can still be added later.
 */
package com.uq.utils.core.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * multipart/form-data 请求体：按添加顺序写入文本段和二进制段
 */
public class MultipartEntity {

    private static final String CRLF = "\r\n";

    /**
     * The random UUID makes a clash between the boundary and the part data unlikely.
     */
    private final String mBoundary = "----uq" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

    public void addStringPart(String name, String value) {
        write("--" + mBoundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
                + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
        // A null value is sent as an empty part.
        write(value == null ? "" : value);
        write(CRLF);
    }

    public void addBinaryPart(String name, byte[] data, String fileName) {
        write("--" + mBoundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + CRLF
                + "Content-Type: application/octet-stream" + CRLF + CRLF);
        // Binary data is written raw, with no encoding.
        mOut.write(data, 0, data.length);
        write(CRLF);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /**
     * 整个请求体，含结束分隔行
     */
    public byte[] toByteArray() {
        // mOut is copied into a new stream, so repeated calls give the same body and do not add a
        // second closing line.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            mOut.writeTo(body);
            body.write(("--" + mBoundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }

    private void write(String text) {
        // All text, including headers, is written as UTF-8.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        mOut.write(bytes, 0, bytes.length);
    }
}
