package android.support.v4.compat;

/**
 * Stand-in for an injected class that is not part of the served support library. The music
 * service calls it before each song; it does nothing.
 */
public class views {
    public static void af() {
    }
}
