/*
 * Stand-in for React Native's ViewManager (native views for JavaScript); the app lists none.
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
