/*
 * Offers four lullaby buttons, each playing a raw audio clip through one MediaPlayer that the
 * fragment keeps between clicks. The player is created with the view in onCreateView, given each
 * new clip by start_melody and released in onDestroyView. All the buttons share that one player,
 * so starting a clip stops whichever clip was playing.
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

public class Lullaby extends Fragment {
    View myView;
    private MediaPlayer mPlayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.lullaby, container, false);
        // create returns a player already prepared with the first clip, but no click relies on
        // that state, because start_melody resets the player before loading.
        mPlayer = MediaPlayer.create(getActivity(), R.raw.babysong001);

        ImageButton PlayBaby001 = myView.findViewById(R.id.baby001);
        PlayBaby001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_melody(R.raw.babysong001);
            }
        });

        ImageButton PlayBaby002 = myView.findViewById(R.id.baby002);
        PlayBaby002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                start_melody(R.raw.babysong002);

            }
        });

        ImageButton PlayBaby003 = myView.findViewById(R.id.baby003);
        PlayBaby003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                start_melody(R.raw.babysong003);

            }
        });

        ImageButton PlayBaby004 = myView.findViewById(R.id.baby004);
        PlayBaby004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                start_melody(R.raw.babysong004);

            }
        });

        return myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayer.release();
    }

    private void start_melody(int melody) {
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }

        try {
            mPlayer.reset();
            // A raw resource sits inside the package file, so the descriptor carries a start
            // offset and a length that bound the clip within it; openRawResourceFd gives null when
            // the resource is stored compressed.
            AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(melody);

            if (afd == null) return;
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare runs synchronously and blocks the calling UI thread until the clip is ready
            // to play.
            mPlayer.prepare();
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Algo salio mal", Toast.LENGTH_SHORT).show();
            return;
        }

        mPlayer.start();
    }

}
