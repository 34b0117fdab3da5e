/*
 * Drives the recognizer module's JS methods the way the runtime does, with Robolectric playing
 * Android. Before each test, initAndListen gives a fresh module an Activity-backed UniSDKInstance,
 * inits it with all three keys and registers events as the listener. A method's direct answer is
 * read by reply right after the call, while recognition events arrive later and are awaited
 * through events. Refusals are checked as code 110 or 911 with nothing reaching the listener.
 * Accepted calls must answer status true and then deliver onRecognize with the expected text.
 */
package com.garviren.tencentsentencerecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** The module's JS methods, called as the runtime calls them, with the payloads that JS receives. */
@RunWith(RobolectricTestRunner.class)
public class RYSentenceRecognizerTest {

    /** Collects every payload handed to one JS callback. */
    static class Callback implements UniJSCallback {
        /**
         * Filled on whichever thread the module answers from, and the blocking queue lets the test
         * thread wait for it. Payloads stay queued until polled, so one left unread is returned by
         * the next poll.
         */
        final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

        /**
         * invoke and invokeAndKeepAlive are queued alike, so tests never tell them apart. The cast
         * throws ClassCastException if a method answers with anything but a JSONObject.
         */
        @Override
        public void invoke(Object data) {
            received.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            received.add((JSONObject) data);
        }

        JSONObject next() throws InterruptedException {
            // Waits up to 60 seconds and gives null on timeout, so a missing event shows up as a
            // NullPointerException in the caller instead of a hang.
            return received.poll(60, TimeUnit.SECONDS);
        }
    }

    private final RYSentenceRecognizer module = new RYSentenceRecognizer();
    private final Callback events = new Callback();
    private Activity activity;

    @Before
    public void initAndListen() throws Exception {
        // setup() takes the Activity through create, start and resume, so it is a live Context and
        // the target of permission requests.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module.mWXSDKInstance = new UniSDKInstance(activity);
        assertTrue(reply(module::init, options("appId", "1", "secretId", "id", "secretKey", "key")).getBooleanValue("status"));
        module.setSentenceRecognizerListener(new JSONObject(), events);
        // Registering answers exactly once on the events callback. Taking that payload here keeps
        // it from being read as a test's first recognition event.
        assertEquals("{\"status\":true}", events.next().toJSONString());
    }

