/*
 * Samples the microphone at 8000 Hz with 16-bit PCM and reports loudness through a listener. start
 * creates the recorder and launches an AudioRecordTask thread, which reads these static fields,
 * and stop clears the flag that the task's loop checks.
 */
package com.brimelix.app.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioLevelMonitor {

	static AudioRecord recorder;

	static final int bufferSize = AudioRecord.getMinBufferSize(8000, 1,
			AudioFormat.ENCODING_PCM_16BIT);

	static boolean recording =false;

	static AudioLevelListener levelListener;
	
	static Object lock = new Object();

	public static void stop() {
		recording = false;
	}

	/**
	 * Does nothing while the flag is set. After stop, a new call replaces recorder, which also
	 * makes any older task's loop exit.
	 */
	public synchronized static void start(AudioLevelListener l) {
		if (!recording) {
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					1,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			if (recorder != null) {
				recording = true;
				levelListener = l;
				Thread thr = new Thread(new AudioRecordTask());
				thr.start();
			}
		}
	}
}
