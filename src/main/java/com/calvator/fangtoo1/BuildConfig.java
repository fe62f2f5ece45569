package com.calvator.fangtoo1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
