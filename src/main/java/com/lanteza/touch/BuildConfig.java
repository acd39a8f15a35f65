package com.lanteza.touch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
