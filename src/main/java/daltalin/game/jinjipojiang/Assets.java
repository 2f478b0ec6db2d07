/*
 * Keeps every texture atlas, font, music track and sound the game uses in static fields, and loads
 * them in two phases through one shared libGDX AssetManager. A caller sets loadindex to MENU or
 * GAME, calls load() to queue that phase's files, lets the manager finish loading, then calls
 * getAssetsFromManager(), which copies the loaded objects into the static fields and goes on to
 * getFonts and getSounds for the same phase. Entering the menu phase clears the manager, while
 * entering the game phase releases only the main menu atlas. The constructor reads the logo,
 * background and loading atlases and one texture straight from internal files, outside the
 * manager.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * 游戏所有的资源文件的加载与获取
 * 都在该类中进行。
 *
 */
public class Assets {
	
	/**
	 * Phase codes stored in loadindex and matched by every switch below; any other value makes
	 * load and getAssetsFromManager do nothing.
	 */
	public final static int MENU = 0;
	public final static int GAME = 1;
	
	/**
	 * Size of the virtual world in units, a 2:3 width-to-height ratio.
	 */
	public final static float VIRTUAL_WIDTH = 20;
	public final static float VIRTUAL_HEIGHT = 30;

    /**
     * Selects which phase load() queues and getAssetsFromManager() reads back; it must hold the
     * same value for both calls of one phase.
     */
    public static int loadindex;

    /**
     * Filled only by the constructor, so manager.clear() in the menu phase never disposes these.
     */
    public static TextureAtlas logoAtlas;
    public static TextureAtlas backgroundAtlas;
    public static TextureAtlas loadingAtlas;
    public static TextureAtlas statebaratlas;

    /**
     * Filled only from the manager, so each stays unset until its phase has been loaded and
     * fetched.
     */
    public static TextureAtlas mainAtlas;
    public static TextureAtlas gameatlas;
    public static TextureAtlas pauselabelAtlas;
    public static TextureAtlas shopAtlas;
    
    public static TextureAtlas helpAtlas;
    
    public static TextureAtlas weatherAtlas;

    public static BitmapFont debugFont;
    public static BitmapFont leaderboardsfont;
    public static BitmapFont endfont;
    public static BitmapFont flyupFont;
    public static BitmapFont statebarfont;
    public static BitmapFont shopFont;

    public static BitmapFont textFont;
    public static BitmapFont scoreFont;
    public static BitmapFont aboutFont;
    
    public static Texture more;
    
    public static Music menuMusic;
    public static Sound buttonSound;
    public static Sound birdSound;
    public static Sound deadSound;
    public static Sound lifeSound;
    public static Sound lightSound;
    public static Sound openSound;
    public static Sound planeSound;
    public static Sound safeSound;
    public static Sound ufoSound;
    public static Sound windSound;
    public static Sound zhishengjiSound;
    public static Sound huojianSound;

    /**
     * One manager for the whole game; its file keys are the directory plus file name, so the
     * strings here must match load() exactly.
     */
    public static AssetManager manager = new AssetManager();
    public static String textureAtlasDir = "res/";
    public static String fontDir = "res/fonts/";
    public static String soundDir = "res/sounds/";

    /**
     * Builds the startup assets synchronously, before any manager loading, and assigns them to the
     * static fields even though it is an instance constructor.
     */
    public Assets() {
    	logoAtlas = new TextureAtlas(Gdx.files.internal(textureAtlasDir + "logo.atlas"));
    	backgroundAtlas = new TextureAtlas(Gdx.files.internal(textureAtlasDir + "background.atlas"));
    	loadingAtlas = new TextureAtlas(Gdx.files.internal(textureAtlasDir + "loading.atlas"));
    	
    	more = new Texture(Gdx.files.internal(textureAtlasDir + "more.png"));
    }

    /**
     * Must run only after the manager has finished the assets queued by load() for the same
     * loadindex, because manager.get fails for a file that is not yet loaded.
     */
    public static void getAssetsFromManager() {
        switch (loadindex) {
            case MENU:
            	// The key has no file extension but still loads as a TextureAtlas, because load()
            	// queued the identical string.
            	statebaratlas = manager.get(textureAtlasDir + "statebarpack", TextureAtlas.class);
            	helpAtlas = manager.get(textureAtlasDir + "helppack", TextureAtlas.class);
            	mainAtlas = manager.get(textureAtlasDir + "main.atlas", TextureAtlas.class);
            	shopAtlas = manager.get(textureAtlasDir + "shop.atlas", TextureAtlas.class);
                break;
            case GAME:
            	gameatlas = manager.get(textureAtlasDir + "game.atlas", TextureAtlas.class);
            	pauselabelAtlas = manager.get(textureAtlasDir + "pauselabelpack",
                        TextureAtlas.class);
                weatherAtlas = manager.get(textureAtlasDir + "weather.atlas", TextureAtlas.class);
                break;
            default:
                break;
        }

        // Fonts and sounds use the same phase code, so one call fetches the whole phase.
        getFonts(loadindex);

        getSounds(loadindex);
    }

