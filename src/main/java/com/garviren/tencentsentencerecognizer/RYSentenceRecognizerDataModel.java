/*
 * Maps the integer codes used in the JS options onto the recognition SDK's audio format, sample
 * rate and source type enums, returning null for any other code. One lazily created instance is
 * shared through getInstance.
 */
package com.garviren.tencentsentencerecognizer;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;

public class RYSentenceRecognizerDataModel {

    /**
     * Created on the first getInstance call; it holds no state, so the mappings give the same
     * result from any instance.
     */
    public static RYSentenceRecognizerDataModel instance;

    /// 单例获取实例
    public static RYSentenceRecognizerDataModel getInstance() {
        if (instance == null) {
            instance = new RYSentenceRecognizerDataModel();
        }
        return instance;
    }

    // 0：wav
    // 1：mp3
    public QCloudAudioFormat hyAudioFormat(int audioFormat) {
        if (audioFormat == 0) {
            return QCloudAudioFormat.QCloudAudioFormatWav;
        } else if (audioFormat == 1) {
            return QCloudAudioFormat.QCloudAudioFormatMp3;
        }  else  {
            return null;
        }
    }

    // 0：8k
    // 1：16k
    public QCloudAudioFrequence hyAudioFrequency(int audioFrequency) {
        if (audioFrequency == 0) {
            return QCloudAudioFrequence.QCloudAudioFrequence8k;
        } else if (audioFrequency == 1) {
            return QCloudAudioFrequence.QCloudAudioFrequence16k;
        }  else  {
            return null;
        }
    }

    // 1:通过参数url传入
    // 2:通过参数data传入
    public QCloudSourceType hySourceType(int sourceType) {
        if (sourceType == 1) {
            return QCloudSourceType.QCloudSourceTypeUrl;
        } else if (sourceType == 2) {
            return QCloudSourceType.QCloudSourceTypeData;
        }  else  {
            return null;
        }
    }
}
