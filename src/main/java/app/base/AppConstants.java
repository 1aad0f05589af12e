package app.base;

import app.ui.UiConstants;

/**
 * Adds no members; every constant comes from UiConstants.
 */
public final class AppConstants extends UiConstants {}
