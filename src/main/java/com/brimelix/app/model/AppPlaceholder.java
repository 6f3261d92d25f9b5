/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brimelix.app.model;

class AppPlaceholder {
}
