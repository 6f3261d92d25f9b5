/*
 * Empty interface with no methods.
 */
package com.brimelix.app.view.vertical;

interface PagerCallback {
}
