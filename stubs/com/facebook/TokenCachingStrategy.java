package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x TokenCachingStrategy, the type Session.restoreSession takes.
 * The code passes null; the stand-in's Session keeps its token in its own preferences.
 */
public abstract class TokenCachingStrategy {
}
