package app.network;

/**
 * Marker type taken by ScreenStateReceiver's constructor.
 */
final class ConstructorAccessMarker {
}
