package com.tencent.cloud.qcloudasrsdk.common;

/**
 * Part of the in-process replacement for the one-sentence recognizer SDK: where the audio of a
 * request comes from, its url or its data.
 */
public enum QCloudSourceType {
    QCloudSourceTypeUrl,
    QCloudSourceTypeData
}
