/*
 * Drives the real game through GameHarness to check sword and bow hits, potions and weapon swaps,
 * warrior spawning and pursuit, boss dialogues and the cheat keys. Each test boots the shared
 * container and starts a sword or bow game. It then places the player, feeds keys and clicks, and
 * reads the outcome from entity fields, the game state or sampled pixels.
 */
package states;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static states.WorldTest.assertPixel;
import static states.WorldTest.byId;

import entities.Boss;
import entities.EnemyFactory;
import entities.Player;
import entities.Warrior;

import gui.Dialogue;

import items.Inventary;
import items.ItemFactory;
import items.weapons.Arrow;
import items.weapons.ArrowHandler;
import items.weapons.Bow;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Rectangle;

/**
 * Attacks, inventory, enemies, bosses and cheats.
 */
class CombatTest {

    /**
     * Keeps only the entities of the given class, in the game state's order, already cast so that
     * type-specific methods can be called on them.
     */
    static <T> List<T> entities(GameState gs, Class<T> type) {
        return gs.getEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** The arrow just shot by p, looked up beside it in the collision handler. */
    static Arrow arrowBeside(GameState gs, Player p) {
        // The 96 by 96 square starts at the player's own corner, so a freshly shot arrow lies
        // inside it; the cast assumes that what the handler returns there is that arrow, and
        // callers assert it is not null.
        return (Arrow) gs.getCollisionHandler().getCollisionableOverShape(
                new Rectangle(p.getX(), p.getY(), 96, 96), p);
    }

    @Test
    void swordHitsTheEnemyInFrontHarderUnderADamagePotion() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        p.setEntityY(500);
        Warrior w = EnemyFactory.newWarrior(gs, 3, 20, 530);
        c.sleep(1100);
        c.press(Input.KEY_L);
        // Damage is multiplied by the wielder's power, so the first hit takes 1 and leaves 3; the
        // potion raises power to 2, so the second hit takes 2 and leaves 1.
        assertEquals(3, w.getHealth());
        p.getInventary().useDamagePotion(p);
        c.sleep(1100);
        c.press(Input.KEY_L);
        assertEquals(1, w.getHealth());
    }

