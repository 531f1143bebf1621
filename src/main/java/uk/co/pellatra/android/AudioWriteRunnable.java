/*
 * Writes the first bufferSize entries of the shared static audio buffer to the shared static track
 * when run.
 */
package uk.co.pellatra.android;

final class AudioWriteRunnable implements Runnable {
    final PellatraAudioModule module;

    AudioWriteRunnable(PellatraAudioModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        PellatraAudioModule.track.write(PellatraAudioModule.buffer, 0, module.bufferSize);
    }
}
