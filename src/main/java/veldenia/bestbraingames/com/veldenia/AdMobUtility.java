/*
 * Declares an empty package-private class with no fields or methods.
 */
package veldenia.bestbraingames.com.veldenia;

class AdMobUtility {
}
