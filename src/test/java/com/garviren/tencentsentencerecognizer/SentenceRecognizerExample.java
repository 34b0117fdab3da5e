/*
 * Runs each JS method once, in a page's order: init, listener, three kinds of recognition of one
 * file, a microphone recording, then removal and destroy. Each recognizing call is followed by
 * awaitRecognition, so one request's events are drained up to onRecognize or onFail before the
 * next request starts. The microphone clip is installed on the shadow AudioRecord before recording
 * begins, so the first reads already have data.
 */
package com.garviren.tencentsentencerecognizer;

import static com.garviren.tencentsentencerecognizer.RYSentenceRecognizerTest.options;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the part of the uni-app runtime, which is not to be had here: finds the module through the
 * app's assets/dcloud_uniplugins.json, creates it with an Activity's instance and calls its JS
 * methods as a page would, printing every payload that the page's JS receives. The audio is
 * -Daudio=speech.mp3 (a file and its URL) and -Dmic=speech.wav (played on the shadow microphone).
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceRecognizerExample {

    private final BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
    private UniModule module;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reads the first plugin of the first nativePlugins entry from a file shaped like
        // {"nativePlugins":[{"plugins":[{"name":…,"class":…}]}]}. An absent file throws from open,
        // and an absent key throws NullPointerException.
        JSONObject plugin = JSON.parseObject(new String(activity.getAssets().open("dcloud_uniplugins.json").readAllBytes(),
                StandardCharsets.UTF_8)).getJSONArray("nativePlugins").getJSONObject(0).getJSONArray("plugins").getJSONObject(0);
        System.out.println("module " + plugin.getString("name") + ": " + plugin.getString("class"));
        // The class needs a public no-argument constructor; only the class name from the file ties
        // it to this test.
        module = (UniModule) Class.forName(plugin.getString("class")).getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = new UniSDKInstance(activity);

        // Without -Daudio and -Dmic the test clips are used, so the run needs no arguments.
        File audio = new File(System.getProperty("audio", RYSentenceRecognizerTest.clip("cats.mp3").getPath()));
        File mic = new File(System.getProperty("mic", RYSentenceRecognizerTest.clip("light.wav").getPath()));
        call("init", options("appId", "1", "secretId", "id", "secretKey", "key"));
        call("setSentenceRecognizerListener", options());
        call("recognize", options("filePath", audio.getPath()));
        awaitRecognition();
        call("recognizeWithUrl", options("url", audio.toURI().toString()));
        awaitRecognition();
        call("recognizeWithParams", options("sourceType", 2, "filePath", audio.getPath()));
        awaitRecognition();
        CountDownLatch played = RYSentenceRecognizerTest.playOnMicrophone(mic);
        call("startRecognizeWithRecorder", options());
        // The await's result is not checked, so after 60 seconds without the clip ending,
        // recording is stopped anyway.
        played.await(60, TimeUnit.SECONDS);
        call("stopRecognizeWithRecorder", options());
        awaitRecognition();
        call("removeSentenceRecognizerListener", options());
        call("destroy", options());
    }

    /** As the runtime does: a JS call reaches only a method marked @UniJSMethod. */
    private void call(String name, JSONObject options) throws Exception {
        // getMethod finds public methods only, with exactly these two parameter types; any other
        // name or signature throws NoSuchMethodException.
        Method method = module.getClass().getMethod(name, JSONObject.class, UniJSCallback.class);
        // A method without the annotation is skipped silently: nothing is called or printed.
        if (method.isAnnotationPresent(UniJSMethod.class)) {
            method.invoke(module, options, new UniJSCallback() {
                @Override
                public void invoke(Object data) {
                    System.out.println(name + " -> " + data);
                }

                @Override
                public void invokeAndKeepAlive(Object data) {
                    // Only keep-alive payloads are queued, so awaitRecognition sees those alone;
                    // one-shot replies through invoke are printed and dropped.
                    invoke(data);
                    events.add((JSONObject) data);
                }
            });
        }
    }

    private void awaitRecognition() throws InterruptedException {
        // Each poll waits up to 120 seconds. Events such as onStartRecord or onEndRecord are
        // consumed and skipped, and the loop also ends when a poll times out with null.
        for (JSONObject event; (event = events.poll(120, TimeUnit.SECONDS)) != null; ) {
            if ("onRecognize".equals(event.getString("eventType")) || "onFail".equals(event.getString("eventType"))) {
                return;
            }
        }
    }
}
