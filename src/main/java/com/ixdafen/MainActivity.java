package com.ixdafen;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game screen: hosts the Unity player, then starts the ads through MainProxy.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the Unity player is set up before the ads start.
        MainProxy.getInstance().init();
    }
}
