/*
 * Plays one of three raw audio clips, chosen by image buttons, through a single MediaPlayer owned
 * by the fragment. onCreateView inflates the layout, creates the player and binds each button to
 * start_melody with a clip's resource id. start_melody reuses that player: it stops, resets, loads
 * and prepares the new clip, then starts it. onDestroyView releases the player, so the player
 * lives as long as the view does.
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

public class CoffeFragment extends Fragment {
    private MediaPlayer mPlayer;
    View myView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.coffetify, container, false);
        mPlayer = MediaPlayer.create(getActivity(), R.raw.coffee001);

        ImageButton PlayCoffe001 = myView.findViewById(R.id.CafePlay001);
        PlayCoffe001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_melody(R.raw.coffee001);
            }
        });
        ImageButton PlayCoffe002 = myView.findViewById(R.id.CafePlay002);
        PlayCoffe002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_melody(R.raw.cofee002);
            }
        });
        ImageButton PlayCoffe003 = myView.findViewById(R.id.CafePlay003);
        PlayCoffe003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_melody(R.raw.coffelong);
            }
        });

        return myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayer.release();
    }


    /**
     * Stopping and then resetting returns the player to idle, which is the state setDataSource
     * needs, so a second click on the same button restarts the clip from the beginning.
     */
    private void start_melody(int melody) {
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        try {
            mPlayer.reset();
            AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(melody);
            if (afd == null) return;
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mPlayer.prepare();
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Algo salio mal", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when loading and prepare succeeded; the null return and the catch both
        // leave the player reset and silent.
        mPlayer.start();

    }
}
