/*
 * A Text with a fixed size and colour; only the string and position vary.
 */
package com.lorririx.coolmath.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Question extends Text {

    public Question(String text, Vector2 coordinates) {
        // The size is always 50, and the colour matches the one Answer uses.
        super(50, text, new Color(249f / 255f, 10f / 255f, 96f / 255f, 1), coordinates);
    }
}
