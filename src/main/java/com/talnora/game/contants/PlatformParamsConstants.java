/*
 * Declares only the inner class PlatformParams, which holds no values.
 */
package com.talnora.game.contants;

public class PlatformParamsConstants {
    public class PlatformParams {
    }
}
