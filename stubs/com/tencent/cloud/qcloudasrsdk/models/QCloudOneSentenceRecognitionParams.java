/*
 * Holds one request's fields, and every setter stores its value without checking it. A fresh
 * instance leaves url, data, voice format and engine null; the recognizer throws if the format,
 * the engine or the named source is missing.
 */
package com.tencent.cloud.qcloudasrsdk.models;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;

/**
 * Part of the in-process replacement for the one-sentence recognizer SDK: the parameters of one
 * request. The recognizer honours FilterDirty, FilterModal and ConvertNumMode; the replacement has
 * no hotword lists, so hotwordId is kept and changes nothing.
 */
public class QCloudOneSentenceRecognitionParams {

    private QCloudSourceType sourceType;
    private String url;
    private byte[] data;
    private QCloudAudioFormat voiceFormat;
    private String engSerViceType;
    private int filterDirty;
    private int filterModal;
    private int convertNumMode;
    private String hotwordId;

    /** The service's documented defaults: FilterDirty 0, FilterModal 0, ConvertNumMode 1. */
    public static QCloudOneSentenceRecognitionParams defaultRequestParams() {
        QCloudOneSentenceRecognitionParams params = new QCloudOneSentenceRecognitionParams();
        params.convertNumMode = 1;
        return params;
    }

    public QCloudSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(QCloudSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public QCloudAudioFormat getVoiceFormat() {
        return voiceFormat;
    }

    public void setVoiceFormat(QCloudAudioFormat voiceFormat) {
        this.voiceFormat = voiceFormat;
    }

    public String getEngSerViceType() {
        return engSerViceType;
    }

    public void setEngSerViceType(String engSerViceType) {
        this.engSerViceType = engSerViceType;
    }

    public int getFilterDirty() {
        return filterDirty;
    }

    public void setFilterDirty(int filterDirty) {
        this.filterDirty = filterDirty;
    }

    public int getFilterModal() {
        return filterModal;
    }

    public void setFilterModal(int filterModal) {
        this.filterModal = filterModal;
    }

    public int getConvertNumMode() {
        return convertNumMode;
    }

    public void setConvertNumMode(int convertNumMode) {
        this.convertNumMode = convertNumMode;
    }

    public void setHotwordId(String hotwordId) {
        this.hotwordId = hotwordId;
    }
}
