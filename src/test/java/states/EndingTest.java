/*
 * Plays the game to both of its ends, the player's death and the chief boss's defeat, and checks
 * what the next game in the same run starts with. Both tests pass through the game's own states,
 * reading the current state id and sampled pixels after batches of 16 ms frames.
 */
package states;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entities.Boss;
import entities.EnemyFactory;
import entities.InputHandler;
import entities.Player;

import gui.Dialogue;

import items.weapons.Arrow;
import items.weapons.ArrowHandler;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.geom.Rectangle;

/**
 * Death and the ending, each followed by a new game in the same run.
 */
class EndingTest {

    @Test
    void deathShowsGameOverAndANewGameKeepsNothingOfTheFirst() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(false);
        Player first = gs.getPlayer();
        EnemyFactory.newWarrior(gs, 1, 300, 500);
        c.sleep(3100);
        c.press(Input.KEY_S);
        c.press(Input.KEY_L);
        Arrow arrow = CombatTest.arrowBeside(gs, first);
        assertNotNull(arrow);
        // Health 0 starts the death fade while S is still held and an arrow is in flight.
        first.setHealth(0);
        c.frames(2);
        // A direction key released during the fade rests the player on the death sheet.
        c.release(Input.KEY_S);
        c.frames(80);
        assertEquals(NotEvenAnEarlyAccess.DEAD_STATE, c.game().getCurrentStateID());
        boolean label = false;
        // Any pixel on that row with red below 0.3, between x 330 and 519, counts.
        for (int x = 330; x < 520 && !label; x++) {
            label = c.getGraphics().getPixel(x, 408).r < 0.3f;
        }
        assertTrue(label, "the button's label is drawn");
        // Returns to the main menu, then makes the same clicks that choose a character elsewhere,
        // starting a sword game.
        c.click(425, 408);
        c.frames(80);
        assertEquals(NotEvenAnEarlyAccess.MAIN_MENU, c.game().getCurrentStateID());
        c.click(320, 184);
        c.frames(80);
        c.click(177, 240);
        c.frames(80);
        assertEquals(NotEvenAnEarlyAccess.GAME, c.game().getCurrentStateID());
        Player second = gs.getPlayer();
        assertNotSame(first, second);
        // Over the whole 1920 by 768 map nothing is found for the new player. The old arrow is
        // gone from the shared ArrowHandler, and exactly one InputHandler listens to keys, so
        // nothing of the first game carries over.
        assertNull(gs.getCollisionHandler().getCollisionableOverShape(new Rectangle(0, 0, 1920, 768), second));
        assertFalse(ArrowHandler.getArrowHandler().deleteArrow(arrow));
        assertEquals(1, c.<KeyListener>listeners("keyListeners").stream().filter(InputHandler.class::isInstance).count());
        // The inventory stops the walk, so the player stands once it closes.
        c.press(Input.KEY_S);
        c.frames(5);
        c.press(Input.KEY_TAB);
        c.release(Input.KEY_S);
        c.press(Input.KEY_TAB);
        float y = second.getY();
        c.frames(30);
        assertEquals(y, second.getY());
    }

    @Test
    void chiefsDeathLetsEscapeRollTheCreditsOnceEachGame() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        p.setEntityX(1530);
        c.hold(Input.KEY_D, 15);
        assertTrue(Dialogue.getLine(0).startsWith("¿Quién te ha"), Dialogue.getLine(0));
        // The first Escape closes the dialogue; the second, before the chief is beaten, must not
        // leave the game.
        c.press(Input.KEY_ESCAPE);
        c.press(Input.KEY_ESCAPE);
        c.frames(3);
        assertEquals(NotEvenAnEarlyAccess.GAME, c.game().getCurrentStateID());
        List<Boss> bosses = CombatTest.entities(gs, Boss.class);
        Boss chief = bosses.get(0);
        // Killing the chief ends the game and opens its last dialogue; two Escapes then roll the
        // credits.
        chief.receiveDamage(chief.getHealth());
        assertTrue(gs.isGameEnded());
        assertTrue(p.isProgramadorMuerto());
        assertTrue(Dialogue.getLine(0).startsWith("Esto no es"), Dialogue.getLine(0));
        c.press(Input.KEY_ESCAPE);
        c.press(Input.KEY_ESCAPE);
        c.frames(3);
        assertEquals(NotEvenAnEarlyAccess.FINAL_CREDITS, c.game().getCurrentStateID());
        // Six lines of 5 s each, in 16 ms frames.
        c.frames(1850);
        assertEquals(NotEvenAnEarlyAccess.FINAL_CREDITS, c.game().getCurrentStateID());
        c.frames(100);
        assertEquals(NotEvenAnEarlyAccess.MAIN_MENU, c.game().getCurrentStateID());
        // Entered directly, the credits still run; a new game resets the ending, so Escape no
        // longer leaves it.
        c.enter(NotEvenAnEarlyAccess.FINAL_CREDITS);
        c.frames(400);
        assertEquals(NotEvenAnEarlyAccess.FINAL_CREDITS, c.game().getCurrentStateID());
        c.newGame(true);
        c.press(Input.KEY_ESCAPE);
        c.frames(3);
        assertEquals(NotEvenAnEarlyAccess.GAME, c.game().getCurrentStateID());
    }
}
