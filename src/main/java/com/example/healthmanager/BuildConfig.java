package com.example.healthmanager;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
