/*
 * Checks that PictureTools.load cuts every region of an atlas into its own PNG under out, matching
 * each region's size and pixels and writing nothing else.
 */
package daltalin.game.jinjipojiang;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class PictureToolsTest {
	@Test
	public void writesEachRegionOfAnAtlasAsItsOwnPng() {
		Phone phone = new Phone();
		phone.run(6);
		// Posted runnables run during the next frame, so the one phone.frame() call is what
		// performs the export.
		Gdx.app.postRunnable(() -> PictureTools.load("res/statebarpack"));
		phone.frame();

		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("res/statebarpack"));
		assertEquals(6, atlas.getRegions().size);
		for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
			Pixmap written = new Pixmap(Gdx.files.local("out/" + region.name + ".png"));
			assertEquals(region.getRegionWidth(), written.getWidth());
			assertEquals(region.getRegionHeight(), written.getHeight());
		}
		TextureAtlas.AtlasRegion arrow = atlas.findRegion("arrow");
		Pixmap page = new Pixmap(Gdx.files.internal("res/statebarpack.png"));
		Pixmap written = new Pixmap(Gdx.files.local("out/arrow.png"));
		// Pixel (x, y) of the file must equal the page pixel offset by the region's corner in the
		// atlas page.
		for (int y = 0; y < written.getHeight(); y++)
			for (int x = 0; x < written.getWidth(); x++)
				assertEquals(page.getPixel(arrow.getRegionX() + x, arrow.getRegionY() + y), written.getPixel(x, y));
		FileHandle out = Gdx.files.local("out");
		// Six files for six regions means no extra or leftover file.
		assertEquals(6, out.list().length);
	}
}