    @Test
    void bowArrowFliesIsDrawnHurtsTheFirstEnemyOrVanishesOnAWall() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(false);
        Player p = gs.getPlayer();
        p.setEntityY(500);
        c.hold(Input.KEY_D, 1);
        Warrior w = EnemyFactory.newWarrior(gs, 3, 150, 490);
        c.sleep(3100);
        c.press(Input.KEY_L);
        Arrow a = arrowBeside(gs, p);
        assertNotNull(a);
        c.frames(1);
        // A yellow pixel at a fixed offset from the arrow shows that it is being drawn.
        assertPixel(c, (int) a.getX() + 24, (int) a.getY() - 260 + 13, 255, 255, 0);
        // Waits up to 200 frames for the arrow to reach the warrior, stopping as soon as health
        // leaves 4.
        for (int i = 0; i < 200 && w.getHealth() == 4; i++) {
            c.frames(1);
        }
        assertEquals(3, w.getHealth());
        // False means the handler no longer holds the arrow, so the hit already removed it.
        assertFalse(ArrowHandler.getArrowHandler().deleteArrow(a));
        // Shot upwards from below the top wall, the arrow is stopped by it. The attack ends first.
        c.sleep(400);
        c.frames(1);
        p.setEntityY(60);
        c.hold(Input.KEY_W, 1);
        c.sleep(3100);
        c.press(Input.KEY_L);
        a = arrowBeside(gs, p);
        assertNotNull(a);
        c.frames(40);
        assertFalse(ArrowHandler.getArrowHandler().deleteArrow(a));
    }

    @Test
    void inventoryDrinksPotionsForAWhileAndSwapsWeapons() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        Inventary inv = p.getInventary();
        inv.setWeaponAux(ItemFactory.newBowItem(Player.class, 2));
        p.setHealth(5);
        c.press(Input.KEY_TAB);
        assertEquals(GameState.INVENTARY, gs.getState());
        // The three clicks drink one potion from each inventory row: power doubles to 2, health
        // rises from 5 to 6 and speed to 1.25, leaving two of each.
        c.click(320, 131);
        c.click(320, 195);
        c.click(320, 259);
        assertEquals(2, p.getPower());
        assertEquals(6, p.getHealth());
        assertEquals(1.25f, p.getSpeed(), 0.001);
        assertEquals(List.of(2, 2, 2), List.of(inv.contarPotions()));
        // The swap puts the auxiliary bow in hand and the starting sword in the auxiliary slot.
        c.click(320, 380);
        assertTrue(p.getWeapon() instanceof Bow);
        assertEquals("Espadita", inv.getWeaponAux().getName());
        c.press(Input.KEY_TAB);
        assertEquals(GameState.GAME, gs.getState());
        // 630 frames of 16 ms are about 10 s of game time, after which power and speed are back to
        // 1; the arrow shot afterwards shows that the bow now attacks.
        c.hold(Input.KEY_S, 630);
        assertEquals(1, p.getPower());
        assertEquals(1f, p.getSpeed(), 0.001);
        c.sleep(2100);
        c.press(Input.KEY_L);
        assertNotNull(arrowBeside(gs, p));
    }

    @Test
    void warriorsSpawnOnceChaseAndHurtThePlayerAndDie() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        p.setEntityX(560);
        // Walking right past the spawner brings out two warriors, and stepping back and in again
        // must not spawn more.
        c.hold(Input.KEY_D, 30);
        c.hold(Input.KEY_A, 5);
        c.hold(Input.KEY_D, 5);
        List<Warrior> ws = entities(gs, Warrior.class);
        assertEquals(2, ws.size());
        // Takes the warrior further left and measures its distance before 30 frames of pursuit,
        // after which its AI holds a path and the warrior is closer.
        Warrior w = ws.get(0).getX() < ws.get(1).getX() ? ws.get(0) : ws.get(1);
        float far = Math.abs(w.getX() - p.getX());
        c.frames(30);
        assertNotNull(w.getAiHandler().getLastPath());
        assertTrue(Math.abs(w.getX() - p.getX()) < far);
        c.frames(1);
        assertPixel(c, 260, 15, 0, 255, 0);
        // Allows up to 1500 frames, each followed by 10 ms of real time, for a warrior to land a
        // hit; after the hit, the bar pixel that was pure green no longer is.
        for (int i = 0; i < 1500 && p.getHealth() == p.getMaxHealth(); i++) {
            c.frames(1);
            c.sleep(10);
        }
        assertTrue(p.getHealth() < p.getMaxHealth());
        c.frames(1);
        Color bar = c.getGraphics().getPixel(260, 15);
        assertNotEquals(255, bar.getGreen());
        w.receiveDamage(w.getHealth());
        assertTrue(w.isDead());
        float x = w.getX();
        c.frames(10);
        assertEquals(x, w.getX());
    }

    @Test
    void bossesStartAndEndWithTheirDialoguesAndOpenTheWay() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        // The first number of each row is the x at which the player is placed to walk into that
        // boss's trigger.
        int[][] spawners = {{950, 10, 11}, {1150, 8, 9}};
        String[] starts = {"¡Esta música", "¡Nadie toca"};
        String[] ends = {"Silencio por fin", "Está bien"};
        for (int i = 0; i < 2; i++) {
            // Identifier 1 is the map changer; it is switched off first so that the later check
            // shows the boss's death switched it back on.
            byId(gs, 1).disable();
            p.setEntityX(spawners[i][0]);
            c.hold(Input.KEY_D, 15);
            assertEquals(GameState.DIALOGUE, gs.getState());
            assertTrue(Dialogue.getLine(0).startsWith(starts[i]), Dialogue.getLine(0));
            c.press(Input.KEY_ESCAPE);
            List<Boss> bosses = entities(gs, Boss.class);
            Boss b = bosses.get(bosses.size() - 1);
            b.receiveDamage(b.getHealth());
            assertEquals(GameState.DIALOGUE, gs.getState());
            assertTrue(Dialogue.getLine(0).startsWith(ends[i]), Dialogue.getLine(0));
            assertTrue(byId(gs, 1).isEnabled());
            c.press(Input.KEY_ESCAPE);
        }
    }

    @Test
    void programmingBossesShareOneEndThatFiresWhenBothAreDead() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        p.setEntityX(1340);
        c.hold(Input.KEY_D, 15);
        assertTrue(Dialogue.getLine(0).startsWith("¡Funciona"), Dialogue.getLine(0));
        c.press(Input.KEY_ESCAPE);
        List<Boss> bosses = entities(gs, Boss.class);
        assertEquals(2, bosses.size());
        // Killing one of the pair keeps the game running and the way closed; only the second death
        // opens the end dialogue, re-enables the changer and marks the player.
        bosses.get(0).receiveDamage(bosses.get(0).getHealth());
        assertEquals(GameState.GAME, gs.getState());
        assertFalse(byId(gs, 1).isEnabled());
        bosses.get(1).receiveDamage(bosses.get(1).getHealth());
        assertEquals(GameState.DIALOGUE, gs.getState());
        assertTrue(Dialogue.getLine(0).startsWith("Vale, era un bug"), Dialogue.getLine(0));
        assertTrue(byId(gs, 1).isEnabled());
        assertTrue(p.isProgramadorMuerto());
    }

    @Test
    void cheatsAndTheMirroredKeysOnceTheProgrammersAreDead() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        p.setHealth(3);
        c.press(Input.KEY_F9);
        assertEquals(p.getMaxHealth(), p.getHealth());
        c.press(Input.KEY_F11);
        assertEquals(1.5f, p.getSpeed(), 0.001);
        c.press(Input.KEY_F11);
        assertEquals(1f, p.getSpeed(), 0.001);
        // A key held while the controls flip still stops the walk when released.
        c.press(Input.KEY_D);
        gs.setProgramadorMuerto();
        c.release(Input.KEY_D);
        float x = p.getX();
        c.frames(10);
        assertEquals(x, p.getX());
        float y = p.getY();
        // With the controls mirrored, W moves the player down and A moves it right.
        c.hold(Input.KEY_W, 10);
        assertTrue(p.getY() > y);
        x = p.getX();
        c.hold(Input.KEY_A, 10);
        assertTrue(p.getX() > x);
        // Sampled 1.1 s apart, the speed lies in [0.5, 1.5) and has changed in between.
        c.sleep(1100);
        c.frames(1);
        float speed = p.getSpeed();
        assertTrue(speed >= 0.5f && speed < 1.5f);
        c.sleep(1100);
        c.frames(1);
        assertNotEquals(speed, p.getSpeed());
    }
}
