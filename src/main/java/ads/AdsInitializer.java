package ads;

/**
 * SecondScreen makes one "only for its side effects" and hands it nothing, so it has nothing to
 * set up: the ad SDK itself is initialised by StartScreen.
 */
public class AdsInitializer {
}
