/*
 * A Text whose colour is fixed, leaving the caller to choose the size, string and position.
 */
package com.lorririx.coolmath.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Answer extends Text {

    public Answer(int size, String text, Vector2 coordinates) {
        // Each channel is divided by 255 into the 0 to 1 range that Color expects; alpha 1 makes
        // it opaque.
        super(size, text, new Color(249f / 255f, 10f / 255f, 96f / 255f, 1), coordinates);
    }
}
