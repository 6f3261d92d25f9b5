/*
 * Stand-in for React Native's JavaScriptModule (a JavaScript module callable from Java).
 */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
