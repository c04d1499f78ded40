/*
 * Checks that a four-slot Enemy row lets a 64x60 box through only at the open slot, both at y 848
 * and after reposition to 1696.
 */
package com.lorririx.coolmath;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Rectangle;
import com.lorririx.coolmath.entity.Enemy;
import org.junit.Test;

public class EnemyTest {

	@Test
	public void onlyTheOpenSlotLetsThePlayerThroughAlsoAfterTheRowMovesOn() {
		Headless.start();
		Enemy row = new Enemy(4, 848);
		for (float y : new float[] { 848, 1696 }) {
			if (y > 848)
				row.reposition(y);
			for (int open = 0; open < 4; open++)
				for (int slot = 0; slot < 4; slot++)
					assertEquals(slot != open, row.collides(new Rectangle(slot * 120 + 28, y, 64, 60), open));
		}
	}
}