    /**
     * Pairs alternate key and value: options("frequency", 1) gives {"frequency":1}. An odd count
     * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    static JSONObject options(Object... keysAndValues) {
        JSONObject options = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            options.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return options;
    }

    static JSONObject reply(BiConsumer<JSONObject, UniJSCallback> method, JSONObject options) {
        Callback callback = new Callback();
        method.accept(options, callback);
        // poll() does not wait, so only a payload delivered during the call counts. A method that
        // answers later, or not at all, yields null, and the caller's getBooleanValue or
        // getIntValue then throws.
        return callback.received.poll();
    }

    static File clip(String name) throws Exception {
        // Resolves against the root of the test resources. If the clip is absent, getResource
        // returns null and this line throws NullPointerException.
        return new File(RYSentenceRecognizerTest.class.getResource("/" + name).toURI());
    }

    /** Lets the shadow microphone play the clip as 16 kHz mono PCM; the latch opens at its end. */
    static CountDownLatch playOnMicrophone(File clip) throws Exception {
        // The inner stream decodes the clip and the outer one converts it to 16000 Hz, 16-bit,
        // mono, signed little-endian PCM. The whole clip is read into memory before playback
        // starts.
        byte[] pcm = AudioSystem.getAudioInputStream(new AudioFormat(16000, 16, 1, true, false),
                AudioSystem.getAudioInputStream(clip)).readAllBytes();
        CountDownLatch played = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int position;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Each read hands out up to size bytes from where the last read stopped; for
                // example, a 2 s clip is 64000 bytes, so 1280-byte reads run out after 50. From
                // then on every read returns 0 and counts the latch down again, which is harmless
                // once it is open.
                int read = Math.min(size, pcm.length - position);
                System.arraycopy(pcm, position, buffer, offset, read);
                position += read;
                if (read == 0) {
                    played.countDown();
                }
                return read;
            }
        });
        return played;
    }

    private void assertRecognized(String text) throws Exception {
        JSONObject event = events.next();
        // The message argument is the whole event, so a failure prints, for example, an onFail
        // payload with its code.
        assertEquals(event.toJSONString(), "onRecognize", event.getString("eventType"));
        assertEquals(text, event.getJSONObject("resultData").getString("Result"));
        // AudioDuration counts milliseconds, so the clip must yield over one second of audio. For
        // example, 40000 bytes of 16 kHz 16-bit mono are 20000 samples, which is 1250 ms.
        assertTrue(event.getJSONObject("resultData").getLongValue("AudioDuration") > 1000);
    }

    private static void assertCode(int code, JSONObject reply) {
        assertEquals(reply.toJSONString(), code, reply.getIntValue("code"));
    }

    @Test
    public void initRequiresEveryKey() {
        // secretKey is left out, and the error message is expected to name it.
        JSONObject reply = reply(module::init, options("appId", "1", "secretId", "id"));
        assertCode(110, reply);
        assertTrue(reply.getString("msg").contains("secretKey"));
    }

    @Test
    public void recognizeWithUrlReadsWavAt8k() throws Exception {
        JSONObject options = options("url", clip("morning8k.wav").toURI().toString(), "audioFormat", 0, "frequency", 0);
        assertTrue(reply(module::recognizeWithUrl, options).getBooleanValue("status"));
        assertRecognized("good morning everyone");
    }

    @Test
    public void recognizeWithUrlReportsErrors() throws Exception {
        String url = clip("weather.mp3").toURI().toString();
        assertCode(110, reply(module::recognizeWithUrl, options("frequency", 1)));
        // With a url present, frequency 2 and audioFormat 2 are each refused with 911; without a
        // url the answer is 110.
        assertCode(911, reply(module::recognizeWithUrl, options("url", url, "frequency", 2)));
        assertCode(911, reply(module::recognizeWithUrl, options("url", url, "audioFormat", 2)));
        // None of the refused calls may have put anything on the listener by this point.
        assertTrue(events.received.isEmpty());

        // An mp3 declared as wav does not decode.
        assertTrue(reply(module::recognizeWithUrl, options("url", url, "audioFormat", 0)).getBooleanValue("status"));
        // The call itself is accepted; the decoding failure arrives later as an onFail event with
        // code -1.
        JSONObject event = events.next();
        assertEquals("onFail", event.getString("eventType"));
        assertCode(-1, event);
    }

    @Test
    public void recognizeReadsMp3FileWithDigits() throws Exception {
        assertCode(110, reply(module::recognize, options("frequency", 1)));
        // A path that does not exist is refused at once with 911 rather than reported later as
        // onFail.
        assertCode(911, reply(module::recognize, options("filePath", "missing.mp3")));
        assertCode(911, reply(module::recognize, options("filePath", clip("cats.mp3").getPath(), "frequency", 2)));
        assertTrue(events.received.isEmpty());
        assertTrue(reply(module::recognize, options("filePath", clip("cats.mp3").getPath())).getBooleanValue("status"));
        // The digit 5 is expected because the recognizer's default parameters carry ConvertNumMode
        // 1. The same clip through recognizeWithParams with convertNumMode 0 expects the word
        // five.
        assertRecognized("there are 5 cats");
    }

    @Test
    public void recognizeWithParamsTakesEachSourceAndOption() throws Exception {
        String path = clip("cats.mp3").getPath();
        String url = clip("weather.mp3").toURI().toString();
        // The reply is 110 without sourceType, or when the source matching it is absent (2 needs
        // filePath, 1 needs url). Here even frequency 2 gives 110, where recognize answers it with
        // 911.
        assertCode(110, reply(module::recognizeWithParams, options("filePath", path)));
        assertCode(110, reply(module::recognizeWithParams, options("sourceType", 2)));
        assertCode(110, reply(module::recognizeWithParams, options("sourceType", 2, "url", url)));
        assertCode(110, reply(module::recognizeWithParams, options("sourceType", 1, "filePath", path)));
        assertCode(110, reply(module::recognizeWithParams, options("sourceType", 2, "filePath", path, "frequency", 2)));
        assertTrue(events.received.isEmpty());

        JSONObject fromFile = options("sourceType", 2, "filePath", path, "convertNumMode", 0, "hotwordId", "h1");
        assertTrue(reply(module::recognizeWithParams, fromFile).getBooleanValue("status"));
        assertRecognized("there are five cats");
        JSONObject fromUrl = options("sourceType", 1, "url", url, "filterModal", 2, "filterDirty", 1);
        assertTrue(reply(module::recognizeWithParams, fromUrl).getBooleanValue("status"));
        assertRecognized("the weather is nice today");
    }

    @Test
    public void removeListenerStopsEvents() throws Exception {
        assertTrue(reply(module::removeSentenceRecognizerListener, new JSONObject()).getBooleanValue("status"));
        // Recognition still runs and answers on a throwaway callback; only the removed listener
        // must stay silent for 10 seconds.
        module.recognize(options("filePath", clip("cats.mp3").getPath()), new Callback());
        assertNull(events.received.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void destroyRequiresInitAgain() throws Exception {
        assertTrue(reply(module::destroy, new JSONObject()).getBooleanValue("status"));
        // After destroy, recognizeWithUrl is expected to throw NullPointerException directly
        // rather than reply with an error code.
        assertThrows(NullPointerException.class, () -> module.recognizeWithUrl(options("url", "file:x.mp3"), new Callback()));
        // Running init and registering the listener again shows the module can be set up anew
        // after destroy.
        initAndListen();
    }

    @Test
    public void recorderRecognizesTheMicrophone() throws Exception {
        CountDownLatch played = playOnMicrophone(clip("light.wav"));
        assertTrue(reply(module::startRecognizeWithRecorder, new JSONObject()).getBooleanValue("status"));
        assertEquals("onStartRecord", events.next().getString("eventType"));
        // Stopping only after the whole clip has been read keeps the recording from being cut
        // short. The wait fails the test after 10 seconds.
        assertTrue(played.await(10, TimeUnit.SECONDS));

        assertTrue(reply(module::stopRecognizeWithRecorder, new JSONObject()).getBooleanValue("status"));
        // onEndRecord is expected before the result, since recognition of the recording starts
        // only once recording has stopped.
        assertEquals("onEndRecord", events.next().getString("eventType"));
        assertRecognized("turn off the light");
    }

    @Test
    public void recorderStartedTwiceFails() {
        assertTrue(reply(module::startRecognizeWithRecorder, new JSONObject()).getBooleanValue("status"));
        // A second start while the first is still recording is refused with 911.
        assertCode(911, reply(module::startRecognizeWithRecorder, new JSONObject()));
        // Stops the first recording so its reading thread does not keep running after the test.
        module.stopRecognizeWithRecorder(new JSONObject(), new Callback());
    }

    @Test
    public void checkPermissionRequestsUntilGranted() {
        // With no permissions granted, checkPermission answers false and is expected to have
        // requested them with request code 257.
        assertFalse(module.checkPermission());
        assertEquals(257, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        // Once all six permissions are granted it answers true.
        assertTrue(module.checkPermission());
    }
}
