/*
 * Makes cloud one-sentence speech recognition available to uni-app JavaScript as a module, and
 * every method answers through a UniJSCallback. init builds the shared QCloudOneSentenceRecognizer
 * from credentials. It must run before the listener, recognize and recorder methods, because they
 * all use that field; destroy clears it again. Input can be a URL, a local file read fully into
 * memory, a parameter object, or the device recorder, and option integers are turned into SDK
 * enums through RYSentenceRecognizerDataModel. Each call replies at once with a status or error
 * object, while recording and recognition events go through the one callback kept alive by
 * setSentenceRecognizerListener.
 */
package com.garviren.tencentsentencerecognizer;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.models.QCloudOneSentenceRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RYSentenceRecognizer extends UniModule {

    /**
     * Mapping helper taken from the singleton in init and nulled in destroy; the recognize methods
     * read it, so they also depend on init having run.
     */
    RYSentenceRecognizerDataModel dataModel;
    /**
     * Created only in init from the caller's credentials; it is null before init and after
     * destroy.
     */
    QCloudOneSentenceRecognizer recognizer;

    /**
     * All three credential keys must be present or the call replies with code 110 and leaves the
     * recognizer unchanged; containsKey only checks that a key exists, not what its value is.
     */
    @UniJSMethod(uiThread = false)
    public void init(JSONObject options, final UniJSCallback callback) {
        // Fetched before validation, so dataModel is set even when the credential check below
        // fails.
        dataModel = RYSentenceRecognizerDataModel.getInstance();

        if (!options.containsKey("appId") || !options.containsKey("secretId") || !options.containsKey("secretKey")) {
            // 返回错误信息
            callbackParam(callback, "appId、secretId和secretKey参数为必填");
            return;
        }

        // 初始化参数
        String appId = options.getString("appId");
        String secretId = options.getString("secretId");
        String secretKey = options.getString("secretKey");

        // Replaces any recognizer from an earlier init, and no callback is set on the new
        // instance, so setSentenceRecognizerListener has to be called again after a re-init.
        recognizer = new QCloudOneSentenceRecognizer(appId, secretId, secretKey);

        callbackSucc(callback);
    }

    /**
     * The JS callback for every listener event; it is invoked with invokeAndKeepAlive so one JS
     * function can receive many events, and nulling it silences events even while the SDK listener
     * stays registered.
     */
    private UniJSCallback sentenceRecognizerListenCallback;

    /**
     * Stores the caller's callback and registers one SDK listener that turns record start, record
     * stop and recognition outcomes into objects whose eventType is onStartRecord, onEndRecord,
     * onRecognize or onFail; calling it again replaces both the stored callback and the listener.
     */
    @UniJSMethod(uiThread = false)
    public void setSentenceRecognizerListener(JSONObject options, final UniJSCallback callback) {

        this.sentenceRecognizerListenCallback = callback;

        recognizer.setCallback(new QCloudOneSentenceRecognizerListener() {
            @Override
            public void didStartRecord() {

                if (sentenceRecognizerListenCallback == null) return;

                JSONObject data = new JSONObject();
                data.put("eventType", "onStartRecord");
                sentenceRecognizerListenCallback.invokeAndKeepAlive(data);
            }

            @Override
            public void didStopRecord() {

                if (sentenceRecognizerListenCallback == null) return;

                JSONObject data = new JSONObject();
                data.put("eventType", "onEndRecord");
                sentenceRecognizerListenCallback.invokeAndKeepAlive(data);
            }

            @Override
            public void recognizeResult(QCloudOneSentenceRecognizer qCloudOneSentenceRecognizer, String resultString, Exception e) {

                // removeSentenceRecognizerListener can null the field while the SDK still holds
                // this listener, so each handler checks before sending.
                if (sentenceRecognizerListenCallback == null) return;

                JSONObject data = new JSONObject();
                // On success the SDK's result string is parsed into JSON and sent under
                // resultData; on an exception, code -1 and the exception message are sent instead.
                if (e == null) {
                    JSONObject resultJson = JSON.parseObject(resultString);
                    data.put("eventType", "onRecognize");
                    data.put("resultData", resultJson);
                } else {
                    data.put("eventType", "onFail");
                    data.put("code", -1);
                    data.put("msg", e.getLocalizedMessage());
                }
                sentenceRecognizerListenCallback.invokeAndKeepAlive(data);
            }
        });
        // The registration reply goes through the same kept-alive callback, so the JS side first
        // gets {status: true} and then the events on that one function.
        JSONObject resultData = new JSONObject();
        resultData.put("status", true);
        sentenceRecognizerListenCallback.invokeAndKeepAlive(resultData);
    }

    @UniJSMethod(uiThread = false)
    public void removeSentenceRecognizerListener(JSONObject options, final UniJSCallback callback) {
        if (sentenceRecognizerListenCallback != null) {
            sentenceRecognizerListenCallback = null;
        }
        // Unregisters from the SDK as well as dropping the JS callback.
        recognizer.setCallback(null);

        callbackSucc(callback);
    }

    /**
     * Drops both references, so any later recognition needs init again; the stored listener
     * callback field is left as it is.
     */
    @UniJSMethod(uiThread = false)
    public void destroy(JSONObject options, final UniJSCallback callback) {
        // 释放资源
        dataModel = null;
        recognizer = null;

        callbackSucc(callback);
    }

    @UniJSMethod(uiThread = false)
    public void recognizeWithUrl(JSONObject options, final UniJSCallback callback) {

        if (!options.containsKey("url")) {
            callbackParam(callback, "url参数为必填");
            return;
        }   // 判断参数完整性
        String url = options.getString("url");
        // audioFormat defaults to 1, which maps to MP3, and 0 gives WAV; frequency defaults to 1,
        // which maps to 16k, and 0 gives 8k.
        int audioFormat = options.containsKey("audioFormat") ? options.getIntValue("audioFormat") : 1;
        QCloudAudioFormat format = dataModel.hyAudioFormat(audioFormat);
        int frequency = options.containsKey("frequency") ? options.getIntValue("frequency") : 1;
        QCloudAudioFrequence frequence = dataModel.hyAudioFrequency(frequency);

        try {
            // Only an exception thrown by this call becomes an error reply, with code 911;
            // recognised text is delivered through the listener's onRecognize or onFail event, not
            // through this callback.
            recognizer.recognize(url, format, frequence.getFrequence());
        } catch (Exception e) {
            callbackFail(callback, e.getLocalizedMessage());
            return;
        }

        callbackSucc(callback);
    }

    @UniJSMethod(uiThread = false)
    public void recognize(JSONObject options, final UniJSCallback callback) {

        if (!options.containsKey("filePath")) {
            callbackParam(callback, "filePath参数为必填");
            return;
        }
        String filePath = options.getString("filePath");
        byte[] data = null;
        // The whole file goes into one array sized by available() and is then sent as raw data; an
        // IOException replies with code 911 before any recognition starts.
        try (FileInputStream fis = new FileInputStream(filePath)) {
            data = new byte[fis.available()];
            fis.read(data);
        } catch (IOException e) {
            callbackFail(callback, e.getLocalizedMessage());
            return;
        }
        // Format is fixed to MP3 (code 1); unlike recognizeWithUrl, this method reads no
        // audioFormat option.
        QCloudAudioFormat format = dataModel.hyAudioFormat(1);
        int frequency = options.containsKey("frequency") ? options.getIntValue("frequency") : 1;
        QCloudAudioFrequence frequence = dataModel.hyAudioFrequency(frequency);

        try {
            recognizer.recognize(data, format, frequence.getFrequence());
        } catch (Exception e) {
            callbackFail(callback, e.getLocalizedMessage());
            return;
        }

        callbackSucc(callback);
    }

    /**
     * Builds a full request from the SDK defaults. sourceType chooses the input (1 means url, 2
     * means filePath), and each input key present must match it. For example, sourceType 2 with a
     * url key is rejected with code 110, and giving both keys always fails one of the two checks.
     */
    @UniJSMethod(uiThread = false)
    public void recognizeWithParams(JSONObject options, final UniJSCallback callback) {
        if (!options.containsKey("sourceType")) {
            callbackParam(callback, "source参数为必填");
            return;
        }
        int source = options.getIntValue("sourceType");
        QCloudSourceType type = dataModel.hySourceType(source);

        QCloudOneSentenceRecognitionParams oneSentenceParams = (QCloudOneSentenceRecognitionParams) QCloudOneSentenceRecognitionParams.defaultRequestParams();
        oneSentenceParams.setSourceType(type);

        // At least one input key is required; this check runs after the source type is set but
        // before any file is read.
        if (!options.containsKey("url") && !options.containsKey("filePath")) {
            callbackParam(callback, "url或filePath其中一个为必填");
            return;
        }
        if (options.containsKey("url")) {
            if (source != 1) {
                callbackParam(callback, "url参数为必填");
                return;
            }
            oneSentenceParams.setUrl(options.getString("url"));
        }
        if (options.containsKey("filePath")) {
            if (source != 2) {
                callbackParam(callback, "filePath参数为必填");
                return;
            }
            String filePath = options.getString("filePath");
            byte[] data = null;
            try (FileInputStream fis = new FileInputStream(filePath)) {
                data = new byte[fis.available()];
                fis.read(data);
            } catch (IOException e) {
                callbackFail(callback, e.getLocalizedMessage());
                return;
            }
            oneSentenceParams.setData(data);
        }
        oneSentenceParams.setVoiceFormat(dataModel.hyAudioFormat(1));
        int frequency = options.containsKey("frequency") ? options.getIntValue("frequency") : 1;
        QCloudAudioFrequence frequence = dataModel.hyAudioFrequency(frequency);
        // hyAudioFrequency returns null for any value other than 0 or 1, for example 2, and that
        // is answered with code 110 before a request is sent.
        if (frequence == null) {
            callbackParam(callback, "frequency参数只能为0或1");
            return;
        }
        oneSentenceParams.setEngSerViceType(frequence.getFrequence());

        // Optional tuning keys are copied only when present; otherwise the values from
        // defaultRequestParams stay in place.
        if (options.containsKey("filterDirty")) {
            oneSentenceParams.setFilterDirty(options.getIntValue("filterDirty"));
        }
        if (options.containsKey("filterModal")) {
            oneSentenceParams.setFilterModal(options.getIntValue("filterModal"));
        }
        if (options.containsKey("convertNumMode")) {
            oneSentenceParams.setConvertNumMode(options.getIntValue("convertNumMode"));
        }
        if (options.containsKey("hotwordId")) {
            oneSentenceParams.setHotwordId(options.getString("hotwordId"));
        }
        try {
            recognizer.recognize(oneSentenceParams);
        } catch (Exception e) {
            callbackFail(callback, e.getLocalizedMessage());
            return;
        }
        callbackSucc(callback);
    }

    /**
     * Annotated to run on the UI thread, unlike the other methods; start and stop of recording are
     * reported through the listener as onStartRecord and onEndRecord.
     */
    @UniJSMethod(uiThread = true)
    public void startRecognizeWithRecorder(JSONObject options, final UniJSCallback callback) {
        try {
            recognizer.recognizeWithRecorder();
        } catch (Exception e) {
            callbackFail(callback, e.getLocalizedMessage());
            return;
        }

        callbackSucc(callback);
    }

    /**
     * Replies success once the SDK call returns; unlike the start method, no exception is caught
     * here.
     */
    @UniJSMethod(uiThread = false)
    public void stopRecognizeWithRecorder(JSONObject options, final UniJSCallback callback) {
        recognizer.stopRecognizeWithRecorder();

        callbackSucc(callback);
    }

    /**
     * On API 23 and above, gathers whichever of six permissions are not granted and asks for all
     * of them in one request with code 0x0101 (257), casting the instance context to Activity. It
     * returns false only because a request was started, not because one was refused, and true when
     * nothing is missing or the API level is below 23.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 申请多个权限
            List<String> permissionsList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.INTERNET) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.INTERNET);
            }
            if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.WRITE_SETTINGS) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_SETTINGS);
            }
            if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }
            if (permissionsList.size() != 0) {
                ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(),
                        permissionsList.toArray(new String[permissionsList.size()]),
                        0x0101);
                return false;
            }
        }
        return true;
    }

    // 公共返回方法

    private void callbackParam(UniJSCallback callback, int errorCode, String errorMsg) {
        JSONObject ret = new JSONObject();
        // 返回错误信息
        ret.put("code", errorCode);
        ret.put("msg", errorMsg);
        callback.invoke(ret);
    }

    /**
     * Code 110 marks missing or invalid options.
     */
    private void callbackParam(UniJSCallback callback, String errorMsg) {
        // 默认错误code
        callbackParam(callback, 110, errorMsg);
    }

    /**
     * Every success reply is {status: ...}; keepAlive chooses invokeAndKeepAlive over invoke, and
     * the shorter overloads pass false.
     */
    private void callbackSucc(UniJSCallback callback, Boolean status, Boolean keepAlive) {
        JSONObject data = new JSONObject();
        data.put("status", status);

        // 是否保持回调存活
        if (keepAlive) {
            callback.invokeAndKeepAlive(data);
        } else {
            callback.invoke(data);
        }
    }

    private void callbackSucc(UniJSCallback callback) {
        callbackSucc(callback, true, false);
    }

    private void callbackSucc(UniJSCallback callback, Boolean status) {
        callbackSucc(callback, status, false);
    }

    /**
     * Same shape as callbackParam but used for exceptions from file reading or the SDK; its
     * default code 911 separates these runtime failures from option errors, which use 110.
     */
    private void callbackFail(UniJSCallback callback, int errorCode, String errorMsg) {
        JSONObject ret = new JSONObject();
        // 返回错误信息
        ret.put("code", errorCode);
        ret.put("msg", errorMsg);
        callback.invoke(ret);
    }

    private void callbackFail(UniJSCallback callback, String errorMsg) {
        // 默认错误code
        callbackFail(callback, 911, errorMsg);
    }

}
