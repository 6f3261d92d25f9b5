/*
 * Runs the worker loop for AudioLevelMonitor. It reads microphone buffers, turns each into a level
 * and hands that to the listener, pausing up to 100 ms between reads, until recording stops or its
 * recorder is replaced.
 */
package com.brimelix.app.util;

import android.media.AudioRecord;

final class AudioRecordTask implements Runnable {

	/** The recorder this task was started with; a later start() hands the next task its own. */
	private final AudioRecord recorder = AudioLevelMonitor.recorder;

	@Override
	public void run() {
		try{
			recorder.startRecording();
			short[] buffer = new short[AudioLevelMonitor.bufferSize];
			while (AudioLevelMonitor.recording && AudioLevelMonitor.recorder == recorder) {
				int bufferReadResult = recorder.read(buffer, 0, AudioLevelMonitor.bufferSize);
				
				long v = 0;
				// 将 buffer 内容取出，进行平方和运算
				for (int i = 0; i < bufferReadResult; i++) {
					// Each square fits an int, at most 32768 squared or 1073741824, and the sum is
					// kept in a long.
					v += buffer[i] * buffer[i];
				}
				// 平方和除以数据总长度，得到音量大小。
				double mean = v / (double) bufferReadResult;
				// Takes ten times the log10 of the mean square. For example, samples all at 100
				// give a mean of 10000 and 40 dB, while pure silence gives negative infinity.
				double volume = 10 * Math.log10(mean);
				
				// A read of zero or an error code would make mean NaN or non-positive, so such
				// reads are not reported.
				if(bufferReadResult > 0 && AudioLevelMonitor.levelListener != null)
				{
					AudioLevelMonitor.levelListener.onLevel(volume);
				}
				
				synchronized (AudioLevelMonitor.lock) {
					try {
						AudioLevelMonitor.lock.wait(100);
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
				}
			}
	
			
			
			recorder.stop();
			recorder.release();
			// Clears the shared field only if no newer start has installed a different recorder.
			if (AudioLevelMonitor.recorder == recorder) {
				AudioLevelMonitor.recorder = null;
			}
		}catch(Exception e){
			e.printStackTrace();
			recorder.release();
			if (AudioLevelMonitor.recorder == recorder) {
				AudioLevelMonitor.recording = false;
				AudioLevelMonitor.recorder = null;
			}
		}
	}
}
