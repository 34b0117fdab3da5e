package com.tencent.cloud.qcloudasrsdk.common;

/**
 * Part of the in-process replacement for the one-sentence recognizer SDK: the engine service
 * types, each named by its sample rate. The replacement's model is English.
 */
public enum QCloudAudioFrequence {
    QCloudAudioFrequence8k("8k_en"),
    QCloudAudioFrequence16k("16k_en");

    private final String frequence;

    QCloudAudioFrequence(String frequence) {
        this.frequence = frequence;
    }

    public String getFrequence() {
        return frequence;
    }
}
