/*
 * Checks the world on the shipped maps: character choice, walking against walls and entities,
 * camera and roof drawing, item adders, dialogues, MrBug and the map changer. Tests place the
 * player by coordinates, walk into triggers with held keys, then read the inventory, entity flags,
 * the state and pixels. Objects are found by the identifier the map gives them, through byId,
 * which CombatTest also uses.
 */
package states;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import detectors.ItemAdder;
import detectors.MapChanger;

import entities.Enabled;
import entities.EnemyFactory;
import entities.MrBug;
import entities.Player;
import entities.Warrior;

import gui.Dialogue;

import items.Inventary;
import items.potions.HealthPotion;
import items.weapons.Bow;
import items.weapons.Sword;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Input;

/**
 * Character choice, walking, pickups, dialogues, MrBug and map changes on the shipped maps, as
 * initGameMode builds the world.
 */
class WorldTest {

    /**
     * Takes the first match from the map's lookup by identifier, so an identifier with no match
     * fails the test with an exception.
     */
    static Enabled byId(GameState gs, int id) {
        return gs.getMap().getEnabledEntityById(gs.getCollisionHandler(), id).get(0);
    }

    static void assertPixel(GameHarness c, int x, int y, int r, int g, int b) {
        Color p = c.getGraphics().getPixel(x, y);
        // Compares exact 0 to 255 channels, so any blending or tint fails the check.
        assertTrue(p.getRed() == r && p.getGreen() == g && p.getBlue() == b, "pixel " + x + "," + y + ": " + p);
    }

    @Test
    void characterChoiceBuildsTheWorldWithSwordOrBow() throws Exception {
        GameHarness c = GameHarness.boot();
        String[] sheets = {"AttackAnimation96x96.png", "AttackAnimation96x96Bow.png"};
        for (int i = 0; i < 2; i++) {
            c.enter(NotEvenAnEarlyAccess.SELECT_CHARACTER);
            // x 177 is the sword button and 461 the bow; either one starts the game with the
            // chosen weapon held and in the first inventory slot.
            c.click(i == 0 ? 177 : 461, 240);
            c.frames(80);
            assertEquals(NotEvenAnEarlyAccess.GAME, c.game().getCurrentStateID());
            GameState gs = (GameState) c.game().getState(NotEvenAnEarlyAccess.GAME);
            Player p = gs.getPlayer();
            assertEquals(i == 0, gs.isSword());
            assertTrue(i == 0 ? p.getWeapon() instanceof Sword : p.getWeapon() instanceof Bow);
            assertEquals(p.getWeapon(), p.getInventary().getWeapon1().getWeapon());
            p.setAttackDirection();
            assertTrue(p.getCurrent().getImage(0).getResourceReference().endsWith(sheets[i]));
        }
    }

