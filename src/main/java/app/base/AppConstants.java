package app.base;

import core.Constants;

/**
 * Adds no members; every constant comes from core.Constants.
 */
public final class AppConstants extends Constants {}
