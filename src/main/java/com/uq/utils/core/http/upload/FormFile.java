/*
 * Describes one file to upload: the file name, the File, the form field name and the content type.
 */
package com.uq.utils.core.http.upload;

import java.io.File;

/**
 * 上传的一个文件：文件名、文件、表单字段名、内容类型（null 时为 application/octet-stream）
 */
public class FormFile {

    private String mFileName;
    private File mFile;
    private String mParameterName;
    private String mContentType;

    public FormFile(String fileName, File file, String parameterName, String contentType) {
        this.mFileName = fileName;
        this.mFile = file;
        this.mParameterName = parameterName;
        // A null content type becomes application/octet-stream.
        this.mContentType = contentType == null ? "application/octet-stream" : contentType;
    }

    public FormFile(String fileName, String path, String parameterName, String contentType) {
        // The path is only wrapped in a File here; whether the file exists is not checked.
        this(fileName, new File(path), parameterName, contentType);
    }

    public String getFileName() {
        return mFileName;
    }

    public File getFile() {
        return mFile;
    }

    public String getParameterName() {
        return mParameterName;
    }

    public String getContentType() {
        return mContentType;
    }
}