    @Test
    void walkingFollowsTheKeysAndStopsAtWallsAndEntities() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        // One update a frame: 20 frames of 16 ms at speed 1 walk 32 px.
        c.hold(Input.KEY_D, 20);
        // The walk starts at x 20 (52 - 32), with y unchanged at 200, within a pixel.
        assertEquals(52, p.getX(), 1);
        assertEquals(200, p.getY(), 0.01);
        c.frames(1);
        assertPixel(c, 150, 15, 0, 255, 0);
        // The map's edge is a wall of blocked "meta" tiles.
        c.hold(Input.KEY_W, 200);
        // Holding W long enough leaves the hit box resting on the 32 px wall row, between 32 and
        // 34.
        assertTrue(p.getHitBox().getY() >= 32 && p.getHitBox().getY() < 34, "" + p.getHitBox().getY());
        // At speed 1.5 a step is 2.4 px, and the wall stops it all the same.
        c.press(Input.KEY_F11);
        // Entity y is set so the hit box top sits at 33.9, 48 px lower; a 2.4 px step would reach
        // 31.5 if the wall did not stop it.
        p.setEntityY(33.9f - 48);
        c.hold(Input.KEY_W, 5);
        assertTrue(p.getHitBox().getY() >= 32, "" + p.getHitBox().getY());
        c.press(Input.KEY_F11);
        // The camera follows the player into the map.
        p.setEntityX(1000);
        p.setEntityY(200);
        c.frames(2);
        assertPixel(c, 367, 247, 0x20, 0x40, 0xff);
        // The "aire" roof is drawn over the player.
        p.setEntityX(96);
        p.setEntityY(150);
        c.frames(2);
        assertPixel(c, 140, 200, 0x20, 0x40, 0xff);
        p.setEntityY(300);
        c.frames(2);
        // At y 150 the roof colour is drawn at that point; at y 300 a different colour shows
        // there.
        assertPixel(c, 140, 290, 0x2a, 0x4a, 0x6a);
        // Another entity blocks the way.
        p.setEntityX(300);
        p.setEntityY(500);
        Warrior w = EnemyFactory.newWarrior(gs, 1, 380, 500);
        c.hold(Input.KEY_D, 30);
        assertFalse(p.getHitBox().intersects(w.getHitBox()));
        // The warrior 80 px ahead halts the walk, and the hit boxes never overlap.
        assertTrue(p.getX() < w.getX());
    }

    @Test
    void walkingIntoAnItemAdderHandsOverItsItemsOnce() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        Inventary inv = p.getInventary();
        p.setEntityX(180);
        // Walking in from x 180 picks up 13 potions and the Espada Helada; clearing the auxiliary
        // slot and walking out and in again shows that nothing is given a second time.
        c.hold(Input.KEY_D, 15);
        assertEquals(13, inv.getPotions().size());
        assertEquals("Espada Helada", inv.getWeaponAux().getName());
        inv.setWeaponAux(null);
        c.hold(Input.KEY_A, 15);
        c.hold(Input.KEY_D, 15);
        assertEquals(13, inv.getPotions().size());
        assertEquals(null, inv.getWeaponAux());
    }

    @Test
    void itemAdderKeepsThePotionsAFullInventoryRefuses() throws Exception {
        GameHarness c = GameHarness.boot();
        Player p = c.newGame(false).getPlayer();
        Inventary inv = p.getInventary();
        for (int i = 0; i < 9; i++) {
            inv.addPotion(new HealthPotion(1));
        }
        // Nine potions are added first; the adder then fills the inventory to MAX_POTIONS, gives
        // no weapon and keeps what did not fit.
        ItemAdder adder = new ItemAdder(0, 0, 32, 32, 5, 0, 0, 1, 0, false);
        adder.objectOver(p);
        assertEquals(Inventary.MAX_POTIONS, inv.getPotions().size());
        assertFalse(inv.addPotion(new HealthPotion(1)));
        assertEquals(null, inv.getWeaponAux());
        for (int i = 0; i < 3; i++) {
            inv.useHealthPotion(p);
        }
        // After three potions are drunk, the kept ones refill the inventory; after one more, the
        // adder has nothing left and the count stays one short.
        adder.objectOver(p);
        assertEquals(Inventary.MAX_POTIONS, inv.getPotions().size());
        inv.useHealthPotion(p);
        adder.objectOver(p);
        assertEquals(Inventary.MAX_POTIONS - 1, inv.getPotions().size());
    }

    @Test
    void dialogueOpensOnceSwitchesObjectsAndClosesWithSpaceOrEscape() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        // Identifier 5 starts off; the dialogue walked into at x 80 switches it on.
        assertFalse(byId(gs, 5).isEnabled());
        p.setEntityX(80);
        c.hold(Input.KEY_D, 15);
        assertEquals(GameState.DIALOGUE, gs.getState());
        assertEquals("Bienvenido a la oficina. Algo", Dialogue.getLine(0));
        c.frames(1);
        assertPixel(c, 10, 470, 0xe0, 0xff, 0xff);
        assertTrue(byId(gs, 5).isEnabled());
        // Its disableId is unset, so no object without an identifier (itself included) goes off.
        assertTrue(byId(gs, -1).isEnabled());
        // Four Spaces keep the dialogue open and the fifth closes it; walking out and back does
        // not open it again.
        for (int i = 0; i < 4; i++) {
            c.press(Input.KEY_SPACE);
        }
        assertEquals(GameState.DIALOGUE, gs.getState());
        c.press(Input.KEY_SPACE);
        assertEquals(GameState.GAME, gs.getState());
        c.hold(Input.KEY_A, 15);
        c.hold(Input.KEY_D, 15);
        assertEquals(GameState.GAME, gs.getState());
        // The dialogue that MrBug switches on (identifier 7) switches the MrBug launcher off.
        byId(gs, 7).enable();
        p.setEntityX(470);
        c.hold(Input.KEY_D, 15);
        assertEquals(GameState.DIALOGUE, gs.getState());
        assertFalse(byId(gs, 5).isEnabled());
        c.press(Input.KEY_ESCAPE);
        assertEquals(GameState.GAME, gs.getState());
    }

    @Test
    void mrBugShowsItsDialogueCrossesAndSwitchesOnIdentifierSeven() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        // Enabling identifier 5 lets a walk from x 380 start MrBug's dialogue, which switches
        // identifier 7 on.
        byId(gs, 5).enable();
        p.setEntityX(380);
        c.hold(Input.KEY_D, 15);
        assertEquals(GameState.DIALOGUE, gs.getState());
        assertEquals("¡Un bug salvaje cruza la", Dialogue.getLine(0));
        assertTrue(byId(gs, 7).isEnabled());
        MrBug bug = (MrBug) gs.getEntities().stream().filter(e -> e instanceof MrBug).findFirst().get();
        c.press(Input.KEY_ESCAPE);
        // After Escape, MrBug moves left past x 448 within 20 frames and is removed from the
        // entities within 140 more.
        c.frames(20);
        assertTrue(bug.getX() < 448);
        c.frames(140);
        assertFalse(gs.getEntities().contains(bug));
    }

    @Test
    void anEnabledMapChangerLoadsTheOtherMapAndBack() throws Exception {
        GameHarness c = GameHarness.boot();
        GameState gs = c.newGame(true);
        Player p = gs.getPlayer();
        MapChanger changer = (MapChanger) byId(gs, 1);
        // Walking into the changer at x 1700 while it is disabled keeps the 1920 px map; the added
        // warrior is there to show later that the entities are cleared.
        EnemyFactory.newWarrior(gs, 1, 1500, 500);
        p.setEntityX(1700);
        c.hold(Input.KEY_D, 15);
        assertEquals(1920, gs.getMap().getWidth(), 0.01);
        changer.enable();
        c.press(Input.KEY_D);
        // Up to 10 frames of walking right reach the enabled changer, which loads a 768 px map (24
        // tiles of 32), puts the player at its start coordinates and leaves a single entity.
        for (int i = 0; i < 10 && gs.getMap().getWidth() == 1920; i++) {
            c.frames(1);
        }
        c.release(Input.KEY_D);
        assertEquals(24 * 32, gs.getMap().getWidth(), 0.01);
        assertEquals(changer.getInitX(), p.getX(), 6);
        assertEquals(changer.getInitY(), p.getY(), 0.01);
        assertEquals(1, gs.getEntities().size());
        c.frames(1);
        assertPixel(c, 110, 250, 0x20, 0x40, 0xff);
        c.press(Input.KEY_A);
        // Walking left for up to 40 frames reaches that map's changer, which returns to the 1920
        // px map with the player at x 1650, within 6 px.
        for (int i = 0; i < 40 && gs.getMap().getWidth() != 1920; i++) {
            c.frames(1);
        }
        c.release(Input.KEY_A);
        assertEquals(1920, gs.getMap().getWidth(), 0.01);
        assertEquals(1650, p.getX(), 6);
    }
}
