/*
 * Drives audio output for the native side: a streaming AudioTrack for sample blocks and a
 * MediaPlayer for music read from the app's assets. initAudio creates the track once, writeBuffer
 * hands each block to a short-lived thread and waits for it, and the start, pause, resume and
 * deinit methods control the track, which is static and so shared by all instances.
 */
package uk.co.pellatra.android;

import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.IOException;

public class PellatraAudioModule extends Thread
{
    static volatile short[] buffer;
	private MediaPlayer music;
    static AudioTrack track;
    private PellatraActivity activity;
    int bufferSize;

    public PellatraAudioModule(PellatraActivity activity)
    {
        super("PellatraAudioModule");
        this.activity = activity;
        track = null;
        this.setPriority(MAX_PRIORITY);
		this.setDaemon(true);
        bindModule();
	}

    public native void bindModule();

    public void deinitAudio(){
        if(track!=null){
            track.stop();
            track.release();
            track = null;
        }
    }

    public int initAudio(int sampleRate, int numChannels, int bitsPerSample, int bufferSize)
    {
        int smin;

        // The track is built only once; later calls keep it and return the size chosen the first
        // time, whatever arguments they pass.
        if (track == null)
        {
        	// Calculate Channel format
            int channel;
            if(numChannels == 1)
            	channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            else
            	channel = AudioFormat.CHANNEL_CONFIGURATION_STEREO;

            // Calculate data format            
            int format;
            // A bitsPerSample of 1 selects 16-bit PCM; any other value selects 8-bit.
            if(bitsPerSample == 1)
            	format = AudioFormat.ENCODING_PCM_16BIT;
            else
            	format = AudioFormat.ENCODING_PCM_8BIT;

            // Calculate the buffer size
            this.bufferSize = bufferSize;
            smin = AudioTrack.getMinBufferSize(sampleRate, channel, format);
            // The requested size is raised to the platform minimum: asking for 1024 bytes when the
            // minimum is 4096 gives 4096, which is also returned.
            if(smin > this.bufferSize)
            	this.bufferSize = smin;

            // Setup the track
            track = new AudioTrack(AudioManager.STREAM_MUSIC , sampleRate, channel , format, this.bufferSize, AudioTrack.MODE_STREAM);
        }
        
        return this.bufferSize;
    }
    
    public synchronized void loadMusic(String path, float volume, boolean loop)
    {
		if(music != null)
			stopMusic();
		
		music = new MediaPlayer();

		try{
			AssetFileDescriptor afd = activity.getAssets().openFd(path);
			music.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			music.prepare();
			music.setLooping(loop);
			music.setVolume(volume, volume);
		}catch(IOException e){
			// On a load failure, the player is released, so there is no music to play.
			e.printStackTrace();
			// Leaving music null means playMusic, pauseMusic and stopMusic do nothing until a
			// later load succeeds.
			music.release();
			music = null;
		}
    }

    public void pauseAudio()
    {
		// Pausing also lowers this thread's priority; resumeAudio and startAudio raise it back to
		// maximum.
		this.setPriority(MIN_PRIORITY);
        if(track!=null)
            track.pause();
    }

    public synchronized void pauseMusic()
    {
    	if(music != null)
    		music.pause();
    }

    public synchronized void playMusic()
    {
		if(music != null)
			music.start();
    }
    
    public void resumeAudio()
    {
		this.setPriority(MAX_PRIORITY);
        if(track != null)
		   track.play();
    }

    public void startAudio()
    {
		this.setPriority(MAX_PRIORITY);
		if(track != null)
			track.play();
    }
    
    public synchronized void stopMusic()
    {
		if(music != null)
		{
			music.stop();
			music.release();
			music = null;
		}
    }

    public synchronized int writeBuffer(short[] snd)
    {
    	if (track!=null)
    	{
    		// Storing the block and then joining the writer thread keeps the call blocking until
    		// that thread ends, and synchronized stops a second caller from replacing buffer
    		// meanwhile.
    		buffer = snd;
    		Thread t = new Thread(new AudioWriteRunnable(this));
	        t.start();

	        try
	        {
	        	// Wait for the buffer to be written.
				t.join();
			}
	        catch (InterruptedException e)
	        {
				e.printStackTrace();
			}
    	}
    	// Returns 0 whether or not a track exists.
    	return 0;
    }
	
}
