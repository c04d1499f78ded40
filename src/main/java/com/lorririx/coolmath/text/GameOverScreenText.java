/*
 * A Text whose size, string, colour and coordinates all come unchanged from the caller.
 */
package com.lorririx.coolmath.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class GameOverScreenText extends Text {

    public GameOverScreenText(int size, String text, Color color, Vector2 coordinates) {
        // Forwards all four arguments unchanged, with no default for any of them.
        super(size, text, color, coordinates);
    }
}
