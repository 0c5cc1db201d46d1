/*
 * Activity with no setup of its own; onCreate only forwards to jyouMirrorActivity's setup.
 */
package com.rennetro.lbroadcast;

import android.os.Bundle;

import platform.jyou.android.jyouMirrorActivity;

public class CCMirrorGame extends jyouMirrorActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
