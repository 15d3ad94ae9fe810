package com.galnenix.android.efunnm.tank;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
