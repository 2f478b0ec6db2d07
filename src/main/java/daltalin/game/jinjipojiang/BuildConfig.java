package daltalin.game.jinjipojiang;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
