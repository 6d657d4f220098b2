/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torneza.im;

class PushAndSmsHelper$1 {
}
