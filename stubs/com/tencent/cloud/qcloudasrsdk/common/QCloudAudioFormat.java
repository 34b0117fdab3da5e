package com.tencent.cloud.qcloudasrsdk.common;

/**
 * Part of the in-process replacement for the one-sentence recognizer SDK (see the recognizer):
 * the audio formats that it decodes.
 */
public enum QCloudAudioFormat {
    QCloudAudioFormatWav,
    QCloudAudioFormatMp3
}
