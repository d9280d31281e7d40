/*
 * Marks a rectangular area that, while enabled, sends the player to another map. When told an
 * object is over it, it passes itself to the game state's changeMap, and its getters give the
 * target map name and the player's start position. The rectangle is its own detection area, and
 * enable and disable switch it on and off at runtime.
 */
package detectors;

import entities.Enabled;
import entities.Player;

import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import states.GameState;

/**
 * Area that, while enabled, takes the player to map at (initX, initY).
 */
public class MapChanger extends Rectangle implements Detector, Enabled {

    private int initX;
    private int initY;
    private String map;
    private GameState gameState;
    private int identifier;
    private boolean enabled;

    public MapChanger(int initX, int initY, String map, GameState gameState, float x, float y,
            float width, float height, int identifier, boolean enabled) {
        super(x, y, width, height);
        this.initX = initX;
        this.initY = initY;
        this.map = map;
        this.gameState = gameState;
        this.identifier = identifier;
        this.enabled = enabled;
    }

    @Override
    public void objectOver(Object obj) {
        // Only the player counts; any other object, and anything at all while disabled, is
        // ignored.
        if (enabled && obj instanceof Player) {
            gameState.changeMap(this);
        }
    }

    @Override
    public Shape getArea() {
        return this;
    }

    public int getInitX() {
        return initX;
    }

    public int getInitY() {
        return initY;
    }

    public String getMap() {
        return map;
    }

    @Override
    public int getIdentifier() {
        return identifier;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void enable() {
        this.enabled = true;
    }

    @Override
    public void disable() {
        this.enabled = false;
    }
}
