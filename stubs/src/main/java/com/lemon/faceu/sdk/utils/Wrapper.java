// Stands in for the face-effect SDK's value holders: a long handed back through a parameter.
package com.lemon.faceu.sdk.utils;

public class Wrapper {
    public static class WLong {
        public long value;
    }
}
