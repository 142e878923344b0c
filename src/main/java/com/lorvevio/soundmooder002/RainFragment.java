/*
 * Plays a rain sound or a storm sound from two image buttons, sharing one MediaPlayer that is
 * created in onCreateView and released in onDestroyView. Each click goes to start_melody, which
 * stops and resets the player, points it at the chosen raw resource, prepares it and starts
 * playback. If loading throws an IOException, a short toast is shown instead.
 */
package com.lorvevio.soundmooder002;

import android.app.Fragment;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;

public class RainFragment extends Fragment {

    View myView;
    private MediaPlayer mPlayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.cozy_rain, container, false);
        mPlayer = MediaPlayer.create(getActivity(), R.raw.rain_sound);

        ImageButton PlayRain = myView.findViewById(R.id.PlayRainSound);
        ImageButton PlayStorm = myView.findViewById(R.id.PlayStormSound);

        PlayRain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_melody(R.raw.rain_sound);
            }
        });

        PlayStorm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_melody(R.raw.thunder_sound);
            }
        });

        return  myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the native player tied to this view; a later onCreateView creates a new player
        // before any click can reach start_melody.
        mPlayer.release();
    }

    private void start_melody(int melody) {
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }

        try {
            mPlayer.reset();
            AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(melody);
            if (afd == null) return;
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The player keeps what it needs once setDataSource returns, so the descriptor is
            // closed here rather than held for the fragment's life.
            afd.close();
            mPlayer.prepare();
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Algo salio mal", Toast.LENGTH_SHORT).show();
            return;
        }

        mPlayer.start();
    }
}
