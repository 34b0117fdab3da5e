/*
 * Every recognize overload ends in recognize(params), which throws on the caller's thread if the
 * named source or the format is null or the engine is not 8k_en or 16k_en. Otherwise it starts one
 * thread per request, which fetches or takes the bytes and decodes them. finish then turns the
 * audio into the result string, or catches the exception, and gives either to whichever listener
 * is set at that moment. recognizeWithRecorder's thread copies microphone reads until
 * stopRecognizeWithRecorder clears recording, reports didStopRecord, then recognizes at 16000 Hz
 * with default parameters. Models live in a static map shared by every instance, one per sample
 * rate, and recognitions run one at a time under its lock.
 */
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alibaba.fastjson.JSONObject;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.models.QCloudOneSentenceRecognitionParams;

import edu.cmu.sphinx.api.Configuration;
import edu.cmu.sphinx.api.Context;
import edu.cmu.sphinx.recognizer.Recognizer;
import edu.cmu.sphinx.result.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Callable;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * In-process replacement for the one-sentence recognizer SDK and the cloud service behind it,
 * neither of which is served. It reads the audio (the url's content, the given data, or the
 * microphone), decodes it as its declared format, converts it to mono 16-bit PCM at the engine's
 * sample rate and recognizes it with sphinx4's English model, off the caller's thread. The result
 * string is JSON: the text under Result, the audio's length in ms under AudioDuration. Nothing is
 * sent anywhere; the credentials have no server to sign for.
 */
public class QCloudOneSentenceRecognizer {

    private static final int RECORDER_RATE = 16000;
    private static final List<String> DIGITS =
            List.of("zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine");
    private static final List<String> DIRTY_WORDS = List.of("damn", "hell", "crap");
    /** One loaded sphinx4 model per sample rate; loading takes a second or two. */
    private static final Map<Integer, Context> CONTEXTS = new HashMap<>();

    private volatile QCloudOneSentenceRecognizerListener callback;
    private volatile boolean recording;

