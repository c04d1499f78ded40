/*
 * Each Text builds its own BitmapFont from melon.ttf through a FreeType generator, so two Texts of
 * the same size still hold separate fonts, and each must be disposed on its own. Width and height
 * are measured fresh from the current string on every call, so they follow setText. The position
 * vector is kept as passed, so reposition moves the caller's vector as well.
 */
package com.lorririx.coolmath.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;

/**
 * A line of text with its own font, made from melon.ttf at the given size and colour.
 */
public class Text {

    public String text;
    public Vector2 position;
    private BitmapFont font;

    public Text(int size, String text, Color color, Vector2 coordinates) {
        // The generator is needed only to build the font; the font it returns stays usable after
        // the generator is disposed below.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("melon.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        font = generator.generateFont(parameter);
        generator.dispose();
        // The colour is set on the font itself, so every draw with this font uses it.
        font.setColor(color);
        this.text = text;
        // Stored, not copied: changes the caller makes to this vector, and those made by
        // reposition, affect both sides.
        this.position = coordinates;
    }

    public BitmapFont getFont() {
        return font;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }

    /**
     * A new GlyphLayout each call measures the text as it is now, at the cost of a layout per
     * call.
     */
    public float getWidth() {
        return new GlyphLayout(font, text).width;
    }

    public float getHeight() {
        return new GlyphLayout(font, text).height;
    }

    /**
     * Only y changes; x keeps its value.
     */
    public void reposition(float y) {
        position.y = y;
    }

    /**
     * The font owns its glyph texture, which is released only here.
     */
    public void dispose() {
        font.dispose();
    }
}
