/*
 * Lets tests read game state the game keeps out of public view. field finds a named field on the
 * owner's class or the nearest superclass that declares it, makes it accessible and returns its
 * value, cast to whatever type the caller assigns it to. recording builds a font from another
 * font's data and regions that adds each text passed to its four-argument draw to a list.
 */
package host;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.lang.reflect.Field;
import java.util.List;

/** What the tests read of the game that it doesn't show in public fields. */
public class Peek {
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Class<?> type = owner.getClass();
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
				// A name that no class up to Object declares rethrows the exception from the last
				// lookup.
				if (type == null)
					throw e;
			}
		}
	}

	/** A copy of the font that writes down each text it draws. */
	public static BitmapFont recording(BitmapFont font, final List<String> drawn) {
		return new BitmapFont(font.getData(), font.getRegions(), font.usesIntegerPositions()) {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
				drawn.add(text.toString());
				return super.draw(batch, text, x, y);
			}
		};
	}
}
