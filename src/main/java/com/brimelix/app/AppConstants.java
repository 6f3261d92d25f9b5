/*
 * Declares an empty final class that holds no constants or other members.
 */
package com.brimelix.app;

public final class AppConstants {
}
