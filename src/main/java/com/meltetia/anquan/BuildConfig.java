package com.meltetia.anquan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
