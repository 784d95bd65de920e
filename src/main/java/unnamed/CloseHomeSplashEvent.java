package unnamed;

/**
 * Posted when the splash screen is done, so HomeSplashActivity opens the next screen.
 */
public class CloseHomeSplashEvent {
}
