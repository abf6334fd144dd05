/*
 * An empty package-private class in the common filter package that declares no members.
 */
package com.lemon.faceu.openglfilter.common;

class FilterCommonHelper {
}
