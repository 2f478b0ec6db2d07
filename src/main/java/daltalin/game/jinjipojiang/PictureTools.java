/*
 * Loads a texture atlas and writes each of its regions to its own PNG file under out/ in local
 * storage, named after the region. load() replaces the static atlas and region list and then calls
 * outputPng(). outputPng() copies each region's pixels out of its page texture's data.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class PictureTools {
	static TextureAtlas atlas;
	static Array<TextureAtlas.AtlasRegion> allRegions=new Array<TextureAtlas.AtlasRegion>();
	static String path="res/gamepack";
	public static void load(String textureAtlasPackPath) {
		atlas=new TextureAtlas(Gdx.files.internal(textureAtlasPackPath));
		allRegions=atlas.getRegions();
		outputPng();
	}
	public static void outputPng(){
		for(int i=0;i<allRegions.size;i++){
			// The file name is only the region name, so regions that share a name write to the
			// same file and the last one wins.
			FileHandle outFh=Gdx.files.local("out/"+allRegions.get(i).name+".png");
			TextureRegion tr=allRegions.get(i);
			Texture t=tr.getTexture();
			t.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
			TextureData td=t.getTextureData();
			// Texture data must be prepared before consumePixmap() can hand back the page's
			// pixels.
			if(!td.isPrepared())
				td.prepare();
			Pixmap tempPixmap=td.consumePixmap();
			Pixmap fp=new Pixmap(tr.getRegionWidth(),tr.getRegionHeight(),Pixmap.Format.RGBA8888);
			// Copies only the region's rectangle from the page pixmap into a region-sized pixmap,
			// starting at its origin.
			fp.drawPixmap(tempPixmap, 0, 0, tr.getRegionX(),tr.getRegionY(), fp.getWidth(), fp.getHeight());
			PixmapIO.writePNG(outFh, fp);
			fp.dispose();
			// disposePixmap() reports whether the consumed pixmap belongs to the caller; only then
			// is it released here.
			if(td.disposePixmap())
				tempPixmap.dispose();
		}
	}
}
