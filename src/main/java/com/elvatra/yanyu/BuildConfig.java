package com.elvatra.yanyu;

/**
 * Build settings of the library, as Android's build writes them: this is a debug build, so
 * XMeatData honours HOST_TYPE.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