    public QCloudOneSentenceRecognizer(String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognize(String url, QCloudAudioFormat format, String engine) {
        QCloudOneSentenceRecognitionParams params = request(QCloudSourceType.QCloudSourceTypeUrl, format, engine);
        params.setUrl(url);
        recognize(params);
    }

    public void recognize(byte[] data, QCloudAudioFormat format, String engine) {
        QCloudOneSentenceRecognitionParams params = request(QCloudSourceType.QCloudSourceTypeData, format, engine);
        params.setData(data);
        recognize(params);
    }

    public void recognize(QCloudOneSentenceRecognitionParams params) {
        boolean fromUrl = params.getSourceType() == QCloudSourceType.QCloudSourceTypeUrl;
        if ((fromUrl ? params.getUrl() : params.getData()) == null || params.getVoiceFormat() == null) {
            throw new IllegalArgumentException("no audio or no voice format");
        }
        int rate = sampleRate(params.getEngSerViceType());
        new Thread(() -> finish(() -> {
            byte[] bytes = params.getData();
            if (fromUrl) {
                try (InputStream in = new URL(params.getUrl()).openStream()) {
                    bytes = in.readAllBytes();
                }
            }
            return params.getVoiceFormat() == QCloudAudioFormat.QCloudAudioFormatMp3
                    ? decodeMp3(bytes) : AudioSystem.getAudioInputStream(new ByteArrayInputStream(bytes));
        }, rate, params)).start();
    }

    /**
     * Records from the microphone until stopRecognizeWithRecorder, then recognizes the recording
     * with the 16k engine.
     */
    public synchronized void recognizeWithRecorder() {
        if (recording) {
            throw new IllegalStateException("already recording");
        }
        int size = AudioRecord.getMinBufferSize(RECORDER_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("the microphone did not initialize");
        }
        record.startRecording();
        recording = true;
        QCloudOneSentenceRecognizerListener listener = callback;
        if (listener != null) {
            listener.didStartRecord();
        }
        new Thread(() -> {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            byte[] buffer = new byte[size];
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    pcm.write(buffer, 0, read);
                }
            }
            record.stop();
            record.release();
            QCloudOneSentenceRecognizerListener stopped = callback;
            if (stopped != null) {
                stopped.didStopRecord();
            }
            byte[] samples = pcm.toByteArray();
            finish(() -> new AudioInputStream(new ByteArrayInputStream(samples),
                    new javax.sound.sampled.AudioFormat(RECORDER_RATE, 16, 1, true, false), samples.length / 2),
                    RECORDER_RATE, QCloudOneSentenceRecognitionParams.defaultRequestParams());
        }).start();
    }

    public void stopRecognizeWithRecorder() {
        recording = false;
    }

    private static QCloudOneSentenceRecognitionParams request(QCloudSourceType type, QCloudAudioFormat format, String engine) {
        QCloudOneSentenceRecognitionParams params = QCloudOneSentenceRecognitionParams.defaultRequestParams();
        params.setSourceType(type);
        params.setVoiceFormat(format);
        params.setEngSerViceType(engine);
        return params;
    }

    private static int sampleRate(String engine) {
        for (QCloudAudioFrequence frequence : QCloudAudioFrequence.values()) {
            if (frequence.getFrequence().equals(engine)) {
                return Integer.parseInt(engine.substring(0, engine.indexOf('k'))) * 1000;
            }
        }
        throw new IllegalArgumentException("unknown engine service type: " + engine);
    }

    /** Recognizes the audio and hands the one result, or the exception, to the listener. */
    private void finish(Callable<AudioInputStream> audio, int rate, QCloudOneSentenceRecognitionParams params) {
        String result = null;
        Exception error = null;
        try {
            result = recognize(audio.call(), rate, params);
        } catch (Exception e) {
            error = e;
        }
        QCloudOneSentenceRecognizerListener listener = callback;
        if (listener != null) {
            listener.recognizeResult(this, result, error);
        }
    }

    private static AudioInputStream decodeMp3(byte[] bytes) throws Exception {
        Bitstream bitstream = new Bitstream(new ByteArrayInputStream(bytes));
        Decoder decoder = new Decoder();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        int rate = 0;
        int channels = 0;
        for (Header header; (header = bitstream.readFrame()) != null; bitstream.closeFrame()) {
            SampleBuffer frame = (SampleBuffer) decoder.decodeFrame(header, bitstream);
            rate = frame.getSampleFrequency();
            channels = frame.getChannelCount();
            short[] samples = frame.getBuffer();
            for (int i = 0; i < frame.getBufferLength(); i++) {
                pcm.write(samples[i]);
                pcm.write(samples[i] >> 8);
            }
        }
        if (rate == 0) {
            throw new IOException("no MP3 frames in the audio");
        }
        byte[] samples = pcm.toByteArray();
        return new AudioInputStream(new ByteArrayInputStream(samples),
                new javax.sound.sampled.AudioFormat(rate, 16, channels, true, false), samples.length / 2 / channels);
    }

    private static String recognize(AudioInputStream audio, int rate, QCloudOneSentenceRecognitionParams params) throws Exception {
        byte[] samples = AudioSystem.getAudioInputStream(
                new javax.sound.sampled.AudioFormat(rate, 16, 1, true, false), audio).readAllBytes();
        StringJoiner text = new StringJoiner(" ");
        synchronized (CONTEXTS) {
            Context context = CONTEXTS.get(rate);
            if (context == null) {
                Configuration configuration = new Configuration();
                configuration.setAcousticModelPath("resource:/edu/cmu/sphinx/models/en-us/en-us");
                configuration.setDictionaryPath("resource:/edu/cmu/sphinx/models/en-us/cmudict-en-us.dict");
                configuration.setLanguageModelPath("resource:/edu/cmu/sphinx/models/en-us/en-us.lm.bin");
                configuration.setSampleRate(rate);
                context = new Context(configuration);
                // Batch CMN normalizes each clip by itself, so a text never depends on earlier clips.
                context.setLocalProperty("liveFrontEnd->pipeline", "dataSource;dataBlocker;speechClassifier;"
                        + "speechMarker;preemphasizer;windower;fft;autoCepstrum;batchCMN;featureExtraction;featureTransform");
                context.getInstance(Recognizer.class).allocate();
                CONTEXTS.put(rate, context);
            }
            Recognizer recognizer = context.getInstance(Recognizer.class);
            context.setSpeechSource(new ByteArrayInputStream(samples));
            for (Result result; (result = recognizer.recognize()) != null; ) {
                for (String word : result.getBestResultNoFiller().split(" ")) {
                    if (!word.isEmpty() && !filtered(word, params)) {
                        text.add(rewrite(word, params));
                    }
                }
            }
        }
        JSONObject json = new JSONObject();
        json.put("Result", text.toString());
        json.put("AudioDuration", samples.length / 2 * 1000L / rate);
        return json.toJSONString();
    }

    /** FilterModal 1 drops uh and um, 2 also oh and ah; FilterDirty 1 drops the dirty words. */
    private static boolean filtered(String word, QCloudOneSentenceRecognitionParams params) {
        int modal = params.getFilterModal();
        return modal >= 1 && (word.equals("uh") || word.equals("um"))
                || modal == 2 && (word.equals("oh") || word.equals("ah"))
                || params.getFilterDirty() == 1 && DIRTY_WORDS.contains(word);
    }

    /** FilterDirty 2 stars out the dirty words; ConvertNumMode 1 writes zero to nine as digits. */
    private static String rewrite(String word, QCloudOneSentenceRecognitionParams params) {
        if (params.getFilterDirty() == 2 && DIRTY_WORDS.contains(word)) {
            return "*".repeat(word.length());
        }
        if (params.getConvertNumMode() == 1 && DIGITS.contains(word)) {
            return String.valueOf(DIGITS.indexOf(word));
        }
        return word;
    }
}
