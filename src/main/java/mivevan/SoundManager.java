/*
 * Plays the game's music and sound effects from MediaPlayer objects built once in a lazily created
 * shared instance. Music alternates at random between two players of one track, chained through
 * onCompletion; each effect clip that has several players starts the first idle one, so triggers
 * can overlap. The muted flag is checked by every play method; setMuted also pauses or resumes
 * music, while setMutedSilently changes only the flag.
 */
package mivevan;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evrelin.in.currentflow.R;

import java.util.Random;

public class SoundManager implements MediaPlayer.OnCompletionListener
{
    private static SoundManager instance;
    /**
     * Three players of one clip; playStarGlow starts the first one not already playing, so up to
     * three glows overlap and a fourth trigger is dropped.
     */
    private MediaPlayer starGlowPlayerA; 
    
    
    private MediaPlayer starGlowPlayerB;
    private MediaPlayer starGlowPlayerC;
   
    
    
    private MediaPlayer bgMusicPlayerA;
    private MediaPlayer bgMusicPlayerB;
    
    private MediaPlayer pipeRotatePlayerA;
    private MediaPlayer pipeRotatePlayerB;
    private MediaPlayer pipeRotatePlayerC;
    private MediaPlayer lightOnPlayer ;
    
    private MediaPlayer popupPlayer ;
    
    /**
     * Null until music first starts; after that playBackgroundMusic resumes this player instead of
     * choosing again.
     */
    private MediaPlayer currentPlayer;
    private boolean muted;
    /**
     * Fixed at construction as 30 percent of the music stream's current share: a stream at 10 of
     * 15 gives 0.667 * 0.3 = 0.2. Only the music and rotate players have it applied.
     */
    private float volume;
    private static final String PREFS_KEY = SoundManager.class.toString() + "GAME_PREFERENCES";
    private static final String SOUND_KEY = SoundManager.class.toString() + "SOUND_ENABLED";
    private SoundManager(Context context)
    {
        starGlowPlayerA = MediaPlayer.create(context, R.raw.star_glow_music);
        
        
        
        
        starGlowPlayerB = MediaPlayer.create(context, R.raw.star_glow_music);
        starGlowPlayerC = MediaPlayer.create(context, R.raw.star_glow_music);
       
        
        bgMusicPlayerA = MediaPlayer.create(context, R.raw.bg_music);
        bgMusicPlayerB = MediaPlayer.create(context, R.raw.bg_music);
        
        pipeRotatePlayerA = MediaPlayer.create(context, R.raw.pipe_rotate);
        pipeRotatePlayerB = MediaPlayer.create(context, R.raw.pipe_rotate);
        pipeRotatePlayerC = MediaPlayer.create(context, R.raw.pipe_rotate);
         
        lightOnPlayer = MediaPlayer.create(context, R.raw.light_on);
        
        popupPlayer = MediaPlayer.create(context, R.raw.popup_sound);
        
        // Only the music players report completion here, so an effect finishing never starts
        // music.
        if(bgMusicPlayerA != null)
            bgMusicPlayerA.setOnCompletionListener(this);
        if(bgMusicPlayerB != null)
            bgMusicPlayerB.setOnCompletionListener(this);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The float cast keeps the fraction; integer division would give 0 for any level below the
        // maximum.
        float ratio = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = ratio * 0.3f;
        
        // Sound starts muted unless the stored Game_bg_sound preference is true; a missing key
        // reads as false.
        muted = !(PrefsHelper.getBoolean(context.getApplicationContext() , "Game_bg_sound", false));
        
       
    }
    public static SoundManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SoundManager(context);
        }
        return instance;
    }
    
    public void playBackgroundMusic()
    {
        if(!muted)
        {
            if(currentPlayer !=null)
            {
                currentPlayer.start();
            }
            else{
                Random random = new Random();
                int rand = random.nextInt(10);
                // nextInt(10) % 2 is 0 or 1, five of ten values each, so either track has even
                // odds.
                switch (rand%2)
                {
                    case 0:
                        currentPlayer = bgMusicPlayerA;
                        break;
                    case 1:
                        currentPlayer = bgMusicPlayerB;
                        break;
                    default: break;
                }
                // A null pick from a failed create plays nothing.
                if(currentPlayer != null)
                {
                    currentPlayer.setVolume(volume,volume);
                    currentPlayer.start();
                }
            }
        }
    }
    public void setMuted(boolean muted)
    {
        this.muted = muted;
        // Unmuting resumes the remembered music player, or picks one if none has played yet.
        if(muted)
        {
            pauseBackgroundMusic();
        }
        else
        {
            playBackgroundMusic();
        }
    }
    public void pauseBackgroundMusic()
    {
        if(currentPlayer!=null)
        {
            currentPlayer.pause();
        }
    }
    /**
     * Music already playing keeps playing; the new flag only affects later play calls.
     */
    public void setMutedSilently(boolean muted)
    {
        this.muted = muted;
    }
    public void playPipeRotate()
    {
        if(!muted)
        {
            // Tries the three rotate players in order and starts the first idle one; when all
            // three are busy this call plays nothing.
            if(pipeRotatePlayerA !=null && !pipeRotatePlayerA.isPlaying())
            {
                pipeRotatePlayerA.setVolume(volume,volume);
                pipeRotatePlayerA.start();
            }
            else
                if(pipeRotatePlayerB !=null && !pipeRotatePlayerB.isPlaying())
            {
                pipeRotatePlayerB.setVolume(volume,volume);
                pipeRotatePlayerB.start();
            }
            else
                if(pipeRotatePlayerC !=null && !pipeRotatePlayerC.isPlaying())
            {
                pipeRotatePlayerC.setVolume(volume,volume);
                pipeRotatePlayerC.start();
            }
        }
    }
    
    public void playLightOn()
    {
        if(!muted)
            if(lightOnPlayer !=null)
        {
            lightOnPlayer.start();
        }
    }
    
    public void playStarGlow()
    {
        if(!muted){
            if(starGlowPlayerA !=null && !starGlowPlayerA.isPlaying())
            {
                starGlowPlayerA.start();
            }
            else
                if(starGlowPlayerB !=null && !starGlowPlayerB.isPlaying())
            {
                starGlowPlayerB.start();
            }
            else
                if(starGlowPlayerC !=null && !starGlowPlayerC.isPlaying())
            {
                starGlowPlayerC.start();
            }
        }
    }
    public void playPopup()
    {
     if(!muted)
        if(popupPlayer !=null)   
        {
            popupPlayer.start();
        }
    }
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Runs whether or not muted is set, and picks a player afresh, so the same track can play
        // twice in a row.
        if(mp == bgMusicPlayerA || mp == bgMusicPlayerB )
        {
            Random random = new Random();
            int rand = random.nextInt(10);
            switch (rand%2)
            {
                case 0:
                    currentPlayer = bgMusicPlayerA;
                    break;
                case 1:
                    currentPlayer = bgMusicPlayerB;
                    break;
                default: break;
            }
            if(currentPlayer != null)
            {
                currentPlayer.setVolume(volume,volume);
                currentPlayer.start();
            }
        }
    }
}
