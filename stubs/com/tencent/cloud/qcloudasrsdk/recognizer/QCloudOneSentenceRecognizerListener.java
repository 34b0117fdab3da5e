package com.tencent.cloud.qcloudasrsdk.recognizer;

/**
 * Part of the in-process replacement for the one-sentence recognizer SDK: the events of a
 * recognizer. recognizeResult comes once per request, with the result string or the exception.
 */
public interface QCloudOneSentenceRecognizerListener {

    void didStartRecord();

    void didStopRecord();

    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);
}