    private static void getFonts(int state) {
        switch (state) {
        case MENU:
        	debugFont = manager.get(fontDir + "font_red.fnt", BitmapFont.class);
        	leaderboardsfont = manager.get(fontDir + "leaderboardsfont.fnt", BitmapFont.class);
            statebarfont = manager.get(fontDir + "statebarfont_blue.fnt", BitmapFont.class);
            shopFont = manager.get(fontDir + "shopfont.fnt", BitmapFont.class);
            // Linear filtering on both minification and magnification smooths this font's glyphs
            // when they are drawn scaled.
            shopFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            aboutFont = manager.get(fontDir + "about.fnt", BitmapFont.class);
            break;
        case GAME:
            endfont = manager.get(fontDir + "endfont_blue.fnt", BitmapFont.class);
            break;
        default:
            break;
        }
    }

    private static void getSounds(int state) {
        switch (state) {
        case MENU:
        	menuMusic = manager.get(soundDir + "music.mp3", Music.class);
            openSound = manager.get(soundDir + "open.wav", Sound.class);
        	break;
        case GAME:
        	birdSound = manager.get(soundDir+"bird.wav", Sound.class);
        	deadSound = manager.get(soundDir+"dead.wav", Sound.class);
        	lifeSound = manager.get(soundDir+"life.wav", Sound.class);
        	lightSound = manager.get(soundDir+"light.wav", Sound.class);
        	planeSound = manager.get(soundDir+"plane.wav", Sound.class);
        	safeSound = manager.get(soundDir+"safe.wav", Sound.class);
        	ufoSound = manager.get(soundDir+"ufo.wav", Sound.class);
        	windSound = manager.get(soundDir+"wind.wav", Sound.class);
        	zhishengjiSound = manager.get(soundDir+"zhishengji.wav", Sound.class);
        	huojianSound = manager.get(soundDir+"huojian.wav", Sound.class);
            break;
        default:
            break;
        }
    }

    /**
     * 按 loadindex 加载对应阶段的资源
     */
    public static void load() {
        // Only queues files; the actual loading happens later as the manager is updated, after
        // which getAssetsFromManager() can read them.
        switch (loadindex) {
            case MENU:
            	// Clearing first disposes everything the manager holds, including game-phase
            	// atlases, fonts and sounds, so returning to the menu starts from an empty
            	// manager.
            	manager.clear();
                manager.load(textureAtlasDir + "statebarpack", TextureAtlas.class);
                manager.load(textureAtlasDir + "helppack", TextureAtlas.class);
                manager.load(textureAtlasDir + "main.atlas", TextureAtlas.class);
                manager.load(textureAtlasDir + "shop.atlas", TextureAtlas.class);
                manager.load(fontDir + "shopfont.fnt", BitmapFont.class);
                manager.load(fontDir + "font_red.fnt", BitmapFont.class);
                manager.load(fontDir + "leaderboardsfont.fnt", BitmapFont.class);
                manager.load(soundDir + "music.mp3", Music.class);
                manager.load(soundDir + "open.wav", Sound.class);
                
                manager.load(fontDir + "statebarfont_blue.fnt", BitmapFont.class);
                manager.load(fontDir + "about.fnt", BitmapFont.class);
                break;
            case GAME:
            	// The menu atlas is released when play starts; the check avoids asking the manager
            	// to unload a file it does not hold.
            	if(manager.containsAsset(textureAtlasDir + "main.atlas")){
                	manager.unload(textureAtlasDir + "main.atlas");
                }
            	// The other menu files stay loaded during play, so the menu fonts, music and state
            	// bar remain usable until the next MENU load clears them.
            	manager.load(textureAtlasDir + "game.atlas", TextureAtlas.class);
                manager.load(textureAtlasDir + "pauselabelpack", TextureAtlas.class);
                manager.load(textureAtlasDir + "weather.atlas", TextureAtlas.class);
                manager.load(fontDir + "endfont_blue.fnt", BitmapFont.class);
                manager.load(soundDir+"bird.wav", Sound.class);
            	manager.load(soundDir+"dead.wav", Sound.class);
            	manager.load(soundDir+"life.wav", Sound.class);
            	manager.load(soundDir+"light.wav", Sound.class);
            	manager.load(soundDir+"plane.wav", Sound.class);
            	manager.load(soundDir+"safe.wav", Sound.class);
            	manager.load(soundDir+"ufo.wav", Sound.class);
            	manager.load(soundDir+"wind.wav", Sound.class);
            	manager.load(soundDir+"zhishengji.wav", Sound.class);
            	manager.load(soundDir+"huojian.wav", Sound.class);
                break;
            default:
                break;
        }
    }

}
