package com.jalmetro.gun.simulator.prank.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
